// Stand-in for CommonPullToRefresh's com.chanven.lib.cptr.loadmore.OnLoadMoreListener.
package com.chanven.lib.cptr.loadmore;

public interface OnLoadMoreListener {

    /** The list was scrolled to its end while load-more is on. */
    void loadMore();
}
