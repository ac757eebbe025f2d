/*
 * Binds the single banner image view of a ScrollBannerAdapter.ViewHolder, throwing if banner_img
 * is missing or not an ImageView. unbind clears that field once, and a second call throws.
 */
package cn.caltelio.mmd.common.configcomponent.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.common.R;

public class ScrollBannerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ScrollBannerAdapter.ViewHolder target;

    public ScrollBannerAdapter$ViewHolder_ViewBinding(ScrollBannerAdapter.ViewHolder target, View source) {
        this.target = target;

        target.bannerImg = Utils.findRequiredViewAsType(source, R.id.banner_img, "field 'bannerImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        ScrollBannerAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bannerImg = null;
    }
}
