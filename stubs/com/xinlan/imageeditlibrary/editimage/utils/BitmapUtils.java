/*
 * Stand-in for the image editor library (com.xinlan.imageeditlibrary), which is not served:
 * a small editor screen that shows the photo, rotates it and saves it to the output path.
 */
package com.xinlan.imageeditlibrary.editimage.utils;

import android.graphics.BitmapFactory;

public class BitmapUtils {

    public static BitmapSize getBitmapSize(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        return new BitmapSize(options.outWidth, options.outHeight);
    }

    public static class BitmapSize {
        public int width;
        public int height;

        public BitmapSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
