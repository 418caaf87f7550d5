/*
 * Builds a page frame of header, content and footer inside activity_base_title, filling each slot
 * from a layout id, where -1 hides the slot. Content goes into either a NestedScrollView or a
 * plain FrameLayout, depending on isContentScrollable. A LoadSir service is then registered on
 * whichever of the two stays visible. lazyLoad runs initView, initListener and onNetReload(false)
 * once all three lazy-load flags hold, switching the load service to the content.
 */
package com.melvitro.kang.ramtoplib.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import com.melvitro.kang.ramtoplib.R;
import com.melvitro.kang.ramtoplib.loadsir.LoadService;
import com.melvitro.kang.ramtoplib.loadsir.LoadSir;
import com.melvitro.kang.ramtoplib.callback.LoadingCallback;

/**
 * <p>
 * 封装标题头、脚部基类
 * <p>
 */
public abstract class BaseTitleFragment extends LazyFragment {

    protected FrameLayout headerContainer;
    protected NestedScrollView scrollContent;
    protected FrameLayout contentContainer;
    protected CardView footerContainer;

    /**
     * Null when no content slot is visible, and after onDestroyView.
     */
    protected LoadService loadService;

    protected TextView titleView;

    protected Toolbar toolbar;

    /**
     * View.inflate with a null root leaves the view unattached until it is added to the chosen
     * container; the other container is hidden.
     */
    private void inflateContent() {
        if (getLayoutId() != -1) {
            View view = View.inflate(hostActivity, getLayoutId(), null);
            if (isContentScrollable()) {
                scrollContent.addView(view);
                contentContainer.setVisibility(View.GONE);
            } else {
                contentContainer.addView(view);
                scrollContent.setVisibility(View.GONE);
            }
        } else {
            contentContainer.setVisibility(View.GONE);
            scrollContent.setVisibility(View.GONE);
        }
    }

    private void inflateFooter() {
        if (getFooterLayoutId() != -1) {
            View view = View.inflate(hostActivity, getFooterLayoutId(), null);
            footerContainer.addView(view);
        } else {
            footerContainer.setVisibility(View.GONE);
        }
    }

    private void inflateHeader() {
        if (getHeaderLayoutId() != -1) {
            View view = View.inflate(hostActivity, getHeaderLayoutId(), null);
            headerContainer.addView(view);
        } else {
            headerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Registers only on a visible view, so with no content layout no loadService exists. The retry
     * click shows loading and passes true, which onNetReload here ignores.
     */
    protected void attachLoadService(View targetView){
        if(targetView != null && targetView.getVisibility() == View.VISIBLE){
            loadService = LoadSir.getDefault()
                    .register(targetView, v -> {
                        loadService.showCallback(LoadingCallback.class);
                        onNetReload(true);
                    });
        }
    }

    protected int getFooterLayoutId(){
        return -1;
    }

    /**
     * Defaults to the toolbar layout that initToolbar searches; returning -1 hides the header.
     */
    protected int getHeaderLayoutId(){
        return R.layout.toolbar_layout;
    }


    /**
     * 内容是否放入可滚动容器
     *
     * @return
     */
    protected boolean isContentScrollable() {
        return true;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        hostActivity = getActivity();
        // Set before the inflate helpers run, because each of them inflates with hostActivity.
        View view = inflater.inflate(R.layout.activity_base_title, container, false);
        headerContainer = view.findViewById(R.id.fl_base_header);
        scrollContent = view.findViewById(R.id.nest_scroll_content);
        contentContainer = view.findViewById(R.id.fl_base_content);
        footerContainer = view.findViewById(R.id.card_base_footer);

        inflateHeader();

        inflateContent();

        inflateFooter();

        // Must run after inflateContent, because it checks the visibility that step sets.
        attachLoadService(isContentScrollable() ?  scrollContent : contentContainer);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadService != null) {
            // Dropping the reference lets a recreated view register a new service.
            loadService = null;
        }
    }

    /**
     * The header must contain toolbar_title and tv_toolbar_title, as the default header layout
     * does. With isBack, the navigation icon triggers the activity's back handling.
     */
    protected void initToolbar(String title, boolean isBack) {
        toolbar = headerContainer.findViewById(R.id.toolbar_title);
        titleView = headerContainer.findViewById(R.id.tv_toolbar_title);
        titleView.setText(title);
        if (isBack) {
            toolbar.setNavigationIcon(R.mipmap.icon_back_black);
            toolbar.setNavigationOnClickListener(v -> hostActivity.onBackPressed());
        }
    }

    @Override
    protected void lazyLoad() {
        // Runs at most once per view: isViewCreated is cleared afterwards. initView must come
        // before initListener.
        if (isInitialized && isPageVisible && isViewCreated) {
            initView();
            initListener();
            onNetReload(false);
            isViewCreated = false;
        }
    }

    /**
     * 为false时切换到内容视图
     */
    public void onNetReload(boolean isReload) {
        if (!isReload && loadService != null)
            loadService.showSuccess();
    }
}
