// Stand-in for CommonPullToRefresh's com.chanven.lib.cptr.PtrDefaultHandler, written from this
// app's callers.
package com.chanven.lib.cptr;

import android.view.View;

public abstract class PtrDefaultHandler implements PtrHandler {

    /** A refresh may start only while the content is scrolled to its top. */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return !content.canScrollVertically(-1);
    }
}
