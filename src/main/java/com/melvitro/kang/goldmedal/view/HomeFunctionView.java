/*
 * A four-column grid of home shortcuts in which a tap opens a screen chosen by the item's
 * position. Each constructor chains down to initView. initView builds the adapter from
 * HomeFunctionList and registers this view as its click listener. onItemClick then sends positions
 * 2 and 3 to their own screens, and every other position to the order list with a "type" extra.
 */
package com.melvitro.kang.goldmedal.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvitro.kang.goldmedal.activity.HelpCenterActivity;
import com.melvitro.kang.goldmedal.activity.NoticeActivity;
import com.melvitro.kang.goldmedal.activity.OrderListActivity;
import com.melvitro.kang.goldmedal.adapter.HomeFunctionAdapter;
import com.melvitro.kang.goldmedal.data.HomeFunctionList;
import com.melvitro.kang.goldmedal.bean.HomeFunction;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;

public class HomeFunctionView extends RecyclerView implements BaseQuickAdapter.OnItemClickListener {

    public HomeFunctionView(Context context) {
        this(context, null);
    }

    public HomeFunctionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeFunctionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        BaseQuickAdapter<HomeFunction, BaseViewHolder> adapter =
                new HomeFunctionAdapter(HomeFunctionList.getHomeFunctions());

        // Nested scrolling is off so the grid does not run its own scroll handling inside a
        // scrolling parent. Fixed size lets adapter changes skip a relayout of the view itself.
        setNestedScrollingEnabled(false);
        setHasFixedSize(true);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // With 4 spans, positions 0 to 3 fill the first row and position 4 starts the second.
        setLayoutManager(new GridLayoutManager(getContext(), 4));
        setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions 2 and 3 return early, so only the remaining positions reach the order-list
        // path below.
        if (position == 2) {
            ActivityUtil.startNextActivity(getContext(), NoticeActivity.class);
            return;
        }
        //客服中心
        if (position == 3) {
            ActivityUtil.startNextActivity(getContext(), HelpCenterActivity.class);
            return;
        }
        // Position 0 puts type "1" and position 1 puts type "6". Any other position that gets here
        // opens the order list with an empty bundle.
        Bundle bundle = new Bundle();
        if (position == 0) {
            bundle.putString("type", "1");
        }
        if (position == 1) {
            bundle.putString("type", "6");
        }
        ActivityUtil.startNextActivity(getContext(), bundle, OrderListActivity.class);
    }
}
