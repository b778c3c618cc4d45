/*
 * Robolectric tests of the share-and-reward flow from SdkCenter down to the dialogs, against the
 * backend's fission service. Each test first clears the three singletons' sInstance fields by
 * reflection and empties ShareRewardManager.listeners, so no state leaks between tests, then
 * resets this device's fission state. enter() performs the game's start-up sequence and lets it
 * settle. Dialogs are read back through ShadowAlertDialog as "title: message".
 */
package unnamed;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static example.ExampleHost.GAME;
import static example.ExampleHost.activity;
import static example.ExampleHost.backend;
import static example.ExampleHost.heard;
import static example.ExampleHost.player;
import static example.ExampleHost.settle;
import static example.ExampleHost.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import backend.FissionService;

import com.jalvono.share.R;
import com.velnenor.SdkCenter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private final SdkCenter sdk = SdkCenter.sInstance;
    private FissionService.State device;

    @Before
    public void fresh() throws Exception {
        // The singletons keep state across tests; nulling their fields makes the next getInstance
        // build fresh ones.
        for (Class<?> single : new Class<?>[]{ShareManager.class, ShareRewardManager.class, DialogQueue.class}) {
            Field field = single.getDeclaredField("sInstance");
            field.setAccessible(true);
            field.set(null, null);
        }
        ShareRewardManager.listeners.clear();
        start();
        device = backend.fission.reset(BackendApi.deviceId());
    }

    private void enter(boolean on) throws Exception {
        sdk.SetShareListener(GAME);
        sdk.SetShareAppSwitch(on);
        sdk.OnGameEnter();
        sdk.CheckShare();
        settle();
    }

    private static AlertDialog shown() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only a dialog still on screen counts; a dismissed one reads as none.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static String text(AlertDialog dialog) {
        return shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage();
    }

    private static void click(AlertDialog dialog, int button) throws Exception {
        dialog.getButton(button).performClick();
        settle();
    }

    @Test
    public void checkShareTellsTheSwitchesAndTheCashDialogPausesClaimsAndResumes() throws Exception {
        device.minimum = 30;
        device.balances.put(4, 60.0);
        enter(true);
        // The game hears both switches, a count of 1 and the minimum of 30.
        assertTrue(heard.contains("onFissionSwitchStateChange true true 1 30.0"));
        AlertDialog cash = shown();
        assertEquals("Cash reward: 60 is waiting for you", text(cash));
        // A shown reward dialog pauses the player until the dialog closes.
        assertTrue(player.isPaused());
        click(cash, BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.ji_network_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(player.isPaused());
        // The claim shows the network tip and leaves the cash balance at 60.
        assertEquals(60.0, device.balances.get(4), 0);
    }

    @Test
    public void aCompletedTaskShowsItsDialogAndEnterShareTheWithdrawDialog() throws Exception {
        // Reaching the task's share count makes the backend report a completed task at the next
        // check.
        device.shares = FissionService.TASK_SHARES;
        device.rewarded = 20;
        enter(true);
        AlertDialog task = shown();
        assertEquals("Task completed: Task 1 is done", text(task));
        click(task, BUTTON_POSITIVE);
        sdk.EnterShare(1);
        settle();
        // Balance 0 -> 20 comes from rewarded = 20 on the device, and 50 is the minimum when the
        // test sets none.
        assertEquals("Withdraw: Balance 0 -> 20, withdraw from 50 (type 1)", text(shown()));
        assertTrue(player.isPaused());
    }

    @Test
    public void ratingPromptNeedsTwoLaunchesTodayItsNoOpensTheWithdrawDialogAndAnyAnswerEndsItForTheDay() throws Exception {
        enter(true);
        sdk.OnGameEnter();
        settle();
        // the launch count shares its prefs entry ("" under "") with the popup time and the device token
        assertNull(shown());
        sdk.EnterShare(1);
        settle();
        activity.getSharedPreferences("", 0).edit().putInt("", 2).commit();
        click(shown(), BUTTON_POSITIVE);
        AlertDialog rating = shown();
        assertEquals(activity.getString(R.string.rate_title), shadowOf(rating).getTitle());
        // The negative answer opens the withdraw dialog for type 3 and sends a statistics event
        // with "answer":"negative".
        click(rating, BUTTON_NEGATIVE);
        assertTrue(text(shown()).endsWith("(type 3)"));
        assertTrue(backend.events.stream().anyMatch(e -> e.toString().contains("\"answer\":\"negative\"")));
        activity.getSharedPreferences("", 0).edit().putInt("", 2).commit();
        shown().dismiss();
        settle();
        assertEquals(activity.getString(R.string.rate_title), shadowOf(shown()).getTitle());
        // A neutral answer also ends the prompt: running the checks again shows nothing.
        click(shown(), BUTTON_NEUTRAL);
        ShareRewardManager.getInstance().runDelayedChecks(); // CheckShare's checks, less its backend call
        settle();
        assertNull(shown());
    }

    @Test
    public void enteringAgainAfterTheActivityIsDestroyedStillShowsTheRewards() throws Exception {
        device.balances.put(4, 60.0);
        enter(false);
        // Destroying the activity and starting the host again must not lose the pending cash
        // reward.
        sdk.OnActivityDestroy(activity);
        start();
        enter(true);
        assertEquals("Cash reward: 60 is waiting for you", text(shown()));
    }

    @Test
    public void withdrawPaysFromTheMinimumAndTellsListenersGameAndReopensTheDialog() throws Exception {
        List<String> results = new ArrayList<>();
        ShareRewardManager.getInstance().addListener((ok, type, message) -> results.add(ok + " " + type));
        device.balances.put(3, 60.0);
        enter(true);
        AlertDialog special = shown();
        assertEquals("Special reward: 60 is waiting for you", text(special));
        click(special, BUTTON_POSITIVE);
        ShareManager.getInstance().withdraw(new RewardBalanceInfo(3, 60));
        settle();
        // A withdrawal of 60 against a minimum of 50 succeeds and is reported as "true 3".
        assertEquals(List.of("true 3"), results);
        assertTrue(heard.contains("showShareReward 1 60.0"));
        assertEquals("Withdraw: Balance 0 -> 60, withdraw from 50 (type 2)", text(shown()));
        device.balances.put(2, 10.0);
        ShareManager.getInstance().withdraw(new RewardBalanceInfo(2, 10));
        settle();
        // 10 is below the minimum of 50, so this withdrawal fails and the balance stays at 10.
        assertEquals(List.of("true 3", "false 2"), results);
        assertEquals(10.0, device.balances.get(2), 0);
    }

    @Test
    public void switchOffShowsNoDialogAndNeverPauses() throws Exception {
        device.balances.put(4, 60.0);
        device.shares = FissionService.TASK_SHARES;
        // With the switch off, neither the check nor EnterShare shows a dialog, so the player is
        // never paused.
        enter(false);
        sdk.EnterShare(1);
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(player.isPaused());
    }

    @Test
    public void dialogQueueShowsOneAtATimeAndRefusesADuplicate() {
        DialogQueue queue = DialogQueue.getInstance();
        List<String> ran = new ArrayList<>();
        // The first dialog runs at once, the second waits, and a second entry for a class already
        // queued is refused.
        assertTrue(queue.enqueue(CashRewardDialog.class, () -> ran.add("cash")));
        assertTrue(queue.enqueue(InviteRewardDialog.class, () -> ran.add("invite")));
        assertFalse(queue.enqueue(CashRewardDialog.class, () -> ran.add("again")));
        assertEquals(List.of("cash"), ran);
        // Each closed() starts the next queued dialog, and once the queue is empty nothing is
        // showing.
        queue.closed();
        assertEquals(List.of("cash", "invite"), ran);
        queue.closed();
        assertFalse(queue.isShowing());
    }

    @Test
    public void rewardsGoCashThenInviteThenSpecialAndCashNeedsTheWithdrawSwitch() throws Exception {
        device.balances.put(2, 5.0);
        device.balances.put(3, 6.0);
        device.balances.put(4, 7.0);
        enter(true);
        assertEquals("Cash reward", shadowOf(shown()).getTitle().toString());
        // The cash balance of 7 is still there, but with withdraw off the next dialog skips cash
        // and goes to invite.
        device.withdraw = false;
        assertEquals("Invite reward", closeAndQuery());
        device.balances.remove(2);
        assertEquals("Special reward", closeAndQuery());
    }

    private static String closeAndQuery() throws Exception {
        // Dismissing runs ShareDialog's close hook, which frees DialogQueue for the next dialog.
        shown().dismiss();
        ShareManager.getInstance().queryRewardBalances();
        settle();
        return shadowOf(shown()).getTitle().toString();
    }
}
