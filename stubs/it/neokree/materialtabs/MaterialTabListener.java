/*
 * Stand-in for the tab strip library it.neokree.materialtabs, which no registry here serves:
 * only the members that this app calls.
 */
package it.neokree.materialtabs;

public interface MaterialTabListener {
    void onTabSelected(MaterialTab tab);

    void onTabReselected(MaterialTab tab);

    void onTabUnselected(MaterialTab tab);
}
