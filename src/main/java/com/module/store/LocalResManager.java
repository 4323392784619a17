/*
 * Maps a resource's type, package and version to one file under the app's files directory, reports
 * whether that file exists, and fills it from a URL on a worker thread.
 */
package com.module.store;

import android.os.Handler;
import android.os.Looper;

import com.module.AppApplication;
import com.snail.utilsdk.LogUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Locale;

/**
 * The store resources kept in the app's files: one file per package version.
 */
public class LocalResManager {

    public enum ResType {
        STICKER, TEMPLATE
    }

    private static File getFile(ResType type, String packageName, int version) {
        // Locale.US keeps the folder name the same whatever the device language; STICKER, "com.a",
        // 3 gives files/sticker/com.a_3.
        File dir = new File(AppApplication.getInstance().getFilesDir(), type.name().toLowerCase(Locale.US));
        return new File(dir, packageName + "_" + version);
    }

    public static boolean isDownloaded(ResType type, String packageName, int version) {
        return getFile(type, packageName, version).exists();
    }

    /**
     * Downloads the resource on a background thread; onDone runs on the main thread afterwards,
     * whether or not the download succeeded.
     */
    public static void download(ResType type, String url, String packageName, int version, Runnable onDone) {
        File file = getFile(type, packageName, version);
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                // Created on the worker thread just before the copy, so a failure here is caught
                // like a network error.
                file.getParentFile().mkdirs();
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (Exception e) {
                // Removes any partial file, so isDownloaded stays false after a failed download.
                file.delete();
                LogUtils.log("store", "download failed " + url + ": " + e);
            }
            new Handler(Looper.getMainLooper()).post(onDone);
        }).start();
    }
}
