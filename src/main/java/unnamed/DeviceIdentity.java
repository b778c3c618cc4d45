/*
 * Supplies device identifiers and a few stored numeric and boolean settings, all backed by a named
 * PrefsStore. getUniqueId caches an id from DeviceInfoProvider in memory, with separators
 * stripped. getDeviceToken caches a token both in memory and in prefs. The token is built from the
 * primary device id, or from a fallback id when that is empty, and each source gets its own
 * prefix. The save and get methods each write or read a single preference entry.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.jalvono.share.StringDecryptor;

public class DeviceIdentity {
	PrefsStore prefs;
	Context appContext;

	public DeviceIdentity(Context context) {
		appContext = context;
		prefs = PrefsFactory.get(context, StringDecryptor.decrypt(""));
	}

	/**
	 * Removes every occurrence of the separator string; null or empty input gives "", so callers
	 * never get null.
	 */
	private String stripSeparators(String str) {
		if (!TextUtils.isEmpty(str))
			str = str.replace(StringDecryptor.decrypt(""), "");
		else
			str = "";
		return str;
	}

	protected String uniqueId;
	protected String deviceToken;

	protected String rawValue;

	public void markDirty() {
		prefs.putBoolean(StringDecryptor.decrypt(""), true);
	}
	public String getUniqueId() {
		// Only the memory cache is checked, so each new instance fetches the id again. It is also
		// fetched again on later calls if stripping left it empty.
		if (TextUtils.isEmpty(uniqueId)) {
			uniqueId = DeviceInfoProvider.getInstance(appContext).getId();
			DebugLog.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + uniqueId);
			uniqueId = stripSeparators(uniqueId);
		}

		DebugLog.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + uniqueId);
		return uniqueId;
	}

	public void saveDouble(double value){
		DebugLog.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + value);
		// The value is stored as a float, so it keeps only float precision when read back.
		prefs.putFloat(StringDecryptor.decrypt(""), (float)value);
	}

	public void saveInt(int value){
		DebugLog.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + value);
		prefs.putInt(StringDecryptor.decrypt(""), value);
	}

	public String getDeviceToken() {
		// Checks memory first, then prefs, then builds a fresh token; saving the new token keeps
		// it the same across runs.
		if (TextUtils.isEmpty(deviceToken)) {
			deviceToken = prefs.getString(StringDecryptor.decrypt(""), "");
			if (TextUtils.isEmpty(deviceToken)) {
				String token = DeviceIds.getPrimaryId(appContext);
				if (TextUtils.isEmpty(token))
					token = StringDecryptor.decrypt("") + DeviceIds.getFallbackId(appContext);
				else
					token = StringDecryptor.decrypt("") + token;

				deviceToken = token;

				prefs.putString(StringDecryptor.decrypt(""), deviceToken);
			}
		}

		DebugLog.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + deviceToken);
		return deviceToken;
	}

	public String getRawValue() {
		return rawValue;
	}

	public double getFloatValue() {
		// Returns 50 when nothing has been stored.
		return prefs.getFloat(StringDecryptor.decrypt(""), 50f);
	}

	public int getIntValue() {
		return prefs.getInt(StringDecryptor.decrypt(""), 0);
	}

	public boolean getBooleanValue() {
		return prefs.getBoolean(StringDecryptor.decrypt(""), false);
	}

	public double getDoubleValue() {
		return prefs.getFloat(StringDecryptor.decrypt(""), 0f);
	}
}
