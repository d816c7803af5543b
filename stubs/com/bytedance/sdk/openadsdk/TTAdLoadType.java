/*
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which is not served:
 * loading hands back one ad, showing it calls onAdShow then onAdClose. No network, no real ads.
 */
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
