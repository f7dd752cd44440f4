/*
 * Home screen whose addons and maps buttons open their screens behind an interstitial ad, while
 * the rate and more-apps buttons open store pages. A click on addons or maps records its id in
 * mCurrentId, then shows a ready ad, waits briefly for a loading one, starts a load and waits, or
 * navigates at once. gotoNext(mCurrentId) runs from the ad listener after an ad closes or from the
 * wait timer when none is ready. Boolean resources can hide the addons and maps buttons; the ad
 * listener is set in onCreate and again in onRestart.
 */
package com.torsaren.mods.minecraft;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsaren.mods.minecraft.interfaces.MyAdListener;
import com.torsaren.mods.minecraft.myUtils.AdManager;

public class MainScreen extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.btn_addons)
    Button btnAddon;

    @BindView(R.id.btn_maps)
    Button btnMap;

    @BindView(R.id.btn_rate)
    Button btnRate;

    @BindView(R.id.btn_more_apps)
    Button btnMoreApps;

    private Toolbar myToolbar;
    /**
     * Stays -1 until addons or maps is clicked; gotoNext given -1 starts no screen and only
     * applies the transition.
     */
    private int mCurrentId = -1;
    private ProgressDialog mProgressDialog;
    /**
     * Holds the latest wait timer; each checkAdifLoading call replaces it with a new one.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main_screen);
        ButterKnife.bind(this);
        setToolbarTitle(getString(R.string.app_name));

        // When has_maps or has_addons is false the matching button is set to GONE, so it takes no
        // space and cannot be clicked.
        if (!getResources().getBoolean(R.bool.has_maps)) {
            btnMap.setVisibility(View.GONE);
        }

        if (!getResources().getBoolean(R.bool.has_addons)) {
            btnAddon.setVisibility(View.GONE);
        }

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(getString(R.string.loading));

        btnAddon.setOnClickListener(this);
        btnMap.setOnClickListener(this);
        btnRate.setOnClickListener(this);
        btnMoreApps.setOnClickListener(this);

        // After an ad closes, opens whichever screen the last addons or maps click recorded.
        MyApp.manager.setAdlistener(new MyAdListener() {
            @Override
            public void onAdLoad() {

            }

            @Override
            public void onAdClosed() {
                gotoNext(mCurrentId);
            }
        });
    }

    public void setToolbarTitle(String title) {
        myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setTitle("");
        ((TextView) this.myToolbar.findViewById(R.id.toolbar_title)).setText(title);
    }

    /**
     * Same store launch as in AddonsActivity, but no "rating" preference is stored here.
     */
    public void getRatings() {
        if (isNetAvailable()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + getPackageName()));
            startActivity(intent);
        } else {
            dialogMsg("Turn WiFi ON and Retry", "OK");
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // AddonsActivity registers its own listener on the same manager in onCreate, so this puts
        // navigation-on-close back when the user returns here.
        MyApp.manager.setAdlistener(new MyAdListener() {
            @Override
            public void onAdLoad() {

            }

            @Override
            public void onAdClosed() {
                gotoNext(mCurrentId);
            }
        });
    }

    public void dialogMsg(final String msg, final String button_title) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setMessage(msg);
        if (button_title.equalsIgnoreCase(getString(R.string.install))) {
            dialog.setTitle(getString(R.string.app_mcpe_error_title));
        } else {
            dialog.setTitle(getString(R.string.app_error));
        }
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, button_title,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (button_title.equalsIgnoreCase("OK")) {
                            startActivity(new Intent(
                                    android.provider.Settings.ACTION_WIFI_SETTINGS));
                        }
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    public boolean isNetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager
                .getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable();
    }

    @Override
    public void onClick(View v) {
        // Addons and maps follow the same four-way choice: ad loaded, show it and let onAdClosed
        // navigate; ad loading, wait on the timer; state NOTHING, start a load and then wait; any
        // other state, navigate at once with no ad.
        switch (v.getId()) {
            case R.id.btn_addons:
                mCurrentId = R.id.btn_addons;
                if (MyApp.manager.isAdLoaded()) {
                    MyApp.manager.showInterstitial();
                } else if (MyApp.manager.isAdLoading()) {
                    checkAdifLoading();
                } else if (AdManager.myAdStatus == AdManager.AdState.NOTHING) {
                    MyApp.manager.loadInterStitial();
                    checkAdifLoading();
                } else {
                    gotoNext(mCurrentId);
                }
                break;

            case R.id.btn_maps:
                mCurrentId = R.id.btn_maps;
                if (MyApp.manager.isAdLoaded()) {
                    MyApp.manager.showInterstitial();
                } else if (MyApp.manager.isAdLoading()) {
                    checkAdifLoading();
                } else if (AdManager.myAdStatus == AdManager.AdState.NOTHING) {
                    MyApp.manager.loadInterStitial();
                    checkAdifLoading();
                } else {
                    gotoNext(mCurrentId);
                }
                break;

            case R.id.btn_rate:
                getRatings();
                break;

            case R.id.btn_more_apps:
                getMoreApps();
                break;
        }
    }

    /**
     * Starts the screen matching the recorded button id; the right-in/left-out slide is applied in
     * every case, including when the id matches neither button.
     */
    private void gotoNext(int id) {
        if (id == R.id.btn_addons) {
            startActivity(new Intent(MainScreen.this, AddonsActivity.class));
        } else if (id == R.id.btn_maps) {
            startActivity(new Intent(MainScreen.this, MapsActivity.class));
        }
        overridePendingTransition(R.anim.move_right_in, R.anim.move_left_out);
    }

    /**
     * Shows the loading dialog if hidden, then waits 1510 ms; the 1500 ms interval means the timer
     * matters only for its finish. At finish the dialog is dismissed and, if the ad has loaded by
     * then, it is shown and navigation waits for onAdClosed; otherwise the chosen screen opens
     * directly, so an ad slower than about 1.5 s is skipped.
     */
    public void checkAdifLoading() {
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        mCountDownTimer = new CountDownTimer(1510, 1500) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                if (MyApp.manager.isAdLoaded()) {
                    mCountDownTimer.cancel();
                    MyApp.manager.showInterstitial();
                } else {
                    gotoNext(mCurrentId);
                }
            }
        }.start();
    }

    /**
     * Opens a store search using the publisher query in the URI; offline, shows the Wi-Fi prompt,
     * which leads to the Wi-Fi settings.
     */
    public void getMoreApps() {
        if (isNetAvailable()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://search?q=pub:Example%20Publisher"));
            startActivity(intent);
        } else {
            dialogMsg("Turn WiFi ON and Retry", "OK");
        }
    }
}
