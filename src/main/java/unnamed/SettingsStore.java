/*
 * Read-only settings source: an enabled flag, an id, and keyed string and int lookups with
 * defaults.
 */
package unnamed;

public interface SettingsStore {
    boolean isEnabled();

    String getId();

    String getString(String key, String defaultValue);

    int getInt(String key, int defaultValue);
}
