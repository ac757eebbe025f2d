/*
 * Connects WalletFaceActivity to its layout. The constructor finds the three required views, casts
 * them and stores them in the activity's fields. It then attaches debounced click listeners that
 * call faceVerify from the result text and the face layout, and next from the next button. The
 * click views are kept so unbind can remove their listeners and drop the activity's view
 * references.
 */
package cn.caltelio.mmd.wallet.activation.component.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class WalletFaceActivity_ViewBinding implements Unbinder {
    private WalletFaceActivity target;

    private View faceTextClickView;

    private View nextButtonClickView;

    private View faceLayoutClickView;

    public WalletFaceActivity_ViewBinding(final WalletFaceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description if the layout lacks the id, so a
        // renamed or missing view surfaces at binding time.
        view = Utils.findRequiredView(source, R.id.wallet_face_text, "field 'mFaceResultTxt' and method 'faceVerify'");
        target.mFaceResultTxt = Utils.castView(view, R.id.wallet_face_text, "field 'mFaceResultTxt'", EditText.class);
        faceTextClickView = view;
        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // so a double tap does not start two WarrantyTasks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.faceVerify();
            }
        });

        target.mResultImg = Utils.findRequiredViewAsType(source, R.id.wallet_face_result_img, "field 'mResultImg'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.wallet_face_next_btn, "field 'mNextBtn' and method 'next'");
        target.mNextBtn = Utils.castView(view, R.id.wallet_face_next_btn, "field 'mNextBtn'", TextView.class);
        nextButtonClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.next();
            }
        });

        // The face layout has no field in the activity; it is bound only for its click.
        view = Utils.findRequiredView(source, R.id.wallet_face_layout, "method 'faceVerify'");
        faceLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.faceVerify();
            }
        });
    }

    @Override
    public void unbind() {
        WalletFaceActivity target = this.target;
        // A second unbind throws rather than running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mFaceResultTxt = null;
        target.mResultImg = null;
        target.mNextBtn = null;

        // Removing the listeners stops views that outlive the binding from calling back into the
        // activity.
        faceTextClickView.setOnClickListener(null);
        faceTextClickView = null;
        nextButtonClickView.setOnClickListener(null);
        nextButtonClickView = null;
        faceLayoutClickView.setOnClickListener(null);
        faceLayoutClickView = null;
    }
}
