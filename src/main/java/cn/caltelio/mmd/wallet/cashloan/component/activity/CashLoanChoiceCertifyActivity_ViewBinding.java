/*
 * Connects views in a layout to fields on CashLoanChoiceCertifyActivity and sends taps on four of
 * them to activity methods. The constructor looks up each required view by id, casts it to its
 * field's type, and for the clickable ones attaches a debouncing listener that calls the matching
 * activity method. The private View fields keep those four clickable views so that unbind can
 * detach their listeners. unbind then nulls every field it set, and it can run only once per
 * binding.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class CashLoanChoiceCertifyActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value is how a second unbind call is
     * detected.
     */
    private CashLoanChoiceCertifyActivity target;
    /**
     * These four views are kept only so that unbind can remove the click listeners that the
     * constructor attached.
     */
    private View emailImgView;
    private View qqImgView;
    private View clickTxtView;
    private View protocolAboutTxtView;

    /**
     * Every id must be present under view, or the lookup throws and names the field from the
     * description string. Nothing is looked up lazily, so the activity's fields are all set when
     * this returns.
     */
    public CashLoanChoiceCertifyActivity_ViewBinding(final CashLoanChoiceCertifyActivity cashLoanChoiceCertifyActivity, View view) {
        this.target = cashLoanChoiceCertifyActivity;
        cashLoanChoiceCertifyActivity.mChoiceCertifySweetTipTxt = Utils.findRequiredViewAsType(view, R.id.choice_certify_tip_txt, "field 'mChoiceCertifySweetTipTxt'", TextView.class);
        cashLoanChoiceCertifyActivity.mChoiceCertifyEmailEdit = Utils.findRequiredViewAsType(view, R.id.choice_certify_email_edit, "field 'mChoiceCertifyEmailEdit'", EditText.class);
        // The lookup and the cast are split because this view gets both a field and a click
        // handler. The description names both, so a missing id reports what depended on it.
        View emailImgView = Utils.findRequiredView(view, R.id.choice_certify_email_img, "field 'mChoiceCertifyEmailImg' and method 'cleanEmailValue'");
        cashLoanChoiceCertifyActivity.mChoiceCertifyEmailImg = Utils.castView(emailImgView, R.id.choice_certify_email_img, "field 'mChoiceCertifyEmailImg'", ImageView.class);
        this.emailImgView = emailImgView;
        // ButterKnife's debouncing listener drops a click that arrives while an earlier one is
        // still being handled, so a double tap calls cleanEmailValue once.
        emailImgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                cashLoanChoiceCertifyActivity.cleanEmailValue();
            }
        });
        cashLoanChoiceCertifyActivity.mChoiceCertifyQqEdit = Utils.findRequiredViewAsType(view, R.id.choice_certify_qq_edit, "field 'mChoiceCertifyQqEdit'", EditText.class);
        View qqImgView = Utils.findRequiredView(view, R.id.choice_certify_qq_img, "field 'mChoiceCertifyQqImg' and method 'cleanQqValue'");
        cashLoanChoiceCertifyActivity.mChoiceCertifyQqImg = Utils.castView(qqImgView, R.id.choice_certify_qq_img, "field 'mChoiceCertifyQqImg'", ImageView.class);
        this.qqImgView = qqImgView;
        qqImgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                cashLoanChoiceCertifyActivity.cleanQqValue();
            }
        });
        View clickTxtView = Utils.findRequiredView(view, R.id.choice_certify_click_txt, "field 'mChoiceCertifyClickTxt' and method 'onConfirmClick'");
        cashLoanChoiceCertifyActivity.mChoiceCertifyClickTxt = Utils.castView(clickTxtView, R.id.choice_certify_click_txt, "field 'mChoiceCertifyClickTxt'", TextView.class);
        this.clickTxtView = clickTxtView;
        clickTxtView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                cashLoanChoiceCertifyActivity.onConfirmClick();
            }
        });
        View protocolAboutTxtView = Utils.findRequiredView(view, R.id.protocol_about_txt, "field 'mProtocalAboutTxt' and method 'watchProtocol'");
        cashLoanChoiceCertifyActivity.mProtocalAboutTxt = Utils.castView(protocolAboutTxtView, R.id.protocol_about_txt, "field 'mProtocalAboutTxt'", TextView.class);
        this.protocolAboutTxtView = protocolAboutTxtView;
        protocolAboutTxtView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                cashLoanChoiceCertifyActivity.watchProtocol();
            }
        });
        // The checkbox has a field but no click binding, so it is not kept among the stored views
        // and unbind only nulls its field.
        cashLoanChoiceCertifyActivity.mProtocolCheckbox = Utils.findRequiredViewAsType(view, R.id.protocol_checkbox, "field 'mProtocolCheckbox'", CheckBox.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        CashLoanChoiceCertifyActivity cashLoanChoiceCertifyActivity = this.target;
        // A second unbind, or one on a binding whose target was already cleared, fails here
        // instead of touching null views.
        if (cashLoanChoiceCertifyActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so the guard above trips on any later call even
        // though this method returns normally.
        this.target = null;
        cashLoanChoiceCertifyActivity.mChoiceCertifySweetTipTxt = null;
        cashLoanChoiceCertifyActivity.mChoiceCertifyEmailEdit = null;
        cashLoanChoiceCertifyActivity.mChoiceCertifyEmailImg = null;
        cashLoanChoiceCertifyActivity.mChoiceCertifyQqEdit = null;
        cashLoanChoiceCertifyActivity.mChoiceCertifyQqImg = null;
        cashLoanChoiceCertifyActivity.mChoiceCertifyClickTxt = null;
        cashLoanChoiceCertifyActivity.mProtocalAboutTxt = null;
        cashLoanChoiceCertifyActivity.mProtocolCheckbox = null;
        // Each anonymous listener captures the activity. Detaching it before dropping the
        // reference stops the view from keeping the activity reachable.
        this.emailImgView.setOnClickListener(null);
        this.emailImgView = null;
        this.qqImgView.setOnClickListener(null);
        this.qqImgView = null;
        this.clickTxtView.setOnClickListener(null);
        this.clickTxtView = null;
        this.protocolAboutTxtView.setOnClickListener(null);
        this.protocolAboutTxtView = null;
    }
}
