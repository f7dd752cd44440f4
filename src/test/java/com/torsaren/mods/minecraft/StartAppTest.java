/*
 * Starts the app from the launch intent that the package manager resolves for its package. Checks
 * that the home screen is MainScreen, that the toolbar shows the app name and that four visible
 * buttons have their labels and the bold DejaVu font. Then draws the window's decor view into a
 * bitmap and writes it as a PNG to target/screen.png; NATIVE graphics mode makes that drawing
 * produce real pixels.
 */
package com.torsaren.mods.minecraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torsaren.mods.minecraft.myUtils.ui.FontTable;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android does, from its launcher intent, checks the home screen (J1, J16) and
 * saves a picture of it to target/screen.png. The README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Test
    public void launcherIntentOpensHomeScreen() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.torsaren.mods.minecraft");
        // The class comes from the resolved intent's component, so the test follows whatever
        // activity the manifest makes the launcher; asSubclass throws ClassCastException if that
        // is not an Activity.
        Activity home = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();

        assertTrue(home instanceof MainScreen);
        assertEquals(home.getString(R.string.app_name), ((TextView) home.findViewById(R.id.toolbar_title)).getText());
        // buttons and labels are parallel arrays: index i pairs btn_addons with "Addons", and so
        // on through btn_more_apps with "More apps".
        int[] buttons = {R.id.btn_addons, R.id.btn_maps, R.id.btn_rate, R.id.btn_more_apps};
        String[] labels = {"Addons", "Maps", "Rate", "More apps"};
        for (int i = 0; i < buttons.length; i++) {
            Button button = (Button) home.findViewById(buttons[i]);
            assertEquals(View.VISIBLE, button.getVisibility());
            assertEquals(labels[i], button.getText().toString());
            assertSame(FontTable.get("fonts/DejaVuSans-Bold.ttf", home), button.getTypeface());
        }

        View screen = home.getWindow().getDecorView();
        // The bitmap takes the laid-out size of the decor view; createBitmap throws if either size
        // is zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or opening the stream throws
        // FileNotFoundException; PNG is lossless, so the quality value 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(new File("target", "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
