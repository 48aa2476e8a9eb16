package com.anythink.core.api;

/** Stand-in for the TopOn (AnyThink) ad SDK's ad info: a test ad made for one placement. */
public class ATAdInfo {
    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    /**
     * Fixed here; the real SDK reports the filling network's values.
     */
    public String getAdsourceId() {
        return "test";
    }

    public int getNetworkFirmId() {
        return 0;
    }

    public String getNetworkPlacementId() {
        return placementId;
    }

    public double getEcpm() {
        return 0;
    }

    public String getEcpmPrecision() {
        return "estimate";
    }

    public String getCurrency() {
        return "CNY";
    }

    public String getTopOnPlacementId() {
        return placementId;
    }
}
