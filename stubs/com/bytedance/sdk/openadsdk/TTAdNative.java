/*
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which is not served:
 * loading hands back one ad, showing it calls onAdShow then onAdClose. No network, no real ads.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdNative {

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
        listener.onFullScreenVideoAdLoad(ad);
        listener.onFullScreenVideoCached();
        listener.onFullScreenVideoCached(ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }
}
