/*
 * Connects an AddPicAdapter.AddPicViewHolder to the views of its item layout. The constructor
 * looks up the picture and delete ImageViews by id and stores them in the holder, and unbind
 * clears both fields again.
 */
package cn.caltelio.mmd.mall.component.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.mall.R;

public class AddPicAdapter$AddPicViewHolder_ViewBinding implements Unbinder {
    private AddPicAdapter.AddPicViewHolder target;

    public AddPicAdapter$AddPicViewHolder_ViewBinding(AddPicAdapter.AddPicViewHolder target, View source) {
        this.target = target;

        target.targetImg = Utils.findRequiredViewAsType(source, R.id.pic_img, "field 'targetImg'", ImageView.class);
        target.delImg = Utils.findRequiredViewAsType(source, R.id.del_pic_img, "field 'delImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        AddPicAdapter.AddPicViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.targetImg = null;
        target.delImg = null;
    }
}
