/*
 * Looks up the views of the add-card screen in a source view, stores them in the activity's
 * fields, and routes their clicks to the activity's handler methods. The constructor does all
 * lookups and listener wiring in one pass and keeps its own reference to every view that got a
 * listener. unbind later uses those references to detach the listeners and nulls the activity's
 * fields. It may run only once per binding, because it clears the target and any second call then
 * throws.
 */
package cn.caltelio.mmd.wallet.walletcard.component.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.common.component.widget.KeyBoardLinearLayout;
import cn.caltelio.mmd.common.component.widget.KeyBoardScrollView;
import cn.caltelio.mmd.wallet.R;

/**
 * Holds the activity and every clickable view it wired, so unbind can undo exactly what the
 * constructor set up.
 */
public class WalletCardAddNewActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled first in unbind; a null value marks the binding as already
     * cleared.
     */
    private WalletCardAddNewActivity target;
    /**
     * The views below are kept only so unbind can remove their click listeners; the camera and
     * back views have no matching field in the activity and are held here alone.
     */
    private View rightTxtView;
    private View accountEditTextView;
    private View phoneEditTextView;
    private View getVerifyCodeView;
    private View clickBtnView;
    private View nameImageView;
    private View idImageView;
    private View phoneImageView;
    private View accountClearImgView;
    private View codeClearImgView;
    private View protocolLayoutView;
    private View netErrLayoutView;
    private View cameraView;
    private View backView;

    /**
     * Each required lookup throws, naming the field or method from its description string, when
     * the id is absent from source or when the cast finds a view of another type. A layout edit
     * that drops or retypes one of these views therefore fails at bind time rather than later with
     * a null field.
     */
    public WalletCardAddNewActivity_ViewBinding(final WalletCardAddNewActivity target, View source) {
        this.target = target;

        // The toolbar's right title both fills mRightTxt and triggers supportCardHelp; the local
        // variable view is reused near the end for the two bindings that are only for clicks.
        View view = Utils.findRequiredView(source, R.id.toolbar_right_title_txt, "field 'mRightTxt' and method 'supportCardHelp'");
        target.mRightTxt = Utils.castView(view, R.id.toolbar_right_title_txt, "field 'mRightTxt'", TextView.class);
        this.rightTxtView = view;
        // DebouncingOnClickListener drops any click that comes before the main thread has run the
        // re-enable step posted by the last accepted click, so a fast double tap runs
        // supportCardHelp once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.supportCardHelp();
            }
        });
        target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.toolbar_center_title_txt, "field 'mTitleTxt'", TextView.class);
        // Tapping the card number field itself calls cleanCardNum, which is separate from the
        // clear icon wired to cleanAccountValue further down.
        View accountEditTextView = Utils.findRequiredView(source, R.id.card_add_account_edittext, "field 'mCardAddAccountEditText' and method 'cleanCardNum'");
        target.mCardAddAccountEditText = Utils.castView(accountEditTextView, R.id.card_add_account_edittext, "field 'mCardAddAccountEditText'", EditText.class);
        this.accountEditTextView = accountEditTextView;
        accountEditTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cleanCardNum();
            }
        });
        target.mCardAddNameEditText = Utils.findRequiredViewAsType(source, R.id.card_add_name_edittext, "field 'mCardAddNameEditText'", EditText.class);
        target.mCardAddIdEditText = Utils.findRequiredViewAsType(source, R.id.card_add_id_edittext, "field 'mCardAddIdEditText'", EditText.class);
        // Same pattern as the card number field: a tap on the phone field runs cleanPhome, which
        // is distinct from the phone icon's cleanPhoneValue.
        View phoneEditTextView = Utils.findRequiredView(source, R.id.card_add_phone_edittext, "field 'mCardAddPhoneEditText' and method 'cleanPhome'");
        target.mCardAddPhoneEditText = Utils.castView(phoneEditTextView, R.id.card_add_phone_edittext, "field 'mCardAddPhoneEditText'", EditText.class);
        this.phoneEditTextView = phoneEditTextView;
        phoneEditTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cleanPhome();
            }
        });
        target.mCardAddVerifyCodeEditText = Utils.findRequiredViewAsType(source, R.id.card_add_verfiy_code_edittext, "field 'mCardAddVerifyCodeEditText'", EditText.class);
        // The get-code text is both a field and the trigger for handleGetCode; debouncing keeps a
        // double tap from calling handleGetCode twice.
        View getVerifyCodeView = Utils.findRequiredView(source, R.id.card_add_get_verfiy_code_txt, "field 'mCardAddGetVerifyCodeTxt' and method 'handleGetCode'");
        target.mCardAddGetVerifyCodeTxt = Utils.castView(getVerifyCodeView, R.id.card_add_get_verfiy_code_txt, "field 'mCardAddGetVerifyCodeTxt'", TextView.class);
        this.getVerifyCodeView = getVerifyCodeView;
        getVerifyCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleGetCode();
            }
        });
        // The submit control calls handleSubmit and is cast as TextView, so any TextView subclass
        // in the layout passes the cast.
        View clickBtnView = Utils.findRequiredView(source, R.id.card_add_click_btn, "field 'mCardAddClickBtn' and method 'handleSubmit'");
        target.mCardAddClickBtn = Utils.castView(clickBtnView, R.id.card_add_click_btn, "field 'mCardAddClickBtn'", TextView.class);
        this.clickBtnView = clickBtnView;
        clickBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleSubmit();
            }
        });
        // Each of the next five icon bindings pairs an ImageView field with a clean method for one
        // input: name, id, phone, card number and verification code.
        View nameImageView = Utils.findRequiredView(source, R.id.card_add_name_imageview, "field 'mCardAddNameImageView' and method 'cleanNameValue'");
        target.mCardAddNameImageView = Utils.castView(nameImageView, R.id.card_add_name_imageview, "field 'mCardAddNameImageView'", ImageView.class);
        this.nameImageView = nameImageView;
        nameImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cleanNameValue();
            }
        });
        View idImageView = Utils.findRequiredView(source, R.id.card_add_id_imageview, "field 'mCardAddIdImageView' and method 'cleanIdValue'");
        target.mCardAddIdImageView = Utils.castView(idImageView, R.id.card_add_id_imageview, "field 'mCardAddIdImageView'", ImageView.class);
        this.idImageView = idImageView;
        idImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cleanIdValue();
            }
        });
        View phoneImageView = Utils.findRequiredView(source, R.id.card_add_phone_imageview, "field 'mCardAddPhoneImageView' and method 'cleanPhoneValue'");
        target.mCardAddPhoneImageView = Utils.castView(phoneImageView, R.id.card_add_phone_imageview, "field 'mCardAddPhoneImageView'", ImageView.class);
        this.phoneImageView = phoneImageView;
        phoneImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cleanPhoneValue();
            }
        });
        View accountClearImgView = Utils.findRequiredView(source, R.id.card_add_account_clear_img, "field 'mCardAddAccountClearImg' and method 'cleanAccountValue'");
        target.mCardAddAccountClearImg = Utils.castView(accountClearImgView, R.id.card_add_account_clear_img, "field 'mCardAddAccountClearImg'", ImageView.class);
        this.accountClearImgView = accountClearImgView;
        accountClearImgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cleanAccountValue();
            }
        });
        View codeClearImgView = Utils.findRequiredView(source, R.id.card_add_code_clear_img, "field 'mCardAddCodeClearImg' and method 'cleanVerifyCodeValue'");
        target.mCardAddCodeClearImg = Utils.castView(codeClearImgView, R.id.card_add_code_clear_img, "field 'mCardAddCodeClearImg'", ImageView.class);
        this.codeClearImgView = codeClearImgView;
        codeClearImgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cleanVerifyCodeValue();
            }
        });
        // The root layout and scroll view must be the project's KeyBoardLinearLayout and
        // KeyBoardScrollView types; a plain LinearLayout or ScrollView in the layout would fail
        // the cast here.
        target.mWalletApplyRootViewLayout = Utils.findRequiredViewAsType(source, R.id.card_add_layout, "field 'mWalletApplyRootViewLayout'", KeyBoardLinearLayout.class);
        target.mWalletApplyScrollView = Utils.findRequiredViewAsType(source, R.id.wallet_apply_scroll_view, "field 'mWalletApplyScrollView'", KeyBoardScrollView.class);
        target.mBindTipTxt = Utils.findRequiredViewAsType(source, R.id.bind_tip_txt, "field 'mBindTipTxt'", TextView.class);
        // The whole protocol row is the click target for showProtocolInfo, not only its text.
        View protocolLayoutView = Utils.findRequiredView(source, R.id.protocol_layout, "field 'mProtocolLayout' and method 'showProtocolInfo'");
        target.mProtocolLayout = Utils.castView(protocolLayoutView, R.id.protocol_layout, "field 'mProtocolLayout'", LinearLayout.class);
        this.protocolLayoutView = protocolLayoutView;
        protocolLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showProtocolInfo();
            }
        });
        // The network error layout is itself the retry control: a tap anywhere on it calls
        // reloadInfo. Its tip text and image below are bound as plain fields with no listener.
        View netErrLayoutView = Utils.findRequiredView(source, R.id.net_error_linearlayout, "field 'mNetErrLayout' and method 'reloadInfo'");
        target.mNetErrLayout = Utils.castView(netErrLayoutView, R.id.net_error_linearlayout, "field 'mNetErrLayout'", LinearLayout.class);
        this.netErrLayoutView = netErrLayoutView;
        netErrLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reloadInfo();
            }
        });
        target.mNetTipTxt = Utils.findRequiredViewAsType(source, R.id.tip_txt, "field 'mNetTipTxt'", TextView.class);
        target.mNetTipimg = Utils.findRequiredViewAsType(source, R.id.tip_image, "field 'mNetTipimg'", ImageView.class);

        // The camera and back buttons are bound only for their clicks, so nothing is stored in the
        // activity and the description string names just the method.
        view = Utils.findRequiredView(source, R.id.card_add_account_camera, "method 'handleCameraScan'");
        this.cameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleCameraScan();
            }
        });

        view = Utils.findRequiredView(source, R.id.toolbar_back_imgbtn, "method 'backClick'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target to a local before clearing the field, so the activity's fields can still
        // be nulled after this.target is set to null.
        WalletCardAddNewActivity target = this.target;
        if (target == null) {
            // Reached on any call after the first, since the branch below nulls this.target.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Nulling the view fields lets the activity outlive its views without keeping them
            // reachable through these references.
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
            target.mBindTipTxt = null;
            target.mProtocolLayout = null;
            target.mNetErrLayout = null;
            target.mNetTipTxt = null;
            target.mNetTipimg = null;
            // Each stored view has its listener removed before its reference is dropped. The
            // anonymous listeners capture target, so a listener left in place would keep the
            // activity reachable for as long as the view lives.
            this.rightTxtView.setOnClickListener(null);
            this.rightTxtView = null;
            this.accountEditTextView.setOnClickListener(null);
            this.accountEditTextView = null;
            this.phoneEditTextView.setOnClickListener(null);
            this.phoneEditTextView = null;
            this.getVerifyCodeView.setOnClickListener(null);
            this.getVerifyCodeView = null;
            this.clickBtnView.setOnClickListener(null);
            this.clickBtnView = null;
            this.nameImageView.setOnClickListener(null);
            this.nameImageView = null;
            this.idImageView.setOnClickListener(null);
            this.idImageView = null;
            this.phoneImageView.setOnClickListener(null);
            this.phoneImageView = null;
            this.accountClearImgView.setOnClickListener(null);
            this.accountClearImgView = null;
            this.codeClearImgView.setOnClickListener(null);
            this.codeClearImgView = null;
            this.protocolLayoutView.setOnClickListener(null);
            this.protocolLayoutView = null;
            this.netErrLayoutView.setOnClickListener(null);
            this.netErrLayoutView = null;
            this.cameraView.setOnClickListener(null);
            this.cameraView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
        }
    }
}
