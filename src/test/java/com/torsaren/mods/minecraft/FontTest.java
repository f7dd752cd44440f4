/*
 * Checks how typefaces from the customFont attribute are applied: a view built with the attribute
 * holds the very Typeface object that FontTable returns for that path, and FontHelper leaves a
 * view's typeface unchanged when the path names no font.
 */
package com.torsaren.mods.minecraft;

import static org.junit.Assert.assertSame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import com.torsaren.mods.minecraft.myUtils.ui.EditTextFonted;
import com.torsaren.mods.minecraft.myUtils.ui.FontHelper;
import com.torsaren.mods.minecraft.myUtils.ui.FontTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The CustomFont attribute (J16); StartAppTest checks it on the home screen's buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class FontTest {
    /**
     * Wraps the application in AppTheme, so view constructors that resolve theme attributes find
     * them.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void editTextFontedTakesTheFontOfItsAttribute() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.customFont, "fonts/DejaVuSans-Bold.ttf").build();
        // assertSame holds only if FontTable hands back the same instance for a path each time it
        // is asked.
        assertSame(FontTable.get("fonts/DejaVuSans-Bold.ttf", context), new EditTextFonted(context, attrs).getTypeface());
    }

    @Test
    public void unknownFontLeavesTheDefault() {
        TextView view = new TextView(context);
        Object before = view.getTypeface();
        FontHelper.setCustomFont(view, "fonts/missing.ttf", context);
        assertSame(before, view.getTypeface());
    }
}
