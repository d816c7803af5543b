/*
 * Stand-in for the on-device segmentation SDK (com.huawei.hmf.tasks, com.huawei.hms.mlsdk), which is not served:
 * the foreground is the picture with the pixels near its corner colour made transparent.
 */
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

public class MLImageSegmentation {

    private final Bitmap foreground;

    public MLImageSegmentation(Bitmap foreground) {
        this.foreground = foreground;
    }

    public Bitmap getForeground() {
        return foreground;
    }
}
