package com.melvitro.kang.goldmedal.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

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

    @BindViews({2131231184, 2131231200, 2131231195})
    List<TextView> tvList;
    @BindView(2131230938)
    ImageView imgHeader;

    @Override
    protected int getLayoutId() {
        return 2131427424;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        initToolbar("\u6211\u7684", false);
        toolbar.setPadding(0, ActivityUtil.getStatusBarHeight(), 0, 0);
        tvList.get(2).setHint(Utils.getVersionName());

        showUserInfo();
    }

    public void showUserInfo() {
        GlideApp.with(hostActivity)
                .load(SpUtil.getInstance().getString("header"))
                .placeholder(2131558423)
                .transform(new CircleTransformation())
                .into(imgHeader);
        tvList.get(0).setText(SpUtil.getInstance().getString("name"));
        tvList.get(1).setText(String.format("\u624b\u673a\u53f7\uff1a%s", SpUtil.getInstance().getString("phone")));
    }

    @OnClick({2131231053, 2131230966, 2131230967, 2131230968,
            2131230969, 2131230970, 2131230971})
    protected void onClick(View view) {
        switch (view.getId()) {
            case 2131230966:
                ActivityUtil.startNextActivity(hostActivity, MyAccountActivity.class);
                break;
            case 2131230967:
                ActivityUtil.startNextActivity(hostActivity, ServiceInformationActivity.class);
                break;
            case 2131230968:
                ActivityUtil.startNextActivity(hostActivity, ApprovedInformationActivity.class);
                break;
            case 2131230969:
                PushManager.getInstance().send("{\"opt\":\"appdata\"}");
                break;
            case 2131230970:
                ActivityUtil.startNextActivity(hostActivity, AboutUsActivity.class);
                break;
            case 2131230971:
                ActivityUtil.startNextActivity(hostActivity, SettingActivity.class);
                break;
            case 2131231053:
                ActivityUtil.startNextActivity(hostActivity, PersonalActivity.class);
                break;
            default:
                break;
        }
    }
}
