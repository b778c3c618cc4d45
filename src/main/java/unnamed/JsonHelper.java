/*
 * Base helpers that put values into a JSONObject. Each prints and swallows any JSONException, so
 * one bad field does not stop the rest of the object from being built.
 */
package unnamed;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonHelper {

	/**
	 * Returns epoch milliseconds; a null date throws NullPointerException.
	 */
	public static long toMillis(Date date) {
		return date.getTime();
	}

	protected void putBoolean(JSONObject json, String key, Boolean value) {
		try {
			json.put(key, value);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	protected void putNumber(JSONObject json, String key, Number value) {
		try {
			json.put(key, value);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	protected void putString(JSONObject json, String key, String value) {
		try {
			json.put(key, value);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	protected void putDate(JSONObject json, String key, Date value) {
		try {
			// Dates are written as epoch milliseconds rather than as text.
			json.put(key, toMillis(value));
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}
}
