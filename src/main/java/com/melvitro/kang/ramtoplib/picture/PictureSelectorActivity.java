/*
 * Shows a four-column grid of local images loaded by LocalMediaLoader. The user can tick up to
 * PictureMimeType.MAX_CHOOSE_NUM of them, and the ticked ones go back under the "data" extra with
 * result code 1000. selectImages holds the shared selection: onItemChildClick toggles an item,
 * updateItem renumbers the list, and updateState redraws the preview and confirm controls. The
 * first load fills the grid with the first folder, and parseData then restores any selection
 * passed in through the "data" extra. Previews get the shown list and selectImages through a
 * sticky EventBus post, and their result codes 2 and 3 come back through onActivityResult.
 */
package com.melvitro.kang.ramtoplib.picture;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvitro.kang.ramtoplib.R;
import com.melvitro.kang.ramtoplib.R2;
import com.melvitro.kang.ramtoplib.decoration.GridSpacingDecoration;
import com.melvitro.kang.ramtoplib.base.BaseTitleActivity;
import com.melvitro.kang.ramtoplib.picture.adapter.PictureSelectorAdapter;
import com.melvitro.kang.ramtoplib.picture.entity.LocalMedia;
import com.melvitro.kang.ramtoplib.picture.entity.LocalMediaFolder;
import com.melvitro.kang.ramtoplib.picture.model.LocalMediaLoader;
import com.melvitro.kang.ramtoplib.picture.model.PictureMimeType;
import com.melvitro.kang.ramtoplib.picture.widget.FolderPopWindow;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;
import com.melvitro.kang.ramtoplib.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 图册选择器
 */
public class PictureSelectorActivity extends BaseTitleActivity implements BaseQuickAdapter.OnItemChildClickListener, FolderPopWindow.OnItemSelectorListener,
        BaseQuickAdapter.OnItemClickListener {
    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R2.id.btn_confirm)
    Button btnConfirm;
    @BindView(R2.id.tv_preview)
    TextView tvPreview;
    private PictureSelectorAdapter mAdapter;
    /**
     * Kept in selection order; updateItem numbers the item at index k k+1 after each removal.
     */
    private List<LocalMedia> selectImages = new ArrayList<>();
    private FolderPopWindow folderPopWindow;
    /**
     * Stays true until the first load callback that has at least one folder, so later callbacks
     * are ignored.
     */
    private boolean isFirst = true;

    @SuppressWarnings("unchecked")
    private void parseData() {
        // Runs only once the grid has data. Each incoming item is matched by path against the
        // shown items, and the shown object, not the incoming one, gets its num and checked flag
        // and joins selectImages. Incoming items not in the first folder are dropped, so 3
        // incoming with 1 shown gives a confirm label of 完成(1).
        List<LocalMedia> picture = getIntent().getParcelableArrayListExtra("data");
        if (picture == null) return;
        for (LocalMedia imageBean : picture) {
            for (LocalMedia bean : mAdapter.getData()) {
                if (imageBean.getPath().equals(bean.getPath())) {
                    bean.setNum(imageBean.getNum());
                    bean.setChecked(imageBean.isChecked());
                    selectImages.add(bean);
                    // Stops at the first matching path, so one incoming entry adds at most one
                    // bean.
                    break;
                }
            }
        }
        updateState();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 启动预览
     *
     * @param images    图片数据
     * @param position  位置
     * @param isPreview 是否为预览
     */
    private void startPreview(List<LocalMedia> images, int position, boolean isPreview) {
        // The outer list holds element 0, the list to page through, and element 1, which is
        // selectImages itself rather than a copy.
        List<List<LocalMedia>> imageList = new ArrayList<>();
        imageList.add(images);
        imageList.add(selectImages);
        EventBus.getDefault().postSticky(imageList);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPreview", isPreview);
        bundle.putInt("position", position);
        // Only the non-preview path uses request code 1, the only request code onActivityResult
        // reacts to.
        if (isPreview) {
            ActivityUtil.startNextActivity(this, bundle, PicturePreviewActivity.class);
        } else {
            ActivityUtil.startNextForResultActivity(this, bundle, 1, PicturePreviewActivity.class);
        }
    }

    /**
     * 选择图片
     *
     * @param imageBean 相关信息
     */
    private void updateItem(LocalMedia imageBean) {
        if (imageBean.isChecked()) {
            // A newly checked item is appended with the next number, so with 2 already selected it
            // gets num 3.
            imageBean.setNum(selectImages.size() + 1);
            selectImages.add(imageBean);
        } else {
            // This removes the item itself, whatever its num. For example, unchecking num 2 of 3
            // removes it, then renumbers the other two as 1 and 2 and redraws their cells by stored
            // position.
            selectImages.remove(imageBean);
            for (int i = 0; i < selectImages.size(); i++) {
                LocalMedia image = selectImages.get(i);
                image.setNum(i + 1);
                mAdapter.notifyItemChanged(selectImages.get(i).getPosition());
            }
        }
    }

    private void updateState() {
        // Both controls are enabled only while something is selected; with 3 selected the button
        // reads 完成(3), and with none it reads 完成.
        tvPreview.setEnabled(!selectImages.isEmpty());
        tvPreview.setTextColor(getResources().getColor(selectImages.isEmpty() ? R.color.word_five : R.color.word));
        btnConfirm.setEnabled(!selectImages.isEmpty());
        btnConfirm.setText(selectImages.isEmpty() ? "完成" : String.format("完成(%s)", selectImages.size()));
    }

    @Override
    protected boolean isContentScroll() {
        return false;
    }

    @Override
    protected void initListener() {
        // mAdapter and folderPopWindow are both assigned in initViewData, so they must exist
        // before these calls run.
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
        folderPopWindow.setOnItemSelectorListener(this);
    }

    @Override
    protected void initViewData() {
        initToolBar("所有照片", true);
        mAdapter = new PictureSelectorAdapter();
        // Four columns with 3dp spacing; fixed size is set because adapter changes do not change
        // the grid's own bounds.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.addItemDecoration(new GridSpacingDecoration(4, (int) Utils.dp2px(3), true));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        // The popup is created before readLocalMedia because the load callback passes it the
        // folder list.
        folderPopWindow = new FolderPopWindow(this, tvToolbarTitle);
        readLocalMedia();
    }

    @OnClick({R2.id.btn_confirm, R2.id.tv_preview, R2.id.toolbar_title})
    protected void onClickView(View v) {
        if (v.getId() == R.id.btn_confirm) {
            //将结果返回上一级
            Bundle bundle = new Bundle();
            // A new ArrayList carries the selection into the result bundle as parcelables.
            bundle.putParcelableArrayList("data", new ArrayList<>(selectImages));
            setResult(1000, new Intent().putExtras(bundle));
            onBackPressed();
        } else if (v.getId() == R.id.tv_preview) {
            // The preview starts at the first selected item and does not wait for a result.
            startPreview(selectImages, 0, true);
        } else {
            // A second tap on the title closes the folder popup; it opens below the toolbar only
            // once the grid holds data.
            if (folderPopWindow.isShowing()) {
                folderPopWindow.dismiss();
            } else if (!mAdapter.getData().isEmpty()) {
                folderPopWindow.showAsDropDown(mToolbar);
            }
        }
    }

    @Override
    protected int loadContentView() {
        return R.layout.activity_picture_selector;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (folderPopWindow != null) {
            folderPopWindow = null;
        }
    }

    @Override
    public void onBackPressed() {
        // An open folder popup is closed first, so the back key leaves the screen only when the
        // popup is hidden.
        if (folderPopWindow.isShowing()) {
            folderPopWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Code 2 redraws every cell and both controls from the current LocalMedia flags and
            // selectImages.
            if (resultCode == 2) {
                mAdapter.notifyDataSetChanged();
                updateState();
            }
            // Code 3 passes the preview's own result intent on unchanged, with code 1000, and
            // closes this screen.
            if (resultCode == 3) {
                setResult(1000, data);
                onBackPressed();
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        LocalMedia imageBean = mAdapter.getData().get(position);
        //检查文件是否存在
        if (!new File(imageBean.getPath()).exists()) {
            //警告
            ActivityUtil.setToastText(PictureMimeType.getBrokenMediaMessage(imageBean.getMimeType()));
            return;
        } else {
            //未选中且已达到最大选择数量
            if (!imageBean.isChecked() && selectImages.size() == PictureMimeType.MAX_CHOOSE_NUM) {
                ActivityUtil.setToastText(String.format("最多只能选择%s个", PictureMimeType.MAX_CHOOSE_NUM));
                return;
            }
        }
        // The flag is flipped before updateItem, which reads it to decide between appending and
        // removing.
        imageBean.setChecked(!imageBean.isChecked());
        mAdapter.notifyItemChanged(position);
        updateItem(imageBean);
        updateState();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping the cell body previews the whole current folder from that position and waits for
        // a result.
        startPreview(mAdapter.getData(), position, false);
    }

    @Override
    public void onItemSelected(LocalMediaFolder folder) {
        // Switching folders only replaces the grid data; selectImages and the nums stored on its
        // items are kept.
        mAdapter.setNewData(folder.getImages());
    }

    /**
     * 读取本地资源
     */
    protected void readLocalMedia() {
        new LocalMediaLoader().loadAllMedia(this, new LocalMediaLoader.LocalMediaLoadListener() {
            @Override
            public void loadComplete(List<LocalMediaFolder> folders) {
                // An empty folder list leaves isFirst true, so a later callback can still fill the
                // grid.
                if (!isFirst) return;
                if (folders.size() > 0) {
                    LocalMediaFolder folder = folders.get(0);
                    mAdapter.setNewData(folder.getImages());
                    folderPopWindow.setData(folders);
                    //数据填充成功后，判断选中的数据
                    parseData();
                    isFirst = false;
                }
            }
        });
    }
}
