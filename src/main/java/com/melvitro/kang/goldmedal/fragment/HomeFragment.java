/*
 * Shows the home page: a pull-to-refresh list of grabbable orders plus a header with the user's
 * name, payment figures and service and skill tags. getRequestUrl and getResponseType give the
 * base class the list endpoint and its parse type. Each requestList call also fetches the month
 * summary, saves its fields in SpUtil for loadHeader and the personal centre page to read back,
 * and then fills the header. Scrolling cross-fades two header bars, and tapping an order opens
 * OrderTakeActivity with its id and type.
 */
package com.melvitro.kang.goldmedal.fragment;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvitro.kang.goldmedal.activity.OrderTakeActivity;
import com.melvitro.kang.goldmedal.adapter.HomeTagAdapter;
import com.melvitro.kang.goldmedal.adapter.OrderPoolAdapter;
import com.melvitro.kang.goldmedal.bean.HomeData;
import com.melvitro.kang.goldmedal.bean.HomeTag;
import com.melvitro.kang.goldmedal.bean.OrderPool;
import com.melvitro.kang.goldmedal.constant.ApiUrls;
import com.melvitro.kang.ramtoplib.callback.ErrorCallback;
import com.melvitro.kang.ramtoplib.callback.JsonCallback;
import com.melvitro.kang.ramtoplib.base.BaseRefreshFragment;
import com.melvitro.kang.ramtoplib.image.progress.GlideApp;
import com.melvitro.kang.ramtoplib.image.transformation.CircleTransformation;
import com.melvitro.kang.ramtoplib.model.MelvitroResponse;
import com.melvitro.kang.ramtoplib.ui.dialog.NoticeDialog;
import com.melvitro.kang.ramtoplib.ui.flowlayout.TagFlowLayout;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;
import com.melvitro.kang.ramtoplib.util.SpUtil;
import com.melvitro.kang.ramtoplib.util.Utils;
import com.melvitro.kang.goldmedal.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * home page
 */

public class HomeFragment extends BaseRefreshFragment<OrderPool, OrderPoolAdapter> {

    @BindView(R.id.scrollView)
    NestedScrollView nestedScrollView;
    @BindView(2131230909)
    TagFlowLayout mFlowLayout;
    /**
     * Order matters: index 0 gets the name, and 1 to 3 get payment, completed and uncompleted
     * counts.
     */
    @BindViews({2131231182, 2131231184, 2131231200, 2131231195})
    List<TextView> tvList;
    /**
     * rlList[0] is the bar that fades in while scrolling down, and rlList[1] fades out.
     */
    @BindViews({2131231054, 2131231055})
    List<RelativeLayout> rlList;
    @BindView(2131230938)
    ImageView imgHeader;

    private HomeTagAdapter tagAdapter;

    @Override
    protected void initView() {
        super.initView();

        // Both bars are padded by the status bar height so their content sits below it.
        rlList.get(0).setPadding(0, ActivityUtil.getStatusBarHeight(), 0, 0);
        rlList.get(1).setPadding(0, ActivityUtil.getStatusBarHeight(), 0, 0);
        rlList.get(0).setAlpha(0);

        tagAdapter = new HomeTagAdapter(hostActivity);
        mFlowLayout.setAdapter(tagAdapter);

    }

    @Override
    protected void initListener() {
        super.initListener();
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Alpha rises linearly from 0 to 1 as scrollY covers the bar's height up to 200dp.
                // Example with 200dp = 600px and a 150px bar: scrollY 450 gives (450-600)/150+1 =
                // 0, and scrollY 600 gives 1.
                float alpha = (scrollY - Utils.dp2px(200.0F)) / rlList.get(0).getHeight() + 1.0F;
                // Clamped to 0..1 for the first bar, and the second gets the complement: at 0.4
                // the bars show 0.4 and 0.6, and past either end one is fully visible and the
                // other hidden.
                rlList.get(0).setAlpha(alpha > 1 ? 1 : alpha < 0 ? 0 : alpha);
                rlList.get(1).setAlpha(alpha > 1 ? 0 : alpha < 0 ? 1 : 1 - alpha);

            }
        });
    }

    //response type of the list request
    @Override
    protected Type getResponseType() {
        // An anonymous TypeToken subclass keeps the full generic type, so the response can be
        // parsed as MelvitroResponse<List<OrderPool>>.
        return new TypeToken<MelvitroResponse<List<OrderPool>>>() {
        }.getType();
    }

    //url of the list request
    @Override
    protected String getRequestUrl() {
        return ApiUrls.getInstance().masterGrabListUrl;
    }

    /**
     * Reads the header URL saved by requestList's success handler; the placeholder shows until the
     * image loads, and the image is cropped to a circle.
     */
    public void loadHeader(){
        GlideApp.with(hostActivity)
                .load(SpUtil.getInstance().getString("header"))
                .placeholder(2131558423)
                .transform(new CircleTransformation())
                .into(imgHeader);
    }

    /**
     * The lint suppression covers ACTION_CALL, which the confirm listener uses only after
     * checkSelfPermission reports CALL_PHONE as granted.
     */
    @SuppressLint("MissingPermission")
    @OnClick({2131230941, 2131230942})
    protected void onClick() {

        // The dialog is created on the last activity in ActivityUtil.mActivityList, not on
        // hostActivity.
        NoticeDialog dialog = NoticeDialog.create(ActivityUtil.mActivityList.getLast());
        dialog.setTitleText("\u5ba2\u670d\u70ed\u7ebf\uff1a");
        dialog.setContentText("400-0000-000");
        dialog.setSureText("\u62e8\u6253");
        dialog.setConfirmListener(view -> {
            // Without the CALL_PHONE permission the dialer opens with the number instead.
            Intent intent = new Intent(ContextCompat.checkSelfPermission(hostActivity, Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL,
                    Uri.parse("tel:4000000000"));
            hostActivity.startActivity(intent);
        });

        dialog.show();

    }

    //single click
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the fragment's own adapter field, not the adapter parameter; position indexes
        // its data list.
        OrderPool orderPool = this.adapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderPool.orderId);
        bundle.putInt("type", orderPool.type);
        ActivityUtil.startNextActivity(hostActivity, bundle, OrderTakeActivity.class);
    }

    //pull to refresh
    @Override
    public void onRefresh() {
        super.onRefresh();
        if (!isViewCreated) {
            requestList(true);
        }
    }

    // not adding layout
    @Override
    protected int getHeaderLayoutId() {
        return -1;
    }

    @Override
    protected int getLayoutId() {
        return 2131427422;
    }

    //custom adapter
    @Override
    protected OrderPoolAdapter createAdapter() {
        return new OrderPoolAdapter();
    }

    //requests the order pool list and the home page data
    @Override
    public void requestList(boolean refresh) {
        // After the base class request, the month summary is fetched on its own; tagging it with
        // hostActivity lets OkGo cancel it by that tag together with the activity's other
        // requests.
        super.requestList(refresh);
        GetRequest<MelvitroResponse<HomeData>> result = OkGo.get(ApiUrls.getInstance().masterMonthInfoUrl);
        result.tag(hostActivity);
        result.execute(new JsonCallback<MelvitroResponse<HomeData>>() {
            @Override
            public void onError(Response<MelvitroResponse<HomeData>> t) {
                super.onError(t);
                // Any failure of the summary request switches the whole page to the error view,
                // whatever the list request did.
                loadService.showCallback(ErrorCallback.class);
            }

            @Override
            public void onSuccess(Response<MelvitroResponse<HomeData>> t) {

                // Values are stored before the views are filled, so loadHeader below and
                // MineFragment.showUserInfo read the fresh data.
                HomeData homeData  = t.body().result;
                //save core data of personal information
                SpUtil.getInstance().put("userId", homeData.appUserId);
                SpUtil.getInstance().put("name", homeData.name);
                SpUtil.getInstance().put("phone", homeData.phone);
                SpUtil.getInstance().put("header", homeData.headurl);
                SpUtil.getInstance().put("address", homeData.address);
                SpUtil.getInstance().put("cardNumber", homeData.authNo);
                SpUtil.getInstance().put("aliAccount", homeData.aliAccount);
                SpUtil.getInstance().put("receiveWxNotice", homeData.receiveWxStatus);

                tvList.get(0).setText(homeData.name);
                // Each figure goes on the first line with a fixed label on the second;
                // buildSpannable enlarges and bolds the first line.
                tvList.get(1).setText(buildSpannable(String.format("%s\n\u53ef\u7ed3\u6b3e", homeData.payment)));
                tvList.get(2).setText(buildSpannable(String.format("%s\n\u5df2\u5b8c\u6210", homeData.completeNum)));
                tvList.get(3).setText(buildSpannable(String.format("%s\n\u672a\u5b8c\u6210", homeData.unCompleteNum)));

                List<HomeTag> list = new ArrayList<>();
                // At most six service tags (kind 1) come first, then at most six skill tags (kind
                // 0), so up to twelve in all. For "a,b,c" three tags are made, and an empty string
                // still yields one empty tag, because splitting it returns one element.
                String[] part = homeData.serviceType.split(",");
                int length = part.length > 6 ? 6 : part.length;
                for (int j = 0; j < length; j++) {
                    list.add(new HomeTag(part[j], 1));
                }

                String[] skill = homeData.skillType.split(",");
                length = skill.length > 6 ? 6 : skill.length;
                for (int j = 0; j < length; j++) {
                    list.add(new HomeTag(skill[j], 0));
                }

                tagAdapter.setData(list);
                // Tells the flow layout to rebuild its tags from the updated adapter data.
                mFlowLayout.notifyDataChanged();

                loadHeader();
                loadService.showSuccess();
            }
        });
    }

    private SpannableString buildSpannable(String s){
        SpannableString spannable = new SpannableString(s);
        // The span ends one past the first line, covering the value and its newline. For a value
        // of 120 the first part has length 3, so indices 0 to 3 are enlarged 1.4 times and bolded.
        spannable.setSpan(new RelativeSizeSpan(1.4f), 0, s.split("\n")[0].length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, s.split("\n")[0].length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
