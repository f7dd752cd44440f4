/*
 * A text view whose attribute-taking constructors load the customFont asset through FontHelper,
 * which reuses typefaces cached in FontTable.
 */
package com.torsaren.mods.minecraft.myUtils.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TextViewFonted extends AppCompatTextView {

    /**
     * This code-only constructor skips FontHelper and keeps the default typeface.
     */
    public TextViewFonted(Context context) {
        super(context);
    }

    public TextViewFonted(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontHelper.setCustomFont(this, context, attrs);
    }

    public TextViewFonted(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        FontHelper.setCustomFont(this, context, attrs);
    }
}
