package com.melvitro.kang.goldmedal.activity;

import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.fragment.OrderListFragment;
import com.melvitro.kang.ramtoplib.base.BaseTitleActivity;

/**
 * 今日订单 / 异常订单：按 "type" extra（"1" 或 "6"）显示订单列表，点击跳转同 OrderListFragment
 */
public class OrderListActivity extends BaseTitleActivity {

    @Override
    protected boolean isContentScroll() {
        return false;
    }

    @Override
    protected int loadContentView() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void initViewData() {
        String type = getIntent().getStringExtra("type");
        initToolBar("6".equals(type) ? "异常订单" : "今日订单", true);
        OrderListFragment fragment = OrderListFragment.newInstance(Integer.parseInt(type));
        // LazyFragment loads only once it is marked visible, as the order tabs' pager does.
        fragment.setUserVisibleHint(true);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_order_list, fragment).commit();
    }

    @Override
    protected void initListener() {
    }
}
