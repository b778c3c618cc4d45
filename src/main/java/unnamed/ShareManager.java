/*
 * Bridges the SDK's share calls and the backend's fission endpoints. The SdkCenter-side methods
 * pass straight to ShareRewardManager, while the rest post requests to the backend on TaskRunner's
 * single background thread, so requests go out in the order they are made. Every non-null answer
 * first refreshes the shared state (the two switches and the withdraw settings) and then reaches
 * the registered ShareRewardListeners through that request's handler. A generation counter, bumped
 * by stop(), makes answers to earlier requests be ignored entirely.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Share and reward. SdkCenter's calls go on to ShareRewardManager; the fission state, balances,
 * tasks and withdrawals come from the backend's /fission/ paths, each answer carrying the state.
 */
public class ShareManager {
    private static volatile ShareManager sInstance;

    private final CopyOnWriteArrayList<ShareRewardListener> rewardListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<StateListener> stateListeners = new CopyOnWriteArrayList<>();
    /**
     * Written by update() on whichever thread got the answer and read from any thread, hence
     * volatile; each stays false until an answer sets it.
     */
    private volatile boolean fissionEnabled;
    private volatile boolean withdrawEnabled;
    private volatile WithdrawConfig withdrawConfig;
    /**
     * Captured by request() when a request is made and compared when its answer arrives; only
     * stop() changes it.
     */
    private volatile int generation;

    /**
     * Per-request answer handler; it may throw JSONException, which request() catches and logs.
     */
    private interface Answer {
        void on(JSONObject answer) throws JSONException;
    }

    public static ShareManager getInstance() {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // instance, and the lock keeps two threads from creating two.
        if (sInstance == null) {
            synchronized (ShareManager.class) {
                if (sInstance == null) {
                    sInstance = new ShareManager();
                }
            }
        }
        return sInstance;
    }

    // --- SdkCenter side ---

    public void onGameEnter(Activity activity) {
        ShareRewardManager.getInstance().attach(activity);
    }

    public void setShareAppSwitch(boolean on, String source) {
        ShareRewardManager.getInstance().setLoggedIn(on, source);
    }

    public void setShareListener(FissionCallback callback) {
        ShareRewardManager.getInstance().setCallback(callback);
    }

    public void enterShare(int taskEventType, int jumpType) {
        ShareRewardManager.getInstance().onTaskEvent(taskEventType, jumpType);
    }

    /** Blocking: refreshes the fission state from the backend, then runs the manager's checks. */
    public void checkShare() {
        // Runs on the calling thread and, unlike request(), is not checked against generation; if
        // the backend gives no answer, update() keeps the old state and listeners hear the
        // previous fission flag.
        update(BackendApi.post("/fission/state", new JSONObject()));
        for (ShareRewardListener listener : rewardListeners) {
            listener.onFissionStateChanged(fissionEnabled);
        }
        // Comes only after the fission state has been refreshed and announced.
        ShareRewardManager.getInstance().runDelayedChecks();
    }

    public void release() {
        ShareRewardManager.getInstance().detach();
    }

    // --- ShareRewardManager side ---

    public boolean isFissionEnabled() {
        return fissionEnabled;
    }

    public boolean isWithdrawEnabled() {
        return withdrawEnabled;
    }

    /** Null until the backend has answered once. */
    public WithdrawConfig getWithdrawConfig() {
        return withdrawConfig;
    }

    public void queryRewardBalances() {
        // -1 means no type, so the request body is an empty JSON object.
        request("/fission/balances", -1, this::rewardsLoaded);
    }

    public boolean requestTaskCheck() {
        request("/fission/task", -1, answer -> {
            // Listeners hear of a task only when the answer holds a "task" object; its "id" must
            // be present, or getInt throws and no listener is told.
            JSONObject task = answer.optJSONObject("task");
            if (task != null) {
                for (ShareRewardListener listener : rewardListeners) {
                    listener.onTaskCompleted(new ShareTaskInfo(task.getInt("id")));
                }
            }
        });
        // Returns true as soon as the request is queued; any completed task arrives later on the
        // background thread.
        return true;
    }

    /** A share event: counts towards the share task and raises the invite balance. */
    public void reportEvent(int eventType) {
        request("/fission/event", eventType, null);
    }

    /** A reward event: raises the balance of that reward type; the balances come back. */
    public void reportRewardEvent(int rewardType) {
        request("/fission/reward", rewardType, this::rewardsLoaded);
    }

    public void withdraw(RewardBalanceInfo balance) {
        request("/fission/withdraw", balance.getType(), answer -> {
            for (ShareRewardListener listener : rewardListeners) {
                // "ok" is required, and optString gives an empty message when the backend sends
                // none.
                listener.onWithdrawResult(answer.getBoolean("ok"), balance.getType(), answer.optString("message"));
            }
        });
    }

    /** Opens the Android share sheet with the text. */
    public void share(Activity activity, String text) {
        try {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
            activity.startActivity(Intent.createChooser(send, null));
            for (StateListener listener : stateListeners) {
                listener.onShareStarted();
            }
        } catch (RuntimeException e) {
            // Any RuntimeException from starting the chooser, such as ActivityNotFoundException,
            // is reported with code -1 and the exception's text instead of propagating.
            for (StateListener listener : stateListeners) {
                listener.onShareFailed(-1, e.toString());
            }
        }
    }

    /** Answers to requests made before this are dropped. */
    public void stop() {
        // Requests already queued still reach the backend; only their answers are discarded.
        // Example: a request made at generation 0 whose answer comes after stop() compares 0 with
        // 1, so it neither updates the state nor calls its handler.
        generation++;
    }

    public void addRewardListener(ShareRewardListener listener) {
        // addIfAbsent keeps a listener from being told twice, and the copy-on-write list lets the
        // background thread iterate while listeners come and go.
        rewardListeners.addIfAbsent(listener);
    }

    public void removeRewardListener(ShareRewardListener listener) {
        rewardListeners.remove(listener);
    }

    public void addStateListener(StateListener listener) {
        stateListeners.addIfAbsent(listener);
    }

    public void removeStateListener(StateListener listener) {
        stateListeners.remove(listener);
    }

    // --- the backend ---

    private void request(String path, int type, Answer onAnswer) {
        int sent = generation;
        TaskRunner.post(() -> {
            try {
                // Typed requests send {"type": n}, so reportRewardEvent(4) sends {"type":4}.
                JSONObject answer = BackendApi.post(path, type < 0 ? new JSONObject() : new JSONObject().put("type", type));
                // A null answer is dropped silently, as is an answer to any request made before
                // the last stop().
                if (answer != null && sent == generation) {
                    // The state is refreshed before the handler runs, so handlers and listeners
                    // read the new switches and config.
                    update(answer);
                    if (onAnswer != null) {
                        onAnswer.on(answer);
                    }
                }
            } catch (JSONException e) {
                // A malformed answer is only logged; update() may already have applied it, and the
                // listeners are not told.
                DebugLog.w("ShareManager", path + ": " + e);
            }
        });
    }

    private void update(JSONObject answer) {
        if (answer != null) {
            // The opt getters give false for a missing switch and NaN for a missing amount, so an
            // answer without them turns both switches off.
            fissionEnabled = answer.optBoolean("fission");
            withdrawEnabled = answer.optBoolean("withdraw");
            // Each answer replaces the config object instead of changing it, so a reader holding
            // the old one never sees it half-updated.
            withdrawConfig = new WithdrawConfig(answer.optDouble("minimum"), answer.optDouble("rewarded"));
        }
    }

    private void rewardsLoaded(JSONObject answer) throws JSONException {
        Map<Integer, RewardBalanceInfo> balances = new HashMap<>();
        // A missing "balances" object throws here, before any listener is told.
        JSONObject amounts = answer.getJSONObject("balances");
        for (Iterator<String> types = amounts.keys(); types.hasNext(); ) {
            String type = types.next();
            // Keys are reward types written as strings: {"balances":{"4":60}} becomes {4 →
            // RewardBalanceInfo(4, 60.0)}. A non-numeric key throws NumberFormatException, which
            // request() does not catch.
            balances.put(Integer.valueOf(type), new RewardBalanceInfo(Integer.parseInt(type), amounts.getDouble(type)));
        }
        for (ShareRewardListener listener : rewardListeners) {
            listener.onRewardsLoaded(balances);
        }
    }
}
