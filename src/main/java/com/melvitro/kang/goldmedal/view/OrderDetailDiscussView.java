/*
 * A list of an order's discussion entries that hides itself when there are none. The constructor
 * inflates the layout, finds the recycler view and runs initList. initList attaches a single
 * adapter and divider. setDiscussions then hands each new list to that same adapter, so nothing is
 * rebuilt per call.
 */
package com.melvitro.kang.goldmedal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.adapter.OrderDiscussAdapter;
import com.melvitro.kang.goldmedal.bean.OrderDiscuss;
import com.melvitro.kang.ramtoplib.decoration.DividerDecoration;
import com.melvitro.kang.ramtoplib.util.Utils;

import java.util.List;

public class OrderDetailDiscussView extends LinearLayout {

    private RecyclerView discussList;
    private OrderDiscussAdapter discussAdapter;

    public OrderDetailDiscussView(Context context) {
        this(context, null);
    }

    public OrderDetailDiscussView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDetailDiscussView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater.from(context).inflate(R.layout.layout_detail_discuss, this, true);
        // Must be found before initList, which configures this view.
        discussList = view.findViewById(R.id.recycler_view);

        initList();
    }

    private void initList() {
        discussAdapter = new OrderDiscussAdapter();
        discussList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The divider is added only here, once per view, so repeated setDiscussions calls never
        // stack dividers.
        discussList.addItemDecoration(getDivider());
        discussList.setAdapter(discussAdapter);
    }

    public void setDiscussions(List<OrderDiscuss> discuss) {
        // Null and empty lists both hide the view; the adapter keeps its previous data.
        if (discuss == null || discuss.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        // The same adapter receives the new list, and the view is made visible again if an earlier
        // call hid it.
        discussAdapter.setNewData(discuss);
        setVisibility(VISIBLE);
    }

    private DividerDecoration getDivider() {
        DividerDecoration dividerDecoration = new DividerDecoration(getContext());
        // 10dp insets on both sides are converted to pixels and truncated to int; no divider is
        // drawn after the last item.
        dividerDecoration.setLeftOffset((int) Utils.dp2px(10));
        dividerDecoration.setEndOffset((int) Utils.dp2px(10));
        dividerDecoration.setSkipLast(true);
        return dividerDecoration;
    }
}
