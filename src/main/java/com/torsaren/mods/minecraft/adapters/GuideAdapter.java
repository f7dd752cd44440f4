/*
 * Binds guide cards to guide_card views. The adapter holds its own copy of the card list;
 * subclasses add to mGuideList and notify. Each bind sets the card's text and image and hides the
 * image view when the icon id is 0.
 */
package com.torsaren.mods.minecraft.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsaren.mods.minecraft.R;

import java.util.ArrayList;

/**
 * Guide cards: the model's name is the card's text, its icon the card's image (none when 0).
 */
public class GuideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final ArrayList<AddonModel> mGuideList;
    protected final Context mContext;

    public GuideAdapter(ArrayList<AddonModel> list, Context context) {
        // A copy, so the caller's list and the adapter's can change apart.
        mGuideList = new ArrayList<>(list);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.guide_card, parent, false);
        // ViewHolder is abstract, so an empty subclass is enough; the child views are looked up at
        // each bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddonModel card = mGuideList.get(position);
        ((TextView) holder.itemView.findViewById(R.id.guide_text)).setText(card.getmAddonName());
        ImageView image = (ImageView) holder.itemView.findViewById(R.id.guide_image);
        image.setImageResource(card.getmAddonIcon());
        // Visibility is set on every bind because recycled views keep the previous card's state;
        // e.g. a card with icon 0 bound into a view that showed an image gets GONE.
        image.setVisibility(card.getmAddonIcon() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return mGuideList.size();
    }
}
