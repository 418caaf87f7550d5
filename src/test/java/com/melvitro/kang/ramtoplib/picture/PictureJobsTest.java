package com.melvitro.kang.ramtoplib.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvitro.kang.goldmedal.AppTestBase;
import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.activity.OrderDiscussActivity;
import com.melvitro.kang.ramtoplib.camera.JCameraView;
import com.melvitro.kang.ramtoplib.picture.entity.LocalMedia;
import com.melvitro.kang.ramtoplib.picture.model.PictureMimeType;
import com.melvitro.kang.ramtoplib.picture.widget.PictureSelectRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ramtoplib's picture jobs as the order screens reach them: the photo grid, the camera/album chooser, the album, the
 * camera and the previews. The device's media store is a provider on "media" holding inserted rows; ShadowCamera and
 * ShadowMediaRecorder are the camera.
 */
public class PictureJobsTest extends AppTestBase {

    private MediaRows media;
    private long clock = 1000;

    @Before
    public void device() {
        media = Robolectric.setupContentProvider(MediaRows.class, "media");
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW,
                ShadowCamcorderProfile.createProfile(10, 2, 1, 2, 15, 1000000, 640, 480, 3, 96000, 44100, 1));
        // static settings that a grid or caller set; each test starts from the defaults
        PictureMimeType.MAX_CHOOSE_NUM = 6;
        PictureMimeType.PICTURE_MODE = 0;
    }

    @Test
    public void chooseFromAlbum() {
        File a = file("DCIM/Camera", "a.jpg", 0), b = file("Pictures/Screenshots", "b.png", 0);
        file("DCIM/Camera", "v.mp4", 65000);
        OrderDiscussActivity discuss = discuss();
        RecyclerView grid = discuss.findViewById(R.id.psr_picture);
        assertEquals(1, grid.getAdapter().getItemCount());
        PopupWindow chooser = addTile(grid);
        tap(chooser.getContentView().findViewById(R.id.tv_two));
        assertFalse(chooser.isShowing());
        Intent request = shadowOf(discuss).peekNextStartedActivityForResult().intent;
        assertEquals(999, shadowOf(discuss).peekNextStartedActivityForResult().requestCode);
        PictureSelectorActivity album = follow(PictureSelectorActivity.class);

        RecyclerView photos = album.findViewById(R.id.recycler_view);
        waitFor("the album", () -> photos.getAdapter().getItemCount() == 3);
        // newest first; the video shows its length
        assertEquals("01:05", text(cell(photos, 0), R.id.picture_duration));
        assertEquals(View.GONE, cell(photos, 1).findViewById(R.id.picture_duration).getVisibility());
        tap(cell(photos, 2).findViewById(R.id.picture_badge));
        tap(cell(photos, 1).findViewById(R.id.picture_badge));
        assertEquals("2", text(cell(photos, 1), R.id.picture_badge));
        assertEquals("完成(2)", text(album, R.id.btn_confirm));

        // the folders: all first, then each bucket
        tap(album.findViewById(R.id.toolbar_title));
        PopupWindow folders = shadowOf(app()).getLatestPopupWindow();
        assertTrue(folders.isShowing());
        RecyclerView list = folders.getContentView().findViewById(R.id.recycler_view);
        assertEquals("所有照片(3)", text(cell(list, 0), R.id.picture_folder_name) + text(cell(list, 0), R.id.picture_folder_count));
        assertEquals("Camera(2)", text(cell(list, 1), R.id.picture_folder_name) + text(cell(list, 1), R.id.picture_folder_count));
        assertEquals("Screenshots(1)", text(cell(list, 2), R.id.picture_folder_name) + text(cell(list, 2), R.id.picture_folder_count));
        tap(cell(list, 2));
        assertEquals("Screenshots", text(album, R.id.tv_toolbar_title));
        assertEquals(1, photos.getAdapter().getItemCount());
        assertEquals("1", text(cell(photos, 0), R.id.picture_badge));

        // a preview of the chosen ones
        tap(album.findViewById(R.id.tv_preview));
        PicturePreviewActivity preview = follow(PicturePreviewActivity.class);
        assertEquals("1 / 2", text(preview, R.id.tv_title));
        assertEquals(View.GONE, preview.findViewById(R.id.btn_confirm).getVisibility());
        tap(preview.findViewById(R.id.img_one));
        assertTrue(preview.isFinishing());

        tap(album.findViewById(R.id.btn_confirm));
        assertEquals(1000, shadowOf(album).getResultCode());
        Intent result = shadowOf(album).getResultIntent();
        List<LocalMedia> chosen = result.getParcelableArrayListExtra("data");
        assertEquals(Arrays.asList(b.getPath(), a.getPath()), paths(chosen));
        shadowOf(discuss).receiveResult(request, 1000, result);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(Arrays.asList(b, a), ((PictureSelectRecyclerView) grid).getFileList());
    }

    @Test
    public void takePhotoAndRecordVideo() {
        OrderDiscussActivity discuss = discuss();
        RecyclerView grid = discuss.findViewById(R.id.psr_picture);
        tap(addTile(grid).getContentView().findViewById(R.id.tv_one));
        Intent request = shadowOf(discuss).peekNextStartedActivityForResult().intent;
        CameraVideoActivity camera = follow(CameraVideoActivity.class);
        JCameraView view = camera.findViewById(R.id.camera_view);
        assertEquals("轻触拍照，长按摄像", text(view.getChildAt(3)));
        press(view.getChildAt(1), 0);
        assertEquals(1001, shadowOf(camera).getResultCode());
        assertTrue(camera.isFinishing());
        LocalMedia photo = shadowOf(camera).getResultIntent().getParcelableExtra("data");
        assertEquals(1, photo.getMimeType());
        assertTrue(new File(photo.getPath()).length() > 0);
        shadowOf(discuss).receiveResult(request, 1001, shadowOf(camera).getResultIntent());
        assertEquals(2, grid.getAdapter().getItemCount());

        // a long press records a video, which goes into the media store
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        camera = start(CameraVideoActivity.class);
        press(((ViewGroup) camera.findViewById(R.id.camera_view)).getChildAt(1), 1000);
        assertEquals(1001, shadowOf(camera).getResultCode());
        LocalMedia video = shadowOf(camera).getResultIntent().getParcelableExtra("data");
        assertEquals(2, video.getMimeType());
        assertEquals(video.getPath(), media.rows.get(0).getAsString(MediaStore.MediaColumns.DATA));
    }

    // ---- the screens ----

    private OrderDiscussActivity discuss() {
        // as OrderDetailActivity's message button opens it
        Intent intent = new Intent(app(), OrderDiscussActivity.class).putExtra("orderId", "1011").putExtra("orderType", "5");
        return start(OrderDiscussActivity.class, intent);
    }

    /** Taps the grid's add tile and returns the chooser it shows. */
    private static PopupWindow addTile(RecyclerView grid) {
        tap(cell(grid, grid.getAdapter().getItemCount() - 1).findViewById(R.id.picture_add));
        PopupWindow chooser = shadowOf(app()).getLatestPopupWindow();
        assertTrue(chooser.isShowing());
        return chooser;
    }

    private static void tap(View view) {
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the view for the given time. */
    private static void press(View view, long millis) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View cell(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    private static String text(android.app.Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static List<String> paths(List<LocalMedia> list) {
        List<String> paths = new ArrayList<>();
        for (LocalMedia m : list) paths.add(m.getPath());
        return paths;
    }

    /** A file on the device, registered in its media store; a duration makes it a video. */
    private File file(String dir, String name, long duration) {
        File file = new File(Environment.getExternalStorageDirectory(), dir + "/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, clock++);
        values.put(MediaStore.MediaColumns.DURATION, duration);
        app().getContentResolver().insert(duration > 0 ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /**
     * The device's media store: rows inserted through the ContentResolver; a query gives the rows whose media type is
     * among the selection's arguments and whose size is above 0, newest first, as MediaStore answers the loader.
     */
    public static class MediaRows extends ContentProvider {
        final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            ContentValues row = new ContentValues(values);
            String path = row.getAsString(MediaStore.MediaColumns.DATA);
            row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, uri.getPath().contains("/video/")
                    ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO : MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
            row.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, new File(path).getParentFile().getName());
            rows.add(0, row);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            List<ContentValues> sorted = new ArrayList<>(rows);
            sorted.sort((x, y) -> Long.compare(y.getAsLong(MediaStore.MediaColumns.DATE_MODIFIED),
                    x.getAsLong(MediaStore.MediaColumns.DATE_MODIFIED)));
            for (ContentValues row : sorted) {
                Long size = row.getAsLong(MediaStore.MediaColumns.SIZE);
                if (size == null || size <= 0 || !Arrays.asList(args).contains(row.getAsString(MediaStore.Files.FileColumns.MEDIA_TYPE))) {
                    continue;
                }
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
