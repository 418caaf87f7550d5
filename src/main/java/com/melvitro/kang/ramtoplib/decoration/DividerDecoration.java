/*
 * Draws divider lines between items of a linear RecyclerView. getItemOffsets reserves dividerSize
 * pixels after each item, plus before the first item when includeEdge is on, and onDraw paints
 * into that gap. Vertical lists get lines below each child; horizontal lists get lines to its
 * right. Each line can be inset at its start and end by leftOffset and endOffset, and those inset
 * parts are painted white.
 */
package com.melvitro.kang.ramtoplib.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvitro.kang.ramtoplib.R;
import com.melvitro.kang.ramtoplib.util.Utils;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Only LinearLayoutManager.VERTICAL or HORIZONTAL; the constructor throws for anything else.
     */
    private int orientation;
    private int dividerSize;
    private int dividerColor;

    private int leftOffset = 0;
    private int endOffset = 0;
    private boolean includeEdge = false;
    private boolean skipFirst = false;
    private boolean skipLast = false;
    private boolean disabled = false;

    private Paint paint;

    public DividerDecoration(Context context) {
        // The cast drops the fractional part of the converted half-dp size.
        this(context, LinearLayoutManager.VERTICAL, (int) Utils.dp2px(0.5f));
    }

    public DividerDecoration(Context context, int orientation, int dividerSize) {
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;
        this.dividerSize = dividerSize;

        // The colour is read once here. The inset parts at either end are painted white, not this
        // colour.
        dividerColor = ContextCompat.getColor(context, R.color.click_color);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getAdapter() == null) {
            return;
        }
        int itemCount = parent.getAdapter().getItemCount();
        int adapterPosition = parent.getChildAdapterPosition(view);

        // Skipped items keep a zero offset. drawHorizontalDividers makes the same two checks, so
        // it paints no line where no gap was reserved.
        if (adapterPosition == 0 && skipFirst) {
            return;
        }
        if (adapterPosition == itemCount - 1 && skipLast) {
            return;
        }

        // With dividerSize 2 in a vertical list, every item gets bottom 2, and with includeEdge
        // item 0 also gets top 2.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            if (adapterPosition == 0 && includeEdge) {
                outRect.left = dividerSize;
            }
            outRect.right = dividerSize;
        } else {
            if (adapterPosition == 0 && includeEdge) {
                outRect.top = dividerSize;
            }
            outRect.bottom = dividerSize;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (disabled) {
            return;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontalDividers(c, parent);
        } else {
            drawVerticalDividers(c, parent);
        }
    }

    /**
     * White length before the line starts: from the left in a vertical list, from the top in a
     * horizontal one.
     */
    public void setLeftOffset(int leftOffset) {
        this.leftOffset = leftOffset;
    }

    public void setSkipLast(boolean skipLast) {
        this.skipLast = skipLast;
    }

    /**
     * White length at the far end: on the right in a vertical list, at the bottom in a horizontal
     * one.
     */
    public void setEndOffset(int endOffset) {
        this.endOffset = endOffset;
    }

    private void drawHorizontalDividers(Canvas c, RecyclerView parent) {
        int parentLeft = parent.getPaddingLeft();
        int parentRight = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        if (parent.getAdapter() == null) {
            return;
        }
        int dataCount = parent.getAdapter().getItemCount();
        int adapterPosition;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            adapterPosition = parent.getChildAdapterPosition(child);
            if (adapterPosition == 0 && skipFirst) {
                continue;
            }
            if (adapterPosition == dataCount - 1 && skipLast) {
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line fills the gap from getItemOffsets just past the bottom margin. Child bottom
            // 100, margin 0 and size 2 paint from 100 to 102.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;

            paint.setColor(Color.WHITE);
            // Paints white inset, coloured line, white end. With padding 0, width 300, leftOffset
            // 16 and endOffset 0, the line runs from 16 to 300.
            c.drawRect(parentLeft, top, parentLeft + leftOffset, bottom, paint);
            paint.setColor(dividerColor);
            c.drawRect(parentLeft + leftOffset, top, parentRight - endOffset, bottom, paint);
            paint.setColor(Color.WHITE);
            c.drawRect(parentRight - endOffset, top, parentRight, bottom, paint);
        }
    }

    private void drawVerticalDividers(Canvas c, RecyclerView parent) {
        int parentTop = parent.getPaddingTop();
        int parentBottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        // Stops one short of childCount, so the last child on screen gets no line.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;

            paint.setColor(Color.WHITE);
            c.drawRect(left, parentTop, right, parentTop + leftOffset, paint);
            paint.setColor(dividerColor);
            c.drawRect(left, parentTop + leftOffset, right, parentBottom - endOffset, paint);
            paint.setColor(Color.WHITE);
            c.drawRect(left, parentBottom - endOffset, right, parentBottom, paint);
        }
    }
}
