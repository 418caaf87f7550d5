/*
 * Shows one agreement article and lets the user confirm it. onNetReload fetches the title and HTML
 * body for the articleId taken from the launching intent. onClick, reachable only while the
 * checkbox and button are visible, sends the read confirmation. On success it posts the string
 * "102" on the default EventBus, which AgreementListActivity listens for, and then goes back.
 */
package com.melvitro.kang.goldmedal.activity.verify;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.bean.AgreementDetail;
import com.melvitro.kang.goldmedal.constant.ApiUrls;
import com.melvitro.kang.ramtoplib.callback.DialogCallback;
import com.melvitro.kang.ramtoplib.callback.ErrorCallback;
import com.melvitro.kang.ramtoplib.callback.JsonCallback;
import com.melvitro.kang.ramtoplib.base.BaseTitleActivity;
import com.melvitro.kang.ramtoplib.model.MelvitroResponse;
import com.melvitro.kang.ramtoplib.ui.AlignTextView;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;

import org.greenrobot.eventbus.EventBus;

public class AgreementDetailActivity extends BaseTitleActivity {
    @BindView(R.id.tv_text)
    AlignTextView tvText;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.btn_finish)
    Button btnFinish;

    private String articleId;

    @Override
    protected void initViewData() {
        initToolBar("\u534f\u8bae\u8be6\u60c5", true);
        mNestedScrollView.setBackgroundColor(Color.WHITE);
        // Both requests send this value as articleId, so it must be set before either request is
        // built.
        articleId = getIntent().getStringExtra("id");
        // Defaults to false when the extra is absent. AgreementListActivity passes true when the
        // item's agreementId is non-empty, and true hides the checkbox and the confirm button, so
        // that article can only be read.
        boolean isAgree = getIntent().getBooleanExtra("isAgree", false);
        checkBox.setVisibility(isAgree ? View.GONE : View.VISIBLE);
        btnFinish.setVisibility(isAgree ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int loadContentView() {
        return R.layout.activity_agreement_detail;
    }

    @OnClick({R.id.btn_finish})
    protected void onClick() {
        // An unchecked box shows a toast and returns before any request is built.
        if (!checkBox.isChecked()) {
            ActivityUtil.setToastText("\u8bf7\u4ed4\u7ec6\u9605\u8bfb\uff0c\u5e76\u540c\u610f\u534f\u8bae\u5185\u5bb9");
            return;
        }
        Request request = OkGo.get(ApiUrls.getInstance().readArticleAgreementUrl);
        // Tagging with the activity lets OkGo cancel this request by that tag.
        request.tag(this);
        request.params("articleId", articleId);
        request.execute(new DialogCallback<MelvitroResponse<Object>>(this) {
            @Override
            public void onSuccess(Response<MelvitroResponse<Object>> response) {
                // "102" makes AgreementListActivity refresh its list and then check whether every
                // item now has an agreementId.
                EventBus.getDefault().post("102");
                onBackPressed();
            }
        });
    }

    @Override
    protected void onNetReload(boolean isInitData) {
        Request request = OkGo.get(ApiUrls.getInstance().articleAgreementInfoUrl);
        request.tag(this);
        request.params("articleId", articleId);
        // On failure the load service switches to its error view. On success the article title
        // goes into the toolbar, the HTML content is rendered into tvText, and the loaded content
        // is shown.
        request.execute(new JsonCallback<MelvitroResponse<AgreementDetail>>() {
            @Override
            public void onError(Response<MelvitroResponse<AgreementDetail>> response) {
                super.onError(response);
                mLoadService.showCallback(ErrorCallback.class);
            }

            @Override
            public void onSuccess(Response<MelvitroResponse<AgreementDetail>> response) {
                AgreementDetail agreementDetail = response.body().result;
                tvToolbarTitle.setText(agreementDetail.title);
                tvText.setText(Html.fromHtml(agreementDetail.content));
                mLoadService.showSuccess();
            }
        });
    }
}
