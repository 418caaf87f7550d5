/*
 * putExtras copies every extra of the launching intent to the login screen. finish removes this
 * screen, so back from login does not return to it.
 */
package com.melvitro.kang.goldmedal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 启动页：打开登录页（带上启动时的 extras，如通知的 "data"）后关闭自身
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, LoginActivity.class).putExtras(getIntent()));
        finish();
    }
}
