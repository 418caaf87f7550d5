/*
 * Renders one answer option per row: the option text, plus an icon and a text colour that swap on
 * isSelected. Toggling the flag and rebinding the row is all that selection needs.
 */
package com.melvitro.kang.goldmedal.adapter;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.bean.ExamineDetailAnswers;

import java.util.List;

public class ExamineAnswerAdapter extends BaseQuickAdapter<ExamineDetailAnswers, BaseViewHolder> {
    public ExamineAnswerAdapter(@Nullable List<ExamineDetailAnswers> data) {
        super(R.layout.item_examine_answer, data);

    }


    @Override
    protected void convert(BaseViewHolder helper, ExamineDetailAnswers item) {
        // Unselected options get the first icon and colour of each pair, and selected options get
        // the second.
        helper.setText(2131231184, item.optionContent)
                .setImageResource(2131230938, !item.isSelected ? 2131558437 : 2131558436)
                .setTextColor(2131231184, ContextCompat.getColor(mContext, !item.isSelected ? 2131034307 : 2131034198));
    }
}
