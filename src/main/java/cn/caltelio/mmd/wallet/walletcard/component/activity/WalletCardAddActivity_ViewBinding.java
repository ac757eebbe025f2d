/*
 * Binds the views of a card-adding form to fields and click handlers of WalletCardAddActivity, and
 * later undoes that binding. The constructor looks up each required view under the given source
 * view. It stores the view in the matching activity field and, where there is a handler, attaches
 * a debouncing click listener that calls a no-argument method on the activity. Views that carry a
 * listener are also kept in private fields here. unbind uses those fields to remove the listeners
 * and then clears every reference on both sides; a second call throws.
 */
package cn.caltelio.mmd.wallet.walletcard.component.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.common.component.widget.KeyBoardLinearLayout;
import cn.caltelio.mmd.common.component.widget.KeyBoardScrollView;
import cn.caltelio.mmd.wallet.R;

public class WalletCardAddActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, so a null value marks this binding as already
     * released.
     */
    private WalletCardAddActivity target;
    /**
     * Each of these holds a view that got a click listener, so unbind can detach it. cameraView
     * and backView have no matching activity field, so this class keeps the only reference to
     * them.
     */
    private View rightTxtView;
    private View getVerifyCodeView;
    private View submitView;
    private View nameClearView;
    private View idClearView;
    private View phoneClearView;
    private View accountClearView;
    private View codeClearView;
    private View cameraView;
    private View backView;

    /**
     * Runs every lookup at once. If an id is missing or a view has the wrong type, the library
     * throws with the description string, which names the field and method involved.
     */
    public WalletCardAddActivity_ViewBinding(final WalletCardAddActivity target, View source) {
        this.target = target;

        View view;
        // The view is found once and then cast, because the same instance serves as both the
        // activity field and the click target. The cast fails unless the view is a TextView.
        view = Utils.findRequiredView(source, R.id.toolbar_right_title_txt, "field 'mRightTxt' and method 'supportCardHelp'");
        target.mRightTxt = Utils.castView(view, R.id.toolbar_right_title_txt, "field 'mRightTxt'", TextView.class);
        rightTxtView = view;
        // The debouncing listener drops a click that arrives before the main thread has finished
        // the previous one, so a quick double tap runs supportCardHelp only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.supportCardHelp();
            }
        });
        // Views that only need a field use the combined find-and-cast call and are not kept here,
        // since unbind has no listener to remove from them.
        target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.toolbar_center_title_txt, "field 'mTitleTxt'", TextView.class);
        target.mCardAddAccountEditText = Utils.findRequiredViewAsType(source, R.id.card_add_account_edittext, "field 'mCardAddAccountEditText'", EditText.class);
        target.mCardAddNameEditText = Utils.findRequiredViewAsType(source, R.id.card_add_name_edittext, "field 'mCardAddNameEditText'", EditText.class);
        target.mCardAddIdEditText = Utils.findRequiredViewAsType(source, R.id.card_add_id_edittext, "field 'mCardAddIdEditText'", EditText.class);
        target.mCardAddPhoneEditText = Utils.findRequiredViewAsType(source, R.id.card_add_phone_edittext, "field 'mCardAddPhoneEditText'", EditText.class);
        target.mCardAddVerifyCodeEditText = Utils.findRequiredViewAsType(source, R.id.card_add_verfiy_code_edittext, "field 'mCardAddVerifyCodeEditText'", EditText.class);
        // The get-code text is bound as a field as well as a click target, so the activity can
        // change its text or state while handleGetCode runs.
        view = Utils.findRequiredView(source, R.id.card_add_get_verfiy_code_txt, "field 'mCardAddGetVerifyCodeTxt' and method 'handleGetCode'");
        target.mCardAddGetVerifyCodeTxt = Utils.castView(view, R.id.card_add_get_verfiy_code_txt, "field 'mCardAddGetVerifyCodeTxt'", TextView.class);
        getVerifyCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleGetCode();
            }
        });
        // The submit control is cast to TextView rather than a button type, so the layout may use
        // any TextView subclass for it.
        view = Utils.findRequiredView(source, R.id.card_add_click_btn, "field 'mCardAddClickBtn' and method 'handleSubmit'");
        target.mCardAddClickBtn = Utils.castView(view, R.id.card_add_click_btn, "field 'mCardAddClickBtn'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleSubmit();
            }
        });
        // Each clear icon sits beside one input and calls a matching clean method on the activity.
        // The five are wired the same way and differ only in id and handler.
        view = Utils.findRequiredView(source, R.id.card_add_name_imageview, "field 'mCardAddNameImageView' and method 'cleanNameValue'");
        target.mCardAddNameImageView = Utils.castView(view, R.id.card_add_name_imageview, "field 'mCardAddNameImageView'", ImageView.class);
        nameClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cleanNameValue();
            }
        });
        view = Utils.findRequiredView(source, R.id.card_add_id_imageview, "field 'mCardAddIdImageView' and method 'cleanIdValue'");
        target.mCardAddIdImageView = Utils.castView(view, R.id.card_add_id_imageview, "field 'mCardAddIdImageView'", ImageView.class);
        idClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cleanIdValue();
            }
        });
        view = Utils.findRequiredView(source, R.id.card_add_phone_imageview, "field 'mCardAddPhoneImageView' and method 'cleanPhoneValue'");
        target.mCardAddPhoneImageView = Utils.castView(view, R.id.card_add_phone_imageview, "field 'mCardAddPhoneImageView'", ImageView.class);
        phoneClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cleanPhoneValue();
            }
        });
        view = Utils.findRequiredView(source, R.id.card_add_account_clear_img, "field 'mCardAddAccountClearImg' and method 'cleanAccountValue'");
        target.mCardAddAccountClearImg = Utils.castView(view, R.id.card_add_account_clear_img, "field 'mCardAddAccountClearImg'", ImageView.class);
        accountClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cleanAccountValue();
            }
        });
        view = Utils.findRequiredView(source, R.id.card_add_code_clear_img, "field 'mCardAddCodeClearImg' and method 'cleanVerifyCodeValue'");
        target.mCardAddCodeClearImg = Utils.castView(view, R.id.card_add_code_clear_img, "field 'mCardAddCodeClearImg'", ImageView.class);
        codeClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cleanVerifyCodeValue();
            }
        });
        // Both containers are cast to the app's keyboard-aware widget types, so the layout must
        // declare exactly those classes or binding throws.
        target.mWalletApplyRootViewLayout = Utils.findRequiredViewAsType(source, R.id.card_add_layout, "field 'mWalletApplyRootViewLayout'", KeyBoardLinearLayout.class);
        target.mWalletApplyScrollView = Utils.findRequiredViewAsType(source, R.id.wallet_apply_scroll_view, "field 'mWalletApplyScrollView'", KeyBoardScrollView.class);
        // This view and the back button are bound only to a method, so the activity holds no field
        // for them.
        view = Utils.findRequiredView(source, R.id.card_add_account_camera, "method 'handleCameraScan'");
        cameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleCameraScan();
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_back_imgbtn, "method 'backClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Reads target into a local before clearing the field, so the rest of the method can still
        // reach the activity.
        WalletCardAddActivity target = this.target;
        // A second unbind, or an unbind after a failed construction, finds target null and throws
        // instead of touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so any later code in the activity that
        // reads them must expect null.
        target.mRightTxt = null;
        target.mTitleTxt = null;
        target.mCardAddAccountEditText = null;
        target.mCardAddNameEditText = null;
        target.mCardAddIdEditText = null;
        target.mCardAddPhoneEditText = null;
        target.mCardAddVerifyCodeEditText = null;
        target.mCardAddGetVerifyCodeTxt = null;
        target.mCardAddClickBtn = null;
        target.mCardAddNameImageView = null;
        target.mCardAddIdImageView = null;
        target.mCardAddPhoneImageView = null;
        target.mCardAddAccountClearImg = null;
        target.mCardAddCodeClearImg = null;
        target.mWalletApplyRootViewLayout = null;
        target.mWalletApplyScrollView = null;

        // Listeners are removed before the references are dropped. Each anonymous listener
        // captures the activity, so a view that outlives the screen would otherwise keep the
        // activity reachable and could still call its handlers.
        rightTxtView.setOnClickListener(null);
        rightTxtView = null;
        getVerifyCodeView.setOnClickListener(null);
        getVerifyCodeView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        nameClearView.setOnClickListener(null);
        nameClearView = null;
        idClearView.setOnClickListener(null);
        idClearView = null;
        phoneClearView.setOnClickListener(null);
        phoneClearView = null;
        accountClearView.setOnClickListener(null);
        accountClearView = null;
        codeClearView.setOnClickListener(null);
        codeClearView = null;
        cameraView.setOnClickListener(null);
        cameraView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
