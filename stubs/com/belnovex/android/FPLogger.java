// Stand-in for the BelnoVex push SDK's logger: debug lines to logcat.
package com.belnovex.android;

import android.util.Log;

public class FPLogger {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
