/*
 * Generic RecyclerView adapter over a list. Subclasses supply the layout for each view type and
 * bind each item, while the base inflates rows, counts items and forwards row clicks to one
 * optional listener.
 */
package com.module.camera.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseItemAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected Context context;
    /**
     * Held by reference, not copied, so edits the caller makes appear once the adapter is
     * notified.
     */
    private final List<T> items;
    private ItemClickListener itemClickListener;

    public BaseItemAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public abstract void onBindItem(BaseViewHolder holder, int position, T item);

    /**
     * Called for each new holder; the view type comes from RecyclerView and is 0 unless
     * getItemViewType is overridden.
     */
    protected abstract int getLayoutId(int viewType);

    public T getItem(int position) {
        return items.get(position);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false);
        final BaseViewHolder holder = new BaseViewHolder(view);
        view.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // The position is read at click time, so it follows moves made since binding; it
                // can be RecyclerView.NO_POSITION while a layout update is pending.
                itemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        onBindItem(holder, position, getItem(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
