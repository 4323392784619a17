/*
 * Stand-in for the remote A/B config service. requestConfig(id) "fetches" config id from the file
 * <id>.json in the folder that the system property abtest.config.dir names; getConfig returns the
 * fetched config parsed into the given type, or null before a fetch found it.
 */
package com.st.ablibrary;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class AbTestManager {
    private static final AbTestManager INSTANCE = new AbTestManager();
    private final Map<Integer, String> configs = new HashMap<>();

    public static AbTestManager getInstance() {
        return INSTANCE;
    }

    public synchronized void requestConfig(int id) {
        File file = new File(System.getProperty("abtest.config.dir", ""), id + ".json");
        try {
            configs.put(id, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            configs.remove(id);
        }
    }

    public synchronized <T> T getConfig(int id, Class<T> type) {
        String json = configs.get(id);
        return json == null ? null : new Gson().fromJson(json, type);
    }
}
