// Stand-in for CommonPullToRefresh's com.chanven.lib.cptr.PtrUIHandler: the pull states a header
// shows.
package com.chanven.lib.cptr;

public interface PtrUIHandler {

    /** The content moved while pulled; canRelease: it is past the header, a release refreshes. */
    void onUIPositionChange(PtrFrameLayout frame, boolean canRelease);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);
}
