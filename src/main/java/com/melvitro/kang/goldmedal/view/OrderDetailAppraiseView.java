/*
 * Shows an order's evaluation: a star rating, the written comment and a row of chosen tags. The
 * constructor inflates the layout and binds the three child views through ButterKnife, so they are
 * set before bindDetail runs. bindDetail hides the whole view when there is no evaluation;
 * otherwise it fills the rating and text and hands the tags to setAppriseTag.
 */
package com.melvitro.kang.goldmedal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.adapter.HomeTagAdapter;
import com.melvitro.kang.goldmedal.bean.HomeTag;
import com.melvitro.kang.goldmedal.bean.OrderDetail;
import com.melvitro.kang.ramtoplib.ui.flowlayout.TagFlowLayout;
import com.melvitro.kang.ramtoplib.ui.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailAppraiseView extends LinearLayout {

    /**
     * Filled by ButterKnife.bind in the constructor and null until then.
     */
    @BindView(R.id.prog_rating)
    AppCompatRatingBar ratingBar;
    @BindView(R.id.flow_layout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.tv_information)
    TextView tvInformation;

    public OrderDetailAppraiseView(Context context) {
        this(context, null);
    }

    public OrderDetailAppraiseView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDetailAppraiseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater.from(context).inflate(R.layout.layout_detail_appraise, this, true);
        ButterKnife.bind(this, view);
    }

    public void bindDetail(OrderDetail detail) {
        OrderDetail.ServiceOrder serviceOrder = detail.serviceAndAppriseOrder;
        // A missing evaluation and a rank of 0 are treated the same: the view is hidden and
        // nothing is filled. The detail passed in must not be null.
        if (serviceOrder == null || serviceOrder.serviceQualityRank == 0) {
            setVisibility(GONE);
            return;
        }
        tvInformation.setText(serviceOrder.appriseContent);
        // serviceAndAppriseOrder is the same object as serviceOrder above, so it is non-null here.
        ratingBar.setRating(detail.serviceAndAppriseOrder.serviceQualityRank);
        setAppriseTag(detail.serviceAndAppriseOrder);
        setVisibility(VISIBLE);
    }

    private void setAppriseTag(OrderDetail.ServiceOrder serviceOrder) {
        List<OrderDetail.ServiceOrder.ChoiceDicrts> choiceDicrts = serviceOrder.choiceDicrts;
        // With no tags the method returns early, and the flow layout keeps whatever adapter it was
        // given before.
        if (choiceDicrts == null || choiceDicrts.isEmpty()) {
            return;
        }
        TagAdapter<HomeTag> tagAdapter = new HomeTagAdapter(getContext());
        List<HomeTag> tags = new ArrayList<>();
        for (OrderDetail.ServiceOrder.ChoiceDicrts choice : serviceOrder.choiceDicrts) {
            // Each choice's value becomes one tag built with a second argument of 1, in list
            // order.
            tags.add(new HomeTag(choice.value, 1));
        }
        tagAdapter.setData(tags);
        mFlowLayout.setAdapter(tagAdapter);
    }
}
