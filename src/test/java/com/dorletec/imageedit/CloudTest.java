/*
 * Tests the cloud features against the test server. They pick a photo, press button2 and wait for
 * the answer to be shown, saved and counted. They also check the use counters kept in preferences
 * and on the server, the remaining-uses label, and the checks that toast before any upload. The
 * server sends back the uploaded bytes, so the result can be compared with the picked file byte
 * for byte.
 */
package com.dorletec.imageedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;

import server.StandInServer;

/** The cloud features through the backend and image-endpoint stand-in. */
public class CloudTest extends AppTestBase {

    private File[] results(ColorActivity activity) {
        // Results are saved in the app's external Pictures directory; each test expects its first
        // result there.
        return activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
    }

    @Test
    public void cloudFeatureShowsTheAnswerAndCountsTheUse() throws Exception {
        // User "o1" has one free use locally and five uses on the server. One run should leave the
        // server at 4 and the local free count at 0.
        prefs().edit().putString("openId", "o1").putInt("freecount", 1).commit();
        StandInServer.COUNTS.put("o1", 5);
        ColorActivity activity = open(3);
        File file = photo("cloud", 30, 40, false);
        pick(activity, file);
        activity.findViewById(R.id.button2).performClick();

        TextView txt2 = activity.findViewById(R.id.txt2);
        Button button2 = activity.findViewById(R.id.button2);
        // Both the server count and the button label are waited for, and the label may read 4 or 5
        // when the condition is met.
        waitUntil(() -> StandInServer.COUNTS.get("o1") == 4 && button2.getText().toString().matches("黑白上色 剩余:[45]"));
        // The answer is the same image, so the after text repeats the original size in KB and its
        // 40x30 dimensions.
        assertEquals("修复后:大小:" + file.length() / 1024 + "KB 高:40px,宽:30px", txt2.getText().toString());
        assertTrue(Arrays.equals(Files.readAllBytes(file.toPath()), Files.readAllBytes(results(activity)[0].toPath())));
        assertEquals(0, PreUtils.getInt(activity, "freecount", 9));
    }

    @Test
    public void restoreIsTakenWhenHotpotIsOn() throws Exception {
        // With "ishotpot" set to "1", feature 9 should succeed and leave both leftcount (1) and
        // fixcount (3) at zero.
        prefs().edit().putString("ishotpot", "1").putInt("leftcount", 1).putInt("fixcount", 3).commit();
        ColorActivity activity = open(9);
        pick(activity, photo("restore", 30, 40, false));
        activity.findViewById(R.id.button2).performClick();

        TextView txt2 = activity.findViewById(R.id.txt2);
        waitUntil(() -> txt2.getText().toString().startsWith("修复后:大小:") && results(activity).length == 1);
        assertEquals(0, PreUtils.getInt(activity, "leftcount", 9));
        assertEquals(0, PreUtils.getInt(activity, "fixcount", 9));
    }

    @Test
    public void remainingCountShowsOnResumeForCloudFeaturesOnly() {
        // With three uses left, a cloud feature's button shows its title plus the count, while
        // feature 6 (photo edit) shows only its title.
        PreUtils.putInt(context, "leftcount", 3);
        assertEquals("黑白上色 剩余:3", ((Button) open(3).findViewById(R.id.button2)).getText().toString());
        assertEquals("照片编辑", ((Button) open(6).findViewById(R.id.button2)).getText().toString());
    }

    @Test
    public void checksBeforeTheUploadEachToastTheirOwn() throws Exception {
        // Each step picks a new file that passes the previous check and fails the next one, so the
        // order of the assertions follows the order of the checks.
        ColorActivity activity = open(4);
        activity.findViewById(R.id.button2).performClick();
        assertEquals(activity.getString(R.string.no_choose), toast());

        // A 2100 px long side exceeds feature 4's 2000 px limit.
        pick(activity, photo("wide", 2100, 10, false));
        activity.findViewById(R.id.button2).performClick();
        assertEquals("尺寸不对(最长边最大2000px)可以使用照片编辑功能裁剪照片", toast());

        File large = new File(context.getCacheDir(), "large.png");
        try (RandomAccessFile out = new RandomAccessFile(large, "rw")) {
            // A 5 MB file, over the 4 MB limit, made by setting the length instead of writing an
            // image.
            out.setLength(5L * 1024 * 1024);
        }
        pick(activity, large);
        activity.findViewById(R.id.button2).performClick();
        assertEquals("相片太大,应小于4MB,可以使用照片编辑功能裁剪照片", toast());

        pick(activity, photo("fits", 30, 40, false));
        activity.findViewById(R.id.button2).performClick();
        // No leftcount was set, so a photo that fits is refused for having no uses left.
        assertEquals("大侠,您的使用次数已用完,请到个人中心购买次数包", toast());

        ColorActivity anime = open(7);
        pick(anime, photo("small", 10, 10, false));
        anime.findViewById(R.id.button2).performClick();
        // Feature 7 has its own limits, 20 to 5000 px, so a 10x10 photo fails on its short side.
        assertEquals("尺寸不对(最短边至少20px，最长边最大5000px)可以使用照片编辑功能裁剪照片", toast());

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, FileUtils.isConnect returns false. The same state without a
        // network gave the no-uses toast before, so the network check comes before the count
        // check.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.button2).performClick();
        assertEquals("请检查网络连接", toast());
    }

    @Test
    public void answerWithoutImageToastsFailureAndKeepsTheCounts() throws Exception {
        // One use is available, and a failed answer must not spend it.
        PreUtils.putInt(context, "leftcount", 1);
        ColorActivity activity = open(4);
        File notAPicture = new File(context.getCacheDir(), "text.png");
        // Text bytes under a .png name, which the flow is expected to answer with the failure
        // toast.
        Files.write(notAPicture.toPath(), "not a picture".getBytes());
        pick(activity, notAPicture);
        activity.findViewById(R.id.button2).performClick();

        waitUntil(() -> "修复失败,请检查原图是否符合要求".equals(toast()));
        assertEquals(1, PreUtils.getInt(activity, "leftcount", 9));
    }
}
