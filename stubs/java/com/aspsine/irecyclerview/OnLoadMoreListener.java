/*
 * Stand-in for Aspsine's IRecyclerView (com.aspsine.irecyclerview), published on JitPack only, not on
 * any registry reachable here: called when the last row comes into view while the load-more footer
 * is GONE; loadMoreView is that footer.
 */
package com.aspsine.irecyclerview;

import android.view.View;

public interface OnLoadMoreListener {
    void onLoadMore(View loadMoreView);
}
