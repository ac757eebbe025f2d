/*
 * Collects the applicant's name, ID number, ID-card scan state and face-verification result for a
 * cash-loan application, and leaves it to the presenter to decide which sections appear and what
 * they hold. initView hides all four sections at creation; the presenter then reveals and fills
 * them through the view methods further down. Face verification waits on a WarrantyTask, then runs
 * as a result-returning screen, and its outcome is reduced to one boolean for
 * presenter.handleFaceResult. The next button's clickability is re-evaluated after each text
 * change in the name, number and face fields, and submission passes through the presenter, which
 * can ask for a confirm dialog that submits the current field values.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import cn.caltelio.antifraud.CashLoanFaceView;
import cn.caltelio.antifraud.CashLoanPersonalInfoPresenter;
import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.antifraud.WarrantyCallback;
import cn.caltelio.antifraud.WarrantyTask;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.activation.component.activity.FaceVerifyActivity;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;

public class CashLoanPersonalInfoActivity extends WalletBaseActivity<CashLoanPersonalInfoPresenter, CashLoanFaceView> implements CashLoanFaceView {
    /**
     * Passed to startActivityForResult in startFaceVerify and matched again in onActivityResult,
     * so both places must use this same constant or face results are ignored.
     */
    private static final int REQUEST_CAMERA_FACE_REQUEST_CODE = 65281;

    /**
     * Built on the first showCommitDialog call and reused afterwards; only its content text is
     * refreshed on each show.
     */
    private CommonDialog confirmDialog;

    @BindView(R.id.id_card_photo_relative_layout)
    RelativeLayout mIdCardPhotoLayout;
    @BindView(R.id.id_card_name_relative_layout)
    RelativeLayout mIdCardNameLayout;
    @BindView(R.id.id_card_no_relative_layout)
    RelativeLayout mIdCardNoLayout;
    @BindView(R.id.face_relative_layout)
    RelativeLayout mFaceLayout;

    @BindView(R.id.id_card_photo_edit)
    EditText mIdCardPhotoEdit;
    @BindView(R.id.id_card_name_edit)
    EditText mIdCardNameEdit;
    @BindView(R.id.id_card_no_edit)
    EditText mIdCardNoEdit;
    @BindView(R.id.face_edit)
    EditText mFaceEdit;

    @BindView(R.id.next_txt)
    TextView mNextTxt;

    @BindView(R.id.id_card_photo_img)
    ImageView mIdCardPhotoImg;
    @BindView(R.id.id_card_name_delete_img)
    ImageView mIdCardNameDeleteImg;
    @BindView(R.id.face_img)
    ImageView mFaceImg;

    /**
     * The delete icon is visible only while the name field has focus and is non-empty;
     * afterCardNameTextChanged also calls this, so the icon follows typing and not just focus
     * moves.
     */
    @OnFocusChange(R.id.id_card_name_edit)
    void onCardNameFocusChange(boolean hasFocus) {
        String cardName = mIdCardNameEdit.getText().toString();
        mIdCardNameDeleteImg.setVisibility(hasFocus && !TextUtils.isEmpty(cardName) ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.id_card_name_delete_img)
    void deleteCardNameValue(){
        // Clearing the text fires afterCardNameTextChanged, which hides the icon again and makes
        // the next button unclickable.
        mIdCardNameEdit.setText("");
    }

    /**
     * The edit text and its surrounding input layout are both bound here, so a tap on either one
     * reaches the presenter.
     */
    @OnClick({R.id.id_card_photo_edit, R.id.id_card_photo_text_input_layout})
    void takeIdCardPhoto() {
        presenter.openIdCardShootActivity();
    }


    @OnClick({R.id.face_edit, R.id.face_text_input_layout})
    void takeFace() {
        // Both values are captured as finals before the task starts, so the face screen gets the
        // text as it was at tap time even if the fields change while loading runs.
        final String cardName = mIdCardNameEdit.getText().toString();
        final String idCardNo = mIdCardNoEdit.getText().toString();
        // If either field is empty, only a toast is shown and no task or face screen is started.
        if (TextUtils.isEmpty(cardName) || TextUtils.isEmpty(idCardNo)) {
            showToast(R.string.personal_info_id_card_empty_hint);
            return;
        }

        // The callback brackets the wait with the load view: onStart shows it, and onResult hides
        // it before face verification starts.
        WarrantyTask warrantyTask = new WarrantyTask(this, new WarrantyCallback() {
            @Override
            public void onStart() {
                showLoadView();
            }

            @Override
            public void onResult(Boolean isWarranty) {
                finishLoadView();
                startFaceVerify(cardName, idCardNo);
            }
        });
        warrantyTask.execute();
    }

    private void startFaceVerify(String name, String idCardNo) {
        Intent intent = new Intent();
        intent.setClass(this, FaceVerifyActivity.class);
        // These extra keys must match what FaceVerifyActivity reads; the source tag marks the call
        // as coming from this cash-loan flow.
        intent.putExtra("key_where_from_type", "where_from_type_new_apply_cash_loan");
        intent.putExtra("intent_name_key", name);
        intent.putExtra("intent_id_no_key", idCardNo);
        // The outcome comes back through onActivityResult under REQUEST_CAMERA_FACE_REQUEST_CODE.
        startActivityForResult(intent, REQUEST_CAMERA_FACE_REQUEST_CODE);
    }

    @OnClick(R.id.next_txt)
    void nextStep() {
        String cardName = mIdCardNameEdit.getText().toString();
        String idCardNo = mIdCardNoEdit.getText().toString();
        // Raw field text goes straight to the presenter, with no local check here beyond the
        // button state set by checkInputStatus.
        presenter.submitDataRequest(cardName, idCardNo);
    }

    @OnTextChanged(value = R.id.id_card_name_edit, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterCardNameTextChanged() {
        // The button is re-checked first, and then the delete icon is refreshed from the field's
        // current focus.
        checkInputStatus();
        onCardNameFocusChange(mIdCardNameEdit.hasFocus());
    }

    @OnTextChanged(value = R.id.id_card_no_edit, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterCardNoTextChanged() {
        checkInputStatus();
    }

    @OnTextChanged(value = R.id.face_edit, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterFaceTextChanged() {
        checkInputStatus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_loan_personal_info);
        setCenterTitle(getResources().getString(R.string.personal_info_title));
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout, and must precede initView and the presenter call, which both use the bound
        // fields.
        ButterKnife.bind(this);
        initView();
        presenter.handleRequestPersonalInfoData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the ID-card shoot screen, which is
        // launched without a result callback.
        presenter.checkIdCardData();
    }

    @Override
    protected Class<CashLoanPersonalInfoPresenter> getPresenterClass() {
        return CashLoanPersonalInfoPresenter.class;
    }

    @Override
    protected Class<CashLoanFaceView> getModelClass() {
        return CashLoanFaceView.class;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA_FACE_REQUEST_CODE) {
            // All three conditions must hold: RESULT_OK, non-null data, and the exact success
            // string. A cancelled screen gives RESULT_CANCELED, so the presenter still gets
            // called, with false.
            boolean success = resultCode == RESULT_OK && data != null && "face_result_success".equals(data.getStringExtra("intent_face_result_key"));
            presenter.handleFaceResult(success);
        }
    }

    /**
     * 拉起身份证拍摄
     */
    @Override
    public void openIdCardShootActivity() {
        // Started with plain startActivity, so nothing is returned here; the presenter re-reads
        // the ID-card data in onResume.
        Intent intent = new Intent(this, CashLoanIdCardShootActivity.class);
        intent.putExtra("key_scan_type", 1);
        startActivity(intent);
    }

    /**
     * 填充身份证信息
     */
    @Override
    public void fillIdCardInfo(String name, String idCardNo) {
        // Each setText fires the matching text watcher, so filling these fields also re-evaluates
        // the next button and the delete icon.
        mIdCardNameEdit.setText(name);
        mIdCardNoEdit.setText(idCardNo);
    }

    /**
     * 打开基础信息
     */
    @Override
    public void openBaseInfoPage(int status) {
        Intent intent = new Intent(this, CashLoanBaseInfoActivity.class);
        // The presenter's status value is forwarded unchanged as an int extra.
        intent.putExtra("intent_status_key", status);
        startActivity(intent);
    }

    /**
     * 设置身份证图片成功状态
     */
    @Override
    public void showIdCardPhotoSuccess(String frontPhotoPath, String backPhotoPath) {
        mIdCardPhotoEdit.setText(getString(R.string.personal_info_id_card_success));
        mIdCardPhotoImg.setImageResource(R.drawable.icon_scan_successed);
    }

    /**
     * 设置身份证图片失败状态
     */
    @Override
    public void showIdCardScanFailed() {
        mIdCardPhotoEdit.setText(getString(R.string.personal_info_id_card_fail));
        mIdCardPhotoImg.setImageResource(R.drawable.icon_scan_failed);
    }

    /**
     * 设置身份证图片成功状态
     */
    @Override
    public void showIdCardScanSuccess() {
        mIdCardPhotoEdit.setText(getString(R.string.personal_info_id_card_success));
        mIdCardPhotoImg.setImageResource(R.drawable.icon_scan_successed);
    }

    /**
     * 设置身份证图片可见
     */
    @Override
    public void setIdCardPhotoVisible(boolean isVisible) {
        mIdCardPhotoLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置身份证信息可见
     */
    @Override
    public void setIdCardInfoVisible(boolean isIdCardNameVisible) {
        // One flag drives both the name row and the ID-number row.
        mIdCardNameLayout.setVisibility(isIdCardNameVisible ? View.VISIBLE : View.GONE);
        mIdCardNoLayout.setVisibility(isIdCardNameVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置身份证姓名可交互
     */
    @Override
    public void setIdCardNameFocusable(boolean isIdCardNameFocusable) {
        // With focus turned off, the user cannot edit the name, and the delete icon stays hidden
        // because onCardNameFocusChange requires focus.
        mIdCardNameEdit.setFocusable(isIdCardNameFocusable);
    }

    /**
     * 设置人脸识别可见
     */
    @Override
    public void setFaceVisible(boolean isVisible) {
        mFaceLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置人脸识别成功
     */
    @Override
    public void showFaceVerifySuccess() {
        // Setting this text fires afterFaceTextChanged; the failure tip below also leaves the
        // field non-empty, so either result counts toward enabling the next button.
        mFaceEdit.setText(R.string.personal_info_face_verify_success_tip);
        mFaceImg.setImageResource(R.drawable.icon_camera_successed);
    }

    /**
     * 设置人脸识别失败状态
     */
    @Override
    public void showFaceVerifyFail() {
        mFaceEdit.setText(R.string.personal_info_face_verify_fail_tip);
        mFaceImg.setImageResource(R.drawable.icon_camera_failed);
    }

    /**
     * 弹出信息提交dialog
     */
    @Override
    public void showCommitDialog() {
        if (confirmDialog == null) {
            confirmDialog = DefaultUiHelper.createDialogBuilder(this)
                    .setPositiveText(getString(R.string.action_confirm))
                    .setNegativeText(getString(R.string.action_cancel))
                    .setGravity(Gravity.START)
                    .setListener(new CommonDialog.ConfirmDialogListener() {
                        @Override
                        public void onPositiveClick(CommonDialog dialog) {
                            super.onPositiveClick(dialog);
                            // The fields are read at click time, so a later dialog shows and
                            // submits the values current at that moment, not those from when it
                            // was first built.
                            String cardName = mIdCardNameEdit.getText().toString();
                            String idCardNo = mIdCardNoEdit.getText().toString();
                            presenter.submitPersonalData(cardName, idCardNo);
                        }

                        @Override
                        public void onNegativeClick(CommonDialog dialog) {
                            super.onNegativeClick(dialog);
                        }
                    }).create();
        }

        String cardName = mIdCardNameEdit.getText().toString();
        String idCardNo = mIdCardNoEdit.getText().toString();

        // The format string takes the name first and the ID number second.
        confirmDialog.setContent(getString(R.string.personal_info_commit_dialog_tip, cardName, idCardNo));
        confirmDialog.show();
    }

    private void checkInputStatus() {
        String cardName = mIdCardNameEdit.getText().toString();
        String idCardNo = mIdCardNoEdit.getText().toString();
        String faceStr = mFaceEdit.getText().toString();
        // Example: name "A", number empty, face tip set gives a false condition, so the button
        // gets the grey shape and becomes unclickable; once all three are non-empty, it gets the
        // selector and can be clicked.
        if (!TextUtils.isEmpty(cardName) && !TextUtils.isEmpty(idCardNo) && !TextUtils.isEmpty(faceStr)) {
            mNextTxt.setBackgroundResource(R.drawable.btn_common_selector);
            mNextTxt.setClickable(true);
        } else {
            mNextTxt.setBackgroundResource(R.drawable.btn_common_not_click_shape);
            mNextTxt.setClickable(false);
        }
    }

    private void initView(){
        // All sections start hidden until the presenter's set*Visible calls reveal them.
        mIdCardPhotoLayout.setVisibility(View.GONE);
        mIdCardNameLayout.setVisibility(View.GONE);
        mIdCardNoLayout.setVisibility(View.GONE);
        mFaceLayout.setVisibility(View.GONE);
    }
}
