package unnamed;

/** The outcome of opening the share sheet. */
public interface StateListener {
    void onShareStarted();

    void onShareFailed(int code, String message);
}
