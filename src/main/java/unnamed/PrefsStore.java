/*
 * Wraps one SharedPreferences file under its name for typed reads and writes. Each getter returns
 * the caller's default instead of throwing when the key holds a value of another type. Each setter
 * writes one key through apply, which does not wait for the disk.
 */
package unnamed;

import android.content.SharedPreferences;

/** SharedPreferences under one name. A value stored under another type reads as the default. */
public class PrefsStore implements SettingsStore {
    private final String name;
    private final SharedPreferences prefs;

    PrefsStore(String name, SharedPreferences prefs) {
        this.name = name;
        this.prefs = prefs;
    }

    @Override
    public boolean isEnabled() {
        // Counts as enabled when the file holds at least one key of any type.
        return !prefs.getAll().isEmpty();
    }

    @Override
    public String getId() {
        // The id is the preferences file name given by PrefsFactory.
        return name;
    }

    @Override
    public String getString(String key, String defaultValue) {
        try {
            return prefs.getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    @Override
    public int getInt(String key, int defaultValue) {
        try {
            return prefs.getInt(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public long getLong(String key, long defaultValue) {
        try {
            return prefs.getLong(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public float getFloat(String key, float defaultValue) {
        try {
            return prefs.getFloat(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        try {
            return prefs.getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public void putString(String key, String value) {
        // apply updates memory at once and the disk later, so a read right after the write sees
        // the new value even before it is saved.
        prefs.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
