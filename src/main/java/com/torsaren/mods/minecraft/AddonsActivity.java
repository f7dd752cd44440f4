/*
 * Shows a full-screen page with a toolbar and two swipeable pages kept in step with a row of
 * material tabs, and hooks the shared ad manager so that closing an interstitial notifies the page
 * on screen. onCreate builds the layout, loading dialog and tabs, reads the ad Data from the
 * launching Intent and registers the ad listener, which onRestart registers again. Tab taps move
 * the pager and swipes move the tab host, so both follow one index. The rating and message dialogs
 * share a stored "rating" flag and a connectivity check before opening the store or Wi-Fi
 * settings.
 */
package com.torsaren.mods.minecraft;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsaren.mods.minecraft.adapters.AddonPagerAdapter;
import com.torsaren.mods.minecraft.adapters.Data;
import com.torsaren.mods.minecraft.interfaces.MyAdListener;
import com.torsaren.mods.minecraft.myfragments.AddonFragment;

import it.neokree.materialtabs.MaterialTab;
import it.neokree.materialtabs.MaterialTabHost;
import it.neokree.materialtabs.MaterialTabListener;

import java.util.ArrayList;

public class AddonsActivity extends AppCompatActivity implements MaterialTabListener {

    @BindView(R.id.tabHost)
    MaterialTabHost mTabHost;

    @BindView(R.id.pager)
    ViewPager mViewPager;
    /**
     * Built in onCreate as a non-cancelable dialog carrying the loading string.
     */
    public ProgressDialog mProgressDialog;

    private Toolbar myToolbar;
    /**
     * canShowRdialog is cleared when the rating dialog's dialogButtonOK is pressed; backpressed,
     * when true, makes that same press go on to onBackPressed.
     */
    private boolean canShowRdialog = true, backpressed = false;
    private SharedPreferences mSharedPreferences;
    /**
     * Set in initTabs; both ad listeners use it to find the fragment at the pager's current index.
     */
    private AddonPagerAdapter pagerAdapter;
    /**
     * Taken from the launching Intent under the current_ad string key; null when that extra is
     * absent.
     */
    public Data adData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the framework throws;
        // the fullscreen flag then hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_addons);
        // Binding has to follow setContentView so mTabHost and mViewPager resolve to views in the
        // inflated layout, which initTabs below depends on.
        ButterKnife.bind(this);

        setToolbarTitle("MCPE Addons");

        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(getString(R.string.loading));

        // Must run before any ad can close, because the listener below reads pagerAdapter.
        initTabs();

        adData = getIntent().getParcelableExtra(getString(R.string.current_ad));

        // When an interstitial closes, the fragment at the pager's current position is fetched
        // and, if there is one, cast to AddonFragment and told through onAdFinished.
        MyApp.manager.setAdlistener(new MyAdListener() {
            @Override
            public void onAdLoad() {
            }

            @Override
            public void onAdClosed() {
                int currentItem = mViewPager.getCurrentItem();
                Fragment currentFragment = pagerAdapter.getFragment(currentItem);
                if (currentFragment != null) {
                    AddonFragment addonFragment = (AddonFragment)
                            currentFragment;
                    addonFragment.onAdFinished();
                }
            }
        });
    }

    /**
     * Creates and attaches the adapter, then adds one tab per adapter page with that page's title,
     * so tab i and page i share index i in both directions.
     */
    public void initTabs() {
        pagerAdapter = newPagerAdapter();
        mViewPager.setAdapter(pagerAdapter);
        // Without this, a swipe would change the page but leave the old tab highlighted.
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mTabHost.setSelectedNavigationItem(position);
            }
        });

        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            mTabHost.addTab(
                    mTabHost.newTab()
                            .setText(pagerAdapter.getPageTitle(i))
                            .setTabListener(this));
        }

    }

    /**
     * The pages and their titles; MapsActivity gives its own.
     */
    AddonPagerAdapter newPagerAdapter() {
        return new AddonPagerAdapter(getSupportFragmentManager(), getTabs());
    }

    /**
     * Titles in page order: the addon tab at index 0, the guide at index 1.
     */
    private ArrayList<String> getTabs() {
        ArrayList<String> tab_titles = new ArrayList<>();
        tab_titles.add(getString(R.string.tab_addon));
        tab_titles.add(getString(R.string.tab_a_guide));
        return tab_titles;
    }

    @Override
    public void onTabSelected(MaterialTab tab) {
        // Tab positions map straight onto pager indexes because initTabs added the tabs in page
        // order.
        mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabReselected(MaterialTab tab) {

    }

    @Override
    public void onTabUnselected(MaterialTab tab) {

    }

    /**
     * Makes the layout's toolbar the action bar, blanks its built-in title and writes the text
     * into the toolbar_title view instead, then shows the up arrow that onOptionsItemSelected
     * handles as android.R.id.home. setContentView must already have run, or the toolbar lookup
     * finds nothing.
     */
    public void setToolbarTitle(String title) {
        myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setTitle("");
        ((TextView) this.myToolbar.findViewById(R.id.toolbar_title)).setText(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Registers the same ad-closed handler as onCreate so that, after coming back from the
        // stopped state, the manager reports to this screen again even if another screen such as
        // MainScreen set its own listener meanwhile.
        MyApp.manager.setAdlistener(new MyAdListener() {
            @Override
            public void onAdLoad() {
            }

            @Override
            public void onAdClosed() {
                int currentItem = mViewPager.getCurrentItem();
                Fragment currentFragment = pagerAdapter.getFragment(currentItem);
                if (currentFragment != null) {
                    AddonFragment addonFragment = (AddonFragment)
                            currentFragment;
                    addonFragment.onAdFinished();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are inflated; returning true still lets the options menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes this screen with the left-in/right-out slide, the opposite of the
        // right-in/left-out slide MainScreen plays when opening screens.
        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.move_left_in, R.anim.move_right_out);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * True only when an active network exists and is both connected and available; with no active
     * network getActiveNetworkInfo returns null and the result is false.
     */
    public boolean isNetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager
                .getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable();
    }

    public boolean canRate() {
        // Defaults to true until getRatings stores false.
        return this.mSharedPreferences.getBoolean("rating", true);
    }

    public void saveValues(boolean b) {
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putBoolean("rating", b);
        edit.apply();
    }

    /**
     * Online, stores false under "rating" before opening this package's store page, so canRate
     * returns false from then on; offline, nothing is stored and the Wi-Fi prompt is shown.
     */
    public void getRatings() {
        if (isNetAvailable()) {
            saveValues(false);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + getPackageName()));
            startActivity(intent);
        } else {
            dialogMsg("Turn WiFi ON and Retry", "OK");
        }
    }

    /**
     * The title depends on the button label: a case-insensitive match with the install string
     * gives the game error title, anything else the general error title. The single neutral button
     * opens the system Wi-Fi settings only when its label is "OK", as in every offline call in
     * this class, then dismisses.
     */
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

    /**
     * Fills the rating layout's title and description. dialogButtonCancel is the button that goes
     * on to rating: online it dismisses and calls getRatings, offline it dismisses and shows the
     * Wi-Fi prompt. dialogButtonOK gets the cancel label, dismisses, clears canShowRdialog and
     * calls onBackPressed when backpressed is set.
     */
    public void dialogRating(Context context, String title, String desc) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.rating_view);
        TextView title_text = (TextView) dialog.findViewById(R.id.title);
        TextView description_text = (TextView) dialog.findViewById(R.id.desc);
        Button btnCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        Button btnOk = (Button) dialog.findViewById(R.id.dialogButtonOK);
        btnOk.setText(getString(R.string.cancel));
        title_text.setText(title);
        description_text.setText(desc);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (isNetAvailable()) {
                    dialog.dismiss();
                    getRatings();
                } else {
                    dialog.dismiss();
                    dialogMsg("Turn WiFi ON and Retry", "OK");
                }
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                canShowRdialog = false;
                if (backpressed) {
                    onBackPressed();
                }
            }
        });
        dialog.show();
    }
}
