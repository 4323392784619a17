/*
 * Stand-in for the utility SDK's LogUtils: writes to the Android log.
 */
package com.snail.utilsdk;

import android.util.Log;

public class LogUtils {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
