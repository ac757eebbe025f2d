/*
 * Wires the bank-card choice screen's views and click handlers into an already inflated activity,
 * and later releases them. The constructor looks up each required view by id under the given root,
 * stores it in the matching activity field, and gives each clickable view a listener that calls an
 * activity method. unbind undoes all of this and may run only once per binding. The six View
 * fields exist so unbind can detach the listeners the constructor installed.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class CashLoanChooseBankCardActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind checks it first to reject a second call.
     */
    private CashLoanChooseBankCardActivity target;
    /**
     * Each of these views gets a click listener in the constructor and is kept here only so unbind
     * can remove that listener.
     */
    private View getVerifyCodeView;
    private View cardInfoView;
    private View addCardView;
    private View verifyCodeClearView;
    private View submitView;
    private View protocolView;

    /**
     * The activity parameter is final because every anonymous listener captures it. Through those
     * listeners the bound views keep the activity reachable until unbind clears them. The view
     * argument is the root searched for every id.
     */
    public CashLoanChooseBankCardActivity_ViewBinding(final CashLoanChooseBankCardActivity cashLoanChooseBankCardActivity, View view) {
        this.target = cashLoanChooseBankCardActivity;
        // ButterKnife's findRequiredView throws IllegalStateException when the id is absent, and
        // the description string is used only in that error message. castView then checks the
        // type, here LinearLayout, and fails the same way on a mismatch.
        View addCardItemLayout = Utils.findRequiredView(view, R.id.add_card_item_layout, "field 'mAddCardItemLayout' and method 'addCard'");
        cashLoanChooseBankCardActivity.mAddCardItemLayout = Utils.castView(addCardItemLayout, R.id.add_card_item_layout, "field 'mAddCardItemLayout'", LinearLayout.class);
        this.addCardView = addCardItemLayout;
        // DebouncingOnClickListener drops a tap that arrives while an earlier tap is still being
        // debounced, so a quick double tap runs addCard once.
        addCardItemLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                cashLoanChooseBankCardActivity.addCard();
            }
        });
        // The card info row follows the same pattern: it is both an activity field and the trigger
        // for chooseCard.
        View cardInfoLayout = Utils.findRequiredView(view, R.id.default_bank_card_info_layout, "field 'mCardInfoLayout' and method 'chooseCard'");
        cashLoanChooseBankCardActivity.mCardInfoLayout = Utils.castView(cardInfoLayout, R.id.default_bank_card_info_layout, "field 'mCardInfoLayout'", LinearLayout.class);
        this.cardInfoView = cardInfoLayout;
        cardInfoLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                cashLoanChooseBankCardActivity.chooseCard();
            }
        });
        // These views get no listener, so findRequiredViewAsType does the lookup and the type
        // check in one call.
        cashLoanChooseBankCardActivity.mUserInfoLayout = Utils.findRequiredViewAsType(view, R.id.user_info_layout, "field 'mUserInfoLayout'", LinearLayout.class);
        cashLoanChooseBankCardActivity.mBankIconImg = Utils.findRequiredViewAsType(view, R.id.bank_icon_img, "field 'mBankIconImg'", ImageView.class);
        cashLoanChooseBankCardActivity.mBankNameTxt = Utils.findRequiredViewAsType(view, R.id.bank_name_txt, "field 'mBankNameTxt'", TextView.class);
        cashLoanChooseBankCardActivity.mBankNumTxt = Utils.findRequiredViewAsType(view, R.id.bank_num_txt, "field 'mBankNumTxt'", TextView.class);
        cashLoanChooseBankCardActivity.mPhoneEdit = Utils.findRequiredViewAsType(view, R.id.card_choose_phone_edittext, "field 'mPhoneEdit'", EditText.class);
        cashLoanChooseBankCardActivity.mVerifyCodeEdit = Utils.findRequiredViewAsType(view, R.id.card_choose_verfiy_code_edittext, "field 'mVerifyCodeEdit'", EditText.class);
        // The verify-code text is stored both in the activity and in getVerifyCodeView, so it can
        // be updated from the activity and detached in unbind.
        View getVerifyCodeTxt = Utils.findRequiredView(view, R.id.card_add_get_verfiy_code_txt, "field 'mGetVerifyCodeTxt' and method 'getVerifyCode'");
        cashLoanChooseBankCardActivity.mGetVerifyCodeTxt = Utils.castView(getVerifyCodeTxt, R.id.card_add_get_verfiy_code_txt, "field 'mGetVerifyCodeTxt'", TextView.class);
        this.getVerifyCodeView = getVerifyCodeTxt;
        getVerifyCodeTxt.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                cashLoanChooseBankCardActivity.getVerifyCode();
            }
        });
        View submitTxt = Utils.findRequiredView(view, R.id.bank_card_choose_submit_txt, "field 'mSubmitTxt' and method 'handleSubmit'");
        cashLoanChooseBankCardActivity.mSubmitTxt = Utils.castView(submitTxt, R.id.bank_card_choose_submit_txt, "field 'mSubmitTxt'", TextView.class);
        this.submitView = submitTxt;
        submitTxt.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                cashLoanChooseBankCardActivity.handleSubmit();
            }
        });
        // The clear icon is bound both as a field and to clearVerifyCode, so the activity can show
        // or hide it while taps still reach the handler.
        View verifyCodeClearImg = Utils.findRequiredView(view, R.id.card_add_code_clear_img, "field 'mVerifyCodeClearImg' and method 'clearVerifyCode'");
        cashLoanChooseBankCardActivity.mVerifyCodeClearImg = Utils.castView(verifyCodeClearImg, R.id.card_add_code_clear_img, "field 'mVerifyCodeClearImg'", ImageView.class);
        this.verifyCodeClearView = verifyCodeClearImg;
        verifyCodeClearImg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                cashLoanChooseBankCardActivity.clearVerifyCode();
            }
        });
        cashLoanChooseBankCardActivity.mBottomTipTxt = Utils.findRequiredViewAsType(view, R.id.bottom_tip_txt, "field 'mBottomTipTxt'", TextView.class);
        cashLoanChooseBankCardActivity.mProtocolLayout = Utils.findRequiredViewAsType(view, R.id.protocol_layout, "field 'mProtocolLayout'", LinearLayout.class);
        cashLoanChooseBankCardActivity.mProtocolCheckbox = Utils.findRequiredViewAsType(view, R.id.protocol_checkbox, "field 'mProtocolCheckbox'", CheckBox.class);
        // The activity has no field for the protocol text, and only its click is bound.
        // protocolView is therefore the binding's only reference to it.
        View protocolTxt = Utils.findRequiredView(view, R.id.auto_repay_protocol_txt, "method 'performanceProtocolContent'");
        this.protocolView = protocolTxt;
        protocolTxt.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                cashLoanChooseBankCardActivity.performanceProtocolContent();
            }
        });
    }

    @Override
    public void unbind() {
        CashLoanChooseBankCardActivity cashLoanChooseBankCardActivity = this.target;
        if (cashLoanChooseBankCardActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before anything else, so the null check above rejects every later
        // call even if a step below throws.
        this.target = null;
        cashLoanChooseBankCardActivity.mAddCardItemLayout = null;
        cashLoanChooseBankCardActivity.mCardInfoLayout = null;
        cashLoanChooseBankCardActivity.mUserInfoLayout = null;
        cashLoanChooseBankCardActivity.mBankIconImg = null;
        cashLoanChooseBankCardActivity.mBankNameTxt = null;
        cashLoanChooseBankCardActivity.mBankNumTxt = null;
        cashLoanChooseBankCardActivity.mPhoneEdit = null;
        cashLoanChooseBankCardActivity.mVerifyCodeEdit = null;
        cashLoanChooseBankCardActivity.mGetVerifyCodeTxt = null;
        cashLoanChooseBankCardActivity.mSubmitTxt = null;
        cashLoanChooseBankCardActivity.mVerifyCodeClearImg = null;
        cashLoanChooseBankCardActivity.mBottomTipTxt = null;
        cashLoanChooseBankCardActivity.mProtocolLayout = null;
        cashLoanChooseBankCardActivity.mProtocolCheckbox = null;
        // Removing each listener drops the captured activity reference held by that view, so the
        // view no longer keeps the activity alive.
        this.addCardView.setOnClickListener(null);
        this.addCardView = null;
        this.cardInfoView.setOnClickListener(null);
        this.cardInfoView = null;
        this.getVerifyCodeView.setOnClickListener(null);
        this.getVerifyCodeView = null;
        this.submitView.setOnClickListener(null);
        this.submitView = null;
        this.verifyCodeClearView.setOnClickListener(null);
        this.verifyCodeClearView = null;
        this.protocolView.setOnClickListener(null);
        this.protocolView = null;
    }
}
