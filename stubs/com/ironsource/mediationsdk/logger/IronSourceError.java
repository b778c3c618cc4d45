package com.ironsource.mediationsdk.logger;

/** Stand-in for IronSource's error (the network is not rebuilt here). */
public class IronSourceError {
    private final String message;

    public IronSourceError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
