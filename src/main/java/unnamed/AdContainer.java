package unnamed;

/** Holds a session's params. */
public class AdContainer {
    private AdParams params = new AdParams();

    public AdParams getAdParams() {
        return params;
    }

    /** Drops the params and what they hold (activity, callback). */
    public void clear() {
        params = new AdParams();
    }

    public void reset() {
        params.pause();
    }
}
