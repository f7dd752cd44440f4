/*
 * Keeps a process-wide cache of typefaces keyed by asset path, so each font file is read from
 * assets once and then reused.
 */
package com.torsaren.mods.minecraft.myUtils.ui;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class FontTable {
    private static Hashtable<String, Typeface> fontCache = new Hashtable<String, Typeface>();

    public static Typeface get(String name, Context context)
    {
        Typeface tf = fontCache.get(name);
        if(tf == null) {
            try {
                tf = Typeface.createFromAsset(context.getAssets(), name);
                fontCache.put(name, tf);
            }
            catch (Exception e) {
                // A failed load is not cached, so the next call with that name tries the asset
                // again.
                return null;
            }
        }
        return tf;
    }
}
