package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

/**
 * Stand-in for the TopOn (AnyThink) banner view: a load fills it at once with a placeholder test
 * ad, whose tap reports a click and whose close control reports the close.
 */
public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    /**
     * Fills the view and calls back before returning, where the real view loads over the network
     * and calls back later.
     */
    public void loadAd() {
        removeAllViews();
        if (ATSDK.loadError != null) {
            listener.onBannerFailed(ATSDK.loadError);
            return;
        }
        final ATAdInfo info = new ATAdInfo(placementId);
        TextView ad = new TextView(getContext());
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(0, 90, 160));
        ad.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onBannerClicked(info);
            }
        });
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (50 * getResources().getDisplayMetrics().density)));
        TextView close = new TextView(getContext());
        close.setText("X");
        close.setTextColor(Color.BLACK);
        close.setBackgroundColor(Color.LTGRAY);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onBannerClose(info);
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        listener.onBannerLoaded();
        listener.onBannerShow(info);
    }
}
