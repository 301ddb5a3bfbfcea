/*
 * Stand-in for the ad SDK's logger (com.safedk.android.utils.Logger), which no registry serves:
 * only the member the app calls, writing the message to Android's log.
 */
package com.safedk.android.utils;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
