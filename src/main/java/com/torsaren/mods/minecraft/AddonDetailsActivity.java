/*
 * Builds a detail screen from the AddonModel carried in the launching Intent: its title, icons,
 * info text read from an asset, guide text, and a column of pack buttons. onCreate adds the
 * behaviour-pack button first, then one button per resource-pack URL, each coloured from its
 * matching Resources entry. A tap on any button goes through openPack, which checks the network,
 * then whether the game package is installed, and only then hands the URL to an ACTION_VIEW
 * intent. When a check fails, dialogMsg shows a dialog instead, and the button title it is given
 * decides both the dialog's title and what tapping the button does.
 */
package com.torsaren.mods.minecraft;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsaren.mods.minecraft.adapters.AddonModel;
import com.torsaren.mods.minecraft.adapters.Resources;
import com.torsaren.mods.minecraft.myUtils.Utils;

/**
 * Shows one addon or map, with a button for its behaviour pack and one for each resource pack.
 */
public class AddonDetailsActivity extends AppCompatActivity {

    /**
     * Package looked up by isGameInstalled; openPack opens no link while this package is missing.
     */
    private static final String GAME_PACKAGE = "com.mojang.minecraftpe";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView below, since Android rejects window features requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_addon_details);
        // Precondition: the Intent carries the model under this key, because every later step
        // reads from it.
        AddonModel model = getIntent().getParcelableExtra(getString(R.string.model_key));

        Toolbar myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);
        // Cleared so that the name shows only in the custom toolbar_title view.
        getSupportActionBar().setTitle("");
        ((TextView) myToolbar.findViewById(R.id.toolbar_title)).setText(model.getmAddonName());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ((ImageView) findViewById(R.id.detail_icon)).setImageResource(model.getmAddonIcon());
        ImageView otherIcon = (ImageView) findViewById(R.id.detail_icon_other);
        // 0 means there is no second icon, so the view is removed from the layout rather than left
        // empty.
        if (model.getmAddonOtherIcon() == 0) {
            otherIcon.setVisibility(View.GONE);
        } else {
            otherIcon.setImageResource(model.getmAddonOtherIcon());
        }
        ((TextView) findViewById(R.id.detail_info)).setText(Utils.loadJSONFromAssets(model.getmInfoFile(), this));
        ((TextView) findViewById(R.id.detail_guide)).setText(model.getmExtraGuide());

        // A model whose type is "map", in any letter case, gets the map-download label for its
        // single link; others get the behaviour-pack label; no colour is passed, so the button
        // keeps the default style.
        addPackButton(getString(model.getmAddonType().equalsIgnoreCase("map")
                ? R.string.download_map : R.string.behaviour_pack), model.getmUrlBp(), null);
        // Walks the URL list and indexes the name list with the same i, so mRpNames needs at least
        // as many entries in the same order; e.g. URLs [u0, u1] with names [Dark, Light] give a
        // "Dark" button opening u0 and a "Light" one opening u1.
        for (int i = 0; i < model.getmUrlRp().size(); i++) {
            Resources pack = model.getmRpNames().get(i);
            addPackButton(pack.getName(), model.getmUrlRp().get(i), pack.getColor());
        }
    }

    private void addPackButton(String label, final String url, String color) {
        Button button = new Button(this);
        button.setText(label);
        // Color.parseColor takes a "#RRGGBB" string; a null colour keeps the platform button look.
        if (color != null) {
            button.setBackgroundColor(Color.parseColor(color));
            button.setTextColor(Color.WHITE);
        }
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openPack(url);
            }
        });
        ((LinearLayout) findViewById(R.id.packs)).addView(button);
    }

    /**
     * Hands the pack's URL to the system, once there is a network and the game is installed.
     */
    public void openPack(String url) {
        // Network is checked before installation, so with both missing only the Wi-Fi message
        // appears.
        if (!isNetAvailable()) {
            dialogMsg("Turn WiFi ON and Retry", "OK");
        } else if (!isGameInstalled()) {
            // Passing the install string as the button label is what makes dialogMsg use the
            // game-error title.
            dialogMsg("Minecraft PE is not installed. Install it first to use this pack.",
                    getString(R.string.install));
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    private boolean isGameInstalled() {
        try {
            // getPackageInfo throws NameNotFoundException when no such package is installed; flags
            // 0 ask for no extra details.
            getPackageManager().getPackageInfo(GAME_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isNetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable();
    }

    public void dialogMsg(final String msg, final String button_title) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setMessage(msg);
        // The caller picks the kind of dialog through its button label: the install string,
        // compared ignoring case, selects the game-error title.
        if (button_title.equalsIgnoreCase(getString(R.string.install))) {
            dialog.setTitle(getString(R.string.app_mcpe_error_title));
        } else {
            dialog.setTitle(getString(R.string.app_error));
        }
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, button_title,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the "OK" label, used for the offline case, opens the Wi-Fi
                        // settings; the install button only dismisses the dialog.
                        if (button_title.equalsIgnoreCase("OK")) {
                            startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                        }
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Called after finish so that the closing uses these animations instead of the default
            // ones.
            overridePendingTransition(R.anim.move_left_in, R.anim.move_right_out);
        }
        return super.onOptionsItemSelected(item);
    }
}
