/*
 * Lets the user write a message about one order, with optional pictures, and submit it. The order
 * id and type come from the extras "orderId" and "orderType", the keys that OrderDetailActivity's
 * discuss button sets. Submitting needs non-empty text and a confirmation; pictures are
 * compressed, those that compress are uploaded, and the returned ids are posted with the text, or
 * the text alone when no pictures were picked. On success it posts "111" on the EventBus, which
 * OrderDetailActivity handles by reloading its discussion list, then closes.
 */
package com.melvitro.kang.goldmedal.activity;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.constant.ApiUrls;
import com.melvitro.kang.ramtoplib.base.BaseTitleActivity;
import com.melvitro.kang.ramtoplib.callback.JsonCallback;
import com.melvitro.kang.ramtoplib.compress.ImageCompressor;
import com.melvitro.kang.ramtoplib.compress.OnCompressListener;
import com.melvitro.kang.ramtoplib.helper.StorageDirs;
import com.melvitro.kang.ramtoplib.image.nineimageview.ImageAttr;
import com.melvitro.kang.ramtoplib.model.MelvitroResponse;
import com.melvitro.kang.ramtoplib.picture.model.PictureMimeType;
import com.melvitro.kang.ramtoplib.picture.widget.PictureSelectRecyclerView;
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
import org.json.JSONObject;

/**
 * 订单留言页面
 */
public class OrderDiscussActivity extends BaseTitleActivity {

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.psr_picture)
    PictureSelectRecyclerView pictureSelectRecyclerView;
    @BindView(R.id.btn_finish)
    Button btnFinish;

    private String orderId;
    private String orderType;
    private LoadingDialog loadingDialog;
    /**
     * Starts as the picture count and drops by one per compression failure; upload waits until the
     * compressed files reach it.
     */
    private int pendingUploadCount;

    @Override
    protected int loadFooterView() {
        // Reuses the exception footer, whose button id btn_finish is bound to btnFinish and to
        // onClick, and is relabelled in initViewData.
        return R.layout.footer_order_detail_exception;
    }

    @Override
    protected int loadContentView() {
        return R.layout.activity_order_discuss;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initViewData() {
        initToolBar("留言", true);
        btnFinish.setText("提交");
        orderId = getIntent().getStringExtra("orderId");
        orderType = getIntent().getStringExtra("orderType");
    }

    @Override
    protected boolean isContentScroll() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the picture list, where picked images are added.
        PictureMimeType.parseResultData(pictureSelectRecyclerView, requestCode, resultCode, data);
    }

    @OnClick(R.id.btn_finish)
    protected void onClick() {
        // Only an empty string is refused; text made only of spaces passes and is submitted.
        if (TextUtils.isEmpty(etContent.getText().toString())) {
            ActivityUtil.setToastText("留言内容不能为空！");
            return;
        }
        NoticeDialog noticeDialog = NoticeDialog.create(OrderDiscussActivity.this);
        noticeDialog.setContentText("是否提交留言信息");
        noticeDialog.setSureText("提交");
        // Confirming runs the compress, upload and submit chain.
        noticeDialog.setConfirmListener(v -> uploadAndSubmit());
        noticeDialog.show();
    }

    private void uploadFiles(List<File> sourceFiles) {
        ActivityUtil.setLog(new Gson().toJson(sourceFiles));
        PostRequest postRequest = OkGo.post(ApiUrls.getInstance().fileUploadUrl);
        postRequest.tag(this);
        postRequest.addFileParams("files", sourceFiles);
        postRequest.execute(new JsonCallback<MelvitroResponse<List<ImageAttr>>>() {
            @Override
            public void onSuccess(Response<MelvitroResponse<List<ImageAttr>>> response) {
                // Ids are joined with commas and the trailing comma cut, e.g. 7 and 9 give "7,9".
                StringBuilder builder = new StringBuilder();
                for (ImageAttr attr : response.body().result) {
                    builder.append(attr.id);
                    builder.append(",");
                }
                // 删除缓存目录
                Utils.deleteFile(new File(StorageDirs.cacheDir));
                submitMessage(builder.substring(0, builder.length() - 1));
            }

            @Override
            public void onError(Response<MelvitroResponse<List<ImageAttr>>> response) {
                ActivityUtil.setToastText("图片上传失败！");
                // A failed upload still sends the message, with an empty picture id string.
                submitMessage("");
            }
        });
    }

    private void uploadAndSubmit() {
        // The dialog is built before the empty check because submitMessage's callbacks dismiss it
        // even when no pictures were picked.
        List<File> sourceFiles = pictureSelectRecyclerView.getFileList();
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this) {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    super.onDismiss(dialog);
                    // 关闭加载框时取消本页面的请求
                    OkGo.getInstance().cancelTag(OrderDiscussActivity.this);
                }
            };
        }
        // With no pictures the message is sent at once, with no compression and no loading dialog
        // shown.
        if (sourceFiles.isEmpty()) {
            submitMessage("");
            return;
        } else {
            pendingUploadCount = sourceFiles.size();
        }
        List<File> contentFiles = new ArrayList<>();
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
                checkUploadComplete(contentFiles);
            }

            @Override
            public void onError(Throwable e) {
                // 失败
                pendingUploadCount--;
                // A failure lowers the expected count and may itself finish the batch: with 2
                // pictures, 1 success and then a failure, 1 equals 1 and the upload starts.
                checkUploadComplete(contentFiles);
            }
        });
        compressor.launch();
    }

    private void checkUploadComplete(List<File> contentFiles) {
        if (contentFiles.size() == pendingUploadCount) {
            // Zero means every compression failed, so the text is sent without picture ids.
            if (pendingUploadCount != 0) {
                uploadFiles(contentFiles);
            } else {
                submitMessage("");
            }
        }
    }

    private void submitMessage(String fileIds) {
        // sourceType is always 0, and picIds holds the comma-joined ids or "".
        Map<String, Object> params = new HashMap<>(5);
        params.put("orderType", orderType);
        params.put("orderId", orderId);
        params.put("sourceType", 0);
        params.put("contentMsg", etContent.getText().toString());
        params.put("picIds", fileIds);
        PostRequest postRequest = OkGo.post(ApiUrls.getInstance().saveOrderMsgUrl);
        postRequest.tag(this);
        postRequest.upJson(new JSONObject(params));
        postRequest.execute(new JsonCallback<MelvitroResponse<String>>() {
            @Override
            public void onSuccess(Response<MelvitroResponse<String>> response) {
                loadingDialog.dismiss();
                // "111" makes an open OrderDetailActivity reload its discussion list before this
                // page closes.
                EventBus.getDefault().post("111");
                onBackPressed();
            }

            @Override
            public void onError(Response<MelvitroResponse<String>> response) {
                super.onError(response);
                // On failure the dialog closes and the page stays open, so the user can submit
                // again.
                loadingDialog.dismiss();
            }
        });
    }
}
