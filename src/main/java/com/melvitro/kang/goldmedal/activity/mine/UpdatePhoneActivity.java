/*
 * Screen for changing the phone number, where field 0 holds the new phone and field 1 the SMS
 * code. Tapping the code view starts a CountDownUtil with the registerSendMessageUrl and the typed
 * phone. An SmsCode event later received through EventBus supplies the key that submitUpdate sends
 * along with the trimmed phone and code. Finish is enabled only while both fields are non-empty,
 * and submission starts from that button or from Done on the code field. The activity registers
 * with EventBus in onCreate and unregisters in onDestroy, which also stops the countdown.
 */
package com.melvitro.kang.goldmedal.activity.mine;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import android.os.Bundle;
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
import com.melvitro.kang.ramtoplib.util.CountDownUtil;
import com.melvitro.kang.ramtoplib.util.KeyBoardUtil;
import com.melvitro.kang.ramtoplib.util.StatusBarUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdatePhoneActivity extends BaseActivity {

    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.btn_finish)
    Button btnFinish;
    /**
     * Order follows the annotation, with index 0 as the phone and index 1 as the code; onClick,
     * submitUpdate and the enable check all read the fields by position.
     */
    @BindViews({R.id.et_one, R.id.et_two})
    List<EditText> etList;

    private CountDownUtil countDownUtil;
    /**
     * Stays null until getCode receives an SmsCode; submitUpdate sends whatever it holds at that
     * moment, null included.
     */
    private String smsKey;

    @Override
    protected int loadContentView() {
        return R.layout.activity_update_phone;
    }

    @Override
    protected void initViewData() {
        // tvCode is handed to the countdown helper here; onDestroy stops the helper and drops it.
        countDownUtil = new CountDownUtil(this, tvCode);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected List<EditText> hideSoftByEditViewIds() {
        return etList;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
    }

    @OnClick({R.id.tv_code, R.id.btn_finish, R.id.iv_back})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_code:
                // The phone text is passed as typed, without the trim that submitUpdate applies.
                countDownUtil.start(ApiUrls.getInstance().registerSendMessageUrl, etList.get(0).getText().toString());
                break;
            case R.id.btn_finish:
                submitUpdate();
                break;
            default:
                break;
        }
    }

    @OnTextChanged({R.id.et_one, R.id.et_two})
    protected void onTextAccentChanged(CharSequence s, int start, int before, int count) {
        // The change arguments are ignored and the whole list is rechecked on each edit. For
        // example, with the phone filled and the code empty the loop breaks at index 1 and Finish
        // is disabled. Text made only of spaces counts as filled, since isEmpty checks length
        // only.
        boolean canFinish = true;
        for (EditText editText : etList) {
            if (TextUtils.isEmpty(editText.getText().toString())) {
                canFinish = false;
                break;
            }
        }
        btnFinish.setEnabled(canFinish);
    }

    /**
     * Done on the code field submits while Finish is enabled, and returning true consumes the
     * action. Any other action returns false and is left to default handling.
     */
    @OnEditorAction(R.id.et_two)
    protected boolean finishCode(TextView v, int actionId) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // The keyboard is hidden even when Finish is disabled and nothing is submitted.
            KeyBoardUtil.hideKeyboard(v);
            if (btnFinish.isEnabled()) submitUpdate();
            return true;
        }
        return false;
    }

    private void submitUpdate() {
        // A GET request tagged with this activity. On success it only posts a string event on
        // EventBus; the page stays open and no field is cleared.
        OkGo.<MelvitroResponse<String>>get(ApiUrls.getInstance().updateMasterPhoneAndHeadUrl).tag(this)
                .params("phone", etList.get(0).getText().toString().trim())
                .params("code", etList.get(1).getText().toString().trim())
                .params("key", smsKey)
                .execute(new DialogCallback<MelvitroResponse<String>>(this) {
                    @Override
                    public void onSuccess(Response<MelvitroResponse<String>> response) {
                        EventBus.getDefault().post("112");
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From here until onDestroy, getCode receives SmsCode events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The null check keeps stop from being called on a helper that was never created or was
        // already released.
        if (countDownUtil != null) {
            countDownUtil.stop();
            countDownUtil = null;
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCode(SmsCode smsCode) {
        // Runs on the main thread, the same thread that calls submitUpdate, which reads the key. A
        // later SmsCode replaces an earlier key.
        this.smsKey = smsCode.key;
    }
}
