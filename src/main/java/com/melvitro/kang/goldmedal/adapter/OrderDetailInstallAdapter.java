/*
 * Shows an order's attached files, each with its name and an icon picked from the file suffix.
 */
package com.melvitro.kang.goldmedal.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.ramtoplib.image.nineimageview.ImageAttr;

import java.util.List;

public class OrderDetailInstallAdapter extends BaseQuickAdapter<ImageAttr, BaseViewHolder> {
    public OrderDetailInstallAdapter(@Nullable List<ImageAttr> data) {
        super(R.layout.item_order_detail_install, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageAttr item) {
        helper.setText(2131231174, item.name);
        // Matching is exact and case-sensitive, so "pdf" hits its case but "PDF" falls to the
        // default icon, as does any unknown suffix. The pairs doc/docx, xls/xlsx and ppt/pptx
        // share icons. A null suffix throws NullPointerException in the string switch.
        switch (item.suffix) {
            case "pdf":
                helper.setImageResource(2131230938, 2131558443);
                break;
            case "doc":
            case "docx":
                helper.setImageResource(2131230938, 2131558445);
                break;
            case "xls":
            case "xlsx":
                helper.setImageResource(2131230938, 2131558441);
                break;
            case "ppt":
            case "pptx":
                helper.setImageResource(2131230938, 2131558444);
                break;
            default:
                helper.setImageResource(2131230938, 2131558442);
                break;
        }
    }
}
