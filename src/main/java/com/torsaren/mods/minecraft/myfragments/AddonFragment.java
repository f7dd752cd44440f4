/*
 * Shows the addon catalog. onCreateView hides the list behind a progress bar and starts
 * LoadAssetsData, which parses myAssets/addonlist.json on a worker thread into AddonModel entries
 * and collects their distinct types. onPostExecute then calls initRecyclerView, which adds the
 * activity's adData entry and picks a sticky-header or plain adapter. A click on an AddonModel
 * reaches moveToNextActivity through the rating dialog, an interstitial ad or a short wait in
 * checkAdifLoading, and AddonDetailsActivity opens with that model. A click on a Data entry opens
 * its store page, and mCurrentPos carries the clicked position between these steps.
 */
package com.torsaren.mods.minecraft.myfragments;

import android.app.AlertDialog;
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.torsaren.mods.minecraft.AddonDetailsActivity;
import com.torsaren.mods.minecraft.AddonsActivity;
import com.torsaren.mods.minecraft.MyApp;
import com.torsaren.mods.minecraft.R;
import com.torsaren.mods.minecraft.adapters.AddonHeaderAdapter;
import com.torsaren.mods.minecraft.adapters.AddonModel;
import com.torsaren.mods.minecraft.adapters.Data;
import com.torsaren.mods.minecraft.adapters.RecyclerViewAdapter;
import com.torsaren.mods.minecraft.adapters.Resources;
import com.torsaren.mods.minecraft.myUtils.AdManager;
import com.torsaren.mods.minecraft.myUtils.RecyclerViewClickSupport;
import com.torsaren.mods.minecraft.myUtils.Utils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A {@link Fragment} subclass.
 * Use the {@link AddonFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AddonFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    StaggeredGridLayoutManager layoutManager;
    RecyclerView myAddonRV;
    /**
     * This is a mixed list: AddonModel items parsed from JSON, plus the activity's adData object
     * when it is present. The click handler tells the two kinds apart with instanceof.
     */
    ArrayList<Object> mAddonList;
    private ProgressBar mProgressBar;
    private String mParam1;
    private String mParam2;
    /**
     * Holds the position of the last clicked entry. It stays -1 until a click, and
     * moveToNextActivity indexes mAddonList with it.
     */
    private int mCurrentPos=-1;
    private SharedPreferences mSharedPreferences;


    private CountDownTimer mCountDownTimer;
    /**
     * Holds the distinct values of each JSON item's type field, in first-seen order. More than one
     * value selects the sticky-header adapter.
     */
    private ArrayList<String> fileTypes = new ArrayList<>();

    public AddonFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AddonFragment.
     */
    public static AddonFragment newInstance(String param1, String param2) {
        // Packs both parameters into the arguments bundle, which the framework keeps across
        // recreation; onCreate reads them back.
        AddonFragment fragment = new AddonFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // canRate and saveValues read and write this store, so they rely on onCreate having run
        // first.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_addon, container, false);

        myAddonRV = (RecyclerView) rootView.findViewById(R.id.rv_addon);
        // The list stays hidden and the progress bar shows until initRecyclerView runs after
        // parsing.
        myAddonRV.setVisibility(View.INVISIBLE);

        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar_addon);
        mProgressBar.setVisibility(View.VISIBLE);

        initAddonList();
        return rootView;
    }



    public void onButtonPressed(Uri uri) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops any pending wait from checkAdifLoading, so its onFinish cannot run after the
        // fragment has lost its activity.
        if (mCountDownTimer != null)
            mCountDownTimer.cancel();

    }

    public void onAdFinished(){
        moveToNextActivity();


    }

        public void initAddonList()
    {
        // Each call starts a fresh list, so a recreated view does not repeat earlier entries.
        mAddonList = new ArrayList<>();
        LoadAssetsData task = new LoadAssetsData();
        task.execute("myAssets/addonlist.json");
    }

    public void initRecyclerView()
    {

        // Inserted at index 2, or at the end of a shorter list; it shifts the third entry and
        // every later one down by one.
        if (((AddonsActivity)getActivity()).adData != null)
            mAddonList.add(Math.min(2, mAddonList.size()),((AddonsActivity)getActivity()).adData);

        mProgressBar.setVisibility(View.GONE);
        myAddonRV.setVisibility(View.VISIBLE);

         layoutManager =
                new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);

        myAddonRV.setHasFixedSize(true);
        myAddonRV.setLayoutManager(new LinearLayoutManager(getContext()));

        // For example, items with two distinct types give the header adapter plus its sticky
        // decoration, while items that all share one type give RecyclerViewAdapter.
        if (fileTypes.size() > 1)
        {
            adapter = new AddonHeaderAdapter(mAddonList,getContext(),"s");
            myAddonRV.addItemDecoration(new StickyRecyclerHeadersDecoration((StickyRecyclerHeadersAdapter) adapter));

        }

        else
            adapter = new RecyclerViewAdapter(getContext(),mAddonList);

        myAddonRV.setAdapter(adapter);

        //clicking on item in position
            RecyclerViewClickSupport.addTo(myAddonRV).setOnItemClickListener(new RecyclerViewClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v)
                {
                    // The position is stored before the entry's class decides what happens,
                    // because moveToNextActivity later reads it.
                    mCurrentPos =  position;

                    if (mAddonList.get(position) instanceof AddonModel)
                    {
                        // Position 2 is gated behind the rating dialog while MyApp.rateLock is 1
                        // and the activity still allows rating.
                        if (mCurrentPos == 2 && MyApp.rateLock == 1 && ((AddonsActivity)getActivity()).canRate())
                           ((AddonsActivity)getActivity()).dialogRating(getContext(),"Install Map?","Please Rate this App to unlock this Map");

                        else {

                            // A loaded ad is shown at once, and one still loading is waited for.
                            // Otherwise a load starts if the ad state is NOTHING, and the same
                            // wait follows.
                            if (MyApp.manager.isAdLoaded())
                                MyApp.manager.showInterstitial();
                            else if (MyApp.manager.isAdLoading()) {
                                checkAdifLoading();

                            } else {

                                if (AdManager.myAdStatus == AdManager.AdState.NOTHING)
                                    MyApp.manager.loadInterStitial();

                                checkAdifLoading();


                            }

                        }
                    }
                    else if (mAddonList.get(position) instanceof  Data)
                    {
                        // The category string is used as the store id in gotoApp.
                        gotoApp( ((Data)mAddonList.get(position)).getCategory());

                    }



                }


            });

    }


    public void checkAdifLoading(){
        // The activity's progress dialog is shown only if it exists and is not already showing.
        if (((AddonsActivity)getActivity()).mProgressDialog != null
                && !((AddonsActivity)getActivity()).mProgressDialog.isShowing())
            ((AddonsActivity)getActivity()).mProgressDialog.show();

        // The timer runs once for about 2010 ms; onTick does nothing, so only onFinish matters.
        mCountDownTimer = new CountDownTimer(2010, 2000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (((AddonsActivity)getActivity()).mProgressDialog != null
                        && ((AddonsActivity)getActivity()).mProgressDialog.isShowing())
                    ((AddonsActivity)getActivity()).mProgressDialog.dismiss();

                // After the wait, a ready ad is shown; otherwise the details screen opens without
                // an ad.
                if (MyApp.manager.isAdLoaded()) {
                    mCountDownTimer.cancel();
                    MyApp.manager.showInterstitial();
                }
                else moveToNextActivity();

            }
        }.start();
    }

    public void gotoApp(String appPackage)
    {
        // When offline, the user gets a dialog whose OK button opens Wi-Fi settings instead of the
        // store.
        if (isNetAvailable()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + appPackage));
            startActivity(intent);
        }
        else {
            dialogMsg("Turn WiFi ON and Retry", "OK");
        }
    }

    public void dialogMsg(String msg, final String pos_button)
    {
        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        alertDialog.setMessage(msg);
        // The title depends on the button label: a label matching the install string, in any case,
        // gets the install error title, and any other label gets the generic error title.
        if (pos_button.equalsIgnoreCase(getString(R.string.install)))
            alertDialog.setTitle(getString(R.string.app_mcpe_error_title));
        else
            alertDialog.setTitle(getString(R.string.app_error));

        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, pos_button,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        // Only an OK button, in any case, leads to Wi-Fi settings; other labels
                        // just dismiss the dialog.
                        if (pos_button.equalsIgnoreCase("OK"))
                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));

                        dialog.dismiss();
                    }
                });

        alertDialog.show();
    }

    public boolean isNetAvailable()
    {
        ConnectivityManager connectionManager = (ConnectivityManager) getActivity().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when there is no active network, and that counts as
        // offline.
        NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected() &&
                networkInfo.isAvailable();
    }

    private void moveToNextActivity() {

        //Pass data
        Intent intent = new Intent(getActivity(), AddonDetailsActivity.class);
        // This casts the entry at mCurrentPos, so it must be an AddonModel; the click handler
        // sends only AddonModel entries down this path.
        intent.putExtra(getString(R.string.model_key), (AddonModel)mAddonList.get(mCurrentPos));

        startActivity(intent);
        // This call comes right after startActivity, so the slide animation replaces the default
        // transition.
        getActivity().overridePendingTransition(R.anim.move_right_in, R.anim.move_left_out);

    }


    /**
     * Parses on a worker thread and fills mAddonList and fileTypes directly; onPostExecute then
     * builds the list view on the main thread.
     */
    class LoadAssetsData extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... jsonpath) {
            try {

                // Every item needs the keys url_rp, rp_names, type, name, icon, url_bp, info_file,
                // extra_guide and icon_other. A missing key throws JSONException, which is caught
                // outside the loop, so items before it are kept and the rest are skipped. For
                // example, if the third of five items lacks icon, only two entries are shown.
                JSONArray jsonArray = new JSONArray(Utils.loadJSONFromAssets(jsonpath[0], getActivity()));

                // An empty array adds nothing, and the list is shown empty.
                if (jsonArray.length()>0) {

                    for (int i = 0; i < jsonArray.length(); i++) {
                        //getting datatype values for each json item
                        JSONObject jo = jsonArray.getJSONObject(i);

                        //retrieving resources
                        ArrayList<String> mTextures = new ArrayList<>();
                        JSONArray res = jo.getJSONArray("url_rp");
                        for (int j = 0; j < res.length(); j++) {
                            mTextures.add(res.getString(j));
                        }

                        //retrieving rp_names and colors
                        ArrayList<Resources> mResources = new ArrayList<>();
                        JSONArray res_name = jo.getJSONArray("rp_names");
                        for (int j = 0; j < res_name.length(); j++) {
                            // Each rp_names element must be an object with name and color strings,
                            // which are paired into a Resources entry.
                            mResources.add(new Resources(res_name.getJSONObject(j).getString("name"), res_name.getJSONObject(j).getString("color")));
                        }

                        // The type is recorded before the model is built, so it is counted even
                        // when a later key of the same item is missing.
                        if (!fileTypes.contains(jo.getString("type")))
                            fileTypes.add(jo.getString("type"));

                        //build the model for this item
                        AddonModel datamodel = new AddonModel(
                                jo.getString("name"),
                                jo.getString("type"),
                                getResources().getIdentifier(jo.getString("icon"), "drawable", getContext().getPackageName()),
                                jo.getString("url_bp"),
                                mTextures,
                                jo.getString("info_file"),
                                mResources,
                                jo.getString("extra_guide")
                        );

                        //get icon_other resource from json and set to the model
                        if (jo.getString("icon_other").equalsIgnoreCase("0"))
                            datamodel.setmAddonOtherIcon(0);
                        else
                            datamodel.setmAddonOtherIcon(getResources().getIdentifier(jo.getString("icon_other"), "drawable", getContext().getPackageName()));

                        // The entry is added only after its icon ids are resolved. getIdentifier
                        // gives 0 for an unknown drawable name, the same value that an icon_other
                        // string of 0 stores.
                        mAddonList.add(datamodel);
                    }
                }



            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The result is unused because onPostExecute works from the shared fields.
            return null;
        }

        protected void onProgressUpdate(String... progress) {

            Log.d("ANDRO_ASYNC",progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {

            // Runs on the main thread even when parsing failed, unless the fragment has left its
            // activity.
            if (getActivity() != null)
                initRecyclerView();
        }
    }

    public boolean canRate(){

        // Returns true until saveValues(false) stores false under rating; the default of true
        // covers a fresh install.
        return mSharedPreferences.getBoolean("rating",true);
    }

    public void saveValues(boolean value){
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean("rating",value);
        editor.apply();
    }


}
