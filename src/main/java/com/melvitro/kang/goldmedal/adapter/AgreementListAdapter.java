package com.melvitro.kang.goldmedal.adapter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.bean.AgreementList;

/**
 * Binds each agreement row: title and creation time as text, plus a status badge whose text,
 * background and text colour all turn on whether agreementId is empty.
 */
public class AgreementListAdapter extends BaseQuickAdapter<AgreementList, BaseViewHolder> {
    public AgreementListAdapter() {
        super(R.layout.item_agreement_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgreementList item) {
        // An empty or null agreementId counts as not agreed (未同意), and any other value as agreed
        // (已同意). The same test picks the badge background and its colour.
        helper.setText(2131231184, item.title)
                .setText(2131231195, item.createTime)
                .setBackgroundRes(2131231200, TextUtils.isEmpty(item.agreementId) ? 2131165356 : 2131165354)
                .setText(2131231200, TextUtils.isEmpty(item.agreementId) ? "未同意" : "已同意")
                .setTextColor(2131231200, ContextCompat.getColor(mContext,TextUtils.isEmpty(item.agreementId) ? 2131034261 :  2131034192));
    }
}
