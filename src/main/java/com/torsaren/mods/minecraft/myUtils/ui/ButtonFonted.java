/*
 * A button that, when inflated with layout attributes, takes its typeface from the customFont
 * attribute through FontHelper.
 */
package com.torsaren.mods.minecraft.myUtils.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class ButtonFonted extends AppCompatButton {

    /**
     * With no attributes to read, this constructor keeps the default typeface.
     */
    public ButtonFonted(Context context) {
        super(context);
    }

    public ButtonFonted(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontHelper.setCustomFont(this, context, attrs);
    }

    public ButtonFonted(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        FontHelper.setCustomFont(this, context, attrs);
    }

}
