/*
 * Checks that the launcher entry resolves to MainActivity running under AppApplication, and that
 * tapping its settings view starts SettingActivity. The screen's text and a rendered image are
 * written out as side outputs.
 */
package com.module.main.controller;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import camera.photo.beauty.editor.R;

import com.module.AppApplication;
import com.module.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Starts the app as Android does, prints what the screen shows and saves it to target/main-screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherOpensMainScreenWhoseSettingsEntryOpensSettings() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("camera.photo.beauty.editor");
        // The class comes from the manifest's launcher entry, not from a fixed name, so a change
        // of launcher activity shows up here.
        Activity main = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        assertTrue(main instanceof MainActivity && main.getApplication() instanceof AppApplication);

        View screen = main.getWindow().getDecorView();
        print(screen);
        // Native graphics mode makes draw produce real pixels; the window already has a size
        // because setup ran through resume.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The target folder must exist relative to the working directory, or the stream throws and
        // the test fails.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        main.findViewById(R.id.setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println("screen: " + ((TextView) view).getText());
        }
        // The instanceof check runs first, so the cast is reached only for view groups, and other
        // views end the recursion.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
