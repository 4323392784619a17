/*
 * Adapts the ad launcher's close event to a local Callback: on close it logs the ad id under the
 * tag "ad", then forwards to the callback.
 */
package com.module.ad.show.listener;

import com.snail.utilsdk.LogUtils;
import com.st.onlyone.OnlyOneLauncher;

/**
 * The ad SDK's close listener: when the ad closes, the callback runs.
 */
public class AdShowListener implements OnlyOneLauncher.AdCloseListener {
    private final Callback callback;
    /**
     * Only used in the log line.
     */
    private final int adId;

    public AdShowListener(Callback callback, int adId) {
        this.callback = callback;
        this.adId = adId;
    }

    @Override
    public void onAdClose() {
        LogUtils.log("ad", "closed " + adId);
        callback.onAdClose();
    }

    public interface Callback {
        void onAdClose();
    }
}
