/*
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which is not served:
 * loading hands back one ad, showing it calls onAdShow then onAdClose. No network, no real ads.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {

    int VERTICAL = 1;

    enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
