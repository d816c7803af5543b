/*
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which is not served:
 * loading hands back one ad, showing it calls onAdShow then onAdClose. No network, no real ads.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static TTAdManager adManager;

    public static void init(Context context) {
        if (adManager == null) {
            adManager = new TTAdManager();
        }
    }

    /** The stand-in has no service to start. */
    public static void start() {
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
