package com.adcolony.sdk;

/** Stand-in for AdColony's app options (the network is not rebuilt here). */
public class AdColonyAppOptions {
    private int orientation;

    public AdColonyAppOptions setAppOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }
}
