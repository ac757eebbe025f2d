package cn.caltelio.mmd.wallet.apply.component.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;

import cn.caltelio.antifraud.BigCashLoanPresenter;
import cn.caltelio.antifraud.WalletApplyPresenter;
import cn.caltelio.mmd.common.component.widget.KeyBoardLinearLayout;
import cn.caltelio.mmd.common.component.widget.KeyBoardScrollView;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;

/**
 * 钱包申请-个人信息: an emergency contact picked from the phone's contacts, the relation to them,
 * trade, education and income picked from lists, the company and an optional QQ number. Next
 * submits them and goes on to the education check, which leads to the cellphone bill check or to
 * the choice of certifications.
 */
public class WalletApplyActivity extends WalletBaseActivity<WalletApplyPresenter, WalletApplyPresenter.ApplyView>
        implements WalletApplyPresenter.ApplyView {

    private static final int REQUEST_CONTACT = 1;

    RelativeLayout mContactPhoneLayout;
    RelativeLayout mContactNameLayout;
    EditText mContactNameEdit;
    EditText mContactPhoneEdit;
    ImageView mContactNameOperaImg;
    ImageView mContactPhoneOperaImg;
    RelativeLayout mSelectContactRelationLayout;
    EditText mContactRelationEdit;
    KeyBoardLinearLayout mWalletApplyRootViewLayout;
    KeyBoardScrollView mWalletApplyScrollView;
    TextView mNextTxt;
    LinearLayout mWorkerViewLayout;
    EditText mTradeEdit;
    EditText mEducationEdit;
    EditText mIncomeEdit;
    EditText mCompanyEdit;
    ImageView mCompanyDeleteImg;
    EditText mQQEdit;
    ImageView mQQDeleteImg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_apply);
        ButterKnife.bind(this);
        setCenterTitleById(R.string.wallet_apply_title);
        setNextEnabled(false);
    }

    void selectContactByName() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), REQUEST_CONTACT);
    }

    void selectContactByPhone() {
        selectContactByName();
    }

    void selectContactRelation() {
        select(R.array.wallet_apply_relations, mContactRelationEdit);
    }

    void selectTrade() {
        select(R.array.wallet_apply_trades, mTradeEdit);
    }

    void selectEducation() {
        select(R.array.wallet_apply_educations, mEducationEdit);
    }

    void selectIncome() {
        select(R.array.wallet_apply_incomes, mIncomeEdit);
    }

    private void select(int arrayRes, final EditText target) {
        final String[] items = getResources().getStringArray(arrayRes);
        new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                target.setText(items[which]);
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CONTACT || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Cursor cursor = getContentResolver().query(data.getData(), new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                mContactNameEdit.setText(cursor.getString(0));
                mContactPhoneEdit.setText(new BigCashLoanPresenter(null).handlePhoneNumber(cursor.getString(1)));
            }
            cursor.close();
        }
    }

    void onContactNameFocusChange(boolean hasFocus) {
        mContactNameOperaImg.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }

    void onContactPhoneFocusChange(boolean hasFocus) {
        mContactPhoneOperaImg.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }

    void onCompanyFocusChanged(boolean hasFocus) {
        mCompanyDeleteImg.setVisibility(hasFocus && mCompanyEdit.length() > 0 ? View.VISIBLE : View.GONE);
    }

    void onQQTextFocusChanged(boolean hasFocus) {
        mQQDeleteImg.setVisibility(hasFocus && mQQEdit.length() > 0 ? View.VISIBLE : View.GONE);
    }

    void deleteCompany() {
        mCompanyEdit.setText("");
    }

    void afterContactNameTextChanged() {
        checkInput();
    }

    void afterContactPhoneTextChanged() {
        checkInput();
    }

    void afterContactRelationTextChanged() {
        checkInput();
    }

    void afterTradeTextChanged() {
        checkInput();
    }

    void afterEducationTextChanged() {
        checkInput();
    }

    void afterIncomeTextChanged() {
        checkInput();
    }

    void afterCompanyTextChanged() {
        onCompanyFocusChanged(mCompanyEdit.hasFocus());
        checkInput();
    }

    void afterqqTextChange() {
        onQQTextFocusChanged(mQQEdit.hasFocus());
    }

    private void checkInput() {
        presenter.checkInput(text(mContactNameEdit), text(mContactPhoneEdit), text(mContactRelationEdit),
                text(mTradeEdit), text(mEducationEdit), text(mIncomeEdit), text(mCompanyEdit));
    }

    void next() {
        presenter.submit(text(mContactNameEdit), text(mContactPhoneEdit), text(mContactRelationEdit),
                text(mTradeEdit), text(mEducationEdit), text(mIncomeEdit), text(mCompanyEdit), text(mQQEdit));
    }

    private static String text(EditText edit) {
        return edit.getText().toString();
    }

    @Override
    public void setNextEnabled(boolean enabled) {
        mNextTxt.setEnabled(enabled);
        mNextTxt.setBackgroundResource(enabled ? R.drawable.btn_common_selector : R.drawable.btn_common_not_click_shape);
    }

    @Override
    public void onApplyInfoSubmitted() {
        Intent intent = new Intent(this, WalletHirerightActivity.class);
        intent.putExtra("key_where_from_type", getIntent().getStringExtra("key_where_from_type"));
        startActivity(intent);
    }

    @Override
    protected Class<WalletApplyPresenter> getPresenterClass() {
        return WalletApplyPresenter.class;
    }

    @Override
    protected Class<WalletApplyPresenter.ApplyView> getModelClass() {
        return WalletApplyPresenter.ApplyView.class;
    }
}
