/*
 * Draws a faint full circle as a track, then a white arc from the top sweeping clockwise in
 * proportion to progress. setProgress clamps the value and invalidates, and onDraw fits the ring
 * into the largest centred square.
 */
package com.melvitro.kang.ramtoplib.image.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.melvitro.kang.ramtoplib.util.Utils;

/**
 * 圆环进度(0~100)
 */
public class CircleProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Utils.dp2px(3));
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = paint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        // The oval is inset by half the stroke width so the 3dp stroke stays inside the square
        // instead of being clipped at its edges.
        oval.set((getWidth() - size) / 2 + half, (getHeight() - size) / 2 + half, (getWidth() + size) / 2 - half, (getHeight() + size) / 2 - half);
        paint.setColor(0x66FFFFFF);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.WHITE);
        // A start angle of -90 degrees begins at 12 o'clock; for example, progress 25 sweeps 90
        // degrees.
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, paint);
    }
}
