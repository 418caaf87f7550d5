/*
 * Named group of local media; the loader appends to its list directly through getImages.
 */
package com.melvitro.kang.ramtoplib.picture.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地图片文件夹，封面为第一张图片
 */
public class LocalMediaFolder {
    private String name;
    private List<LocalMedia> images = new ArrayList<>();

    public LocalMediaFolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<LocalMedia> getImages() {
        return images;
    }
}
