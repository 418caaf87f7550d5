/*
 * Runs the forgotten-password reset: the user enters a phone number, an SMS code and a new
 * password twice, and the screen posts them as JSON to forgetPasswordUrl and closes on success.
 * Tapping tv_code hands the account text to countDownUtil with sendForgetPasswordMessageUrl. A
 * SmsCode delivered over EventBus supplies the key sent with the reset. Every text change
 * re-checks the four inputs and enables btnFinish only when none is empty. The activity registers
 * with EventBus in onCreate and must unregister in onDestroy, which also stops the countdown.
 */
package com.melvitro.kang.goldmedal.activity.mine;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import android.os.Bundle;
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
import com.melvitro.kang.ramtoplib.model.SmsCode;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;
import com.melvitro.kang.ramtoplib.util.CountDownUtil;
import com.melvitro.kang.ramtoplib.util.KeyBoardUtil;
import com.melvitro.kang.ramtoplib.util.StatusBarUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Description:重置密码
 */
public class ResetPasswordActivity extends BaseActivity {

    //倒计时
    private CountDownUtil countDownUtil;

    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.btn_finish)
    Button btnFinish;
    /**
     * The order of ids fixes the indices used throughout: 0 account, 1 code, 2 password, 3
     * repeated password. Reordering them changes which value is sent under which key.
     */
    @BindViews({R.id.et_account, R.id.et_code, R.id.et_password, R.id.et_again_password})
    List<EditText> etList;

    /**
     * Holds the key from the latest SmsCode event; it stays null until one arrives and is sent as
     * "key" in resetPassword.
     */
    private String smsKey;

    @Override
    protected int loadContentView() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initViewData() {
        // Only the two password inputs are masked; the account and code inputs keep whatever input
        // type the layout gives them.
        etList.get(2).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etList.get(3).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // Created only once the views are bound, because it needs tvCode; onDestroy stops it and
        // clears the field.
        countDownUtil = new CountDownUtil(this, tvCode);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This registration must be matched by the unregister in onDestroy, so EventBus does not
        // keep delivering to a finished activity.
        super.onCreate(savedInstanceState);
        //注册eventBus
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread whenever a SmsCode is posted. Each new event overwrites smsKey,
     * so only the most recent code's key is used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCode(SmsCode smsCode) {

        smsKey = smsCode.key;

    }

    @Override
    protected void onDestroy() {
        // Unregisters first, then stops countDownUtil and drops the reference, all before the base
        // class teardown.
        EventBus.getDefault().unregister(this);

        if (countDownUtil != null) {
            countDownUtil.stop();
            countDownUtil = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.tv_code, R.id.btn_finish, R.id.iv_back})
    protected void onClick(View view) {

        switch (view.getId()) {

            case R.id.tv_code:
                // The account text is passed here untrimmed, whereas resetPassword trims the phone
                // before sending it.
                countDownUtil.start(ApiUrls.getInstance().sendForgetPasswordMessageUrl, etList.get(0).getText().toString());
                break;

            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.btn_finish:
                //重置密码
                resetPassword();
                break;

            default:
                break;

        }

    }

    /**
     * 重置密码
     */
    private void resetPassword() {

        //两次输入的密码需相同
        if (!etList.get(2).getText().toString().equals(etList.get(3).getText().toString())) {
            // The match test uses the raw text while the values sent are trimmed. So "abc " and
            // "abc" are rejected here even though both would send "abc".
            ActivityUtil.setToastText("确保两次输入密码相同");
            return;
        }

        Map<String, String> map = new HashMap<>(5);

        map.put("phone", etList.get(0).getText().toString().trim());
        map.put("code", etList.get(1).getText().toString().trim());
        map.put("password", etList.get(2).getText().toString().trim());
        map.put("confirmPassword", etList.get(3).getText().toString().trim());
        //获取验证码中保存的key
        map.put("key", smsKey);

        JSONObject jsonObject = new JSONObject(map);

        // Tagging with the activity groups this request under it in OkGo, where requests can be
        // looked up or cancelled by tag.
        PostRequest<MelvitroResponse<Object>> request = OkGo.<MelvitroResponse<Object>>post(ApiUrls.getInstance().forgetPasswordUrl).tag(this);

        // Only onSuccess is overridden; failures are left to DialogCallback's own handling, and
        // the screen stays open.
        request.upJson(jsonObject.toString()).execute(new DialogCallback<MelvitroResponse<Object>>(this) {

            @Override
            public void onSuccess(Response<MelvitroResponse<Object>> response) {
                ActivityUtil.setToastText("重置成功！");
                ResetPasswordActivity.this.onBackPressed();
            }
        });

    }

    @Override
    protected List<EditText> hideSoftByEditViewIds() {
        return etList;
    }

    @OnTextChanged({R.id.et_account, R.id.et_code, R.id.et_password, R.id.et_again_password})
    protected void onTextAccentChanged(CharSequence charSequence, int start, int before, int count) {

        // The parameters are ignored, and every change re-scans all four fields. Example: account
        // "138" and code empty stops at the second field with the button disabled. Once all four
        // hold text, the loop finishes and the button is enabled.
        for (EditText editText : etList) {
            if (TextUtils.isEmpty(editText.getText().toString())) {
                btnFinish.setEnabled(false);
                return;
            }
        }

        btnFinish.setEnabled(true);

    }

    @OnEditorAction(R.id.et_again_password)
    protected boolean finishCode(TextView textView, int actionId) {

        // Only Done submits, and only while btnFinish is enabled (all four fields filled).
        // Returning false leaves other actions to default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // The keyboard is hidden on Done even when the form is incomplete and nothing is
            // submitted.
            KeyBoardUtil.hideKeyboard(textView);
            if (btnFinish.isEnabled()) resetPassword();
            return true;
        }
        return false;
    }

}
