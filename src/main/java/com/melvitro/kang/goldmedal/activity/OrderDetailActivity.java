/*
 * Shows one order's details and lets the user finish its service or close an exception order from
 * this page. onNetReload fetches the order by the id and type taken from the launching intent,
 * hands the result to each bound section view, builds footer buttons by status and, without
 * waiting for that reply, loads the discussion list, which is reloaded again whenever the string
 * "111" arrives on the EventBus. Finishing service compresses the selected pictures, uploads those
 * that compressed, then posts the joined file ids with the service text. Every request is tagged
 * with this activity, so dismissing the loading dialog cancels all of them.
 */
package com.melvitro.kang.goldmedal.activity;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.bean.OrderDetail;
import com.melvitro.kang.goldmedal.bean.OrderDiscuss;
import com.melvitro.kang.goldmedal.constant.ApiUrls;
import com.melvitro.kang.goldmedal.push.PushManager;
import com.melvitro.kang.goldmedal.view.OrderDetailAppraiseView;
import com.melvitro.kang.goldmedal.view.OrderDetailBasicView;
import com.melvitro.kang.goldmedal.view.OrderDetailDiscussView;
import com.melvitro.kang.goldmedal.view.OrderDetailExceptionView;
import com.melvitro.kang.goldmedal.view.OrderDetailInstallView;
import com.melvitro.kang.goldmedal.view.OrderDetailRefundView;
import com.melvitro.kang.goldmedal.view.OrderDetailServiceView;
import com.melvitro.kang.ramtoplib.base.BaseTitleActivity;
import com.melvitro.kang.ramtoplib.callback.DialogCallback;
import com.melvitro.kang.ramtoplib.callback.ErrorCallback;
import com.melvitro.kang.ramtoplib.callback.JsonCallback;
import com.melvitro.kang.ramtoplib.compress.ImageCompressor;
import com.melvitro.kang.ramtoplib.compress.OnCompressListener;
import com.melvitro.kang.ramtoplib.helper.StorageDirs;
import com.melvitro.kang.ramtoplib.helper.NestedScrollHelper;
import com.melvitro.kang.ramtoplib.helper.PageHelper;
import com.melvitro.kang.ramtoplib.image.nineimageview.ImageAttr;
import com.melvitro.kang.ramtoplib.model.MelvitroResponse;
import com.melvitro.kang.ramtoplib.picture.model.PictureMimeType;
import com.melvitro.kang.ramtoplib.ui.dialog.LoadingDialog;
import com.melvitro.kang.ramtoplib.ui.dialog.NoticeDialog;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;
import com.melvitro.kang.ramtoplib.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 订单详情页面
 */
public class OrderDetailActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * Created in initListener and released in onDestroy, so onDestroy relies on initListener
     * having run.
     */
    private PageHelper scrollHelper;

    /**
     * Both come from the intent extras "id" and "type", are sent with every request, and stay null
     * if the extra is absent.
     */
    private String orderId;
    private String orderType;

    /**
     *已读详情的id
     */
    private String readId;
    /**
     * Set only by a successful info load; addFooterView reads its orderStatus, so it must not run
     * before that.
     */
    private OrderDetail orderDetail;
    /**
     * Built lazily on the first finish-service confirm and reused afterwards; dismissing it
     * cancels every request tagged with this activity.
     */
    private LoadingDialog loadingDialog;

    /**
     * 待上传的图片数量，压缩失败的图片不计入
     */
    private int pendingUploadCount;

    @BindView(R.id.order_detail_basic)
    OrderDetailBasicView orderDetailBasicView;
    @BindView(R.id.order_detail_install)
    OrderDetailInstallView orderDetailInstallView;
    @BindView(R.id.order_detail_discuss)
    OrderDetailDiscussView orderDetailDiscussView;
    @BindView(R.id.order_detail_service)
    OrderDetailServiceView orderDetailServiceView;
    @BindView(R.id.order_detail_exception)
    OrderDetailExceptionView orderDetailExceptionView;
    @BindView(R.id.order_detail_appraise)
    OrderDetailAppraiseView orderDetailAppraiseView;
    @BindView(R.id.order_detail_refund)
    OrderDetailRefundView orderDetailRefundView;

    /**
     * Runs on the main thread for every String posted to the default bus while registered
     * (onCreate to onDestroy); only "111", which OrderDiscussActivity posts after saving a
     * message, is acted on, and any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventData(String code) {
        switch (code) {
            case "111":
                loadDiscussList();
                break;
        }
    }

    @Override
    protected int loadContentView() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initListener() {
        // The paging helper is driven by the base class's nested scroll view.
        scrollHelper = new PageHelper(this);
        scrollHelper.attach(new NestedScrollHelper(mNestedScrollView));
    }

    @Override
    protected void initViewData() {
        initToolBar("订单详情", true);
        orderId = getIntent().getStringExtra("id");
        orderType = getIntent().getStringExtra("type");
        // A non-empty readId means the page was opened from a notice, which is then marked read on
        // the server.
        readId = getIntent().getStringExtra("readId");
        if (!TextUtils.isEmpty(readId)) {
            markNoticeRead();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the service section's picture list, where picked
        // images are added.
        PictureMimeType.parseResultData(orderDetailServiceView.getPictureSelectRecyclerView(), requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_discuss:
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderId);
                bundle.putString("orderType", orderType);
                ActivityUtil.startNextActivity(this, bundle, OrderDiscussActivity.class);
                break;
            case R.id.btn_finish_service:
                // Two guards run before the confirm dialog: a service time must be set, and the
                // service list must hold at least three pictures, so with two pictures a toast is
                // shown and nothing is sent.
                if (orderDetailBasicView.isBestTimeEmpty()) {
                    ActivityUtil.setToastText("请先修改服务时间！");
                    return;
                }
                if (orderDetailServiceView.getPictureSelectRecyclerView().getData().size() < 3) {
                    ActivityUtil.setToastText("照片数不能低于三张！");
                    return;
                }
                NoticeDialog finishServiceDialog = NoticeDialog.create(this);
                finishServiceDialog.setContentText("是否完成服务");
                finishServiceDialog.setSureText("完成");
                // Confirming starts the compress, upload and submit chain, which ends in
                // submitService.
                finishServiceDialog.setConfirmListener(v -> uploadAndFinishService());
                finishServiceDialog.show();
                break;
            case R.id.btn_finish:
                NoticeDialog finishExceptionDialog = NoticeDialog.create(this);
                finishExceptionDialog.setContentText("是否完成异常服务");
                finishExceptionDialog.setSureText("完成");
                // Confirming closes the exception order with a single request and no pictures.
                finishExceptionDialog.setConfirmListener(v -> finishExceptionService());
                finishExceptionDialog.show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy so the bus drops its reference to this activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // This only drops the reference; the dialog itself is not dismissed here.
        if (loadingDialog != null) {
            loadingDialog = null;
        }
        scrollHelper.release();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onNetReload(boolean isReconnect) {
        // Loads the order by orderId and type; on success the footer is built right after the
        // basic view and before the other sections, and showSuccess switches the page out of its
        // loading state, while an error switches it to the error page.
        GetRequest getRequest = OkGo.get(ApiUrls.getInstance().orderInfoUrl);
        getRequest.tag(this);
        getRequest.params("orderId", orderId);
        getRequest.params("type", orderType);
        getRequest.execute(new JsonCallback<MelvitroResponse<OrderDetail>>() {
            @Override
            public void onSuccess(Response<MelvitroResponse<OrderDetail>> response) {
                orderDetail = response.body().result;
                orderDetailBasicView.setNewData(orderDetail);
                addFooterView();
                orderDetailInstallView.bindDetail(orderDetail);
                orderDetailServiceView.bindDetail(orderDetail);
                orderDetailExceptionView.showErrorInfo(orderDetail);
                orderDetailAppraiseView.bindDetail(orderDetail);
                orderDetailRefundView.bindDetail(orderDetail);
                mLoadService.showSuccess();
            }

            @Override
            public void onError(Response<MelvitroResponse<OrderDetail>> response) {
                super.onError(response);
                mLoadService.showCallback(ErrorCallback.class);
            }
        });
        // Sent alongside the info request rather than after it; its failure also shows the error
        // page, even if the info load succeeded.
        loadDiscussList();
    }

    /**
     * 上传文件，并提交服务信息
     *
     * @param sourceFiles 待上传的全部的文件
     */
    private void uploadFiles(List<File> sourceFiles) {
        ActivityUtil.setLog(new Gson().toJson(sourceFiles));
        PostRequest postRequest = OkGo.post(ApiUrls.getInstance().fileUploadUrl);
        postRequest.tag(this);
        // Every file goes under the single multipart field "files"; the reply lists one attribute
        // object per stored file.
        postRequest.addFileParams("files", sourceFiles);
        postRequest.execute(new JsonCallback<MelvitroResponse<List<ImageAttr>>>() {
            @Override
            public void onSuccess(Response<MelvitroResponse<List<ImageAttr>>> response) {
                // Ids are joined with commas and the trailing comma cut, e.g. ids 12 and 15 build
                // "12,15," and submit "12,15".
                StringBuilder builder = new StringBuilder();
                for (ImageAttr attr : response.body().result) {
                    builder.append(attr.id);
                    builder.append(",");
                }
                // 删除缓存目录
                Utils.deleteFile(new File(StorageDirs.cacheDir));
                // The cache directory is deleted before the service is submitted with the joined
                // ids.
                submitService(builder.substring(0, builder.length() - 1));
            }

            @Override
            public void onError(Response<MelvitroResponse<List<ImageAttr>>> response) {
                ActivityUtil.setToastText("图片上传失败！");
                // A failed upload still submits the service, with an empty id string, so finishing
                // goes on without pictures.
                submitService("");
            }
        });
    }

    /**
     * 添加底部按钮
     */
    private void addFooterView() {
        View btnParent = null;
        // Only status 2 (waiting footer: discuss and finish-service buttons) and status 7
        // (exception footer: finish button) get buttons, which replace those of an earlier load;
        // any other status leaves the footer card untouched. The buttons route to onClick, which
        // switches on these ids.
        if (orderDetail.orderStatus == 2) {
            btnParent = View.inflate(this, R.layout.footer_order_detail_waiting, null);
            btnParent.findViewById(R.id.btn_discuss).setOnClickListener(this);
            btnParent.findViewById(R.id.btn_finish_service).setOnClickListener(this);
        }
        if (orderDetail.orderStatus == 7) {
            btnParent = View.inflate(this, R.layout.footer_order_detail_exception, null);
            btnParent.findViewById(R.id.btn_finish).setOnClickListener(this);
        }
        if (null != btnParent) {
            cardFooter.removeAllViews();
            cardFooter.addView(btnParent);
            cardFooter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks the notice readId as read; only on success does it send a fixed JSON message through
     * PushManager and post "110" on the bus, and a failure is left to JsonCallback's default
     * handling.
     */
    private void markNoticeRead() {
        GetRequest getRequest = OkGo.get(ApiUrls.getInstance().readNoticeMsgUrl);
        getRequest.tag(this);
        getRequest.params("id", readId);
        getRequest.execute(new JsonCallback<MelvitroResponse<Object>>() {
            @Override
            public void onSuccess(Response<MelvitroResponse<Object>> response) {
                PushManager.getInstance().send("{\"opt\":\"noticedata\"}");
                EventBus.getDefault().post("110");
            }
        });
    }

    private void loadDiscussList() {
        // Fetches every message for this order and replaces the discussion section's contents with
        // the list.
        GetRequest getRequest = OkGo.get(ApiUrls.getInstance().fetchMsgListByOrderIdUrl);
        getRequest.tag(this);
        getRequest.params("orderId", orderId);
        getRequest.execute(new JsonCallback<MelvitroResponse<List<OrderDiscuss>>>() {
            @Override
            public void onSuccess(Response<MelvitroResponse<List<OrderDiscuss>>> response) {
                List<OrderDiscuss> dataList = response.body().result;
                orderDetailDiscussView.setDiscussions(dataList);
            }

            @Override
            public void onError(Response<MelvitroResponse<List<OrderDiscuss>>> response) {
                super.onError(response);
                mLoadService.showCallback(ErrorCallback.class);
            }
        });
    }

    private void uploadAndFinishService() {
        // Files come from the service section's picture list; the expected count is fixed before
        // compression begins, and the loading dialog stays up until submitService gets a reply.
        List<File> sourceFiles = orderDetailServiceView.getPictureSelectRecyclerView().getFileList();
        // Collects compressed outputs in callback order and is shared by both callbacks and
        // checkUploadComplete.
        List<File> contentFiles = new ArrayList<>();
        pendingUploadCount = sourceFiles.size();
        if (loadingDialog == null) {
            // The override cancels all of this activity's tagged requests whenever the dialog
            // closes, including the dismiss in submitService.
            loadingDialog = new LoadingDialog(this) {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    super.onDismiss(dialog);
                    // 关闭加载框时取消本页面的请求
                    OkGo.getInstance().cancelTag(OrderDetailActivity.this);
                }
            };
        }
        loadingDialog.show();
        ImageCompressor.Builder compressor = ImageCompressor.with(this);
        compressor.load(sourceFiles);
        compressor.setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                // 成功
                contentFiles.add(file);
                // Each success rechecks completion; the upload fires once the successes match the
                // still-expected count.
                checkUploadComplete(contentFiles);
            }

            @Override
            public void onError(Throwable e) {
                // 失败
                pendingUploadCount--;
                // A failure lowers the expected count first, so it can complete the batch itself:
                // with 3 files, 2 successes and then a failure, 2 equals 2 and the upload starts;
                // if all fail, the count reaches 0 and the service is sent with no ids.
                checkUploadComplete(contentFiles);
            }
        });
        // Compression runs after this call; results arrive later through the listener.
        compressor.launch();
    }

    private void finishExceptionService() {
        // Confirms the exception order by id and type; on success it toasts, posts "108" on the
        // bus and closes this page.
        GetRequest getRequest = OkGo.get(ApiUrls.getInstance().confirmErrorOrderUrl);
        getRequest.tag(this);
        getRequest.params("orderId", orderId);
        getRequest.params("type", orderType);
        getRequest.execute(new DialogCallback<MelvitroResponse<String>>(this) {
            @Override
            public void onSuccess(Response<MelvitroResponse<String>> response) {
                ActivityUtil.setToastText("完成异常服务！");
                EventBus.getDefault().post("108");
                onBackPressed();
            }
        });
    }

    /**
     * Does nothing until the compressed files match the expected count; a count of zero means
     * every compression failed, so the service is submitted with an empty id string instead of
     * uploading.
     */
    private void checkUploadComplete(List<File> contentFiles) {
        if (contentFiles.size() == pendingUploadCount) {
            if (pendingUploadCount != 0) {
                uploadFiles(contentFiles);
            } else {
                submitService("");
            }
        }
    }

    private void submitService(String fileIds) {
        // The JSON body carries type, orderId, the service section's text and the comma-joined
        // file ids, or "" when there are none.
        Map<String, Object> params = new HashMap<>(4);
        params.put("type", orderType);
        params.put("orderId", orderId);
        params.put("content", orderDetailServiceView.getServiceInformation());
        params.put("fileId", fileIds);
        PostRequest postRequest = OkGo.post(ApiUrls.getInstance().finishServiceUrl);
        postRequest.tag(this);
        postRequest.upJson(new JSONObject(params));
        postRequest.execute(new JsonCallback<MelvitroResponse<String>>() {
            @Override
            public void onSuccess(Response<MelvitroResponse<String>> response) {
                // Dismissing also runs the dialog's onDismiss, which cancels any requests still
                // tagged with this activity.
                loadingDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("id", orderId);
                bundle.putString("type", orderType);
                // The next page gets the same "id" and "type" extra keys that this activity reads,
                // and this page then closes.
                ActivityUtil.startNextActivity(OrderDetailActivity.this, bundle, OrderConfirmActivity.class);
                onBackPressed();
            }

            @Override
            public void onError(Response<MelvitroResponse<String>> response) {
                super.onError(response);
                loadingDialog.dismiss();
            }
        });
    }
}
