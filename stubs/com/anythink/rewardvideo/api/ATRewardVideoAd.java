package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

/** Stand-in for the TopOn (AnyThink) reward video: a load fills it at once with a test ad. */
public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return ready;
    }

    /**
     * Calls back before returning; the real SDK loads over the network and calls back later.
     */
    public void load() {
        if (ATSDK.loadError != null) {
            listener.onRewardedVideoAdFailed(ATSDK.loadError);
            return;
        }
        ready = true;
        listener.onRewardedVideoAdLoaded();
    }

    /** Plays a ready ad to the end, grants the reward and closes it, as a player would. */
    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId);
        listener.onRewardedVideoAdPlayStart(info);
        listener.onRewardedVideoAdPlayEnd(info);
        listener.onReward(info);
        listener.onRewardedVideoAdClosed(info);
    }
}
