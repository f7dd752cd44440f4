package com.torsaren.mods.minecraft.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.torsaren.mods.minecraft.R;

import java.util.ArrayList;

/**
 * The rows of RecyclerViewAdapter under sticky headers: one header per run of rows of the same
 * type, reading the type followed by the suffix.
 */
public class AddonHeaderAdapter extends RecyclerViewAdapter
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    private final String mSuffix;

    public AddonHeaderAdapter(ArrayList<Object> list, Context context, String suffix) {
        super(context, list);
        mSuffix = suffix;
    }

    private String typeAt(int position) {
        // A promoted Data row belongs to the group of the row above it.
        while (!(mList.get(position) instanceof AddonModel)) position--;
        return ((AddonModel) mList.get(position)).getmAddonType();
    }

    @Override
    public long getHeaderId(int position) {
        return typeAt(position).hashCode() & 0xffffffffL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.header, parent, false)) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(typeAt(position) + mSuffix);
    }
}
