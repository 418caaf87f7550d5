/*
 * Shows how far the user is through four verification steps and opens the screen for each step.
 * onNetReload fetches a summary, writes a status text and colour into each of the four tvList
 * slots, and sets the arc progress to its scale. Clicks on the step rows are dispatched by view id
 * in onClick, and the real-name row is refused while authtication is "-1" or "1". A "104" event
 * from AgreementListActivity triggers a fresh load, and leaving through either back path sets
 * result code 301.
 */
package com.melvitro.kang.goldmedal.activity.verify;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.bean.ApproveInformation;
import com.melvitro.kang.goldmedal.constant.ApiUrls;
import com.melvitro.kang.ramtoplib.callback.ErrorCallback;
import com.melvitro.kang.ramtoplib.callback.JsonCallback;
import com.melvitro.kang.ramtoplib.callback.LoadingCallback;
import com.melvitro.kang.ramtoplib.base.BaseTitleActivity;
import com.melvitro.kang.ramtoplib.model.MelvitroResponse;
import com.melvitro.kang.ramtoplib.ui.CircleArcProgressView;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;
import com.melvitro.kang.ramtoplib.util.StatusBarUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApprovedInformationActivity extends BaseTitleActivity {
    @BindView(R.id.mCircleArcProgressView) CircleArcProgressView mCircleArcProgressView;
    @BindView(R.id.relative_layout) RelativeLayout relativeLayout;
    @BindViews({R.id.tv_real_name, R.id.tv_service_info, R.id.tv_agreement_traning, R.id.tv_theory_traning})
    List<TextView> tvList;

    /**
     * Assigned only by a successful load in onNetReload, and read by the real-name click branch to
     * decide whether to open RealNameActivity.
     */
    private ApproveInformation approveInformation;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventData(String msg) {
        if (msg.equals("104")) {
            onNetReload(true);
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before the super call because a result only reaches the caller if it
        // is set before the activity finishes. The iv_back_black click also comes through here.
        this.setResult(301);
        super.onBackPressed();
    }

    @OnClick({R.id.iv_back_black, R.id.linear_layout_real_name, R.id.linear_layout_service_info, R.id.linear_layout_agreement_traning, R.id.linear_layout_theory_traning})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_black:
                onBackPressed();
                break;
            case R.id.linear_layout_real_name:
                // Only "-1" and "1" are blocked, and each gets its own toast text. null, "", "0"
                // or any other value opens RealNameActivity.
                if ("-1".equals(approveInformation.authtication) || "1".equals(approveInformation.authtication)) {
                    ActivityUtil.setToastText("-1".equals(approveInformation.authtication) ? "\u6b63\u5728\u5ba1\u6838\u4e2d" : "\u65e0\u9700\u91cd\u590d\u8ba4\u8bc1");
                    return;
                }
                ActivityUtil.startNextActivity(this, RealNameActivity.class);
                break;
            case R.id.linear_layout_service_info:
                ActivityUtil.startNextActivity(this, ServiceInformationActivity.class);
                break;
            case R.id.linear_layout_agreement_traning:
                ActivityUtil.startNextActivity(this, AgreementListActivity.class);
                break;
            case R.id.linear_layout_theory_traning:
                ActivityUtil.startNextActivity(this, ExamineListActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering after super.onCreate and unregistering before super.onDestroy limits event
        // delivery to that span.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparentForImageView(this, relativeLayout, false);
    }

    @Override
    protected void initViewData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int loadContentView() {
        return R.layout.activity_approved_information;
    }

    @Override
    protected int loadHeaderView() {
        return -1;
    }

    @Override
    protected void onNetReload(boolean isInitData) {
        // The loading view is shown explicitly first, so a reload triggered by the "104" event
        // also shows it.
        mLoadService.showCallback(LoadingCallback.class);
        Request request = OkGo.get(ApiUrls.getInstance().dataCompletionUrl);
        request.tag(this);
        request.execute(new JsonCallback<MelvitroResponse<ApproveInformation>>() {
            @Override
            public void onError(Response<MelvitroResponse<ApproveInformation>> response) {
                super.onError(response);
                mLoadService.showCallback(ErrorCallback.class);
            }

            @Override
            public void onSuccess(Response<MelvitroResponse<ApproveInformation>> response) {
                approveInformation = response.body().result;
                // authtication is tested in this order: null or empty gives red, "-1" gives gold,
                // "0" gives red, and every other value, such as "1" or "2", gives blue.
                if (TextUtils.isEmpty(approveInformation.authtication)) {
                    //未进行实名认证
                    showStatus(tvList.get(0), "\u672a\u5b8c\u6210", R.color.red);
                } else if ("-1".equals(approveInformation.authtication)) {
                    //正在审核中
                    showStatus(tvList.get(0), "\u5f85\u5ba1\u6838", R.color.gold);
                } else if ("0".equals(approveInformation.authtication)) {
                    //审核未通过
                    showStatus(tvList.get(0), "\u672a\u901a\u8fc7", R.color.red);
                } else {
                    //审核已通过
                    showStatus(tvList.get(0), "\u5df2\u901a\u8fc7", R.color.blue);
                }

                // Each remaining step is a plain zero test: 0 gives red, and any other number,
                // including negatives, gives blue. Slots 1, 2 and 3 follow the @BindViews order.
                if (approveInformation.serviceLog == 0) {
                    //未添加服务内容
                    showStatus(tvList.get(1), "\u672a\u5b8c\u6210", R.color.red);
                } else {
                    //已添加服务内容
                    showStatus(tvList.get(1), "\u5df2\u5b8c\u6210", R.color.blue);
                }

                if (approveInformation.agreementStatus == 0) {
                    //未签写协议
                    showStatus(tvList.get(2), "\u672a\u5b8c\u6210", R.color.red);
                } else {
                    //已签写协议
                    showStatus(tvList.get(2), "\u5df2\u5b8c\u6210", R.color.blue);
                }

                if (approveInformation.skillStatus == 0) {
                    //未通过考试
                    showStatus(tvList.get(3), "\u672a\u5b8c\u6210", R.color.red);
                } else {
                    //已通过考试
                    showStatus(tvList.get(3), "\u5df2\u5b8c\u6210", R.color.blue);
                }

                // scale is passed on unchanged with an empty label, and the loaded state is shown
                // only after all four texts are set.
                mCircleArcProgressView.setProgress(approveInformation.scale, "");
                mLoadService.showSuccess();
            }
        });
    }

    /**
     * colorID is a colour resource id, not a colour value, so it is resolved to an int through the
     * context before setTextColor.
     */
    private void showStatus(TextView textView, String tip, int colorID) {
        textView.setText(tip);
        textView.setTextColor(ContextCompat.getColor(this, colorID));
    }
}
