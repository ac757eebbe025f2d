package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.caltelio.antifraud.CashLoanBaseInfoPresenter;
import cn.caltelio.antifraud.CashLoanBillView;
import cn.caltelio.antifraud.PermissionUtil;
import cn.caltelio.antifraud.SelectItemPresenter;
import cn.caltelio.mmd.common.model.bean.WalletDictSearchBean;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.cashloan.model.bean.AddressBean;
import cn.caltelio.mmd.wallet.common.component.activity.CommonSelectActivity;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;

import java.util.List;

/**
 * Base info step of a cash loan application, after the personal info step. A student fills the
 * school rows, anyone else the work rows; values come from CommonSelectActivity and the contact
 * from the system contact picker. Next is clickable only while every row shown has text.
 */
public class CashLoanBaseInfoActivity extends WalletBaseActivity<CashLoanBaseInfoPresenter, CashLoanBillView>
        implements CashLoanBillView, PermissionUtil.PermissionCallbacks {
    private static final int REQUEST_SELECT = 1011;
    private static final int REQUEST_CONTACT = 1012;
    private static final int REQUEST_AREA = 1005;

    LinearLayout mStudentStatusLayout;
    LinearLayout mWorkStatusLayout;
    EditText mScholarEdit;
    EditText mSchoolEdit;
    EditText mTimeEdit;
    EditText mContactEdit;
    EditText mAreaEdit;
    EditText mDetailAreaEdit;
    EditText mTradeEdit;
    EditText mEducationEdit;
    EditText mCompanyEdit;
    EditText mWorkContactEdit;
    EditText mHouseAreaEdit;
    EditText mHouseDetailAreaEdit;
    EditText mIncomeEdit;
    ImageView mCompanyDeleteImg;
    ImageView mDetailAreaDeleteImg;
    ImageView mHouseDetailAreaDeleteImg;
    TextView mNextTxt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_loan_base_info);
        setCenterTitleById(R.string.base_info_title);
        ButterKnife.bind(this);
        // intent_status_key 1 marks a student; the stored base info may say otherwise.
        setStudent(getIntent().getIntExtra("intent_status_key", 0) == 1);
        presenter.requestBaseInfo();
    }

    @Override
    protected Class<CashLoanBaseInfoPresenter> getPresenterClass() {
        return CashLoanBaseInfoPresenter.class;
    }

    @Override
    protected Class<CashLoanBillView> getModelClass() {
        return CashLoanBillView.class;
    }

    private boolean isStudent() {
        return mStudentStatusLayout.getVisibility() == View.VISIBLE;
    }

    private void setStudent(boolean student) {
        mStudentStatusLayout.setVisibility(student ? View.VISIBLE : View.GONE);
        mWorkStatusLayout.setVisibility(student ? View.GONE : View.VISIBLE);
        checkInputStatus();
    }

    private void openSelect(int titleRes, int type, int requestCode) {
        Intent intent = new Intent(this, CommonSelectActivity.class);
        intent.putExtra("title_key", getString(titleRes));
        intent.putExtra("type_key", type);
        startActivityForResult(intent, requestCode);
    }

    void selectScholar() {
        openSelect(R.string.base_info_scholar, SelectItemPresenter.TYPE_SCHOOL_ROLL, REQUEST_SELECT);
    }

    /** The school is picked through province and city first; its result comes back as type 3. */
    void selectSchool() {
        openSelect(R.string.base_info_school, SelectItemPresenter.TYPE_PROVINCE, REQUEST_SELECT);
    }

    void selectTime() {
        openSelect(R.string.base_info_time, SelectItemPresenter.TYPE_TIME, REQUEST_SELECT);
    }

    void selectTrade() {
        openSelect(R.string.wallet_apply_trade, SelectItemPresenter.TYPE_TRADE, REQUEST_SELECT);
    }

    void selectEducation() {
        openSelect(R.string.wallet_apply_education, SelectItemPresenter.TYPE_EDUCATION, REQUEST_SELECT);
    }

    void selectIncome() {
        openSelect(R.string.wallet_apply_income, SelectItemPresenter.TYPE_INCOME, REQUEST_SELECT);
    }

    /** Serves the student's area row and the worker's house area row: the one shown gets it. */
    void selectArea() {
        openSelect(R.string.base_info_house_area, SelectItemPresenter.TYPE_AREA_PROVINCE, REQUEST_AREA);
    }

    void selectContact() {
        pickContact(this, REQUEST_CONTACT);
    }

    /**
     * Opens the system contact picker, after asking for the contacts permission when it is
     * missing (the screen's onPermissionsGranted then calls this again).
     */
    static void pickContact(WalletBaseActivity activity, int requestCode) {
        String[] perms = {"android.permission.READ_CONTACTS"};
        if (!PermissionUtil.hasPermissions(activity, perms)) {
            PermissionUtil.requestPermissionsWithRationale(activity, activity.getString(R.string.wallet_get_contacts_perm_tip), 3, perms);
            return;
        }
        try {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), requestCode);
        } catch (ActivityNotFoundException e) {
            activity.showToast(R.string.wallet_get_contacts_perm_tip);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionUtil.handlePermissionResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        selectContact();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        WalletDictSearchBean item = (WalletDictSearchBean) data.getSerializableExtra("select_item");
        if (requestCode == REQUEST_SELECT) {
            presenter.initSelection(data.getIntExtra("type_key", 0), item);
        } else if (requestCode == REQUEST_AREA) {
            presenter.initSelection(SelectItemPresenter.TYPE_AREA_PROVINCE, item);
        } else if (requestCode == REQUEST_CONTACT && data.getData() != null) {
            handleContactResult(data);
        }
    }

    private void handleContactResult(Intent data) {
        String[] contact = readContact(this, data.getData());
        if (contact == null) {
            showToast(R.string.wallet_get_contacts_perm_tip);
            return;
        }
        presenter.handleContactData(contact[0], contact[1]);
    }

    /**
     * Name (spaces removed) and last phone number of a contact picked in the system contact
     * picker, or null when the contact can't be read.
     */
    static String[] readContact(Context context, Uri contactUri) {
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(contactUri, null, null, null, null);
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
        String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
        cursor.close();
        String phone = null;
        Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
        if (phones != null) {
            while (phones.moveToNext()) {
                phone = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }
            phones.close();
        }
        return new String[]{name == null ? null : name.replace(" ", "").trim(), phone};
    }

    @Override
    public void showAddress(AddressBean bean) {
        setStudent(bean.getHouseStatus() == 1);
        mScholarEdit.setText(bean.getCommunityName());
        mSchoolEdit.setText(bean.getOccupation());
        mTimeEdit.setText(bean.getRoomNo());
        mTradeEdit.setText(bean.getPostCode());
        mEducationEdit.setText(bean.getUnitNo());
        mCompanyEdit.setText(bean.getDetailAddress());
        String area = TextUtils.isEmpty(bean.getProvince()) ? "" : (bean.getProvince() + " " + bean.getCity() + " " + bean.getHouseNo()).trim();
        mAreaEdit.setText(area);
        mHouseAreaEdit.setText(area);
        mDetailAreaEdit.setText(bean.getBuildingNo());
        mHouseDetailAreaEdit.setText(bean.getBuildingNo());
        String contact = TextUtils.isEmpty(bean.getLandmark()) ? "" : bean.getLandmark() + " " + bean.getContact();
        mContactEdit.setText(contact);
        mWorkContactEdit.setText(contact);
    }

    @Override
    public void showSelectedItem(int type, String name) {
        switch (type) {
            case SelectItemPresenter.TYPE_SCHOOL_ROLL:
                mScholarEdit.setText(name);
                break;
            case SelectItemPresenter.TYPE_SCHOOL:
                mSchoolEdit.setText(name);
                break;
            case SelectItemPresenter.TYPE_TIME:
                mTimeEdit.setText(name);
                break;
            case SelectItemPresenter.TYPE_TRADE:
                mTradeEdit.setText(name);
                break;
            case SelectItemPresenter.TYPE_EDUCATION:
                mEducationEdit.setText(name);
                break;
            case SelectItemPresenter.TYPE_INCOME:
                mIncomeEdit.setText(name);
                break;
            default:
                (isStudent() ? mAreaEdit : mHouseAreaEdit).setText(name);
                break;
        }
    }

    @Override
    public void showContact(String contact) {
        (isStudent() ? mContactEdit : mWorkContactEdit).setText(contact);
    }

    @Override
    public void openNextPage() {
        startActivity(new Intent(this, CashLoanAuthorizationActivity.class));
        closeSelf();
    }

    void next() {
        boolean student = isStudent();
        String detail = (student ? mDetailAreaEdit : mHouseDetailAreaEdit).getText().toString().trim();
        presenter.submit(student, detail, mCompanyEdit.getText().toString().trim());
    }

    void onDetailAreaFocusChange(boolean hasFocus) {
        showDeleteImg(mDetailAreaDeleteImg, mDetailAreaEdit, hasFocus);
    }

    void onCompanyFocusChange(boolean hasFocus) {
        showDeleteImg(mCompanyDeleteImg, mCompanyEdit, hasFocus);
    }

    void onHouseDetailAreaFocusChange(boolean hasFocus) {
        showDeleteImg(mHouseDetailAreaDeleteImg, mHouseDetailAreaEdit, hasFocus);
    }

    private void showDeleteImg(ImageView deleteImg, EditText edit, boolean hasFocus) {
        deleteImg.setVisibility(hasFocus && edit.length() > 0 ? View.VISIBLE : View.GONE);
    }

    void deleteCompanyEditContent() {
        mCompanyEdit.setText("");
    }

    void deleteDetailAreaEditContent() {
        mDetailAreaEdit.setText("");
    }

    void deleteHouseDetailAreaEditContent() {
        mHouseDetailAreaEdit.setText("");
    }

    void afterScholarTextChanged() {
        checkInputStatus();
    }

    void afterSchoolTextChanged() {
        checkInputStatus();
    }

    void afterTimeTextChanged() {
        checkInputStatus();
    }

    void afterContactTextChanged() {
        checkInputStatus();
    }

    void afterAreaTextChanged() {
        checkInputStatus();
    }

    void afterDetailAreaTextChanged() {
        onDetailAreaFocusChange(mDetailAreaEdit.hasFocus());
        checkInputStatus();
    }

    void afterTradeTextChanged() {
        checkInputStatus();
    }

    void afterEducationTextChanged() {
        checkInputStatus();
    }

    void afterCompanyTextChanged() {
        onCompanyFocusChange(mCompanyEdit.hasFocus());
        checkInputStatus();
    }

    void afterWorkContactTextChanged() {
        checkInputStatus();
    }

    void afterHouseDetailTextChanged() {
        onHouseDetailAreaFocusChange(mHouseDetailAreaEdit.hasFocus());
        checkInputStatus();
    }

    void afterIncomeTextChanged() {
        checkInputStatus();
    }

    /**
     * Runs after every edit and when the rows shown change.
     */
    private void checkInputStatus() {
        EditText[] required = isStudent()
                ? new EditText[]{mScholarEdit, mSchoolEdit, mTimeEdit, mContactEdit, mAreaEdit, mDetailAreaEdit}
                : new EditText[]{mTradeEdit, mEducationEdit, mCompanyEdit, mWorkContactEdit, mHouseAreaEdit, mHouseDetailAreaEdit, mIncomeEdit};
        boolean filled = true;
        for (EditText edit : required) {
            if (edit.getText().toString().trim().isEmpty()) {
                filled = false;
            }
        }
        mNextTxt.setBackgroundResource(filled ? R.drawable.btn_common_selector : R.drawable.btn_common_not_click_shape);
        mNextTxt.setClickable(filled);
    }
}
