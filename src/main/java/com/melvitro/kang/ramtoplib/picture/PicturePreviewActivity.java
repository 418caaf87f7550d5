/*
 * Horizontal pager that previews a list of local media and lets the user check or uncheck items up
 * to a limit. The list and the current selection arrive together as one sticky EventBus event, as
 * data.get(0) and data.get(1). The selection list is changed in place, so anyone holding that list
 * sees the changes. The index of the page on screen is kept in position, set from the intent and
 * updated when scrolling stops; updateNumber redraws the counter, the check badge and the confirm
 * button from it. Confirm returns a copy of the selection with result code 3, while back, the
 * close button and child clicks return code 2.
 */
package com.melvitro.kang.ramtoplib.picture;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvitro.kang.ramtoplib.R;
import com.melvitro.kang.ramtoplib.R2;
import com.melvitro.kang.ramtoplib.base.BaseActivity;
import com.melvitro.kang.ramtoplib.picture.adapter.PicturePreviewAdapter;
import com.melvitro.kang.ramtoplib.picture.entity.LocalMedia;
import com.melvitro.kang.ramtoplib.picture.model.PictureMimeType;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;
import com.melvitro.kang.ramtoplib.util.StatusBarUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PicturePreviewActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R2.id.btn_confirm)
    Button btnConfirm;
    @BindViews({R2.id.tv_title, R2.id.tv_check})
    List<TextView> tvList;

    /**
     * Index into the adapter data of the page on screen; every read of the current item goes
     * through it.
     */
    private int position;
    private PicturePreviewAdapter mAdapter;
    /**
     * The same list object as the event's second list, null until receivedData runs; item numbers
     * follow its order.
     */
    private List<LocalMedia> selectImages;

    @Override
    protected int loadContentView() {
        return R.layout.activity_picture_preview;
    }

    @Override
    protected void setStatusBar() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering delivers a pending sticky event at once. receivedData uses mAdapter from
        // initViewData, so the event must not arrive before that.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemChildClickListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The cast relies on the LinearLayoutManager set in initViewData, and
                    // PagerSnapHelper settles one page fully into view.
                    int pos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    // -1 means no page is fully visible, so position keeps its last value.
                    if (pos != -1) {
                        position = pos;
                        updateNumber();
                        // Stops any playing video when the page changes.
                        GSYVideoManager.releaseAllVideos();
                    }
                }
            }
        });
    }

    @Override
    protected void initViewData() {
        // Defaults to 0 when the caller passes no index.
        position = getIntent().getIntExtra("position", 0);
        boolean isPreview = getIntent().getBooleanExtra("isPreview", false);
        // Preview mode hides both the check badge and the confirm button, leaving browsing only.
        tvList.get(1).setVisibility(isPreview ? View.GONE : View.VISIBLE);
        btnConfirm.setVisibility(isPreview ? View.GONE : View.VISIBLE);

        mAdapter = new PicturePreviewAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRecyclerView.setHasFixedSize(true);
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);               //横向滚动helper
        mRecyclerView.setAdapter(mAdapter);
    }

    @OnClick({R2.id.img_one, R2.id.ll_check, R2.id.btn_confirm})
    protected void onClickView(View v) {
        if (v.getId() == R.id.img_one) {
            onBackPressed();
        } else if (v.getId() == R.id.ll_check) {
            itemSelect();
        } else {
            Bundle bundle = new Bundle();
            // Any other id is the confirm button; a new ArrayList is parcelled, so the result does
            // not share selectImages.
            bundle.putParcelableArrayList("data", new ArrayList<>(selectImages));
            setResult(3, new Intent().putExtras(bundle));
            finish();
        }
    }

    /**
     * 选择或取消
     */
    private void itemSelect() {
        LocalMedia imageEntity = mAdapter.getData().get(position);

        // 文件不存在时提示
        if (!new File(imageEntity.getPath()).exists()) {
            ActivityUtil.setToastText(PictureMimeType.getBrokenMediaMessage(imageEntity.getMimeType()));
            return;
        }

        // The limit applies only to checking, and unchecking is allowed even when the limit is
        // reached. Example: with 9 allowed and 9 selected, a tenth is refused, but any selected
        // item can be removed.
        if (!imageEntity.isChecked() && selectImages.size() == PictureMimeType.MAX_CHOOSE_NUM) {
            ActivityUtil.setToastText(String.format("最多只能选择%s个", PictureMimeType.MAX_CHOOSE_NUM));
            return;
        }

        // Toggles first; updateItem then reads the new state to decide whether to add or remove.
        imageEntity.setChecked(!imageEntity.isChecked());
        updateItem(imageEntity);
        updateNumber();
    }

    /**
     * 更新顺序
     */
    private void updateItem(LocalMedia imageEntity) {
        if (imageEntity.isChecked()) {
            // Numbers follow the list: selectImages.get(i).getNum() == i + 1. Example: A=1, B=2,
            // C=3; unchecking B removes it and renumbers C to 2.
            imageEntity.setNum(selectImages.size() + 1);
            selectImages.add(imageEntity);
        } else {
            // Removes the item itself, so numbers passed in out of step do not pick another one.
            selectImages.remove(imageEntity);
            for (int i = 0, j = selectImages.size(); i < j; i++) {
                selectImages.get(i).setNum(i + 1);
            }
        }
    }

    /**
     * 更新当前显示以及选中的数量
     */
    private void updateNumber() {
        // Example: position 2 with 10 items shows "3 / 10".
        tvList.get(0).setText(String.format("%s / %s", position + 1, mAdapter.getData().size()));
        tvList.get(1).setSelected(mAdapter.getData().get(position).isChecked());
        // The badge shows the item's number when it is checked and is empty otherwise.
        tvList.get(1).setText(mAdapter.getData().get(position).isChecked() ? String.valueOf(mAdapter.getData().get(position).getNum()) : "");

        // Confirm is disabled with nothing selected; with two selected the label becomes 完成(2).
        btnConfirm.setEnabled(!selectImages.isEmpty());
        btnConfirm.setText(selectImages.isEmpty() ? "完成" : String.format("完成(%s)", selectImages.size()));
    }

    /**
     * 适配器子项点击时返回
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position parameter shadows the field and leaves it unchanged; any child click leaves
        // the screen as back does.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Result code 2 is set before super, so the caller receives it for back, the close button
        // and child clicks.
        setResult(2);
        super.onBackPressed();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receivedData(List<List<LocalMedia>> data) {
        mAdapter.setNewData(data.get(0));
        selectImages = data.get(1);

        // Scrolls to the page from the intent once the data exists, then fills in the counters.
        mRecyclerView.scrollToPosition(position);
        updateNumber();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatusBarUtil.hideAll(this);
    }

    @Override
    protected void onDestroy() {
        // Stops videos and unregisters, so a destroyed activity no longer receives events.
        GSYVideoManager.releaseAllVideos();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
