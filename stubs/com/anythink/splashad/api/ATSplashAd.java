package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

import java.util.Map;

/**
 * Stand-in for the TopOn (AnyThink) splash ad: a load fills it at once with a placeholder test ad
 * of the local extra's size, whose tap reports a click and which dismisses itself after a
 * countdown.
 */
public class ATSplashAd {
    private static final long COUNTDOWN_MILLIS = 5000;
    private final String placementId;
    private final ATSplashAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Map<String, Object> localExtra;
    private boolean ready;

    /**
     * The context, default request info and fetchAdTimeout are ignored here; the real SDK uses the
     * timeout to give up on a slow load.
     */
    public ATSplashAd(Context context, String placementId, Object defaultRequestInfo, ATSplashAdListener listener, int fetchAdTimeout) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public boolean isAdReady() {
        return ready;
    }

    /**
     * Calls back before returning, unlike the real SDK's network load.
     */
    public void loadAd() {
        if (ATSDK.loadError != null) {
            listener.onNoAdError(ATSDK.loadError);
            return;
        }
        ready = true;
        listener.onAdLoaded();
    }

    public void show(Activity activity, ViewGroup container) {
        if (!ready) {
            return;
        }
        ready = false;
        final ATAdInfo info = new ATAdInfo(placementId);
        TextView ad = new TextView(activity);
        ad.setText("Splash ad");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.BLACK);
        ad.setBackgroundColor(Color.rgb(255, 200, 0));
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAdClick(info);
            }
        });
        container.addView(ad, new ViewGroup.LayoutParams((Integer) localExtra.get("key_width"), (Integer) localExtra.get("key_height")));
        listener.onAdShow(info);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdDismiss(info);
            }
        }, COUNTDOWN_MILLIS);
    }

    public void onDestory() {
        handler.removeCallbacksAndMessages(null);
    }

    /** The real SDK prepares the placement's default config; there is none to prepare here. */
    public static void checkSplashDefaultConfigList(Context context, String placementId, Map<String, Object> localExtra) {
    }
}
