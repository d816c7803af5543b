/*
 * Runs a GET request on a new thread and delivers the response text to a Handler as the "result"
 * string of a Message's data Bundle, using the caller's message code.
 */
package com.dorletec.imageedit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class NetworkUtil {

    /**
     * 在线程里请求url, 结果以Bundle的"result"发给handler, 消息号what
     */
    public static void sendWxAPI(final Handler handler, final String url, final int what) {
        // Each call starts its own thread, and the message is handled on whatever looper the
        // handler belongs to.
        new Thread(new Runnable() {
            public void run() {
                // The result stays null if the fetch throws, so the handler always gets a message
                // and must treat a null "result" as failure.
                String result = null;
                try {
                    result = HttpUtils.fetch(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Message msg = handler.obtainMessage(what);
                Bundle bundle = new Bundle();
                bundle.putString("result", result);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        }).start();
    }
}
