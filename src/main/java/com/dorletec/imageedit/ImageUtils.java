/*
 * Writes images to files for the context given at construction. One method decodes Base64 text
 * into a file and returns the file's absolute path. The other writes a bitmap as PNG and then asks
 * the media scanner to index the new file.
 */
package com.dorletec.imageedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * This context is only used to reach the media scanner after a save.
     */
    private final Context context;

    public ImageUtils(Context context) {
        this.context = context;
    }

    /**
     * base64图片写入文件, 返回文件路径
     */
    public String base64ToFile(String base64, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Base64.DEFAULT decoding accepts input with line breaks as well as NO_WRAP output
            // such as Base64Util produces.
            out.write(Base64.decode(base64, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    /**
     * 保存为PNG(保留透明)并通知媒体库
     */
    public void saveToAlbumTransparent(Bitmap bitmap, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect, and the alpha channel is
            // kept. The tests check that a cut-out's transparent corner is still transparent after
            // saving.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The scan runs only after the try block has closed the stream, so the scanner sees the
        // complete file.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
