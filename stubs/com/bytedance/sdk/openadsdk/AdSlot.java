/*
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which is not served:
 * loading hands back one ad, showing it calls onAdShow then onAdClose. No network, no real ads.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    public static class Builder {
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType adLoadType) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
