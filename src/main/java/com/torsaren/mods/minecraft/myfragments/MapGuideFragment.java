/*
 * Shows a single guide card for maps in a RecyclerView. onCreateView inflates the layout and hands
 * it to importGuideData, which joins five guide strings with blank lines into one AddonModel and
 * binds it through GuideAdapter. The list scrolls vertically in portrait and horizontally in
 * landscape or any other reported orientation.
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
import com.torsaren.mods.minecraft.adapters.AddonModel;
import com.torsaren.mods.minecraft.adapters.GuideAdapter;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MapGuideFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MapGuideFragment extends Fragment {
    private String mParam1;
    private String mParam2;
    RecyclerView guideRV;
    ArrayList<AddonModel> mGuideDataList;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;


    public MapGuideFragment() {
        // Required empty public constructor
    }

    /**
     * Both parameters are ignored; the arguments Bundle is set but left empty.
     */
    public static MapGuideFragment newInstance(String param1, String param2) {
        MapGuideFragment fragment = new MapGuideFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v= inflater.inflate(R.layout.fragment_map_guide, container, false);
        importGuideData(v);
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void importGuideData(View v){
        mGuideDataList= new ArrayList<>();
        // Only the joined text and the type Map are set, with icon 0 and nulls for the other
        // fields, so the list holds exactly one item.
        mGuideDataList.add(new AddonModel(
                getString(R.string.map_guide_1)
                        +"\n\n"+getString(R.string.map_guide_2)
                        +"\n\n"+getString(R.string.map_guide_3)
                        +"\n\n"+getString(R.string.map_guide_4)
                        +"\n\n"+getString(R.string.map_guide_5)
                , "Map", 0
                , null, null,null,null,null));

        guideRV=(RecyclerView) v.findViewById(R.id.rv_guide);
        GuideAdapter customAdapter = new GuideAdapter(mGuideDataList,getContext());
        // The orientation is read once, when the view is created.
        int orientation= getLayoutManagerOrientation(getResources().getConfiguration().orientation);
        LinearLayoutManager mLayoutManager= new LinearLayoutManager(getContext(),orientation,false);
        guideRV.setLayoutManager(mLayoutManager);
        guideRV.setAdapter(customAdapter);


    }

    /**
     * Maps the configuration orientation to a layout direction: for example, ORIENTATION_PORTRAIT
     * gives VERTICAL, while landscape and any other value give HORIZONTAL.
     */
    private int getLayoutManagerOrientation(int orientation){
        switch (orientation){
            case Configuration.ORIENTATION_PORTRAIT:
                return LinearLayoutManager.VERTICAL;
            case Configuration.ORIENTATION_LANDSCAPE:
                return LinearLayoutManager.HORIZONTAL;
        }
        return LinearLayoutManager.HORIZONTAL;
    }

    public void onButtonPressed(Uri uri) {
    }
}
