/*
 * Full-screen camera view built in code from a SurfaceView preview, a round capture button, a back
 * label and a hint line. openCamera opens camera 0, chooses preview and picture sizes close to the
 * view's aspect ratio, and starts preview if the surface exists; otherwise surfaceCreated starts
 * it, so either order works. A tap on the button takes a rotated still, and a half-second hold
 * records with MediaRecorder until release or the length limit. Results go to JCameraListener and
 * failures to ErrorListener. releaseCamera is meant for pausing and openCamera for resuming.
 */
package com.melvitro.kang.ramtoplib.camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melvitro.kang.ramtoplib.camera.listener.ErrorListener;
import com.melvitro.kang.ramtoplib.camera.listener.JCameraListener;
import com.melvitro.kang.ramtoplib.camera.listener.LeftClickListener;
import com.melvitro.kang.ramtoplib.picture.model.PictureMimeType;

import java.io.File;
import java.util.List;

/**
 * 拍照/录像控件：后置摄像头预览，轻触拍照，长按录像(最长 PictureMimeType.VIDEO_TIME 毫秒)。
 * features: 0x101 只拍照 0x102 只录像 0x103 两者；releaseCamera() 释放相机，openCamera() 打开相机并预览
 */
public class JCameraView extends FrameLayout implements SurfaceHolder.Callback {
    /**
     * Upper bound, in pixels, on the longer side of a chosen preview or picture size.
     */
    private static final int MAX_SIZE = 1920;
    private final SurfaceView surfaceView;
    private final CaptureButton captureButton;
    private final TextView tipView;
    private ErrorListener errorListener;
    private JCameraListener jCameraListener;
    private LeftClickListener leftClickListener;
    private String saveVideoPath;
    /**
     * The capture button tests bit 0x1 for photos and bit 0x2 for video. 0x103 has both bits set,
     * 0x101 only the first and 0x102 only the second.
     */
    private int features = 0x103;
    private Camera camera;
    /**
     * Sensor orientation of camera 0, used for the display rotation, the photo rotation and the
     * video hint.
     */
    private int orientation;
    /**
     * Tracks whether the holder's surface exists, since preview needs a live surface. openCamera
     * and surfaceCreated each check the other's state before starting preview.
     */
    private boolean surfaceReady;
    /**
     * Set while a takePicture is pending; it blocks a second photo and the start of a recording
     * until the callback runs.
     */
    private boolean taking;
    /**
     * Non-null only while recording; the button's touch handling and drawing test it to know that
     * state.
     */
    private MediaRecorder recorder;
    private String videoPath;
    /**
     * uptimeMillis when recording started, read by the progress arc.
     */
    private long recordStart;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        captureButton = new CaptureButton(context);
        LayoutParams lp = new LayoutParams(dp(76), dp(76), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(40);
        addView(captureButton, lp);

        TextView back = new TextView(context);
        back.setText("返回");
        back.setTextColor(Color.WHITE);
        back.setTextSize(16);
        back.setPadding(dp(16), dp(16), dp(16), dp(16));
        back.setOnClickListener(v -> {
            if (leftClickListener != null) leftClickListener.onClick();
        });
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        lp.leftMargin = dp(30);
        lp.bottomMargin = dp(55);
        addView(back, lp);

        tipView = new TextView(context);
        tipView.setTextColor(Color.WHITE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(130);
        addView(tipView, lp);
        // Fills the hint for the default features once tipView exists.
        setFeatures(features);
    }

    private int dp(int value) {
        // Converts dp to pixels, truncating; at density 3, dp(76) gives 228.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setJCameraListener(JCameraListener jCameraListener) {
        this.jCameraListener = jCameraListener;
    }

    public void setLeftClickListener(LeftClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setSaveVideoPath(String saveVideoPath) {
        this.saveVideoPath = saveVideoPath;
    }

    public void setFeatures(int features) {
        this.features = features;
        // Any value other than 0x101 and 0x102 shows the combined hint.
        tipView.setText(features == 0x101 ? "轻触拍照" : features == 0x102 ? "长按摄像" : "轻触拍照，长按摄像");
    }

    /**
     * 释放相机(onPause)，正在录制的视频丢弃
     */
    public void releaseCamera() {
        // Any recording is stopped and its file deleted first, so the recorder has let go of the
        // camera and the camera is relocked before release.
        stopRecord(false);
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // Cleared here so that a photo started before release does not block the next one.
        taking = false;
    }

    /**
     * 打开相机并预览(onResume)
     */
    public void openCamera() {
        // A second call while the camera is open does nothing.
        if (camera != null) return;
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(0, info);
            orientation = info.orientation;
            camera = Camera.open(0);
            camera.setDisplayOrientation(orientation);
            Camera.Parameters parameters = camera.getParameters();
            // 竖屏显示，相机尺寸为横向
            float ratio = getWidth() > 0 ? (float) getHeight() / getWidth()
                    : (float) getResources().getDisplayMetrics().heightPixels / getResources().getDisplayMetrics().widthPixels;
            // ratio is height over width, which for a portrait view matches the camera's landscape
            // width over height. Before layout getWidth is 0, so the screen size is used. For a
            // 1080x2160 screen the ratio is 2.0, so a 1920x960 size would beat 1920x1080.
            Camera.Size size = pickSize(parameters.getSupportedPreviewSizes(), ratio);
            parameters.setPreviewSize(size.width, size.height);
            size = pickSize(parameters.getSupportedPictureSizes(), ratio);
            parameters.setPictureSize(size.width, size.height);
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.setParameters(parameters);
            // Preview starts here only if the surface already exists; otherwise surfaceCreated
            // starts it.
            if (surfaceReady) startPreview();
        } catch (Exception e) {
            // Any failure, such as the camera being in use by another app, releases what was
            // opened and reports one error.
            releaseCamera();
            if (errorListener != null) errorListener.onError();
        }
    }

    /**
     * 比例最接近、长边不超过 MAX_SIZE 的最大尺寸
     */
    private Camera.Size pickSize(List<Camera.Size> sizes, float ratio) {
        // Scans the list once and skips sizes whose longer side exceeds MAX_SIZE. A candidate
        // replaces the best when its ratio error is smaller by more than 0.05, or when its error
        // is within 0.05 of the best's and its area is larger. With ratio 1.78, 1280x720 and then
        // 1920x1080 both have an error of about 0.002, so 1920x1080 wins by area; 1440x1080, with
        // an error of about 0.45, replaces neither. If every size is too large, the first listed
        // size is returned.
        Camera.Size best = null;
        for (Camera.Size s : sizes) {
            if (Math.max(s.width, s.height) > MAX_SIZE) continue;
            float d = Math.abs((float) s.width / s.height - ratio);
            float bd = best == null ? 0 : Math.abs((float) best.width / best.height - ratio);
            if (best == null || d < bd - 0.05f || (d < bd + 0.05f && s.width * s.height > best.width * best.height)) {
                best = s;
            }
        }
        return best != null ? best : sizes.get(0);
    }

    /**
     * Throws if the surface cannot be used; each caller catches it and reports an error.
     */
    private void startPreview() throws Exception {
        camera.setPreviewDisplay(surfaceView.getHolder());
        camera.startPreview();
    }

    private void takePhoto() {
        // Ignored when there is no camera or a picture is still pending.
        if (camera == null || taking) return;
        taking = true;
        try {
            // The JPEG bytes are decoded, rotated by the sensor orientation and passed to the
            // listener. Preview is restarted afterwards because takePicture stops it.
            camera.takePicture(null, null, (data, cam) -> {
                taking = false;
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap == null) {
                    if (errorListener != null) errorListener.onError();
                } else {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(orientation);
                    // createBitmap applies the rotation to a new bitmap; with orientation 90, a
                    // 1920x1080 image becomes 1080x1920.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    if (jCameraListener != null) jCameraListener.captureSuccess(bitmap);
                }
                // The camera may have been released while the picture was being taken.
                if (camera != null) camera.startPreview();
            });
        } catch (RuntimeException e) {
            taking = false;
            if (errorListener != null) errorListener.onError();
        }
    }

    private void startRecord() {
        if (camera == null || taking) return;
        // Recording includes audio, so a missing microphone permission is reported and nothing is
        // set up.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (errorListener != null) errorListener.AudioPermissionError();
            return;
        }
        // saveVideoPath must be set before the first recording; the file name is built from the
        // current time in milliseconds.
        File dir = new File(saveVideoPath);
        dir.mkdirs();
        videoPath = new File(dir, "video_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        try {
            // The camera is unlocked so MediaRecorder can use it; releaseRecorder locks it again.
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // Uses camera 0's 720p profile when it has one, otherwise the lowest quality.
            recorder.setProfile(CamcorderProfile.get(0, CamcorderProfile.hasProfile(0, CamcorderProfile.QUALITY_720P)
                    ? CamcorderProfile.QUALITY_720P : CamcorderProfile.QUALITY_LOW));
            // The hint rotates playback by the same sensor orientation the photo path uses.
            recorder.setOrientationHint(orientation);
            recorder.setMaxDuration(PictureMimeType.VIDEO_TIME);
            // At VIDEO_TIME the recorder reports the limit and the clip is stopped and kept.
            recorder.setOnInfoListener((mr, what, extra) -> {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) stopRecord(true);
            });
            recorder.setOutputFile(videoPath);
            recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            recorder.prepare();
            recorder.start();
            recordStart = SystemClock.uptimeMillis();
            // Redrawing switches the button to its recording look and starts the progress arc, now
            // that recorder is non-null.
            captureButton.invalidate();
        } catch (Exception e) {
            // Any setup failure frees the recorder, relocks the camera, deletes the partial file
            // and reports one error.
            releaseRecorder();
            new File(videoPath).delete();
            if (errorListener != null) errorListener.onError();
        }
    }

    /**
     * 结束录像，keep 为 false 时丢弃
     */
    private void stopRecord(boolean keep) {
        // Returns at once when not recording, so releaseCamera and surfaceDestroyed can call it
        // unconditionally.
        if (recorder == null) return;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // 录制时间过短没有数据
            keep = false;
            // The hint keeps this text until setFeatures is called again.
            tipView.setText("录制时间过短");
        }
        releaseRecorder();
        captureButton.invalidate();
        // A discarded or failed clip is deleted and no listener is called.
        if (!keep) {
            new File(videoPath).delete();
            return;
        }
        Bitmap firstFrame = null;
        // The first frame serves as a preview image; if it cannot be read, the listener still gets
        // the path, with a null frame.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            firstFrame = retriever.getFrameAtTime(0);
            retriever.release();
        } catch (Exception ignored) {
        }
        if (jCameraListener != null) jCameraListener.recordSuccess(videoPath, firstFrame);
    }

    /**
     * Frees the recorder and relocks the camera so preview and photos can use it again; a failure
     * to lock is ignored.
     */
    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            try {
                camera.lock();
            } catch (RuntimeException ignored) {
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Marked ready even when no camera is open, so a later openCamera starts preview itself.
        surfaceReady = true;
        if (camera == null) return;
        try {
            startPreview();
        } catch (Exception e) {
            if (errorListener != null) errorListener.onError();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Recording needs the surface, so it is stopped and discarded here and preview stops; the
        // camera itself stays open until releaseCamera.
        surfaceReady = false;
        stopRecord(false);
        if (camera != null) camera.stopPreview();
    }

    /**
     * 拍摄按钮：轻触拍照，长按录像，录像时显示进度
     */
    private class CaptureButton extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private boolean longPressed;
        /**
         * Runs 500 ms after a press when video is allowed. Setting longPressed keeps the release
         * from also taking a photo.
         */
        private final Runnable longPress = () -> {
            longPressed = true;
            startRecord();
        };

        CaptureButton(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    longPressed = false;
                    // The hold timer is scheduled only when bit 0x2 of features allows video.
                    // Returning true claims the gesture, so the up and cancel events arrive here.
                    if ((features & 0x2) != 0) postDelayed(longPress, 500);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Drops a pending hold timer, so a release within 500 ms never starts a
                    // recording.
                    removeCallbacks(longPress);
                    // A running recording is kept on both release and cancel. A plain tap takes a
                    // photo only on ACTION_UP with bit 0x1 set. If the hold fired but the
                    // recording failed to start, longPressed still blocks the photo.
                    if (recorder != null) {
                        stopRecord(true);
                    } else if (!longPressed && event.getActionMasked() == MotionEvent.ACTION_UP && (features & 0x1) != 0) {
                        takePhoto();
                    }
                    return true;
            }
            return false;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Sizes scale with the smaller half-side r. At rest the outer disc is 0.8r and the
            // inner one 0.6r; while recording the outer grows to r and the inner shrinks to 0.4r.
            float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
            boolean recording = recorder != null;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xCCDDDDDD);
            canvas.drawCircle(cx, cy, recording ? r : r * 0.8f, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, recording ? r * 0.4f : r * 0.6f, paint);
            if (recording) {
                float stroke = dp(4);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(stroke);
                paint.setColor(0xFF2F6FE4);
                // The sweep is the elapsed share of VIDEO_TIME: a quarter of the limit gives 90
                // degrees, drawn from the top and capped at 360.
                float sweep = 360f * (SystemClock.uptimeMillis() - recordStart) / PictureMimeType.VIDEO_TIME;
                canvas.drawArc(cx - r + stroke / 2, cy - r + stroke / 2, cx + r - stroke / 2, cy + r - stroke / 2, -90, Math.min(360, sweep), false, paint);
                // Asks for the next frame while recording, so the arc keeps moving until
                // stopRecord clears recorder and redraws.
                postInvalidateOnAnimation();
            }
        }
    }
}
