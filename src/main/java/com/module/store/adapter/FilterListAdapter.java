/*
 * Binds filter store items into item_view_filter cells, with a preview image, an optional hot or
 * new corner badge, a title, and a filter-set label tinted with the item's colour. Tapping the
 * preview logs a shop resource click and then opens FilterDetailActivity. Each item is cast to
 * FilterItemBean, so the list given to this adapter must hold only that subtype.
 */
package com.module.store.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import camera.photo.beauty.editor.R;

import com.bumptech.glide.Glide;
import com.module.camera.common.adapter.BaseItemAdapter;
import com.module.camera.common.adapter.BaseViewHolder;
import com.module.statistics.StatsReporter;
import com.module.store.activity.FilterDetailActivity;
import com.module.store.bean.FilterItemBean;
import com.module.store.bean.StoreItemBean;
import com.module.store.view.FilterSetNameTextView;
import com.module.util.TextStyler;

import java.util.List;

public class FilterListAdapter extends BaseItemAdapter<StoreItemBean> {


    private String pageName;
    /**
     * Read inside the click listener when the preview is tapped, so changing it after binding
     * still affects later taps.
     */
    private boolean detailFlag;

    public FilterListAdapter(Context context, List<StoreItemBean> items, String pageName) {
        super(context, items);
        this.pageName = pageName;
    }

    public void setDetailFlag(boolean detailFlag) {
        this.detailFlag = detailFlag;
    }

    @Override
    public void onBindItem(BaseViewHolder holder, int position, StoreItemBean item) {
        ImageView filterPreview = (ImageView) holder.getView(R.id.filter_preview);
        ImageView tag = (ImageView) holder.getView(R.id.tag_img);
        TextView filterName = (TextView) holder.getView(R.id.filter_name);

        FilterSetNameTextView filterSetName = (FilterSetNameTextView) holder.getView(R.id.filter_set_name);
        final FilterItemBean filterItemBean = (FilterItemBean) item;
        Glide.with(context)
                .load(filterItemBean.storeImageUrl)
                .into(filterPreview);
        // A cornerTag of "1" shows the hot badge and "2" the new badge. Any other value, including
        // null (which TextUtils.equals handles), makes the badge INVISIBLE, so it keeps its layout
        // space.
        if(TextUtils.equals(filterItemBean.cornerTag,"1")){
            tag.setVisibility(View.VISIBLE);
            tag.setImageResource(R.drawable.img_shop_hot);
        }else if(TextUtils.equals(filterItemBean.cornerTag,"2")){
            tag.setVisibility(View.VISIBLE);
            tag.setImageResource(R.drawable.img_shop_new);
        }else{
            tag.setVisibility(View.INVISIBLE);
        }
        filterName.setText(filterItemBean.title);
        TextStyler.applyStyle(filterName);
        filterSetName.setText(filterItemBean.storeFilterSetName);
        // storeNameBgColor is used directly as a colour int for the label background.
        filterSetName.setBackgroundColor(filterItemBean.storeNameBgColor);
        filterPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatsReporter.newEvent("shop_res_c")
                        .put("eb_key1",TextUtils.isEmpty(pageName)? "unknown":pageName)
                        .put("eb_key2",filterItemBean.packageName)
                        .send();
                FilterDetailActivity.start(context,filterItemBean, detailFlag, pageName);
            }
        });
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_view_filter;
    }
}
