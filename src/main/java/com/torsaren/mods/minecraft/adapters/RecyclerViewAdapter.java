/*
 * Binds a mixed list to row_item views. An AddonModel shows its icon and name; any other item is
 * cast to Data and shown with the system default app icon and its name. The list is kept by
 * reference, so changes the owner makes appear after a notify call.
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
 * Rows of AddonModel entries (icon and name) and of promoted apps (Data).
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context mContext;
    /**
     * Holds AddonModel and Data items only; any other type fails the cast to Data in
     * onBindViewHolder.
     */
    protected final ArrayList<Object> mList;

    public RecyclerViewAdapter(Context context, ArrayList<Object> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView icon = (ImageView) holder.itemView.findViewById(R.id.row_icon);
        TextView name = (TextView) holder.itemView.findViewById(R.id.row_name);
        // The row kind is chosen per position by its runtime type.
        Object item = mList.get(position);
        if (item instanceof AddonModel) {
            icon.setImageResource(((AddonModel) item).getmAddonIcon());
            name.setText(((AddonModel) item).getmAddonName());
        } else {
            // Data has no icon of its own; setting this one on each bind also replaces an addon
            // icon left on a recycled row.
            icon.setImageResource(android.R.drawable.sym_def_app_icon);
            name.setText(((Data) item).getName());
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
