/*
 * Serves ready-made ImageViews to a ViewPager by position. Each view is added to the container
 * when the pager asks for that page and removed when the pager drops it, so the same view can be
 * added again later. The adapter never inflates or recycles views itself.
 */
package com.galvedex.welcometokorea.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Pages over ready-made image views, keyed by page position.
 */
public class ImageSliderAdapter extends PagerAdapter {

    private final SparseArray<ImageView> mImages;

    public ImageSliderAdapter(Context context, SparseArray<ImageView> images) {
        mImages = images;
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Positions must be keys of the array, from 0 to getCount() minus one. SparseArray.get
        // returns null for a key it does not hold.
        ImageView image = mImages.get(position);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page object, so an identity check matches
        // a view to its page.
        return view == object;
    }
}
