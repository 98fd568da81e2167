// Stand-in for CommonPullToRefresh's com.chanven.lib.cptr.PtrHandler, written from this app's
// callers.
package com.chanven.lib.cptr;

import android.view.View;

public interface PtrHandler {

    /** Asked when a pull down starts: true lets the frame pull its content down. */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /** The content was pulled past the header and released. */
    void onRefreshBegin(PtrFrameLayout frame);
}
