package com.melvitro.kang.goldmedal.adapter;

import android.text.TextUtils;
import android.widget.CheckBox;

import com.melvitro.kang.goldmedal.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvitro.kang.goldmedal.bean.ServiceInformation;

/**
 * One check box per service tag, checked while the tag's isTrue is 1.
 */
public class ServiceTagAdapter extends BaseQuickAdapter<ServiceInformation.ServiceTag, BaseViewHolder> {
    public ServiceTagAdapter() {
        super(R.layout.item_service_tag);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceInformation.ServiceTag item) {
        // isTrue 1 means checked. The listener of the row's previous item goes first, so setting
        // the box does not write into that item.
        ((CheckBox) helper.getView(R.id.checkbox)).setOnCheckedChangeListener(null);
        helper.setChecked(R.id.checkbox, item.isTrue == 1)
                .setText(R.id.checkbox, item.name);
        CheckBox checkBox = helper.getView(R.id.checkbox);
        // Keeps item.isTrue in step with the box: 1 when checked, 0 otherwise.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> item.isTrue = isChecked ? 1 : 0);
        // Names under 5 chars get size 13 and names of exactly 5 get size 11. Longer and empty
        // names get the layout's size (14sp).
        checkBox.setTextSize(14);
        if (TextUtils.isEmpty(item.name)) return;
        if (item.name.length() < 5)
            checkBox.setTextSize(13);
        else if (item.name.length() < 6)
            checkBox.setTextSize(11);
    }

}
