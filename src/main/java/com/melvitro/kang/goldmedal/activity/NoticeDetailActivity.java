/*
 * Shows one notice in the web view. It reads readId and noticeId from the intent. When readId is
 * present, it marks the notice read on the server, then sends a push "noticedata" request and
 * posts "110" so notice lists reload. onNetReload fetches the notice by noticeId, renders its HTML
 * content and moves the load service to success or to the error page.
 */
package com.melvitro.kang.goldmedal.activity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import android.text.TextUtils;

import com.melvitro.kang.goldmedal.bean.NoticeDetail;
import com.melvitro.kang.goldmedal.constant.ApiUrls;
import com.melvitro.kang.goldmedal.push.PushManager;
import com.melvitro.kang.ramtoplib.base.WebDetailActivity;
import com.melvitro.kang.ramtoplib.callback.ErrorCallback;
import com.melvitro.kang.ramtoplib.callback.JsonCallback;
import com.melvitro.kang.ramtoplib.model.MelvitroResponse;

import org.greenrobot.eventbus.EventBus;

public class NoticeDetailActivity extends WebDetailActivity {
    private String readId;
    private String noticeId;

    @Override
    protected void initViewData() {
        super.initViewData();
        readId = this.getIntent().getStringExtra("readId");
        noticeId = this.getIntent().getStringExtra("noticeId");
        // NoticeActivity sends readId only for unread notices, so already-read ones skip the extra
        // request.
        if (!TextUtils.isEmpty(readId)) {
            markAsRead();
        }
    }

    private void markAsRead() {
        GetRequest<MelvitroResponse<Object>> readRequest = OkGo.get(ApiUrls.getInstance().readNoticeMsgUrl);
        readRequest.tag(this);
        readRequest.params("id", readId);
        readRequest.execute(new JsonCallback<MelvitroResponse<Object>>() {
            @Override
            public void onSuccess(Response<MelvitroResponse<Object>> response) {
                // Neither the push message nor the "110" refresh is sent unless the server accepts
                // the read; no error handling is done here.
                PushManager.getInstance().send("{\"opt\":\"noticedata\"}");
                EventBus.getDefault().post("110");
            }
        });
    }

    @Override
    protected void onNetReload(boolean isRefresh) {
        GetRequest<MelvitroResponse<NoticeDetail>> infoRequest = OkGo.get(ApiUrls.getInstance().noticeInfoUrl);
        infoRequest.tag(this);
        // The notice is looked up by noticeId, not readId.
        infoRequest.params("id", noticeId);
        infoRequest.execute(new JsonCallback<MelvitroResponse<NoticeDetail>>() {
            @Override
            public void onSuccess(Response<MelvitroResponse<NoticeDetail>> response) {
                NoticeDetail bean = response.body().result;
                // noticeContent is rendered as HTML exactly as the server returned it, as UTF-8 text
                // (not URL-encoded data, where '#' and '%' would cut or change it).
                mWebView.loadDataWithBaseURL(null, bean.noticeContent, "text/html", "UTF-8", null);

                // The success page is shown right after content is handed to the web view.
                mLoadService.showSuccess();
            }

            @Override
            public void onError(Response<MelvitroResponse<NoticeDetail>> response) {
                super.onError(response);
                mLoadService.showCallback(ErrorCallback.class);
            }
        });
    }
}
