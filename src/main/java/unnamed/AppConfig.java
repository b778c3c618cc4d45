/*
 * Reads the host app's settings as strings from its application meta-data, keyed by the constants
 * below. init must run first; it keeps the application context, which every getter uses.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

/** The host's settings, read from the host app's application meta-data. */
public final class AppConfig {
    public static final String IRONSOURCE_APP_KEY = "ironsource_app_key";
    public static final String ADCOLONY_APP_ID = "adcolony_app_id";
    public static final String ADCOLONY_ZONE_ID = "adcolony_zone_id";
    public static final String FACEBOOK_PLACEMENT_ID = "facebook_placement_id";
    public static final String UNITY_GAME_ID = "unity_game_id";
    public static final String SERVER_URL = "sdk_server_url";
    public static final String NTP_HOST = "ntp_host";
    public static final String NTP_PORT = "ntp_port";
    public static final String BUGLY_ID = "bugly_id";
    public static final String SUPPORT_EMAIL = "support_email";
    public static final String PRIVACY_URL = "privacy_url";
    public static final String TERMS_URL = "terms_url";

    /**
     * Holds the application context rather than the caller's context, so this static field keeps
     * no activity alive.
     */
    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /** The setting's value, or "" when the host gives none. */
    public static String get(String key) {
        // Before init, or when the app declares no meta-data, the lookup yields null and the
        // method returns an empty string.
        Bundle metaData = context == null ? null : context.getApplicationInfo().metaData;
        Object value = metaData == null ? null : metaData.get(key);
        // Non-string meta-data such as an integer is turned into text with String.valueOf, so a
        // numeric ntp_port reads as its decimal digits.
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * Each getter below is get with one fixed key; an empty result means the host set no value for
     * it.
     */
    public static String getAppKey() {
        return get(IRONSOURCE_APP_KEY);
    }

    public static String getAppId() {
        return get(ADCOLONY_APP_ID);
    }

    public static String getZoneId() {
        return get(ADCOLONY_ZONE_ID);
    }

    public static String getPlacementId() {
        return get(FACEBOOK_PLACEMENT_ID);
    }

    public static String getGameId() {
        return get(UNITY_GAME_ID);
    }

    public static String getServerUrl() {
        return get(SERVER_URL);
    }
}
