package cn.caltelio.mmd.wallet.activation.component.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import cn.caltelio.antifraud.PermissionUtil;
import cn.caltelio.antifraud.SelectContactPresenter;
import cn.caltelio.antifraud.SelectContactView;
import cn.caltelio.antifraud.WalletActiveFinishEvent;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 钱包激活选择紧急联系人: two contacts picked from the phone's contacts are submitted, then the
 * trade password is set. The first pick also uploads the phone book, when reading it is allowed.
 */
public class SelectContactActivity extends WalletBaseActivity<SelectContactPresenter, SelectContactView>
        implements SelectContactView, PermissionUtil.PermissionCallbacks, View.OnClickListener {

    private static final int REQUEST_FIRST_CONTACT = 1;
    private static final int REQUEST_SECOND_CONTACT = 2;
    private static final int RC_READ_CONTACTS = 0x7d;

    private TextView mFirstContactTxt;
    private TextView mSecondContactTxt;
    private TextView mCommitBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_contact);
        setCenterTitleById(R.string.select_contact_title);
        mFirstContactTxt = (TextView) findViewById(R.id.select_contact_first_txt);
        mSecondContactTxt = (TextView) findViewById(R.id.select_contact_second_txt);
        mCommitBtn = (TextView) findViewById(R.id.select_contact_commit_btn);
        findViewById(R.id.select_contact_first_layout).setOnClickListener(this);
        findViewById(R.id.select_contact_second_layout).setOnClickListener(this);
        mCommitBtn.setOnClickListener(this);
        setCommitEnabled(false);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.select_contact_first_layout) {
            pickContact(REQUEST_FIRST_CONTACT);
        } else if (id == R.id.select_contact_second_layout) {
            pickContact(REQUEST_SECOND_CONTACT);
        } else if (id == R.id.select_contact_commit_btn) {
            presenter.commitRequest(3);
        }
    }

    private void pickContact(int requestCode) {
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String name = null;
        String number = null;
        Cursor cursor = getContentResolver().query(data.getData(), new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
                number = cursor.getString(1);
            }
            cursor.close();
        }
        presenter.handlePhoneNumberResult(number, name == null ? "" : name, requestCode);
        presenter.handleContactChanged();
    }

    @Override
    public void setCommitEnabled(boolean enabled) {
        mCommitBtn.setEnabled(enabled);
        mCommitBtn.setBackgroundResource(enabled ? R.drawable.btn_common_selector : R.drawable.btn_common_not_click_shape);
    }

    @Override
    public void showContactError() {
        showToast(R.string.select_contact_select_error);
    }

    @Override
    public void showFirstContact(String contactName) {
        mFirstContactTxt.setText(contactName);
    }

    @Override
    public void showSecondContact(String contactName) {
        mSecondContactTxt.setText(contactName);
    }

    @Override
    public void onFirstContactSelected() {
        if (PermissionUtil.hasPermissions(this, Manifest.permission.READ_CONTACTS)) {
            uploadPhoneBook();
        } else {
            PermissionUtil.requestPermissionsWithRationale(this, getString(R.string.wallet_get_contacts_perm_tip),
                    RC_READ_CONTACTS, Manifest.permission.READ_CONTACTS);
        }
    }

    private void uploadPhoneBook() {
        JSONArray phoneBook = new JSONArray();
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                phoneBook.put(new JSONObject().put("name", cursor.getString(0)).put("phoneNo", cursor.getString(1)));
            }
        } catch (JSONException e) {
            return;
        } finally {
            cursor.close();
        }
        presenter.commitRequest(1, phoneBook);
    }

    @Override
    public void openTradePasswordSet() {
        startActivity(new Intent(this, TradePasswordSetActivity.class));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.handlePermissionResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == RC_READ_CONTACTS) {
            uploadPhoneBook();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void walletActiveFinish(WalletActiveFinishEvent event) {
        closeSelf();
    }

    @Override
    protected Class<SelectContactPresenter> getPresenterClass() {
        return SelectContactPresenter.class;
    }

    @Override
    protected Class<SelectContactView> getModelClass() {
        return SelectContactView.class;
    }
}
