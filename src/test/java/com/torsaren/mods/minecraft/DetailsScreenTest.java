/*
 * Tests the addon details screen reached by tapping the first Addons row: the fields it shows, its
 * pack buttons' labels and colour, and what a pack button does depending on whether the game
 * package is installed and whether there is a network. Every test opens the screen through
 * openFirstAddon, which lets the tap's delayed work finish before it follows the started intent.
 */
package com.torsaren.mods.minecraft;

import static com.torsaren.mods.minecraft.AppDriver.follow;
import static com.torsaren.mods.minecraft.AppDriver.idle;
import static com.torsaren.mods.minecraft.AppDriver.list;
import static com.torsaren.mods.minecraft.AppDriver.networkOff;
import static com.torsaren.mods.minecraft.AppDriver.start;
import static com.torsaren.mods.minecraft.AppDriver.tap;
import static com.torsaren.mods.minecraft.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The details screen (J15), reached from the Addons list, and its pack buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailsScreenTest {

    private AddonDetailsActivity openFirstAddon() throws Exception {
        AddonsActivity screen = start(AddonsActivity.class);
        tap(list(screen, R.id.rv_addon), 0);
        // Two seconds of looper time pass, so work the tap posted with a delay has run, including
        // the request to start the details screen.
        idle(2000);
        return (AddonDetailsActivity) follow(screen);
    }

    private Button pack(AddonDetailsActivity details, int index) {
        LinearLayout packs = (LinearLayout) details.findViewById(R.id.packs);
        // The pack buttons are taken as the last three children of packs, with index 0 to 2
        // counting from the first of them. For example, with 5 children, index 2 maps to child 5 −
        // 3 + 2 = 4, the last one.
        return (Button) packs.getChildAt(packs.getChildCount() - 3 + index);
    }

    @Test
    public void showsEveryFieldOfTheTappedEntry() throws Exception {
        AddonDetailsActivity details = openFirstAddon();
        assertEquals("Dragon Mounts", text(details, R.id.toolbar_title));
        assertEquals(View.VISIBLE, details.findViewById(R.id.detail_icon_other).getVisibility());
        assertTrue(text(details, R.id.detail_info).toString().startsWith("Dragons that you can tame"));
        assertTrue(text(details, R.id.detail_guide).toString().startsWith("Tame a dragon"));
        assertEquals("Behaviour Pack", pack(details, 0).getText());
        assertEquals("HD Resource Pack", pack(details, 2).getText());
        // The colour is compared as an ARGB int; the cast fails if the button's background is not
        // a ColorDrawable.
        assertEquals(0xFF6A1B9A, ((ColorDrawable) pack(details, 2).getBackground()).getColor());
    }

    @Test
    public void packButtonNeedsTheGameThenHandsItsUrlOn() throws Exception {
        AddonDetailsActivity details = openFirstAddon();
        pack(details, 1).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With no package com.mojang.minecraftpe installed, the click shows an error dialog with
        // an Install button instead of opening anything.
        assertEquals(details.getString(R.string.app_mcpe_error_title), shadowOf(dialog).getTitle());
        assertEquals("Install", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText());

        PackageInfo game = new PackageInfo();
        game.packageName = "com.mojang.minecraftpe";
        // Once the game package is registered with the shadow package manager, the same button
        // opens its pack URL with ACTION_VIEW.
        shadowOf(details.getPackageManager()).installPackage(game);
        pack(details, 1).performClick();
        Intent opened = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/packs/dragon_mounts_rp.mcpack", opened.getDataString());
    }

    @Test
    public void packButtonWithoutNetworkOffersWifiSettings() throws Exception {
        AddonDetailsActivity details = openFirstAddon();
        // The network is cut only after the screen has opened, so the screen loads normally and
        // only the button click sees no network.
        networkOff();
        pack(details, 0).performClick();
        assertEquals("Turn WiFi ON and Retry", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
