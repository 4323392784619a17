/*
 * Colours a TextView's current text with a horizontal two-colour gradient sized to the width of
 * that text.
 */
package com.module.util;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

public class TextStyler {

    /**
     * Paints the text already set on the view with a gradient over its measured width.
     */
    public static void applyStyle(TextView textView) {
        float width = textView.getPaint().measureText(textView.getText().toString());
        // The width is measured only once, here, so later text changes keep the old gradient;
        // CLAMP repeats the end colour beyond it.
        textView.getPaint().setShader(new LinearGradient(0, 0, width, 0,
                0xFFFF4081, 0xFF7C4DFF, Shader.TileMode.CLAMP));
        textView.invalidate();
    }
}
