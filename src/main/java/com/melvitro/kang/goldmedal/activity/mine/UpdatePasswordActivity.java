/*
 * Changes the account password, given the old password and the new one typed twice. Any text
 * change re-checks all three inputs and enables btnFinish only when none is empty. The finish
 * button, or Done on the last input, goes through onClick. onClick requires the two new entries to
 * match before updatePassword sends a PUT to passwordUrl. On success the screen only posts the
 * string "112" on EventBus.
 */
package com.melvitro.kang.goldmedal.activity.mine;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PutRequest;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.constant.ApiUrls;
import com.melvitro.kang.ramtoplib.base.BaseActivity;
import com.melvitro.kang.ramtoplib.callback.DialogCallback;
import com.melvitro.kang.ramtoplib.model.MelvitroResponse;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;
import com.melvitro.kang.ramtoplib.util.KeyBoardUtil;
import com.melvitro.kang.ramtoplib.util.StatusBarUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:修改密码
 */
public class UpdatePasswordActivity extends BaseActivity {

    /**
     * Index 0 is the old password, 1 the new one and 2 its repeat; updatePassword and the match
     * check rely on this order.
     */
    @BindViews({R.id.et_one, R.id.et_two, R.id.et_three})
    List<EditText> etList;
    @BindView(R.id.btn_finish)
    Button btnFinish;

    @Override
    protected int loadContentView() {
        return R.layout.activity_update_password;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
    }

    @Override
    protected void initViewData() {

        // All three inputs are masked.
        etList.get(0).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etList.get(1).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etList.get(2).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.iv_back, R.id.btn_finish})
    protected void onClick(View view) {

        switch (view.getId()) {

            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.btn_finish:

                //两次输入的新密码需相同
                if (!etList.get(1).getText().toString().equals(etList.get(2).getText().toString())) {
                    // Only the new password and its repeat are compared, on raw text, though the
                    // values sent are trimmed.
                    ActivityUtil.setToastText("确保两次输入密码相同");
                    return;
                }

                //修改密码
                updatePassword();

                break;

            default:
                break;

        }

    }

    /**
     * 修改密码
     */
    private void updatePassword() {

        // Unlike the reset screen's JSON body, this sends the two passwords as request params on a
        // PUT.
        PutRequest<MelvitroResponse<String>> request = OkGo.put(ApiUrls.getInstance().passwordUrl);

        // The repeat entry is never sent; it serves only for the match check in onClick.
        request.params("oldPassword", etList.get(0).getText().toString().trim())
                .params("newPassword", etList.get(1).getText().toString().trim())
                .tag(this).execute(new DialogCallback<MelvitroResponse<String>>(this) {

            @Override
            public void onSuccess(Response<MelvitroResponse<String>> response) {

                // No toast and no finish here: success just posts "112", the same event the
                // settings screen posts.
                EventBus.getDefault().post("112");

            }
        });

    }

    @Override
    protected List<EditText> hideSoftByEditViewIds() {
        return etList;
    }

    @OnTextChanged({R.id.et_one, R.id.et_two, R.id.et_three})
    protected void onTextAccentChanged(CharSequence charSequence, int start, int before, int count) {

        // The same rule as the reset screen: one empty input disables the button. For example, old
        // and new filled but repeat empty leaves it disabled.
        for (EditText editText : etList) {
            if (TextUtils.isEmpty(editText.getText().toString())) {
                btnFinish.setEnabled(false);
                return;
            }
        }

        btnFinish.setEnabled(true);

    }

    @OnEditorAction(R.id.et_three)
    protected boolean finishCode(TextView textView, int actionId) {

        if (actionId == EditorInfo.IME_ACTION_DONE) {
            KeyBoardUtil.hideKeyboard(textView);
            // Goes through onClick so the match check still applies, and only while btnFinish is
            // enabled.
            if (btnFinish.isEnabled()) onClick(btnFinish);
            return true;
        }
        return false;
    }

}
