/*
 * Sends HTTP POST requests and returns the response body as UTF-8 text. The two public methods
 * differ only in where the token goes and in the content type. The form variant appends it to the
 * URL as a query parameter, and the JSON variant sends it as the Authorization header. Both go
 * through postGeneral, which writes the body and then hands the connection to read. HttpUtils also
 * uses read for GET requests.
 */
package com.dorletec.imageedit;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtil {

    /**
     * 表单POST, access_token放在url参数里
     */
    public static String post(String requestUrl, String accessToken, String params) throws IOException {
        // The token is added with "?", so requestUrl must not already carry a query string, or the
        // result has two "?" characters.
        return postGeneral(requestUrl + "?access_token=" + accessToken, "application/x-www-form-urlencoded", null, params);
    }

    /**
     * JSON POST, token放在Authorization头里
     */
    public static String posthotpot(String requestUrl, String token, String json) throws IOException {
        // The token is used as the whole Authorization header value, with no scheme prefix added.
        return postGeneral(requestUrl, "application/json", token, json);
    }

    /**
     * All requests are made the same way: the method and headers are set, the body is sent, and
     * then the response is read on the same call stack, so callers must not be on the main thread.
     */
    private static String postGeneral(String requestUrl, String contentType, String authorization, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(requestUrl).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", contentType);
        // A null authorization skips the header, which is how the form variant leaves it out.
        if (authorization != null) {
            connection.setRequestProperty("Authorization", authorization);
        }
        // This must be set before getOutputStream, or the connection does not allow a request
        // body.
        connection.setDoOutput(true);
        // The try-with-resources closes the output stream before reading, which finishes sending
        // the request body.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return read(connection);
    }

    /**
     * The input stream is drained in 8 KB chunks into memory and the bytes are decoded as UTF-8 in
     * one go, so multi-byte characters split across chunks still decode correctly. For a 4xx or
     * 5xx status, HttpURLConnection.getInputStream throws an IOException, so callers see an
     * exception, not the error body.
     */
    static String read(HttpURLConnection connection) throws IOException {
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // The connection is disconnected even when reading throws, so each connection is used
            // for one request only.
            connection.disconnect();
        }
    }
}
