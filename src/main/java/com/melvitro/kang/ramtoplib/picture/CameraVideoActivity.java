/*
 * Full-screen capture screen that lets a camera view take a photo or record a video and hands the
 * result back to the caller. The activity registers itself for the view's error, left-button and
 * capture callbacks. It opens the camera in onResume and releases it in onPause. A photo is
 * written to a JPEG file, while a video is already on disk. Either file is announced to the system
 * media store and wrapped in a checked LocalMedia, which finishCamera puts in the result under
 * "data" with code 1001 before onBackPressed closes the screen.
 */
package com.melvitro.kang.ramtoplib.picture;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import butterknife.BindView;

import com.melvitro.kang.ramtoplib.R;
import com.melvitro.kang.ramtoplib.R2;
import com.melvitro.kang.ramtoplib.base.BaseActivity;
import com.melvitro.kang.ramtoplib.camera.JCameraView;
import com.melvitro.kang.ramtoplib.camera.listener.ErrorListener;
import com.melvitro.kang.ramtoplib.camera.listener.LeftClickListener;
import com.melvitro.kang.ramtoplib.camera.listener.JCameraListener;
import com.melvitro.kang.ramtoplib.helper.StorageDirs;
import com.melvitro.kang.ramtoplib.picture.entity.LocalMedia;
import com.melvitro.kang.ramtoplib.picture.model.PictureMimeType;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;
import com.melvitro.kang.ramtoplib.util.StatusBarUtil;
import com.melvitro.kang.ramtoplib.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraVideoActivity extends BaseActivity implements LeftClickListener, JCameraListener, ErrorListener {
    @BindView(R2.id.camera_view)
    JCameraView jCameraView;

    @Override
    protected int loadContentView() {
        return R.layout.activity_video_record;
    }

    @Override
    protected void initListener() {
        jCameraView.setErrorListener(this);
        jCameraView.setJCameraListener(this);
        jCameraView.setLeftClickListener(this);

    }

    /**
     * Empty override; the status bar is hidden in onResume instead.
     */
    @Override
    protected void setStatusBar() {

    }

    @Override
    protected void initViewData() {
        // Recorded videos are saved to this directory; photos are saved separately by saveBitmap.
        jCameraView.setSaveVideoPath(StorageDirs.videoDir);
        // 根据选择模式设置拍照/录像功能
        if (PictureMimeType.PICTURE_MODE == 0) {
            jCameraView.setFeatures(259);
        } else if(PictureMimeType.PICTURE_MODE == 1) {
            jCameraView.setFeatures(257);
        } else {
            // Any mode other than 0 and 1 falls through to this setting.
            jCameraView.setFeatures(258);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Released on every pause and reopened in onResume, so the camera is held only while this
        // screen is in front.
        jCameraView.releaseCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatusBarUtil.hide(this);
        jCameraView.openCamera();
    }

    @Override
    public void AudioPermissionError() {
        ActivityUtil.setToastText("没有录音权限");
    }

    @Override
    public void onError() {
        ActivityUtil.setLog("拍摄出错");
    }

    @Override
    public void onClick() {
        // Left button of the camera view; it closes the screen without setting a result here.
        finish();
    }

    @Override
    public void recordSuccess(String url, Bitmap firstFrame) {
        // The file at url is registered with the media store before the result is built from the
        // same path.
        galleryAddVideo(new File(url));

        // Passes 2 here where the photo result passes 1, with the duration read from the file.
        finishCamera(new LocalMedia(url, PictureMimeType.getLocalVideoDuration(url), 2, 0, 0));
        onBackPressed();
    }

    @Override
    public void captureSuccess(Bitmap bitmap) {
        File file = saveBitmap(bitmap);
        if(file == null) {
            ActivityUtil.setToastText("拍照失败");
        } else {
            galleryAddPic(file);
            finishCamera(new LocalMedia(file.getAbsolutePath(), 0L, 1, 0, 0));
        }

        // Runs whether or not saving worked; on failure this method sets no result.
        onBackPressed();
    }

    /**
     * 保存文件
     */
    private File saveBitmap(Bitmap bitmap) {
        // The name comes from the current time in milliseconds, as in picture_<millis>.jpg, so
        // each capture gets a new file.
        String cameraFileName = "picture_" + System.currentTimeMillis() + ".jpg";
        File cameraFile = Utils.check2CreateRFile(StorageDirs.cameraDir, cameraFileName);
        // Null when the file could not be prepared; captureSuccess treats null as a failed
        // capture.
        if(cameraFile == null) {
            return null;
        }

        try {
            FileOutputStream out = new FileOutputStream(cameraFile);
            // JPEG at quality 50 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // A write error also returns null, the same as a missing file.
            cameraFile = null;
        }
        return cameraFile;
    }

    // 保存到系统资源库
    private void galleryAddVideo(File videoFile) {
        ContentResolver localContentResolver = getContentResolver();
        // One timestamp is used for the taken, modified and added values, so all three agree.
        long l = System.currentTimeMillis();
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("title", videoFile.getName());
        localContentValues.put("_display_name", videoFile.getName());
        localContentValues.put("mime_type", "video/3gp");
        localContentValues.put("datetaken", Long.valueOf(l));
        localContentValues.put("date_modified", Long.valueOf(l));
        localContentValues.put("date_added", Long.valueOf(l));
        localContentValues.put("_data", videoFile.getAbsolutePath());
        localContentValues.put("_size", Long.valueOf(videoFile.length()));

        // Inserts a row that points at the file by its absolute path and size.
        localContentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, localContentValues);
        // Also broadcasts a media scan for the same file.
        galleryAddPic(videoFile);
    }


    private void galleryAddPic(File imageFile) {
        // Asks the media scanner to index the file at this file URI.
        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        Uri contentUri = Uri.fromFile(imageFile);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }

    private void finishCamera(LocalMedia localMedia) {
        Bundle bundle = new Bundle();
        // Marked checked before parceling, so the caller receives it already selected.
        localMedia.setChecked(true);
        bundle.putParcelable("data", localMedia);
        // Only sets the result; the caller closes the activity afterwards.
        setResult(1001, new Intent().putExtras(bundle));
    }
}
