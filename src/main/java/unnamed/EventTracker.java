/*
 * Sends one rating_prompt statistics event with the answer positive or negative, using
 * StatsManager's event builder.
 */
package unnamed;

/** Statistics events for the rating prompt's answers. */
public final class EventTracker {
    public static void trackPositive() {
        track("positive");
    }

    public static void trackNegative() {
        track("negative");
    }

    private static void track(String answer) {
        StatsManager.init(AppConfig.getContext()).createEvent512("rating_prompt").put("answer", answer).send();
    }
}
