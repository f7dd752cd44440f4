/*
 * Gives a RecyclerView per-row tap callbacks. addTo registers a child-attach listener that puts
 * one shared click listener on each row as it attaches. A tap looks up the row's holder and passes
 * its adapter position to the listener set by setOnItemClickListener, which returns this for
 * chaining. That listener must be set before the first tap, because the click handler calls it
 * directly.
 */
package com.torsaren.mods.minecraft.myUtils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Sets a click listener on each row that the RecyclerView attaches, and reports a tap with the
 * row's adapter position.
 */
public class RecyclerViewClickSupport {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(v);
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while adapter changes are
            // pending, and that value is passed on unchanged.
            mOnItemClickListener.onItemClicked(mRecyclerView, holder.getAdapterPosition(), v);
        }
    };

    private RecyclerViewClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Runs again on every reattach, so recycled rows get the listener too.
                view.setOnClickListener(mOnClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static RecyclerViewClickSupport addTo(RecyclerView view) {
        return new RecyclerViewClickSupport(view);
    }

    public RecyclerViewClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }
}
