package com.torsaren.mods.minecraft.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.torsaren.mods.minecraft.R;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Guide cards under sticky headers, one per run of cards of the same type, reading the type
 * followed by the suffix.
 */
public class AddonGuideAdapter extends GuideAdapter
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    private final String mSuffix;

    public AddonGuideAdapter(ArrayList<AddonModel> list, Context context, String suffix) {
        super(list, context);
        mSuffix = suffix;
    }

    /**
     * Adds the cards that the adapter does not hold yet, so no card shows twice.
     */
    public void addAll(Collection<AddonModel> cards) {
        for (AddonModel card : cards) {
            if (!mGuideList.contains(card)) mGuideList.add(card);
        }
        notifyDataSetChanged();
    }

    @Override
    public long getHeaderId(int position) {
        return mGuideList.get(position).getmAddonType().hashCode() & 0xffffffffL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.header, parent, false)) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(mGuideList.get(position).getmAddonType() + mSuffix);
    }
}
