/*
 * Numeric edit field that draws six boxes instead of normal EditText text: input is limited to six
 * digits, the caret is pinned to the end, and onDraw lays out the boxes, highlights the next box
 * to fill and centers each typed digit.
 */
package com.melvitro.kang.ramtoplib.ui.verification;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.melvitro.kang.ramtoplib.R;
import com.melvitro.kang.ramtoplib.util.Utils;

/**
 * 验证码输入: 6 个数字格, 输入内容由 getInputContent 取得
 */
public class VerificationCodeView extends AppCompatEditText {

    private static final int COUNT = 6;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        setCursorVisible(false);
        // Long press is off, so no selection or paste menu appears over the boxes.
        setLongClickable(false);
        setBackground(null);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public String getInputContent() {
        return getText() == null ? "" : getText().toString();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        int length = length();
        // Any caret or selection move is sent back to the end, so digits can only be added or
        // removed at the end.
        if (selStart != length || selEnd != length) {
            setSelection(length);
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // dp2px(300) by dp2px(44) applies when the parent leaves the size open; exact and at-most
        // specs are honored by resolveSize.
        setMeasuredDimension(resolveSize((int) Utils.dp2px(300), widthMeasureSpec),
                resolveSize((int) Utils.dp2px(44), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Utils.dp2px(1);
        // The box fits both the height minus two strokes and the width minus five 8 dp gaps; e.g.
        // 300 by 44 px with dp2px(1) = 1 and dp2px(8) = 8 gives min(42, 43.3) = 42, then gap =
        // (300 - 252) / 7 ≈ 6.9.
        float box = Math.min(getHeight() - stroke * 2, (getWidth() - Utils.dp2px(8) * (COUNT - 1)) / COUNT);
        float gap = (getWidth() - box * COUNT) / (COUNT + 1);
        float top = (getHeight() - box) / 2;
        String content = getInputContent();
        paint.setTextSize(box / 2);
        for (int i = 0; i < COUNT; i++) {
            float left = gap + i * (box + gap);
            rect.set(left, top, left + box, top + box);
            // With focus, the highlighted box is the next one to fill, or the last box once all
            // six are filled.
            boolean current = isFocused() && i == Math.min(content.length(), COUNT - 1);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(ContextCompat.getColor(getContext(), current ? R.color.base_theme : R.color.word_five));
            canvas.drawRoundRect(rect, stroke * 4, stroke * 4, paint);
            if (i < content.length()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(ContextCompat.getColor(getContext(), R.color.word));
                // Shifting the baseline by half of descent plus ascent centers the digit
                // vertically in its box.
                canvas.drawText(content.substring(i, i + 1), rect.centerX(),
                        rect.centerY() - (paint.descent() + paint.ascent()) / 2, paint);
            }
        }
    }
}
