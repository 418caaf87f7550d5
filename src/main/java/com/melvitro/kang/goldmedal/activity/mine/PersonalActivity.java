/*
 * Shows the signed-in user's stored profile (name, phone, card number, address and avatar) from
 * SpUtil, and lets the user replace the avatar. Tapping the header row opens a picture chooser
 * limited to one image. The chosen file is cropped to a square with UCrop, and the crop output
 * path is kept in croppedFile. A successful crop uploads that file, and the returned download path
 * is sent to the head-URL endpoint. Only after that second request succeeds is the URL saved
 * locally, the avatar redrawn and an event posted, so the three steps must run in that order.
 */
package com.melvitro.kang.goldmedal.activity.mine;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.constant.ApiUrls;
import com.melvitro.kang.ramtoplib.callback.DialogCallback;
import com.melvitro.kang.ramtoplib.callback.UploadDialogCallback;
import com.melvitro.kang.ramtoplib.base.BaseTitleActivity;
import com.melvitro.kang.ramtoplib.helper.StorageDirs;
import com.melvitro.kang.ramtoplib.image.nineimageview.ImageAttr;
import com.melvitro.kang.ramtoplib.image.progress.GlideApp;
import com.melvitro.kang.ramtoplib.image.transformation.CircleTransformation;
import com.melvitro.kang.ramtoplib.model.MelvitroResponse;
import com.melvitro.kang.ramtoplib.picture.entity.LocalMedia;
import com.melvitro.kang.ramtoplib.picture.model.PictureMimeType;
import com.melvitro.kang.ramtoplib.picture.widget.PictureChosePopWindow;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;
import com.melvitro.kang.ramtoplib.util.SpUtil;
import com.melvitro.kang.ramtoplib.util.Utils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PersonalActivity extends BaseTitleActivity {
    @BindView(R.id.img_header)
    ImageView imgHeader;
    /**
     * Index order follows the ids here and the binding's list: 0 name, 1 phone, 2 card number, 3
     * address; initViewData relies on these positions.
     */
    @BindViews({R.id.tv_name, R.id.tv_phone, R.id.tv_card_number, R.id.tv_address})
    List<TextView> tvList;
    //裁剪后的图片文件
    private File croppedFile;
    //图片选择
    private PictureChosePopWindow picturePopWindow;

    @Override
    protected int loadContentView() {
        return R.layout.activity_personal;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initViewData() {
        initToolBar("个人信息", true);
        tvList.get(0).setText(SpUtil.getInstance().getString("name"));
        tvList.get(1).setText(SpUtil.getInstance().getString("phone"));
        tvList.get(2).setText(SpUtil.getInstance().getString("cardNumber"));
        tvList.get(3).setText(SpUtil.getInstance().getString("address"));
        // The "header" key is also rewritten by submitHeaderUrl, so this screen and later visits
        // show the last avatar the server accepted.
        GlideApp.with(this).load(SpUtil.getInstance().getString("header")).placeholder(R.mipmap.ic_header)
                .transform(new CircleTransformation()).into(imgHeader);
        // onClick uses this window without a null check, so it has to exist before the header row
        // can be tapped.
        picturePopWindow = new PictureChosePopWindow(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图片选择结果回调
        if (requestCode == 999 && data != null) {
            if (resultCode == 1001) {
                //返回单张图片
                LocalMedia media = data.getParcelableExtra("data");
                startCrop(Uri.fromFile(new File(media.getPath())));
            }
            // The list branch only crops the first entry, so one avatar is produced even if
            // several images come back; an empty or missing list ends the method early.
            if (resultCode == 1000) {
                //返回图片列表，取第一张
                ArrayList<LocalMedia> list = data.getParcelableArrayListExtra("data");
                if (list == null || list.isEmpty()) {
                    return;
                }
                startCrop(Uri.fromFile(new File(list.get(0).getPath())));
            }
        }
        // RESULT_OK from UCrop means the cropped image was written to the destination Uri, which
        // is croppedFile; a cancelled crop uploads nothing.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            //上传头像
            uploadAvatar();
        }
    }

    @OnClick({R.id.ly_change_header, R.id.tv_change_phone})
    protected void onClick(View view) {
        if (view.getId() == R.id.ly_change_header) {
            // These are static fields, so they are set on every tap to force single-image mode,
            // and they stay set for any other chooser that opens later.
            PictureMimeType.PICTURE_MODE = 1;
            PictureMimeType.MAX_CHOOSE_NUM = 1;
            picturePopWindow.showPopWindow(view, new ArrayList<LocalMedia>());
        } else {
            //点击更换手机号码
            ActivityUtil.startNextActivity(this, UpdatePhoneActivity.class);
        }
    }

    //上传图片
    private void uploadAvatar() {
        if (croppedFile == null) {
            ActivityUtil.setToastText("上传失败");
            return;
        }
        // The cropped file goes as the "files" form part; tag(this) ties the request to this
        // activity so it can be cancelled by tag.
        OkGo.<MelvitroResponse<List<ImageAttr>>>post(ApiUrls.getInstance().fileUploadUrl).tag(this).params("files", croppedFile)
                .execute(new UploadDialogCallback<MelvitroResponse<List<ImageAttr>>>(this) {
            @Override
            public void onSuccess(Response<MelvitroResponse<List<ImageAttr>>> response) {
                List<ImageAttr> model = response.body().result;
                // Only one file is sent, so only the first returned attachment's downloadPath is
                // submitted.
                submitHeaderUrl(model.get(0).downloadPath);
            }
        });
    }

    //提交头像地址
    private void submitHeaderUrl(final String headUrl) {
        // The new avatar URL is passed as the headUrl query parameter; the "header" tag is given
        // to both the request and the DialogCallback.
        Request request = OkGo.get(ApiUrls.getInstance().updateMasterPhoneAndHeadUrl);
        request.tag("header");
        request.params("headUrl", headUrl);
        request.execute(new DialogCallback<MelvitroResponse<String>>(this, true, "header") {
            @Override
            public void onSuccess(Response<MelvitroResponse<String>> response) {
                ActivityUtil.setToastText("上传成功");
                // Stored only after the server accepts it, so the local "header" value matches the
                // server's.
                SpUtil.getInstance().put("header", headUrl);
                GlideApp.with(PersonalActivity.this).load(headUrl).placeholder(R.mipmap.ic_header)
                        .transform(new CircleTransformation()).into(imgHeader);
                // Posts the string "105" on the default bus for any subscriber that listens for
                // it.
                EventBus.getDefault().post("105");
            }
        });
    }

    //裁剪图片
    private void startCrop(Uri uri) {
        // Names look like "crop_<millis>.jpeg", so each crop gets its own file unless two start in
        // the same millisecond.
        String out = "crop_" + System.currentTimeMillis() + ".jpeg";
        // Replacing croppedFile on every crop makes the later upload always send the most recent
        // crop.
        croppedFile = Utils.check2CreateRFile(StorageDirs.cameraDir, out);
        Uri destinationUri = Uri.fromFile(croppedFile);
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setHideBottomControls(false);
        options.setToolbarColor(ContextCompat.getColor(this, R.color.white));
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        // The circular dim layer only changes the preview to match the circular avatar; the saved
        // image stays the square 1:1 crop.
        options.setCircleDimmedLayer(true);
        options.setShowCropFrame(false);
        options.setShowCropGrid(false);
        // With a 1:1 ratio and a 1000x1000 cap, a 3000x3000 selection is saved at no more than
        // 1000x1000. start(this) reports back through onActivityResult with UCrop.REQUEST_CROP.
        UCrop.of(uri, destinationUri)
                .withAspectRatio(1, 1)//宽高比
                .withMaxResultSize(1000, 1000)//最大分辨率
                .withOptions(options)//一些属性
                .start(this);
    }
}
