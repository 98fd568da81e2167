/*
 * Draws a horizontal line under every row of a RecyclerView except the last row. getItemOffsets
 * reserves size pixels below each item and onDraw paints a rectangle into that gap. Both ask
 * isLastRow about the same adapter position, so the reserved space and the painted line match.
 * Under a GridLayoutManager a row is a span group and each cell paints only under its own width;
 * other layouts get one line across the list, inset by padding and the Builder's margins. The
 * Builder collects color, size and margins and hands itself to the private constructor, which
 * copies them into final fields.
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
 * 行间分隔线：每行下方留出 size 高度并以 color 绘制，最后一行除外。
 * 线性布局横跨整个列表（减去左右 margin，单位 px），网格布局按单元格宽度绘制。
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;
    private final int marginLeft;
    private final int marginRight;

    private HorizontalDividerItemDecoration(Builder builder) {
        paint.setColor(builder.color);
        size = builder.size;
        marginLeft = builder.marginLeft;
        marginRight = builder.marginRight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition gives -1 for a view that is being removed; isLastRow treats any
        // negative position as a last row, so such a view gets no gap.
        if (!isLastRow(parent, parent.getChildAdapterPosition(view))) {
            outRect.set(0, 0, 0, size);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Checked once per draw pass; it picks whether each line is as wide as its cell or as wide
        // as the list.
        boolean grid = parent.getLayoutManager() instanceof GridLayoutManager;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLastRow(parent, parent.getChildAdapterPosition(child))) {
                continue;
            }
            // Example for a linear list: width 1080, no padding, margins 30 and 30 give a line
            // from x 30 to x 1050. The margins are ignored in a grid.
            int left = grid ? child.getLeft() : parent.getPaddingLeft() + marginLeft;
            int right = grid ? child.getRight() : parent.getWidth() - parent.getPaddingRight() - marginRight;
            // Adding translationY keeps the line attached to the item while an item animation
            // moves it.
            int top = child.getBottom() + (int) child.getTranslationY();
            c.drawRect(left, top, right, top + size, paint);
        }
    }

    private boolean isLastRow(RecyclerView parent, int position) {
        // With no adapter the count is 0, and every position then counts as a last row, so nothing
        // is offset or drawn.
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        if (position < 0 || count == 0) {
            return true;
        }
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
            GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
            int spanCount = manager.getSpanCount();
            // Example: 3 spans, 7 single-span items. The last item, position 6, is in group 2.
            // Position 4 is in group 1 and gets a line, while position 6 does not. Comparing span
            // groups also handles items that take several spans.
            return lookup.getSpanGroupIndex(position, spanCount) == lookup.getSpanGroupIndex(count - 1, spanCount);
        }
        // In a linear layout only the final adapter item skips its line.
        return position == count - 1;
    }

    public static class Builder {
        private final Context context;
        private int color;
        /**
         * Stays at 1 pixel unless sizeResId is called. The color stays 0 unless color is called,
         * and 0 as an ARGB int is fully transparent.
         */
        private int size = 1;
        private int marginLeft;
        private int marginRight;

        public Builder(Context context) {
            this.context = context;
        }

        /** 颜色值（非资源 id） */
        public Builder color(int color) {
            this.color = color;
            return this;
        }

        /** 线高，dimen 资源 */
        public Builder sizeResId(int sizeResId) {
            // getDimensionPixelSize converts the dimen to whole pixels for this context's display
            // density, which is why the Builder needs a Context.
            size = context.getResources().getDimensionPixelSize(sizeResId);
            return this;
        }

        /** 左右缩进，单位 px */
        public Builder margin(int leftMargin, int rightMargin) {
            // Both values are raw pixels and are only used for non-grid layouts.
            marginLeft = leftMargin;
            marginRight = rightMargin;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
