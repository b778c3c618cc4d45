/*
 * Passes each NTP sync result, the success flag and the time, unchanged to the ISdkNtpCallback
 * given to create.
 */
package com.velnenor.impl;

import com.velnenor.interf.ISdkNtpCallback;

import unnamed.NtpListener;

public class NtpListenerImpl implements NtpListener {
    private final ISdkNtpCallback callback;

    private NtpListenerImpl(ISdkNtpCallback callback) {
        this.callback = callback;
    }

    public static NtpListenerImpl create(ISdkNtpCallback callback) {
        return new NtpListenerImpl(callback);
    }

    @Override
    public void onNtpSync(boolean success, long currentTime) {
        callback.onNtpSync(success, currentTime);
    }
}
