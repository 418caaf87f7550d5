/*
 * Builds the order centre screen: a toolbar above a ViewPager whose four tabs each hold an
 * OrderListFragment for one order type. The ButterKnife-bound tabLayout and viewPager must be set
 * before initView runs. initView fills the public fragments list and then clears isLoading, so
 * code outside can check whether the pages exist yet.
 */
package com.melvitro.kang.goldmedal.fragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.ramtoplib.base.BaseTitleFragment;
import com.melvitro.kang.ramtoplib.base.FragmentTabPagerAdapter;
import com.melvitro.kang.ramtoplib.ui.tab.SlidingTabLayout;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;

import java.util.ArrayList;

public class OrderFragment extends BaseTitleFragment {
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * These four titles line up by index with the four pages added in initView, so adding or
     * reordering one requires the same change to the other.
     */
    private String[] titles = new String[]{"待服务", "待评价", "已完成", "异常"};
    public ArrayList<Fragment> fragments;
    public boolean isLoading = true; // until initView has built the lists

    @Override
    protected boolean isContentScrollable() {
        // Returns false, because the pages scroll their own lists inside the ViewPager.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initView() {
        initToolbar("订单中心", false);
        toolbar.setBackgroundResource(R.drawable.shape_gradient_choose);
        toolbar.setPadding(0, ActivityUtil.getStatusBarHeight(), 0, 0);

        // one list page per tab, keyed by the order status type sent to the server
        fragments = new ArrayList<>();
        // The numbers 1, 3, 4 and 6 are passed as the "type" argument that OrderListFragment sends
        // as a request parameter.
        fragments.add(OrderListFragment.newInstance(1));
        fragments.add(OrderListFragment.newInstance(3));
        fragments.add(OrderListFragment.newInstance(4));
        fragments.add(OrderListFragment.newInstance(6));

        FragmentTabPagerAdapter pagerAdapter = new FragmentTabPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // The pager adapter must be set before setViewPager, because the tab layout reads its
        // pages from the adapter.
        tabLayout.setViewPager(viewPager);
        isLoading = false;
    }
}
