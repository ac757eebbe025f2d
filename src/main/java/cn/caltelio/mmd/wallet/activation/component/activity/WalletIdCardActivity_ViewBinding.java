/*
 * Connects WalletIdCardActivity to its layout. It finds and casts the card container, the photo
 * field, the photo image and the next text, and stores each in the activity. It wires debounced
 * clicks from the photo field to scanIdCard and from the next text to next. The name and number
 * fields are not bound here because they live in the separately inflated OCR card. unbind clears
 * the fields and the listeners, and can run only once.
 */
package cn.caltelio.mmd.wallet.activation.component.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class WalletIdCardActivity_ViewBinding implements Unbinder {
    private WalletIdCardActivity target;

    private View photoEditClickView;

    private View nextTxtClickView;

    public WalletIdCardActivity_ViewBinding(final WalletIdCardActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails immediately if the id is missing or the view has a
        // different type.
        target.mIdCardLayout = Utils.findRequiredViewAsType(source, R.id.id_card_layout, "field 'mIdCardLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.photo_edit, "field 'mPhotoEdit' and method 'scanIdCard'");
        target.mPhotoEdit = Utils.castView(view, R.id.photo_edit, "field 'mPhotoEdit'", EditText.class);
        photoEditClickView = view;
        // Debouncing keeps a double tap from starting two permission requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.scanIdCard();
            }
        });

        target.mPhotoImg = Utils.findRequiredViewAsType(source, R.id.photo_img, "field 'mPhotoImg'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.next_txt, "field 'mNextTxt' and method 'next'");
        target.mNextTxt = Utils.castView(view, R.id.next_txt, "field 'mNextTxt'", TextView.class);
        nextTxtClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.next();
            }
        });
    }

    @Override
    public void unbind() {
        WalletIdCardActivity target = this.target;
        // Calling unbind a second time throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mIdCardLayout = null;
        target.mPhotoEdit = null;
        target.mPhotoImg = null;
        target.mNextTxt = null;

        // The listeners are detached so these views no longer reach back into the activity.
        photoEditClickView.setOnClickListener(null);
        photoEditClickView = null;
        nextTxtClickView.setOnClickListener(null);
        nextTxtClickView = null;
    }
}
