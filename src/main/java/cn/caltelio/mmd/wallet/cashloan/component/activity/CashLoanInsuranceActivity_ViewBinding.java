/*
 * Binds the insurance activity's display views by id and wires two debounced clicks. The commit
 * text, also stored in mConfirmTxt, goes to onCommitClick, and the protocol text, which has no
 * field, goes to onProtocolClick. Both clickable views are kept here so unbind can detach their
 * listeners after nulling the activity's fields. unbind clears the target first, so a second call
 * throws IllegalStateException.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class CashLoanInsuranceActivity_ViewBinding implements Unbinder {
    private CashLoanInsuranceActivity target;
    /**
     * Kept only so unbind can remove the listener.
     */
    private View commitView;
    private View protocolView;

    public CashLoanInsuranceActivity_ViewBinding(CashLoanInsuranceActivity target, View source) {
        this.target = target;
        target.mIntroduceImg = Utils.findRequiredViewAsType(source, R.id.introduce_img, "field 'mIntroduceImg'", ImageView.class);
        target.mMoneyTxt = Utils.findRequiredViewAsType(source, R.id.money_txt, "field 'mMoneyTxt'", TextView.class);
        target.mTermTxt = Utils.findRequiredViewAsType(source, R.id.term_txt, "field 'mTermTxt'", TextView.class);
        target.mNameTxt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'mNameTxt'", TextView.class);
        target.mIdTxt = Utils.findRequiredViewAsType(source, R.id.id_txt, "field 'mIdTxt'", TextView.class);
        target.mPhoneTxt = Utils.findRequiredViewAsType(source, R.id.phone_txt, "field 'mPhoneTxt'", TextView.class);
        // One lookup supplies both the field and the click target. A missing id fails here, with
        // the field and method named in the message.
        View view = Utils.findRequiredView(source, R.id.commit_txt, "field 'mConfirmTxt' and method 'onCommitClick'");
        target.mConfirmTxt = Utils.castView(view, R.id.commit_txt, "field 'mConfirmTxt'", TextView.class);
        this.commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCommitClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.protocol_txt, "method 'onProtocolClick'");
        this.protocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onProtocolClick();
            }
        });
    }

    @Override
    public void unbind() {
        CashLoanInsuranceActivity target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mIntroduceImg = null;
        target.mMoneyTxt = null;
        target.mTermTxt = null;
        target.mNameTxt = null;
        target.mIdTxt = null;
        target.mPhoneTxt = null;
        target.mConfirmTxt = null;
        this.commitView.setOnClickListener(null);
        this.commitView = null;
        this.protocolView.setOnClickListener(null);
        this.protocolView = null;
    }
}
