/*
 * ButterKnife binding for the picture row holder of PatchBoltAdapter. It writes the text input
 * layout, the edit field and the image into the holder and adds no listeners, so unbind only nulls
 * those three fields. A second unbind throws IllegalStateException.
 */
package cn.caltelio.mmd.wallet.pay.component.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.common.component.widget.common.GEditText.TextInputLayout;
import cn.caltelio.mmd.wallet.R;

public class PatchBoltAdapter$PatchBoltPicHolder_ViewBinding implements Unbinder {
    private PatchBoltAdapter.PatchBoltPicHolder target;

    public PatchBoltAdapter$PatchBoltPicHolder_ViewBinding(final PatchBoltAdapter.PatchBoltPicHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the view is missing or not of the given type.
        target.patchBoltTextInputLayout = Utils.findRequiredViewAsType(source, R.id.patch_bolt_textinputlayout, "field 'patchBoltTextInputLayout'", TextInputLayout.class);
        target.patchBoltEdit = Utils.findRequiredViewAsType(source, R.id.patch_bolt_edit, "field 'patchBoltEdit'", EditText.class);
        target.patchBoltImg = Utils.findRequiredViewAsType(source, R.id.patch_bolt_img, "field 'patchBoltImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        PatchBoltAdapter.PatchBoltPicHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.patchBoltTextInputLayout = null;
        target.patchBoltEdit = null;
        target.patchBoltImg = null;
    }
}
