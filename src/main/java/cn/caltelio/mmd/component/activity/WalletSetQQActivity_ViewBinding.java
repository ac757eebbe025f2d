/*
 * Binds WalletSetQQActivity's edit field, clear image and save text to views in the given root,
 * and forwards clicks on the image and the save text to deleteQQ and confirmQQ. unbind nulls those
 * fields, detaches both listeners, and is allowed only once.
 */
package cn.caltelio.mmd.component.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;

public class WalletSetQQActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind. A second unbind detects this and throws.
     */
    private WalletSetQQActivity target;

    private View deleteImgView;

    private View confirmTxtView;

    /**
     * Lookups throw IllegalStateException if an id is absent or of the wrong type, naming the
     * field in the message.
     */
    public WalletSetQQActivity_ViewBinding(final WalletSetQQActivity walletSetQQActivity, View view) {
        this.target = walletSetQQActivity;
        walletSetQQActivity.mQQEdit = Utils.findRequiredViewAsType(view, R.id.wallet_QQ_edit, "field 'mQQEdit'", EditText.class);
        View deleteImg = Utils.findRequiredView(view, R.id.email_QQ_img, "field 'mQQDeleteImg' and method 'deleteQQ'");
        walletSetQQActivity.mQQDeleteImg = Utils.castView(deleteImg, R.id.email_QQ_img, "field 'mQQDeleteImg'", ImageView.class);
        this.deleteImgView = deleteImg;
        // The debouncing listener drops rapid repeat clicks, so a fast double tap runs deleteQQ
        // once.
        deleteImg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                walletSetQQActivity.deleteQQ();
            }
        });
        View confirmTxt = Utils.findRequiredView(view, R.id.wallet_set_QQ_save_Txt, "field 'mQQConfirmTxt' and method 'confirmQQ'");
        walletSetQQActivity.mQQConfirmTxt = Utils.castView(confirmTxt, R.id.wallet_set_QQ_save_Txt, "field 'mQQConfirmTxt'", TextView.class);
        this.confirmTxtView = confirmTxt;
        confirmTxt.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                walletSetQQActivity.confirmQQ();
            }
        });
    }

    @Override
    public void unbind() {
        // Target is cleared first so a repeated call fails fast.
        WalletSetQQActivity walletSetQQActivity = this.target;
        if (walletSetQQActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        walletSetQQActivity.mQQEdit = null;
        walletSetQQActivity.mQQDeleteImg = null;
        walletSetQQActivity.mQQConfirmTxt = null;
        // Removing the listeners stops the views from holding the anonymous classes that capture
        // the activity.
        this.deleteImgView.setOnClickListener(null);
        this.deleteImgView = null;
        this.confirmTxtView.setOnClickListener(null);
        this.confirmTxtView = null;
    }
}
