package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

/** Stand-in for the TopOn (AnyThink) interstitial: a load fills it at once with a test ad. */
public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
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
            listener.onInterstitialAdLoadFail(ATSDK.loadError);
            return;
        }
        ready = true;
        listener.onInterstitialAdLoaded();
    }

    /** Plays a ready ad through and closes it, as a player who watches it to the end would. */
    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId);
        listener.onInterstitialAdShow(info);
        listener.onInterstitialAdVideoStart(info);
        listener.onInterstitialAdVideoEnd(info);
        listener.onInterstitialAdClose(info);
    }
}
