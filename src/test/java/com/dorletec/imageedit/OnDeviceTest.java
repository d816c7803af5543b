/*
 * Tests the features that run on the device, using photos from AppTestBase. These are the cut-out
 * (feature 1), the cut-out over a newly picked background (feature 2) and photo editing through
 * EditImageActivity (feature 6). They also cover the toasts for saving with nothing to save, for a
 * missing photo and for a photo with no subject, and whether the full-screen ad shows on resume
 * depending on the VIP flag.
 */
package com.dorletec.imageedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/** Cut-out, new background, photo edit, save and the full-screen ad. */
public class OnDeviceTest extends AppTestBase {

    /**
     * For a 30x40 photo with a subject, the cut-out should clear the white corner to alpha 0 and
     * keep (15, 20), inside the red square, fully red.
     */
    private static void assertCutOut(Bitmap foreground) {
        assertEquals(0, Color.alpha(foreground.getPixel(0, 0)));
        assertEquals(Color.RED, foreground.getPixel(15, 20));
    }

    @Test
    public void cutOutShowsTheForegroundAndSaveWritesIt() throws Exception {
        ColorActivity activity = open(1);
        // Saving before any result is expected to toast instead of writing a file.
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertEquals("未发现修改后的照片", toast());

        pick(activity, photo("person", 30, 40, true));
        activity.findViewById(R.id.button2).performClick();
        // The cut-out is checked straight after the click, with no waiting, so this feature is
        // expected to show its result at once.
        assertCutOut(shown(activity.findViewById(R.id.photo_view2)));

        shadowOf(activity).clickMenuItem(R.id.action_save);
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        assertEquals("已成功保存至" + dir.getAbsolutePath(), toast());
        // The saved file must decode to the same cut-out, so saving has to keep the alpha channel.
        assertCutOut(BitmapFactory.decodeFile(dir.listFiles()[0].getPath()));
    }

    @Test
    public void onDeviceFeaturesWithoutPhotoOrSubjectToast() throws Exception {
        ColorActivity cutOut = open(1);
        cutOut.findViewById(R.id.button2).performClick();
        assertEquals("先选择一张照片", toast());
        // A plain white photo has no subject, so the cut-out is expected to fail with its own
        // toast.
        pick(cutOut, photo("empty", 30, 40, false));
        cutOut.findViewById(R.id.button2).performClick();
        assertEquals("操作失败,请确定照片中有人物存在", toast());

        // Feature 2 without a photo has a message of its own, different from feature 1's.
        open(2).findViewById(R.id.button2).performClick();
        assertEquals("请选择一张照片先", toast());
    }

    @Test
    public void newBackgroundLaysTheForegroundOverThePickedPicture() throws Exception {
        ColorActivity activity = open(2);
        pick(activity, photo("front", 30, 40, true));
        activity.findViewById(R.id.button2).performClick();
        // After cutting out, button2 on feature 2 opens a second gallery pick for the background.
        Intent pickBackground = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pickBackground.getAction());
        answer(activity, pickBackground, new Intent().setData(Uri.fromFile(photo("back", 50, 60, false))));

        ImageView view2 = activity.findViewById(R.id.photo_view2);
        assertCutOut(shown(view2));
        // The foreground stays the view's image while the 50x60 background becomes the view's
        // background drawable.
        assertEquals(50, ((BitmapDrawable) view2.getBackground()).getBitmap().getWidth());
        shadowOf(activity).clickMenuItem(R.id.action_save);
        File[] saved = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertNotNull(BitmapFactory.decodeFile(saved[0].getPath()));
    }

    @Test
    public void photoEditShowsTheEditedOrTheOriginalPhoto() throws Exception {
        ColorActivity activity = open(6);
        // Feature 6 uses a different "nothing to save" message from feature 1.
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertEquals("未发现修复后的照片", toast());
        File file = photo("edit", 30, 40, false);
        pick(activity, file);

        Intent result = edit(activity, true);
        String output = result.getStringExtra("extra_output");
        // The editor's result is passed as both the request and the result; the activity is
        // expected to toast the output path.
        answer(activity, result, result);
        assertEquals(activity.getString(R.string.save_path, output), toast());
        ImageView view2 = activity.findViewById(R.id.photo_view2);
        // The rotated 30x40 photo becomes 40 px wide, which shows the edited file was loaded, not
        // the original.
        waitUntil(() -> shown(view2) != null && shown(view2).getWidth() == 40);
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertEquals("已保存至:" + output, toast());

        // A result without rotation follows; tapping the view must then open the original picked
        // file in the big-picture view.
        answer(activity, result, edit(activity, false));
        view2.performClick();
        assertEquals(file.getPath(), shadowOf(activity).getNextStartedActivity().getStringExtra("path"));
    }

    /** button2 opens the editor on the photo; it rotates or not, saves, and hands back its result. */
    private Intent edit(ColorActivity activity, boolean rotate) {
        // button2 on feature 6 starts EditImageActivity on the picked photo, and the test builds
        // that editor itself.
        activity.findViewById(R.id.button2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
        // The editor's first content child holds the buttons: child 0 rotates, and child 1 saves
        // and sets the result.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0);
        if (rotate) {
            buttons.getChildAt(0).performClick();
        }
        buttons.getChildAt(1).performClick();
        // The result gets the component of the intent that started the editor, so answer can pass
        // it as the request.
        return shadowOf(editor).getResultIntent().setComponent(intent.getComponent());
    }

    @Test
    public void fullScreenAdShowsPastTheThirdResumeForNonVipOnly() {
        // A chapincount of 3 is expected to make the full-screen ad show on resume, logged under
        // the ColorActivity tag, and to record a positive savetime.
        prefs().edit().putInt("chapincount", 3).commit();
        ColorActivity activity = open(3);
        assertTrue(ShadowLog.getLogsForTag("ColorActivity").stream()
                .anyMatch(log -> log.type == Log.DEBUG && log.msg.equals("Callback --> FullVideoAd show")));
        assertTrue(PreUtils.getLong(activity, "savetime", 0) > 0);

        ShadowLog.clear();
        // With "vip" set to "1" and savetime cleared, the next resume must not show the ad.
        prefs().edit().putString("vip", "1").putLong("savetime", 0).commit();
        open(3);
        assertFalse(ShadowLog.getLogsForTag("ColorActivity").stream()
                .anyMatch(log -> log.msg.equals("Callback --> FullVideoAd show")));
    }
}
