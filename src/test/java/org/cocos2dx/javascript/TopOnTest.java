/*
 * Robolectric tests drive TopOn through a real AppActivity built over the SDK stubs, and check its
 * effects in two ways: the views under the activity's content frame, and the log lines written by
 * the stubs (ATSDK, Tracking, the JS bridge) and by TopOn itself. Each test builds a fresh
 * activity, whose onCreate makes the TopOn under test. IS_BaiBao and ATSDK.loadError are static,
 * so resetSettings sets them before every test to keep one test's settings out of the next.
 * Setting ATSDK.loadError before a call makes every stub load fail with that error.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.bkb.zzds.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TopOnTest {
    private AppActivity activity;
    private ViewGroup content;

    @Before
    public void resetSettings() {
        // With true no ad is loaded at start; the second test shows that false makes start() load
        // the banner and show the splash.
        TopOn.IS_BaiBao = true;
        // Null lets every stub load succeed.
        ATSDK.loadError = null;
    }

    /**
     * setup() runs onCreate, so the TopOn exists and the content frame is filled before any test
     * reads them; the activity and frame are kept for the view helpers.
     */
    private TopOn start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        return AppActivity.topOn;
    }

    /**
     * Gathers, in logged order, the message of every line with this tag; the stubs log instead of
     * acting, so these lists are what the tests compare.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static List<String> jsLines() {
        return logs("Cocos2dxJavascriptJavaBridge");
    }

    /**
     * The first child of the content frame is the bottom banner container that start() adds.
     */
    private ViewGroup bannerContainer() {
        return (ViewGroup) content.getChildAt(0);
    }

    /**
     * The splash container is the second child, there only while a splash is up; once it is
     * removed getChildAt gives null.
     */
    private ViewGroup splashContainer() {
        return (ViewGroup) content.getChildAt(1);
    }

    @Test
    public void startInitsSdkAndAddsBottomContainerWithNothingLoaded() {
        start();
        // The placeholder app id must reach init, and network debug logging must be turned on
        // after it.
        assertEquals(List.of("init YOUR_TOPON_APP_ID", "network log debug true"), logs("ATSDK"));
        assertEquals(1, content.getChildCount());
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bannerContainer().getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, lp.width);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, lp.gravity);
        assertEquals(0, bannerContainer().getChildCount());
        // Nothing was loaded, so no show was tracked.
        assertTrue(logs("Tracking").isEmpty());
    }

    @Test
    public void startWithoutBaiBaoPreloadsAdsAndShowsSplash() {
        TopOn.IS_BaiBao = false;
        TopOn topOn = start();
        // With IS_BaiBao false, the banner view is already in its container and both the banner
        // and the splash show were tracked.
        assertTrue(bannerContainer().getChildAt(0) instanceof ATBannerView);
        assertEquals(List.of("setAdShow test YOUR_BANNER_PLACEMENT_ID 1", "setAdShow test YOUR_SPLASH_PLACEMENT_ID 1"),
                logs("Tracking"));
        // The ad the stub adds is child 1, after one view of TopOn's own.
        assertEquals(2, splashContainer().getChildCount());
        topOn.initInterstitialAd(false);
        topOn.initRewardAd(false);
        // Exactly two "ad is ready" lines after the two init calls, so start() must have left both
        // ads loaded.
        assertEquals(2, logs("TopOn").stream().filter("ad is ready"::equals).count());
    }

    @Test
    public void bannerShowsReportsAndComesBackAfterCloseOrHide() {
        TopOn topOn = start();
        topOn.showBannerAd();
        ATBannerView banner = (ATBannerView) bannerContainer().getChildAt(0);
        // The banner is stretched to the screen width in pixels.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, banner.getLayoutParams().width);
        // In the stub's banner, child 0 is the ad and child 1 the close control.
        banner.getChildAt(0).performClick();
        assertEquals(List.of("setAdShow test YOUR_BANNER_PLACEMENT_ID 1", "setAdClick test YOUR_BANNER_PLACEMENT_ID"),
                logs("Tracking"));

        // Closing removes the banner from its container; a later show puts the same view back
        // rather than a new one.
        banner.getChildAt(1).performClick();
        assertEquals(0, bannerContainer().getChildCount());
        topOn.showBannerAd();
        assertEquals(banner, bannerContainer().getChildAt(0));
        topOn.hideBannerAd();
        assertEquals(0, bannerContainer().getChildCount());
        topOn.showBannerAd();
        assertEquals(banner, bannerContainer().getChildAt(0));
        // Each of the three showBannerAd calls tracked one show, so every return of the banner
        // counts as a new show.
        assertEquals(3, logs("Tracking").stream().filter(m -> m.startsWith("setAdShow")).count());
    }

    @Test
    public void interstitialLoadsWhenNotReadyShowsWhenReadyAndReloadsOnClose() {
        TopOn topOn = start();
        // Nothing is ready yet, so the first call only starts a load and nothing is tracked; the
        // second call finds the ad ready and plays it.
        topOn.showInterstitialAd();
        assertTrue(logs("Tracking").isEmpty());
        topOn.showInterstitialAd();
        assertEquals(List.of("setAdShow test YOUR_INTERSTITIAL_PLACEMENT_ID 1"), logs("Tracking"));
        // The stub plays the ad through to its close, after which TopOn must have loaded it again:
        // this init finds it ready and tracks nothing.
        topOn.initInterstitialAd(false);
        assertTrue(logs("TopOn").contains("ad is ready"));
        assertEquals(1, logs("Tracking").size());
    }

    @Test
    public void fullScreenVideoShowsTheInterstitial() {
        TopOn topOn = start();
        // The full-screen call behaves as the interstitial one: the first call loads, the second
        // plays the interstitial placement.
        topOn.showFullScreenVideoAd();
        topOn.showFullScreenVideoAd();
        assertEquals(List.of("setAdShow test YOUR_INTERSTITIAL_PLACEMENT_ID 1"), logs("Tracking"));
    }

    @Test
    public void rewardFailsWhenNotReadyThenPlaysAndSendsSuccessToJs() {
        TopOn topOn = start();
        // Not ready yet, so the JS side is told playADFailed at once.
        topOn.showRewardAd();
        assertEquals(List.of("cc.game.emit(\"playADFailed\");"), jsLines());
        topOn.showRewardAd();
        assertEquals(List.of("setAdShow test YOUR_REWARD_PLACEMENT_ID 1"), logs("Tracking"));
        // A full play sends playADSuccess as the second JS line.
        assertEquals("cc.game.emit(\"playADSuccess\");", jsLines().get(1));
        topOn.initRewardAd(false);
        assertTrue(logs("TopOn").contains("ad is ready"));
    }

    @Test
    public void rewardLoadFailureSendsSuccessOnlyForCode4004() {
        TopOn topOn = start();
        // Only code 4004 turns a load failure into playADSuccess: 4004 emits one line, while 2001
        // leaves the count at one.
        ATSDK.loadError = new AdError("4004", "no fill", "none");
        topOn.initRewardAd(false);
        assertEquals(List.of("cc.game.emit(\"playADSuccess\");"), jsLines());
        ATSDK.loadError = new AdError("2001", "timeout", "none");
        topOn.initRewardAd(false);
        assertEquals(1, jsLines().size());
    }

    @Test
    public void bannerLoadFailureIsLogged() {
        // Set before start, so the load that showBannerAd makes fails; the logged text is the
        // stub's getFullErrorInfo.
        ATSDK.loadError = new AdError("3001", "no fill", "none");
        start().showBannerAd();
        assertTrue(logs("TopOn").contains("onBannerFailed:code[3001],desc[no fill],platformMSG[none]"));
        assertTrue(logs("Tracking").isEmpty());
    }

    @Test
    public void splashShowsScreenSizedOverGameOnceAndReportsClick() {
        TopOn topOn = start();
        topOn.showSplashAd();
        View ad = splashContainer().getChildAt(1);
        // The splash ad is sized to the whole screen in pixels, which the stub reads from the
        // key_width and key_height extras.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, ad.getLayoutParams().width);
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, ad.getLayoutParams().height);
        ad.performClick();
        assertEquals(List.of("setAdShow test YOUR_SPLASH_PLACEMENT_ID 1", "setAdClick test YOUR_SPLASH_PLACEMENT_ID"),
                logs("Tracking"));
        // A second show while the first splash is still up adds nothing and tracks nothing.
        topOn.showSplashAd();
        assertEquals(2, splashContainer().getChildCount());
        assertEquals(2, logs("Tracking").size());
    }

    @Test
    public void splashHidesOnTapDismissalOrNoAdAndIsBuiltAnew() {
        TopOn topOn = start();
        topOn.showSplashAd();
        // Tapping toponTextView removes the whole splash container, leaving only the banner
        // container.
        splashContainer().findViewById(R.id.toponTextView).performClick();
        assertEquals(1, content.getChildCount());

        topOn.showSplashAd();
        splashContainer().findViewById(R.id.toponTextView).performClick();
        topOn.showSplashAd();
        assertEquals(2, splashContainer().getChildCount());
        // Moving the clock past the stub's 5 s countdown fires onAdDismiss, which removes the
        // container as well.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, content.getChildCount());

        // A 4001 no-ad error is logged by its code and shows nothing; once the error is cleared,
        // the next show builds a new container with an ad.
        ATSDK.loadError = new AdError("4001", "no fill", "none");
        topOn.showSplashAd();
        assertTrue(logs("TopOn").contains("4001"));
        ATSDK.loadError = null;
        topOn.showSplashAd();
        assertEquals(2, splashContainer().getChildCount());
    }
}
