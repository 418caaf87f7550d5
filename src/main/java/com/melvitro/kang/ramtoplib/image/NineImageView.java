/*
 * Lays out up to nine image children in a three-column grid of square cells separated by 4dp gaps.
 * setAdapter rebuilds every child from the adapter's ImageAttr list, loading each through Glide
 * and routing clicks back to the adapter. onMeasure derives the cell size from the width and the
 * row count from the child count, and onLayout places children from that cached cell size.
 */
package com.melvitro.kang.ramtoplib.image;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melvitro.kang.ramtoplib.image.nineimageview.ImageAttr;
import com.melvitro.kang.ramtoplib.image.nineimageview.ImageViewWrapper;
import com.melvitro.kang.ramtoplib.image.nineimageview.NineImageViewAdapter;
import com.melvitro.kang.ramtoplib.util.Utils;

import java.util.List;

/**
 * 九宫格图片，最多显示9张，每行3张；点击交给 NineImageViewAdapter 处理
 */
public class NineImageView extends ViewGroup {
    private static final int MAX_SIZE = 9;
    private static final int COLUMNS = 3;
    private final int gap;
    /**
     * Computed in onMeasure and read by onLayout, so layout depends on measure having run first.
     */
    private int cellSize;

    public NineImageView(Context context) {
        this(context, null);
    }

    public NineImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) Utils.dp2px(4);
    }

    public void setAdapter(NineImageViewAdapter adapter) {
        removeAllViews();
        List<ImageAttr> attrs = adapter.getImageAttrs();
        // A null list produces no children, and lists longer than nine are cut to nine.
        int count = attrs == null ? 0 : Math.min(attrs.size(), MAX_SIZE);
        for (int i = 0; i < count; i++) {
            ImageAttr attr = attrs.get(i);
            ImageView imageView = adapter.generateImageView(getContext());
            // The preview path is preferred; the download path is used when the preview is null or
            // empty.
            Glide.with(getContext()).load(TextUtils.isEmpty(attr.previewPath) ? attr.downloadPath : attr.previewPath).into(imageView);
            final int index = i;
            // The click passes the adapter's full, untruncated list together with the tapped
            // index.
            imageView.setOnClickListener(v -> adapter.onImageItemClick(getContext(), this, index, adapter.getImageAttrs()));
            // Only the ninth cell shows the overflow count; for example, 12 images give +3, while
            // exactly 9 give 0 and nothing is drawn.
            if (i == MAX_SIZE - 1 && imageView instanceof ImageViewWrapper) {
                ((ImageViewWrapper) imageView).setMoreNum(attrs.size() - MAX_SIZE);
            }
            addView(imageView);
        }
    }

    public int getMaxSize() {
        return MAX_SIZE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        // For example, a width of 1000 with no padding and a 12 px gap gives (1000-24)/3=325.
        cellSize = Math.max(0, (width - getPaddingLeft() - getPaddingRight() - (COLUMNS - 1) * gap) / COLUMNS);
        // Ceiling division: 4 children give 2 rows, and 0 children give height 0.
        int rows = (count + COLUMNS - 1) / COLUMNS;
        int spec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        int height = rows == 0 ? 0 : rows * cellSize + (rows - 1) * gap + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child i goes to column i%3 and row i/3; for example, child 4 lands in column 1, row
            // 1.
            int left = getPaddingLeft() + i % COLUMNS * (cellSize + gap);
            int top = getPaddingTop() + i / COLUMNS * (cellSize + gap);
            child.layout(left, top, left + cellSize, top + cellSize);
        }
    }
}
