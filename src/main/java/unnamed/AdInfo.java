package unnamed;

/** An ad request's answer code with the settings it is judged against. */
public class AdInfo {
    private final int code;
    private final SettingsStore params;

    public AdInfo(int code, SettingsStore params) {
        this.code = code;
        this.params = params;
    }

    public int getCode() {
        return code;
    }

    public SettingsStore getParams() {
        return params;
    }
}
