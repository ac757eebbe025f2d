/*
 * Connects a PinCardJoinHeadAdapter.ViewHolder to its head image and admin label views, throwing
 * through Utils if either is missing or of the wrong type, and nulls both fields in unbind. unbind
 * works once; a repeat call throws IllegalStateException.
 */
package cn.caltelio.mmd.pincard.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.pincard.R;

public class PinCardJoinHeadAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PinCardJoinHeadAdapter.ViewHolder target;

    public PinCardJoinHeadAdapter$ViewHolder_ViewBinding(PinCardJoinHeadAdapter.ViewHolder target, View source) {
        this.target = target;
        target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
        target.adminTypeTxt = Utils.findRequiredViewAsType(source, R.id.admin_type_txt, "field 'adminTypeTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        PinCardJoinHeadAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind reach the guard above.
        this.target = null;
        target.headImg = null;
        target.adminTypeTxt = null;
    }
}
