/*
 * Stand-in for the ad SDK. No ad is ready unless a test's own call to setAdReady says so; showing
 * a ready ad uses it up and reports it closed at once. An in-page ad is a plain labelled view put
 * in its container with the given animation.
 */
package com.st.onlyone;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

public class OnlyOneLauncher {
    private static final OnlyOneLauncher INSTANCE = new OnlyOneLauncher();
    private static final String PRIVACY_POLICY_URL = "https://app.example/privacy-policy";
    private final Set<Integer> readyAds = new HashSet<>();

    public static OnlyOneLauncher getInstance() {
        return INSTANCE;
    }

    public void setAdReady(int adId) {
        readyAds.add(adId);
    }

    public boolean canShow(int adId, Context context) {
        return readyAds.contains(adId);
    }

    public void show(int adId, AdCloseListener listener) {
        if (readyAds.remove(adId)) {
            listener.onAdClose();
        }
    }

    public void show(int adId, ViewGroup container, int animRes) {
        TextView ad = new TextView(container.getContext());
        ad.setText("Ad " + adId);
        container.addView(ad);
        ad.startAnimation(AnimationUtils.loadAnimation(container.getContext(), animRes));
    }

    public void openPrivacyPolicy(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_POLICY_URL)));
    }

    public interface AdCloseListener {
        void onAdClose();
    }
}
