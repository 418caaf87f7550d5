/*
 * Fragment base that binds ButterKnife views in onViewCreated and calls lazyLoad there. lazyLoad
 * runs again each time the page becomes visible, whether through setUserVisibleHint from a pager
 * or onHiddenChanged from show/hide. onDestroyView cancels OkGo requests tagged with the fragment
 * and unbinds the views.
 */
package com.melvitro.kang.ramtoplib.base;

import com.lzy.okgo.OkGo;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * <pre>
 *     desc   : 主要做了两件事情：
 *              1、 处理fragment懒加载初始化
 *              2、 处理fragment的生命周期关联util发的逻辑。
 * </pre>
 */

public abstract class LazyFragment extends Fragment {

    protected Unbinder unbinder;

    public boolean isViewCreated;
    /**
     * 是否初始化
     */
    public boolean isInitialized;
    /**
     * 是否可见
     */
    public boolean isPageVisible;
    protected FragmentActivity hostActivity;


    protected abstract int getLayoutId();

    protected abstract void initListener();

    protected abstract void initView();

    protected abstract void lazyLoad();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        isViewCreated = true;
        isInitialized = true;
        // lazyLoad runs here and on every visible transition, so overrides must tolerate repeated
        // calls. They should also check isViewCreated, since setUserVisibleHint can arrive before
        // the view exists.
        lazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager hint is inverted so that both visibility sources share one hidden flag.
        dispatchHiddenChanged(!isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        // Cancels requests tagged with this fragment before its views are released.
        OkGo.getInstance().cancelTag(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    private void dispatchHiddenChanged(boolean hidden) {
        if (hidden) {//page invisible
            isPageVisible = false;
            onFragmentPause();
        } else {//page visible
            isPageVisible = true;
            onFragmentResume();
        }
    }

    protected void onFragmentResume() {
        lazyLoad();
    }

    protected void onFragmentPause() {
    }


}
