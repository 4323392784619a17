package com.module.store.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.module.store.bean.ItemBean;

/**
 * A store item's detail page: it shows the item it was given.
 */
public class StoreDetailActivity extends Activity {
    static final String EXTRA_ITEM = "extra_item";
    static final String EXTRA_DETAIL_FLAG = "extra_detail_flag";
    static final String EXTRA_PAGE_NAME = "extra_page_name";

    static void start(Context context, Class<? extends StoreDetailActivity> page, ItemBean item,
                      boolean detailFlag, String pageName) {
        context.startActivity(new Intent(context, page).putExtra(EXTRA_ITEM, item)
                .putExtra(EXTRA_DETAIL_FLAG, detailFlag).putExtra(EXTRA_PAGE_NAME, pageName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(((ItemBean) getIntent().getSerializableExtra(EXTRA_ITEM)).title);
        setContentView(title);
    }
}
