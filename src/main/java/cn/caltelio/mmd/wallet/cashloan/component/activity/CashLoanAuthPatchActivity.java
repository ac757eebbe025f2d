/*
 * Shows a screen of extra verification rows (credit level, ID-card scan, hand-held ID photo, face
 * check, phone bill) and forwards user actions and sub-screen results to an AuthPatchPresenter.
 * The presenter drives what the screen shows through the CashLoanPermissionView callbacks: which
 * rows are visible, the result of each check, whether submit is enabled and which page to open
 * next. Sub-screens are started with request codes 257, 258 and 259, and onActivityResult maps
 * each code back to a presenter refresh method. The ID-card scan screen is started without a
 * request code, so onResume asks the presenter to re-check ID-card data each time the screen comes
 * back. A back press asks for confirmation through a dialog that is built once and released in
 * onDestroy.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.caltelio.antifraud.AuthPatchPresenter;
import cn.caltelio.antifraud.CashLoanPermissionView;
import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.DialogFactory;
import cn.caltelio.antifraud.IntentExtras;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.apply.component.activity.WalletCellphoneBillActivity;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;
import cn.caltelio.utillib.StringUtils;

import java.util.List;

public class CashLoanAuthPatchActivity extends WalletBaseActivity<AuthPatchPresenter, CashLoanPermissionView> implements CashLoanPermissionView {
    /**
     * Built on the first back press and reused after that; onDestroy dismisses it and sets it to
     * null.
     */
    CommonDialog exitDialog;
    @BindView(R.id.credit_level_layout)
    RelativeLayout mCreditLevelLayout;
    @BindView(R.id.id_card_photo_layout)
    RelativeLayout mOCRLayout;
    @BindView(R.id.identify_hold_layout)
    RelativeLayout mIdentifyLayout;
    @BindView(R.id.face_detection_layout)
    RelativeLayout mFaceLayout;
    @BindView(R.id.phone_bill_layout)
    RelativeLayout mPhoneBillLayout;
    @BindView(R.id.id_card_name_layout)
    RelativeLayout mIDNameLayout;
    @BindView(R.id.id_card_no_layout)
    RelativeLayout mIDNoLayout;
    @BindView(R.id.auth_submit_btn)
    TextView mSubmitTxt;
    @BindView(R.id.id_card_photo_img)
    ImageView mIdCardOcrImg;
    @BindView(R.id.hand_id_card_img)
    ImageView mIdentifyImg;
    @BindView(R.id.face_img)
    ImageView mFaceImg;
    @BindView(R.id.id_card_name_delete_img)
    ImageView mNameDelImg;
    @BindView(R.id.id_card_name_edit)
    EditText mIDNameInput;
    @BindView(R.id.id_card_no_edit)
    EditText mIDNOInput;
    @BindView(R.id.id_card_photo_edit)
    EditText mOcrResultEdit;
    @BindView(R.id.cellphone_bill_edit)
    EditText mBillEdit;
    @BindView(R.id.hand_id_card_edit)
    EditText mIdentifyHoldEdit;
    @BindView(R.id.face_edit)
    EditText mFaceEdit;

    /**
     * Only reached when the hand-held photo screen returns result code 17; the success look comes
     * through the presenter via setIdentifyResult instead.
     */
    private void showIdentifyFailed() {
        mIdentifyImg.setImageResource(R.drawable.icon_camera_failed);
        mIdentifyHoldEdit.setText(R.string.personal_info_id_card_fail);
    }

    private void showFaceFailed() {
        mFaceImg.setImageResource(R.drawable.icon_camera_failed);
        mFaceEdit.setText(R.string.personal_info_face_verify_fail_tip);
    }

    /**
     * Hides the name and number rows so values from an earlier successful scan are not left on
     * screen; showOcrSuccess makes them visible again.
     */
    @Override
    public void showOcrFailed() {
        mIdCardOcrImg.setImageResource(R.drawable.icon_scan_failed);
        mOcrResultEdit.setText(R.string.personal_info_id_card_fail);
        mIDNameLayout.setVisibility(View.GONE);
        mIDNoLayout.setVisibility(View.GONE);
    }

    /**
     * Request code 259 must match the phone-bill branch of onActivityResult, or the result is
     * ignored.
     */
    @Override
    public void openPhoneBillAuth() {
        Intent localIntent = new Intent();
        localIntent.setClass(this, WalletCellphoneBillActivity.class);
        localIntent.putExtra("key_where_from_type", "where_from_type_cash_loan");
        startActivityForResult(localIntent, 259);
    }

    /**
     * Uses the same guide screen as the hand-held photo flow; only the camera_type_key extra and
     * request code 258 differ.
     */
    @Override
    public void openFaceDetection() {
        Intent localIntent = new Intent();
        localIntent.setClass(this, CashLoanCameraGuideActivity.class);
        localIntent.putExtra("camera_type_key", "face_detection");
        startActivityForResult(localIntent, 258);
    }

    @Override
    public void showOcrFirstTipDialog() {
        // The confirm button only dismisses the dialog; it triggers no further action.
        CommonDialog commonDialog = cn.caltelio.antifraud.UiHelper.createDialogBuilder(this).setTitle(R.string.dialog_title).setContent(R.string.wallet_cps_auth_orc_first_tip).setPositiveText(R.string.action_confirm).setListener(new CommonDialog.ConfirmDialogListener() {
            @Override
            public void onPositiveClick(CommonDialog commonDialog) {
                super.onPositiveClick(commonDialog);
                commonDialog.dismiss();
            }
        }).create();
        // Not cancelable, so back or an outside tap cannot close it; only the confirm button can.
        commonDialog.setCancelable(false);
        commonDialog.show();
    }

    /**
     * Only switches rows on and never hides them, so passing false keeps whatever visibility the
     * row already has.
     */
    @Override
    public void setAuthLayoutsVisible(boolean needCreditLevel, boolean needPhotoOCR, boolean needIDPhoto, boolean needFaceVerify, boolean needPhoneBill) {
        if (needCreditLevel) {
            mCreditLevelLayout.setVisibility(View.VISIBLE);
        }
        if (needPhotoOCR) {
            mOCRLayout.setVisibility(View.VISIBLE);
        }
        if (needIDPhoto) {
            mIdentifyLayout.setVisibility(View.VISIBLE);
        }
        if (needFaceVerify) {
            mFaceLayout.setVisibility(View.VISIBLE);
        }
        if (needPhoneBill) {
            mPhoneBillLayout.setVisibility(View.VISIBLE);
        }
        // Credit level alone does not show submit: (true, false, false, false, false) shows the
        // credit row but no submit button, while any of the other four flags shows it.
        if (needPhotoOCR || needIDPhoto || needFaceVerify || needPhoneBill) {
            mSubmitTxt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showOcrSuccess(String name, String no) {
        mIdCardOcrImg.setImageResource(R.drawable.icon_scan_successed);
        mOcrResultEdit.setText(R.string.personal_info_id_card_success);
        // setText here also fires the name text watcher, so the scanned name reaches
        // presenter.setName through onOCRNameChange.
        mIDNameInput.setText(name);
        mIDNOInput.setText(no);
        mIDNameLayout.setVisibility(View.VISIBLE);
        mIDNoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showOcrConfirmDialog(String name, String no) {
        // The name and number fill the placeholders of the confirm text; confirm calls
        // presenter.commitCreation before dismissing, and cancel only dismisses.
        cn.caltelio.antifraud.UiHelper.createDialogBuilder(this).setTitle(R.string.dialog_title).setContent(getString(R.string.wallet_cps_auth_ocr_content, new Object[]{name, no})).setPositiveText(R.string.action_confirm).setNegativeText(R.string.action_cancel).setListener(new CommonDialog.ConfirmDialogListener() {
            @Override
            public void onPositiveClick(CommonDialog commonDialog) {
                super.onPositiveClick(commonDialog);
                presenter.commitCreation();
                commonDialog.dismiss();
            }

            @Override
            public void onNegativeClick(CommonDialog commonDialog) {
                super.onNegativeClick(commonDialog);
                commonDialog.dismiss();
            }
        }).create().show();
    }

    @Override
    public void setBillAuthResult(boolean success) {
        // A failed bill check shows the skipped text, not a failure text.
        if (success) {
            mBillEdit.setText(R.string.choice_certify_success);
        } else {
            mBillEdit.setText(R.string.authorization_skip);
        }
    }

    @Override
    public void setIdentifyResult(boolean success) {
        // A false result changes nothing here; the failed look is only set by showIdentifyFailed.
        if (success) {
            mIdentifyImg.setImageResource(R.drawable.icon_camera_successed);
            mIdentifyHoldEdit.setText(R.string.personal_info_id_card_success);
        }
    }

    @Override
    public void setFaceResult(boolean success) {
        // Unlike setIdentifyResult, a false result sets the same failed image and text as
        // showFaceFailed.
        if (success) {
            mFaceImg.setImageResource(R.drawable.icon_camera_successed);
            mFaceEdit.setText(R.string.personal_info_face_verify_success_tip);
            return;
        }
        mFaceImg.setImageResource(R.drawable.icon_camera_failed);
        mFaceEdit.setText(R.string.personal_info_face_verify_fail_tip);
    }

    @Override
    public void setSubmitEnabled(boolean enable) {
        mSubmitTxt.setEnabled(enable);
    }

    @Override
    public void openPage(String target) {
        // A null or empty target opens the result page and closes this screen; the bank-card link
        // is started as an explicit activity, and any other target goes to the base class's
        // string-based startActivity.
        if (!StringUtils.isEmpty(target)) {
            if ("mmd://open?page=cashLoanChooseBankCard".equals(target)) {
                startActivity(new Intent(this, CashLoanChooseBankCardActivity.class));
            } else {
                startActivity(target);
            }
        } else {
            startActivity("mmd://open?page=cpsAuthResult");
            closeSelf();
        }
    }

    // Request codes: 257 hand-held ID photo, 258 face detection, 259 phone bill
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch must use the same request code as the method that started the matching
        // screen.
        if (requestCode == 257) {
            // Code 17 shows the failed look locally, and any other code,
            // such as a cancel, leaves the row as it was.
            if (resultCode == Activity.RESULT_OK) {
                presenter.refreshIdentifyStatus(true);
            } else if (resultCode == 17) {
                showIdentifyFailed();
            }
        } else if (requestCode == 258) {
            // Success needs RESULT_OK plus the success extra; RESULT_OK with null data or any
            // other extra value reports false to the presenter.
            boolean isFaceDetectionSuccess = false;
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && "face_result_success".equals(data.getStringExtra("intent_face_result_key"))) {
                    isFaceDetectionSuccess = true;
                }
                presenter.refreshFaceStatus(isFaceDetectionSuccess);
            } else if (resultCode == 17) {
                showFaceFailed();
            }
        } else if (requestCode == 259 && resultCode == Activity.RESULT_OK) {
            boolean isPhoneBillAuthSuccess = false;
            // Null data or a missing or different status extra counts as failure, so the presenter
            // still gets a refresh with false.
            if (data != null && IntentExtras.CELLPHONE_BILL_STATUS_SUCCESS.equals(data.getStringExtra(IntentExtras.EXTRA_CELLPHONE_BILL_STATUS_KEY))) {
                isPhoneBillAuthSuccess = true;
            }
            presenter.refreshPhoneBillStatus(isPhoneBillAuthSuccess);
        }
    }

    @Override
    public void onBackPressed() {
        // Lazy creation keeps one dialog instance across repeated back presses.
        if (exitDialog == null) {
            exitDialog = cn.caltelio.antifraud.UiHelper.createDialogBuilder(this).setContent(R.string.wallet_whether_exit).setNegativeText(R.string.action_cancel).setPositiveText(R.string.action_confirm).setListener(new CommonDialog.ConfirmDialogListener() {
                @Override
                public void onPositiveClick(CommonDialog commonDialog) {
                    super.onPositiveClick(commonDialog);
                    commonDialog.dismiss();
                    // Confirm opens the home page and finishes this screen instead of going back
                    // to the previous one.
                    startActivity("mmd://open?page=homePage");
                    finish();
                }

                @Override
                public void onNegativeClick(CommonDialog commonDialog) {
                    super.onNegativeClick(commonDialog);
                    commonDialog.dismiss();
                }
            }).create();
        }
        // Stops a second back press from calling show on a dialog that is already open.
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_loan_auth_patch);
        // View fields stay null until bind runs, so it must come before initData and any callback
        // from the presenter.
        ButterKnife.bind(this);
        setCenterTitleById(R.string.cash_loan_old_member_info);
        Intent intent = getIntent();
        // Uses a raw List cast; when an extra is missing, null is passed on.
        presenter.initData(intent.getStringExtra("type"), (List) intent.getSerializableExtra("extra_item_auth"));
    }

    @OnClick({R.id.id_card_name_delete_img})
    public void onDeleteClick() {
        // Clearing the text fires onOCRNameChange, which sends an empty name to the presenter and
        // hides the delete icon.
        mIDNameInput.setText("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog still on screen before dropping the reference, since a showing dialog
        // outlives its activity poorly.
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        exitDialog = null;
    }

    @OnClick({R.id.face_detection_layout, R.id.face_text_input_layout, R.id.face_edit})
    public void onFaceDetectionClick() {
        // The face check is not opened here; the presenter decides, and openFaceDetection is the
        // callback that actually starts it.
        presenter.interceptUnDoOcrFaceVerify();
    }

    @OnClick({R.id.identify_hold_layout, R.id.identify_hold_edit_layout, R.id.hand_id_card_edit})
    public void onIdentifyClick() {
        // The hand-held photo is started directly, without asking the presenter; 257 matches the
        // first branch of onActivityResult.
        Intent localIntent = new Intent();
        localIntent.setClass(this, CashLoanCameraGuideActivity.class);
        localIntent.putExtra("camera_type_key", "hand_id_card");
        startActivityForResult(localIntent, 257);
    }

    @OnClick({R.id.id_card_photo_layout, R.id.id_card_photo_text_input_layout, R.id.id_card_photo_edit})
    public void onOCRClick() {
        // The presenter is told first, then the scan screen is started without a request code, so
        // its outcome never reaches onActivityResult.
        presenter.markDoOcr();
        Intent localIntent = new Intent();
        localIntent.setClass(this, CashLoanIdCardShootActivity.class);
        localIntent.putExtra("key_scan_type", 1);
        startActivity(localIntent);
    }

    @OnTextChanged({R.id.id_card_name_edit})
    public void onOCRNameChange() {
        // Runs on every change, including setText from showOcrSuccess and onDeleteClick, so the
        // presenter always has the current name.
        String srcName = mIDNameInput.getEditableText().toString();
        presenter.setName(srcName);
        // The delete icon shows only while the name field holds text.
        mNameDelImg.setVisibility(StringUtils.isEmpty(srcName) ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.phone_bill_layout, R.id.cellphone_bill_layout, R.id.cellphone_bill_edit})
    public void onPhoneBillClick() {
        // The presenter decides whether to open the bill screen; openPhoneBillAuth is the callback
        // that starts it.
        presenter.interceptMultiPhoneBillAuth();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and after every return, including from the ID-card scan screen that
        // gives no result callback.
        presenter.checkIdCardData();
    }

    @OnClick({R.id.auth_submit_btn})
    public void onSubmitClick() {
        // Submit goes through the presenter, which may first show the OCR tip or confirm dialog.
        presenter.interceptOcrInfoTip();
    }

    @Override
    protected Class<AuthPatchPresenter> getPresenterClass() {
        // Tells the generic base class which presenter type to use for this screen.
        return AuthPatchPresenter.class;
    }

    @Override
    protected Class<CashLoanPermissionView> getModelClass() {
        // Tells the generic base class which view interface the presenter talks to.
        return CashLoanPermissionView.class;
    }
}
