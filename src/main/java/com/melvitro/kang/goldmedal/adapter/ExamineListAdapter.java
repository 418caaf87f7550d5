/*
 * Builds each exam row from an Examine entry: the title, a pass mark and a fixed total of 100,
 * with their numbers recoloured and bolded by a span helper. A status badge is derived from
 * isPass. When isPass is non-empty, the exam-time and score views are shown and filled, and a
 * second helper draws the score large.
 */
package com.melvitro.kang.goldmedal.adapter;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.bean.Examine;
import com.melvitro.kang.ramtoplib.decoration.ColoredTextSpan;

/**
 * 考试列表
 */
public class ExamineListAdapter extends BaseQuickAdapter<Examine, BaseViewHolder> {
    public ExamineListAdapter() {
        super(R.layout.item_examine_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Examine item) {
        // Starts 4 and 3 skip the labels 合格分： and 总分：, so only the value is styled. An empty
        // isPass shows 未测试 (untested), "0" shows 未通过 (failed), and any other value shows 已通过
        // (passed). Only "1" gets the passed colour and background.
        helper.setText(2131231184, item.title)
                .setText(2131231200, buildColoredText(String.format("合格分：%s", TextUtils.isEmpty(item.passScore) ? "暂无" : item.passScore), 4, ContextCompat.getColor(mContext, 2131034242)))
                .setText(2131231195, buildColoredText("总分：100", 3, ContextCompat.getColor(mContext, 2131034144)))
                .setGone(2131231179, !TextUtils.isEmpty(item.isPass))
                .setGone(2131231178, !TextUtils.isEmpty(item.isPass))
                .setText(2131231191, TextUtils.isEmpty(item.isPass) ? "未测试" : "0".equals(item.isPass) ? "未通过" : "已通过")
                .setTextColor(2131231191, ContextCompat.getColor(mContext, "1".equals(item.isPass) ? 2131034192 : 2131034261))
                .setBackgroundRes(2131231191, "1".equals(item.isPass) ? 2131165354 : 2131165356);
        // Time and score are written only when isPass is non-empty. Otherwise their views are
        // hidden and keep whatever text they held.
        if (!TextUtils.isEmpty(item.isPass))
            helper.setText(2131231179, String.format("考试时间：%s", item.askTime))
                    .setText(2131231178, buildLargeText(String.format("%s分", item.masterScore)));

    }

    /**
     * Enlarges every character except the last by 2.4 times. For "85分" the span covers "85" and
     * leaves the trailing 分 at normal size. The text needs at least one character.
     */
    private SpannableString buildLargeText(String text) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new RelativeSizeSpan(2.4f), 0, text.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Applies a ColoredTextSpan built from 16 and the given colour, plus bold, from start to the
     * end of the text. Start must not exceed the text length.
     */
    private SpannableString buildColoredText(String text, int start, int color) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ColoredTextSpan(16, color), start, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
