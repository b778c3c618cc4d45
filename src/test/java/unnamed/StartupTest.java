/*
 * Robolectric tests that drive the shared SdkCenter instance through ExampleHost's start and
 * settle helpers, with the backend and ntp objects set per test for switches, events and a clock
 * offset. They check game init, A/B content and listeners, NTP time and the abtest switch, event
 * posting, JSON parsing, settings, jump intents, and several config and image helper classes. Each
 * test calls start() before touching the SDK, and calls settle() before asserting on results that
 * arrive later.
 */
package unnamed;

import static example.ExampleHost.GAME;
import static example.ExampleHost.backend;
import static example.ExampleHost.heard;
import static example.ExampleHost.ntp;
import static example.ExampleHost.settings;
import static example.ExampleHost.settle;
import static example.ExampleHost.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Insets;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.DisplayCutout;
import android.widget.ImageView;

import com.velnenor.SdkCenter;
import com.velnenor.utils.SdkParseUtils;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    /**
     * Read from the static SdkCenter.sInstance; JUnit makes a new StartupTest for each test
     * method, so every test works on that one shared object.
     */
    private final SdkCenter sdk = SdkCenter.sInstance;

    /**
     * Counts every captured log entry, whatever its tag, whose message contains INVALID_ARGUMENT.
     */
    private static long initLogs() {
        return ShadowLog.getLogs().stream().filter(l -> l.msg.contains("INVALID_ARGUMENT")).count();
    }

    /**
     * Passes when the two millisecond values differ by less than one second, which absorbs the
     * time between the SDK's reading and the test's. For example, expected 10_000 with actual
     * 10_999 passes, and 11_000 fails; the failure message shows both values.
     */
    private void assertNear(long expected, long actual) {
        assertTrue(expected + " ~ " + actual, Math.abs(expected - actual) < 1000);
    }

    @Test
    public void gameInitLoadsConfigAndStartsEachPartOnce() throws Exception {
        start();
        // An empty Unity game id is stored before init, and exactly one INVALID_ARGUMENT log is
        // expected afterwards.
        settings().putString(AppConfig.UNITY_GAME_ID, "");
        ShadowLog.setLoggable(SdkCenter.TAG, Log.DEBUG);
        sdk.OnGameInit();
        // Init is called twice on purpose; the count of one INVALID_ARGUMENT log checks that the
        // second call does not start the parts again.
        sdk.OnGameInit();
        settle();
        assertTrue(sdk.IsLoadingReady());
        assertEquals(1, initLogs());
        assertTrue(StatsManager.getInstance() != null && sdk.HadInitNtpTime());
    }

    @Test
    public void abListenerGetsTheTagsContent() throws Exception {
        start();
        // The listener is registered before the request is posted so that the answer reaches GAME.
        // heard then holds "onAbContent <tag> <content>" with the same content that GetAbContent
        // returns.
        sdk.AddAbListener("daily_bonus", GAME);
        sdk.PostAbRequest("daily_bonus");
        settle();
        String content = sdk.GetAbContent("daily_bonus");
        assertTrue(new JSONObject(content).has("coins"));
        assertTrue(heard.contains("onAbContent daily_bonus " + content));
    }

    @Test
    public void abRequestsCountWaitingTagsAndUnknownTagsGiveEmpty() throws Exception {
        start();
        TimeSettings ab = TimeSettings.getInstance();
        // createAbRequest returns how many distinct tags are waiting: a gives 1, b gives 2, and a
        // again stays at 2 because a repeated tag is not counted twice.
        assertEquals(1, ab.createAbRequest("no_such_a"));
        assertEquals(2, ab.createAbRequest("no_such_b"));
        assertEquals(2, ab.createAbRequest("no_such_a"));
        ab.postAbRequest(2);
        // After postAbRequest(2) the waiting set starts over, so the next new tag counts as 1.
        assertEquals(1, ab.createAbRequest("no_such_c"));
        sdk.AddAbListener("no_such_c", GAME);
        sdk.PostAbRequest("no_such_c");
        settle();
        // Tags the backend does not know give an empty string rather than null, both from
        // GetAbContent and in the listener's line, which then ends in a space.
        assertEquals("", sdk.GetAbContent("no_such_a"));
        assertEquals("", sdk.GetAbContent("no_such_c"));
        assertTrue(heard.contains("onAbContent no_such_c "));
    }

    @Test
    public void ntpListenerHearsTheSyncAndTimeFollowsTheServer() throws Exception {
        start();
        backend.switches.put("abtest", false);
        // With abtest off, the SDK should report server time, here one hour (3_600_000 ms) ahead
        // of the device clock.
        ntp.offsetMillis = 3_600_000;
        sdk.AddNtpListener(GAME);
        sdk.OnGameInit();
        settle();
        assertTrue(sdk.HadInitNtpTime());
        assertNear(System.currentTimeMillis() + 3_600_000, sdk.GetCurrentNtpTime());
        // Only the "onNtpSync true " prefix is checked; the rest of the line is free.
        assertTrue(heard.stream().anyMatch(l -> l.startsWith("onNtpSync true ")));
    }

    @Test
    public void abtestSwitchGivesDeviceTime() throws Exception {
        start();
        ntp.offsetMillis = 7_200_000;
        // With abtest on, the two-hour offset is ignored and device time is reported. Turning it
        // off and initialising again brings the offset back, so the switch is read anew on each
        // init.
        backend.switches.put("abtest", true);
        sdk.OnGameInit();
        settle();
        assertNear(System.currentTimeMillis(), sdk.GetCurrentNtpTime());
        assertTrue(TimeSettings.getInstance().useWallClock());
        backend.switches.put("abtest", false);
        sdk.OnGameInit();
        settle();
        assertNear(System.currentTimeMillis() + 7_200_000, sdk.GetCurrentNtpTime());
    }

    @Test
    public void staticsSendTheEventWithFieldsAndDeviceId() throws Exception {
        start();
        // Clearing first makes the two events sent below the first two entries.
        backend.events.clear();
        sdk.Statics512("level_end", "{\"level\":3,\"mode\":\"hard\"}");
        // Text that is not JSON still sends the event, with an empty fields object.
        sdk.Statics513("pay", "not json");
        settle();
        JSONObject first = backend.events.get(0), second = backend.events.get(1);
        assertEquals(512, first.getInt("type"));
        assertEquals("level_end", first.getString("name"));
        assertEquals(3, first.getJSONObject("fields").getInt("level"));
        assertEquals("hard", first.getJSONObject("fields").getString("mode"));
        assertEquals(BackendApi.deviceId(), first.getString("device"));
        assertEquals(513, second.getInt("type"));
        assertEquals(0, second.getJSONObject("fields").length());
    }

    @Test
    public void strToMapKeepsParsedValuesAndEmptiesBadText() {
        // Numbers, strings and booleans keep their JSON types (3 stays an Integer, so it equals
        // 3). A JSON array, empty text and null all give an empty map rather than throwing.
        Map<String, Object> map = SdkParseUtils.str2Map("{\"n\":3,\"s\":\"x\",\"b\":true}");
        assertEquals(3, map.get("n"));
        assertEquals("x", map.get("s"));
        assertEquals(true, map.get("b"));
        assertTrue(SdkParseUtils.str2Map("[1]").isEmpty());
        assertTrue(SdkParseUtils.str2Map("").isEmpty());
        assertTrue(SdkParseUtils.str2Map(null).isEmpty());
    }

    @Test
    public void settingsLogSwitchNotchAndUpdateUser() throws Exception {
        start();
        assertEquals("example-bugly-id", sdk.GetBuglyId());
        assertEquals("support@example.com", sdk.GetEmail());
        // GetLogSwitch follows whether SdkCenter.TAG is loggable at DEBUG: false before
        // setLoggable, true after.
        assertFalse(sdk.GetLogSwitch());
        ShadowLog.setLoggable(SdkCenter.TAG, Log.DEBUG);
        assertTrue(sdk.GetLogSwitch());
        assertEquals(0, sdk.GetNotchScreen());
        // GetNotchScreen reports 0 with no cutout and 80 once an 80-pixel top inset is set.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setDisplayCutout(new DisplayCutout(Insets.of(0, 80, 0, 0), null, null, null, null));
        assertEquals(80, sdk.GetNotchScreen());
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // Equal install and update times (1000, 1000) mean not an updated user; a later update
        // time (2000) means an updated one.
        info.firstInstallTime = info.lastUpdateTime = 1000;
        assertFalse(sdk.IsUpdateUser());
        info.lastUpdateTime = 2000;
        assertTrue(sdk.IsUpdateUser());
    }

    @Test
    public void jumpsOpenMailStoreAndPages() throws Exception {
        Activity activity = start();
        sdk.Jump2Email();
        sdk.Jump2EmailForReal();
        sdk.Jump2GpMark();
        sdk.Jump2PrivacyCenter();
        sdk.Jump2TermsUseCenter();
        settle();
        // newest first
        for (String uri : new String[]{"https://example.com/terms", "https://example.com/privacy",
                "market://details?id=" + activity.getPackageName(), "mailto:support@example.com", "mailto:support@example.com"}) {
            // Each call removes the intent it returns, so the five loop turns check five distinct
            // starts; both email jumps open the same mailto link.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(uri, intent.getDataString());
            // Every jump must carry FLAG_ACTIVITY_NEW_TASK.
            assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
    }

    @Test
    public void givenPartsWorkWhenCalled() throws Exception {
        Activity activity = start();
        AdConfig ad = new AdConfig();
        // Each config is parsed from a one-entry object and must expose that value: 7 as the max
        // count, 1 turning on both ad showing and close on tap, and "a" as the first fallback URL.
        ad.parse(0, new JSONObject("{\"\":7}"));
        assertEquals(7, ad.getMaxCount());
        VideoConfig video = new VideoConfig();
        video.parse(0, new JSONObject("{\"\":1}"));
        assertTrue(video.isShowAd() && video.isCloseOnTap());
        UrlListConfig urls = new UrlListConfig();
        urls.parse(0, new JSONObject("{\"\":\"a\"}"));
        assertEquals("a", urls.getFallbackUrls()[0]);
        // Two DeviceIdentity objects for the same activity must give equal tokens, so the token is
        // stable across instances.
        assertEquals(new DeviceIdentity(activity).getDeviceToken(), new DeviceIdentity(activity).getDeviceToken());
    }

    @Test
    public void imageTargetFactoryBuildsTargetsForBitmapsAndDrawablesOnly() throws Exception {
        ImageView view = new ImageView(start());
        ImageTargetFactory factory = new ImageTargetFactory();
        // Bitmap and Drawable targets wrap the given view; any other class, such as String, makes
        // buildTarget throw IllegalArgumentException.
        assertSame(view, factory.buildTarget(view, Bitmap.class).getView());
        assertSame(view, factory.buildTarget(view, Drawable.class).getView());
        assertThrows(IllegalArgumentException.class, () -> factory.buildTarget(view, String.class));
    }
}
