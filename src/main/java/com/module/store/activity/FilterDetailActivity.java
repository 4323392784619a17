/*
 * Typed entry point that opens the detail page for a filter item through
 * StoreDetailActivity.start.
 */
package com.module.store.activity;

import android.content.Context;

import com.module.store.bean.FilterItemBean;

public class FilterDetailActivity extends StoreDetailActivity {

    public static void start(Context context, FilterItemBean item, boolean detailFlag, String pageName) {
        start(context, FilterDetailActivity.class, item, detailFlag, pageName);
    }
}
