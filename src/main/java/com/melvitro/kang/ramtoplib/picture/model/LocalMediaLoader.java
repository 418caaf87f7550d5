/*
 * Queries MediaStore files on a background thread and groups them into folders. query builds an
 * "all" folder plus one folder per bucket name, and both share the same LocalMedia objects.
 * loadAllMedia hands the result to the listener on the UI thread. Items are ordered by last
 * modification, newest first.
 */
package com.melvitro.kang.ramtoplib.picture.model;

import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.melvitro.kang.ramtoplib.picture.entity.LocalMedia;
import com.melvitro.kang.ramtoplib.picture.entity.LocalMediaFolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 按 PictureMimeType.PICTURE_MODE 读取本地图片/视频，按文件夹分组。
 * 第0个文件夹为全部，结果在主线程回调
 */
public class LocalMediaLoader {
    /**
     * Column order matters: query reads these columns by index 0 to 5.
     */
    private static final String[] PROJECTION = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.MediaColumns.DURATION, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT};

    public void loadAllMedia(FragmentActivity activity, LocalMediaLoadListener listener) {
        new Thread(() -> {
            List<LocalMediaFolder> folders = query(activity);
            activity.runOnUiThread(() -> listener.loadComplete(folders));
        }).start();
    }

    private List<LocalMediaFolder> query(FragmentActivity activity) {
        String image = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        String video = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        // The selection has two MEDIA_TYPE placeholders. Mode 1 or 2 fills both with the same
        // type, and any other mode, such as 0, accepts both images and videos.
        String[] args = PictureMimeType.PICTURE_MODE == 1 ? new String[]{image, image}
                : PictureMimeType.PICTURE_MODE == 2 ? new String[]{video, video} : new String[]{image, video};
        List<LocalMediaFolder> folders = new ArrayList<>();
        // Insertion order keeps buckets in the order in which their newest item appears.
        Map<String, LocalMediaFolder> buckets = new LinkedHashMap<>();
        LocalMediaFolder all = new LocalMediaFolder(PictureMimeType.PICTURE_MODE == 2 ? "所有视频" : "所有照片");
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Files.getContentUri("external"), PROJECTION,
                "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?) AND "
                        + MediaStore.MediaColumns.SIZE + ">0", args, MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            // A null cursor skips the loop and yields an empty result.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (TextUtils.isEmpty(path)) continue;
                // Any media type other than video is stored as 1.
                int mimeType = cursor.getInt(2) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO ? 2 : 1;
                LocalMedia media = new LocalMedia(path, cursor.getLong(3), mimeType, cursor.getInt(4), cursor.getInt(5));
                String name = cursor.getString(1);
                // A null bucket name is a valid key here, so such files form one folder whose name
                // is null.
                LocalMediaFolder folder = buckets.get(name);
                if (folder == null) {
                    folder = new LocalMediaFolder(name);
                    buckets.put(name, folder);
                }
                folder.getImages().add(media);
                all.getImages().add(media);
            }
        }
        // With no rows the result is an empty list rather than one holding an empty "all" folder;
        // otherwise "all" is at index 0.
        if (!all.getImages().isEmpty()) {
            folders.add(all);
            folders.addAll(buckets.values());
        }
        return folders;
    }

    public interface LocalMediaLoadListener {
        void loadComplete(List<LocalMediaFolder> folders);
    }
}
