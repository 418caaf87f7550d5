package com.melvitro.kang.ramtoplib.image.nineimageview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ImagesPreviewAdapter extends PagerAdapter {

    private List<ImagePreView> imagePreViews;

    public ImagesPreviewAdapter(List<ImagePreView> views) {
        imagePreViews = views;
    }

    @Override
    public int getCount() {
        return imagePreViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Each page view is returned as its own key, so a match means the same instance.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(imagePreViews.get(position));
        return imagePreViews.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, Object object) {
        // Pages are only detached here. The list keeps every page alive and reuses it when the
        // same position is shown again.
        container.removeView(imagePreViews.get(position));
    }
}
