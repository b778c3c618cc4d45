/*
 * Reads video ad switches and a maximum duration from JSON. Each int flag counts as on only when
 * it equals 1, and a missing key falls back to 2 (off), or to 15 for the duration. The parsed
 * object is kept and returned by getJson.
 */
package unnamed;

import com.etools.TextCodec;

import org.json.JSONObject;

public class VideoConfig extends BaseConfig {
    private int showAd = 2;
    private int skipEnabled = 2;
    private int closeOnTap = 2;
    private int maxDuration = 15;
    private JSONObject json;

    public JSONObject getJson() {
        // Before any parse, this returns a new empty object on each call, so changes made to it
        // are not kept.
        return json != null ? json : new JSONObject();
    }

    public boolean isCloseOnTap() {
        return closeOnTap == 1;
    }

    @Override
    public void parse(int style, JSONObject jsonObject) {
        if (jsonObject != null) {
            // The object is stored first and the reads below go through the stored field.
            json = jsonObject;
            showAd = this.json.optInt(TextCodec.decode(""), 2);
            skipEnabled = this.json.optInt(TextCodec.decode(""), 2);
            closeOnTap = this.json.optInt(TextCodec.decode(""), 2);
            maxDuration = this.json.optInt(TextCodec.decode(""), 15);
        }
    }

    public boolean isShowAd() {
        return showAd == 1;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public boolean isSkipEnabled() {
        return skipEnabled == 1;
    }
}
