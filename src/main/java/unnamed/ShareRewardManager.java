/*
 * Coordinates share, reward and withdraw dialogs for one attached Activity through a lazily
 * created singleton. Reward and state events from ShareManager arrive through two listeners. Each
 * event is re-posted to a main-looper Handler and then turned into a dialog that is queued in
 * DialogQueue. Withdraw outcomes go out to the static WithdrawResultListener list and to an
 * optional FissionCallback that pauses, resumes and rewards the game. attach() must run first,
 * because most entry points return early while activity is null, and posting needs the handler
 * that attach creates. Daily values in PrefsStore decide when the rating prompt and the share
 * result dialog may appear.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalvono.share.R;
import com.jalvono.share.StringDecryptor;
import com.tools.show.widget.RatingDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 分享奖励管理器
 * <p>
 * 负责协调分享功能，管理各种奖励弹窗的显示，并处理奖励与提现流程。
 */
public class ShareRewardManager {

    /**
     * Log tag, the PrefsStore file name, and its keys. The last-time and launch-count keys form a
     * per-day launch counter. The popup-time key marks when a share result or rating prompt was
     * last shown. The cached-balance key keeps the balance shown by the previous withdraw dialog.
     */
    private static final String TAG = StringDecryptor.decrypt("");
    private static final String PREFS_NAME = StringDecryptor.decrypt("");
    private static final String KEY_LAST_TIME = StringDecryptor.decrypt("");
    private static final String KEY_LAUNCH_COUNT = StringDecryptor.decrypt("");
    private static final String KEY_CACHED_BALANCE = StringDecryptor.decrypt("");
    private static final String KEY_LAST_POPUP_TIME = StringDecryptor.decrypt("");


    /**
     * Written only in requestReward, just before a balance query is issued. A value of 0 means no
     * query has been made yet, and the interval check is then skipped.
     */
    private long lastClaimTime; // 上次尝试领取奖励的时间戳
    /**
     * attach() lowers this to 2 seconds when DebugLog is enabled.
     */
    private long minIntervalMs = 20 * 1000L; // 两次尝试领取奖励之间的最小间隔

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile ShareRewardManager sInstance;

    private Activity activity;
    private PrefsStore prefs;
    private FissionCallback callback;
    /**
     * Changed only through setLoggedIn. It gates isRewardAvailable, isLoggedInAndReady and the
     * scheduling of game pause and resume.
     */
    private boolean loggedIn;

    /**
     * Set to true in tryClaimReward and never reset, so a singleton requests at most one task
     * check in its lifetime.
     */
    private boolean claimAttempted; // 是否已请求过任务检查，只请求一次

    private Handler handler;
    private ShareRewardListener rewardListener;
    private StateListener stateListener;
    /**
     * The unrewarded balance of whichever reward dialog onRewardsLoaded last chose.
     * onWithdrawResult reads it on success, passes it to the callback and zeroes it.
     */
    private double pendingReward = 0;

    /**
     * Static and shared by every caller. addListener and removeListener recreate it if it was set
     * to null. onWithdrawResult iterates it directly.
     */
    public static List<WithdrawResultListener> listeners = new ArrayList<>();

    /**
     * Listeners are registered as soon as the singleton is built. Until attach() sets the activity
     * and the handler, every callback they post is dropped by postDelayedSafely.
     */
    private ShareRewardManager() {
        initListeners();
    }

    /**
     * Pattern used by formatMoney for every displayed amount.
     */
    private static final DecimalFormat moneyFormat = new DecimalFormat(StringDecryptor.decrypt(""));

    private void initListeners() {

        // 初始化对分享结果的监听器
        rewardListener = new ShareRewardListener() {
            @Override
            public void onTaskCompleted(final ShareTaskInfo taskInfo) {
                ShareRewardManager.this.postToHandler(() -> dispatchTask(taskInfo));
            }

            @Override
            public void onWithdrawResult(final boolean success, final int rewardType, final String message) {
                ShareRewardManager.this.postToHandler(() -> dispatchWithdraw(success, rewardType, message));
            }

            private void dispatchWithdraw(final boolean success, final int rewardType, final String message) {
                ShareRewardManager.this.onWithdrawResult(success, rewardType, message);
            }

            @Override
            public void onFissionStateChanged(final boolean enabled) {
                // Not posted to the handler, so FissionCallback is called on whatever thread
                // ShareManager uses. The enabled argument is ignored, and both flags are read
                // again from ShareManager.
                ShareRewardManager.this.notifyFissionState();
            }

            @Override
            public void onRewardsLoaded(final Map<Integer, RewardBalanceInfo> balances) {
                ShareRewardManager.this.postToHandler(() -> dispatchRewards(balances));
            }

            private void dispatchTask(final ShareTaskInfo taskInfo) {
                ShareRewardManager.this.onTaskCompleted(taskInfo);
            }

            private void dispatchRewards(final Map<Integer, RewardBalanceInfo> balances) {
                ShareRewardManager.this.onRewardsLoaded(balances);
            }
        };


        stateListener = new StateListener() {
            @Override
            public void onShareStarted() {
                // Only the first share started on a given day shows the result dialog. Writing the
                // popup time here also blocks the rating prompt for the rest of that day, because
                // tryShowRatePrompt checks the same key.
                if (ShareRewardManager.this.prefs != null && !TimeFormatter.isToday(ShareRewardManager.this.prefs.getLong(KEY_LAST_POPUP_TIME, 0L))) {
                    ShareRewardManager.this.prefs.putLong(KEY_LAST_POPUP_TIME, System.currentTimeMillis());
                    // After a 1 s delay, the dialog is queued through DialogQueue rather than
                    // shown directly, so it waits its turn behind other dialogs.
                    ShareRewardManager.this.postDelayedSafely(this::enqueueShareResult, 1000L);
                }

            }

            private void enqueueShareResult() {
                ShareRewardManager.this.enqueueDialog(ShareResultDialog.class, this::showShareResult);
            }

            private void showShareResult() {
                final ShareResultDialog dialog = new ShareResultDialog(ShareRewardManager.this.activity);
                // The amounts shown are the minimum withdraw (from config, or 50.0 without one)
                // and the fixed invite bonus of 7.0, both passed through formatMoney.
                dialog.setAmounts(formatMoney(ShareRewardManager.this.getMinimumWithdraw()), formatMoney(ShareRewardManager.this.getInviteBonusAmount()));
                dialog.show();
            }

            @Override
            public void onShareFailed(final int code, final String message) {
                ShareRewardManager.this.postToHandler(this::showShareFailedToast);
            }

            private void showShareFailedToast() {
                ShareRewardManager.this.showToast(ShareRewardManager.this.activity.getString(R.string.share_fis_share_failed));
            }
        };

        // attach() registers these same listener objects with ShareManager a second time. detach()
        // removes each of them once.
        ShareManager.getInstance().addRewardListener(this.rewardListener);
        ShareManager.getInstance().addStateListener(this.stateListener);
    }


    /**
     * Lazy singleton with double-checked locking. Only the first caller enters the synchronized
     * block to construct it.
     */
    public static ShareRewardManager getInstance() {
        if (sInstance == null) {
            synchronized (ShareRewardManager.class) {
                if (sInstance == null) {
                    sInstance = new ShareRewardManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Only event type 1 does anything. Its value is used as the reward type for the withdraw
     * dialog: 3 comes from openWithdraw and 2 from reopenWithdrawDialog. Any other type falls to
     * break and is ignored.
     */
    public void onTaskEvent(int taskEventType, int value) {
        switch (taskEventType) {
            case 1:
                tryShowWithdrawDialog(value);
            default:
                break;
        }
    }


    /**
     * Prepends a decrypted prefix to the number formatted by the shared moneyFormat.
     */
    public static String formatMoney(double amount) {
        return StringDecryptor.decrypt("") + moneyFormat.format(amount);
    }


    /**
     * Fixed amounts used in the invite share title and in the share result dialog.
     */
    public double getInviteBaseAmount() {
        return 6.0;
    }

    public double getInviteBonusAmount() {
        return 7.0;
    }

    /**
     * 打开提现弹窗（类型 3）。
     */
    public void openWithdraw() {
        String methodName = StringDecryptor.decrypt("");
        // 如果 Activity 未附加，则中止
        if (!this.hasActivity()) {
            return;
        }
        // Requests the withdraw dialog with reward type 3. A successful type-3 withdraw later
        // reopens the dialog as type 2 via reopenWithdrawDialog.
        this.onTaskEvent(1, 3);
        if (DebugLog.isEnabled()) {
            DebugLog.d(TAG, methodName + StringDecryptor.decrypt(""));
        }
    }

    /**
     * 由外部调用以触发完整的检查序列。
     */
    public void runDelayedChecks() {
        // 依次延迟执行：领取奖励、评分提示、查询奖励
        this.postDelayedSafely(this::tryClaimReward, 100L);
        this.postDelayedSafely(this::tryShowRatePrompt, 200L);
        this.postDelayedSafely(this::tryTriggerRewardNow, 300L);
    }


    public void reportShareEvent(int eventType) {
        final String methodName = StringDecryptor.decrypt("");
        if (!this.hasActivity()) {
            return;
        }
        if (DebugLog.isEnabled()) {
            DebugLog.d(TAG, methodName + StringDecryptor.decrypt("") + eventType);
        }
        // The event is forwarded only when withdraw is enabled and the user is logged in.
        // Otherwise it is only logged.
        if (isRewardAvailable()) {
            ShareManager.getInstance().reportEvent(eventType);
            if (DebugLog.isEnabled()) {
                DebugLog.d(TAG, methodName + StringDecryptor.decrypt(""));
            }
        } else {
            if (DebugLog.isEnabled()) {
                DebugLog.d(TAG, methodName + StringDecryptor.decrypt(""));
            }
        }
    }

    /**
     * Pushes the current fission and withdraw state immediately, so a newly set callback starts in
     * sync without waiting for a state change.
     */
    public void setCallback(FissionCallback callback) {
        this.callback = callback;
        notifyFissionState();
    }

    /**
     * Removes every entry equal to the listener, not just the first match. A null listener is
     * ignored.
     */
    public void removeListener(WithdrawResultListener listener) {
        if (listener == null) {
            return;
        }
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        Iterator<WithdrawResultListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            WithdrawResultListener existing = iterator.next();
            if (existing != null && existing.equals(listener)) {
                iterator.remove();
            }
        }
    }

    /**
     * Ignores null, and ignores listeners that are already present according to equals, so a
     * listener is never notified twice per result.
     */
    public void addListener(WithdrawResultListener listener) {
        if (listener == null) {
            return;
        }
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        for (WithdrawResultListener existing : listeners) {
            if (existing != null && existing.equals(listener)) {
                return;
            }
        }
        listeners.add(listener);
    }

    /**
     * 由外部调用以附加到Activity。
     *
     * @param activity The host activity of the application.
     */
    public void attach(final Activity activity) {
        this.activity = activity;
        // Each attach creates a fresh main-looper Handler. Dialogs, toasts and the staggered
        // checks all post through it.
        this.handler = new Handler(Looper.getMainLooper());
        this.prefs = PrefsFactory.get(activity, PREFS_NAME);
        ShareManager.getInstance().addRewardListener(this.rewardListener);
        ShareManager.getInstance().addStateListener(this.stateListener);

        // 每天重置启动次数
        if (!TimeFormatter.isToday(prefs.getLong(KEY_LAST_TIME, 0L))) {
            prefs.putLong(KEY_LAST_TIME, System.currentTimeMillis());
            prefs.putInt(KEY_LAUNCH_COUNT, 0);
        }

        int launchCount = prefs.getInt(KEY_LAUNCH_COUNT, 0);
        prefs.putInt(KEY_LAUNCH_COUNT, ++launchCount);

        if (DebugLog.isEnabled()) {
            minIntervalMs = 2 * 1000L;
        }
    }

    /**
     * Called by the external system to notify of a change in login status.
     *
     * @param loggedIn Whether the user is logged in.
     * @param source   The source of the callback for tracking.
     */
    public void setLoggedIn(final boolean loggedIn, final String source) {
        // Only records the state and logs it. Changing login state does not trigger any checks on
        // its own.
        if (this.loggedIn != loggedIn) {
            this.loggedIn = loggedIn;
            if (DebugLog.isEnabled()) {
                DebugLog.i(TAG, StringDecryptor.decrypt("") + loggedIn + StringDecryptor.decrypt("") + source);
            }
        }
    }

    /**
     * 外部调用以取消附加监听器。
     */
    public void detach() {
        // Stops ShareManager events, drops the game callback, cancels pending posts and clears the
        // activity. prefs is kept, so recordPopupShown still writes after detach.
        ShareManager.getInstance().removeRewardListener(this.rewardListener);
        ShareManager.getInstance().removeStateListener(this.stateListener);

        this.callback = null;

        // 先移除所有待执行的消息和回调，再置空 Handler
        try {
            if (handler != null) {
                // A null token clears every pending runnable and message. This includes staggered
                // checks, queued dialog shows already posted through postToHandler, and a delayed
                // withdraw reopen.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.activity = null;

    }

    /**
     * 如果激活，则显示 Toast 消息。
     *
     * @param message The message to display.
     */
    private void showToast(final String message) {
        // Only show toast if activity is available and message is not empty
        if (hasActivity() && !TextUtils.isEmpty(message)) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }

    }

    // --- Public Methods for UI Interaction ---


    public boolean submitReward(RewardBalanceInfo balanceInfo) {
        final String methodName = StringDecryptor.decrypt("");
        if (!this.hasActivity()) {
            return false;
        }
        if (balanceInfo == null) {
            return false;
        }
        if (!NetworkUtils.isNetworkConnected(this.activity)) {
            showToast(this.activity.getResources().getString(R.string.ji_network_tip));
            return false;
        }
        // The loading indicator is also what makes tryClaimReward, tryShowRatePrompt and
        // requestReward back off while it is visible.
        DialogQueue.getInstance().showLoading(this.activity, 5000L);
        ShareManager.getInstance().withdraw(balanceInfo);
        if (DebugLog.isEnabled()) {
            DebugLog.d(TAG, methodName + StringDecryptor.decrypt("") + balanceInfo.toString());
        }
        return true;
    }

    public void reportRewardEvent(int eventType) {
        final String methodName = StringDecryptor.decrypt("");
        if (!this.hasActivity()) {
            return;
        }
        if (DebugLog.isEnabled()) {
            DebugLog.d(TAG, methodName + StringDecryptor.decrypt("") + eventType);
        }
        // The event is forwarded with a 2 s loading indicator only when withdraw is enabled and
        // the user is logged in.
        if (this.isRewardAvailable()) {
            DialogQueue.getInstance().showLoading(this.activity, 2000L);
            ShareManager.getInstance().reportRewardEvent(eventType);
            if (DebugLog.isEnabled()) {
                DebugLog.d(TAG, methodName + StringDecryptor.decrypt(""));
            }
        } else {
            if (DebugLog.isEnabled()) {
                DebugLog.d(TAG, methodName + StringDecryptor.decrypt(""));
            }
        }
    }

    public void requestFissionData() {
        final String methodName = StringDecryptor.decrypt("");
        if (!this.hasActivity()) {
            return;
        }
        if (DebugLog.isEnabled()) {
            DebugLog.d(TAG, methodName);
        }
        if (!NetworkUtils.isNetworkConnected(this.activity)) {
            showToast(this.activity.getResources().getString(R.string.ji_network_tip));
            return;
        }
        // Makes no ShareManager call itself. It shows a loading indicator with a 5 s timeout, and
        // the timeout's callback posts the server-no-response toast.
        DialogQueue.getInstance().showLoadingWithTimeout(this.activity, 5000L, this::scheduleNoResponseToast);
        if (DebugLog.isEnabled()) {
            DebugLog.d(TAG, methodName + StringDecryptor.decrypt(""));
        }
    }

    public void shareInvite() {
        String methodName = StringDecryptor.decrypt("");
        // 如果 Activity 未附加，则中止
        if (!this.hasActivity()) {
            return;
        }
        if (DebugLog.isEnabled()) {
            DebugLog.d(TAG, methodName);
        }
        if (!NetworkUtils.isNetworkConnected(activity)) {
            showToast(activity.getResources().getString(R.string.ji_network_tip));
            return;
        }
        // Builds the share text from a string resource filled with the formatted invite base (6.0)
        // and bonus (7.0) amounts.
        String concatString = activity.getString(R.string.share_fis_share_title, formatMoney(this.getInviteBaseAmount()), formatMoney(this.getInviteBonusAmount()));
        DialogQueue.getInstance().showLoading(activity, 1500L);
        ShareManager.getInstance().share(this.activity, concatString);
        if (DebugLog.isEnabled()) {
            DebugLog.d(TAG, methodName + StringDecryptor.decrypt(""));
        }
    }

    /**
     * synchronized, and stops ShareManager only while an Activity is attached.
     */
    public synchronized void onStop() {
        String methodName = StringDecryptor.decrypt("");
        // 如果 Activity 未附加，则中止
        if (!this.hasActivity()) {
            return;
        }

        ShareManager.getInstance().stop();

        if (DebugLog.isEnabled()) {
            DebugLog.d(TAG, methodName + StringDecryptor.decrypt(""));
        }
    }

    /**
     * 获取提现的最低阈值
     *
     * @return The minimum withdrawal balance.
     */
    public double getMinimumWithdraw() {
        // Falls back to 50.0 when ShareManager has no withdraw config yet.
        WithdrawConfig withdrawConfig = ShareManager.getInstance().getWithdrawConfig();
        if (withdrawConfig != null) {
            return withdrawConfig.getMinimumWithdrawBalance();
        }
        return 50.0;
    }

    /**
     * 请求一次任务检查（每个实例只请求一次）
     */
    private boolean tryClaimReward() {
        String methodName = StringDecryptor.decrypt("");
        // 先决条件：必须附加到 Activity
        if (!this.hasActivity()) {
            return false;
        }

        // Guards run in a fixed order: withdraw available, no dialog showing, no loading
        // indicator, no earlier attempt. The first guard that fails returns false without
        // consuming the single attempt.
        if (isRewardAvailable()) {
            if (this.isDialogShowing()) {
                if (DebugLog.isEnabled()) {
                    DebugLog.d(TAG, methodName + StringDecryptor.decrypt(""));
                }
                return false;
            }
            DialogQueue dialogQueue = DialogQueue.getInstance();
            if (dialogQueue.isLoading()) {
                if (DebugLog.isEnabled()) {
                    DebugLog.d(TAG, methodName + StringDecryptor.decrypt(""));
                }
                return false;
            }
            if (claimAttempted) {
                if (DebugLog.isEnabled()) {
                    DebugLog.d(TAG, methodName + StringDecryptor.decrypt(""));
                }
                return false;
            }
            // Marked before the request, so even a request that returns false is never retried by
            // this instance.
            claimAttempted = true;
            boolean requested = ShareManager.getInstance().requestTaskCheck();
            if (DebugLog.isEnabled()) {
                DebugLog.d(TAG, methodName + StringDecryptor.decrypt(""));
            }
            return requested;
        } else {
            if (DebugLog.isEnabled()) {
                DebugLog.d(TAG, methodName + StringDecryptor.decrypt(""));
            }
        }
        return false;
    }

    /**
     * 满足启动次数且今天未弹过时，显示评分提示
     */
    private boolean tryShowRatePrompt() {
        String methodName = StringDecryptor.decrypt("");
        // 先决条件：必须附加到 Activity
        if (!this.hasActivity()) {
            return false;
        }
        if (isLoggedInAndReady()) {
            if (this.isDialogShowing()) {
                if (DebugLog.isEnabled()) {
                    DebugLog.d(TAG, methodName + StringDecryptor.decrypt(""));
                }
                return false;
            }
            DialogQueue dialogQueue = DialogQueue.getInstance();
            if (dialogQueue.isLoading()) {
                if (DebugLog.isEnabled()) {
                    DebugLog.d(TAG, methodName + StringDecryptor.decrypt(""));
                }
                return false;
            }

            // The prompt needs at least 2 launches today and no popup recorded today. Example: a
            // launch count of 1 never shows it. A count of 3 with the last popup yesterday shows
            // it.
            int launchCount = prefs.getInt(KEY_LAUNCH_COUNT, 0);
            boolean outsideTimeWindow = !TimeFormatter.isToday(prefs.getLong(KEY_LAST_POPUP_TIME, 0L));
            boolean shouldShow = launchCount >= 2 && outsideTimeWindow;
            if (DebugLog.isEnabled()) {
                DebugLog.d(TAG, methodName + StringDecryptor.decrypt("") + launchCount + StringDecryptor.decrypt("") + outsideTimeWindow + StringDecryptor.decrypt("") + shouldShow);
            }
            if (shouldShow) {
               // Shown directly, not through DialogQueue. Every button records the popup time,
               // which limits the prompt to once a day. The negative button also opens the type-3
               // withdraw dialog.
               new RatingDialog(activity).showPrompt(new RatingDialog.Callback() {
                    @Override
                    public void onPositive() {
                        EventTracker.trackPositive();
                        recordPopupShown();
                    }

                    @Override
                    public void onNegative() {
                        EventTracker.trackNegative();
                        recordPopupShown();
                        ShareRewardManager.getInstance().openWithdraw();
                    }

                    @Override
                    public void onNeutral() {
                        recordPopupShown();
                    }
                });
                return true;
            } else {
                if (DebugLog.isEnabled()) {
                    DebugLog.d(TAG, methodName + StringDecryptor.decrypt(""));
                }
            }
        } else {
            if (DebugLog.isEnabled()) {
                DebugLog.d(TAG, methodName + StringDecryptor.decrypt(""));
            }
        }
        return false;
    }

    /**
     * Public so other code can mark today's popup slot as used. It does nothing before attach()
     * has loaded prefs.
     */
    public void recordPopupShown() {
        if (prefs != null) {
            prefs.putLong(KEY_LAST_POPUP_TIME, System.currentTimeMillis());
        }
    }

    /**
     * Used by runDelayedChecks, so balance queries from that path always honour minIntervalMs.
     */
    private boolean tryTriggerRewardNow() {
        return requestReward(true);
    }

    /**
     * 查询奖励余额
     *
     * @param checkInterval 是否检查与上次请求的最小间隔
     * @return true 表示已发起请求
     */
    private boolean requestReward(boolean checkInterval) {
        String methodName = StringDecryptor.decrypt("");
        // 先决条件：必须附加到 Activity
        if (!this.hasActivity()) {
            return false;
        }
        if (isLoggedInAndReady()) {
            if (this.isDialogShowing()) {
                if (DebugLog.isEnabled()) {
                    DebugLog.d(TAG, methodName + StringDecryptor.decrypt(""));
                }
                return false;
            }
            if (DialogQueue.getInstance().isLoading()) {
                if (DebugLog.isEnabled()) {
                    DebugLog.d(TAG, methodName + StringDecryptor.decrypt(""));
                }
                return false;
            }
            // Example: with minIntervalMs at 20000 and the last query 15 s ago, 15000 <= 20000 and
            // the query is skipped. Math.abs also blocks a query when the clock has moved
            // backwards by less than the interval.
            if (checkInterval) {
                if (lastClaimTime != 0) {
                    long timeSinceLastClaim = System.currentTimeMillis() - lastClaimTime;
                    if (Math.abs(timeSinceLastClaim) <= minIntervalMs) {
                        if (DebugLog.isEnabled()) {
                            DebugLog.d(TAG, methodName + StringDecryptor.decrypt("") + minIntervalMs / 1000.0 + StringDecryptor.decrypt("") + timeSinceLastClaim / 1000.0 + StringDecryptor.decrypt(""));
                        }
                        return false; // 未满足间隔时间
                    }
                }
            } else if (DebugLog.isEnabled()) {
                DebugLog.d(TAG, methodName + StringDecryptor.decrypt(""));
            }

            // The timestamp is recorded before the query is sent. The balances arrive
            // asynchronously through onRewardsLoaded.
            this.lastClaimTime = System.currentTimeMillis();
            ShareManager.getInstance().queryRewardBalances();
            if (DebugLog.isEnabled()) {
                DebugLog.d(TAG, methodName + StringDecryptor.decrypt(""));
            }
            return true;
        }
        if (DebugLog.isEnabled()) {
            DebugLog.d(TAG, methodName + StringDecryptor.decrypt(""));
        }
        return false;
    }

    /**
     * 检查用户是否已登录且分享裂变功能已开启。
     *
     * @return 如果用户已登录且功能已开启，则为True。
     */
    private boolean isLoggedInAndReady() {
        String method = StringDecryptor.decrypt("");
        // Gates invite, special and withdraw-dialog flows. It differs from isRewardAvailable,
        // which checks withdraw enablement instead of fission.
        boolean fissionEnabled = ShareManager.getInstance().isFissionEnabled();
        boolean available = fissionEnabled && loggedIn;

        if (!available && DebugLog.isEnabled()) {
            DebugLog.d(TAG, method + StringDecryptor.decrypt("") + loggedIn + StringDecryptor.decrypt("") + fissionEnabled);
        }
        return available;
    }

    /**
     * 提现弹窗关闭后恢复游戏并重新执行检查
     */
    private void onWithdrawClosed() {
        // Closing a withdraw dialog resumes the game and reruns the staggered checks. The task
        // check will not repeat, because claimAttempted stays set.
        scheduleResumeGame();
        runDelayedChecks();
    }


    // --- Private Helper Methods ---

    /**
     * 检查是否有有效的 Activity 引用。
     *
     * @return True if activity is attached and not null.
     */
    private boolean hasActivity() {
        return activity != null;
    }

    /**
     * 检查奖励领取功能的前置条件。
     *
     * @return True if the user is logged in and the reward feature is ready.
     */
    private boolean isRewardAvailable() {
        String method = StringDecryptor.decrypt("");
        // Gates cash, task and event reporting. Both this and isLoggedInAndReady need loggedIn.
        boolean withdrawEnabled = ShareManager.getInstance().isWithdrawEnabled();
        boolean available = withdrawEnabled && loggedIn;
        if (!available && DebugLog.isEnabled()) {
            DebugLog.d(TAG, method + StringDecryptor.decrypt("") + loggedIn + StringDecryptor.decrypt("") + withdrawEnabled);
        }
        return available;
    }

    /**
     * Converts the manager's state to a representation understood by the callback interface.
     */
    private void notifyFissionState() {
        if (callback != null) {
            // Sends the fission flag, the withdraw flag, a constant 1 and the current minimum
            // withdraw amount.
            callback.onFissionSwitchStateChange(ShareManager.getInstance().isFissionEnabled(), ShareManager.getInstance().isWithdrawEnabled(), 1, getMinimumWithdraw());
        }
    }

    private void pauseGame() {
        if (callback != null) {
            callback.showGamePause();
        }
    }

    private void resumeGame() {
        if (callback != null) {
            callback.showGameResume();
        }
    }

    private void schedulePauseGame() {
        String method = StringDecryptor.decrypt("");
        // 未登录时不暂停游戏
        if (!loggedIn) {
            if (DebugLog.isEnabled()) {
                DebugLog.w(TAG, method + StringDecryptor.decrypt("") + loggedIn);
            }
            return;
        }
        this.postToHandler(this::pauseGame);
    }

    private void scheduleResumeGame() {
        String method = StringDecryptor.decrypt("");
        // 未登录时不恢复游戏
        if (!loggedIn) {
            if (DebugLog.isEnabled()) {
                DebugLog.w(TAG, method + StringDecryptor.decrypt("") + loggedIn);
            }
            return;
        }
        this.postToHandler(this::resumeGame);
    }

    /**
     * Posting moves the timeout's toast onto the main looper. The toast is dropped if the manager
     * has been detached.
     */
    private void scheduleNoResponseToast() {
        this.postToHandler(this::showNoResponseToast);
    }

    private void showNoResponseToast() {
        showToast(activity.getString(R.string.share_server_no_response));
    }

    private void reopenWithdrawDialog() {
        // Reopens the withdraw flow as reward type 2 after a successful type-3 withdraw.
        onTaskEvent(1, 2);
    }


    /**
     * Enqueues at most one dialog per result, in priority order. Key 4 (cash) wins when withdraw
     * is available. Otherwise, when fission is ready, key 2 (invite) is used, and failing that key
     * 3 (special). Example: keys 2 and 3 present with withdraw disabled and fission on gives the
     * invite dialog, with pendingReward taken from key 2.
     */
    private void onRewardsLoaded(final Map<Integer, RewardBalanceInfo> balances) {
        String methodName = StringDecryptor.decrypt("");
        // 1. 基础检查
        if (!this.hasActivity() || balances == null) {
            return;
        }
        // 2. 如果已有弹窗在显示，直接返回
        if (this.isDialogShowing()) {
            if (DebugLog.isEnabled()) {
                DebugLog.d(TAG, methodName + StringDecryptor.decrypt(""));
            }
            return;
        }

        if (DebugLog.isEnabled()) {
            DebugLog.d(TAG, methodName + StringDecryptor.decrypt("") + balances.size());
        }
        // Reset first, so that when no reward key matches, a later successful withdraw reports 0.
        this.pendingReward = 0;
        boolean isLoggedIn = this.isLoggedInAndReady();
        boolean isRewardAvailable = this.isRewardAvailable();
        if (DebugLog.isEnabled()) {
            DebugLog.d(TAG, methodName + StringDecryptor.decrypt("") + isLoggedIn + StringDecryptor.decrypt("") + isRewardAvailable);
        }
        RewardBalanceInfo data = null;
        if (isRewardAvailable) {
            data = balances.get(4);
            if (data != null) {
                this.pendingReward = data.getUnrewardBalance();
                final RewardBalanceInfo balanceCash = data;
                this.enqueueDialog(CashRewardDialog.class, () -> this.showCashRewardDialog(balanceCash, methodName));
                return; // 找到了，立即返回
            }
        }
        // 依次检查类型 2 和类型 3 的奖励
        if (data == null && isLoggedIn) {
            final RewardBalanceInfo inviteData = balances.get(2);
            if (inviteData != null) {
                this.pendingReward = inviteData.getUnrewardBalance();
                this.enqueueDialog(InviteRewardDialog.class, () -> this.showInviteRewardDialog(inviteData, methodName));
            } else {
                final RewardBalanceInfo specialData = balances.get(3);
                if (specialData != null) {
                    this.pendingReward = specialData.getUnrewardBalance();
                    this.enqueueDialog(SpecialRewardDialog.class, () -> this.showSpecialRewardDialog(specialData, methodName));
                }
            }
        }
    }

    /**
     * Each reward dialog pauses the game when it opens and resumes it when it closes, both
     * scheduled through the handler.
     */
    private void showCashRewardDialog(RewardBalanceInfo balances, String methodName) {
        final CashRewardDialog dialog = new CashRewardDialog(this.activity);
        dialog.bind(balances);
        dialog.setOnOpenAction(this::schedulePauseGame);
        dialog.setOnCloseAction(this::scheduleResumeGame);
        dialog.show();
        if (DebugLog.isEnabled()) {
            DebugLog.d(TAG, methodName + StringDecryptor.decrypt(""));
        }
    }

    private void showSpecialRewardDialog(RewardBalanceInfo balances, String methodName) {
        final SpecialRewardDialog dialog = new SpecialRewardDialog(this.activity);
        dialog.bind(balances);
        dialog.setOnOpenAction(this::schedulePauseGame);
        dialog.setOnCloseAction(this::scheduleResumeGame);
        dialog.show();
        if (DebugLog.isEnabled()) {
            DebugLog.d(TAG, methodName + StringDecryptor.decrypt(""));
        }
    }

    private void showInviteRewardDialog(RewardBalanceInfo balances, String methodName) {
        final InviteRewardDialog dialog = new InviteRewardDialog(this.activity);
        dialog.bind(balances);
        dialog.setOnOpenAction(this::schedulePauseGame);
        dialog.setOnCloseAction(this::scheduleResumeGame);
        dialog.show();
        if (DebugLog.isEnabled()) {
            DebugLog.d(TAG, methodName + StringDecryptor.decrypt(""));
        }
    }

    /**
     * 处理任务完成事件，奖励功能可用时将任务奖励弹窗加入队列。
     *
     * @param taskInfo The completed task information.
     */
    private void onTaskCompleted(final ShareTaskInfo taskInfo) {
        String methodName = StringDecryptor.decrypt("");
        // 1. 基础检查
        if (!this.hasActivity()) {
            return;
        }
        // 2. 参数合法性校验
        if (taskInfo == null) {
            return;
        }
        if (DebugLog.isEnabled()) {
            DebugLog.d(TAG, methodName + StringDecryptor.decrypt("") + taskInfo.getId());
        }

        // 3. 检查奖励功能是否可用
        if (!this.isRewardAvailable()) {
            if (DebugLog.isEnabled()) {
                DebugLog.d(TAG, methodName + StringDecryptor.decrypt(""));
            }
            return;
        }
        // 4. 将任务奖励弹窗加入队列
        this.enqueueDialog(TaskRewardDialog.class, () -> this.showTaskRewardDialog(taskInfo, methodName));
    }

    private void showTaskRewardDialog(ShareTaskInfo taskInfo, String methodName) {
        final TaskRewardDialog dialog = new TaskRewardDialog(this.activity);
        dialog.bind(taskInfo);
        dialog.setOnOpenAction(this::schedulePauseGame);
        dialog.setOnCloseAction(this::scheduleResumeGame);
        dialog.show();
        if (DebugLog.isEnabled()) {
            DebugLog.d(TAG, methodName + StringDecryptor.decrypt(""));
        }
    }

    private void showWithdrawDialog(String methodName, int rewardType) {
        WithdrawConfig config = ShareManager.getInstance().getWithdrawConfig();
        if (config == null) {
            if (DebugLog.isEnabled()) {
                DebugLog.d(TAG, methodName + StringDecryptor.decrypt(""));
            }
            return;
        }
        // Compares the balance shown last time with the current one. The current balance is stored
        // before the dialog opens, so the next withdraw dialog compares against it. It is kept as
        // a float in prefs.
        double cachedBalance = prefs.getFloat(KEY_CACHED_BALANCE, 0.0f);
        double currentBalance = config.getRewardedBalance();
        prefs.putFloat(KEY_CACHED_BALANCE, (float) currentBalance);

        final WithdrawResultDialog dialog = new WithdrawResultDialog(this.activity);
        dialog.bind(config, rewardType, cachedBalance, currentBalance);
        dialog.setOnOpenAction(this::schedulePauseGame);
        // Closing runs onWithdrawClosed, which resumes the game and then reruns the staggered
        // checks.
        dialog.setOnCloseAction(this::onWithdrawClosed);
        dialog.show();
        if (DebugLog.isEnabled()) {
            DebugLog.d(TAG, methodName + StringDecryptor.decrypt(""));
        }
    }

    /**
     * 处理取款结果回调。
     */
    private void onWithdrawResult(boolean success, int rewardType, String message) {
        String methodName = StringDecryptor.decrypt("");
        if (!this.hasActivity()) {
            return;
        }
        if (DebugLog.isEnabled()) {
            DebugLog.d(TAG, StringDecryptor.decrypt("") + rewardType + StringDecryptor.decrypt("") + success + StringDecryptor.decrypt("") + message);
        }
        // 将提现结果分发给所有监听器
        for (WithdrawResultListener listener : listeners) {
            if (listener != null) {
                listener.onWithdrawResult(success, rewardType, message);
            }
        }
        DialogQueue dialogQueue = DialogQueue.getInstance();
        dialogQueue.hideLoading();
        if (success) {
            // 在重置金额前，先将待领取金额保存在一个局部变量中
            final double claimedAmount = pendingReward;
            pendingReward = 0;
            if (callback != null) {
                // 通知外部回调展示奖励
                if (DebugLog.isEnabled()) {
                    DebugLog.d(TAG, methodName + StringDecryptor.decrypt("") + claimedAmount);
                }
                callback.showShareReward(1, claimedAmount);
            }
            // 类型 3 领取成功后，延迟打开类型 2 的提现弹窗
            if (rewardType == 3) {
                // The delay is 1000 ms when a callback was just told to show the reward, and 100
                // ms otherwise.
                handler.postDelayed(this::reopenWithdrawDialog, this.callback == null ? 100L : 1000L);
            }
        }
    }

    /**
     * 直接触发提现流程的核心逻辑。
     *
     * @param rewardType 奖励类型
     * @return Whether the dialog was successfully enqueued.
     */
    private boolean tryShowWithdrawDialog(int rewardType) {
        String methodName = StringDecryptor.decrypt("") + rewardType + StringDecryptor.decrypt("");
        // 1. 基础检查
        if (!this.hasActivity()) {
            return false;
        }
        // The withdraw dialog depends on fission readiness, not on withdraw enablement.
        if (!this.isLoggedInAndReady()) {
            if (DebugLog.isEnabled()) {
                DebugLog.d(TAG, methodName + StringDecryptor.decrypt(""));
            }
            return false;
        }
        if (this.isDialogShowing()) {
            if (DebugLog.isEnabled()) {
                DebugLog.d(TAG, methodName + StringDecryptor.decrypt(""));
            }
            return false;
        }
        // 2. 加入弹窗队列
        return this.enqueueDialog(WithdrawResultDialog.class, () -> this.showWithdrawDialog(methodName, rewardType));
    }
////////////////////////////////////////////////////////
//           UI 和逻辑层辅助方法 (Helpers)
////////////////////////////////////////////////////////

    private boolean postToHandler(Runnable r) {
        return this.postDelayedSafely(r, 0L);
    }

    /**
     * Returns false without posting when the manager is not attached or the runnable is null. A
     * delay of 0 or less posts immediately.
     */
    private boolean postDelayedSafely(Runnable r, long delayMillis) {
        if (activity == null || handler == null) {
            return false;
        }
        // 确保 Runnable 不为空，否则 Handler 会抛异常
        if (r == null) {
            return false;
        }

        if (delayMillis > 0) {
            handler.postDelayed(r, delayMillis);
        } else {
            handler.post(r);
        }
        return true;
    }

    // 把一个任务放入弹窗队列，如果成功入队，则为它提供执行环境。
    private boolean enqueueDialog(Class<?> dialogType, Runnable dialogShower) {
        if (!this.hasActivity()) {
            return false;
        }
        // DialogQueue runs the wrapper when it is this dialog's turn. The wrapper re-posts to the
        // handler, so the actual show still depends on the manager being attached at that moment.
        return DialogQueue.getInstance().enqueue(dialogType, () -> postSafely(dialogShower));
    }

    private void postSafely(Runnable r) {
        // 把真正的弹窗显示动作包装起来
        Runnable runnable = () -> {
            // The loading indicator is hidden before the dialog is shown, so the two never appear
            // together.
            DialogQueue.getInstance().hideLoading();
            if (r != null) {
                r.run();
            }
        };
        // 转发到 Handler
        this.postToHandler(runnable);
    }

    private boolean isDialogShowing() {
        // Reflects only dialogs shown through DialogQueue. The rating dialog is not tracked here.
        return DialogQueue.getInstance().isShowing();
    }

}
