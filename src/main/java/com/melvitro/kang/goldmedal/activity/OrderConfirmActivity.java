/*
 * Confirms an order with an SMS code. The intent extras "id" and "type" identify the order, and
 * onNetReload fetches its details. The details fill six text views, keep the customer phone number
 * and only then create the CountDownUtil behind the code button. Tapping that button starts the
 * countdown with sendConfirmUrl and the phone number. An SmsCode event stores the returned key.
 * The toolbar submit item posts order id, type, key and typed code; on success it posts "107" and
 * goes back.
 */
package com.melvitro.kang.goldmedal.activity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.bean.OrderDetail;
import com.melvitro.kang.goldmedal.constant.ApiUrls;
import com.melvitro.kang.ramtoplib.base.BaseTitleActivity;
import com.melvitro.kang.ramtoplib.callback.DialogCallback;
import com.melvitro.kang.ramtoplib.callback.ErrorCallback;
import com.melvitro.kang.ramtoplib.callback.JsonCallback;
import com.melvitro.kang.ramtoplib.helper.NestedScrollHelper;
import com.melvitro.kang.ramtoplib.helper.PageHelper;
import com.melvitro.kang.ramtoplib.model.MelvitroResponse;
import com.melvitro.kang.ramtoplib.model.SmsCode;
import com.melvitro.kang.ramtoplib.ui.verification.VerificationCodeView;
import com.melvitro.kang.ramtoplib.util.CountDownUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderConfirmActivity extends BaseTitleActivity {

    @BindView(R.id.tv_confirm_code)
    TextView tvCode;

    @BindView(R.id.vcv_input_code)
    VerificationCodeView mVerificationCodeView;

    /**
     * Order matters: indices 0 to 5 in onNetReload are order number, service category, service
     * type, master amount, name and phone, and address.
     */
    @BindViews({R.id.tv_order_confirm_order_number,
            R.id.tv_order_confirm_serve_type,
            R.id.tv_order_confirm_order_type,
            R.id.tv_order_confirm_order_cost_master,
            R.id.tv_order_confirm_order_user_phone,
            R.id.tv_order_confirm_address_details
    })
    List<TextView> tvList;

    /**
     * Created only after order details load, and stopped and nulled in onDestroy.
     */
    private CountDownUtil countDown;
    private PageHelper inputHelper;

    private String orderId;
    private String orderType;
    private String phoneNum;

    /**
     * Stays null until an SmsCode event arrives, and is sent as "key" on submit.
     */
    private String smsKey;

    @Override
    protected void initViewData() {
        initToolBar("订单确认", true);
        mToolbar.inflateMenu(R.menu.menu_submit);
        orderId = getIntent().getStringExtra("id");
        orderType = getIntent().getStringExtra("type");
    }

    @OnClick(R.id.tv_confirm_code)
    protected void onClick(View v) {
        // The code is requested for phoneNum, which is filled from the order details.
        countDown.start(ApiUrls.getInstance().sendConfirmUrl, phoneNum);
    }

    @Override
    protected void initListener() {
        inputHelper = new PageHelper(this);
        // Created here and released in onDestroy.
        inputHelper.attach(new NestedScrollHelper(mNestedScrollView));
        mToolbar.setOnMenuItemClickListener(item -> {
            submitCode();
            // Returning false leaves the menu click unconsumed.
            return false;
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCode(SmsCode code) {
        // The latest SmsCode event wins if several arrive.
        smsKey = code.key;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // countDown is null if order details never loaded, hence the check.
        if (countDown != null) {
            countDown.stop();
            countDown = null;
        }
        // inputHelper was created in initListener.
        inputHelper.release();
        super.onDestroy();
    }

    @Override
    protected void onNetReload(boolean isRefresh) {
        GetRequest<MelvitroResponse<OrderDetail>> infoRequest = OkGo.get(ApiUrls.getInstance().orderInfoUrl);
        infoRequest.tag(this);
        infoRequest.params("orderId", orderId);
        infoRequest.params("type", orderType);
        infoRequest.execute(new JsonCallback<MelvitroResponse<OrderDetail>>() {
            @Override
            public void onSuccess(Response<MelvitroResponse<OrderDetail>> response) {
                OrderDetail detail = response.body().result;
                tvList.get(0).setText(String.format("订单号：%s", detail.orderNum));
                tvList.get(1).setText(detail.serviceCategory);
                tvList.get(2).setText(detail.serviceType);
                // For example, a masterAmount of 120 shows "￥120".
                tvList.get(3).setText(String.format("￥%s", detail.masterAmount));
                // Two ideographic spaces separate receiver name and phone number.
                tvList.get(4).setText(String.format("%s\u3000\u3000%s", detail.receiveName, detail.cellphoneNum));
                tvList.get(5).setText(detail.completeAddress);
                phoneNum = detail.cellphoneNum;
                // Built here, once the phone number is known; a reload creates a new one.
                countDown = new CountDownUtil(OrderConfirmActivity.this, tvCode);

                mLoadService.showSuccess();
            }

            @Override
            public void onError(Response<MelvitroResponse<OrderDetail>> response) {
                super.onError(response);
                mLoadService.showCallback(ErrorCallback.class);
            }
        });
    }

    private void submitCode() {
        // The entered code and the stored SMS key are sent together with the order's id and type.
        OkGo.<MelvitroResponse<String>>post(ApiUrls.getInstance().orderConfirmUrl)
                .tag(this)
                .params("orderId", orderId)
                .params("type", orderType)
                .params("key", smsKey)
                .params("code", mVerificationCodeView.getInputContent())
                .execute(new DialogCallback<MelvitroResponse<String>>(this) {
                    @Override
                    public void onSuccess(Response<MelvitroResponse<String>> response) {
                        // MainActivity reacts to "107" by refreshing order lists 0 and 1.
                        EventBus.getDefault().post("107");
                        OrderConfirmActivity.this.onBackPressed();
                    }
                });
    }

    @Override
    protected int loadContentView() {
        return R.layout.activity_order_confirm;
    }
}
