package com.melvitro.kang.ramtoplib.image.nineimageview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.melvitro.kang.ramtoplib.image.NineImageView;

import java.io.Serializable;
import java.util.List;

public class NineImageViewAdapter implements Serializable {

    private List<ImageAttr> imageAttrs;

    public NineImageViewAdapter(List<ImageAttr> imgs) {
        imageAttrs = imgs;
    }

    /**
     * 生成NineImageView中使用的ImageView，可重写
     *
     * @param ctx 上下文
     */
    public ImageView generateImageView(Context ctx) {
        ImageView imageView = new ImageViewWrapper(ctx);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public List<ImageAttr> getImageAttrs() {
        return imageAttrs;
    }

    /**
     * 点击每一个图像时执行该方法
     *
     * @param ctx         上下文
     * @param nineImageView 九宫格控件
     * @param index       点击位置
     * @param attrs       图像属性，记录每个子控件的位置和宽高
     */
    public void onImageItemClick(Context ctx, NineImageView nineImageView, int index, List<ImageAttr> attrs) {
        // Records each child's window position and size into its attr. The preview uses these
        // values as the start and end of its animations.
        for (int i = 0; i < attrs.size(); i++) {
            ImageAttr attr = attrs.get(i);

            View view = nineImageView.getChildAt(i);
            // Items past the grid's max size take the bounds of the last shown child, so they
            // animate from that cell.
            if (i >= nineImageView.getMaxSize()) {
                view = nineImageView.getChildAt(nineImageView.getMaxSize() - 1);
            }
            attr.width = view.getWidth();
            attr.height = view.getHeight();

            int[] location = new int[2];
            view.getLocationInWindow(location);
            attr.left = location[0];
            attr.top = location[1];
        }

        Intent intent = new Intent(ctx, ImagesPreviewActivity.class);
        Bundle bundle = new Bundle();
        // The cast throws at runtime unless the passed list implementation is Serializable.
        bundle.putSerializable(ImagesPreviewActivity.IMAGE_ATTR, (Serializable) attrs);
        bundle.putInt(ImagesPreviewActivity.CUR_POSITION, index);
        intent.putExtras(bundle);
        ctx.startActivity(intent);
        // ctx must be an AppCompatActivity. The transition is disabled so the preview's own enter
        // animation is the only one shown.
        AppCompatActivity activity = (AppCompatActivity) ctx;
        activity.overridePendingTransition(0, 0);
    }

}
