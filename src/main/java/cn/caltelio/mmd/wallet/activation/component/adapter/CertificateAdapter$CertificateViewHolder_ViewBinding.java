/*
 * Generated ButterKnife binding for one certificate row: the constructor fills the holder's name
 * text and image fields from the row view, and unbind clears them.
 */
package cn.caltelio.mmd.wallet.activation.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class CertificateAdapter$CertificateViewHolder_ViewBinding implements Unbinder {
    private CertificateAdapter.CertificateViewHolder target;

    /**
     * Both lookups throw if the row layout lacks the id or the view there has another type.
     */
    public CertificateAdapter$CertificateViewHolder_ViewBinding(CertificateAdapter.CertificateViewHolder target, View source) {
        this.target = target;
        target.nameTxt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'nameTxt'", TextView.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    }

    @Override
    public void unbind() {
        CertificateAdapter.CertificateViewHolder target = this.target;
        // Calling unbind twice throws, because target is nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameTxt = null;
        target.img = null;
    }
}
