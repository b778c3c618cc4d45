package unnamed;

import com.velnenor.SdkCenter;

public final class DebugLog2 {
    public static void log(String message) {
        DebugLog.log(SdkCenter.TAG, message);
    }
}
