/*
 * Shows the settings screen: four local switches, one switch synced with the server, and rows that
 * open other screens or confirm account cancellation and logout. The four switches in sbtList are
 * restored from SpUtil booleans that default to true, and each change is written straight back
 * through the shared onCheckedChanged. The sbt_accept_wx_notice switch instead sends its new state
 * to receiveWxNoticeUrl. It stores "1" or "0" in "receiveWxNotice" only after success and restores
 * the stored value on error. Logout confirmation and a successful account cancellation both post
 * the string "112" on EventBus.
 */
package com.melvitro.kang.goldmedal.activity.mine;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import android.view.View;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.constant.ApiUrls;
import com.melvitro.kang.ramtoplib.base.BaseTitleActivity;
import com.melvitro.kang.ramtoplib.callback.DialogCallback;
import com.melvitro.kang.ramtoplib.model.MelvitroResponse;
import com.melvitro.kang.ramtoplib.ui.SwitchButton;
import com.melvitro.kang.ramtoplib.ui.dialog.NoticeDialog;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;
import com.melvitro.kang.ramtoplib.util.SpUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One onCheckedChanged serves all five switches, told apart by view id.
 */
public class SettingActivity extends BaseTitleActivity implements SwitchButton.OnCheckedChangeListener {

    /**
     * The list order must match keyArr in initViewData, since index i reads key keyArr[i].
     */
    @BindViews({R.id.sbt_accept_oligomerous_messages, R.id.sbt_show_message_content, R.id.sbt_vocal, R.id.sbt_seismic})
    List<SwitchButton> sbtList;

    @BindView(R.id.sbt_accept_wx_notice)
    SwitchButton mSwitchButton;

    @Override
    protected int loadContentView() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViewData() {

        initToolBar("设置", true);

        // Pairs by position with sbtList: i = 2 is sbt_vocal and reads "voice". A missing key
        // defaults to true, so each switch starts on when nothing is stored.
        String[] keyArr = new String[]{"acceptMessage", "showDetail", "voice", "shock"};
        for (int i = 0; i < sbtList.size(); i++) {
            sbtList.get(i).setChecked(SpUtil.getInstance().getBoolean(keyArr[i], true));
        }

        // The server-synced switch is stored as a string; with no stored value, the default "1"
        // makes it checked.
        mSwitchButton.setChecked("1".equals(SpUtil.getInstance().getString("receiveWxNotice", "1")));

    }

    @Override
    protected void initListener() {
        for (SwitchButton switchButton : sbtList) {
            switchButton.setOnCheckedChangeListener(this);
        }
        mSwitchButton.setOnCheckedChangeListener(this);
    }

    @OnClick({R.id.tv_change_password, R.id.tv_cancel_accent, R.id.tv_logout, R.id.tv_user_agreement, R.id.tv_privacy})
    protected void onClickView(View view) {

        switch (view.getId()) {

            case R.id.tv_change_password:
                ActivityUtil.startNextActivity(this, UpdatePasswordActivity.class);
                break;
            case R.id.tv_cancel_accent:

                // Nothing is sent until the dialog's confirm listener runs cancelAccount.
                final NoticeDialog cancelNoticeDialog = NoticeDialog.create(this);
                cancelNoticeDialog.setTitleText("确定注销吗");
                cancelNoticeDialog.setSureText("注销");
                cancelNoticeDialog.setConfirmListener(v -> {
                    //注销
                    cancelAccount();
                });
                cancelNoticeDialog.show();
                break;
            case R.id.tv_logout:
                final NoticeDialog loginOutDialog = NoticeDialog.create(this);
                loginOutDialog.setTitleText("确定退出登录吗");
                loginOutDialog.setSureText("退出");
                // Confirming logout only posts "112"; this screen does nothing else for logout.
                loginOutDialog.setConfirmListener(v -> {
                    //退出登录
                    EventBus.getDefault().post("112");
                });
                loginOutDialog.show();
                break;
            case R.id.tv_user_agreement:
                ActivityUtil.startNextActivity(this, UserAgreementActivity.class);
                break;
            case R.id.tv_privacy:
                ActivityUtil.startNextActivity(this, PrivacyActivity.class);
                break;
        }

    }

    private void cancelAccount() {

        // A GET to existAccountUrl with no parameters.
        GetRequest<MelvitroResponse<Object>> request = OkGo.get(ApiUrls.getInstance().existAccountUrl);

        request.tag(this).execute(new DialogCallback<MelvitroResponse<Object>>(this) {
            @Override
            public void onSuccess(Response<MelvitroResponse<Object>> response) {
                ActivityUtil.setToastText("注销成功！");
                // The stored "accent" and "password" entries are removed only after the server
                // reports success, then the same "112" event as logout is posted.
                SpUtil.getInstance().remove("accent");
                SpUtil.getInstance().remove("password");
                EventBus.getDefault().post("112");
            }
        });

    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {

        // There is no default branch, so any other id is ignored.
        switch (view.getId()) {

            case R.id.sbt_accept_oligomerous_messages:
                // The local switches persist immediately, with no server call.
                SpUtil.getInstance().put("acceptMessage", isChecked);
                break;
            case R.id.sbt_show_message_content:
                SpUtil.getInstance().put("showDetail", isChecked);
                break;
            case R.id.sbt_vocal:
                SpUtil.getInstance().put("voice", isChecked);
                break;
            case R.id.sbt_seismic:
                SpUtil.getInstance().put("shock", isChecked);
                break;
            case R.id.sbt_accept_wx_notice:
                // This switch's state is not saved here; updateReceiveNotice saves it only after
                // the server accepts it.
                updateReceiveNotice();
                break;

        }

    }

    private void updateReceiveNotice() {

        GetRequest<MelvitroResponse<Object>> request = OkGo.get(ApiUrls.getInstance().receiveWxNoticeUrl);

        // Reads the switch at send time: on sends receiveType 1, off sends 0.
        request.params("receiveType", mSwitchButton.isChecked() ? 1 : 0)
                .tag(this).execute(new DialogCallback<MelvitroResponse<Object>>(this) {
            @Override
            public void onError(Response<MelvitroResponse<Object>> response) {
                super.onError(response);
                //请求失败时恢复为原来的状态
                // On error the switch goes back to the stored "receiveWxNotice", which keeps its
                // previous value.
                boolean stored = "1".equals(SpUtil.getInstance().getString("receiveWxNotice", "1"));
                mSwitchButton.checkedState = stored;
                mSwitchButton.setCheckedState(stored, false);
            }

            @Override
            public void onSuccess(Response<MelvitroResponse<Object>> response) {
                // Storing the confirmed value is what lets initViewData restore it later and lets
                // onError roll back to it.
                SpUtil.getInstance().put("receiveWxNotice", mSwitchButton.isChecked() ? "1" : "0");
            }
        });

    }

}
