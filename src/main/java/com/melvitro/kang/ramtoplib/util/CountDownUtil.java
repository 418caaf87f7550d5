/*
 * Starts a 60 s countdown on a button and sends an SMS-code request in one call; the button is
 * disabled and shows the seconds left, and stop restores its saved text and enables it when the
 * countdown ends or the request fails. A successful reply's result is posted on the default
 * EventBus.
 */
package com.melvitro.kang.ramtoplib.util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.melvitro.kang.ramtoplib.callback.JsonCallback;
import com.melvitro.kang.ramtoplib.model.MelvitroResponse;
import com.melvitro.kang.ramtoplib.model.SmsCode;

import org.greenrobot.eventbus.EventBus;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * 发送短信验证码: GET url?phone=, 返回的 SmsCode(key) 经 EventBus 发出;
 * 按钮倒计时 60 秒, 期间不可点, 结束或失败时恢复原文字
 */
public class CountDownUtil {

    private final Activity activity;
    private final TextView textView;
    private CharSequence originText;
    private CountDownTimer timer;

    public CountDownUtil(Activity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    public void start(String url, String phone) {
        // A second start while counting is ignored, so no extra request is sent.
        if (timer != null) {
            return;
        }
        originText = textView.getText();
        textView.setEnabled(false);
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 59990 ms left gives 60s, 1500 ms gives 2s.
                textView.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                stop();
            }
        }.start();
        // Tagged with the activity so requests can be cancelled by that tag.
        OkGo.<MelvitroResponse<SmsCode>>get(url).tag(activity).params("phone", phone)
                .execute(new JsonCallback<MelvitroResponse<SmsCode>>() {
                    @Override
                    public void onSuccess(Response<MelvitroResponse<SmsCode>> response) {
                        EventBus.getDefault().post(response.body().result);
                    }

                    @Override
                    public void onError(Response<MelvitroResponse<SmsCode>> response) {
                        super.onError(response);
                        stop();
                    }
                });
    }

    public void stop() {
        // Does nothing when idle, so a call after the finish or a second call changes nothing.
        if (timer == null) {
            return;
        }
        timer.cancel();
        timer = null;
        textView.setText(originText);
        textView.setEnabled(true);
    }
}
