/*
 * Wires BigCashLoanCommitActivity to its layout. The constructor looks up thirteen views and
 * stores nine of them in the activity's matching fields. It attaches debouncing click listeners to
 * nine views: the industry, education, contact and area edit texts, their four text input layouts,
 * and the commit text. Each edit text and its layout call the same handler. References to the
 * clicked views are held so unbind can remove the listeners, and unbind also nulls the activity's
 * fields; calling it twice throws.
 */
package cn.caltelio.mmd.wallet.activation.component.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class BigCashLoanCommitActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind nulls it and uses that to detect a second call.
     */
    private BigCashLoanCommitActivity target;
    /**
     * These nine fields hold only the views that got a listener, so unbind can detach each one.
     */
    private View industryEditView;
    private View educationEditView;
    private View contactEditView;
    private View areaEditView;
    private View commitView;
    private View industryLayoutView;
    private View educationLayoutView;
    private View contactLayoutView;
    private View areaLayoutView;

    public BigCashLoanCommitActivity_ViewBinding(BigCashLoanCommitActivity target, View source) {
        this.target = target;
        // Plain fields are looked up and cast in one call. A missing view or a wrong type throws,
        // and the quoted description names the field in the message.
        target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.big_cash_loan_name_edittext, "field 'mNameEdit'", EditText.class);
        target.mIdNoEdit = Utils.findRequiredViewAsType(source, R.id.big_cash_loan_id_no_edittext, "field 'mIdNoEdit'", EditText.class);
        // A view that is both a field and a click target is found once and cast for the field, and
        // that same View object gets the listener.
        View view = Utils.findRequiredView(source, R.id.big_cash_loan_industry_edittext, "field 'mIndustryEdit' and method 'onIndustryLayoutClick'");
        target.mIndustryEdit = Utils.castView(view, R.id.big_cash_loan_industry_edittext, "field 'mIndustryEdit'", EditText.class);
        this.industryEditView = view;
        // ButterKnife's DebouncingOnClickListener ignores repeat clicks until it re-enables itself
        // on the next main-thread pass, so a double tap does not open two pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIndustryLayoutClick();
            }
        });
        // Education, contact and area below follow the same find, cast, store and listen steps as
        // industry.
        View educationEditView = Utils.findRequiredView(source, R.id.big_cash_loan_education_edittext, "field 'mEducationEdit' and method 'onEducationLayoutClick'");
        target.mEducationEdit = Utils.castView(educationEditView, R.id.big_cash_loan_education_edittext, "field 'mEducationEdit'", EditText.class);
        this.educationEditView = educationEditView;
        educationEditView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEducationLayoutClick();
            }
        });
        // Company, like name, ID number and address, has no listener and is only stored.
        target.mCompanyEdit = Utils.findRequiredViewAsType(source, R.id.big_cash_loan_company_edittext, "field 'mCompanyEdit'", EditText.class);
        View contactEditView = Utils.findRequiredView(source, R.id.big_cash_loan_contact_edittext, "field 'mContactEdit' and method 'onContactLayoutClick'");
        target.mContactEdit = Utils.castView(contactEditView, R.id.big_cash_loan_contact_edittext, "field 'mContactEdit'", EditText.class);
        this.contactEditView = contactEditView;
        contactEditView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContactLayoutClick();
            }
        });
        View areaEditView = Utils.findRequiredView(source, R.id.big_cash_loan_area_edittext, "field 'mAreaEdit' and method 'onAreaLayoutClick'");
        target.mAreaEdit = Utils.castView(areaEditView, R.id.big_cash_loan_area_edittext, "field 'mAreaEdit'", EditText.class);
        this.areaEditView = areaEditView;
        areaEditView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAreaLayoutClick();
            }
        });
        target.mAddressEdit = Utils.findRequiredViewAsType(source, R.id.big_cash_loan_address_edittext, "field 'mAddressEdit'", EditText.class);
        // The commit text is bound as a TextView for setEnabled and as the click target for
        // onCommitClick.
        View commitView = Utils.findRequiredView(source, R.id.commit_txt, "field 'mCommitTxt' and method 'onCommitClick'");
        target.mCommitTxt = Utils.castView(commitView, R.id.commit_txt, "field 'mCommitTxt'", TextView.class);
        this.commitView = commitView;
        commitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCommitClick();
            }
        });
        // The text input layouts are not activity fields, so only a listener is bound for each.
        View industryLayoutView = Utils.findRequiredView(source, R.id.big_cash_loan_industry_textinputlayout, "method 'onIndustryLayoutClick'");
        this.industryLayoutView = industryLayoutView;
        industryLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIndustryLayoutClick();
            }
        });
        View educationLayoutView = Utils.findRequiredView(source, R.id.big_cash_loan_education_textinputlayout, "method 'onEducationLayoutClick'");
        this.educationLayoutView = educationLayoutView;
        educationLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEducationLayoutClick();
            }
        });
        View contactLayoutView = Utils.findRequiredView(source, R.id.big_cash_loan_contact_textinputlayout, "method 'onContactLayoutClick'");
        this.contactLayoutView = contactLayoutView;
        contactLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContactLayoutClick();
            }
        });
        View areaLayoutView = Utils.findRequiredView(source, R.id.big_cash_loan_area_textinputlayout, "method 'onAreaLayoutClick'");
        this.areaLayoutView = areaLayoutView;
        areaLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAreaLayoutClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets this.target be cleared first while the activity's fields can still
        // be reached.
        BigCashLoanCommitActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.mNameEdit = null;
            target.mIdNoEdit = null;
            target.mIndustryEdit = null;
            target.mEducationEdit = null;
            target.mCompanyEdit = null;
            target.mContactEdit = null;
            target.mAreaEdit = null;
            target.mAddressEdit = null;
            target.mCommitTxt = null;
            // Removing each listener drops its captured reference to the activity before the view
            // reference itself is released.
            this.industryEditView.setOnClickListener(null);
            this.industryEditView = null;
            this.educationEditView.setOnClickListener(null);
            this.educationEditView = null;
            this.contactEditView.setOnClickListener(null);
            this.contactEditView = null;
            this.areaEditView.setOnClickListener(null);
            this.areaEditView = null;
            this.commitView.setOnClickListener(null);
            this.commitView = null;
            this.industryLayoutView.setOnClickListener(null);
            this.industryLayoutView = null;
            this.educationLayoutView.setOnClickListener(null);
            this.educationLayoutView = null;
            this.contactLayoutView.setOnClickListener(null);
            this.contactLayoutView = null;
            this.areaLayoutView.setOnClickListener(null);
            this.areaLayoutView = null;
            return;
        }
        // Reached only when target is already null, which happens on a second unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
