/*
 * Custom-drawn toggle: a rounded track in the theme color or grey, with a white thumb at the right
 * or left end. Clicks go through performClick, which flips the state through setChecked.
 * setCheckedState updates the state, redraws and, when asked, calls the listener.
 */
package com.melvitro.kang.ramtoplib.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.melvitro.kang.ramtoplib.R;
import com.melvitro.kang.ramtoplib.util.Utils;

/**
 * 开关: 点击切换并回调 OnCheckedChangeListener
 */
public class SwitchButton extends View {

    /**
     * 当前选中状态
     */
    public boolean checkedState;
    private OnCheckedChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public boolean isChecked() {
        return checkedState;
    }

    /**
     * The listener fires only when the value actually changes.
     */
    public void setChecked(boolean checked) {
        if (checked != checkedState) {
            setCheckedState(checked, true);
        }
    }

    /**
     * @param notify false 时只改变显示, 不回调监听
     */
    public void setCheckedState(boolean checked, boolean notify) {
        // Unlike setChecked, this notifies even when the value is unchanged, as long as notify is
        // true.
        checkedState = checked;
        invalidate();
        if (notify && listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        // The state and the checked listener update before super.performClick runs any
        // OnClickListener.
        setChecked(!checkedState);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is 48 by 28 dp.
        setMeasuredDimension(resolveSize((int) Utils.dp2px(48), widthMeasureSpec),
                resolveSize((int) Utils.dp2px(28), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The width is at least the height, so the track never gets narrower than the thumb.
        float w = Math.max(getWidth() - getPaddingLeft() - getPaddingRight(), h);
        float radius = h / 2;
        rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        paint.setColor(checkedState ? ContextCompat.getColor(getContext(), R.color.base_theme) : 0xFFDDDDDD);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // With a 48 by 28 dp track and no padding, the thumb center is 14 dp from the active edge
        // and its radius is 12 dp.
        float cx = checkedState ? rect.right - radius : rect.left + radius;
        canvas.drawCircle(cx, rect.centerY(), radius - Utils.dp2px(2), paint);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}
