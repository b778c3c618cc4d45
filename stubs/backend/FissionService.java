// Stand-in for the fission part of the SDK maker's backend (not to be had): per-device switches, a
// minimum withdrawal, unrewarded balances per reward type (2 invite, 3 special, 4 cash) that share
// events and reward events raise and withdrawals pay out, and a task completed every few shares.
// Every answer carries the device's state: fission, withdraw, minimum, rewarded (paid out so far).
package backend;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FissionService {
    public static final int TASK_SHARES = 3;
    public static final double SHARE_AMOUNT = 1;
    public static final double REWARD_AMOUNT = 5;

    /** One device's state. */
    public static class State {
        public boolean fission = true;
        public boolean withdraw = true;
        public double minimum = 50;
        public double rewarded;
        public final Map<Integer, Double> balances = new HashMap<>();
        public int shares;
        int tasksReported;
    }

    private final Map<String, State> states = new HashMap<>();

    public synchronized State state(String device) {
        return states.computeIfAbsent(device, d -> new State());
    }

    /** Gives the device a new state and returns it. */
    public synchronized State reset(String device) {
        states.put(device, new State());
        return states.get(device);
    }

    /**
     * /fission/state; /fission/balances (the types with a balance); /fission/event {type} (a share);
     * /fission/reward {type} (raises that type, answers the balances); /fission/task (the next
     * completed task, once); /fission/withdraw {type} (pays the type's balance out if it reaches the
     * minimum: ok, message). Null for any other path.
     */
    public synchronized JSONObject handle(String path, String device, JSONObject body) throws JSONException {
        State s = state(device);
        int type = body.optInt("type");
        JSONObject answer = new JSONObject();
        switch (path) {
            case "/fission/state":
                break;
            case "/fission/event":
                s.shares++;
                s.balances.merge(2, SHARE_AMOUNT, Double::sum);
                break;
            case "/fission/reward":
                s.balances.merge(type, REWARD_AMOUNT, Double::sum);
                // the balances follow
            case "/fission/balances":
                JSONObject balances = new JSONObject();
                for (Map.Entry<Integer, Double> balance : s.balances.entrySet()) {
                    if (balance.getValue() > 0) {
                        balances.put(String.valueOf(balance.getKey()), balance.getValue());
                    }
                }
                answer.put("balances", balances);
                break;
            case "/fission/task":
                if (s.shares / TASK_SHARES > s.tasksReported) {
                    answer.put("task", new JSONObject().put("id", ++s.tasksReported));
                }
                break;
            case "/fission/withdraw":
                double amount = s.balances.getOrDefault(type, 0.0);
                boolean ok = s.withdraw && amount >= s.minimum;
                if (ok) {
                    s.balances.remove(type);
                    s.rewarded += amount;
                }
                answer.put("ok", ok).put("message", ok ? "paid " + amount : "below the minimum " + s.minimum);
                break;
            default:
                return null;
        }
        return answer.put("fission", s.fission).put("withdraw", s.withdraw).put("minimum", s.minimum).put("rewarded", s.rewarded);
    }
}
