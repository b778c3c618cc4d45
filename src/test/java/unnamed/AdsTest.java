/*
 * Robolectric tests that drive the ad side of SdkCenter the way the game does, through
 * ExampleHost. ExampleHost supplies the activity, the game listener GAME, the backend and the list
 * of callbacks the game heard. Each test calls SDK methods, lets pending work finish with
 * settle(), and then checks the heard callbacks, the cache and the backend's events. The last
 * tests exercise AdSession, RewardListener and ResponseClassifier directly.
 */
package unnamed;

import static example.ExampleHost.GAME;
import static example.ExampleHost.backend;
import static example.ExampleHost.heard;
import static example.ExampleHost.settings;
import static example.ExampleHost.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.adcolony.sdk.AdColony;
import com.android.retry.policy.ErrorAction;
import com.ironsource.mediationsdk.IronSource;
import com.velnenor.SdkCenter;
import com.widget.views.NativeAdLayout;
import com.widget.views.RewardedAdView;

import example.ExampleHost;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final SdkCenter sdk = SdkCenter.sInstance;

    // The game hears "<callback> <type>": count by the callback's name.
    private static long count(String callback) {
        // The trailing space stops a name from also matching longer names it begins, so "onAdLoad"
        // would not count "onAdLoadFailed".
        return heard.stream().filter(h -> h.startsWith(callback + " ")).count();
    }

    @Before
    public void setUp() throws Exception {
        ExampleHost.start();
    }

    @Test
    public void interstitialLoadsShowsClosesAndIsCounted() throws Exception {
        sdk.AddAdListener(1, GAME);
        sdk.LoadAd(1);
        settle();
        assertEquals(1, count("onAdLoaded"));
        assertTrue(sdk.HadCache(1));
        int times = sdk.GetAdTimes();
        assertTrue(sdk.ShowAd(1, "{}", GAME));
        settle();
        // The counts are non-negative whole numbers, so their product is 1 only when each of the
        // three callbacks came exactly once.
        assertEquals(1, count("onAdShowed") * count("onAdClicked") * count("onAdClosed"));
        assertFalse(sdk.HadCache(1));
        // Each shown ad raises GetAdTimes by one.
        assertEquals(times + 1, sdk.GetAdTimes());
    }

    @Test
    public void load2ShowShowsACachedAdOrQueuesALoad() throws Exception {
        // With nothing cached, Load2ShowAd returns false and starts a load; once that settles, the
        // same call finds the cache and shows the ad.
        assertFalse(sdk.Load2ShowAd(1, "{}", GAME));
        settle();
        assertTrue(sdk.HadCache(1));
        assertTrue(sdk.Load2ShowAd(1, "{}", GAME));
        settle();
        assertEquals(1, count("onAdClosed"));
    }

    @Test
    public void rewardedAdsRewardOnceAndClose() throws Exception {
        for (int type : new int[] {2, 3}) {
            // Clearing per pass keeps the counts for type 2 separate from those for type 3.
            heard.clear();
            sdk.AddAdListener(type, GAME);
            sdk.LoadRewardAd(type);
            settle();
            assertTrue(sdk.ShowRewardAd(type, "{}", GAME));
            settle();
            assertEquals(1, count("onAdRewarded"));
            assertEquals(1, count("onAdClosed"));
            sdk.Load2ShowRewardAd(type, "{}", GAME);
            settle();
            // Load2ShowRewardAd loads and shows again, so each count reaches 2 and the cache is
            // left empty.
            assertEquals(2, count("onAdLoaded"));
            assertEquals(2, count("onAdRewarded"));
            assertFalse(sdk.HadCache(type));
        }
    }

    @Test
    public void aRewardedAdClosedBeforeTheNetworkRewardsGivesNoReward() throws Exception {
        sdk.AddAdListener(3, GAME);
        sdk.LoadRewardAd(3);
        settle();
        // With the network's reward callback removed, the ad closes without a reward: the game
        // hears onAdClosed but never onAdRewarded.
        AdColony.removeRewardListener();
        assertTrue(sdk.ShowRewardAd(3, "{}", GAME));
        settle();
        assertEquals(1, count("onAdClosed"));
        assertEquals(0, count("onAdRewarded"));
    }

    @Test
    public void ironSourceReportingReadyAgainLoadsEachTypeOnce() throws Exception {
        sdk.AddAdListener(1, GAME);
        sdk.AddAdListener(2, GAME);
        sdk.LoadAd(1);
        sdk.LoadRewardAd(2);
        settle();
        // Both types are already loaded; these calls make IronSource report readiness again, and
        // the count staying at 2 shows no extra load happened.
        IronSource.loadInterstitial();
        IronSource.init(ExampleHost.activity, "example-ironsource-key", IronSource.AD_UNIT.REWARDED_VIDEO);
        settle();
        assertEquals(2, count("onAdLoaded"));
    }

    @Test
    public void openAdBindsIntoTheContainerOnlyWithOne() throws Exception {
        sdk.AddAdListener(4, GAME);
        sdk.LoadAd(4);
        settle();
        assertTrue(sdk.ShowOpenAd(4, "{}", GAME));
        settle();
        // The open ad is bound into the first child of the host's container, with title, body and
        // call-to-action filled and the media height capped at the layout's maximum.
        NativeAdLayout layout = (NativeAdLayout) ExampleHost.container.getChildAt(0);
        assertFalse(layout.titleView.getText().toString().isEmpty());
        assertFalse(layout.bodyView.getText().toString().isEmpty());
        assertFalse(layout.callToActionView.getText().toString().isEmpty());
        assertEquals(layout.options.maxMediaHeight, layout.mediaView.getLayoutParams().height);
        layout.callToActionView.performClick();
        assertEquals(1, count("onAdShowed") * count("onAdClicked"));

        // After the activity is created again, the ad still loads into the cache but ShowOpenAd
        // returns false.
        sdk.OnActivityCreate(ExampleHost.activity, null, ExampleHost.player);
        sdk.LoadAd(4);
        settle();
        assertTrue(sdk.HadCache(4));
        assertFalse(sdk.ShowOpenAd(4, "{}", GAME));
    }

    @Test
    public void adPagesSendStatisticsWithTheFields() throws Exception {
        sdk.AdPageShow(1, "{\"page\":\"shop\"}");
        sdk.AdPageClick(2, "{\"page\":\"bag\"}");
        settle();
        String sent = backend.events.toString();
        // The JSON fields passed in travel with the statistics event, so the serialized events
        // must contain both the event name and the field.
        assertTrue(sent.contains("ad_page_show") && sent.contains("\"page\":\"shop\""));
        assertTrue(sent.contains("ad_page_click") && sent.contains("\"page\":\"bag\""));
    }

    @Test
    public void loadsWithoutTheirNetworksKeyFail() throws Exception {
        // Without these keys, each of the four ad types fails to load: four loads give four
        // onAdLoadFailed and no onAdLoaded.
        settings().remove(AppConfig.IRONSOURCE_APP_KEY);
        settings().remove(AppConfig.ADCOLONY_APP_ID);
        settings().remove(AppConfig.FACEBOOK_PLACEMENT_ID);
        for (int type = 1; type <= 4; type++) {
            sdk.AddAdListener(type, GAME);
            sdk.LoadAd(type);
        }
        settle();
        assertEquals(4, count("onAdLoadFailed"));
        assertEquals(0, count("onAdLoaded"));
    }

    @Test
    public void unknownTypeIsRefused() {
        // An unknown type makes HadCache throw, while ShowAd only returns false.
        assertThrows(IllegalArgumentException.class, () -> sdk.HadCache(9));
        assertFalse(sdk.ShowAd(9, "{}", GAME));
    }

    @Test
    public void sessionEndsPastItsLifetimeOrOnCloseOrDestroy() {
        // A session that never started an ad is inactive.
        assertFalse(new AdSession(new AdContainer()).isActive());
        AdSession[] sessions = new AdSession[3];
        for (int i = 0; i < 3; i++) {
            AdInstance<Object> ad = new AdInstance<>(new Object());
            ad.lifeTime = 60;
            sessions[i] = new AdSession(new AdContainer());
            sessions[i].startAd(new AdSlot(1), ad, 0);
        }
        sessions[1].close();
        assertTrue(sessions[2].destroy());
        assertFalse(sessions[1].isActive() || sessions[2].isActive());
        assertTrue(sessions[0].isActive());
        // The lifetime is 60, so after 61 seconds of main-looper time the only session left open
        // has expired too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(sessions[0].isActive());
    }

    @Test
    public void rewardListenerRegistersUnderTheSessionItIsGiven() {
        RewardedAdView view = new RewardedAdView(ExampleHost.activity);
        AdSession session = new AdSession(new AdContainer());
        RewardListener listener = new RewardListener(view);
        // The key is read before register, and the registry entry is looked up under that value.
        int key = session.getAdWidth();
        listener.register(session);
        assertTrue(ListenerRegistry.getInstance().get(key).contains(listener));
        listener.unregister();
        assertFalse(ListenerRegistry.getInstance().get(key).contains(listener));
    }

    @Test
    public void classifierStopsRetriesOrDefersByCode() {
        ResponseClassifier classifier = new ResponseClassifier();
        PrefsStore unset = PrefsFactory.get(ExampleHost.activity, "classifier_unset");
        PrefsStore low = PrefsFactory.get(ExampleHost.activity, "classifier_low");
        low.putInt(KeyDecoder.decode(""), 24);
        // The same code 512 yields DEFER with an empty store but STOP once the store holds 24, so
        // the stored value takes part in the decision.
        assertEquals(ErrorAction.DEFER, classifier.classify(null));
        assertEquals(ErrorAction.STOP, classifier.classify(new AdInfo(216, unset)));
        assertEquals(ErrorAction.RETRY, classifier.classify(new AdInfo(112, unset)));
        assertEquals(ErrorAction.DEFER, classifier.classify(new AdInfo(512, unset)));
        assertEquals(ErrorAction.STOP, classifier.classify(new AdInfo(512, low)));
        assertEquals(ErrorAction.STOP, classifier.classify(new AdInfo(404, unset)));
    }
}
