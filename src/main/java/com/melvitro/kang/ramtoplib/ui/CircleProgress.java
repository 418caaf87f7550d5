/*
 * Draws a grey full ring, a theme-colored progress arc starting at the top and the percentage
 * centered inside. setProgress clamps to 0..100 and invalidates; the default size is 60 dp square.
 */
package com.melvitro.kang.ramtoplib.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.melvitro.kang.ramtoplib.R;
import com.melvitro.kang.ramtoplib.util.Utils;

/**
 * 百分比圆环, 中间显示进度
 */
public class CircleProgress extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param progress 0..100
     */
    public void setProgress(int progress) {
        // For example, 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) Utils.dp2px(60);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Utils.dp2px(4);
        // The stroke is subtracted so the ring's outer edge stays inside the view.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        rect.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        int color = ContextCompat.getColor(getContext(), R.color.base_theme);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xFFE5E5E5);
        canvas.drawArc(rect, 0, 360, false, paint);
        paint.setColor(color);
        // -90 degrees is twelve o'clock and the sweep runs clockwise; progress 25 sweeps 90
        // degrees.
        canvas.drawArc(rect, -90, 360f * progress / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size / 4);
        // Shifting by half of descent plus ascent moves the baseline so the glyphs are vertically
        // centered in the ring.
        canvas.drawText(progress + "%", rect.centerX(), rect.centerY() - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
