/*
 * An editable text field that, when inflated with attributes, gets its typeface from the
 * customFont attribute via FontHelper and the shared FontTable cache.
 */
package com.torsaren.mods.minecraft.myUtils.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class EditTextFonted extends AppCompatEditText {

    /**
     * There are no attributes here, so no custom font is applied.
     */
    public EditTextFonted(Context context) {
        super(context);
    }

    public EditTextFonted(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontHelper.setCustomFont(this, context, attrs);
    }

    public EditTextFonted(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        FontHelper.setCustomFont(this, context, attrs);
    }
}
