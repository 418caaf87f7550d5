/*
 * Lets the user set the withdrawal account. The incoming "account" extra is shown as the field's
 * hint. A toolbar menu item checks the field and asks for confirmation, then sends the typed
 * account to addOrUpdateAliPayAccountUrl. After a successful response the account is cached under
 * the "aliAccount" preference, result 101 is set and the page closes; WithdrawDepositActivity
 * watches for that result to refresh its account row.
 */
package com.melvitro.kang.goldmedal.activity.mine;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;

import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.constant.ApiUrls;
import com.melvitro.kang.ramtoplib.base.BaseTitleActivity;
import com.melvitro.kang.ramtoplib.callback.DialogCallback;
import com.melvitro.kang.ramtoplib.model.MelvitroResponse;
import com.melvitro.kang.ramtoplib.ui.dialog.NoticeDialog;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;
import com.melvitro.kang.ramtoplib.util.SpUtil;

public class WithdrawAddAccountActivity extends BaseTitleActivity {

    @BindView(R.id.et_one)
    EditText etAccount;

    @Override
    protected int loadContentView() {
        return R.layout.activity_withdraw_add_account;
    }

    @Override
    protected void initViewData() {
        initToolBar("添加账号", true);
        mToolbar.inflateMenu(R.menu.common_menu);
        String account = getIntent().getStringExtra("account");
        if (!TextUtils.isEmpty(account)) {
            // It is set as a hint, not as text, so the field starts empty and the old account has
            // to be typed again before it can be saved.
            etAccount.setHint(account);
        }
    }

    @Override
    protected void initListener() {
        // The item id is not checked, so any menu item runs this. Both branches return false,
        // leaving the click unconsumed.
        mToolbar.setOnMenuItemClickListener(item -> {
            // Only an empty field is rejected; text of spaces passes and is sent and cached as
            // typed.
            if (TextUtils.isEmpty(etAccount.getText().toString())) {
                ActivityUtil.setToastText("账号不能为空！");
                return false;
            }
            NoticeDialog dialog = NoticeDialog.create(this);
            dialog.setTitleText("是否保存该账号");
            dialog.setSureText("保存");
            dialog.setConfirmListener(view -> submitAccount());
            dialog.show();
            return false;
        });
    }


    private void submitAccount() {
        OkGo.<MelvitroResponse<Object>>get(ApiUrls.getInstance().addOrUpdateAliPayAccountUrl).tag(this)
                .params("account", etAccount.getText().toString())
                .execute(new DialogCallback<MelvitroResponse<Object>>(this) {
                    @Override
                    public void onSuccess(Response<MelvitroResponse<Object>> response) {
                        // The field is read again after the response, so text edited while the
                        // request ran is what gets cached.
                        SpUtil.getInstance().put("aliAccount", etAccount.getText().toString());
                        setResult(101);
                        onBackPressed();
                    }
                });
    }
}
