package com.library.base;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens. Each screen names itself for the stats it reports.
 */
public abstract class BaseActivity extends FragmentActivity {

    public abstract String getPageName();
}
