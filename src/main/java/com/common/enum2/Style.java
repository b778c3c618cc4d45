package com.common.enum2;

/** An ad slot's style; the ordinal of each value is its ad type. */
public enum Style {
    unknown, interstitial, rewarded, adcolony_rewarded, open
}
