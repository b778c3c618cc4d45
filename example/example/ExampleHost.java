/*
 * Drives the SDK end to end inside a Robolectric JVM. start() brings up the two loopback servers
 * on first use, writes their addresses and fixed keys into the application meta-data, then builds
 * a fresh Activity with a FrameLayout content view and hands both to SdkCenter.sInstance. run()
 * reads the calls file line by line, picks an SdkCenter method by each line's first word, builds
 * its arguments with arguments() and invokes it reflectively. After each call, settle() pumps
 * TaskRunner and the main looper so the callbacks the call triggers reach Game, which prints them
 * and appends them to heard before the return value is printed.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import backend.BackendServer;
import backend.NtpResponder;

import com.unity3d.player.UnityPlayer;
import com.velnenor.SdkCenter;
import com.velnenor.interf.ISdkAbCallback;
import com.velnenor.interf.ISdkAdCallback;
import com.velnenor.interf.ISdkFissionCallback;
import com.velnenor.interf.ISdkNtpCallback;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppConfig;
import unnamed.TaskRunner;

/**
 * The game's part, with Robolectric as the Android host: builds an Activity and the ad container,
 * starts the backend and NTP stand-ins on loopback, sets the host's settings, then calls SdkCenter
 * by method name, one call a line of the calls file (-Dcalls=FILE), printing what each call
 * returns and each callback the game receives. Tests use the same host.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    /**
     * Static, so only the first start() in the JVM creates it and every later start() reuses it.
     */
    public static BackendServer backend;
    public static NtpResponder ntp;
    /**
     * The port start(0) returned, kept so later start() calls, which skip creating the servers,
     * still write the same address into the settings.
     */
    private static int backendPort;
    private static int ntpPort;
    public static Activity activity;
    public static FrameLayout container;
    public static UnityPlayer player;
    /**
     * Every callback line in arrival order, e.g. "onAdLoaded 1"; start() clears it, so it only
     * holds what the current activity's SDK delivered.
     */
    public static final List<String> heard = Collections.synchronizedList(new ArrayList<>());
    /**
     * The one instance passed for every callback parameter except ISdkAdCallback.
     */
    public static final Game GAME = new Game();
    /** The game's ad callbacks, one for each ad type. */
    private static final Map<Integer, Game> adGames = new HashMap<>();

    /** The game's callbacks: each one is printed and kept in heard. */
    public static class Game implements ISdkAdCallback, ISdkAbCallback, ISdkNtpCallback, ISdkFissionCallback {
        private void hear(Object... words) {
            StringBuilder line = new StringBuilder();
            for (Object word : words) {
                // Puts a space only between words, e.g. ("onNtpSync", true, 5) gives "onNtpSync
                // true 5"; append(Object) turns a null word into "null".
                line.append(line.length() == 0 ? "" : " ").append(word);
            }
            System.out.println("  game heard: " + line);
            heard.add(line.toString());
        }

        @Override public void onAdLoaded(int type) { hear("onAdLoaded", type); }
        @Override public void onAdLoadFailed(int type, String error) { hear("onAdLoadFailed", type, error); }
        @Override public void onAdShowed(int type) { hear("onAdShowed", type); }
        @Override public void onAdClicked(int type) { hear("onAdClicked", type); }
        @Override public void onAdClosed(int type) { hear("onAdClosed", type); }
        @Override public void onAdShowFailed(int type, String error) { hear("onAdShowFailed", type, error); }
        @Override public void onAdRewarded(int type) { hear("onAdRewarded", type); }
        @Override public void onAbContent(String tag, String content) { hear("onAbContent", tag, content); }
        @Override public void onNtpSync(boolean success, long currentTime) { hear("onNtpSync", success, currentTime); }
        @Override public void showShareReward(int type, double amount) { hear("showShareReward", type, amount); }

        @Override
        public void onFissionSwitchStateChange(boolean fissionEnabled, boolean withdrawEnabled, int type, double minimum) {
            hear("onFissionSwitchStateChange", fissionEnabled, withdrawEnabled, type, minimum);
        }
    }

    /** The host app's meta-data, where the SDK reads its settings. */
    public static Bundle settings() {
        ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
        // metaData is null when the manifest declares none; storing the new Bundle on the
        // ApplicationInfo makes every later call return that same Bundle.
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        return info.metaData;
    }

    public static Activity start() throws Exception {
        // Servers start once per JVM; later calls skip this block and reuse the saved ports.
        if (backend == null) {
            backend = new BackendServer();
            backendPort = backend.start(0);
            ntp = new NtpResponder();
            ntpPort = ntp.start(0);
        }
        Bundle settings = settings();
        // Written before OnActivityCreate so the loopback addresses are already in the meta-data
        // when the SDK starts.
        settings.putString(AppConfig.SERVER_URL, "http://127.0.0.1:" + backendPort);
        settings.putString(AppConfig.NTP_HOST, "127.0.0.1");
        settings.putString(AppConfig.NTP_PORT, String.valueOf(ntpPort));
        settings.putString(AppConfig.IRONSOURCE_APP_KEY, "example-ironsource-key");
        settings.putString(AppConfig.ADCOLONY_APP_ID, "example-adcolony-app");
        settings.putString(AppConfig.ADCOLONY_ZONE_ID, "example-adcolony-zone");
        settings.putString(AppConfig.FACEBOOK_PLACEMENT_ID, "example-native-placement");
        settings.putString(AppConfig.UNITY_GAME_ID, "example-game");
        settings.putString(AppConfig.BUGLY_ID, "example-bugly-id");
        settings.putString(AppConfig.SUPPORT_EMAIL, "support@example.com");
        settings.putString(AppConfig.PRIVACY_URL, "https://example.com/privacy");
        settings.putString(AppConfig.TERMS_URL, "https://example.com/terms");
        // Cleared before the SDK is created so heard only holds callbacks from this start onward.
        heard.clear();
        // setup() takes the activity through create, start, resume and visible before it is used.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        player = new UnityPlayer();
        SdkCenter.sInstance.OnActivityCreate(activity, container, player);
        return activity;
    }

    /** Runs the background tasks and the main looper, delayed posts included, until both are quiet. */
    public static void settle() throws InterruptedException {
        // Stops only after two rounds in a row find the main looper empty before running it, e.g.
        // busy, idle, idle ends after three rounds; a busy round resets the count because the
        // looper tasks it ran may queue more background work.
        for (int quiet = 0; quiet < 2; ) {
            // Waits up to 20 seconds for TaskRunner to reach the marker; the await result is
            // ignored, so a timeout just moves on to the looper.
            CountDownLatch drained = new CountDownLatch(1);
            TaskRunner.post(drained::countDown);
            drained.await(20, TimeUnit.SECONDS);
            // Read before running the looper: a zero next-task time means nothing was queued on
            // the main looper at this point.
            boolean idle = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero();
            // Runs every queued main-looper task, advancing the paused clock through delayed ones
            // too.
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
            quiet = idle ? quiet + 1 : 0;
        }
    }

    @Test
    public void run() throws Exception {
        String calls = System.getProperty("calls", "example/sample.calls");
        start();
        for (String line : Files.readAllLines(Paths.get(calls))) {
            // Blank lines and lines starting with # are skipped.
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            // The first whitespace-separated word names the method, e.g. "LoadAd 1" gives
            // "LoadAd".
            String name = line.trim().split("\\s+", 2)[0];
            // Takes the first public method with that name in getMethods order, which the JDK
            // leaves unspecified, so overloads are ambiguous; a name matching no method skips the
            // line with no output.
            for (Method method : SdkCenter.class.getMethods()) {
                if (method.getName().equals(name)) {
                    System.out.println("> " + line.trim());
                    Object result = method.invoke(SdkCenter.sInstance, arguments(method, line.trim()));
                    // Settled before printing so the callbacks the call triggered appear above its
                    // returned line.
                    settle();
                    if (method.getReturnType() != void.class) {
                        System.out.println("  returned: " + result);
                    }
                    break;
                }
            }
        }
        backend.stop();
        ntp.stop();
    }

    /** The call's words in the method's parameter types; the game's callback and activity fill their own. */
    private static Object[] arguments(Method method, String line) {
        // Only primitive and String parameters take words from the line; callbacks and the
        // activity are filled in without text.
        Class<?>[] types = method.getParameterTypes();
        int words = 0;
        for (Class<?> type : types) {
            words += type.isPrimitive() || type == String.class ? 1 : 0;
        }
        // Splitting into words + 1 pieces keeps spaces in the last text argument, e.g. ShowAd(int,
        // String, ISdkAdCallback) counts 2 words, so "ShowAd 1 a b" gives ["ShowAd", "1", "a b"];
        // a line with too few words makes given[word++] throw ArrayIndexOutOfBoundsException.
        String[] given = line.split("\\s+", words + 1);
        Object[] args = new Object[types.length];
        for (int i = 0, word = 1; i < types.length; i++) {
            Class<?> type = types[i];
            String value = type.isPrimitive() || type == String.class ? given[word++] : null;
            // An ISdkAdCallback gets the Game kept for the ad type in args[0], so "AddAdListener
            // 1" and "ShowAd 1 x" share one Game while type 2 gets another; this needs the first
            // parameter to be an int.
            args[i] = type == int.class ? Integer.valueOf(value)
                    : type == long.class ? Long.valueOf(value)
                    : type == boolean.class ? Boolean.valueOf(value)
                    : type == String.class ? value
                    : type == Activity.class ? activity
                    : type == ISdkAdCallback.class ? adGames.computeIfAbsent((Integer) args[0], t -> new Game())
                    : GAME;
        }
        return args;
    }
}
