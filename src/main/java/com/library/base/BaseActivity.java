/*
 * Fragment-capable base screen that makes every subclass report its page name as a string.
 */
package com.library.base;

import android.support.v4.app.FragmentActivity;

public abstract class BaseActivity extends FragmentActivity {

    public abstract String getPageName();
}
