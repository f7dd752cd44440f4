/*
 * Applies a typeface named by the customFont attribute to any TextView. The attribute overload
 * reads the asset path, and the string overload fetches that typeface from FontTable and sets it.
 */
package com.torsaren.mods.minecraft.myUtils.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torsaren.mods.minecraft.R;

public class FontHelper {
    public static void setCustomFont(TextView textview, Context context, AttributeSet attrs)
    {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomFont);
        // The customFont attribute is an asset path, or null when unset.
        String font = ta.getString(R.styleable.CustomFont_customFont);
        setCustomFont(textview, font, context);
        ta.recycle();
    }

    public static void setCustomFont(TextView textview, String font, Context context)
    {
        // An unset attribute, or a font that fails to load, leaves the view's current typeface
        // untouched.
        if (font == null) return;
        Typeface typeface = FontTable.get(font, context);
        if (typeface != null) textview.setTypeface(typeface);
    }
}
