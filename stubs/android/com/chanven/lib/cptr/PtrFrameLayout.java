// Stand-in for CommonPullToRefresh's com.chanven.lib.cptr.PtrFrameLayout, written from this app's
// callers. It holds a header (added in code) and one content view (its only child from XML, a
// RecyclerView). Pulling the content down, when the PtrHandler allows it, moves content and header
// down; a release past the header height starts a refresh (onRefreshBegin) until
// refreshComplete(). While load-more is on, scrolling the RecyclerView content to its end calls
// OnLoadMoreListener.loadMore() once, until loadMoreComplete(hasMore).
package com.chanven.lib.cptr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class PtrFrameLayout extends ViewGroup {

    /** The content moves half as far as the finger. */
    private static final float RESISTANCE = 2f;

    private View mHeaderView;
    private View mContent;
    private PtrHandler mPtrHandler;
    private final List<PtrUIHandler> mUIHandlers = new ArrayList<>();
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mLoadMoreEnable;
    private boolean mLoadingMore;
    private boolean mScrollListenerAdded;

    private int mOffset;
    private float mPull;
    private float mLastY;
    private boolean mPulling;
    private boolean mRefreshing;
    private ValueAnimator mAnimator;

    public PtrFrameLayout(Context context) {
        super(context);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        mUIHandlers.add(handler);
    }

    public void setPtrHandler(PtrHandler handler) {
        mPtrHandler = handler;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Any number of children is accepted and the last non-header one becomes the content,
        // whereas the library throws if the layout holds more than two children.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mHeaderView) {
                mContent = getChildAt(i);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + mOffset;
        if (mHeaderView != null) {
            mHeaderView.layout(left, top - mHeaderView.getMeasuredHeight(),
                    left + mHeaderView.getMeasuredWidth(), top);
        }
        if (mContent != null) {
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
        }
    }

    /** The plain ViewGroup dispatch, without any pull handling. */
    public boolean dispatchTouchEventSupper(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mContent == null || mHeaderView == null) {
            return dispatchTouchEventSupper(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                if (!mRefreshing && (mOffset > 0 || (dy > 0 && mPtrHandler != null
                        && mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView)))) {
                    if (!mPulling) {
                        // the pull takes the gesture over, also from a header still scrolling back
                        mPulling = true;
                        mPull = mOffset;
                        if (mAnimator != null) {
                            mAnimator.cancel();
                        }
                        sendToChildren(ev, MotionEvent.ACTION_CANCEL);
                    }
                    // Resistance is fixed at 2 in this stub, while the library lets it be changed
                    // through setResistance.
                    mPull = Math.max(0, mPull + dy / RESISTANCE);
                    setOffset((int) mPull);
                    for (PtrUIHandler handler : mUIHandlers) {
                        handler.onUIPositionChange(this, mOffset >= mHeaderView.getMeasuredHeight());
                    }
                    if (mPull == 0) {
                        // pushed back to the top: the content takes the gesture again
                        mPulling = false;
                        sendToChildren(ev, MotionEvent.ACTION_DOWN);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mPulling = false;
                    release();
                    return true;
                }
                break;
        }
        return dispatchTouchEventSupper(ev);
    }

    private void release() {
        int headerHeight = mHeaderView.getMeasuredHeight();
        // A release refreshes as soon as the offset reaches the header height; in the library the
        // threshold is a ratio of the header height that can be set with
        // setRatioOfHeaderHeightToRefresh.
        if (mOffset >= headerHeight) {
            mRefreshing = true;
            animateTo(headerHeight);
            for (PtrUIHandler handler : mUIHandlers) {
                handler.onUIRefreshBegin(this);
            }
            if (mPtrHandler != null) {
                mPtrHandler.onRefreshBegin(this);
            }
        } else {
            animateTo(0);
        }
    }

    /** Ends a refresh: the header scrolls back out of sight. */
    public void refreshComplete() {
        if (mRefreshing) {
            mRefreshing = false;
            for (PtrUIHandler handler : mUIHandlers) {
                handler.onUIRefreshComplete(this);
            }
        }
        if (!mPulling) {
            animateTo(0);
        }
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
        // Load-more here only calls the listener when the list reaches its end; unlike the
        // library, no loading or no-more footer view is added to the list.
        if (enable && !mScrollListenerAdded && mContent instanceof RecyclerView) {
            mScrollListenerAdded = true;
            ((RecyclerView) mContent).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && mLoadMoreEnable && !mLoadingMore && mOnLoadMoreListener != null
                            && !recyclerView.canScrollVertically(1)) {
                        mLoadingMore = true;
                        mOnLoadMoreListener.loadMore();
                    }
                }
            });
        }
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    /** Ends a load-more; load-more stays on only if hasMore. */
    public void loadMoreComplete(boolean hasMore) {
        mLoadingMore = false;
        mLoadMoreEnable = hasMore;
    }

    private void setOffset(int offset) {
        int delta = offset - mOffset;
        mOffset = offset;
        mHeaderView.offsetTopAndBottom(delta);
        if (mContent != null) {
            mContent.offsetTopAndBottom(delta);
        }
        invalidate();
    }

    private void animateTo(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mOffset == target || mHeaderView == null) {
            return;
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void sendToChildren(MotionEvent ev, int action) {
        MotionEvent event = MotionEvent.obtain(ev);
        event.setAction(action);
        dispatchTouchEventSupper(event);
        event.recycle();
    }
}
