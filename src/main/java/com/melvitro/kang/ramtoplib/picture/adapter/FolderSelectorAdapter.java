/*
 * Binds each folder row with the folder's name, its media count in parentheses and a
 * center-cropped cover loaded with Glide.
 */
package com.melvitro.kang.ramtoplib.picture.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvitro.kang.ramtoplib.R;
import com.melvitro.kang.ramtoplib.picture.entity.LocalMediaFolder;

/**
 * 图片文件夹列表：封面、名称、数量
 */
public class FolderSelectorAdapter extends BaseQuickAdapter<LocalMediaFolder, BaseViewHolder> {

    public FolderSelectorAdapter() {
        super(R.layout.item_picture_folder);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMediaFolder item) {
        helper.setText(R.id.picture_folder_name, item.getName())
                .setText(R.id.picture_folder_count, String.format("(%s)", item.getImages().size()));
        ImageView cover = helper.getView(R.id.picture_folder_cover);
        // The cover is the folder's first entry; the loader fills folders newest first and only
        // creates a folder when adding media to it, so the list is not empty here.
        Glide.with(mContext).load(item.getImages().get(0).getPath()).centerCrop().into(cover);
    }
}
