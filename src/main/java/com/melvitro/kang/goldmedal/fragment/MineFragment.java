/*
 * Shows the personal centre page: the avatar, name and phone that HomeFragment saved in SpUtil,
 * plus the app version, and it maps each menu row to its screen. initView sets up the toolbar and
 * fills the views once. showUserInfo is public so it can refill them after the stored values
 * change. One row sends a JSON request through PushManager instead of opening a screen.
 */
package com.melvitro.kang.goldmedal.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.activity.mine.AboutUsActivity;
import com.melvitro.kang.goldmedal.activity.mine.MyAccountActivity;
import com.melvitro.kang.goldmedal.activity.mine.PersonalActivity;
import com.melvitro.kang.goldmedal.activity.mine.SettingActivity;
import com.melvitro.kang.goldmedal.activity.verify.ApprovedInformationActivity;
import com.melvitro.kang.goldmedal.activity.verify.ServiceInformationActivity;
import com.melvitro.kang.goldmedal.push.PushManager;
import com.melvitro.kang.ramtoplib.base.BaseTitleFragment;
import com.melvitro.kang.ramtoplib.image.progress.GlideApp;
import com.melvitro.kang.ramtoplib.image.transformation.CircleTransformation;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;
import com.melvitro.kang.ramtoplib.util.SpUtil;
import com.melvitro.kang.ramtoplib.util.Utils;

import java.util.List;

/**
 * Personal Center Page
 */

public class MineFragment extends BaseTitleFragment {

    /**
     * Index 0 holds the name, 1 the phone and 2 the version.
     */
    @BindViews({R.id.tv_one, R.id.tv_two, R.id.tv_three})
    List<TextView> tvList;
    @BindView(R.id.img_one)
    ImageView imgHeader;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Left empty; clicks arrive through the annotated onClick below.
     */
    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        initToolbar("\u6211\u7684", false);
        // Pads the toolbar by the status bar height so its content sits below the status bar.
        toolbar.setPadding(0, ActivityUtil.getStatusBarHeight(), 0, 0);
        // Set as a hint, so the version is visible only while the view has no text.
        tvList.get(2).setHint(Utils.getVersionName());

        showUserInfo();
    }

    public void showUserInfo() {
        GlideApp.with(hostActivity)
                .load(SpUtil.getInstance().getString("header"))
                .placeholder(R.mipmap.ic_header)
                .transform(new CircleTransformation())
                .into(imgHeader);
        tvList.get(0).setText(SpUtil.getInstance().getString("name"));
        // The stored phone number is shown after a fixed label in the same string.
        tvList.get(1).setText(String.format("\u624b\u673a\u53f7\uff1a%s", SpUtil.getInstance().getString("phone")));
    }

    @OnClick({R.id.rl, R.id.linear1, R.id.linear2, R.id.linear3,
            R.id.linear4, R.id.linear5, R.id.linear6})
    protected void onClick(View view) {
        // Every id in the annotation has its own case, so default is not reached for the bound
        // views.
        switch (view.getId()) {
            case R.id.linear1:
                ActivityUtil.startNextActivity(hostActivity, MyAccountActivity.class);
                break;
            case R.id.linear2:
                ActivityUtil.startNextActivity(hostActivity, ServiceInformationActivity.class);
                break;
            case R.id.linear3:
                ActivityUtil.startNextActivity(hostActivity, ApprovedInformationActivity.class);
                break;
            case R.id.linear4:
                PushManager.getInstance().send("{\"opt\":\"appdata\"}");
                break;
            case R.id.linear5:
                ActivityUtil.startNextActivity(hostActivity, AboutUsActivity.class);
                break;
            case R.id.linear6:
                ActivityUtil.startNextActivity(hostActivity, SettingActivity.class);
                break;
            case R.id.rl:
                ActivityUtil.startNextActivity(hostActivity, PersonalActivity.class);
                break;
            default:
                break;
        }
    }
}
