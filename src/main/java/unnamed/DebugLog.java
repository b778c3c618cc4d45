/*
 * Writes log lines only while Android reports the SDK's tag as loggable at DEBUG level; every
 * method goes through one writer with its own priority.
 */
package unnamed;

import android.util.Log;

import com.velnenor.SdkCenter;

/** The SDK's log: on when Android's log switch for the SDK's tag is on. */
public final class DebugLog {
    public static boolean isEnabled() {
        // The switch is always read for the SDK's tag, even when the line is written under another
        // tag.
        return Log.isLoggable(SdkCenter.TAG, Log.DEBUG);
    }

    private static void write(int priority, String tag, String message) {
        if (isEnabled()) {
            // String.valueOf turns a null message into the text null, because Log.println rejects
            // a null message.
            Log.println(priority, tag, String.valueOf(message));
        }
    }

    public static void log(String tag, String message) {
        // log and trace both write at VERBOSE, debug and d at DEBUG, and info and i at INFO, so
        // each pair is interchangeable.
        write(Log.VERBOSE, tag, message);
    }

    /** Under the SDK's tag. */
    public static void log(String message) {
        log(SdkCenter.TAG, message);
    }

    public static void trace(String tag, String message) {
        write(Log.VERBOSE, tag, message);
    }

    public static void debug(String tag, String message) {
        write(Log.DEBUG, tag, message);
    }

    public static void d(String tag, String message) {
        write(Log.DEBUG, tag, message);
    }

    public static void info(String tag, String message) {
        write(Log.INFO, tag, message);
    }

    public static void i(String tag, String message) {
        write(Log.INFO, tag, message);
    }

    public static void w(String tag, String message) {
        write(Log.WARN, tag, message);
    }
}
