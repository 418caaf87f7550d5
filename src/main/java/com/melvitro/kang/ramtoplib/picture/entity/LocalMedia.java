/*
 * Parcelable record for one local media item. Path, duration, type and size come from the loader;
 * the checked flag, selection order and list position are set by the selection screens. Instances
 * travel between screens in Intent extras, so every field is written to and read back from the
 * Parcel.
 */
package com.melvitro.kang.ramtoplib.picture.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 本地图片/视频
 * mimeType: 1 图片 2 视频; num 为选中顺序(从1开始); position 为在选择列表中的位置
 */
public class LocalMedia implements Parcelable {
    private String path;
    private long duration;
    private int mimeType;
    private int width;
    private int height;
    /**
     * checked, num and position stay false and 0 until the selection screens set them.
     */
    private boolean checked;
    private int num;
    private int position;

    public LocalMedia(String path, long duration, int mimeType, int width, int height) {
        this.path = path;
        this.duration = duration;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other shifts every later value.
     */
    protected LocalMedia(Parcel in) {
        this(in.readString(), in.readLong(), in.readInt(), in.readInt(), in.readInt());
        // The boolean travels as a byte, with any nonzero value meaning checked.
        checked = in.readByte() != 0;
        num = in.readInt();
        position = in.readInt();
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    public int getMimeType() {
        return mimeType;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeLong(duration);
        dest.writeInt(mimeType);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeInt(num);
        dest.writeInt(position);
    }

    /**
     * Required by Parcelable so that getParcelableExtra and getParcelableArrayListExtra can
     * rebuild instances.
     */
    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
