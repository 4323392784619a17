/*
 * Named shortcuts that build and send settings events through StatsEvent; the shutter event
 * records "on" or "off" as eb_key1.
 */
package com.module.statistics;

public class StatsReporter {

    public static StatsEvent newEvent(String name) {
        return StatsEvent.newEvent(name);
    }

    public static void onContactUsClick() {
        newEvent("setting_contact_c").send();
    }

    public static void reportShutterSound(boolean enabled) {
        newEvent("setting_shutter_sound_c").put("eb_key1", enabled ? "on" : "off").send();
    }
}
