/*
 * Reads a mode flag and two delimited URL strings from JSON, and splits each string into an array
 * only when asked. getPrimaryUrls returns null when its string is empty, while getFallbackUrls
 * returns an empty array.
 */
package unnamed;

import android.text.TextUtils;

import com.support.ads.StringCodec;

import org.json.JSONObject;

public class UrlListConfig extends BaseConfig {
    int mode = 2;
    String primaryUrls;
    String fallbackUrls;

    @Override
    public void parse(int style, JSONObject jsonObject) {
        if (jsonObject != null) {

            // A missing key keeps mode at 2, so isModeOne is false. Missing URL keys become empty
            // strings, not null.
            this.mode = jsonObject.optInt(StringCodec.decode(""), 2);
            this.fallbackUrls = jsonObject.optString(StringCodec.decode(""));
            this.primaryUrls = jsonObject.optString(StringCodec.decode(""));
        }
    }

    public String[] getPrimaryUrls() {
        if (TextUtils.isEmpty(primaryUrls)){
            return null;
        }
        String[] urls = new String[]{};
        if (!TextUtils.isEmpty(primaryUrls)) {
            // String.split treats the decoded separator as a regular expression and drops trailing
            // empty entries.
            urls = primaryUrls.split(StringCodec.decode(""));
        }
        return urls;
    }

    public String[] getFallbackUrls() {
        String[] urls = new String[]{};
        if (!TextUtils.isEmpty(fallbackUrls)) {
            urls = fallbackUrls.split(StringCodec.decode(""));
        }
        return urls;
    }

    public boolean isModeOne() {
        return mode == 1;
    }
}
