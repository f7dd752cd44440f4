/*
 * Shows a fixed help screen. importGuideData builds four AddonModel entries from string resources,
 * one typed Map and three typed Addon. They are shown in a vertical list whose AddonGuideAdapter
 * also supplies sticky headers. Nothing is loaded from assets or the network, and the fragment
 * parameters are stored but play no part in the list.
 */
package com.torsaren.mods.minecraft.myfragments;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torsaren.mods.minecraft.R;
import com.torsaren.mods.minecraft.adapters.AddonGuideAdapter;
import com.torsaren.mods.minecraft.adapters.AddonModel;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;

/**
 * A {@link Fragment} subclass.
 * Use the {@link AddonGuideFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AddonGuideFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    ArrayList<AddonModel> mGuideDataList;
    RecyclerView guideRV;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;

    /**
     * The framework recreates fragments through this empty constructor, so any state must travel
     * in the arguments bundle.
     */
    public AddonGuideFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AddonGuideFragment.
     */
    public static AddonGuideFragment newInstance(String param1, String param2) {
        // Puts both parameters in the arguments bundle, which onCreate reads back.
        AddonGuideFragment fragment = new AddonGuideFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the empty constructor is used without setArguments, which is
        // why the null check is needed.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_addon_guide, container, false);

        // This runs on every view creation, so a recreated view rebuilds the list from scratch.
        importGuideData(view);

        return view;
    }

    public void importGuideData(View view)
    {
        //importing guide data
        mGuideDataList = new ArrayList<>();
        // The map guide joins five strings with single line breaks and uses 0 for its icon. Only
        // text, type and icon are filled; the remaining fields are null.
        mGuideDataList.add(new AddonModel(getString(R.string.map_guide_1) +"\n"+ getString(R.string.map_guide_2)+"\n"+ getString(R.string.map_guide_3)+"\n"+ getString(R.string.map_guide_4)+"\n"+ getString(R.string.map_guide_5),"Map",0,null,null,null,null,null));
        // The first addon guide joins six strings with blank lines between them and shows the sss1
        // drawable.
        mGuideDataList.add(new AddonModel(getString(R.string.addon_guide_1)+"\n\n"+ getString(R.string.addon_guide_2)+"\n\n"+ getString(R.string.addon_guide_3)+"\n\n"+ getString(R.string.addon_guide_4)+"\n\n"+ getString(R.string.addon_guide_5)+"\n\n"+ getString(R.string.addon_guide_6),"Addon",R.drawable.sss1,null,null,null,null,null));
        // The next two addon entries each carry one string and the sss2 or sss3 drawable.
        mGuideDataList.add(new AddonModel(getString(R.string.addon_guide_7),"Addon", R.drawable.sss2,null,null,null,null,null));
        mGuideDataList.add(new AddonModel(getString(R.string.addon_guide_8),"Addon",R.drawable.sss3,null,null,null,null,null));

        //attach to adapter and also add sticky header
        guideRV = (RecyclerView) view.findViewById(R.id.rv_guide);
        AddonGuideAdapter adapter = new AddonGuideAdapter(mGuideDataList,getContext()," Guide");
        adapter.addAll(mGuideDataList);
        guideRV.setAdapter(adapter);

        guideRV.setLayoutManager(new LinearLayoutManager(getContext()));
        // StickyRecyclerHeadersDecoration draws the adapter's header views and pins the current
        // one at the top while scrolling.
        guideRV.addItemDecoration(new StickyRecyclerHeadersDecoration(adapter));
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

    }

    private int getLayoutManagerOrientation(int orientation) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return StaggeredGridLayoutManager.VERTICAL;
        } else {
            return StaggeredGridLayoutManager.HORIZONTAL;
        }
    }
}
