/* Stand-in for SafeDK, which no registry here serves: it logs, and hands each response through unchanged. */
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
