/*
 * Shows the service section of an order and exposes its input widgets. bindDetail toggles two
 * inner blocks: the first only for orderStatus 2, the second only when serviceAndAppriseOrder has
 * serviceFiles, in which case the service text and images are filled. The whole view hides when
 * both blocks are hidden. Callers read the typed text and the picture picker through the two
 * getters.
 */
package com.melvitro.kang.goldmedal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.bean.OrderDetail;
import com.melvitro.kang.ramtoplib.image.NineImageView;
import com.melvitro.kang.ramtoplib.image.nineimageview.NineImageViewAdapter;
import com.melvitro.kang.ramtoplib.picture.widget.PictureSelectRecyclerView;

import java.util.List;

/**
 * 安装师傅服务详情
 */
public class OrderDetailServiceView extends LinearLayout {

    @BindView(R.id.et_service)
    EditText etService;
    @BindView(R.id.recyclerViewPicture)
    PictureSelectRecyclerView mPictureSelectRecyclerView;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.nineImageViewService)
    NineImageView mNineImageView;
    /**
     * Index 0 is linear_1 and index 1 is linear_2, matching the order in the annotation.
     */
    @BindViews({R.id.linear_1, R.id.linear_2})
    List<LinearLayout> linearList;


    public OrderDetailServiceView(Context context) {
        this(context, null);
    }

    public OrderDetailServiceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDetailServiceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.view_order_detail_service, this, true);
        ButterKnife.bind(this, view);
    }

    public void bindDetail(OrderDetail detail) {
        // Must run before the check at the end, which reads the visibility set here.
        linearList.get(0).setVisibility(detail.orderStatus == 2 ? View.VISIBLE : View.GONE);
        OrderDetail.ServiceOrder order = detail.serviceAndAppriseOrder;
        // serviceContent is shown only when serviceFiles is non-null; a null order or a null file
        // list hides the second block even if content text exists.
        if (order != null && order.serviceFiles != null) {
            tvService.setText(order.serviceContent);
            NineImageViewAdapter mAdapter = new NineImageViewAdapter(detail.serviceAndAppriseOrder.serviceFiles);
            mNineImageView.setAdapter(mAdapter);
            linearList.get(1).setVisibility(View.VISIBLE);
        } else {
            linearList.get(1).setVisibility(View.GONE);
        }
        // The inner blocks' visibility, set earlier in this same call, decides the outer one; e.g.
        // status 2 with no files keeps the view visible because the first block is shown.
        if (linearList.get(0).getVisibility() == View.GONE && linearList.get(1).getVisibility() == View.GONE) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the current text of the service field, untrimmed and possibly empty.
     */
    public String getServiceInformation() {
        return etService.getText().toString();
    }

    public PictureSelectRecyclerView getPictureSelectRecyclerView() {
        return mPictureSelectRecyclerView;
    }
}
