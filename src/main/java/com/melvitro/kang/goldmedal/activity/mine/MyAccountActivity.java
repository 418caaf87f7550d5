/*
 * Account screen that puts a balance header over the bill list. BaseRefreshActivity fetches that
 * list from accountDetailListUrl and parses it with getResponseType. The balance is loaded
 * separately in initViewData, and the withdraw button is enabled only when it arrives; the click
 * handler reads account, which is null until that load succeeds. Withdrawal opens
 * WithdrawDepositActivity for a result, passing the available amount. A result code of 99 reloads
 * both the balance and the list.
 */
package com.melvitro.kang.goldmedal.activity.mine;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.adapter.BillListAdapter;
import com.melvitro.kang.goldmedal.bean.BillList;
import com.melvitro.kang.goldmedal.bean.MyAccount;
import com.melvitro.kang.goldmedal.constant.ApiUrls;
import com.melvitro.kang.ramtoplib.base.BaseRefreshActivity;
import com.melvitro.kang.ramtoplib.callback.JsonCallback;
import com.melvitro.kang.ramtoplib.model.MelvitroResponse;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 我的账户：余额与账单列表，提现返回 99 时重新加载
 */
public class MyAccountActivity extends BaseRefreshActivity<BillList, BillListAdapter> {

    private TextView tvAllAmount;
    private TextView tvCanGetAmount;
    private Button btnWithdraw;
    private MyAccount account;

    @Override
    protected int loadContentView() {
        return R.layout.activity_my_account;
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        initToolBar("我的账户", true);
        tvAllAmount = findViewById(R.id.tv_all_amount);
        tvCanGetAmount = findViewById(R.id.tv_can_get_amount);
        btnWithdraw = findViewById(R.id.btn_withdraw);
        loadBalance();
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnWithdraw.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("money", account.canGetAmount);
            // Request code 100 is not checked on return; only the result code decides.
            ActivityUtil.startNextForResultActivity(this, bundle, 100, WithdrawDepositActivity.class);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // WithdrawDepositActivity returns 99 after a withdrawal.
        if (resultCode == 99) {
            // Both parts reload: the balance through its own request, and the bill list through
            // the base class's onRefresh.
            loadBalance();
            onRefresh();
        }
    }

    private void loadBalance() {
        OkGo.<MelvitroResponse<MyAccount>>get(ApiUrls.getInstance().masterAccountBalanceUrl)
                .tag(this)
                .execute(new JsonCallback<MelvitroResponse<MyAccount>>() {
                    @Override
                    public void onSuccess(Response<MelvitroResponse<MyAccount>> response) {
                        // account is replaced on each load, so the next withdraw tap passes the
                        // latest available amount.
                        account = response.body().result;
                        tvAllAmount.setText(account.allAmount);
                        tvCanGetAmount.setText(String.format("可提现金额 %s 元", account.canGetAmount));
                        btnWithdraw.setEnabled(true);
                    }
                });
    }

    @Override
    protected Type getResponseType() {
        // The anonymous TypeToken subclass keeps the full generic type, so Gson parses the list
        // inside MelvitroResponse into BillList objects instead of raw maps.
        return new TypeToken<MelvitroResponse<List<BillList>>>() {
        }.getType();
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.getInstance().accountDetailListUrl;
    }

    @Override
    protected BillListAdapter createAdapter() {
        return new BillListAdapter();
    }
}
