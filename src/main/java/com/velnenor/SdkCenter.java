/*
 * Bridges calls from the Unity game to ad, share, A/B, NTP time, stats and helper services. One
 * eagerly built singleton holds the current activity, its application context, the open-ad
 * container and the UnityPlayer. OnActivityCreate sets these and OnActivityDestroy clears most of
 * them, so the methods that read them must run after OnActivityCreate. Many calls are deferred
 * through TaskRunner.post, while the show and query calls run on the caller's thread and return a
 * result directly. Game callbacks are wrapped in listener objects, and ad extras and stats arrive
 * as strings that SdkParseUtils.str2Map turns into maps.
 */
package com.velnenor;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.IronSource;
import com.velnenor.impl.ABListenerImpl;
import com.velnenor.impl.AdListenerImpl;
import com.velnenor.impl.FissionListenerImpl;
import com.velnenor.impl.NtpListenerImpl;
import com.velnenor.interf.ISdk;
import com.velnenor.interf.ISdkAbCallback;
import com.velnenor.interf.ISdkAdCallback;
import com.velnenor.interf.ISdkFissionCallback;
import com.velnenor.interf.ISdkNtpCallback;
import com.velnenor.utils.SdkNotchUtil;
import com.velnenor.utils.SdkParseUtils;
import com.velnenor.utils.SdkUtils;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AdManager;
import unnamed.AdTimesCounter;
import unnamed.AppConfig;
import unnamed.BaseAd;
import unnamed.ConfigSwitch;
import unnamed.DebugLog;
import unnamed.EventBuilder;
import unnamed.GameInitManager;
import unnamed.LoadingManager;
import unnamed.ShareManager;
import unnamed.StatsManager;
import unnamed.TaskRunner;
import unnamed.TimeSettings;
import unnamed.UserState;

public class SdkCenter implements ISdk {
    public static final String TAG = "SdkManager_Android";
    public static SdkCenter sInstance = new SdkCenter();
    /**
     * Application context, so it outlives the activity; it stays null until OnActivityCreate gets
     * a non-null activity, and GetAdTimes, GetEmail, IsUpdateUser and the Statics calls pass it as
     * it is.
     */
    private Context context;
    Activity activity;
    private ViewGroup openAdContainer;
    UnityPlayer mUnityPlayer;

    /**
     * Keys are two-element lists of [callback, type]; Arrays.asList lists compare element by
     * element, so the same callback with the same boxed type finds the same entry.
     */
    private HashMap<List<Object>, AdListenerImpl> adListenerHashMap = new HashMap<>();

    private SdkCenter() {
    }
    public void OnActivityCreate(Activity activity,final ViewGroup mBannerContainer,final  UnityPlayer mUnityPlayer) {
        this.activity = activity;
        this.openAdContainer = mBannerContainer;
        this.mUnityPlayer = mUnityPlayer;
        // With a null activity the fields are still overwritten, but context and AppConfig are
        // left as they were.
        if (activity != null) {
            context = activity.getApplicationContext();
            AppConfig.init(context);
        }
    }

    public void OnActivityDestroy(Activity activity) {
        // Only the stored activity clears state, so if a newer activity has already registered,
        // destroying an older one leaves it alone; context and mUnityPlayer are kept.
        if (activity == this.activity) {
            this.activity = null;
            openAdContainer = null;
            ShareManager.getInstance().release();
        }
    }

    public void onResume(Activity activity) {
        // IronSource is told on the caller's thread; the share check is deferred, and CheckShare
        // posts again, so the check runs in a second queued task.
        IronSource.onResume(activity);
        TaskRunner.post(()->{
            DebugLog.info(TAG, "onResume: ");
            CheckShare();
        });
    }

    public void onPause(Activity activity) {
        IronSource.onPause(activity);
    }

    // True when the activity is the only one in the top running task.
    private boolean isHomeOutActivity(Activity activity) {

        try {
            // If the activity's own class does not resolve, the method falls through to false.
            Intent i = new Intent(activity, activity.getClass());
            ResolveInfo resolveInfo = activity.getPackageManager().resolveActivity(i, 0);
            if (resolveInfo != null) {
                // Index 0 is taken as the top task; an empty list, a denied call or any other
                // Throwable is swallowed and gives false.
                List<ActivityManager.RunningTaskInfo> runningTasksInfo = ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(10);
                if (runningTasksInfo.get(0).numActivities == 1) {
                    return true;
                }
            }
        } catch (Throwable e) {
        }
        return false;
    }


    @Override
    public void AdPageClick(int type, String extraStr) {
        // Clicks are posted, but AdPageShow below runs on the caller's thread; the raw Map cast
        // accepts str2Map's result without checking its value types.
        TaskRunner.post(()->{
            DebugLog.info(TAG, "AdPageClick: " + type);
            AdManager.getInstance().getAd(type).onPageClick((Map<String, String>) (Map) SdkParseUtils.str2Map(extraStr));
        });
    }

    @Override
    public void AdPageShow(int type, String extraStr) {
        DebugLog.info(TAG, "AdPageShow: " + type);
        // There is no try here, so any exception from getAd or onPageShow reaches the caller.
        AdManager.getInstance().getAd(type).onPageShow((Map<String, String>) (Map) SdkParseUtils.str2Map(extraStr));
    }

    @Override
    public void AddAbListener(String tag, ISdkAbCallback callback) {
        // Each call wraps the callback in a new ABListenerImpl, even for a tag and callback
        // already added.
        ABListenerImpl abListenerImpl = ABListenerImpl.create(callback, tag);
        TimeSettings.getInstance().addAbListener(tag, abListenerImpl,true);
    }

    @Override
    public void RemoveAbListener(String tag, ISdkAbCallback callback) {

    }

    /**
     * Listeners are cached per callback object and ad type, so one callback can serve several
     * types. Entries are never removed, so each callback is held for the life of this singleton.
     * Synchronized: the task thread and the caller's thread both reach it.
     */
    private synchronized AdListenerImpl getAdListenerImpl(ISdkAdCallback callback, int type) {
        // The type is boxed into the key: a first call with (cb, 3) creates and stores a listener,
        // a second (cb, 3) returns that same object, and (cb, 4) creates another.
        List<Object> key = Arrays.asList(callback, type);
        AdListenerImpl adListenerImpl = adListenerHashMap.get(key);
        if (adListenerImpl == null) {
            adListenerImpl = AdListenerImpl.create(callback, type);
            adListenerHashMap.put(key, adListenerImpl);
        }
        DebugLog.debug(TAG, "AddAdListener--getAdListenerImpl: " + type + "--adListener:" + adListenerImpl.hashCode());
        return adListenerImpl;
    }

    @Override
    public void AddAdListener(int type, ISdkAdCallback callback) {
        // callback.hashCode() runs outside the try, so a null callback throws to the caller
        // instead of being caught.
        DebugLog.debug(TAG, "AddAdListener: " + type + "--sdkCallback:" + callback.hashCode());
        try {
            AdManager.getInstance().getAd(type).setListener(getAdListenerImpl(callback, type));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void AddNtpListener(ISdkNtpCallback callback) {
        // Every call registers a fresh wrapper with the NTP clock.
        NtpListenerImpl ntpListenerImpl = NtpListenerImpl.create(callback);
        TimeSettings.getInstance().getNtpClock().addListener(ntpListenerImpl);
    }

    @Override
    public void CheckShare() {
        // Callers already inside a posted task (onResume, OnGameEnter) queue this as a further
        // task, so the check runs after their own work.
        TaskRunner.post(()->{
            DebugLog.info(TAG, "CheckShare: ");
            ShareManager.getInstance().checkShare();
        });
    }

    @Override
    public void EnterShare(int jumpType) {
        TaskRunner.post(()->{
            DebugLog.info(TAG, "EnterShare: ");
            ShareManager.getInstance().enterShare(1,jumpType);
        });
    }

    @Override
    public String GetAbContent(String tag) {
        JSONObject jsonObject =  TimeSettings.getInstance().getAbContent(tag);
        // A missing A/B entry gives an empty string, so the game never receives null.
        return jsonObject==null?"":jsonObject.toString();
    }

    @Override
    public int GetAdTimes() {
        // Uses the application context, which is null before OnActivityCreate.
        return AdTimesCounter.getInstance(context).getTimes();
    }

    @Override
    public String GetBuglyId() {
        return SdkUtils.getBuglyId(context);
    }

    @Override
    public long GetCurrentNtpTime() {
        // With the "abtest" switch on, the device clock is used; otherwise the time comes from the
        // NTP clock, which HadInitNtpTime reports on.
        if (ConfigSwitch.isOn("abtest")){
            DebugLog.info(TAG, "GetCurrentNtpTime:本地时间 ");
            return System.currentTimeMillis();
        }else{
            DebugLog.info(TAG, "GetCurrentNtpTime:服务器时间 ");
            return TimeSettings.getInstance().getNtpClock().getCurrentTime();
        }
    }

    @Override
    public String GetEmail() {
        return SdkUtils.GetEmail(context);
    }

    @Override
    public boolean GetLogSwitch() {
        DebugLog.info(TAG, "GetLogSwitch: "+DebugLog.isEnabled());
        return DebugLog.isEnabled();
    }

    @Override
    public int GetNotchScreen() {
        // Passes the current activity, which is null before OnActivityCreate and after
        // OnActivityDestroy.
        return SdkNotchUtil.getNotchScreen(activity);
    }

    @Override
    public boolean HadCache(int type) {
        // Runs on the caller's thread without a try, so a failure in getAd or isLoaded reaches the
        // caller.
        boolean isLoaded = AdManager.getInstance().getAd(type).isLoaded();
        DebugLog.info(TAG, "HadCache: "+type+" "+isLoaded);
        return isLoaded;
    }

    @Override
    public boolean HadInitNtpTime() {
        return TimeSettings.getInstance().getNtpClock().isInitialized();
    }

    @Override
    public boolean IsLoadingReady() {
        return LoadingManager.getInstance().isReady();
    }

    @Override
    public boolean IsUpdateUser() {
        DebugLog.info(TAG, "IsUpdateUser: "+UserState.isUpdateUser(context));
        return UserState.isUpdateUser(context);
    }

    @Override
    public void Jump2Email() {
        TaskRunner.post(()->{
            SdkUtils.sendEmail(context);
        });
    }

    @Override
    public void Jump2EmailForReal() {
        TaskRunner.post(()->{
            SdkUtils.sendEmailForReal(context);
        });
    }

    @Override
    public void Jump2FbPage() {
        TaskRunner.post(()->{
        });
    }

    @Override
    public void Jump2GpMark() {
        TaskRunner.post(()->{
            SdkUtils.Jump2GpMark(context);
        });
    }

    @Override
    public void Jump2PrivacyCenter() {
        TaskRunner.post(()->{
            SdkUtils.Jump2PrivacyCenter(context);
        });
    }

    @Override
    public void Jump2TermsUseCenter() {
        TaskRunner.post(()->{
            SdkUtils.Jump2TermsUseCenter(context);
        });
    }

    @Override
    public boolean Load2ShowAd(int type, String statics, ISdkAdCallback callback) {
        DebugLog.debug(TAG, "Load2ShowAd: " + type);
        // Shows at once if possible; on false, including an exception caught inside ShowAd, only a
        // load is queued for a later try. Example: nothing cached, show returns false, LoadAd is
        // posted and false is returned.
        boolean succ = ShowAd(type, statics, callback);
        if (!succ) {
            LoadAd(type);
        }
        return succ;
    }

    @Override
    public void Load2ShowRewardAd(final int type, final String statics, final ISdkAdCallback callback) {
        // Unlike Load2ShowAd, everything happens in a posted task, so this method returns nothing
        // and the game learns the outcome only through the callback.
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                DebugLog.debug(TAG, "Load2ShowRewardAd: " + type);
                try {
                    // An exception here reaches the game as a show failure.
                    BaseAd baseAD = AdManager.getInstance().getAd(type);
                    baseAD.setActivity(activity);
                    baseAD.setListener(getAdListenerImpl(callback, type));
                    baseAD.loadAndShow((Map<String, String>) (Map) SdkParseUtils.str2Map(statics));
                } catch (Exception e) {
                    // Reports the exception text as the failure reason, using the same type the
                    // game asked for.
                    callback.onAdShowFailed(type, String.valueOf(e));
                }
            }
        });

    }

    @Override
    public void LoadAd(int type) {
        TaskRunner.post(()->{
            Log.d(TAG, "loadAd:" + type);
            try {
                // LoadAd and LoadRewardAd take the same steps and differ only in their log line;
                // the activity set here is null after OnActivityDestroy.
                BaseAd baseAD = AdManager.getInstance().getAd(type);
                baseAD.setActivity(activity);
                baseAD.load();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    @Override
    public void LoadRewardAd(int type) {
        TaskRunner.post(()->{
            DebugLog.debug(TAG, "loadRewardAd: " + type);
            try {
                BaseAd baseAD = AdManager.getInstance().getAd(type);
                baseAD.setActivity(activity);
                baseAD.load();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void OnGameEnter() {
        TaskRunner.post(()->{
            DebugLog.info(TAG, "OnGameEnter: ");
            // The share manager gets the activity first, then CheckShare queues the share check as
            // a separate later task.
            ShareManager.getInstance().onGameEnter(activity);
            CheckShare();
        });
    }

    @Override
    public void OnGameInit() {
        TaskRunner.post(()->{
            DebugLog.info(TAG, "OnGameInit: ");
            // Both start in one task, LoadingManager first, so the loading state exists before
            // GameInitManager.init runs; IsLoadingReady reads it.
            LoadingManager.getInstance().start(activity);
            GameInitManager.getInstance().init(activity);
        });
    }

    @Override
    public void PostAbRequest(String tag) {
        TaskRunner.post(()->{
            // The count from createAbRequest is passed straight to postAbRequest inside one task,
            // so each request is posted with its own count.
            int count = TimeSettings.getInstance().createAbRequest(tag);
            TimeSettings.getInstance().postAbRequest(count);
        });
    }

    @Override
    public void RemoveNtpListener(ISdkNtpCallback callback) {

    }

    @Override
    public void SetShareAppSwitch(boolean isAllowShareApp) {
        TaskRunner.post(()->{
            DebugLog.info(TAG, "SetShareAppSwitch: ");
            ShareManager.getInstance().setShareAppSwitch(isAllowShareApp,"赚赚");
        });
    }

    @Override
    public void SetShareListener(ISdkFissionCallback callback) {
        TaskRunner.post(()->{
            DebugLog.info(TAG, "SetShareListener: ");
            // Each call installs a new wrapper; its GameOpListener lets the share flow pause and
            // resume Unity, reading activity and mUnityPlayer when it fires rather than when it
            // was created.
            ShareManager.getInstance().setShareListener(FissionListenerImpl.create(callback, new FissionListenerImpl.GameOpListener() {
                @Override
                public void pauseGame() {
                    // The check runs on the calling thread and the UnityPlayer call runs on the UI
                    // thread; with no live activity the request is dropped, and any Throwable from
                    // Unity is only printed.
                    if (activity != null && !activity.isFinishing()) {
                        activity.runOnUiThread(() ->{
                            try {
                                if (mUnityPlayer != null) {
                                    mUnityPlayer.pause();
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        });
                    }
                }

                @Override
                public void resumeGame() {
                    if (activity != null && !activity.isFinishing()) {
                        activity.runOnUiThread(() -> {
                            try {
                                if (mUnityPlayer != null) {
                                    mUnityPlayer.resume();
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        });
                    }
                }
        }));
        });
    }

    @Override
    public boolean ShowAd(int type, String extra, ISdkAdCallback callback) {
        // Runs on the caller's thread; any exception gives false, so the game sees the same result
        // as when nothing was shown.
        DebugLog.debug(TAG, "ShowAd: " + type);
        try {
            BaseAd baseAD = AdManager.getInstance().getAd(type);
            baseAD.setActivity(activity);
            baseAD.setListener(getAdListenerImpl(callback, type));
            return baseAD.show((Map<String, String>) (Map) SdkParseUtils.str2Map(extra));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean ShowOpenAd(int type, String statics, ISdkAdCallback adCallback) {
        DebugLog.debug(TAG, "ShowOpenAd: "+type);
        try {
            BaseAd baseAD = AdManager.getInstance().getAd(type);
            baseAD.setActivity(activity);
            // Differs from ShowAd only in handing over the container from OnActivityCreate, which
            // is null after OnActivityDestroy.
            baseAD.setContainer(openAdContainer,0);
            baseAD.setListener(getAdListenerImpl(adCallback, type));

            return baseAD.show((Map<String, String>) (Map) SdkParseUtils.str2Map(statics));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean ShowRewardAd(int type, String extra, ISdkAdCallback callback) {
        DebugLog.debug(TAG, "loadRewardAd: " + type);
        try {
            // Same steps as ShowAd, with the cached listener for this callback and type.
            BaseAd baseAD = AdManager.getInstance().getAd(type);
            baseAD.setActivity(activity);
            baseAD.setListener(getAdListenerImpl(callback, type));
            return baseAD.show((Map<String, String>) (Map) SdkParseUtils.str2Map(extra));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void Statics512(String eventName, String statics) {
        // StatsManager is set up lazily from context on first use; if it still cannot be had, the
        // event is dropped without any error.
        StatsManager statsManager = StatsManager.getInstance();
        if (statsManager == null) {
            statsManager = StatsManager.init(context);
        }
        if (statsManager == null) {
            return;
        }
        EventBuilder eventBuilder = statsManager.createEvent512(eventName);
        // A null or empty property map still sends the event, only without properties.
        Map<String, String> properties = (Map) SdkParseUtils.str2Map(statics);
        if (properties != null && !properties.isEmpty()) {
            for (Map.Entry<String, String> entry : properties.entrySet()) {
                eventBuilder.put(entry.getKey(), entry.getValue());
            }
        }
        eventBuilder.send();
    }

    @Override
    public void Statics513(String event, String strInfo) {
        // Same flow as Statics512, but builds the event with createEvent513.
        StatsManager statsManager = StatsManager.getInstance();
        if (statsManager == null) {
            statsManager = StatsManager.init(context);
        }
        if (statsManager == null) {
            return;
        }
        EventBuilder eventBuilder = statsManager.createEvent513(event);
        Map<String, String> properties = (Map) SdkParseUtils.str2Map(strInfo);
        if (properties != null && !properties.isEmpty()) {
            for (Map.Entry<String, String> entry : properties.entrySet()) {
                eventBuilder.put(entry.getKey(), entry.getValue());
            }
        }
        eventBuilder.send();
    }
}
