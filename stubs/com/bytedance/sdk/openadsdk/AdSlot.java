/*
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which is not served:
 * loading hands back one ad, showing it calls onAdShow then onAdClose. No network, no real ads.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    private String codeId;
    private int orientation;
    private TTAdLoadType adLoadType;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType adLoadType) {
            slot.adLoadType = adLoadType;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
