/*
 * TextView with no behaviour of its own; its constructor allows inflation from layout XML.
 */
package com.module.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FilterSetNameTextView extends TextView {

    public FilterSetNameTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
