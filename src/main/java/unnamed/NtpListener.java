package unnamed;

/** Hears each NTP sync: whether it succeeded, and the clock's time after it. */
public interface NtpListener {
    void onNtpSync(boolean success, long currentTime);
}
