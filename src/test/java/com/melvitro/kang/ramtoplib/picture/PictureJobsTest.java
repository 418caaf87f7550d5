/*
 * Drives the order screens' photo grid through its chooser, album, camera and previews under
 * Robolectric, checking cell counts, badges, titles, toasts and the result codes that pass choices
 * back. MediaRows is registered as the "media" provider, so the album reads the rows that file()
 * inserts. file() stamps each row from the increasing clock, so later files sort first. device()
 * gives camera 0 its info and a camcorder profile before each test. defaults() resets the static
 * PictureMimeType settings before and after each test. cell() runs the main looper and lays out a
 * list so its view holders exist before they are read.
 */
package com.melvitro.kang.ramtoplib.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE;
import static android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
import static android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
import static android.provider.MediaStore.MediaColumns.BUCKET_DISPLAY_NAME;
import static android.provider.MediaStore.MediaColumns.DATA;
import static android.provider.MediaStore.MediaColumns.DATE_MODIFIED;
import static android.provider.MediaStore.MediaColumns.DURATION;
import static android.provider.MediaStore.MediaColumns.SIZE;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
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
import androidx.viewpager.widget.ViewPager;

import com.melvitro.kang.goldmedal.AppTestBase;
import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.activity.OrderDetailActivity;
import com.melvitro.kang.goldmedal.activity.OrderDiscussActivity;
import com.melvitro.kang.ramtoplib.image.NineImageView;
import com.melvitro.kang.ramtoplib.image.PhotoView;
import com.melvitro.kang.ramtoplib.image.nineimageview.ImagesPreviewActivity;
import com.melvitro.kang.ramtoplib.picture.entity.LocalMedia;
import com.melvitro.kang.ramtoplib.picture.model.PictureMimeType;
import com.melvitro.kang.ramtoplib.picture.widget.PictureSelectRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * ramtoplib's picture jobs as the order screens reach them: the photo grid, the camera/album chooser, the album, the
 * camera and the previews. The device's media store is a provider on "media" holding inserted rows; ShadowCamera and
 * ShadowMediaRecorder are the camera.
 */
public class PictureJobsTest extends AppTestBase {

    /**
     * Kept so a test can read the rows inserted through the resolver, as the recorded video's row
     * is checked after recording.
     */
    private MediaRows media;
    /**
     * Next DATE_MODIFIED value. JUnit makes a new instance per test, so each test starts at 1000.
     * In chooseFromAlbum a.jpg gets 1000, b.png 1001 and v.mp4 1002, and the newest-first query
     * then shows v, b, a.
     */
    private long clock = 1000;

    @Before
    public void device() {
        // "media" is MediaStore's authority, so the MediaStore content URIs used by file() and by
        // the screens resolve to this provider.
        media = Robolectric.setupContentProvider(MediaRows.class, "media");
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.orientation = 90;
        // Camera 0 is registered with orientation 90 for the camera screen to find.
        ShadowCamera.addCameraInfo(0, info);
        // A QUALITY_LOW profile for camera 0, so a camcorder profile lookup for that camera finds
        // one.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW,
                ShadowCamcorderProfile.createProfile(10, 2, 1, 2, 15, 1000000, 640, 480, 3, 96000, 44100, 1));
    }

    /** The static settings a grid or caller sets, back to the defaults for every test. */
    @Before
    @After
    public void defaults() {
        // These are static, so a test's change would outlive it. choiceLimitAndPreviewChoice sets
        // 2, and modeFiltersTheAlbumAndTheCamera sets modes 1 and 2.
        PictureMimeType.MAX_CHOOSE_NUM = 6;
        PictureMimeType.PICTURE_MODE = 0;
    }

    @Test
    public void chooseFromAlbum() {
        File a = file("DCIM/Camera", "a.jpg", 0), b = file("Pictures/Screenshots", "b.png", 0);
        file("DCIM/Camera", "v.mp4", 65000);
        OrderDiscussActivity discuss = discuss();
        RecyclerView grid = discuss.findViewById(R.id.psr_picture);
        // An empty grid holds only its add tile.
        assertEquals(1, grid.getAdapter().getItemCount());
        PopupWindow chooser = addTile(grid);
        click(chooser.getContentView().findViewById(R.id.tv_two));
        assertFalse(chooser.isShowing());
        // Peeked rather than taken, so the started activity stays queued; the intent is kept to
        // hand the album's result back later.
        Intent request = shadowOf(discuss).peekNextStartedActivityForResult().intent;
        assertEquals(999, shadowOf(discuss).peekNextStartedActivityForResult().requestCode);
        PictureSelectorActivity album = follow(PictureSelectorActivity.class);

        RecyclerView photos = album.findViewById(R.id.recycler_view);
        // The album fills its list after start, so the test waits for the three inserted rows.
        waitFor("the album", () -> photos.getAdapter().getItemCount() == 3);
        // newest first; the video shows its length
        assertEquals("01:05", text(cell(photos, 0), R.id.picture_duration));
        assertEquals(View.GONE, cell(photos, 1).findViewById(R.id.picture_duration).getVisibility());
        // Cell 2 is a.jpg (oldest) and cell 1 is b.png. Choosing a first gives b the number 2.
        click(cell(photos, 2).findViewById(R.id.picture_badge));
        click(cell(photos, 1).findViewById(R.id.picture_badge));
        assertEquals("2", text(cell(photos, 1), R.id.picture_badge));
        assertEquals("完成(2)", text(album, R.id.btn_confirm));

        // the folders: all first, then each bucket
        click(album.findViewById(R.id.toolbar_title));
        PopupWindow folders = shadowOf(app()).getLatestPopupWindow();
        assertTrue(folders.isShowing());
        RecyclerView list = folders.getContentView().findViewById(R.id.recycler_view);
        // The whole-album entry comes first, then one per bucket. Buckets are named by parent
        // folder: Camera holds a.jpg and v.mp4, Screenshots holds b.png.
        String[] names = {"所有照片(3)", "Camera(2)", "Screenshots(1)"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], text(cell(list, i), R.id.picture_folder_name) + text(cell(list, i), R.id.picture_folder_count));
        }
        click(cell(list, 2));
        assertEquals("Screenshots", text(album, R.id.tv_toolbar_title));
        assertEquals(1, photos.getAdapter().getItemCount());
        // Filtering to one bucket keeps b's number from the full list.
        assertEquals("2", text(cell(photos, 0), R.id.picture_badge));

        // a preview of the chosen ones
        click(album.findViewById(R.id.tv_preview));
        PicturePreviewActivity preview = follow(PicturePreviewActivity.class);
        // The preview pages only through the two chosen files.
        assertEquals("1 / 2", text(preview, R.id.tv_title));
        assertEquals(View.GONE, preview.findViewById(R.id.btn_confirm).getVisibility());
        click(preview.findViewById(R.id.img_one));
        assertTrue(preview.isFinishing());

        click(album.findViewById(R.id.btn_confirm));
        // 1000 is the code the album returns its choices with; receiveResult passes them to the
        // discussion screen with the saved request intent.
        assertEquals(1000, shadowOf(album).getResultCode());
        shadowOf(discuss).receiveResult(request, 1000, shadowOf(album).getResultIntent());
        // Two photos plus the add tile.
        assertEquals(3, grid.getAdapter().getItemCount());
        // In choice order (a then b), not the album's newest-first order.
        assertEquals(Arrays.asList(a, b), ((PictureSelectRecyclerView) grid).getFileList());
        // a tap on a chosen photo previews them
        click(cell(grid, 1));
        // b is second in the grid, so its preview opens on page 2.
        assertEquals("2 / 2", text(follow(PicturePreviewActivity.class), R.id.tv_title));

        // earlier choices out of step (one no longer in the album, numbers not 1..n): unchoosing takes the right one
        LocalMedia gone = new LocalMedia(a.getParent() + "/gone.jpg", 0, 1, 1, 1), kept = new LocalMedia(b.getPath(), 0, 1, 1, 1);
        gone.setNum(1);
        gone.setChecked(true);
        kept.setNum(2);
        kept.setChecked(true);
        // gone.jpg has no row in the album, so only kept is matched on load and the count is 1.
        PictureSelectorActivity again = start(PictureSelectorActivity.class, new Intent(app(), PictureSelectorActivity.class)
                .putParcelableArrayListExtra("data", new ArrayList<>(List.of(gone, kept))));
        RecyclerView cells = again.findViewById(R.id.recycler_view);
        waitFor("the album again", () -> cells.getAdapter().getItemCount() == 3);
        assertEquals("完成(1)", text(again, R.id.btn_confirm));
        // Cell 1 is b.png, the file kept points at.
        click(cell(cells, 1).findViewById(R.id.picture_badge));
        assertEquals("完成", text(again, R.id.btn_confirm));
    }

    @Test
    public void takePhotoAndRecordVideo() {
        OrderDiscussActivity discuss = discuss();
        RecyclerView grid = discuss.findViewById(R.id.psr_picture);
        // tv_one on the chooser opens the camera.
        click(addTile(grid).getContentView().findViewById(R.id.tv_one));
        Intent request = shadowOf(discuss).peekNextStartedActivityForResult().intent;
        CameraVideoActivity camera = follow(CameraVideoActivity.class);
        // Child 3 of the camera view holds the tip. In the default mode it names both tap and long
        // press.
        assertEquals("轻触拍照，长按摄像", text(shutter(camera, 3)));
        // A 0 ms press is a tap, which takes a photo and returns at once.
        press(shutter(camera, 1), 0);
        assertEquals(1001, shadowOf(camera).getResultCode());
        assertTrue(camera.isFinishing());
        LocalMedia photo = shadowOf(camera).getResultIntent().getParcelableExtra("data");
        assertEquals(1, photo.getMimeType());
        // The photo was written to a file with content.
        assertTrue(new File(photo.getPath()).length() > 0);
        shadowOf(discuss).receiveResult(request, 1001, shadowOf(camera).getResultIntent());
        // One photo plus the add tile.
        assertEquals(2, grid.getAdapter().getItemCount());

        // a long press records a video, which goes into the media store
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        camera = start(CameraVideoActivity.class);
        // A 1000 ms press is held long enough to record.
        press(shutter(camera, 1), 1000);
        assertEquals(1001, shadowOf(camera).getResultCode());
        LocalMedia video = shadowOf(camera).getResultIntent().getParcelableExtra("data");
        assertEquals(2, video.getMimeType());
        // insert() puts each new row at index 0, so rows.get(0) is the video just registered.
        assertEquals(video.getPath(), media.rows.get(0).getAsString(DATA));
    }

    @Test
    public void previewOrderImagesAndVideos() {
        File photo = file("DCIM/Camera", "p.jpg", 0), clip = file("DCIM/Camera", "c.mp4", 3000);
        // the upload sends the video as it is, since it cannot be read as a picture
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        logIn(VERIFIED, PASSWORD);
        // as the order list opens an order, then a message with a photo and a video is left on it
        OrderDetailActivity detail = start(OrderDetailActivity.class,
                new Intent(app(), OrderDetailActivity.class).putExtra("id", "1011").putExtra("type", "5"));
        // The order detail fills its views after a load, so the test waits for the message button.
        waitFor("the order", () -> detail.findViewById(R.id.btn_discuss) != null);
        click(detail.findViewById(R.id.btn_discuss));
        OrderDiscussActivity discuss = follow(OrderDiscussActivity.class);
        ArrayList<LocalMedia> chosen = new ArrayList<>(Arrays.asList(new LocalMedia(photo.getPath(), 0, 1, 0, 0),
                new LocalMedia(clip.getPath(), 3000, 2, 0, 0)));
        // Hands the chosen photo and video straight to the screen with the album's request and
        // result codes, skipping the album.
        shadowOf(discuss).callOnActivityResult(999, 1000, new Intent().putParcelableArrayListExtra("data", chosen));
        type(discuss, R.id.et_content, "现场照片");
        click(discuss, R.id.btn_finish);
        confirm();
        waitFor("the message", () -> discuss.isFinishing());
        // A one-element array lets the wait's lambda keep the view it found.
        NineImageView[] nine = new NineImageView[1];
        // The new message's pictures appear only after the detail reloads, so the test waits for
        // both children.
        waitFor("its pictures", () -> (nine[0] = find(detail.findViewById(R.id.order_detail_discuss), NineImageView.class)) != null
                && nine[0].getChildCount() == 2);
        // The second child is the video, so the preview opens on page 2.
        click(nine[0].getChildAt(1));
        ImagesPreviewActivity preview = follow(ImagesPreviewActivity.class);
        assertEquals("2 / 2", text(preview, R.id.tv_tip));
        // one page plays the video through the player, the other loads the photo with a progress ring
        ViewPager pager = preview.findViewById(R.id.viewPager);
        assertNotNull(page(pager, R.id.video_player));
        View photoPage = page(pager, R.id.photoView);
        // The ring hides once the photo has loaded.
        waitFor("the photo", () -> photoPage.findViewById(R.id.progressView).getVisibility() == View.GONE);
        pager.setCurrentItem(0);
        // Running the looper lets the page change reach the tip before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 / 2", text(preview, R.id.tv_tip));
        preview.onBackPressed();
        // Back starts an exit animation; running past its length lets the finish that follows it
        // happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ImagesPreviewActivity.ANIM_DURATION + 100));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void chooserDialog() {
        OrderDiscussActivity discuss = discuss();
        // a grid that shows its chooser as a dialog
        PictureSelectRecyclerView grid = new PictureSelectRecyclerView(discuss,
                Robolectric.buildAttributeSet().addAttribute(R.attr.show_mode, "0").build());
        ((ViewGroup) discuss.findViewById(R.id.psr_picture).getParent()).addView(grid);
        click(cell(grid, 0).findViewById(R.id.picture_add));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.tv_one));
        assertFalse(dialog.isShowing());
        // Taken rather than peeked: only the started intent and request code are checked here.
        ShadowActivity.IntentForResult shoot = shadowOf(discuss).getNextStartedActivityForResult();
        assertEquals(CameraVideoActivity.class.getName(), shoot.intent.getComponent().getClassName());
        assertEquals(999, shoot.requestCode);
    }

    @Test
    public void singleImagePreview() {
        File photo = file("DCIM/Camera", "p.jpg", 0);
        // The preview is given a local file's path to show.
        PictureSinglePreviewActivity single = start(PictureSinglePreviewActivity.class,
                new Intent(app(), PictureSinglePreviewActivity.class).putExtra(PictureSinglePreviewActivity.DOWN_LOAD_PATH, photo.getPath()));
        View photoView = single.findViewById(R.id.photoView);
        assertNotNull(((PhotoView) photoView).getDrawable());
        press(photoView, 0);
        // The looper is run 500 ms on, so anything the tap posts with a delay runs before the
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(single.isFinishing());
    }

    @Test
    public void choiceLimitAndPreviewChoice() {
        // Newest first, the album shows c, b, a as cells 0, 1, 2.
        File a = file("DCIM/Camera", "a.jpg", 0), b = file("DCIM/Camera", "b.jpg", 0), c = file("DCIM/Camera", "c.jpg", 0);
        OrderDiscussActivity discuss = discuss();
        PictureSelectRecyclerView grid = discuss.findViewById(R.id.psr_picture);
        // Set before the chooser opens the album, which then allows two choices.
        PictureMimeType.MAX_CHOOSE_NUM = 2;
        click(addTile(grid).getContentView().findViewById(R.id.tv_two));
        Intent request = shadowOf(discuss).peekNextStartedActivityForResult().intent;
        PictureSelectorActivity album = follow(PictureSelectorActivity.class);
        RecyclerView photos = album.findViewById(R.id.recycler_view);
        waitFor("the album", () -> photos.getAdapter().getItemCount() == 3);
        click(cell(photos, 0).findViewById(R.id.picture_badge));
        click(cell(photos, 1).findViewById(R.id.picture_badge));
        // With c and b chosen, a third is refused: a toast appears and no number is shown.
        click(cell(photos, 2).findViewById(R.id.picture_badge));
        assertEquals("最多只能选择2个", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(cell(photos, 2), R.id.picture_badge));
        // unchoosing the first renumbers the second
        click(cell(photos, 0).findViewById(R.id.picture_badge));
        // Unchoosing c (number 1) moves b from 2 down to 1.
        assertEquals("1", text(cell(photos, 1), R.id.picture_badge));
        // a's row stays in the album, but its file is gone, so choosing it gives the damaged-image
        // toast.
        assertTrue(a.delete());
        click(cell(photos, 2).findViewById(R.id.picture_badge));
        assertEquals("图片已损坏，无法使用", ShadowToast.getTextOfLatestToast());

        // a tap on a photo pages through all of them, where it can be chosen and confirmed
        click(cell(photos, 0));
        ShadowActivity.IntentForResult toPreview = shadowOf(album).peekNextStartedActivityForResult();
        PicturePreviewActivity preview = follow(PicturePreviewActivity.class);
        assertEquals("1 / 3", text(preview, R.id.tv_title));
        // c is not chosen yet, so it has no number; choosing it gives 2, because b holds 1.
        assertEquals("", text(preview, R.id.tv_check));
        click(preview.findViewById(R.id.ll_check));
        assertEquals("2", text(preview, R.id.tv_check));
        assertEquals("完成(2)", text(preview, R.id.btn_confirm));
        click(preview.findViewById(R.id.btn_confirm));
        // The preview returns 3 to the album, which passes the choices on with 1000 and finishes.
        assertEquals(3, shadowOf(preview).getResultCode());
        shadowOf(album).receiveResult(toPreview.intent, 3, shadowOf(preview).getResultIntent());
        assertEquals(1000, shadowOf(album).getResultCode());
        assertTrue(album.isFinishing());
        shadowOf(discuss).receiveResult(request, 1000, shadowOf(album).getResultIntent());
        // at the limit the add tile goes; removing a photo brings it back
        assertEquals(Arrays.asList(b, c), grid.getFileList());
        // At the limit of 2, the grid shows the two photos and no add tile.
        assertEquals(2, grid.getAdapter().getItemCount());
        click(cell(grid, 0).findViewById(R.id.picture_badge));
        assertEquals(Arrays.asList(c), grid.getFileList());
        // c plus the add tile again.
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    @Test
    public void modeFiltersTheAlbumAndTheCamera() {
        file("DCIM/Camera", "a.jpg", 0);
        file("DCIM/Camera", "v.mp4", 2000);
        // Mode 1 keeps only photos in the album and only photos at the camera.
        PictureMimeType.PICTURE_MODE = 1;
        PictureSelectorActivity album = start(PictureSelectorActivity.class);
        RecyclerView photos = album.findViewById(R.id.recycler_view);
        waitFor("the photos", () -> photos.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, cell(photos, 0).findViewById(R.id.picture_duration).getVisibility());
        // The tip names only the tap.
        assertEquals("轻触拍照", text(shutter(start(CameraVideoActivity.class), 3)));

        PictureMimeType.PICTURE_MODE = 2;
        album = start(PictureSelectorActivity.class);
        RecyclerView videos = album.findViewById(R.id.recycler_view);
        waitFor("the videos", () -> videos.getAdapter().getItemCount() == 1);
        // 2000 ms is 2 seconds.
        assertEquals("00:02", text(cell(videos, 0), R.id.picture_duration));
        CameraVideoActivity camera = start(CameraVideoActivity.class);
        assertEquals("长按摄像", text(shutter(camera, 3)));
        press(shutter(camera, 1), 0);
        // In video mode a tap takes no photo, so the camera stays open.
        assertFalse(camera.isFinishing());
        // no microphone: no recording
        press(shutter(camera, 1), 1000);
        // RECORD_AUDIO is not granted in this test.
        assertEquals("没有录音权限", ShadowToast.getTextOfLatestToast());
        assertFalse(camera.isFinishing());
    }

    // ---- the screens ----

    private OrderDiscussActivity discuss() {
        // as OrderDetailActivity's message button opens it
        Intent intent = new Intent(app(), OrderDiscussActivity.class).putExtra("orderId", "1011").putExtra("orderType", "5");
        // The same extras as the order detail's message button passes.
        return start(OrderDiscussActivity.class, intent);
    }

    /** Taps the grid's add tile and returns the chooser it shows. */
    private static PopupWindow addTile(RecyclerView grid) {
        // The add tile is the grid's last cell.
        click(cell(grid, grid.getAdapter().getItemCount() - 1).findViewById(R.id.picture_add));
        PopupWindow chooser = shadowOf(app()).getLatestPopupWindow();
        assertTrue(chooser.isShowing());
        return chooser;
    }

    /** The camera's shutter (1) or its tip (3). */
    private static View shutter(Activity camera, int child) {
        // Index 1 is the shutter and index 3 the tip, as the tests read them.
        return ((ViewGroup) camera.findViewById(R.id.camera_view)).getChildAt(child);
    }

    /** Presses the view for the given time. */
    private static void press(View view, long millis) {
        // Both events share this down time. The up's event time is later by the hold.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Running the looper for the hold lets any long-press timer fire between down and up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, 10, 10, 0));
        // Runs whatever the up posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View cell(RecyclerView list, int position) {
        // Lets pending adapter changes apply first.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        // Layout at a fixed 1080 by 1600 makes the list bind holders; a position not laid out in
        // that area has no holder.
        list.layout(0, 0, 1080, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The preview page that shows the given view. */
    private static View page(ViewGroup pager, int id) {
        // Gives the first page whose view with this id is visible, or null if none is.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(id).getVisibility() == View.VISIBLE) return pager.getChildAt(i);
        }
        return null;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** A file on the device, registered in its media store; a duration makes it a video. */
    private File file(String dir, String name, long duration) {
        File file = new File(Environment.getExternalStorageDirectory(), dir + "/" + name);
        try {
            file.getParentFile().mkdirs();
            // Three bytes make SIZE above 0, which the provider's query requires.
            Files.write(file.toPath(), new byte[]{1, 2, 3});
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        ContentValues values = new ContentValues();
        values.put(DATA, file.getPath());
        values.put(SIZE, file.length());
        // Each call takes the next timestamp, so later files are newer.
        values.put(DATE_MODIFIED, clock++);
        values.put(DURATION, duration);
        // A positive duration sends the row to the video table, which insert() reads from the URI
        // path.
        app().getContentResolver().insert(duration > 0 ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /**
     * The device's media store: rows inserted through the ContentResolver (the type by the table, the bucket by the
     * folder); a query gives the rows whose type is among the arguments and whose size is above 0, newest first.
     */
    public static class MediaRows extends MediaStoreProvider {
        /**
         * Newest insert first.
         */
        final List<ContentValues> rows = new ArrayList<>();

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            ContentValues row = new ContentValues(values);
            // The table in the URI sets the media type. The query later compares its string form
            // with the selection arguments.
            row.put(MEDIA_TYPE, uri.getPath().contains("/video/") ? MEDIA_TYPE_VIDEO : MEDIA_TYPE_IMAGE);
            // The bucket is the parent folder's name, e.g. "Camera" for DCIM/Camera/a.jpg.
            row.put(BUCKET_DISPLAY_NAME, new File(row.getAsString(DATA)).getParentFile().getName());
            rows.add(0, row);
            // The id is the row count after the insert: 1 for the first file, 2 for the second.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Drops empty files and rows whose media type is not among the arguments, then sorts
            // by the negated DATE_MODIFIED, so the largest value comes first.
            rows.stream().filter(r -> r.getAsLong(SIZE) > 0 && Arrays.asList(args).contains(r.getAsString(MEDIA_TYPE)))
                    .sorted(Comparator.comparing(r -> -r.getAsLong(DATE_MODIFIED)))
                    .forEach(r -> cursor.addRow(Arrays.stream(projection).map(r::get).toArray()));
            return cursor;
        }
    }
}
