/*
 * Draws a vertical line to the right of every item that does not end a column row, for grids and
 * for horizontal lists. getItemOffsets reserves size pixels on the right of each qualifying item,
 * and onDraw fills that strip. Both use isLastColumn on the same adapter position, so the gap and
 * the paint match. The Builder sets only color and size; the private constructor copies them.
 */
package com.zj.view.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列间分隔线：每列右侧留出 size 宽度并以 color 绘制，最后一列除外。
 * 用于网格布局与横向线性布局。
 */
public class VerticalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;

    private VerticalDividerItemDecoration(Builder builder) {
        paint.setColor(builder.color);
        size = builder.size;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view being removed reports position -1, and isLastColumn treats that as last, so the
        // view gets no gap.
        if (!isLastColumn(parent, parent.getChildAdapterPosition(view))) {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLastColumn(parent, parent.getChildAdapterPosition(child))) {
                continue;
            }
            // Adding translationX lets the line follow the item during horizontal animations.
            int left = child.getRight() + (int) child.getTranslationX();
            // The line runs only from the cell's top to its bottom, so it does not reach into any
            // gap below the cell.
            c.drawRect(left, child.getTop(), left + size, child.getBottom(), paint);
        }
    }

    private boolean isLastColumn(RecyclerView parent, int position) {
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // A missing adapter gives a count of 0, which makes every item last, so no offsets and no
        // lines appear.
        if (position < 0 || count == 0) {
            return true;
        }
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
            GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
            int spanCount = manager.getSpanCount();
            // An item is last in its row when its span index plus span size reaches the span
            // count. With 3 spans, index 2 with size 1 gives 3, so it is last. Index 1 with size 1
            // gives 2, so it gets a line. A full-width item at index 0 with size 3 is also last.
            return lookup.getSpanIndex(position, spanCount) + lookup.getSpanSize(position) >= spanCount;
        }
        // Outside a grid only the final adapter item is skipped. For a horizontal list, each item
        // there is its own column.
        return position == count - 1;
    }

    public static class Builder {
        private final Context context;
        private int color;
        /**
         * Defaults to 1 pixel; the color defaults to 0, which is transparent.
         */
        private int size = 1;

        public Builder(Context context) {
            this.context = context;
        }

        /** 颜色值（非资源 id） */
        public Builder color(int color) {
            this.color = color;
            return this;
        }

        /** 线宽，dimen 资源 */
        public Builder sizeResId(int sizeResId) {
            size = context.getResources().getDimensionPixelSize(sizeResId);
            return this;
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
