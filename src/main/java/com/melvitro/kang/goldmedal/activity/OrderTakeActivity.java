/*
 * Shows one pool order and lets the user grab it. initViewData reads orderId and type from the
 * intent. onNetReload fetches the order's grab info with them, fills the detail view and enables
 * the grab button only when grabStatus is "1". A tap posts the grab with the same two parameters.
 * A reply code of 0 posts the "106" event and closes the screen; any other code shows the server
 * message as a toast.
 */
package com.melvitro.kang.goldmedal.activity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import android.widget.Button;

import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.bean.OrderPool;
import com.melvitro.kang.goldmedal.bean.OrderTake;
import com.melvitro.kang.goldmedal.constant.ApiUrls;
import com.melvitro.kang.goldmedal.view.OrderDetailBasicView;
import com.melvitro.kang.ramtoplib.base.BaseTitleActivity;
import com.melvitro.kang.ramtoplib.callback.DialogCallback;
import com.melvitro.kang.ramtoplib.callback.ErrorCallback;
import com.melvitro.kang.ramtoplib.callback.JsonCallback;
import com.melvitro.kang.ramtoplib.model.MelvitroResponse;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 抢单页：显示订单池订单（extras orderId、type），可抢时抢单，成功后发 "106" 并关闭
 */
public class OrderTakeActivity extends BaseTitleActivity {

    private OrderDetailBasicView basicView;
    private Button btnGrab;
    private String orderId;
    private int type;

    @Override
    protected int loadContentView() {
        return R.layout.activity_order_take;
    }

    @Override
    protected void initViewData() {
        initToolBar("抢单", true);
        basicView = findViewById(R.id.basic_view);
        btnGrab = findViewById(R.id.btn_grab);
        orderId = getIntent().getStringExtra("orderId");
        // Defaults to 0 when the extra is absent; both requests send it as a string.
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initListener() {
        btnGrab.setOnClickListener(v -> grabOrder());
    }

    @Override
    protected void onNetReload(boolean isRefresh) {
        // On failure the whole content is replaced by the error callback page, while success
        // reveals it. The button's enabled state is set again on every reload.
        OkGo.<MelvitroResponse<OrderPool>>get(ApiUrls.getInstance().masterGrabInfoUrl)
                .tag(this)
                .params("orderId", orderId)
                .params("type", String.valueOf(type))
                .execute(new JsonCallback<MelvitroResponse<OrderPool>>() {
                    @Override
                    public void onSuccess(Response<MelvitroResponse<OrderPool>> response) {
                        OrderPool pool = response.body().result;
                        basicView.setNewData(pool);
                        // grabStatus "1": 可抢单
                        btnGrab.setEnabled("1".equals(pool.grabStatus));
                        mLoadService.showSuccess();
                    }

                    @Override
                    public void onError(Response<MelvitroResponse<OrderPool>> response) {
                        super.onError(response);
                        mLoadService.showCallback(ErrorCallback.class);
                    }
                });
    }

    private void grabOrder() {
        // The answer is a plain OrderTake, so a refused grab (code 500/991) arrives in onSuccess.
        OkGo.<OrderTake>post(ApiUrls.getInstance().masterGrabUrl)
                .tag(this)
                .params("orderId", orderId)
                .params("type", String.valueOf(type))
                .execute(new DialogCallback<OrderTake>(this) {
                    @Override
                    public void onSuccess(Response<OrderTake> response) {
                        OrderTake take = response.body();
                        // Only code 0 counts as a grab. The "106" string is posted on the default
                        // EventBus before the screen closes.
                        if (take.code == 0) {
                            EventBus.getDefault().post("106");
                            finish();
                        } else {
                            // The screen stays open on a refusal, so the user sees msg and can
                            // leave by the toolbar.
                            ActivityUtil.setToastText(take.msg);
                        }
                    }
                });
    }
}
