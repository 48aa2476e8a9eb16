/*
 * Forwards ad show and click reports, with their ad source and placement ids, straight to the
 * ReYun tracking SDK.
 */
package org.cocos2dx.javascript;

import com.reyun.tracking.sdk.Tracking;

public class ReYunTracking {
    public static void setAdShow(String adsourceId, String placementId, String fill) {
        Tracking.setAdShow(adsourceId, placementId, fill);
    }

    public static void setAdClick(String adsourceId, String placementId) {
        Tracking.setAdClick(adsourceId, placementId);
    }
}
