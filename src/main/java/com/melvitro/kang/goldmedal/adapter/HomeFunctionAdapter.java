/*
 * Shows each home function as a title paired with an image, taken from the list handed in at
 * construction.
 */
package com.melvitro.kang.goldmedal.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.bean.HomeFunction;

import java.util.List;

public class HomeFunctionAdapter extends BaseQuickAdapter<HomeFunction, BaseViewHolder> {
    public HomeFunctionAdapter(@Nullable List<HomeFunction> data) {
        super(R.layout.item_home_function, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeFunction item) {
        // item.bitmap is passed to setImageResource, so it must hold a drawable resource id, not a
        // decoded bitmap.
        helper.setText(2131231174,item.title)
                .setImageResource(2131230938,item.bitmap);
    }
}
