/*
 * Binds each help-center row to a HelpCenter entry, showing its title and creation time as plain
 * text, with no click handling of its own.
 */
package com.melvitro.kang.goldmedal.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.bean.HelpCenter;

public class HelpCenterAdapter extends BaseQuickAdapter<HelpCenter, BaseViewHolder> {
    public HelpCenterAdapter() {
        super(R.layout.item_help_center);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpCenter item) {
        helper.setText(2131231184, item.title)
                .setText(2131231200, item.createTime);
    }
}
