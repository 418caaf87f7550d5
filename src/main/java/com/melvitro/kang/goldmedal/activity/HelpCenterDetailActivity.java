package com.melvitro.kang.goldmedal.activity;

import a.c.a.a_2;
import a.c.a.j.d;
import a.c.a.k.d.e;

import com.melvitro.kang.goldmedal.bean.AgreementDetail;
import com.melvitro.kang.goldmedal.constant.ApiUrls;
import com.melvitro.kang.ramtoplib.base.WebDetailActivity;
import com.melvitro.kang.ramtoplib.callback.ErrorCallback;
import com.melvitro.kang.ramtoplib.callback.JsonCallback;
import com.melvitro.kang.ramtoplib.model.MelvitroResponse;

/**
 * @Description: 帮助中心详情
 */
public class HelpCenterDetailActivity extends WebDetailActivity {

    private String articleId;

    @Override
    protected void initViewData() {
        super.initViewData();
        // Uses the "id" extra set by HelpCenterActivity. It is null if the extra was not passed,
        // and it is sent as articleId.
        articleId = getIntent().getStringExtra("id");
    }

    @Override
    protected void onNetReload(boolean isReload) {
        ((e)a_2.a(ApiUrls.getInstance().articleInfoUrl)
                .a(this))
                .a("articleId",articleId).a(new JsonCallback<MelvitroResponse<AgreementDetail>>() {
                    @Override
                    public void onError(d<MelvitroResponse<AgreementDetail>> response) {
                        super.onError(response);
                        // On failure, the load service switches to ErrorCallback.
                        mLoadService.showCallback(ErrorCallback.class);
                    }

                    @Override
                    public void onSuccess(d<MelvitroResponse<AgreementDetail>> response) {
                        AgreementDetail result = response.a().result;
                        tvToolbarTitle.setText(result.title);
                        // The content string is rendered as HTML text, with UTF-8 encoding.
                        mWebView.loadDataWithBaseURL(null, result.content, "text/html", "UTF-8", null);
                        // The success state is shown only after the title and page content are
                        // set.
                        mLoadService.showSuccess();
                    }
                });
    }
}
