/*
 * Backs a ViewPager with full-size welcome images, one ImageView per drawable, all built once in
 * the constructor and reused. instantiateItem adds the prebuilt view for a position to the
 * container and returns that same view as the page key, destroyItem removes it, and
 * isViewFromObject compares by identity, so each page's key and view are one object.
 */
package cn.caltelio.mmd.component.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.caltelio.antifraud.R;

public class WelcomePagerAdapter extends PagerAdapter {

    private ImageView[] imageViews;
    private Context mContext;
    private int[] imageResIds = new int[]{
            R.drawable.welcome_page_1,
            R.drawable.welcome_page_2,
            R.drawable.welcome_page_3,
            R.drawable.welcome_page_4
    };

    public WelcomePagerAdapter(Context context) {
        mContext = context;
        // The array is sized from the drawable list, so adding a drawable adds a page with no
        // other change.
        imageViews = new ImageView[imageResIds.length];
        for (int i = 0; i < imageResIds.length; i++) {
            imageViews[i] = createImageView(imageResIds[i]);
        }
    }

    private ImageView createImageView(int imageResId) {
        ImageView imageView = new ImageView(mContext);
        // Set as a background, so the image is stretched to the view's bounds rather than keeping
        // its aspect.
        imageView.setBackgroundResource(imageResId);
        ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
        layoutParams.width = ViewPager.LayoutParams.FILL_PARENT;
        layoutParams.height = ViewPager.LayoutParams.FILL_PARENT;
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view stays cached in the array, so instantiateItem can add it again later; it must
        // be removed first, since addView throws for a view that already has a parent.
        container.removeView(imageViews[position]);
    }

    @Override
    public int getCount() {
        return imageViews.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = imageViews[position];
        container.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
