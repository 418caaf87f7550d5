/*
 * Draws a 270 degree arc track in translucent white, a white arc for progress, the rounded
 * percentage at the center and an optional caption below it. setProgress clamps and stores the
 * values, then invalidates; onDraw derives all sizes from the smaller side.
 */
package com.melvitro.kang.ramtoplib.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.melvitro.kang.ramtoplib.util.Utils;

/**
 * 270 度圆弧进度, 中间显示百分比和说明文字(白色, 放在有色背景上)
 */
public class CircleArcProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;
    private String text;

    public CircleArcProgressView(Context context) {
        this(context, null);
    }

    public CircleArcProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * @param progress 0..1
     * @param text     百分比下方的文字, 可为空
     */
    public void setProgress(float progress, String text) {
        // Out-of-range input is clamped: 1.4 becomes 1 and -0.2 becomes 0.
        this.progress = Math.max(0, Math.min(1, progress));
        this.text = text;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is 120 dp square unless the parent's spec dictates otherwise.
        int size = (int) Utils.dp2px(120);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Utils.dp2px(8);
        // Subtracting the stroke width keeps the outer half of the stroke inside the view.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        rect.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0x55FFFFFF);
        // Starting at 135 degrees and sweeping 270 leaves a 90 degree gap centered at the bottom.
        canvas.drawArc(rect, 135, 270, false, paint);
        paint.setColor(Color.WHITE);
        if (progress > 0) {
            // For example, progress 0.5 sweeps 135 degrees and ends at the top.
            canvas.drawArc(rect, 135, 270 * progress, false, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size / 5);
        // The percentage's baseline sits on the center, so the number appears just above it; 0.456
        // shows "46%".
        canvas.drawText(Math.round(progress * 100) + "%", rect.centerX(), rect.centerY(), paint);
        if (!TextUtils.isEmpty(text)) {
            paint.setTextSize(size / 10);
            canvas.drawText(text, rect.centerX(), rect.centerY() + size / 6, paint);
        }
    }
}
