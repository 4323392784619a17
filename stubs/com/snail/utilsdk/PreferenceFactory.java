/*
 * Stand-in for the utility SDK's PreferenceFactory: hands out the app's preference store, kept in
 * SharedPreferences.
 */
package com.snail.utilsdk;

import android.content.Context;

public class PreferenceFactory {

    public static PreferenceStore get(Context context) {
        return new PreferenceStore(context.getSharedPreferences("default_prefs", Context.MODE_PRIVATE));
    }
}
