/*
 * Two small helpers: one reports whether the device has a connected active network, the other
 * reads a whole file into memory.
 */
package com.dorletec.imageedit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileUtils {

    /**
     * 是否有连接的网络
     */
    public static boolean isConnect(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network this is null, so the method returns false; the tests rely on this
        // for the "check network" toast.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static byte[] readFileByBytes(String filePath) throws IOException {
        // The whole file is loaded into one array, so the file size sets the memory used.
        return Files.readAllBytes(new File(filePath).toPath());
    }
}
