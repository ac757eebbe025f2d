/*
 * Connects the single bannerImg view of an image row by id, failing if it is absent or not an
 * ImageView, and nulls it on unbind. A second unbind throws.
 */
package cn.caltelio.mmd.pincard.component.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.pincard.R;

public class BrandDetailImgAdapter$ViewHolder_ViewBinding implements Unbinder {
    private BrandDetailImgAdapter.ViewHolder mTarget;

    public BrandDetailImgAdapter$ViewHolder_ViewBinding(BrandDetailImgAdapter.ViewHolder target, View source) {
        this.mTarget = target;

        target.bannerImg = Utils.findRequiredViewAsType(source, R.id.banner_img, "field 'bannerImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        BrandDetailImgAdapter.ViewHolder target = this.mTarget;
        // A null mTarget marks bindings that were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.mTarget = null;
            target.bannerImg = null;
        }
    }
}
