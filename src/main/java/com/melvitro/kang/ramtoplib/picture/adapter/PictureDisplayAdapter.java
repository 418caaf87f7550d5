/*
 * Shows chosen media in a grid with a delete badge on each item. While there are fewer than
 * PictureMimeType.MAX_CHOOSE_NUM items, an extra add cell follows the data. getItemCount and
 * getItemViewType reserve that cell as view type 1, onBindViewHolder binds it separately, and
 * every other position goes through convert.
 */
package com.melvitro.kang.ramtoplib.picture.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvitro.kang.ramtoplib.R;
import com.melvitro.kang.ramtoplib.picture.entity.LocalMedia;
import com.melvitro.kang.ramtoplib.picture.model.PictureMimeType;

/**
 * 已选图片/视频列表，右上角删除(子项点击)
 * 未达到最大数量时末尾追加一个添加项(类型1)，其点击作为子项点击
 */
public class PictureDisplayAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    public PictureDisplayAdapter() {
        super(R.layout.item_picture_grid);
    }

    @Override
    public int getItemCount() {
        // With the limit at 6, three items give four cells and six items give six, so the add cell
        // disappears once the limit is reached.
        return super.getItemCount() + (getData().size() < PictureMimeType.MAX_CHOOSE_NUM ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The position just past the data is the add cell.
        return position == getData().size() ? 1 : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            // The add cell reuses the grid item views, showing only the add view and routing its
            // tap through child clicks.
            holder.setGone(R.id.picture_add, true)
                    .setGone(R.id.picture_duration, false)
                    .setGone(R.id.picture_badge, false)
                    .addOnClickListener(R.id.picture_add);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    // 数量变化会使添加项出现或消失，整体刷新
    @Override
    public void addData(LocalMedia data) {
        super.addData(data);
        notifyDataSetChanged();
    }

    @Override
    public void remove(int position) {
        super.remove(position);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        Glide.with(mContext).load(item.getPath()).centerCrop().into((ImageView) helper.getView(R.id.picture_image));
        // The duration text is shown only for videos (mimeType 2); the badge shows a cross, and a
        // tap on it is reported as a child click.
        helper.setGone(R.id.picture_duration, item.getMimeType() == 2)
                .setText(R.id.picture_duration, PictureSelectorAdapter.formatDuration(item.getDuration()))
                .setText(R.id.picture_badge, "×")
                .addOnClickListener(R.id.picture_badge);
        helper.getView(R.id.picture_badge).setBackground(PictureSelectorAdapter.circle(0x99000000));
    }
}
