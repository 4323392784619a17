/*
 * Binds share targets into a list: each row shows one ShareItem's icon and label.
 */
package com.module.share.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import camera.photo.beauty.editor.R;

import com.module.camera.common.adapter.BaseItemAdapter;
import com.module.camera.common.adapter.BaseViewHolder;
import com.module.share.bean.ShareItem;

import java.util.List;

public class ShareAdapter extends BaseItemAdapter<ShareItem> {

    public ShareAdapter(Context context, List<ShareItem> items) {
        super(context, items);
    }

    /**
     * Views are looked up by id on every bind; the layout must hold share_icon as an ImageView and
     * share_name as a TextView, or the casts fail.
     */
    @Override
    public void onBindItem(BaseViewHolder holder, int position, ShareItem item) {
        ((ImageView) holder.getView(R.id.share_icon)).setImageDrawable(item.icon);
        ((TextView) holder.getView(R.id.share_name)).setText(item.name);
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Every view type inflates this one layout.
        return R.layout.item_share;
    }
}
