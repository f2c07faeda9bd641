/*
 * Stand-in for Aspsine's IRecyclerView (com.aspsine.irecyclerview), published on JitPack only, not on
 * any registry reachable here: called once when the user pulls the list down past the header and
 * lets go.
 */
package com.aspsine.irecyclerview;

public interface OnRefreshListener {
    void onRefresh();
}
