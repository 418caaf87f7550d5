/*
 * Draws its text range at its own size in sp and its own color. Both measuring and drawing use a
 * copy of the line's paint, so the shared paint stays unchanged.
 */
package com.melvitro.kang.ramtoplib.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import com.melvitro.kang.ramtoplib.util.Utils;

/*
* 设置不同颜色的字体
* */
public class ColoredTextSpan extends ReplacementSpan {

    private int textSize;
    private int textColor;

    public ColoredTextSpan(int textSize, int textColor){
        this.textSize = textSize;
        this.textColor = textColor;
    }

    private TextPaint createTextPaint(Paint paint){
        TextPaint textPaint = new TextPaint(paint);
        textPaint.setTextSize(Utils.sp2px(textSize));
        textPaint.setColor(textColor);
        return textPaint;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        CharSequence charSequence = text.subSequence(start, end);
        TextPaint textPaint = createTextPaint(paint);

        int textWidth = (int) textPaint.measureText(charSequence.toString());
        return textWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        CharSequence charSequence = text.subSequence(start, end);
        TextPaint textPaint = createTextPaint(paint);
        Paint.FontMetricsInt f = textPaint.getFontMetricsInt();
        // Centres the glyphs in the line. (descent + 2y + ascent)/2 is the text's middle and
        // (bottom + top)/2 is the line's middle, so the baseline moves by their difference. For
        // example, top 0, bottom 40, y 30, ascent -20 and descent 5 give 22 and 20, so the text is
        // drawn at 28.
        canvas.drawText(charSequence.toString(), x, y - ((f.descent + y + y + f.ascent) / 2 - (bottom + top) / 2), textPaint);
    }
}
