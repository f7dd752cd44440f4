/*
 * Stand-in for the tab strip library it.neokree.materialtabs, which no registry here serves:
 * only the members that this app calls. A row of equal tabs; a tap selects one and tells the
 * listeners, setSelectedNavigationItem only moves the highlight.
 */
package it.neokree.materialtabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class MaterialTabHost extends LinearLayout {
    private final ArrayList<MaterialTab> tabs = new ArrayList<>();
    private int selected = -1;

    public MaterialTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialTab newTab() {
        return new MaterialTab(getContext());
    }

    public void addTab(final MaterialTab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        tab.view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tab.position == selected) {
                    tab.listener.onTabReselected(tab);
                    return;
                }
                MaterialTab old = selected < 0 ? null : tabs.get(selected);
                setSelectedNavigationItem(tab.position);
                if (old != null) old.listener.onTabUnselected(old);
                tab.listener.onTabSelected(tab);
            }
        });
        if (selected < 0) setSelectedNavigationItem(0);
    }

    public void setSelectedNavigationItem(int position) {
        selected = position;
        for (MaterialTab tab : tabs) tab.setSelected(tab.position == position);
    }
}
