/*
 * Enum of three error outcomes: STOP, RETRY and DEFER.
 */
package com.android.retry.policy;

public enum ErrorAction {
    STOP, RETRY, DEFER
}
