/*
 * Exercises the settings screen only through its views and what they cause: started intents,
 * permission requests, stored preferences and stats log lines. It covers back, the default-camera
 * row with its permission flow, the shutter-sound switch, contact, the support entry driven by
 * config 106, and the privacy page.
 */
package com.module.setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Switch;

import camera.photo.beauty.editor.R;

import com.module.camera.config.ShutterSoundPrefs;
import com.module.main.controller.MainActivity;
import com.st.ablibrary.AbTestManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Platform name of the camera permission, used both for the rationale flag and for the grant.
     */
    private static final String CAMERA = "android.permission.CAMERA";
    @Rule
    public TemporaryFolder configDir = new TemporaryFolder();
    /**
     * Built together with the test object, before any test body sets properties or writes config
     * files, so such changes reach the screen only after a later pause and resume.
     */
    private final ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
    private final SettingActivity activity = controller.get();

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private Intent nextStarted() {
        // Pops the next started intent, so each call sees a newer one, and null means nothing was
        // started since the previous call.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String stats() {
        // Every line logged under "stats" during this test, joined into one string for substring
        // checks.
        return ShadowLog.getLogsForTag("stats").toString();
    }

    @Test
    public void backClosesTheScreen() {
        click(R.id.back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void defaultCameraRowChecksThePermissionThenAsksForTheDefault() {
        // This app is the only still-image camera, so it is the default: the row is hidden.
        assertTrue(((Switch) activity.findViewById(R.id.default_camera_switch)).isChecked());
        assertEquals(View.GONE, activity.findViewById(R.id.default_camera_group).getVisibility());
        // Removing MainActivity's intent filters leaves no still-image camera, so after pause and
        // resume the row shows unchecked and visible.
        shadowOf(activity.getPackageManager()).clearIntentFilterForActivity(new ComponentName(activity, MainActivity.class));
        controller.pause().resume();
        assertFalse(((Switch) activity.findViewById(R.id.default_camera_switch)).isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.default_camera_group).getVisibility());

        click(R.id.default_camera);
        // Without the permission and without a rationale, the tap starts an intent whose data is
        // this app's package URI.
        assertEquals("package:camera.photo.beauty.editor", nextStarted().getDataString());

        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        click(R.id.default_camera);
        // With a rationale, the tap requests the permission instead of starting the package
        // intent.
        assertEquals(CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        // A denial re-checks without a tap and stops there.
        activity.onRequestPermissionsResult(0, new String[]{CAMERA}, new int[]{-1});
        assertEquals(null, nextStarted());

        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        // 0 in the results is PackageManager.PERMISSION_GRANTED and the earlier -1 is
        // PERMISSION_DENIED; once granted both in the shadow and in the callback, the row fires
        // the still-image camera intent.
        activity.onRequestPermissionsResult(0, new String[]{CAMERA}, new int[]{0});
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, nextStarted().getAction());
    }

    @Test
    public void shutterSoundShowsTheStoredValueAndTogglesIt() {
        Switch sound = activity.findViewById(R.id.shutter_sound_switch);
        assertTrue(sound.isChecked());
        assertFalse(stats().contains("setting_shutter_sound_c"));

        click(R.id.shutter_sound);
        assertFalse(ShutterSoundPrefs.isShutterSoundEnabled());
        assertTrue(stats().contains("setting_shutter_sound_c {eb_key1=off}"));
        // Setting the switch directly also writes the preference, not only a tap on the row.
        sound.setChecked(true);
        assertTrue(ShutterSoundPrefs.isShutterSoundEnabled());
    }

    @Test
    public void contactUsOpensAMailAndReportsIt() {
        click(R.id.contact_us);
        assertEquals("mailto:support@app.example", nextStarted().getDataString());
        assertTrue(stats().contains("setting_contact_c"));
    }

    @Test
    public void supportUsFollowsConfig106() throws Exception {
        // Points the config reader at the temporary folder, where 106.json holds config 106's
        // values.
        System.setProperty("abtest.config.dir", configDir.getRoot().getPath());
        File config = new File(configDir.getRoot(), "106.json");
        Files.write(config.toPath(), "{\"funSwitch\":1}".getBytes());
        // No config yet: it is asked for and the entry stays hidden until a later resume.
        controller.pause().resume();
        assertEquals(View.GONE, activity.findViewById(R.id.support_us).getVisibility());
        controller.pause().resume();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.support_us).getVisibility());

        click(R.id.support_us);
        assertTrue(stats().contains("setting_support_c"));
        // The dialog shows only after 100 ms of main-looper time, so the tap schedules it rather
        // than showing it at once.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        Files.write(config.toPath(), "{\"funSwitch\":0}".getBytes());
        // The config is asked for again explicitly, so the next resume already sees funSwitch 0
        // and hides the entry.
        AbTestManager.getInstance().requestConfig(106);
        controller.pause().resume();
        assertEquals(View.GONE, activity.findViewById(R.id.support_us).getVisibility());
    }

    @Test
    public void privacyPolicyOpensThePolicyPage() {
        click(R.id.privacy_policy);
        assertEquals("https://app.example/privacy-policy", nextStarted().getDataString());
    }
}
