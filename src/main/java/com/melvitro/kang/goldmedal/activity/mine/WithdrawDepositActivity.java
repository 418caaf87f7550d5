/*
 * Withdrawal page. The amount field is prefilled from the "money" extra, the name from the "name"
 * preference and the account from the "aliAccount" preference. refreshAccountState chooses between
 * the account row and the bind prompt and decides whether Finish is enabled. It runs once during
 * setup and again when WithdrawAddAccountActivity returns result 101 for request 100. Tapping the
 * prompt or the row opens that page. Finish posts the amount and account to masterWithdrawUrl and,
 * on success, sets result 99 and closes.
 */
package com.melvitro.kang.goldmedal.activity.mine;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.constant.ApiUrls;
import com.melvitro.kang.ramtoplib.base.BaseTitleActivity;
import com.melvitro.kang.ramtoplib.callback.DialogCallback;
import com.melvitro.kang.ramtoplib.model.MelvitroResponse;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;
import com.melvitro.kang.ramtoplib.util.SpUtil;

import java.util.List;

public class WithdrawDepositActivity extends BaseTitleActivity {

    @BindView(R.id.et_one)
    EditText etMoney;
    /**
     * Read by position: 0 is the account, 1 the name, 2 the available amount and 3 the bind
     * prompt.
     */
    @BindViews({R.id.tv_account, R.id.tv_name, R.id.tv_money, R.id.tv_bind})
    List<TextView> tvList;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.btn_finish)
    Button btnFinish;

    @Override
    protected int loadContentView() {
        return R.layout.activity_withdraw_deposit;
    }

    @Override
    protected void initViewData() {
        initToolBar("提现", true);
        String money = getIntent().getStringExtra("money");
        // refreshAccountState reads this text as the amount; empty or non-numeric text counts as 0.
        etMoney.setText(money);
        tvList.get(1).setText(SpUtil.getInstance().getString("name"));
        // For example, a money extra of "12.5" shows "可提现金额 12.5 元". An absent extra is formatted
        // by %s as the text "null".
        tvList.get(2).setText(String.format("可提现金额 %s 元", money));
        refreshAccountState();
    }

    @Override
    protected void initListener() {
    }

    @OnClick({R.id.tv_bind, R.id.relativeLayout, R.id.btn_finish})
    protected void onClick(View view) {
        // The bind prompt and the account row open the same page, which receives the current
        // account text, possibly empty, as its hint.
        if (view.getId() == R.id.tv_bind || view.getId() == R.id.relativeLayout) {
            Bundle bundle = new Bundle();
            bundle.putString("account", tvList.get(0).getText().toString());
            // Request code 100 is the value onActivityResult checks for.
            ActivityUtil.startNextForResultActivity(this, bundle, 100, WithdrawAddAccountActivity.class);
        }
        if (view.getId() == R.id.btn_finish) {
            submitWithdraw();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The add-account page reports a saved account with result code 101
        if (resultCode == 101 && requestCode == 100) {
            refreshAccountState();
        }
    }

    private void refreshAccountState() {
        String account = SpUtil.getInstance().getString("aliAccount");
        // The two visibilities are always opposite: an empty or missing account hides the row and
        // shows the bind prompt, and a saved account does the reverse.
        relativeLayout.setVisibility(TextUtils.isEmpty(account) ? View.GONE : View.VISIBLE);
        tvList.get(3).setVisibility(TextUtils.isEmpty(account) ? View.VISIBLE : View.GONE);
        tvList.get(0).setText(account);
        // Finish is enabled only when the amount is nonzero and the account row is visible. For
        // example, "0.00" parses to 0 and disables it, as do empty and non-numeric text. This is
        // only recomputed here, not when etMoney is edited.
        float amount;
        try {
            amount = Float.parseFloat(etMoney.getText().toString());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        btnFinish.setEnabled(!(amount == 0) && relativeLayout.getVisibility() == View.VISIBLE);
    }

    private void submitWithdraw() {
        // The amount is sent as the raw field text, untrimmed, together with the account exactly
        // as displayed.
        OkGo.<MelvitroResponse<Object>>post(ApiUrls.getInstance().masterWithdrawUrl).tag(this)
                .params("getMoney", etMoney.getText().toString())
                .params("aliAccount", tvList.get(0).getText().toString())
                .execute(new DialogCallback<MelvitroResponse<Object>>(this) {
                    @Override
                    public void onSuccess(Response<MelvitroResponse<Object>> response) {
                        // Result 99 goes back to whichever activity started this page.
                        setResult(99);
                        onBackPressed();
                    }
                });
    }
}
