/*
 * Stand-in for the on-device segmentation SDK (com.huawei.hmf.tasks, com.huawei.hms.mlsdk), which is not served:
 * the foreground is the picture with the pixels near its corner colour made transparent.
 */
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.io.IOException;

public class MLImageSegmentationAnalyzer {

    /** How far, summed over red, green and blue, a pixel may be from the corner colour and still count as background. */
    private static final int TOLERANCE = 60;

    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        Bitmap source = frame.getPreviewBitmap();
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int corner = pixels[0];
        boolean found = false;
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int distance = Math.abs(Color.red(p) - Color.red(corner)) + Math.abs(Color.green(p) - Color.green(corner))
                    + Math.abs(Color.blue(p) - Color.blue(corner));
            if (distance <= TOLERANCE) {
                pixels[i] = Color.TRANSPARENT;
            } else {
                found = true;
            }
        }
        if (!found) {
            return new Task<>(null, new IllegalArgumentException("no subject found"));
        }
        Bitmap foreground = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        foreground.setPixels(pixels, 0, width, 0, 0, width, height);
        return new Task<>(new MLImageSegmentation(foreground), null);
    }

    public void stop() throws IOException {
    }
}
