package com.dorletec.imageedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Start, pick a photo, big picture, up arrow and destroy. */
public class AppTest extends AppTestBase {

    @Test
    public void tapOnFeatureOpensColorActivityWithItsExtras() {
        // tapFeature(3) clicks list position 2, and MainActivity adds one, so the type extra is
        // "3"; the URL extra is read from the same index of feature_urls.
        Intent intent = tapFeature(3);
        assertEquals(ColorActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("type"));
        assertEquals("http://aip.baidubce.com/rest/2.0/image-process/v1/colourize", intent.getStringExtra("url"));

        // open starts ColorActivity from the same kind of tap intent, and the action bar is
        // expected to show the third feature's title.
        ColorActivity activity = open(3);
        assertEquals("黑白上色", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void pickedPhotoShowsWithItsSize() throws Exception {
        ColorActivity activity = open(3);
        // The path is static because Robolectric creates the provider itself; it must be set
        // before any query reaches the provider.
        Gallery.path = photo("picked", 30, 40, false).getPath();
        Robolectric.setupContentProvider(Gallery.class, "media");
        pick(activity, Uri.parse("content://media/external/images/media/1"));
        File file = new File(Gallery.path);
        // The size is shown in whole kilobytes by integer division, so a 1500-byte file shows 1KB;
        // the height comes before the width.
        assertEquals("修复前:大小:" + file.length() / 1024 + "KB 高:40px,宽:30px", ((TextView) activity.findViewById(R.id.txt1)).getText().toString());
        ImageView view1 = activity.findViewById(R.id.photo_view);
        // The picked bitmap appears asynchronously, so the test polls until the view shows a 30 px
        // wide bitmap.
        waitUntil(() -> shown(view1) != null && shown(view1).getWidth() == 30);
    }

    /** The gallery as a content provider: it answers the _data column with one file's path. */
    public static class Gallery extends ContentProvider {
        /**
         * The file path that every query returns; tests set it before registering the provider.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor is built from the caller's own projection, so column 0 is "_data" when
            // getImagePath asks. Each query returns exactly one row and ignores the URI and
            // selection.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded, so Robolectric can use it.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void refusedStoragePermissionToasts() {
        ColorActivity activity = open(3);
        // Without granted permissions, button1 first shows a dialog, and its positive button leads
        // to the permission request.
        activity.findViewById(R.id.button1).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the posted permission request run before the check below.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ColorActivity.REQUEST_PERMISSON_SORAGE, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Simulates the user denying both permissions; the activity is expected to toast rather
        // than open the gallery.
        activity.onRequestPermissionsResult(ColorActivity.REQUEST_PERMISSON_SORAGE, new String[2],
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("请打开相应权限", toast());
    }

    @Test
    public void tapOnPhotoOpensBigPicture() throws Exception {
        ColorActivity activity = open(3);
        File file = photo("big", 30, 40, false);
        pick(activity, file);
        // Tapping the shown photo is expected to start BigPictureActivity with the picked file's
        // path as the "path" extra.
        activity.findViewById(R.id.photo_view).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(file.getPath(), intent.getStringExtra("path"));

        // Builds the big-picture activity from the captured intent; its PhotoView is the only
        // child of the content root.
        BigPictureActivity big = Robolectric.buildActivity(BigPictureActivity.class, intent).setup().get();
        ImageView view = (ImageView) ((ViewGroup) big.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(30, shown(view).getWidth());
    }

    @Test
    public void upArrowFinishesAndDestroyRecyclesTheBitmaps() throws Exception {
        // Feature 1 is the on-device cut-out, whose foreground bitmap is shown in photo_view2
        // after button2.
        ColorActivity activity = open(1);
        pick(activity, photo("destroy", 30, 40, true));
        activity.findViewById(R.id.button2).performClick();
        ImageView view2 = activity.findViewById(R.id.photo_view2);
        // The bitmap is captured before leaving, so it can be checked after the activity is
        // destroyed.
        Bitmap foreground = shown(view2);

        // The home menu item, the up arrow, must finish the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        // Driving the rest of the lifecycle to destroy is what should recycle the shown bitmaps.
        controller.pause().stop().destroy();
        assertTrue(foreground.isRecycled());
    }
}
