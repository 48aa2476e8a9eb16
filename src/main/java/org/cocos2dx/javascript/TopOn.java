/*
 * Wraps one ad SDK for a Cocos2d-x activity and covers banner, interstitial, rewarded video and
 * splash ads. The constructor starts the SDK, records the screen's pixel size and adds a
 * bottom-anchored container for the banner. Unless IS_BaiBao is true, it also preloads every ad
 * type. Each ad object and its listener are created lazily on the first init call and kept
 * afterwards. The show methods call the matching init with true: a ready interstitial or reward ad
 * is shown, otherwise a load starts. Shows and clicks are reported through ReYunTracking, and
 * reward outcomes go to the game through Jsni.java2JsEvent. Full-screen video reuses the
 * interstitial placement.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.bkb.zzds.R;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class TopOn {
    /**
     * Read only in the constructor: when true, no ad is preloaded and nothing loads until a show
     * or init method is called; changing it after construction has no effect on this instance.
     */
    public static boolean IS_BaiBao=true;
    /**
     * The app id and key go to ATSDK.init, and each placement id below goes to the constructor or
     * setter of its ad type.
     */
    private final String appId = "YOUR_TOPON_APP_ID";
    private final String appKey="YOUR_TOPON_APP_KEY";
    private final String bannerId="YOUR_BANNER_PLACEMENT_ID";
    private final String interstitialId="YOUR_INTERSTITIAL_PLACEMENT_ID";
    private final String rewardId="YOUR_REWARD_PLACEMENT_ID";
    private final String splashId="YOUR_SPLASH_PLACEMENT_ID";

    private View bannerView;
    private View splashView;
    private ATBannerView mBannerView;
    private ATInterstitial mInterstitialAd;
    private ATRewardVideoAd mRewardVideoAd;
    private final String TAG = "TopOn";

    private FrameLayout mExpressContainer;
    private FrameLayout mSplashContainer;
    private Cocos2dxActivity activity;
    /**
     * Full pixel size of the default display, measured once in the constructor and used only as
     * the splash ad's local extras.
     */
    private int expressViewWidth;
    private int expressViewHeight;
    private ATSplashAd splashAd;
    private final boolean countDownSplash = false;

    public TopOn(Cocos2dxActivity activity) {
        this.activity = activity;
        // The SDK is initialised before any ad object is created, because every init method below
        // builds its ad objects from the same activity afterwards.
        ATSDK.init(activity,appId,appKey);

        ATSDK.setNetworkLogDebug(true);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        expressViewWidth = dm.widthPixels;
        expressViewHeight = dm.heightPixels;
        mExpressContainer = new FrameLayout(activity);
        // Full width and content height with bottom gravity, so the banner placed inside sits
        // along the bottom edge over the game view; the container is added once and stays attached
        // for the object's lifetime.
        FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity= Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        activity.addContentView(mExpressContainer, lp);
        if (!IS_BaiBao) {
            initBannerAd(false);
            initInterstitialAd(false);
            initRewardAd(false);
            // The splash shows as soon as it loads, so with preloading on it covers the screen at
            // startup.
            initSplashAd(true);
        }
    }

    public void initBannerAd(final boolean autoShow) {
        // The view and its listener are created once. Repeated calls put a detached view back
        // and request a new load.
        if (mBannerView == null) {
            mBannerView = new ATBannerView(activity);

            mBannerView.setPlacementId(bannerId);
            // The banner is as wide as the screen, and its height follows the loaded creative.
            int width=activity.getResources().getDisplayMetrics().widthPixels;
            mBannerView.setLayoutParams(new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT));
            mBannerView.setBannerAdListener(new ATBannerListener() {
                @Override
                public void onBannerLoaded() {
                    Log.i(TAG, "onBannerLoaded:");
                }

                @Override
                public void onBannerFailed(AdError adError) {
                    Log.i(TAG, "onBannerFailed:" + adError.getFullErrorInfo());
                }

                @Override
                public void onBannerClicked(ATAdInfo atAdInfo) {
                    ReYunTracking.setAdClick(atAdInfo.getAdsourceId(), atAdInfo.getTopOnPlacementId());
                }

                @Override
                public void onBannerShow(ATAdInfo entity) {
                    String adsourceId = entity.getAdsourceId();//ADSourceID
                    int networkFirmId = entity.getNetworkFirmId();//adapter枚举值
                    String networkPlacementId = entity.getNetworkPlacementId();//xAd平台广告位ID
                    double ecpm = entity.getEcpm();//eCPM值
                    String precision = entity.getEcpmPrecision();//eCPM精度
                    String currency = entity.getCurrency();//currency
                    // Only the ad source and placement ids from ATAdInfo are reported, with the
                    // literal "1" as the third argument; the locals read above are not passed on.
                    ReYunTracking.setAdShow(entity.getAdsourceId(), entity.getTopOnPlacementId(), "1");
                }

                @Override
                public void onBannerClose(ATAdInfo atAdInfo) {
                    // Closing the banner only detaches it; calling showBannerAd or initBannerAd
                    // later reattaches the same view and loads again.
                    hideBannerAd();
                }

                @Override
                public void onBannerAutoRefreshFail(AdError adError) {
                    Log.i(TAG, "onBannerAutoRefreshFail:" + adError.getFullErrorInfo());
                }

                @Override
                public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                }
            });
        }
        // Adding a view that already has a parent throws IllegalStateException, so the view is
        // attached only while detached.
        if (mBannerView.getParent() == null) {
            mExpressContainer.addView(mBannerView);
        }

        // A new load is requested on every call, even while the banner is still attached and
        // showing.
        mBannerView.loadAd();

    }

    public void showBannerAd() {
        // Nothing is shown synchronously here; the banner becomes visible once its load completes
        // in the container.
        initBannerAd(true);
    }

    public void initInterstitialAd(final boolean autoShow) {
        if (mInterstitialAd == null) {
            mInterstitialAd = new ATInterstitial(activity, interstitialId);
            mInterstitialAd.setAdListener(new ATInterstitialListener() {
                @Override
                public void onInterstitialAdLoaded() {
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                    Log.i(TAG, "onInterstitialAdLoadFail:" + adError.getFullErrorInfo());
                }

                @Override
                public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                    ReYunTracking.setAdClick(atAdInfo.getAdsourceId(), atAdInfo.getTopOnPlacementId());
                }

                @Override
                public void onInterstitialAdShow(ATAdInfo entity) {

                    String adsourceId = entity.getAdsourceId();//ADSourceID
                    int networkFirmId = entity.getNetworkFirmId();//adapter枚举值
                    String networkPlacementId = entity.getNetworkPlacementId();//xAd平台广告位ID
                    double ecpm = entity.getEcpm();//eCPM值
                    String precision = entity.getEcpmPrecision();//eCPM精度
                    String currency = entity.getCurrency();//currency
                    ReYunTracking.setAdShow(entity.getAdsourceId(), entity.getTopOnPlacementId(), "1");
                    Log.v(null, "ReYunTracking.setAdShow");
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                    // Reloading on close keeps one ad ready for the next showInterstitialAd, so a
                    // second show works without a separate preload.
                    mInterstitialAd.load();
                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                    Log.v(null, "onInterstitialAdVideoStart");
                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {
                    Log.i(TAG, "onInterstitialAdVideoError:" + adError.getFullErrorInfo());
                }
            });
        }

        // For example, the first showInterstitialAd with nothing cached starts a load and shows
        // nothing; a later call after onInterstitialAdLoaded shows the ad.
        if (mInterstitialAd.isAdReady()) {
            if (autoShow) {
                mInterstitialAd.show(activity);

            } else {
                Log.v(TAG, "ad is ready");
            }
        } else {
            mInterstitialAd.load();
            Log.v(TAG, "mInterstitialAd is NOT ready");
        }

    }

    public void showInterstitialAd() {
        initInterstitialAd(true);
    }

    /**
     * Same create-once pattern as the interstitial, but the game is told the result: a reward
     * sends playADSuccess, and a show request with no ready ad sends playADFailed.
     */
    public void initRewardAd(final boolean autoShow) {
        if (mRewardVideoAd == null) {
            mRewardVideoAd = new ATRewardVideoAd(activity, rewardId);
            mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                }

                @Override
                public void onRewardedVideoAdFailed(AdError adError) {
                    Log.i(TAG, "onRewardedVideoAdFailed:" + adError.getFullErrorInfo());
                    // getCode returns a String, so the code is compared as text; only an error
                    // code of 4004 reaches the game, as a success, while other load failures are
                    // just logged.
                    if (adError.getCode().equals("4004")) {
                        Jsni.java2JsEvent("playADSuccess");
                    }
                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                    String adsourceId = entity.getAdsourceId();//ADSourceID
                    int networkFirmId = entity.getNetworkFirmId();//adapter枚举值
                    String networkPlacementId = entity.getNetworkPlacementId();//xAd平台广告位ID
                    double ecpm = entity.getEcpm();//eCPM值
                    String precision = entity.getEcpmPrecision();//eCPM精度
                    String currency = entity.getCurrency();//currency
                    ReYunTracking.setAdShow(entity.getAdsourceId(), entity.getTopOnPlacementId(), "1");
                }

                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                    Log.i(TAG, "onRewardedVideoAdPlayFailed:" + adError.getFullErrorInfo());
                }

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                    // Reloading here means the next showRewardAd usually finds an ad ready instead
                    // of failing at once.
                    mRewardVideoAd.load();
                }

                @Override
                public void onReward(ATAdInfo atAdInfo) {
                    // Success reaches the game only from this reward callback; closing a video
                    // before onReward fires sends no event.
                    Jsni.java2JsEvent("playADSuccess");
                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                    ReYunTracking.setAdClick(atAdInfo.getAdsourceId(), atAdInfo.getTopOnPlacementId());
                }
            });
        }

        if (mRewardVideoAd.isAdReady()) {
            if (autoShow) {
                mRewardVideoAd.show(activity);
            } else {
                Log.v(TAG, "ad is ready");
            }
        } else {
            // A failed show request still starts a load, so a later attempt can succeed once it
            // completes.
            mRewardVideoAd.load();
            if (autoShow) {
                // The failure is reported at once instead of waiting for the load, so the game
                // must ask again to show the ad.
                Jsni.java2JsEvent("playADFailed");
            }
        }
    }

    public void showRewardAd() {
        initRewardAd(true);
    }

    /**
     * Does nothing while a splash object exists; after hideSplashAd clears it, the next call
     * builds a fresh container and a fresh ad.
     */
    public void initSplashAd(final boolean autoShow) {

        if (splashAd == null) {

            if (mSplashContainer == null) {
                // Inflated without a parent and added as a full-screen overlay on the content
                // view; tapping toponTextView removes it through hideSplashAd.
                mSplashContainer = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.topon_splash, null);
                mSplashContainer.findViewById(R.id.toponTextView).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hideSplashAd();
                    }
                });
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.CENTER;
                activity.addContentView(mSplashContainer, lp);
            }
            int orientation = activity.getResources().getConfiguration().orientation;
            splashAd = new ATSplashAd(activity, splashId, null, new ATSplashAdListener() {
                @Override
                public void onAdLoaded() {

                    // Every successful load is shown immediately in the overlay, whatever autoShow
                    // was.
                    splashAd.show(activity, mSplashContainer);
                }

                @Override
                public void onNoAdError(AdError adError) {
                    Log.i(TAG, adError.getPlatformMSG());
                    Log.i(TAG, adError.getCode());
                    Log.i(TAG, adError.getDesc());
                    // With no ad, the overlay is removed right away so it does not stay over the
                    // game.
                    hideSplashAd();
                }

                @Override
                public void onAdShow(ATAdInfo entity) {
                    ReYunTracking.setAdShow(entity.getAdsourceId(), entity.getTopOnPlacementId(), "1");
                }

                @Override
                public void onAdClick(ATAdInfo atAdInfo) {
                    ReYunTracking.setAdClick(atAdInfo.getAdsourceId(), atAdInfo.getTopOnPlacementId());
                }

                @Override
                public void onAdDismiss(ATAdInfo atAdInfo) {
                    hideSplashAd();
                }
            }, 5000);

            Map<String, Object> map = new HashMap<>();
            // Passes the pixel dimensions measured in the constructor, so the requested splash
            // matches the full display rather than the container's current size.
            map.put("key_width", expressViewWidth); //单位为与展示屏幕的实际pix
            map.put("key_height", expressViewHeight);//单位为与展示屏幕的实际pix
            splashAd.setLocalExtra(map);

            // An ad that is already cached is shown directly; otherwise loadAd starts a request,
            // and onAdLoaded shows the result.
            if (splashAd.isAdReady()) {
                Log.i(TAG, "SplashAd is ready to show.");
                splashAd.show(activity, mSplashContainer);
            } else {
                Log.i(TAG, "SplashAd isn't ready to show, start to request.");
                splashAd.loadAd();
            }


            ATSplashAd.checkSplashDefaultConfigList(activity, splashId, null);
        }

    }

    public void showSplashAd() {
        initSplashAd(true);
    }

    /**
     * Called from the splash close text, the no-ad callback and onAdDismiss, so it can run more
     * than once; the null checks make repeated calls do nothing.
     */
    public void hideSplashAd() {
        if (mSplashContainer != null) {
            // The container leaves the content view with its children, so the next initSplashAd
            // inflates it again with its close text view.
            mSplashContainer.removeAllViews();
            ((ViewGroup) mSplashContainer.getParent()).removeView(mSplashContainer);
            mSplashContainer = null;
        }
        if (splashAd != null) {
            // The SDK object is released and the field cleared, which is what lets initSplashAd
            // create a new splash.
            splashAd.onDestory();
            splashAd = null;
        }
    }

    /**
     * Full-screen video has no placement of its own: it uses the interstitial object, its listener
     * and its ready check.
     */
    public void initFullScreenVideoAd(final boolean autoShow) {
        initInterstitialAd(autoShow);
    }

    public void showFullScreenVideoAd() {
        initFullScreenVideoAd(true);
    }

    public void hideBannerAd() {
        // Detaches the banner from its container, as the player's close does. The next
        // initBannerAd puts it back.
        if (mBannerView != null && mBannerView.getParent() != null) {
            ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
        }
    }

    /**
     * Does nothing; the interstitial and reward objects stay alive and are reloaded in their close
     * callbacks instead of being hidden here.
     */
    public void hideFullScreenVideoAd() {

    }

    public void hideRewardAd() {

    }
}
