package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.caltelio.antifraud.CashLoanOldMemberView;
import cn.caltelio.antifraud.IntentExtras;
import cn.caltelio.antifraud.OldMemberApplyPresenter;
import cn.caltelio.antifraud.PermissionUtil;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.apply.component.activity.WalletCellphoneBillActivity;
import cn.caltelio.mmd.wallet.cashloan.model.bean.OldMemberApplyInfoBean;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;

import java.util.List;

/**
 * Old-member apply step, opened from the cash loan apply screen or the bank card chooser's
 * interceptor with the items to give again under "extra_info_detail". Only those rows show; Next
 * submits them and goes on to the bank card chooser.
 */
public class CashLoanOldMemberApplyActivity extends WalletBaseActivity<OldMemberApplyPresenter, CashLoanOldMemberView>
        implements CashLoanOldMemberView, PermissionUtil.PermissionCallbacks {
    private static final int REQUEST_HAND_ID_CARD = 257;
    private static final int REQUEST_FACE = 258;
    private static final int REQUEST_PHONE_BILL = 259;
    private static final int REQUEST_FACE_FRONT = 260;
    private static final int REQUEST_CONTACT = 1012;

    RelativeLayout mIdCardPhotoLayout;
    RelativeLayout mIdCardNameLayout;
    RelativeLayout mIdCardNoLayout;
    RelativeLayout mHandIdCardLayout;
    RelativeLayout mFaceFrontLayout;
    EditText mIdCardPhotoEdit;
    EditText mIdCardNameEdit;
    EditText mIdCardNoEdit;
    ImageView mIdCardPhotoImg;
    ImageView mIdCardNameDeleteImg;
    EditText mHandIdCardEdit;
    EditText mFaceFrontEdit;
    ImageView mHandIdCardImg;
    ImageView mFaceFrontImg;
    RelativeLayout mFaceRelativeLayout;
    EditText mFaceEdit;
    ImageView mFaceImg;
    RelativeLayout mContactRelativeLayout;
    EditText mContactEdit;
    RelativeLayout mCellPhoneBillRelativeLayout;
    EditText mCellphoneBillEdit;
    TextView mNextTxt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_loan_old_member_apply);
        setCenterTitleById(R.string.cash_loan_old_member_info);
        ButterKnife.bind(this);
        presenter.initData((List<OldMemberApplyInfoBean.InfoDetail>) getIntent().getSerializableExtra("extra_info_detail"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ID card shoot screen gives no result; its scan is read back here.
        presenter.checkIdCardData();
    }

    @Override
    protected Class<OldMemberApplyPresenter> getPresenterClass() {
        return OldMemberApplyPresenter.class;
    }

    @Override
    protected Class<CashLoanOldMemberView> getModelClass() {
        return CashLoanOldMemberView.class;
    }

    void takeOcr() {
        presenter.markDoOcr();
        Intent intent = new Intent(this, CashLoanIdCardShootActivity.class);
        intent.putExtra("key_scan_type", 1);
        startActivity(intent);
    }

    private void openCameraGuide(String type, int requestCode) {
        Intent intent = new Intent(this, CashLoanCameraGuideActivity.class);
        intent.putExtra("camera_type_key", type);
        startActivityForResult(intent, requestCode);
    }

    void handIdCardClick() {
        openCameraGuide("hand_id_card", REQUEST_HAND_ID_CARD);
    }

    void faceFrontClick() {
        openCameraGuide("face_front", REQUEST_FACE_FRONT);
    }

    void takeFace() {
        openCameraGuide("face_detection", REQUEST_FACE);
    }

    void cellphoneBill() {
        Intent intent = new Intent(this, WalletCellphoneBillActivity.class);
        intent.putExtra("key_where_from_type", "where_from_type_cash_loan");
        startActivityForResult(intent, REQUEST_PHONE_BILL);
    }

    void selectContact() {
        CashLoanBaseInfoActivity.pickContact(this, REQUEST_CONTACT);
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

    void cardNameFocusChange(boolean hasFocus) {
        mIdCardNameDeleteImg.setVisibility(hasFocus && mIdCardNameEdit.length() > 0 ? View.VISIBLE : View.GONE);
    }

    void deleteCardNameValue() {
        mIdCardNameEdit.setText("");
        presenter.setName("");
    }

    void nextStep() {
        presenter.setName(mIdCardNameEdit.getText().toString().trim());
        presenter.submit();
    }

    /**
     * 17 is a failed capture (the camera guide's code); a face check counts only
     * with the success flag in the returned intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean ok = resultCode == RESULT_OK;
        if (requestCode == REQUEST_HAND_ID_CARD && (ok || resultCode == 17)) {
            showResult(mHandIdCardImg, mHandIdCardEdit, ok, R.string.personal_info_id_card_success, R.string.personal_info_id_card_fail);
            presenter.setItemDone(OldMemberApplyPresenter.TYPE_HAND_ID_CARD, ok);
        } else if (requestCode == REQUEST_FACE_FRONT && (ok || resultCode == 17)) {
            showResult(mFaceFrontImg, mFaceFrontEdit, ok, R.string.personal_info_id_card_success, R.string.personal_info_id_card_fail);
            presenter.setItemDone(OldMemberApplyPresenter.TYPE_FACE_FRONT, ok);
        } else if (requestCode == REQUEST_FACE && (ok || resultCode == 17)) {
            boolean success = ok && data != null && "face_result_success".equals(data.getStringExtra("intent_face_result_key"));
            showResult(mFaceImg, mFaceEdit, success, R.string.personal_info_face_verify_success_tip, R.string.personal_info_face_verify_fail_tip);
            presenter.setItemDone(OldMemberApplyPresenter.TYPE_FACE, success);
        } else if (requestCode == REQUEST_PHONE_BILL && ok) {
            boolean success = data != null && IntentExtras.CELLPHONE_BILL_STATUS_SUCCESS.equals(data.getStringExtra(IntentExtras.EXTRA_CELLPHONE_BILL_STATUS_KEY));
            mCellphoneBillEdit.setText(success ? R.string.choice_certify_success : R.string.authorization_skip);
            presenter.setItemDone(OldMemberApplyPresenter.TYPE_PHONE_BILL, true);
        } else if (requestCode == REQUEST_CONTACT && ok && data != null && data.getData() != null) {
            String[] contact = CashLoanBaseInfoActivity.readContact(this, data.getData());
            String phone = contact == null ? null : presenter.setContact(contact[0], contact[1]);
            if (phone != null) {
                mContactEdit.setText(contact[0] + " " + phone);
            }
        }
    }

    private void showResult(ImageView img, EditText edit, boolean success, int successText, int failText) {
        img.setImageResource(success ? R.drawable.icon_camera_successed : R.drawable.icon_camera_failed);
        edit.setText(success ? successText : failText);
    }

    @Override
    public void setItemsVisible(boolean ocr, boolean handIdCard, boolean faceFront, boolean face, boolean contact, boolean phoneBill) {
        mIdCardPhotoLayout.setVisibility(ocr ? View.VISIBLE : View.GONE);
        mIdCardNameLayout.setVisibility(View.GONE);
        mIdCardNoLayout.setVisibility(View.GONE);
        mHandIdCardLayout.setVisibility(handIdCard ? View.VISIBLE : View.GONE);
        mFaceFrontLayout.setVisibility(faceFront ? View.VISIBLE : View.GONE);
        mFaceRelativeLayout.setVisibility(face ? View.VISIBLE : View.GONE);
        mContactRelativeLayout.setVisibility(contact ? View.VISIBLE : View.GONE);
        mCellPhoneBillRelativeLayout.setVisibility(phoneBill ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showOcrSuccess(String name, String idNo) {
        mIdCardPhotoImg.setImageResource(R.drawable.icon_scan_successed);
        mIdCardPhotoEdit.setText(R.string.personal_info_id_card_success);
        mIdCardNameEdit.setText(name);
        mIdCardNoEdit.setText(idNo);
        mIdCardNameLayout.setVisibility(View.VISIBLE);
        mIdCardNoLayout.setVisibility(View.VISIBLE);
        presenter.setName(name);
        presenter.setIdNo(idNo);
    }

    @Override
    public void showOcrFailed() {
        mIdCardPhotoImg.setImageResource(R.drawable.icon_scan_failed);
        mIdCardPhotoEdit.setText(R.string.personal_info_id_card_fail);
    }

    @Override
    public void setNextEnabled(boolean enabled) {
        mNextTxt.setBackgroundResource(enabled ? R.drawable.btn_common_selector : R.drawable.btn_common_not_click_shape);
        mNextTxt.setClickable(enabled);
    }

    @Override
    public void openChooseBankCard() {
        startActivity(new Intent(this, CashLoanChooseBankCardActivity.class));
        closeSelf();
    }
}
