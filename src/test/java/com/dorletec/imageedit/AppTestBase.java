/*
 * Shared setup for the app tests. Before each test it starts the test server, clears its per-user
 * counts and keeps the application context. The helpers replay the user's path: tapFeature taps a
 * row in a fresh MainActivity and returns the intent it would start. open builds ColorActivity
 * from that intent, and pick grants storage and answers the gallery request with a file or URI.
 * photo writes test PNGs, shown reads an ImageView's bitmap, and waitUntil polls while running the
 * main looper so work on background threads can finish.
 */
package com.dorletec.imageedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/** Starts the app as a user does: MainActivity, a tap on a feature, then ColorActivity. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * The application context, set fresh before each test.
     */
    protected Context context;
    /**
     * The controller of the last ColorActivity that open built, kept so tests can drive it through
     * pause, stop and destroy.
     */
    protected ActivityController<ColorActivity> controller;

    @Before
    public void startServer() throws IOException {
        context = RuntimeEnvironment.getApplication();
        StandInServer.start();
        // The server keeps counts in a static map, so clearing it stops one test's counts from
        // reaching the next test.
        StandInServer.COUNTS.clear();
    }

    /** The app's own preferences file, for what a user or the backend would have set. */
    protected SharedPreferences prefs() {
        // This must match PreUtils' file name and mode so that values set here are the ones the
        // app reads.
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    protected Intent tapFeature(int type) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = (ListView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        // Position and id are type - 1 because MainActivity adds one; a null view is enough
        // because the click listener does not use it.
        list.performItemClick(null, type - 1, type - 1);
        // Robolectric records the intent instead of launching it, so the caller can inspect it or
        // start the activity from it.
        return shadowOf(main).getNextStartedActivity();
    }

    protected ColorActivity open(int type) {
        // setup runs create, start and resume, so any behaviour tied to onResume has already
        // happened when this returns.
        controller = Robolectric.buildActivity(ColorActivity.class, tapFeature(type)).setup();
        return controller.get();
    }

    /** A PNG of one colour, with a red square in its middle when it has a subject. */
    protected File photo(String name, int width, int height, boolean subject) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (subject) {
            // The red square covers the middle third on each axis. For 30x40 that is x from 10 to
            // 19 and y from 13 to 25, so (15, 20) is red and (0, 0) stays white.
            for (int x = width / 3; x < 2 * width / 3; x++) {
                for (int y = height / 3; y < 2 * height / 3; y++) {
                    bitmap.setPixel(x, y, Color.RED);
                }
            }
        }
        // Files are named by the caller in the cache dir, and the same name overwrites the earlier
        // file.
        File file = new File(context.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** button1 with storage granted, then the gallery answers with the file. */
    protected void pick(ColorActivity activity, File file) {
        pick(activity, Uri.fromFile(file));
    }

    protected void pick(ColorActivity activity, Uri picked) {
        // Granting both permissions makes button1 go straight to the gallery intent, without the
        // dialog that refusedStoragePermissionToasts handles.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.button1).performClick();
        Intent pickIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pickIntent.getAction());
        // The picked URI is sent back as the result data, the way a gallery app returns its
        // choice.
        answer(activity, pickIntent, new Intent().setData(picked));
    }

    protected void answer(Activity activity, Intent request, Intent result) {
        // Delivers the result to the activity's onActivityResult for the given request with
        // RESULT_OK.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Bitmap shown(ImageView view) {
        Drawable drawable = view.getDrawable();
        // Returns null when the view has no drawable or a drawable that is not a bitmap, so wait
        // conditions can test for null first.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /** Lets background work and the main looper run until done. */
    protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls up to 1000 times at 10 ms, about ten seconds. Each round idles the main looper, so
        // handler messages posted by background threads get run.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The final assert fails the test if the condition never became true in time.
        assertTrue(done.getAsBoolean());
    }
}
