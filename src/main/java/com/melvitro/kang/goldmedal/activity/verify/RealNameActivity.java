/*
 * Runs identity verification for three photos: the card front, the card back and a hand-held
 * photo, indexed 0, 1 and 2 across imgList, tvList and imageIds. A click on a slot records
 * currentSide and shows an example dialog. A "101" string event then opens the camera screen for
 * the hand-held slot or the picture chooser for a card slot, and the picked image comes back
 * through onActivityResult. Card photos pass through Baidu OCR before being watermarked, saved and
 * uploaded, while the hand-held photo is uploaded directly. The recognizing flag blocks new clicks
 * from the start of recognition until showRecognizeResult, so currentSide stays fixed while
 * asynchronous callbacks read it.
 */
package com.melvitro.kang.goldmedal.activity.verify;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindViews;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.constant.ApiUrls;
import com.melvitro.kang.goldmedal.view.RealNameExampleDialog;
import com.melvitro.kang.ramtoplib.base.BaseTitleActivity;
import com.melvitro.kang.ramtoplib.callback.DialogCallback;
import com.melvitro.kang.ramtoplib.callback.JsonCallback;
import com.melvitro.kang.ramtoplib.helper.StorageDirs;
import com.melvitro.kang.ramtoplib.image.nineimageview.ImageAttr;
import com.melvitro.kang.ramtoplib.image.progress.GlideApp;
import com.melvitro.kang.ramtoplib.model.MelvitroResponse;
import com.melvitro.kang.ramtoplib.picture.CameraVideoActivity;
import com.melvitro.kang.ramtoplib.picture.entity.LocalMedia;
import com.melvitro.kang.ramtoplib.picture.model.PictureMimeType;
import com.melvitro.kang.ramtoplib.picture.widget.PictureChosePopWindow;
import com.melvitro.kang.ramtoplib.ui.dialog.NoticeDialog;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;
import com.melvitro.kang.ramtoplib.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * description：实名认证
 */

public class RealNameActivity extends BaseTitleActivity {

    /**
     * Image slots in front, back, hold order; currentSide indexes this list, so the order must
     * match the values onClick assigns.
     */
    @BindViews({R.id.ivIdentityFront, R.id.ivIdentityBack, R.id.ivIdentityHold})
    List<ImageView> imgList;

    /**
     * Status labels in the same order as imgList, written by recognizeIdCard and
     * showRecognizeResult.
     */
    @BindViews({R.id.tvIdentityFront, R.id.tvIdentityBack, R.id.tvIdentityHold})
    List<TextView> tvList;

    //当前操作的证件照片位置
    private int currentSide = -1;

    //是否正在识别证件
    private boolean recognizing = false;

    /**
     * Read from the front photo together with name and address; all three are set only when OCR
     * returns all three non-empty, and stay null until then.
     */
    private String idNumber;

    private String name;

    private String address;

    private PictureChosePopWindow picturePopWindow;

    /**
     * Server image ids keyed by slot index 0, 1 and 2, filled by a successful upload; uploading
     * the same slot again overwrites the earlier id.
     */
    private SparseArray<String> imageIds;

    /**
     * Broadcasts a media-scan request for the file so the saved JPEG shows up in the device
     * gallery.
     */
    private void galleryAddPic(File file) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Writes the bitmap to a timestamped JPEG in the camera directory and returns that file, or
     * null when the file can't be created or writing throws; uploadImage treats null as a failed
     * slot.
     */
    private File saveBitmap(Bitmap bitmap) {
        final String fileName = "picture_" + System.currentTimeMillis() + ".jpg";
        // 判断目录是否存在，不存在创建目录
        File file = Utils.check2CreateRFile(StorageDirs.cameraDir, fileName);
        if (file == null) return null;
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(file);
            // 将Bitmap压缩成JPEG编码，品质压缩到原来的50%
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outStream);
            outStream.flush();
            outStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return file;
    }

    /**
     * Receives every String posted on the default EventBus, on the main thread; only "101" acts,
     * and it uses the currentSide chosen by the last click.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventData(String str) {
        if (str.equals("101")) {
            PictureMimeType.PICTURE_MODE = 1;
            PictureMimeType.MAX_CHOOSE_NUM = 1;
            // The hand-held slot goes straight to the camera screen with request code 999; a card
            // slot gets the chooser popup anchored at its image view.
            if (currentSide == 2) {
                ActivityUtil.startNextForResultActivity(this,999,CameraVideoActivity.class);
            }else {
                picturePopWindow.showPopWindow(imgList.get(currentSide), new ArrayList<>());
            }

        }
    }

    /**
     * Requests the OCR access token while listeners are set up; the result is only logged and
     * nothing else waits on it.
     */
    @Override
    protected void initListener() {
        // 用明文ak，sk初始化
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {

            @Override
            public void onResult(AccessToken result) {
                ActivityUtil.setLog("扫描识别token获取成功");
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                ActivityUtil.setLog("AK，SK方式获取token失败" + error.getMessage());
            }
        }, getApplicationContext());

        // Submits only when the three OCR fields and the three image ids are all non-empty;
        // otherwise it shows a toast asking for complete information.
        mToolbar.setOnMenuItemClickListener(item -> {
            //提交认证审核
            if (TextUtils.isEmpty(idNumber) || TextUtils.isEmpty(name)
                    || TextUtils.isEmpty(address) || TextUtils.isEmpty(imageIds.get(0)) ||
                    TextUtils.isEmpty(imageIds.get(1)) || TextUtils.isEmpty(imageIds.get(2))) {
                ActivityUtil.setToastText("请将信息填写完整！");
            } else {
                submitInfo();
            }


            return false;
        });
    }

    @Override
    protected int loadContentView() {
        return R.layout.activity_real_name;
    }

    /**
     * The popup and imageIds are created here because the event handler, the menu listener and the
     * upload callbacks read them later.
     */
    @Override
    protected void initViewData() {
        initToolBar("身份验证", true);

        mToolbar.inflateMenu(R.menu.menu_save);

        picturePopWindow = new PictureChosePopWindow(this);

        imageIds = new SparseArray<>();


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 999 carries both result kinds: 1001 delivers one LocalMedia under "data",
        // and 1000 delivers a list of which only the first entry is used.
        if (requestCode == 999 && data != null){
            //选择身份证照片
            if (resultCode == 1001) {
                LocalMedia localMedia = data.getParcelableExtra("data");
                GlideApp.with(this)
                        .load(localMedia.getPath())
                        .into(imgList.get(currentSide));
                // The hand-held photo has no card to read, so it skips OCR and is uploaded
                // directly; clicks wait for the upload as they do for a recognition.
                if (currentSide != 2)
                    recognizeIdCard(localMedia.getPath());
                else {
                    recognizing = true;
                    uploadImage(new File(localMedia.getPath()));
                }
            }

            // The list result is shown and sent to OCR; a missing or empty list is ignored.
            if (resultCode == 1000) {
                ArrayList<LocalMedia> list = data.getParcelableArrayListExtra("data");
                if (list != null && !list.isEmpty()) {
                    GlideApp.with(this)
                            .load(list.get(0).getPath())
                            .into(imgList.get(currentSide));
                    recognizeIdCard(list.get(0).getPath());
                }
            }
        }
    }

    /**
     * Asks for confirmation first; only the dialog's confirm button runs the default back
     * handling.
     */
    @Override
    public void onBackPressed() {
        NoticeDialog dialog = NoticeDialog.create(this);
        dialog.setTitleText("确定退出实名认证吗");
        dialog.setSureText("退出");

        dialog.setConfirmListener(v -> super.onBackPressed());

        dialog.show();
    }

    /**
     * currentSide is set here and read by the event handler and by every later OCR and upload
     * callback.
     */
    @OnClick({R.id.ivIdentityFront, R.id.ivIdentityBack, R.id.ivIdentityHold})
    protected void onClick(View v) {
        // Switching slots is refused while a recognition or upload runs, because its callbacks
        // write to the views and to imageIds at currentSide.
        if (recognizing) {
            ActivityUtil.setToastText("正在识别中，请稍等！");
            return;
        }

        switch (v.getId()) {
            case R.id.ivIdentityFront:
                //正面
                currentSide = 0;
                break;

            case R.id.ivIdentityBack:
                //反面
                currentSide = 1;
                break;

            case R.id.ivIdentityHold:
                currentSide = 2;
                break;

            default:
                return;
        }

        RealNameExampleDialog dialog = new RealNameExampleDialog(this);
        dialog.show();

    }

    /**
     * The EventBus registration is paired with the unregister in onDestroy, so events reach this
     * screen only while it exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Releases the OCR instance when the screen is destroyed.
        OCR.getInstance(this).release();
        super.onDestroy();
    }

    /**
     * Starts OCR on the picture at path for the current slot: slot 0 is read as the card front and
     * any other slot as the back. recognizing is set here and cleared only by showRecognizeResult,
     * which runs on a failed check, an OCR error or the end of the upload.
     */
    private void recognizeIdCard(String path) {
        recognizing = true;
        tvList.get(currentSide).setText("正在识别身份证有效性");
        tvList.get(currentSide).setTextColor(ContextCompat.getColor(this, R.color.base_theme));
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(path));
        // 设置身份证正反面
        param.setIdCardSide(currentSide == 0 ? "front" : "back");
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);

        // Each callback is posted to the UI thread with runOnUiThread before it touches views or
        // fields.
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result != null) {
                    runOnUiThread(() -> {
                        // A direction of -1 is taken as no readable card and fails the slot.
                        if (result.getDirection() != -1) {
                            if (currentSide == 0) {
                                // A partial front read fails without storing anything, so values
                                // from an earlier successful read are kept.
                                if (result.getIdNumber() != null && result.getName() != null
                                        && result.getAddress() != null && !TextUtils.isEmpty(result.getIdNumber().getWords())
                                        && !TextUtils.isEmpty(result.getName().getWords())
                                        && !TextUtils.isEmpty(result.getAddress().getWords())) {
                                    idNumber = result.getIdNumber().getWords();
                                    name = result.getName().getWords();
                                    address = result.getAddress().getWords();
                                } else {
                                    showRecognizeResult(false);
                                    return;
                                }
                            }

                            // The back passes only when an expiry text is present and
                            // isExpiryDateValid accepts it.
                            if (currentSide == 1 && (result.getExpiryDate() == null || TextUtils.isEmpty(result.getExpiryDate().getWords())
                                    || !isExpiryDateValid(result.getExpiryDate().getWords()))) {
                                showRecognizeResult(false);
                                return;
                            }

                            // Either card side reaches the upload only after passing its checks;
                            // the upload callback then finishes the slot.
                            uploadImage(new File(path));

                            ActivityUtil.setLog(new Gson().toJson(result));
                        } else {
                            showRecognizeResult(false);
                        }
                    });
                }
            }

            @Override
            public void onError(OCRError error) {
                runOnUiThread(() -> showRecognizeResult(false));
            }
        });
    }

    /**
     * Ends the busy state and shows success or the retry prompt on the current slot's label, in a
     * matching color.
     */
    private void showRecognizeResult(boolean success) {
        recognizing = false;
        tvList.get(currentSide).setText(success ? "身份证识别成功！" : "身份证识别失败，请点击重新上传！");
        tvList.get(currentSide).setTextColor(ContextCompat.getColor(this, success ? R.color.text_content : R.color.common_textPrompt));
    }

    /**
     * Returns true for "长期" or for a yyyyMMdd date later than now; text that fails to parse leaves
     * valid false, so the back is rejected.
     */
    private boolean isExpiryDateValid(String expiryDate) {
        // A card valid for the long term carries "长期" instead of a date.
        if ("长期".equals(expiryDate.trim())) return true;
        boolean valid = false;
        try {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            Date endDate = sdf.parse(expiryDate);
            // The parsed date is midnight at the start of that day, so a card whose expiry date is
            // today already counts as expired.
            valid = endDate.after(new Date());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return valid;
    }

    /**
     * Returns a mutable copy of source with a white size-36 caption and recycles source. The x
     * value centers the text: a 1000-pixel-wide image with 400-pixel-wide text starts it at 300.
     * The y value is used as the text baseline, so the caption sits just above the vertical
     * center.
     */
    private Bitmap addWatermark(Bitmap source) {
        // The copy is made mutable because Canvas can only draw into a mutable bitmap, and
        // BitmapFactory decodes immutable ones by default.
        Bitmap textBitmap = source.copy(source.getConfig(), true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Canvas canvas = new Canvas(textBitmap);

        paint.setColor(ContextCompat.getColor(this, R.color.colorWhite));
        paint.setTextSize(36);
        Rect bounds = new Rect();
        String text = "仅限师傅在线认证使用，复印无效";
        paint.getTextBounds(text, 0, text.length(), bounds);

        canvas.drawText(text, (source.getWidth() - bounds.width()) / 2, (source.getHeight() - bounds.height()) / 2, paint);

        // The identity check keeps the returned bitmap from being recycled if copy handed back the
        // same object.
        if (!source.isRecycled() && textBitmap != source) {
            source.recycle();
        }

        return textBitmap;
    }

    /**
     * Watermarks the photo at file, saves the result as a new JPEG, shows it in the slot and
     * uploads it. The upload callbacks finish the slot through showRecognizeResult, which clears
     * the busy state set before this call.
     */
    private void uploadImage(File file) {
        //加水印
        Bitmap watermark = addWatermark(BitmapFactory.decodeFile(file.getAbsolutePath()));
        //删除原先的图片：只删本应用相机拍下的，相册里选的照片留着
        if (file.getAbsolutePath().startsWith(StorageDirs.cameraDir)) file.delete();
        // When saving fails the slot is marked failed and nothing is uploaded.
        File savedFile = saveBitmap(watermark);
        if (savedFile == null) {
            showRecognizeResult(false);
            return;
        }
        galleryAddPic(savedFile);

        // The slot shows the watermarked bitmap instead of the raw pick.
        GlideApp.with(this)
                .load(watermark)
                .into(imgList.get(currentSide));

        // Sends the saved file as the multipart field "files", tagged with this activity.
        OkGo
                .<MelvitroResponse<List<ImageAttr>>>post(ApiUrls.getInstance().fileUploadUrl)
                .params("files", savedFile)
                .tag(this)
                .execute(new JsonCallback<MelvitroResponse<List<ImageAttr>>>() {
                    @Override
                    public void onError(Response<MelvitroResponse<List<ImageAttr>>> response) {
                        super.onError(response);
                        showRecognizeResult(false);
                    }

                    @Override
                    public void onSuccess(Response<MelvitroResponse<List<ImageAttr>>> response) {
                        // Only the first returned id is kept, under currentSide; because clicks
                        // are blocked until showRecognizeResult, this is still the slot the upload
                        // started for.
                        imageIds.put(currentSide, response.body().result.get(0).id);
                        showRecognizeResult(true);
                    }
                });
    }

    /** 保存实名信息 */
    private void submitInfo() {
        // Sends the three image ids and three OCR fields as one JSON body; the menu listener has
        // already checked that none is empty.
        Map<String, String> map = new HashMap<>(6);
        map.put("authIdcardUp", imageIds.get(0));
        map.put("authIdcardDown", imageIds.get(1));
        map.put("authIdcardHold", imageIds.get(2));
        map.put("authNo", idNumber);
        map.put("name", name);
        map.put("address", address);

        ActivityUtil.setLog(new Gson().toJson(map));

        OkGo.<MelvitroResponse<Object>>post(ApiUrls.getInstance().saveIdCardUrl)
                .upJson(new JSONObject(map).toString())
                .tag(this)
                .execute(new DialogCallback<MelvitroResponse<Object>>(this) {
                    @Override
                    public void onSuccess(Response<MelvitroResponse<Object>> response) {
                        ActivityUtil.setToastText("提交成功！");
                        // Posts "104" on EventBus for subscribers after a successful save.
                        EventBus.getDefault().post("104");
                        // Calls the superclass back handling so the exit confirmation in
                        // onBackPressed is skipped after a successful submit.
                        RealNameActivity.super.onBackPressed();
                    }
                });


    }

}
