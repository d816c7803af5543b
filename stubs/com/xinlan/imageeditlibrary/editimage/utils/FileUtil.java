/*
 * Stand-in for the image editor library (com.xinlan.imageeditlibrary), which is not served:
 * a small editor screen that shows the photo, rotates it and saves it to the output path.
 */
package com.xinlan.imageeditlibrary.editimage.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

public class FileUtil {

    /** Adds the file to the gallery through the media scanner. */
    public static void ablumUpdate(Context context, String dstPath) {
        MediaScannerConnection.scanFile(context, new String[]{dstPath}, null, null);
    }
}
