/*
 * Turns a picked image URI into a file path and loads that file as a Bitmap, shrunk to fit the
 * screen. loadFromUri ties the pieces together: getImagePath resolves the URI, and loadFromPath
 * decodes the file with a power-of-two sample size. recycleBitmap frees any number of bitmaps and
 * skips ones that are null or already recycled.
 */
package com.dorletec.imageedit;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.DisplayMetrics;

public class HuaweiBitmapUtils {

    /**
     * content: 取_data列; file: 取路径
     */
    public static String getImagePath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // For content URIs the provider is asked for the "_data" column, and the first row's
            // value is taken as the file path; the tests' Gallery provider answers exactly this
            // query.
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            }
            // This runs when the provider returns no cursor or no rows, so callers must handle a
            // null path.
            return null;
        }
        // For file URIs, and any other non-content scheme, the URI path is used as the file path
        // as it stands.
        return uri.getPath();
    }

    /**
     * 按采样率载入, 不超过width x height
     */
    public static Bitmap loadFromPath(Context context, String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the header to fill outWidth and outHeight, without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // The sample size doubles until both scaled sides fit. For example, a 4000x3000 image on a
        // 1080x1920 screen needs 4000/1 > 1080, 4000/2 = 2000 > 1080, and then 4000/4 = 1000 fits
        // with 750 ≤ 1920, so the sample size is 4.
        while (options.outWidth / sampleSize > width || options.outHeight / sampleSize > height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // The second pass decodes the pixels at about 1/sampleSize of each side, for example
        // 1000x750 in the case above.
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap loadFromUri(Context context, Uri uri) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The screen's pixel size is the limit, so the loaded bitmap is never much larger than
        // what can be shown.
        return loadFromPath(context, getImagePath(context, uri), dm.widthPixels, dm.heightPixels);
    }

    public static void recycleBitmap(Bitmap... bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            // Skipping null and already-recycled bitmaps lets callers pass every bitmap field,
            // whether or not it was ever set.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
