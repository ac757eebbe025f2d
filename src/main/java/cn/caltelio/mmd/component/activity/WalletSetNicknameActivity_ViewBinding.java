/*
 * Binds WalletSetNicknameActivity's edit field, clear image and save text to views in the given
 * root, and routes clicks on the image and the save text to deleteNickname and nicknameConfirm.
 * unbind nulls the three fields, removes both listeners, and may be called only once.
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

public class WalletSetNicknameActivity_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind. A null value marks bindings that were already released.
     */
    private WalletSetNicknameActivity target;

    private View deleteImgView;

    private View confirmTxtView;

    /**
     * Each lookup throws IllegalStateException when the id is missing or has the wrong type, and
     * the quoted description appears in that message.
     */
    public WalletSetNicknameActivity_ViewBinding(final WalletSetNicknameActivity walletSetNicknameActivity, View view) {
        this.target = walletSetNicknameActivity;
        walletSetNicknameActivity.mNicknameEdit = Utils.findRequiredViewAsType(view, R.id.wallet_nickname_edit, "field 'mNicknameEdit'", EditText.class);
        // Fetched as a plain View so the same object can be both cast into the field and given the
        // click listener.
        View deleteImg = Utils.findRequiredView(view, R.id.name_delete_img, "field 'mNicknameDeleteImg' and method 'deleteNickname'");
        walletSetNicknameActivity.mNicknameDeleteImg = Utils.castView(deleteImg, R.id.name_delete_img, "field 'mNicknameDeleteImg'", ImageView.class);
        this.deleteImgView = deleteImg;
        // The debouncing listener drops rapid repeat clicks, so one quick double tap clears the
        // field once.
        deleteImg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                walletSetNicknameActivity.deleteNickname();
            }
        });
        View confirmTxt = Utils.findRequiredView(view, R.id.wallet_set_nickname_save_Txt, "field 'mNicknameConfirmTxt' and method 'nicknameConfirm'");
        walletSetNicknameActivity.mNicknameConfirmTxt = Utils.castView(confirmTxt, R.id.wallet_set_nickname_save_Txt, "field 'mNicknameConfirmTxt'", TextView.class);
        this.confirmTxtView = confirmTxt;
        confirmTxt.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                walletSetNicknameActivity.nicknameConfirm();
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first makes any repeat call throw instead of touching fields that are
        // already released.
        WalletSetNicknameActivity walletSetNicknameActivity = this.target;
        if (walletSetNicknameActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        walletSetNicknameActivity.mNicknameEdit = null;
        walletSetNicknameActivity.mNicknameDeleteImg = null;
        walletSetNicknameActivity.mNicknameConfirmTxt = null;
        // Listeners are detached so the views stop referencing the anonymous classes that capture
        // the activity.
        this.deleteImgView.setOnClickListener(null);
        this.deleteImgView = null;
        this.confirmTxtView.setOnClickListener(null);
        this.confirmTxtView = null;
    }
}
