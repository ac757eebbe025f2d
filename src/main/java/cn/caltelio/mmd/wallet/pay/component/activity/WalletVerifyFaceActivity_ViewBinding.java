/*
 * ButterKnife binding for WalletVerifyFaceActivity: the constructor finds required views in source
 * and writes them into the activity's fields. It routes clicks on the face text and the face
 * layout to verifyFace, and clicks on the next button to next. unbind clears the fields and
 * listeners and may run only once per binding.
 */
package cn.caltelio.mmd.wallet.pay.component.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class WalletVerifyFaceActivity_ViewBinding implements Unbinder {
    private WalletVerifyFaceActivity target;
    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    private View faceTextView;
    private View nextButton;
    private View faceLayout;

    public WalletVerifyFaceActivity_ViewBinding(final WalletVerifyFaceActivity target, View source) {
        this.target = target;
        // findRequiredView throws if the id is absent from source, so the layout must be set
        // before binding.
        View view = Utils.findRequiredView(source, R.id.wallet_face_text, "field 'mFaceResultTxt' and method 'verifyFace'");
        target.mFaceResultTxt = Utils.castView(view, R.id.wallet_face_text, "field 'mFaceResultTxt'", EditText.class);
        this.faceTextView = view;
        // The debouncing listener ignores further clicks until its re-enable is posted on the main
        // thread, so a double tap calls verifyFace once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.verifyFace();
            }
        });
        target.mResultImg = Utils.findRequiredViewAsType(source, R.id.wallet_face_result_img, "field 'mResultImg'", ImageView.class);
        View nextButton = Utils.findRequiredView(source, R.id.wallet_face_next_btn, "field 'mNextBtn' and method 'next'");
        target.mNextBtn = Utils.castView(nextButton, R.id.wallet_face_next_btn, "field 'mNextBtn'", TextView.class);
        this.nextButton = nextButton;
        nextButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next();
            }
        });
        // The whole face layout also triggers verifyFace, giving the user a larger tap area; it is
        // not stored in any activity field.
        View faceLayout = Utils.findRequiredView(source, R.id.wallet_face_layout, "method 'verifyFace'");
        this.faceLayout = faceLayout;
        faceLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.verifyFace();
            }
        });
    }

    @Override
    public void unbind() {
        // A second call finds target null and throws IllegalStateException.
        WalletVerifyFaceActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mFaceResultTxt = null;
        target.mResultImg = null;
        target.mNextBtn = null;
        this.faceTextView.setOnClickListener(null);
        this.faceTextView = null;
        this.nextButton.setOnClickListener(null);
        this.nextButton = null;
        this.faceLayout.setOnClickListener(null);
        this.faceLayout = null;
    }
}
