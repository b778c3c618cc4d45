package com.velnenor.interf;

/** The game's server-time listener: the result of an NTP sync and the time it gives. */
public interface ISdkNtpCallback {
    void onNtpSync(boolean success, long currentTime);
}
