/*
 * Shows the privacy statement: the text of the raw resource privacy_content is read into one
 * string and set on tvText, under a toolbar with a back arrow and a white scroll background.
 */
package com.melvitro.kang.goldmedal.activity.mine;

import android.graphics.Color;

import butterknife.BindView;

import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.ramtoplib.base.BaseTitleActivity;
import com.melvitro.kang.ramtoplib.ui.AlignTextView;
import com.melvitro.kang.ramtoplib.util.Utils;

import java.io.InputStream;

public class PrivacyActivity extends BaseTitleActivity {
    @BindView(R.id.tv_text)
    AlignTextView tvText;

    @Override
    protected int loadContentView() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initListener() {
        InputStream inputStream = getResources().openRawResource(R.raw.privacy_content);
        // Utils.getInputStreamString turns the whole stream into a single string before it is
        // shown.
        tvText.setText(Utils.getInputStreamString(inputStream));
    }

    @Override
    protected void initViewData() {
        initToolBar("隐私声明", true);
        // mNestedScrollView comes from BaseTitleActivity; it is set to white here for this page
        // only.
        mNestedScrollView.setBackgroundColor(Color.WHITE);
    }
}
