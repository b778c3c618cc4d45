/*
 * Process-wide holder for a country code. It is loaded from the default prefs, or from the current
 * locale when none is stored, and persisted whenever it changes.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

public class RegionSettings {
	private static RegionSettings instance;
	private static String countryKey = TextDecoder.decode("");
	private PrefsStore store;
	private String country;

	private RegionSettings(Context context) {
		store = PrefsFactory.getDefault(context);

		country = store.getString(countryKey, "");
		if (TextUtils.isEmpty(country)) {
			Locale locale = LocaleHelper.getCurrentLocale();
			if(locale != null){
				country = locale.getCountry();
			}
		}
	}

	public static void init(Context context) {
		// Only the first call builds the instance; contexts passed to later calls are ignored.
		if (instance == null)
			instance = new RegionSettings(context);
	}

	public static void setCountry(String country) {
		if (instance != null && !TextUtils.isEmpty(country)) {
			// Trims the input, so " us " becomes "us"; whitespace-only input passes the emptiness
			// check and is saved as "".
			country =  country.trim();
			// An unchanged value skips the prefs write.
			if(TextUtils.equals(instance.country, country))
				return;

			instance.country = country;
			instance.store.putString(countryKey, country);
		}
	}
}
