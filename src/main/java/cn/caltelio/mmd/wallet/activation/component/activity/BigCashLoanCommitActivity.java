/*
 * Collects a loan applicant's name, ID number, industry, education, company, contact, resident
 * area and address, then hands them to BigCashLoanPresenter for submission. Industry, education
 * and area are picked in CommonSelectActivity, and the contact is picked in the system contact
 * picker once READ_CONTACTS is held. Each pick returns through onActivityResult to the presenter,
 * and setIndustryText, setEducationText, setContactText and setAreaText fill the matching fields.
 * A text watcher on all eight fields drives the commit button, and onCommitClick validates lengths
 * before calling submitBigCashLoan. onSubmitSuccess opens the result screen.
 */
package cn.caltelio.mmd.wallet.activation.component.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.LogUtil;
import cn.caltelio.antifraud.ActivationStepView;
import cn.caltelio.antifraud.BigCashLoanPresenter;
import cn.caltelio.antifraud.PermissionUtil;
import cn.caltelio.mmd.common.model.bean.WalletDictSearchBean;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.common.component.activity.CommonSelectActivity;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;
import cn.caltelio.utillib.StringUtils;

import java.util.List;
import java.util.regex.Pattern;

public class BigCashLoanCommitActivity extends WalletBaseActivity<BigCashLoanPresenter, ActivationStepView> implements PermissionUtil.PermissionCallbacks, ActivationStepView {
    /**
     * The bound fields are package-private because BigCashLoanCommitActivity_ViewBinding assigns
     * them directly; making them private would break that class.
     */
    @BindView(R.id.big_cash_loan_address_edittext)
    EditText mAddressEdit;
    @BindView(R.id.big_cash_loan_area_edittext)
    EditText mAreaEdit;
    @BindView(R.id.commit_txt)
    TextView mCommitTxt;
    @BindView(R.id.big_cash_loan_company_edittext)
    EditText mCompanyEdit;
    @BindView(R.id.big_cash_loan_contact_edittext)
    EditText mContactEdit;
    @BindView(R.id.big_cash_loan_education_edittext)
    EditText mEducationEdit;
    @BindView(R.id.big_cash_loan_id_no_edittext)
    EditText mIdNoEdit;
    @BindView(R.id.big_cash_loan_industry_edittext)
    EditText mIndustryEdit;
    @BindView(R.id.big_cash_loan_name_edittext)
    EditText mNameEdit;

    /**
     * If READ_CONTACTS is already held, this opens the picker. Otherwise it asks for the
     * permission with a rationale under request code 3. onPermissionsGranted then calls back here,
     * and this second pass finds the permission and opens the picker.
     */
    private void requestContactsPermission() {
        String[] perms = {"android.permission.READ_CONTACTS"};
        if (PermissionUtil.hasPermissions(this, perms)) {
            openContactPicker();
        } else {
            PermissionUtil.requestPermissionsWithRationale(this, getString(R.string.wallet_get_contacts_perm_tip), 3, perms);
        }
    }

    /**
     * Tries two picker intents, both under request code 1012, which onActivityResult handles. The
     * first is ACTION_PICK on the contacts URI; the second is ACTION_PICK by contact directory
     * type. If neither has a handler, the failure is only logged and the user sees nothing.
     */
    private void openContactPicker() {
        try {
            startActivityForResult(new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI), 1012);
        } catch (ActivityNotFoundException e) {
            LogUtil.logDebug("openContacts failed ,the reason ActivityNotFoundException,try to find by method2.");
            try {
                Intent pickContactIntent = new Intent("android.intent.action.PICK");
                pickContactIntent.setType("vnd.android.cursor.dir/contact");
                startActivityForResult(pickContactIntent, 1012);
            } catch (ActivityNotFoundException e2) {
                LogUtil.logError("openContacts failed again,the reason ActivityNotFoundException,try to do...give up !");
            }
        }
    }

    private void updateCommitButtonState() {
        // Enabled only when StringUtils.isEmpty is false for all eight fields; for example, seven
        // filled fields and an empty address leave the button disabled.
        this.mCommitTxt.setEnabled((StringUtils.isEmpty(this.mNameEdit.getText().toString()) || StringUtils.isEmpty(this.mIdNoEdit.getText().toString()) || StringUtils.isEmpty(this.mEducationEdit.getText().toString()) || StringUtils.isEmpty(this.mIndustryEdit.getText().toString()) || StringUtils.isEmpty(this.mCompanyEdit.getText().toString()) || StringUtils.isEmpty(this.mContactEdit.getText().toString()) || StringUtils.isEmpty(this.mAreaEdit.getText().toString()) || StringUtils.isEmpty(this.mAddressEdit.getText().toString())) ? false : true);
    }

    /**
     * Each watcher re-checks the commit button after any change. This includes text set from code
     * by the set*Text methods, because setText also fires TextWatcher callbacks.
     */
    private void addInputWatchers(EditText... editTexts) {
        for (EditText editText : editTexts) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    BigCashLoanCommitActivity.this.updateCommitButtonState();
                }
            });
        }
    }

    @Override
    protected Class<BigCashLoanPresenter> getPresenterClass() {
        return BigCashLoanPresenter.class;
    }

    @Override
    protected Class<ActivationStepView> getModelClass() {
        return ActivationStepView.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_cash_loan_commit);
        // setContentView must come first so ButterKnife can find the views, and the filter and
        // watchers below need the bound fields, so they follow the bind.
        ButterKnife.bind(this);
        setCenterTitleById(R.string.base_info_title);
        this.mNameEdit.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // The whole inserted text is tested. If any character is outside the pattern's
                    // class, the insertion is replaced with an empty string and dropped, while
                    // returning null keeps it as typed. Pasting a name with one disallowed
                    // character therefore inserts nothing. A deletion arrives as an empty source,
                    // and returning "" still deletes.
                    if (!Pattern.compile("[·|一-龥]+").matcher(source.toString()).matches()) {
                        return "";
                    }
                    return null;
                }
            }});
        addInputWatchers(this.mNameEdit, this.mIdNoEdit, this.mIndustryEdit, this.mEducationEdit, this.mCompanyEdit, this.mContactEdit, this.mAreaEdit, this.mAddressEdit);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1011 serves both industry and education; type_key
        // tells the presenter which one was picked.
        if (requestCode == 1011 && resultCode == Activity.RESULT_OK && data != null) {
            presenter.initSelection(data.getIntExtra("type_key", 0), (WalletDictSearchBean) data.getSerializableExtra("select_item"));
        } else if (requestCode == 1012 && resultCode == Activity.RESULT_OK && data != null) {
            if (data.getData() != null) {
                handleContactResult(data);
            }
        } else if (requestCode == 1005 && data != null) {
            presenter.handlerAreaSelect((WalletDictSearchBean) data.getSerializableExtra("select_item"));
        }
    }

    /**
     * Reads the picked contact's display name and ID, then queries the phone table for rows with
     * that contact ID. An empty first cursor shows the contacts tip. A missing number, or one that
     * handlePhoneNumber turns into an empty string, shows the selection error. Otherwise the name
     * with all spaces removed ("A B C" becomes "ABC") and the number returned by handlePhoneNumber
     * go to handleContactData. Each return path closes the contact cursor.
     */
    private void handleContactResult(Intent data) {
        ContentResolver cr = getContentResolver();
        Cursor cursor = cr.query(data.getData(), null, null, null, null);
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            showToast(R.string.wallet_get_contacts_perm_tip);
            return;
        }
        String contactName = cursor.getString(cursor.getColumnIndex("display_name"));
        String contactId = cursor.getString(cursor.getColumnIndex("_id"));
        Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", new String[]{contactId}, null);
        String contactPhone = null;
        if (phones != null) {
            // the last phone number of the contact wins
            while (phones.moveToNext()) {
                contactPhone = phones.getString(phones.getColumnIndex("data1"));
            }
            phones.close();
        }
        if (TextUtils.isEmpty(contactPhone) || TextUtils.isEmpty(presenter.handlePhoneNumber(contactPhone))) {
            showToast(R.string.select_contact_select_error);
            cursor.close();
            return;
        }
        presenter.handleContactData(contactName.replace(" ", "").trim(), presenter.handlePhoneNumber(contactPhone));
        cursor.close();
    }

    @OnClick({R.id.big_cash_loan_industry_textinputlayout, R.id.big_cash_loan_industry_edittext})
    public void onIndustryLayoutClick() {
        // Industry and education share request code 1011 and differ only by type_key: 6 here and 7
        // for education.
        Intent intent = new Intent(this, CommonSelectActivity.class);
        intent.putExtra("title_key", getString(R.string.wallet_apply_trade));
        intent.putExtra("type_key", 6);
        startActivityForResult(intent, 1011);
    }

    @OnClick({R.id.big_cash_loan_education_textinputlayout, R.id.big_cash_loan_education_edittext})
    public void onEducationLayoutClick() {
        Intent intent = new Intent(this, CommonSelectActivity.class);
        intent.putExtra("title_key", getString(R.string.wallet_apply_education));
        intent.putExtra("type_key", 7);
        startActivityForResult(intent, 1011);
    }

    @OnClick({R.id.big_cash_loan_contact_textinputlayout, R.id.big_cash_loan_contact_edittext})
    public void onContactLayoutClick() {
        requestContactsPermission();
    }

    @OnClick({R.id.big_cash_loan_area_textinputlayout, R.id.big_cash_loan_area_edittext})
    public void onAreaLayoutClick() {
        // Area uses its own request code 1005 with type_key 8.
        Intent intent = new Intent(this, CommonSelectActivity.class);
        intent.putExtra("title_key", getString(R.string.base_info_house_area));
        intent.putExtra("type_key", 8);
        startActivityForResult(intent, 1005);
    }

    @OnClick({R.id.commit_txt})
    public void onCommitClick() {
        // Checks run in field order, and the first failure shows its toast and stops. Name needs
        // at least 2 characters after trimming, the ID number at least 18, company 1 to 120 and
        // address 1 to 120; industry, education, contact and area must be non-empty. A
        // 17-character ID number, for instance, shows the ID error and nothing is submitted.
        String name = this.mNameEdit.getText().toString().trim();
        if (StringUtils.isNull(name) || name.length() < 2) {
            showToast(R.string.wallet_big_cash_loan_name_error_tip);
            return;
        }
        String idNo = this.mIdNoEdit.getText().toString().trim();
        if (StringUtils.isNull(idNo) || idNo.length() < 18) {
            showToast(R.string.wallet_big_cash_loan_id_no_error_tip);
            return;
        }
        // Industry and education are checked here but not passed to submitBigCashLoan; their picks
        // reach the presenter through initSelection.
        if (StringUtils.isNull(this.mIndustryEdit.getText().toString().trim())) {
            showToast(R.string.wallet_big_cash_loan_input_error_hint);
        } else if (StringUtils.isNull(this.mEducationEdit.getText().toString().trim())) {
            showToast(R.string.wallet_big_cash_loan_input_error_hint);
        } else {
            String companyName = this.mCompanyEdit.getText().toString().trim();
            if (StringUtils.isNull(companyName) || companyName.length() > 120) {
                showToast(R.string.wallet_big_cash_loan_company_error_tip);
                return;
            }
            String contactName = this.mContactEdit.getText().toString().trim();
            if (StringUtils.isNull(contactName)) {
                showToast(R.string.select_contact_select_error);
                return;
            }
            String residentArea = this.mAreaEdit.getText().toString().trim();
            if (StringUtils.isNull(residentArea)) {
                showToast(R.string.wallet_big_cash_loan_input_error_hint);
                return;
            }
            String residentAddress = this.mAddressEdit.getText().toString().trim();
            if (StringUtils.isNull(residentAddress) || residentAddress.length() > 120) {
                showToast(R.string.wallet_big_cash_loan_address_error_tip);
            } else {
                presenter.submitBigCashLoan(name, idNo, companyName, contactName, residentArea, residentAddress);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to PermissionUtil, with this activity as its callbacks object.
        PermissionUtil.handlePermissionResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Re-enters the permission check, which now opens the contact picker.
        requestContactsPermission();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
    }

    @Override
    public void showInputError() {
        showToast(R.string.wallet_big_cash_loan_input_error_hint);
    }

    @Override
    public void setIndustryText(String text) {
        // Setting text here triggers the watcher, so a filled picker field can enable the commit
        // button.
        this.mIndustryEdit.setText(text);
    }

    @Override
    public void setEducationText(String text) {
        this.mEducationEdit.setText(text);
    }

    @Override
    public void setContactText(String text) {
        this.mContactEdit.setText(text);
    }

    @Override
    public void setAreaText(String text) {
        this.mAreaEdit.setText(text);
    }

    @Override
    public void onSubmitSuccess() {
        // Opens the result screen, then calls closeSelf on this form.
        startActivity(new Intent(this, BigCashLoanApplyResultActivity.class));
        closeSelf();
    }
}
