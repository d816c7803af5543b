/*
 * Stand-in for the on-device segmentation SDK (com.huawei.hmf.tasks, com.huawei.hms.mlsdk), which is not served:
 * the foreground is the picture with the pixels near its corner colour made transparent.
 */
package com.huawei.hms.mlsdk.common;

import android.graphics.Bitmap;

public class MLFrame {

    private Bitmap bitmap;

    public Bitmap getPreviewBitmap() {
        return bitmap;
    }

    public static class Creator {
        private final MLFrame frame = new MLFrame();

        public Creator setBitmap(Bitmap bitmap) {
            frame.bitmap = bitmap;
            return this;
        }

        public MLFrame create() {
            return frame;
        }
    }
}
