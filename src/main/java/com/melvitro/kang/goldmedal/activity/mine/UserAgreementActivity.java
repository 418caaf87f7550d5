/*
 * Shows the user agreement on a titled page with a white scroll background; its text view is
 * filled from the raw protocol resource, read into one string.
 */
package com.melvitro.kang.goldmedal.activity.mine;

import android.graphics.Color;

import butterknife.BindView;

import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.ramtoplib.base.BaseTitleActivity;
import com.melvitro.kang.ramtoplib.ui.AlignTextView;
import com.melvitro.kang.ramtoplib.util.Utils;

import java.io.InputStream;

public class UserAgreementActivity extends BaseTitleActivity {

    @BindView(R.id.tv_text)
    AlignTextView tvText;

    @Override
    protected int loadContentView() {
        return R.layout.activity_user_agreement;
    }

    @Override
    protected void initViewData() {
        initToolBar("用户协议", true);
        mNestedScrollView.setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void initListener() {
        // The whole raw file is read synchronously on the calling thread before it is displayed.
        InputStream inputStream = getResources().openRawResource(R.raw.protocol);
        tvText.setText(Utils.getInputStreamString(inputStream));
    }
}
