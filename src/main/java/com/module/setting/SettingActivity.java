/*
 * Settings screen for toggling the shutter sound, asking to become the default camera, sending
 * feedback, opening the rating dialog and opening the privacy policy. onCreate binds the views and
 * routes every tappable one to the single onClick dispatcher. onResume refreshes the
 * default-camera state and the support entry each time the screen returns, because both can change
 * while the user is elsewhere. The default-camera path runs through handleCameraPermission, and
 * onRequestPermissionsResult calls it again once the permission dialog closes.
 */
package com.module.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import camera.photo.beauty.editor.R;

import com.library.base.BaseActivity;
import com.module.camera.config.ShutterSoundPrefs;
import com.module.rate.RateBean;
import com.module.rate.RateDialogs;
import com.module.statistics.StatsEvent;
import com.module.statistics.StatsReporter;
import com.module.util.FeedbackMailer;
import com.snail.utilsdk.LogUtils;
import com.st.ablibrary.AbTestManager;
import com.st.onlyone.OnlyOneLauncher;

import java.util.ArrayList;

public class SettingActivity extends BaseActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private ImageView backButton;
    private TextView defaultCameraText;
    private Switch defaultCameraSwitch;
    /**
     * Refreshed on every handleCameraPermission call, so it reflects the latest permission check
     * rather than the state at creation.
     */
    private boolean hasCameraPermission;
    private TextView shutterSoundText;
    private Switch shutterSoundSwitch;
    private TextView contactUsText;
    private Group defaultCameraGroup;
    private TextView supportUsText;
    private TextView privacyPolicyText;

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getPageName() {
        return "setting";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);

        this.backButton = this.findViewById(R.id.back);
        this.backButton.setOnClickListener(this);

        this.defaultCameraText = this.findViewById(R.id.default_camera);
        defaultCameraSwitch = findViewById(R.id.default_camera_switch);

        shutterSoundText = findViewById(R.id.shutter_sound);
        shutterSoundSwitch = findViewById(R.id.shutter_sound_switch);

        contactUsText = findViewById(R.id.contact_us);

        supportUsText = findViewById(R.id.support_us);

        defaultCameraGroup = findViewById(R.id.default_camera_group);

        privacyPolicyText = findViewById(R.id.privacy_policy);

        this.defaultCameraText.setOnClickListener(this);
        shutterSoundText.setOnClickListener(this);
        contactUsText.setOnClickListener(this);
        supportUsText.setOnClickListener(this);
        privacyPolicyText.setOnClickListener(this);

        // The stored value is applied before the listener is attached, so this initial sync does
        // not fire onCheckedChanged and does not re-save the value or report a stats event.
        shutterSoundSwitch.setChecked(ShutterSoundPrefs.isShutterSoundEnabled());
        shutterSoundSwitch.setOnCheckedChangeListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v == this.backButton) {
            this.onBackPressed();
        } else if (this.defaultCameraText == v) {
            this.handleCameraPermission(true);
        } else if (v == shutterSoundText) {
            // Flipping the switch fires onCheckedChanged, which saves and reports the new value,
            // so tapping the label works exactly like tapping the switch.
            toggleSwitch(shutterSoundSwitch);
        } else if (v == contactUsText) {
            FeedbackMailer.sendFeedback(this, "support@app.example");
            StatsReporter.onContactUsClick();
        } else if (v == supportUsText) {
            StatsEvent.newEvent("setting_support_c").send();
            RateDialogs.show(this, "setting", 100L, true);
        }else if(v ==  privacyPolicyText){
            OnlyOneLauncher.getInstance()
                    .openPrivacyPolicy(this);
        }

    }

    private void toggleSwitch(Switch s) {
        s.setChecked(!s.isChecked());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When the app is already the default camera, the group that offers the option is hidden;
        // otherwise it is shown so the user can tap to request it.
        if (isDefaultCameraSet()) {
            defaultCameraSwitch.setChecked(true);
            defaultCameraGroup.setVisibility(View.GONE);
        } else {
            defaultCameraSwitch.setChecked(false);
            defaultCameraGroup.setVisibility(View.VISIBLE);
        }

        updateSupportVisibility();
    }

    /**
     * The support entry is shown only when config 106 is present and its funSwitch equals 1. If no
     * config is available yet, the method asks for it and hides the entry; a later onResume can
     * then show it.
     */
    private void updateSupportVisibility() {
        RateBean gpReviewBean = AbTestManager.getInstance().getConfig(106, RateBean.class);
        if(gpReviewBean == null){
            LogUtils.log("GpReview","bean == null");
            AbTestManager.getInstance().requestConfig(106);
            supportUsText.setVisibility(View.GONE);
            return;
        } else if (gpReviewBean.getFunSwitch() != 1){
            LogUtils.log("GpReview","funSwitch != 1");
            supportUsText.setVisibility(View.GONE);
            return;
        }

        supportUsText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the shutter sound switch gets this listener, so the default camera switch never
        // reaches this method.
        if (buttonView == shutterSoundSwitch) {
            ShutterSoundPrefs.setShutterSoundEnabled(isChecked);
            StatsReporter.reportShutterSound(isChecked);
        }
    }

    private boolean isDefaultCameraSet() {
        return DefaultCameraHelper.isDefaultCamera(this);
    }

    /**
     * Called with true from a tap and with false after the permission dialog. A tap without CAMERA
     * opens either the app settings page or the request dialog. After the dialog, false skips that
     * block: if permission was granted, the default-camera request follows; if it was denied,
     * nothing happens.
     */
    private void handleCameraPermission(boolean manualClick) {
        this.hasCameraPermission = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;
        ArrayList<String> permissionsToRequestList = new ArrayList<>();
        if (!this.hasCameraPermission) {
            permissionsToRequestList.add("android.permission.CAMERA");
        }

        // The list holds at most the CAMERA permission, so the array has either zero or one
        // element.
        String[] permissionsToRequest = new String[permissionsToRequestList.size()];
        permissionsToRequestList.toArray(permissionsToRequest);
        if (permissionsToRequest.length > 0 && manualClick) {
            // Without a rationale to show, send the user to the app's system settings
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsToRequest[0])) {
                // shouldShowRequestPermissionRationale is also false before the permission has
                // ever been requested, so a first tap also ends up on the settings page.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", this.getPackageName(), null);
                intent.setData(uri);

                // If no activity can handle the settings intent, the exception is swallowed and
                // the tap has no visible effect.
                try {
                    this.startActivity(intent);
                } catch (Exception e) {
                }
            } else {
                ActivityCompat.requestPermissions(this, permissionsToRequest, 0);
            }
        }else if(hasCameraPermission){
            DefaultCameraHelper.requestDefaultCamera(this);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code and results are ignored; the permission state is simply checked again.
        this.handleCameraPermission(false);
    }
}
