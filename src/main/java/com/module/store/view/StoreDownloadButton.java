/*
 * Takes its whole look from whether the resource file exists. refresh runs on setResource and
 * again when a download ends: a downloaded resource gives a disabled grey button, a missing one
 * gives an enabled blue button. Each tap first logs shop_download_c with the page name and
 * package.
 */
package com.module.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import camera.photo.beauty.editor.R;

import com.module.ad.show.listener.AdShowListener;
import com.module.statistics.StatsReporter;
import com.module.store.LocalResManager;
import com.st.onlyone.OnlyOneLauncher;

/**
 * Shows whether its store resource is downloaded; a tap downloads it, after the reward ad when the
 * resource asks for one.
 */
public class StoreDownloadButton extends Button implements View.OnClickListener {
    private static final int REWARD_AD_ID = 1010;

    private LocalResManager.ResType resType;
    private String downloadUrl;
    private String packageName;
    private int version;
    private String pageName;
    private boolean needReward;

    public StoreDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(0xFFFFFFFF);
        setOnClickListener(this);
    }

    /**
     * Style 1 gives 12sp text; any other value gives 16sp.
     */
    public void setButtonStyle(int style) {
        setTextSize(style == 1 ? 12 : 16);
    }

    /**
     * Must be called before the first tap, because onClick and download read these fields.
     */
    public void setResource(LocalResManager.ResType resType, String downloadUrl, String packageName, int version) {
        this.resType = resType;
        this.downloadUrl = downloadUrl;
        this.packageName = packageName;
        this.version = version;
        refresh();
    }

    public void setStaticsPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * The preview is what the reward ad would show; the ad stand-in shows none.
     */
    public void setReward(boolean needReward, String previewUrl) {
        this.needReward = needReward;
    }

    private void refresh() {
        boolean downloaded = LocalResManager.isDownloaded(resType, packageName, version);
        setEnabled(!downloaded);
        setText(downloaded ? R.string.store_downloaded : R.string.store_download);
        setBackgroundColor(downloaded ? 0xFF616161 : 0xFF1565C0);
    }

    @Override
    public void onClick(View v) {
        StatsReporter.newEvent("shop_download_c").put("eb_key1", pageName).put("eb_key2", packageName).send();
        if (needReward) {
            // download runs from the ad's close callback, so closing the ad leads to the download.
            OnlyOneLauncher.getInstance().show(REWARD_AD_ID, new AdShowListener(this::download, REWARD_AD_ID));
        } else {
            download();
        }
    }

    private void download() {
        // Disabled while the download runs, so repeated taps do not start a second one; after a
        // failure the file is missing, so refresh enables the button again.
        setEnabled(false);
        LocalResManager.download(resType, downloadUrl, packageName, version, this::refresh);
    }
}
