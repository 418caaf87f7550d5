/*
 * Grid of selected photos and videos, configured from XML attributes. Tapping a view-type-1 child
 * (the shoot icon) starts picking along one of the routes chosen by choseMode. A child click on
 * any other cell removes that cell and renumbers the rest. Tapping a cell posts the list as a
 * sticky EventBus event and opens the preview at that position. The camera and picker screens
 * report back to the host with request code 999, and the host then feeds items in through addData
 * or setNewData. Each item's num holds its 1-based position in the list.
 */
package com.melvitro.kang.ramtoplib.picture.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvitro.kang.ramtoplib.R;
import com.melvitro.kang.ramtoplib.decoration.GridSpacingDecoration;
import com.melvitro.kang.ramtoplib.picture.CameraVideoActivity;
import com.melvitro.kang.ramtoplib.picture.PicturePreviewActivity;
import com.melvitro.kang.ramtoplib.picture.PictureSelectorActivity;
import com.melvitro.kang.ramtoplib.picture.adapter.PictureDisplayAdapter;
import com.melvitro.kang.ramtoplib.picture.entity.LocalMedia;
import com.melvitro.kang.ramtoplib.picture.model.PictureMimeType;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;
import com.melvitro.kang.ramtoplib.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 注释：图片添加列表
 */

public class PictureSelectRecyclerView extends RecyclerView implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private PictureDisplayAdapter mAdapter;//图片展示列表适配器
    private int imageSpanCount;//图片列数，默认3
    private float spacingSize;//图片间隔,默认4
    private int choseMode;//拍照选择模式 0 显示弹出框 1 直接进入拍照 2 直接进入相册
    private int showMode;//底部弹出的显示方式 弹出框还是底部选择框 0 弹出框形式 1 底部选择框形式
    private PictureChosePopWindow mPictureChosePopWindow;//图片拍照选择框/
    private boolean includeEdge;//是否有边界

    //设置图片数据
    public void setNewData(List<LocalMedia> dataNewList) {
        mAdapter.setNewData(dataNewList);
    }

    public PictureSelectRecyclerView(Context context) {
        this(context, null);
    }

    public PictureSelectRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The maximum count, picture mode and video time go into static PictureMimeType fields, so the
     * most recently built instance sets them for all code that reads them. The defaults are 6
     * items, mode 0 and 15000 ms.
     */
    public PictureSelectRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PictureSelectRecyclerView);
        PictureMimeType.MAX_CHOOSE_NUM = a.getInteger(R.styleable.PictureSelectRecyclerView_max_number, 6);
        PictureMimeType.PICTURE_MODE = a.getInt(R.styleable.PictureSelectRecyclerView_picture_mode, 0);
        PictureMimeType.VIDEO_TIME = a.getInt(R.styleable.PictureSelectRecyclerView_video_time, 15 * 1000);
        imageSpanCount = a.getInteger(R.styleable.PictureSelectRecyclerView_span_count, 3);
        // The default spacing is 4 dp converted to pixels; the fraction is dropped when cast to
        // int for the decoration.
        spacingSize = a.getDimension(R.styleable.PictureSelectRecyclerView_spacing_size, Utils.dp2px(4));
        choseMode = a.getInt(R.styleable.PictureSelectRecyclerView_chose_mode, 0);
        showMode = a.getInt(R.styleable.PictureSelectRecyclerView_show_mode, 1);
        includeEdge = a.getBoolean(R.styleable.PictureSelectRecyclerView_include_edge, false);
        // The attributes are recycled only after every value has been read.
        a.recycle();
        initView();
        setListener();
    }

    private void initView() {
        mAdapter = new PictureDisplayAdapter();
        setLayoutManager(new GridLayoutManager(getContext(), imageSpanCount));
        addItemDecoration(new GridSpacingDecoration(imageSpanCount, (int) spacingSize, includeEdge));
        setHasFixedSize(true);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setAdapter(mAdapter);

        //底部选择框形式且拍照选择模式为0（显示选择框）时，实例化底部选择框
        if (showMode == 1 && choseMode == 0) {
            // startShoot dereferences this popup only when showMode is 1 and choseMode is 0, which
            // is the same condition under which it is created.
            mPictureChosePopWindow = new PictureChosePopWindow(getContext());
        }
    }

    //移除数据
    private void removeItemData(int position) {
        mAdapter.remove(position);
        // Renumbers the items after a removal, e.g. removing the second of nums 1, 2, 3 leaves 1,
        // 2.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            mAdapter.getData().get(i).setNum(i + 1);
        }
    }

    private void setListener() {
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
    }

    //开始拍照
    private void startShoot() {
        // A choseMode other than 0, 1 or 2 makes a tap on the shoot icon do nothing.
        switch (choseMode) {
            case 0://显示拍照弹出框
                if (showMode == 1) {//以底部选择框的形式显示
                    // The popup and the dialog receive a copy of the list, not the adapter's own
                    // list.
                    mPictureChosePopWindow.showPopWindow(PictureSelectRecyclerView.this, new ArrayList<>(mAdapter.getData()));
                } else {//以弹出框的形式显示
                    PictureChoseDialog pictureChoseDialog = new PictureChoseDialog(getContext(), new ArrayList<>(mAdapter.getData()));
                    pictureChoseDialog.show();
                }
                break;
            case 1://直接进入相机
                ActivityUtil.startNextForResultActivity(getContext(), 999, CameraVideoActivity.class);
                break;
            case 2://直接进入相册
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", new ArrayList<>(mAdapter.getData()));
                ActivityUtil.startNextForResultActivity(getContext(), bundle, 999, PictureSelectorActivity.class);
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // View type 1 marks the shoot icon; any other type is treated as a photo or video, and the
        // click removes it.
        if (mAdapter.getItemViewType(position) == 1) {//被点击的如果是拍照图标
            startShoot();
        } else {//被点击的是视频或者图片
            removeItemData(position);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Both entries are the adapter's live list, not copies. Posting it sticky keeps the event
        // available to a subscriber that registers after the preview screen starts.
        List<List<LocalMedia>> eventData = new ArrayList<>();
        eventData.add(mAdapter.getData());
        eventData.add(mAdapter.getData());
        EventBus.getDefault().postSticky(eventData);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPreview", true);
        bundle.putInt("position", position);
        ActivityUtil.startNextActivity(getContext(), bundle, PicturePreviewActivity.class);
    }

    /**
     * 添加数据
     */
    public void addData(LocalMedia media) {
        // num is the count before adding plus one, e.g. a third item gets 3, which matches
        // removeItemData's numbering.
        media.setNum(mAdapter.getData().size() + 1);
        mAdapter.addData(media);
    }

    //清除数据
    public void clearData() {
        // The backing list is cleared directly, so the adapter must be told that its whole data
        // set changed.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
    }

    //获取数据列表（图片视频混合）
    public List<LocalMedia> getData() {
        // Returns the adapter's live list, so changes made through it skip adapter notifications.
        return mAdapter.getData();
    }

    /**
     * 获取文件列表
     *
     * @return fileList 文件列表
     */
    public List<File> getFileList() {
        List<File> fileList = new ArrayList<>();
        for (LocalMedia localMedia : mAdapter.getData()) {
            // Media with a null or empty path is skipped, so this list can be shorter than
            // getData.
            if (!TextUtils.isEmpty(localMedia.getPath())) {
                fileList.add(new File(localMedia.getPath()));
            }
        }
        return fileList;
    }
}
