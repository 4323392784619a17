/*
 * Reads and writes the shutter-sound flag in the app's preferences; it reads true until something
 * is stored, and both calls need AppApplication created first.
 */
package com.module.camera.config;

import com.module.AppApplication;
import com.snail.utilsdk.PreferenceFactory;

public class ShutterSoundPrefs {
    private static final String KEY_SHUTTER_SOUND = "key_shutter_sound";

    public static boolean isShutterSoundEnabled() {
        return PreferenceFactory.get(AppApplication.getInstance()).getBoolean(KEY_SHUTTER_SOUND, true);
    }

    public static void setShutterSoundEnabled(boolean enabled) {
        PreferenceFactory.get(AppApplication.getInstance()).putBoolean(KEY_SHUTTER_SOUND, enabled);
    }
}
