/*
 * Collects two contacts (a direct relative and one other person), an area and a detailed address
 * for a cash-loan form, and leaves validation, storage and submission to the presenter. Tapping a
 * relation or area field opens a selection screen, and its result returns through onActivityResult
 * to presenter.initSelection. Tapping a phone field records which slot is being filled, checks
 * READ_CONTACTS and opens the system contact picker. The picked contact's last phone number is
 * normalized, checked for repeats and passed to the presenter with the name. Every text change
 * re-reads all eight field values in a fixed order so the presenter can judge the form.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.CashLoanAuthView;
import cn.caltelio.antifraud.ContactInfoPresenter;
import cn.caltelio.antifraud.LogUtil;
import cn.caltelio.antifraud.PermissionUtil;
import cn.caltelio.mmd.common.component.widget.common.CommonInputView;
import cn.caltelio.mmd.common.component.widget.common.CommonSelectInputView;
import cn.caltelio.mmd.common.component.widget.common.EditTextChangeListener;
import cn.caltelio.mmd.common.model.bean.WalletDictSearchBean;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.R2;
import cn.caltelio.mmd.wallet.cashloan.model.bean.FormDataBean;
import cn.caltelio.mmd.wallet.common.component.activity.CommonSelectActivity;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the CashLoanAuthView for ContactInfoPresenter, reaching it through the inherited
 * presenter field; the overridden view methods are how results reach the screen.
 */
public class CPSContactInfoActivity extends WalletBaseActivity<ContactInfoPresenter, CashLoanAuthView>
        implements CashLoanAuthView, CommonSelectInputView.ClickSelectListener,
        EditTextChangeListener, PermissionUtil.PermissionCallbacks {

    @BindView(R2.id.address_view)
    CommonInputView mAddressView;

    @BindView(R2.id.area_view)
    CommonSelectInputView mAreaView;

    @BindView(R2.id.direct_name_view)
    CommonInputView mDirectNameView;

    /**
     * Tag strings are compared case-insensitively with the tapped view's tag in onClickSelect to
     * tell which select field was tapped.
     */
    @BindString(R2.string.wallet_cps_contact_direct_area)
    String mAreaTag;

    @BindString(R2.string.wallet_cps_contact_direct_phone)
    String mDirectPhoneTag;

    @BindView(R2.id.direct_phone_view)
    CommonSelectInputView mDirectPhoneView;

    @BindString(R2.string.wallet_cps_contact_direct_relation)
    String mDirectRelationTag;

    @BindView(R2.id.direct_relation_view)
    CommonSelectInputView mDirectRelationView;

    @BindView(R2.id.next_txt)
    TextView mNextTxt;

    @BindView(R2.id.other_name_view)
    CommonInputView mOtherNameView;

    @BindString(R2.string.wallet_cps_contact_other_phone_change)
    String mOtherPhoneTag;

    @BindView(R2.id.other_phone_view)
    CommonSelectInputView mOtherPhoneView;

    @BindString(R2.string.wallet_cps_contact_other_relation)
    String mOtherRelationTag;

    @BindView(R2.id.other_relation_view)
    CommonSelectInputView mOtherRelationView;

    /**
     * 请求联系人读权限
     */
    private void requestContactPermission() {
        // If READ_CONTACTS is already held the picker opens at once; otherwise a request with
        // rationale goes out under request code 3, and onPermissionsGranted re-enters this method,
        // which then finds the permission held.
        String[] perms = new String[]{Manifest.permission.READ_CONTACTS};
        if (PermissionUtil.hasPermissions(this, perms)) {
            openContactPicker();
        } else {
            //授权
            PermissionUtil.requestPermissionsWithRationale(this,
                    getString(R.string.wallet_get_contacts_perm_tip),
                    3, perms);
        }
    }

    /**
     * Tries the Contacts content URI first and, if no activity handles it, picks by contact MIME
     * type instead; both use request code 1012, which onActivityResult matches, and if both fail
     * only a log line is written.
     */
    private void openContactPicker() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 1012);
        } catch (android.content.ActivityNotFoundException e1) {
            LogUtil.logDebug("openContacts failed ,the reason ActivityNotFoundException," +
                    "try to find by method2.");
            // 换用按类型选取
            try {
                Intent intent2 = new Intent(Intent.ACTION_PICK);
                intent2.setType("vnd.android.cursor.dir/contact");
                startActivityForResult(intent2, 1012);
            } catch (android.content.ActivityNotFoundException e2) {
                LogUtil.logError("openContacts failed again,the reason " +
                        "ActivityNotFoundException,try to do...give up !");
            }
        }
    }

    /**
     * Makes this activity the change listener of all eight fields so any edit re-checks the form,
     * and the click listener of the five select fields; it must run after ButterKnife.bind, or the
     * fields are still null.
     */
    private void initView() {
        //直系联系人关系选择
        mDirectRelationView.setClickSelectListener(this);
        mDirectRelationView.setOnEditTextChangeListener(this);
        //直系联系人手机
        mDirectPhoneView.setClickSelectListener(this);
        mDirectPhoneView.setOnEditTextChangeListener(this);
        //区域
        mAreaView.setClickSelectListener(this);
        mAreaView.setOnEditTextChangeListener(this);
        //其他联系人关系
        mOtherRelationView.setClickSelectListener(this);
        mOtherRelationView.setOnEditTextChangeListener(this);
        //其他联系人手机
        mOtherPhoneView.setClickSelectListener(this);
        mOtherPhoneView.setOnEditTextChangeListener(this);

        // 直系亲属姓名
        mDirectNameView.setOnEditTextChangeListener(this);
        // 详细地址
        mAddressView.setOnEditTextChangeListener(this);
        // 其他亲属姓名
        mOtherNameView.setOnEditTextChangeListener(this);
    }


    private void handlePickedContact(Intent data) {
        ContentResolver reContentResolverol = getContentResolver();
        Uri contactData = data.getData();

        if (null == contactData) {
            // 异常数据
            return;
        }

        // All columns of the picked URI are queried, and the name and id are read from the first
        // row through Phone column constants whose names match the contact's display_name and _id
        // columns.
        Cursor cursor = reContentResolverol.query(contactData, null, null, null, null);

        try {
        if (null != cursor && cursor.moveToFirst()) {
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
            //得到手机号码
            Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
            // Every phone row for the contact id is walked and only the last number kept, so
            // numbers A then B yield B; with no rows phoneNumber stays null and the error toast is
            // shown.
            String phoneNumber = null;
            // 取最后一个号码
            if (phone != null) {
                while (phone.moveToNext()) {
                    phoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                phone.close();
            }

            // A number that normalizes to empty is rejected, repeats are checked on the normalized
            // form, and spaces are stripped from the name before both go to the presenter.
            if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(presenter.handlePhoneNumber(phoneNumber))) {
                if (!presenter.checkPhoneIsRepeated(presenter.handlePhoneNumber(phoneNumber))) {
                    phoneNumber = presenter.handlePhoneNumber(phoneNumber);
                    name = name.replace(" ", "").trim();
                    presenter.handleContactData(name,phoneNumber);
                } else {
                    showToast(R.string.wallet_cps_contact_phone_repeated);
                }
            } else {
                showToast(R.string.wallet_cps_contact_phone_error);
            }

        } else {
            // A null cursor or a cursor with no rows shows the contacts tip.
            showToast(R.string.wallet_get_contacts_perm_tip);
        }
        } finally {
            // The outer cursor is closed on every path, exceptions included, while the phone
            // cursor is closed only after its loop finishes normally.
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    @Override
    public void enableNextButton() {
        // Background and clickability always change together here and in disableNextButton, so
        // next() can only fire while the enabled look is shown.
        mNextTxt.setBackgroundResource(R.drawable.btn_common_selector);
        mNextTxt.setClickable(true);
    }

    @Override
    public void disableNextButton() {
        mNextTxt.setBackgroundResource(R.drawable.btn_common_not_click_shape);
        mNextTxt.setClickable(false);
    }

    @Override
    public void showContactNameError() {
        showToast(R.string.wallet_cps_contact_name_error);
    }

    @Override
    public void fillContactInfo(FormDataBean formDataBean) {
        // 填充联系人
        mDirectRelationView.setEditTextValue(formDataBean.text15);
        mDirectPhoneView.setEditTextValue(formDataBean.text12);
        mDirectNameView.setEditTextValue(formDataBean.text11);
        // The area field shows three bean fields joined by single spaces, e.g. parts A, B and C
        // become "A B C".
        mAreaView.setEditTextValue(formDataBean.text13 + " " + formDataBean.text07 + " " + formDataBean.text09);
        mAddressView.setEditTextValue(formDataBean.text06);
        mOtherRelationView.setEditTextValue(formDataBean.text19);
        mOtherPhoneView.setEditTextValue(formDataBean.text18);
        mOtherNameView.setEditTextValue(formDataBean.text17);
    }

    @Override
    public void setOtherPhoneAndName(String phone, String name) {
        mOtherPhoneView.setEditTextValue(phone);
        // If the name equals the phone ignoring case, the name field is cleared instead of
        // repeating the number; phone must not be null.
        mOtherNameView.setEditTextValue(phone.equalsIgnoreCase(name) ? "" : name);
    }

    @Override
    public void setDirectPhoneAndName(String phone, String name) {
        mDirectPhoneView.setEditTextValue(phone);
        mDirectNameView.setEditTextValue(phone.equalsIgnoreCase(name) ? "" : name);
    }

    @Override
    public void onInputChanged(View view, String value) {
        // The order (direct relation, direct phone, direct name, area, address, other relation,
        // other phone, other name) is positional for checkInputStatus, so reordering changes which
        // value is checked as which field; the changed view and value are ignored.
        ArrayList<String> params = new ArrayList<>();
        params.add(mDirectRelationView.getEditTextValue());
        params.add(mDirectPhoneView.getEditTextValue());
        params.add(mDirectNameView.getEditTextValue());
        params.add(mAreaView.getEditTextValue());
        params.add(mAddressView.getEditTextValue());
        params.add(mOtherRelationView.getEditTextValue());
        params.add(mOtherPhoneView.getEditTextValue());
        params.add(mOtherNameView.getEditTextValue());
        presenter.checkInputStatus(params);
    }

    @Override
    public void setAreaValue(String provinceCityCounty) {
        mAreaView.setEditTextValue(provinceCityCounty);
    }

    @Override
    public void openLink(String link) {
        // An empty or null link per StringUtils.isNull falls back to the fixed in-app link before
        // the base class's string startActivity runs.
        if (StringUtils.isNull(link)) {
            link = "mmd://open?page=cpsAuthPatch";
        }
        startActivity(link);
    }

    @Override
    public void setDirectRelationValue(String relation) {
        mDirectRelationView.setEditTextValue(relation);
    }

    @Override
    public void setOtherRelationValue(String relation) {
        mOtherRelationView.setEditTextValue(relation);
    }

    @OnClick(R2.id.next_txt)
    void next() {
        // Only the three free-text values are passed here; relations, phones and area are not
        // read.
        presenter.handleSubmitData(mDirectNameView.getEditTextValue(),
                mAddressView.getEditTextValue(), mOtherNameView.getEditTextValue());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results with a data URI go to handlePickedContact; any other OK result with an
        // intent is taken as a selection result, and its select_item extra goes to initSelection
        // with the request code (8, 16 or 17) naming the field.
        if (requestCode == 1012 &&
                resultCode == RESULT_OK &&
                data != null &&
                data.getData() != null) {
            handlePickedContact(data);
        } else if (resultCode == RESULT_OK && null != data) {
            presenter.initSelection(requestCode,
                    (WalletDictSearchBean) data.getSerializableExtra("select_item"));
        }
    }

    @Override
    public void onClickSelect(View v) {
        // The view's tag, not its id, picks the branch.
        String title = (String) v.getTag();
        String keyStr = "";
        // 选择类型，同时作为请求码
        int actionCode = 0;
        if (mDirectRelationTag.equalsIgnoreCase(title)) {
            keyStr = mDirectRelationTag;
            actionCode = 16;
        } else if (mDirectPhoneTag.equalsIgnoreCase(title)) {
            // Phone fields skip the selection screen: markPosition records slot 1 for the direct
            // phone or 2 for the other phone before the picker opens, and return stops the intent
            // below.
            presenter.markPosition(1);
            requestContactPermission();
            return;
        } else if (mAreaTag.equalsIgnoreCase(title)) {
            keyStr = mAreaTag;
            actionCode = 8;
        } else if (mOtherRelationTag.equalsIgnoreCase(title)) {
            keyStr = mOtherRelationTag;
            actionCode = 17;
        } else if (mOtherPhoneTag.equalsIgnoreCase(title)) {
            presenter.markPosition(2);
            requestContactPermission();
            return;
        }
        // For relation and area the action code is both type_key and request code, so
        // onActivityResult gets 16, 8 or 17 back; an unmatched tag arrives here with an empty key
        // and code 0.
        Intent intent = new Intent(CPSContactInfoActivity.this, CommonSelectActivity.class);
        intent.putExtra("title_key", keyStr);
        intent.putExtra("type_key", actionCode);
        startActivityForResult(intent, actionCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind looks up the views, and initView needs
        // the bound fields before handlePageInfo runs.
        setContentView(R.layout.activity_cps_contact_info);
        setCenterTitle(getResources().getString(R.string.wallet_cps_info_title));
        ButterKnife.bind(this);
        initView();
        // 页面数据初始化
        presenter.handlePageInfo();
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Re-enters requestContactPermission, which now finds READ_CONTACTS held and opens the
        // picker; requestCode is not checked.
        requestContactPermission();
    }

    /**
     * A denial leaves the phone fields as they were.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system result to PermissionUtil with this activity as the callbacks target.
        PermissionUtil.handlePermissionResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected Class<ContactInfoPresenter> getPresenterClass() {
        // Tells the base activity which presenter class to build; getModelClass below likewise
        // names the view interface.
        return ContactInfoPresenter.class;
    }

    @Override
    protected Class<CashLoanAuthView> getModelClass() {
        return CashLoanAuthView.class;
    }
}
