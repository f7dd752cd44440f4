/*
 * Shows a vertical list of map entries read from a bundled JSON asset and opens a detail screen
 * for the chosen map, usually after an interstitial ad. onCreateView hides the list behind a
 * progress bar and starts LoadAssetsData, which parses the asset into mAddonList in the background
 * and then calls initRecyclerView if the fragment still has an activity. initRecyclerView may
 * insert the host MapsActivity's adData, binds the adapter and wires clicks: AddonModel rows go
 * through a rating gate or the ad path, and Data rows open a store page. moveToNextActivity is
 * reached through onAdFinished, or when the timer in checkAdifLoading ends with no ad loaded, and
 * it reads mCurrentPos, which each click sets first.
 */
package com.torsaren.mods.minecraft.myfragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.torsaren.mods.minecraft.AddonDetailsActivity;
import com.torsaren.mods.minecraft.MapsActivity;
import com.torsaren.mods.minecraft.MyApp;
import com.torsaren.mods.minecraft.R;
import com.torsaren.mods.minecraft.adapters.AddonModel;
import com.torsaren.mods.minecraft.adapters.Data;
import com.torsaren.mods.minecraft.adapters.RecyclerViewAdapter;
import com.torsaren.mods.minecraft.adapters.Resources;
import com.torsaren.mods.minecraft.myUtils.AdManager;
import com.torsaren.mods.minecraft.myUtils.RecyclerViewClickSupport;
import com.torsaren.mods.minecraft.myUtils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapFragment extends Fragment {

    /**
     * Bundle keys for the two strings that newInstance stores and onCreate reads back into mParam1
     * and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Timer started by checkAdifLoading, kept in a field so onDetach can cancel a pending
     * countdown.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Built and configured in onCreate; the ad wait in checkAdifLoading shows the host activity's
     * dialog, not this one.
     */
    private ProgressDialog mProgressDialog;
    private SharedPreferences mSharedPreferences;
    RecyclerView myAddonRV;
    private StaggeredGridLayoutManager layoutManager;
    /**
     * Rows for the adapter: AddonModel entries from the asset, plus possibly one ad Data object
     * from the host activity, so the element type is Object to hold both.
     */
    ArrayList<Object> mAddonList;
    /**
     * Index of the last clicked row, -1 until a click; moveToNextActivity reads it, so a click
     * must come before that runs.
     */
    private int mCurrentPos= -1;
    private ProgressBar mProgressBar;

    public MapFragment() {
        // Required empty public constructor
    }


    /**
     * Stores both strings in the arguments Bundle so they survive fragment recreation; onCreate
     * reads them back.
     */
    public static MapFragment newInstance(String param1, String param2) {
        MapFragment fragment = new MapFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the empty constructor rather than
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // These default preferences back canRate and saveValues under the key rating.
        mSharedPreferences= PreferenceManager.getDefaultSharedPreferences(getContext());
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setIndeterminate(false);
        // Not cancelable, so the back button does not dismiss it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(getString(R.string.loading));
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v= inflater.inflate(R.layout.fragment_map, container, false);
        myAddonRV= (RecyclerView) v.findViewById(R.id.rv_map);
        // The list stays hidden and the progress bar stays shown until initRecyclerView runs after
        // the asset load.
        myAddonRV.setVisibility(View.INVISIBLE);
        mProgressBar= (ProgressBar) v.findViewById(R.id.progress_bar_map);
        mProgressBar.setVisibility(View.VISIBLE);
        // The asset load starts again each time the view is created.
        initAddonList();
        return v;
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Opens the details of the clicked map; relies on mCurrentPos set by an earlier click.
     */
    public void onAdFinished(){
        moveToNextActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancelling stops a pending ad wait, so its onFinish does not run once the fragment has
        // left the activity.
        if (mCountDownTimer != null)
            mCountDownTimer.cancel();
    }


    public void initAddonList(){
        // A fresh list, so a recreated view does not append rows to the old ones; LoadAssetsData
        // fills it.
        mAddonList= new ArrayList<>();
        LoadAssetsData task= new LoadAssetsData();
        // The path is relative to the app's assets; parsing runs off the main thread in
        // doInBackground.
        task.execute("myAssets/addonlist.json");
    }

    /**
     * Runs on the main thread from onPostExecute after the list is filled; the host activity must
     * be a MapsActivity, as the casts here assume.
     */
    public void initRecyclerView(){

        // Position 2 is where the ad entry goes, or the end of a list of fewer than two entries.
        if (((MapsActivity)getActivity()).adData!=null)
            mAddonList.add(Math.min(2, mAddonList.size()),((MapsActivity)getActivity()).adData);
        mProgressBar.setVisibility(View.GONE);
        myAddonRV.setVisibility(View.VISIBLE);
        // One column, vertical: the staggered grid behaves as a plain list.
        layoutManager= new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        myAddonRV.setHasFixedSize(true);
        myAddonRV.setLayoutManager(layoutManager);
        // The adapter receives this same list instance, including any inserted ad entry.
        RecyclerViewAdapter adapter= new RecyclerViewAdapter(getContext(),mAddonList);
        myAddonRV.setAdapter(adapter);

        RecyclerViewClickSupport.addTo(myAddonRV).setOnItemClickListener(new RecyclerViewClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                mCurrentPos=position;
                if (mAddonList.get(position) instanceof AddonModel){
                    // Index 2 is the locked map: with rateLock 1 and rating still allowed, a
                    // rating dialog opens instead of the ad path. If an ad entry was inserted at
                    // index 2, that row is Data and never reaches this check.
                    if (mCurrentPos ==2 && MyApp.rateLock==1 && ((MapsActivity)getActivity()).canRate()){
                        ((MapsActivity)getActivity()).dialogRating(getContext(),"Install Map?",
                                "Please Rate this App to unlock this Map");
                    }else{
                        // A loaded ad is shown at once; a loading ad gets the two-second wait;
                        // otherwise a load starts only when the ad state is NOTHING, followed by
                        // the same wait.
                        if (MyApp.manager.isAdLoaded()){
                            MyApp.manager.showInterstitial();
                        }else if (MyApp.manager.isAdLoading()){
                            checkAdifLoading();
                        }else{
                            if (AdManager.myAdStatus== AdManager.AdState.NOTHING)
                                MyApp.manager.loadInterStitial();
                            checkAdifLoading();
                        }
                    }
                }else if (mAddonList.get(position) instanceof Data){
                    // For ad rows, the category holds the package name opened in the store.
                    gotoApp( ((Data) mAddonList.get(position)).getCategory());
                }
            }
        });

    }

    /**
     * Shows the host's progress dialog if it is not already showing, then after about two seconds
     * either shows the interstitial if it has loaded or opens the details screen without an ad.
     */
    public void checkAdifLoading(){
        if (((MapsActivity)getActivity()).mProgressDialog!=null){
            if (!((MapsActivity)getActivity()).mProgressDialog.isShowing()){
                ((MapsActivity)getActivity()).mProgressDialog.show();
            }
        }
        // Total 2010 ms with a 2000 ms interval; onTick is empty, so only onFinish matters.
        mCountDownTimer= new CountDownTimer(2010l,2000l) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // The dialog is dismissed before either branch, so it does not remain over the ad
                // or the next screen.
                if (((MapsActivity)getActivity()).mProgressDialog!=null && ((MapsActivity)getActivity()).mProgressDialog.isShowing()){
                    ((MapsActivity)getActivity()).mProgressDialog.dismiss();
                }
                if (MyApp.manager.isAdLoaded()){
                    mCountDownTimer.cancel();
                    MyApp.manager.showInterstitial();
                }else{
                    moveToNextActivity();
                }
            }
        }.start();
    }

    public void gotoApp(String appPackage) {
        // Without an active connection the store link is skipped, and dialogMsg offers WiFi
        // settings.
        if (isNetAvailable()) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + appPackage));

            startActivity(browserIntent);
        } else {
            // The button text OK is what makes the dialog's button open WiFi settings.
            dialogMsg("Turn WiFi ON and Retry", "OK");
        }
    }

    /**
     * The title depends on whether the button text equals R.string.install.
     */
    public void dialogMsg(String msg, final String buttonTitle) {
        AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        dialog.setMessage(msg);
        // A button equal to the install string gets the MCPE error title; OK, as passed by
        // gotoApp, gets the generic error title.
        if (buttonTitle.equalsIgnoreCase(getString(R.string.install)))
            dialog.setTitle(getString(R.string.app_mcpe_error_title));
        else
            dialog.setTitle(getString(R.string.app_error));
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, buttonTitle, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Only the text OK, in any case, opens WiFi settings; any other button only
                // dismisses.
                if (buttonTitle.equalsIgnoreCase("OK")) {
                    startActivity(new Intent(
                            Settings.ACTION_WIFI_SETTINGS));
                }

                dialog.dismiss();
            }

        });

        dialog.show();
    }

    public boolean isNetAvailable() {

        // The service is taken from the application context, which needs getActivity to be
        // non-null here.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // A null result means no default network, which counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable();

    }

    /**
     * Passes the clicked AddonModel to AddonDetailsActivity under the model_key string; the cast
     * needs mCurrentPos to point at an AddonModel, which the click handler checks before the ad
     * path.
     */
    private void moveToNextActivity() {
        Intent mIntent= new Intent(getActivity(),AddonDetailsActivity.class);
        mIntent.putExtra(getString(R.string.model_key),(AddonModel)mAddonList.get(mCurrentPos));
        startActivity(mIntent);
        // The transition is set right after startActivity so it applies to that launch.
        getActivity().overridePendingTransition(R.anim.move_right_in,R.anim.move_left_out);
    }

    public void onButtonPressed(Uri uri) {
    }

    //============================================================
    /**
     * ASYNC TASKS
     */
    //===========================================================

    class LoadAssetsData extends AsyncTask<String,String,String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        /**
         * Reads the asset named by params[0], keeps only entries whose type is map in any case,
         * and appends an AddonModel for each to mAddonList; the list is the result, so it returns
         * null. A JSONException, such as a missing key in any entry, ends the loop and keeps the
         * entries added before it.
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                JSONArray jsonArray= new JSONArray(Utils.loadJSONFromAssets(params[0],getActivity()));
                // An empty array adds nothing to the list.
                if (jsonArray.length()>0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // Entries of any other type are skipped.
                        if (jsonObject.getString("type").equalsIgnoreCase("map")) {
                            ArrayList<String> tempBpUrl = new ArrayList<String>();
                            // url_rp strings become the URL list for AddonModel; rp_names objects
                            // become Resources pairs of name and color.
                            JSONArray tempBpUrlArray = jsonObject.getJSONArray("url_rp");
                            for (int j = 0; j < tempBpUrlArray.length(); j++) {
                                tempBpUrl.add(tempBpUrlArray.getString(j));
                            }

                            ArrayList<Resources> tempResource = new ArrayList<Resources>();
                            JSONArray tempResourceArray = jsonObject.getJSONArray("rp_names");
                            for (int j = 0; j < tempResourceArray.length(); j++) {
                                tempResource.add(new Resources(
                                        tempResourceArray.getJSONObject(j).getString("name")
                                        , tempResourceArray.getJSONObject(j).getString("color")));
                            }

                            // The icon name is looked up as a drawable in this package;
                            // getIdentifier returns 0 when no drawable has that name.
                            AddonModel tempModel = new AddonModel(jsonObject.getString("name")
                                    , jsonObject.getString("type")
                                    , getResources().getIdentifier(jsonObject.getString("icon")
                                    , "drawable", getContext().getPackageName())
                                    , jsonObject.getString("url_bp")
                                    , tempBpUrl
                                    , jsonObject.getString("info_file")
                                    , tempResource, jsonObject.getString("extra_guide")
                            );
                            // The string 0 means no second icon, stored as resource id 0.
                            if (jsonObject.getString("icon_other").equalsIgnoreCase("0"))
                                tempModel.setmAddonOtherIcon(0);
                            else
                                tempModel.setmAddonOtherIcon(getResources().getIdentifier(jsonObject.getString("icon_other")
                                        , "drawable", getContext().getPackageName()));

                            mAddonList.add(tempModel);
                        }

                    }

                }
            }catch(JSONException e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            Log.d("ANDRO_ASYNC",values[0]);

        };

        @Override
        protected void onPostExecute(String s) {
            // If the fragment was detached during the load, getActivity is null and the list is
            // not built.
            if (getActivity() != null)
                initRecyclerView();
        }
    }


    //=================================================================
    /**
     * Following are methods for Preferences used for Rate Rating...
     */
//=================================================================

    public boolean canRate(){
        // Defaults to true when no rating value has been saved.
        return mSharedPreferences.getBoolean("rating", true);
    }

    public void saveValues(boolean canRate){
        SharedPreferences.Editor mEditor= mSharedPreferences.edit();
        mEditor.putBoolean("rating",canRate);
        // apply writes the change without blocking the caller.
        mEditor.apply();
    }


}
