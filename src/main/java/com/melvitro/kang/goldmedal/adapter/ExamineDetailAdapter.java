/*
 * Renders each exam question with its title and type label, and nests an answer list in the row.
 * The list's click handler writes the selection straight into the question's option objects. Type
 * 2 lets each option toggle on its own; on any other type a click leaves only the clicked option
 * selected.
 */
package com.melvitro.kang.goldmedal.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.bean.ExamineDetail;

/**
 * 考试
 */
public class ExamineDetailAdapter extends BaseQuickAdapter<ExamineDetail, BaseViewHolder> {
    public ExamineDetailAdapter() {
        super(R.layout.item_examine_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ExamineDetail item) {
        // Type 2 is labelled 多选 (multiple choice), 3 is 判断 (true/false), and any other value is 单选
        // (single choice).
        helper.setText(2131231184, String.format("%s （%s）", item.questionTitle, item.type == 2 ? "多选" : item.type == 3 ? "判断" : "单选"));
        RecyclerView rvAnswers = helper.getView(2131231040);
        // A fresh inner adapter is built over item.optionEntities on every bind. Choices therefore
        // live in the option objects, not in the adapter, and survive rebinding.
        final ExamineAnswerAdapter adapter = new ExamineAnswerAdapter(item.optionEntities);
        rvAnswers.setLayoutManager(new LinearLayoutManager(mContext));
        rvAnswers.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (item.type == 2) {//多选
                adapter.getData().get(position).isSelected = !adapter.getData().get(position).isSelected;
                adapter.notifyItemChanged(position);
            } else {//单选、判断
                // For single choice and true/false: clicking option 2 of 4 sets isSelected true at
                // index 2 and false at 0, 1 and 3. All rows are then redrawn, because an earlier
                // selection may have been cleared.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    adapter.getData().get(i).isSelected = position==i;
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
