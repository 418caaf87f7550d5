/*
 * Base activity that wraps every subclass layout in a shared frame of header, content and footer.
 * Its setContentView override is reached from BaseActivity.onCreate and inflates
 * activity_base_title. It fills the header from loadHeaderView (a toolbar by default), places the
 * content in a NestedScrollView or a plain FrameLayout according to isContentScroll, and adds an
 * optional footer. It then registers the visible content container with LoadSir. onCreate
 * afterwards calls onNetReload(false) to show that content as loaded.
 */
package com.melvitro.kang.ramtoplib.base;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import com.melvitro.kang.ramtoplib.R;
import com.melvitro.kang.ramtoplib.callback.LoadingCallback;
import com.melvitro.kang.ramtoplib.loadsir.LoadService;
import com.melvitro.kang.ramtoplib.loadsir.LoadSir;

public abstract class BaseTitleActivity extends BaseActivity {
    /**
     * toolbar
     */
    protected Toolbar mToolbar;

    protected TextView tvToolbarTitle;
    /**
     * loadsir 空布局
     */
    protected LoadService mLoadService;
    /**
     * 顶部布局
     */
    protected FrameLayout flHeader;
    /**
     * ScrollView
     */
    protected NestedScrollView mNestedScrollView;
    /**
     * Content 布局
     */
    protected FrameLayout flContent;
    /**
     * Footer 布局
     */
    protected CardView cardFooter;



    /**
     * 是否支持整个布局滚动
     * 默认支持，子类可重写支持与否
     */
    protected boolean isContentScroll(){
        return true;
    }


    private void initContentLayoutView(int loadContentView) {
        // -1 means no content, so both containers are hidden. Otherwise the unused container is
        // hidden so that only one takes space.
        if (loadContentView != -1) {
            View mContentView = View.inflate(this, loadContentView, null);
            if (isContentScroll()) {
                mNestedScrollView.addView(mContentView);
                flContent.setVisibility(View.GONE);
            } else {
                flContent.addView(mContentView);
                mNestedScrollView.setVisibility(View.GONE);
            }
        }else{
            flContent.setVisibility(View.GONE);
            mNestedScrollView.setVisibility(View.GONE);
        }
    }

    private void initFooterLayoutView() {
        if (loadFooterView() != -1) {
            View mFooterView = View.inflate(this, loadFooterView(), null);
            cardFooter.addView(mFooterView);
        }else{
            cardFooter.setVisibility(View.GONE);
        }
    }

    private void initHeaderLayoutView(){
        if (loadHeaderView() != -1) {
            View mHeaderView = View.inflate(this, loadHeaderView(), null);
            flHeader.addView(mHeaderView);
        }else{
            flHeader.setVisibility(View.GONE);
        }
    }


    protected void initLoadSir(View dataView) {
        // Only a visible container is registered. With -1 content both containers are gone and
        // mLoadService stays null, which onNetReload checks for.
        if (dataView != null && dataView.getVisibility() == View.VISIBLE){
            // Tapping the LoadSir retry view shows the loading callback and calls
            // onNetReload(true). The base onNetReload does nothing for true, leaving the reload to
            // overriding methods.
            mLoadService = LoadSir.getDefault().register(dataView, v -> {
                mLoadService.showCallback(LoadingCallback.class);
                onNetReload(true);
            });
        }
    }

    protected void initToolBar(String title, boolean canBack){
        // Looks up the toolbar inside flHeader, so it needs the default toolbar_layout header and
        // must run after setContentView.
        mToolbar = flHeader.findViewById(R.id.toolbar_title);
        tvToolbarTitle = flHeader.findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText(title);
        if(canBack){
            mToolbar.setNavigationIcon(R.mipmap.icon_back_black);
            mToolbar.setNavigationOnClickListener(view -> onBackPressed());
        }
    }


    /**
     * 头部布局
     * 默认ToolBar布局,返回-1不显示
     */
    protected int loadHeaderView() {
        return R.layout.toolbar_layout;
    }


    /**
     * 底部布局
     * 默认返回-1不显示
     */
    protected int loadFooterView(){
        return -1;
    }


    @Override
    public void setContentView(int layoutResID) {
        // The fields are assigned from baseView before the init helpers, which use them. LoadSir
        // registration comes after setContentView(baseView) attaches the frame.
        View baseView = View.inflate(this, R.layout.activity_base_title, null);
        flHeader = baseView.findViewById(R.id.fl_base_header);
        mNestedScrollView = baseView.findViewById(R.id.nest_scroll_content);
        flContent = baseView.findViewById(R.id.fl_base_content);
        cardFooter = baseView.findViewById(R.id.card_base_footer);
        //初始化头部布局
        initHeaderLayoutView();
        //初始化内容布局
        initContentLayoutView(layoutResID);
        //初始化底部布局
        initFooterLayoutView();
        //设置布局
        setContentView(baseView);
        //初始化空页面布局
        initLoadSir(isContentScroll() ? mNestedScrollView : flContent);
    }


    /**
     * 网络重新加载
     */
    protected void onNetReload(boolean ishand) {
        // false shows the content at once; true, which comes from the retry listener, is left to
        // overriding methods.
        if (!ishand){
            if (mLoadService != null) {
                mLoadService.showSuccess();
            }
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLoadService != null) {
            mLoadService = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // super.onCreate has already built the layout and registered mLoadService, so this call
        // switches LoadSir to its success state.
        onNetReload(false);
    }


}
