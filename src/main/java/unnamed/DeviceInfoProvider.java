/*
 * Returns a device id: the Android ID when it is non-empty, and otherwise the stored random
 * fallback from DeviceIds.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public final class DeviceInfoProvider {
    private final Context context;

    private DeviceInfoProvider(Context context) {
        // Keeps the application context, so no activity is held.
        this.context = context.getApplicationContext();
    }

    public static DeviceInfoProvider getInstance(Context context) {
        return new DeviceInfoProvider(context);
    }

    public String getId() {
        String id = DeviceIds.getPrimaryId(context);
        return TextUtils.isEmpty(id) ? DeviceIds.getFallbackId(context) : id;
    }
}
