package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

public final class UserState {
    /** True when the app was installed before its last update. */
    public static boolean isUpdateUser(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.firstInstallTime < info.lastUpdateTime;
        } catch (Exception e) {
            return false;
        }
    }
}
