package com.melvitro.kang.ramtoplib.image.transformation;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * 裁剪为圆形
 */
public class CircleTransformation extends CircleCrop {
}
