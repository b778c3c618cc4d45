/*
 * Holds ad display settings read from a JSON object. parse copies each value into package-visible
 * fields, the getters and is-checks read them back, and toString joins them with the raw object
 * for logging. Until parse runs with a non-null object, the fields keep their initial values.
 */
package unnamed;

import com.jalvono.share.StringDecryptor;

import org.json.JSONObject;

public class AdConfig extends BaseConfig {
    /**
     * Like autoPlay, this counts as on only when it equals 1, so the initial 2 means off.
     */
    int mode = 2;
    String text = "";
    int autoPlay = 2;
    int count;
    String url;
    int delay;
    String link;
    @Deprecated
    int closeMode = 1;
    int style = 2;
    int maxCount = 8;
    int timeout = 10;
    JSONObject rawJson;

    public boolean isModeOne() {
        return mode == 1;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public String getLink() {
        return link;
    }

    @Override
    public void parse(int style, JSONObject jsonObject) {
        if (jsonObject != null) {
            // The whole object is kept so toString can print it after the individual fields.
            rawJson = jsonObject;
            // These seven reads pass no fallback, so a missing key sets the field to 0 (optInt) or
            // an empty string (optString). For example, mode drops from 2 to 0 rather than keeping
            // its initial value.
            mode = jsonObject.optInt(StringDecryptor.decrypt(""));
            text = jsonObject.optString(StringDecryptor.decrypt(""));
            autoPlay = jsonObject.optInt(StringDecryptor.decrypt(""));
            count = jsonObject.optInt(StringDecryptor.decrypt(""));
            url = jsonObject.optString(StringDecryptor.decrypt(""));
            delay = jsonObject.optInt(StringDecryptor.decrypt(""));
            link = jsonObject.optString(StringDecryptor.decrypt(""));
            // These four pass the current field as fallback, so a missing key keeps the default;
            // for example, maxCount stays 8.
            closeMode = jsonObject.optInt(StringDecryptor.decrypt(""), closeMode);
            this.style = jsonObject.optInt(StringDecryptor.decrypt(""), this.style);
            maxCount = jsonObject.optInt(StringDecryptor.decrypt(""), maxCount);
            timeout = jsonObject.optInt(StringDecryptor.decrypt(""), timeout);
        }
    }

    public String getText() {
        return text;
    }

    public int getCount() {
        return count;
    }

    public String getUrl() {
        return url;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getDelay() {
        return delay;
    }

    public boolean isAutoPlay() {
        return autoPlay == 1;
    }

    public int getStyle() {
        return style;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + mode + StringDecryptor.decrypt("") + text + '\'' +
                StringDecryptor.decrypt("") + autoPlay + StringDecryptor.decrypt("")
                + count + StringDecryptor.decrypt("") + url + '\'' + StringDecryptor.decrypt("") + delay + StringDecryptor.decrypt("") + link +
                '\'' + StringDecryptor.decrypt("") + closeMode + StringDecryptor.decrypt("") + style + StringDecryptor.decrypt("") + maxCount + StringDecryptor.decrypt("") + rawJson + '}';
    }
}
