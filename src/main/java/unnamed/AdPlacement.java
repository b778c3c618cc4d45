package unnamed;

/** Where a native ad comes from. */
public class AdPlacement {
    public enum Platform {
        facebook;

        public String getName() {
            return name();
        }
    }

    public final Platform platform;

    public AdPlacement(Platform platform) {
        this.platform = platform;
    }
}
