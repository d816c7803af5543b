/*
 * Makes a plain GET request and returns the body text, reusing HttpUtil.read for the reading and
 * the disconnect.
 */
package com.dorletec.imageedit;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    /**
     * GET请求, 返回内容文本
     */
    public static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // No method is set, so HttpURLConnection uses its default of GET; the request is sent when
        // read opens the input stream.
        return HttpUtil.read(connection);
    }
}
