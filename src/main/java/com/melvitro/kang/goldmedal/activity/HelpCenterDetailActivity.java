/*
 * Shows one help article in a web view, given its id in the "id" extra. initViewData runs the base
 * setup and then reads the id. onNetReload fetches the article detail with that id, sets the
 * toolbar title and loads the content as HTML, then switches the load-state view to success. If
 * the request fails, it shows the error callback instead.
 */
package com.melvitro.kang.goldmedal.activity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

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
        // onNetReload sends this value as the articleId query parameter.
        articleId = getIntent().getStringExtra("id");
    }

    @Override
    protected void onNetReload(boolean isReload) {
        // Tagging the request with this activity lets OkGo cancel it by that tag.
        OkGo.<MelvitroResponse<AgreementDetail>>get(ApiUrls.getInstance().articleInfoUrl)
                .tag(this)
                .params("articleId",articleId).execute(new JsonCallback<MelvitroResponse<AgreementDetail>>() {
                    @Override
                    public void onError(Response<MelvitroResponse<AgreementDetail>> response) {
                        super.onError(response);
                        // The base error handling runs first, then the error page replaces the
                        // content.
                        mLoadService.showCallback(ErrorCallback.class);
                    }

                    @Override
                    public void onSuccess(Response<MelvitroResponse<AgreementDetail>> response) {
                        AgreementDetail result = response.body().result;
                        tvToolbarTitle.setText(result.title);
                        // The content string is rendered as HTML text, with UTF-8 encoding.
                        mWebView.loadDataWithBaseURL(null, result.content, "text/html", "UTF-8", null);
                        mLoadService.showSuccess();
                    }
                });
    }
}
