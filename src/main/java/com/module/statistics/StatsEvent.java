/*
 * Builder for one stats event whose values keep the order they were put in, so the logged line
 * stays stable.
 */
package com.module.statistics;

import com.snail.utilsdk.LogUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One stats event: a name and its values. send() writes it to the log under the tag "stats".
 */
public class StatsEvent {
    private final String name;
    private final Map<String, String> values = new LinkedHashMap<>();

    private StatsEvent(String name) {
        this.name = name;
    }

    public static StatsEvent newEvent(String name) {
        return new StatsEvent(name);
    }

    public StatsEvent put(String key, String value) {
        values.put(key, value);
        return this;
    }

    public void send() {
        // Example: newEvent("rate_dialog_f").put("eb_key1", "setting") logs "rate_dialog_f
        // {eb_key1=setting}", the form the tests search for.
        LogUtils.log("stats", name + " " + values);
    }
}
