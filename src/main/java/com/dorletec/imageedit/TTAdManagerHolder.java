/*
 * Thin static wrappers that initialize, start and reach the ad SDK's manager. init needs the
 * context, start ignores the context it is passed, and get returns the SDK's shared manager.
 */
package com.dorletec.imageedit;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 广告SDK的初始化与入口
 */
public class TTAdManagerHolder {

    public static void init(Context context) {
        TTAdSdk.init(context);
    }

    public static void start(Context context) {
        // The context parameter is unused here, since TTAdSdk.start takes no arguments.
        TTAdSdk.start();
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
