/*
 * Sets the toolbar title and fills the version line from Utils.getVersionName. No listeners and no
 * network loading are set up here.
 */
package com.melvitro.kang.goldmedal.activity.mine;

import android.widget.TextView;

import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.ramtoplib.base.BaseTitleActivity;
import com.melvitro.kang.ramtoplib.util.Utils;

/**
 * 关于我们：应用名称与版本号
 */
public class AboutUsActivity extends BaseTitleActivity {

    @Override
    protected int loadContentView() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initViewData() {
        initToolBar("关于我们", true);
        TextView tvVersion = findViewById(R.id.tv_version);
        tvVersion.setText(String.format("版本号：%s", Utils.getVersionName()));
    }

    @Override
    protected void initListener() {
    }
}
