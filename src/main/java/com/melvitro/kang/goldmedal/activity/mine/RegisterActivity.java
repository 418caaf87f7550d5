/*
 * Registration screen with four inputs in etList: phone, SMS code, password and confirm password.
 * Tapping tvCode starts CountDownUtil with the send-message URL and the phone text. The SMS key
 * arrives later as an SmsCode event on EventBus and is stored in key. The finish button is enabled
 * only while all four inputs are non-empty. Submitting checks that the two passwords match, sends
 * phone, code, password and key to the register endpoint, and goes back on success.
 */
package com.melvitro.kang.goldmedal.activity.mine;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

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
import com.melvitro.kang.ramtoplib.callback.DialogCallback;
import com.melvitro.kang.ramtoplib.base.BaseActivity;
import com.melvitro.kang.ramtoplib.model.MelvitroResponse;
import com.melvitro.kang.ramtoplib.model.SmsCode;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;
import com.melvitro.kang.ramtoplib.util.CountDownUtil;
import com.melvitro.kang.ramtoplib.util.KeyBoardUtil;
import com.melvitro.kang.ramtoplib.util.StatusBarUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.btn_finish)
    Button btnFinish;
    //输入框
    @BindViews({R.id.et_input_1, R.id.et_input_2, R.id.et_input_3, R.id.et_input_4})
    List<EditText> etList;
    //短信key
    private String key;
    //倒计时
    private CountDownUtil countDown;

    @Override
    protected int loadContentView() {
        return R.layout.activity_register;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initViewData() {
        // Fields 2 and 3 hold the password and its confirmation, so both are masked.
        etList.get(2).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etList.get(3).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        countDown = new CountDownUtil(this, tvCode);
    }

    @OnClick({R.id.tv_code, R.id.btn_finish, R.id.btn_back})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                // The phone text is passed as typed, without the trim that submitRegister applies.
                countDown.start(ApiUrls.getInstance().registerSendMessageUrl, etList.get(0).getText().toString());
                break;
            case R.id.btn_finish:
                submitRegister();
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    private void submitRegister() {
        // Example: "abc1" and "abc2" show the toast and send nothing.
        if (!etList.get(2).getText().toString().equals(etList.get(3).getText().toString())) {
            ActivityUtil.setToastText("确保两次输入密码相同");
            return;
        }
        Request request = OkGo.get(ApiUrls.getInstance().registerUrl);
        request.tag(this);
        request.params("phone", etList.get(0).getText().toString().trim());//手机号
        request.params("code", etList.get(1).getText().toString().trim());//验证码
        request.params("password", etList.get(2).getText().toString().trim());//密码
        request.params("key", key);//短信key
        request.execute(new DialogCallback<MelvitroResponse<String>>(this) {
            @Override
            public void onSuccess(Response<MelvitroResponse<String>> response) {
                ActivityUtil.setToastText("注册成功");
                // Success closes the screen by the same path as the back button.
                onBackPressed();
            }
        });
    }

    @OnEditorAction(R.id.et_input_4)
    protected boolean finishCode(TextView textView, int actionId) {
        // Done on the last field submits like the finish button, and only while it is enabled.
        // Returning true consumes the action; other actions fall through to the default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            KeyBoardUtil.hideKeyboard(textView);
            if (btnFinish.isEnabled()) submitRegister();
            return true;
        }
        return false;
    }

    @Override
    protected List<EditText> hideSoftByEditViewIds() {
        // Hands all four inputs to the base class through its hideSoftByEditViewIds hook.
        return etList;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy; getCode only receives SmsCode
        // events while registered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // countDown is created in initViewData, so it is stopped and dropped only if that ran.
        if (countDown != null) {
            countDown.stop();
            countDown = null;
        }
        super.onDestroy();
    }

    @OnTextChanged(value = {R.id.et_input_1, R.id.et_input_2, R.id.et_input_3, R.id.et_input_4})
    protected void onTextAccentChanged(CharSequence text, int start, int before, int count) {
        // One empty field is enough to disable the button, e.g. phone, password and confirmation
        // filled but code empty leaves it disabled; only when all four have text is it enabled.
        for (EditText et : etList) {
            if (TextUtils.isEmpty(et.getText().toString())) {
                btnFinish.setEnabled(false);
                return;
            }
        }
        btnFinish.setEnabled(true);
    }

    /**
     * MAIN delivery makes key change on the main thread, the same thread that reads it in
     * submitRegister.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCode(SmsCode code) {
        key = code.key;
    }
}
