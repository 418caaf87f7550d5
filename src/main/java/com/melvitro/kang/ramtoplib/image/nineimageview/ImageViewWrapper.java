/*
 * After drawing its image, overlays a translucent dark fill and a centred white "+N" label
 * whenever moreNum is positive; NineImageView sets that count on its ninth cell.
 */
package com.melvitro.kang.ramtoplib.image.nineimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.appcompat.widget.AppCompatImageView;

import com.melvitro.kang.ramtoplib.util.Utils;

/**
 * 九宫格中的图片，最后一格可显示未展示的数量 "+N"
 */
public class ImageViewWrapper extends AppCompatImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int moreNum;

    public ImageViewWrapper(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Utils.sp2px(24));
    }

    public void setMoreNum(int moreNum) {
        this.moreNum = moreNum;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (moreNum > 0) {
            canvas.drawColor(0x88000000);
            // Shifting the baseline by half of descent plus ascent centres the text vertically,
            // because ascent is negative.
            canvas.drawText("+" + moreNum, getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
