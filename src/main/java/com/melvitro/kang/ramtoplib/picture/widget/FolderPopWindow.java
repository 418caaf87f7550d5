/*
 * Full-screen dropdown popup that lists media folders under a caller's title TextView and reports
 * the folder the user picks. The constructor inflates and binds the layout, sizes the list, loads
 * the slide-in and slide-out animations and points the title arrow down. Callers then supply
 * folders through setData and register a listener with setOnItemSelectorListener. showAsDropDown
 * plays the in animation and turns the arrow up. The overridden dismiss turns the arrow down and
 * runs the out animation, and it closes the real window only when that animation ends. The title
 * TextView belongs to the caller, and this class rewrites its arrow and its text.
 */
package com.melvitro.kang.ramtoplib.picture.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvitro.kang.ramtoplib.R;
import com.melvitro.kang.ramtoplib.R2;
import com.melvitro.kang.ramtoplib.decoration.DividerDecoration;
import com.melvitro.kang.ramtoplib.picture.adapter.FolderSelectorAdapter;
import com.melvitro.kang.ramtoplib.picture.entity.LocalMediaFolder;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;
import com.melvitro.kang.ramtoplib.util.Utils;

import java.util.List;

/**
 * The window is its own item-click listener, so the adapter reports folder taps straight to
 * onItemClick.
 */
public class FolderPopWindow extends PopupWindow implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Filled by ButterKnife inside initView, so it is null until initView has run.
     */
    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;
    private Context mContext;//上下文
    private Animation animationIn;//开启图片列表动画
    private Animation animationOut;//结束图片列表动画
    /**
     * The backdrop around the list; its clicks reach onClick and close the popup.
     */
    @BindView(R2.id.coordinator)
    CoordinatorLayout mCoordinatorLayout;
    private FolderSelectorAdapter mAdapter;
    private TextView tvTitle;//标题
    private OnItemSelectorListener itemSelectorListener;

    /**
     * tvTitle must be non-null, because the constructor already sets its arrow drawable.
     */
    public FolderPopWindow(Context context, TextView tvTitle) {
        super(context);
        this.mContext = context;
        this.tvTitle = tvTitle;
        // initView must come first, because it binds mRecyclerView and mCoordinatorLayout, which
        // the following lines dereference.
        initView();

        // A transparent backdrop lets the window's translucent background drawable show through.
        mCoordinatorLayout.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));

        mAdapter = new FolderSelectorAdapter();
        // The list is capped at 40% of the screen height, e.g. a 2000 px screen gives an 800 px
        // list. The parameters are changed in place before the first layout.
        mRecyclerView.getLayoutParams().height = (int) (ActivityUtil.getScreenHeight() * 0.4);
        DividerDecoration dividerDecoration = new DividerDecoration(context);
        // Dividers start 10 dp in from the left edge.
        dividerDecoration.setLeftOffset((int) Utils.dp2px(10));
        mRecyclerView.addItemDecoration(dividerDecoration);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mAdapter);
        animationIn = AnimationUtils.loadAnimation(context, R.anim.photo_album_show);
        animationOut = AnimationUtils.loadAnimation(context, R.anim.photo_album_dismiss);

        //设置text的drawable
        modifyTextViewDrawable(false);

        mAdapter.setOnItemClickListener(this);
    }

    private void initView() {

        // Inflating with a null root drops the layout root's own size parameters; the MATCH_PARENT
        // width and height set below govern the window instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.example_list, null);
        setContentView(view);

        // Binding must follow inflation, because it looks up the views inside this inflated tree.
        ButterKnife.bind(this, view);

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.WindowStyle);
        // Backdrop of black at alpha 123 out of 255, which dims the screen behind the list.
        setBackgroundDrawable(new ColorDrawable(Color.argb(123,0,0,0)));
        // Being focusable and outside-touchable lets taps outside the window and the back key
        // reach dismiss.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /**
     * 修改标题右方的三角
     *
     * @param up true: arrow up (the popup is shown); false: arrow down
     */
    private void modifyTextViewDrawable(boolean up) {
        if (up) {
            @SuppressLint("UseCompatLoadingForDrawables")
            Drawable whiteArrow = mContext.getResources().getDrawable(R.mipmap.icon_arrow_up);
            // setCompoundDrawables draws using the bounds it is given, so without setBounds the
            // arrow would be zero-sized and invisible.
            whiteArrow.setBounds(0, 0, whiteArrow.getMinimumWidth(), whiteArrow.getMinimumHeight());
            tvTitle.setCompoundDrawables(null, null, whiteArrow, null);
        } else {
            @SuppressLint("UseCompatLoadingForDrawables")
            Drawable whiteArrow = mContext.getResources().getDrawable(R.mipmap.icon_arrow_down);
            whiteArrow.setBounds(0, 0, whiteArrow.getMinimumWidth(), whiteArrow.getMinimumHeight());
            tvTitle.setCompoundDrawables(null, null, whiteArrow, null);
        }
    }

    @Override
    public void dismiss() {
        // The arrow flips down at once, before the closing animation finishes.
        modifyTextViewDrawable(false);
        mRecyclerView.startAnimation(animationOut);
        // The same Animation object is reused on every dismissal, and setting the listener
        // replaces the earlier one. The animation begins on a later frame, so the listener is in
        // place before it ends.
        animationOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Calling the superclass directly closes the window without re-entering this
                // override and starting the animation again.
                FolderPopWindow.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @OnClick(R2.id.coordinator)
    public void onClick(View view) {
        dismiss();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's current data list.
        LocalMediaFolder localMediaFolder = mAdapter.getData().get(position);
        // With no listener registered, a tap does nothing: the title stays the same and the popup
        // stays open.
        if (itemSelectorListener != null) {
            // The title takes the folder name before the popup closes and before the listener is
            // told.
            tvTitle.setText(localMediaFolder.getName());
            dismiss();
            itemSelectorListener.onItemSelected(localMediaFolder);
        }
    }

    public void setData(List<LocalMediaFolder> data) {
        // Replaces the whole folder list.
        mAdapter.setNewData(data);
    }

    public interface OnItemSelectorListener {
        void onItemSelected(LocalMediaFolder localMediaFolder);
    }

    public void setOnItemSelectorListener(OnItemSelectorListener itemSelectorListener) {
        this.itemSelectorListener = itemSelectorListener;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void showAsDropDown(View anchor) {
        try {
            // From API 24 the height is limited to the space below the anchor, e.g. a 1920 px
            // display with an anchor bottom at 200 gives 1720 px.
            if (Build.VERSION.SDK_INT >= 24) {
                Rect rect = new Rect();
                anchor.getGlobalVisibleRect(rect);
                int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                setHeight(h);
            }
            super.showAsDropDown(anchor);
            mRecyclerView.startAnimation(animationIn);
            modifyTextViewDrawable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
