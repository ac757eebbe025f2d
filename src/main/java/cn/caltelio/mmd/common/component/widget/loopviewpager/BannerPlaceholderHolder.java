package cn.caltelio.mmd.common.component.widget.loopviewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.caltelio.antifraud.ItemViewHolder;
import cn.caltelio.mmd.common.GlideUtil;

/**
 * One page of a picture banner: an ImageView that loads the page's url, showing the placeholder
 * while it loads or when it fails.
 */
public class BannerPlaceholderHolder implements ItemViewHolder<String> {
    private final int placeholderResId;
    private ImageView imageView;

    public BannerPlaceholderHolder(int placeholderResId) {
        this.placeholderResId = placeholderResId;
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void bindView(Context context, int position, String data, String extraInfo) {
        GlideUtil.with(context).load(data).placeholder(placeholderResId).error(placeholderResId).into(imageView);
    }
}
