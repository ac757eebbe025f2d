/*
 * Drives an apply form for a merchant purchase. onCreate passes the merchant info from the intent
 * to the presenter and then requires location permission. When permission is granted, a
 * MapLocationHelper reports to the presenter's location callback; when it is denied, the page
 * closes. Each edit of the amount field schedules presenter.checkApplyAmount for 800 ms after the
 * last change, and an emptied field resets at once. The BankCardView methods implemented here set
 * the tip, repay days, repay amount, purpose, submit state and dialogs, and submitting sends the
 * raw amount text to the presenter.
 */
package cn.caltelio.mmd.wallet.newretailing.component;

import android.Manifest;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.lorreren.android.FMAgent;
import cn.caltelio.antifraud.RetailingApplyPresenter;
import cn.caltelio.antifraud.BankCardView;
import cn.caltelio.mmd.common.component.widget.SelectDialog;
import cn.caltelio.mmd.common.model.helper.MapLocationHelper;
import cn.caltelio.antifraud.SafeHandler;
import cn.caltelio.antifraud.PermissionUtil;
import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.antifraud.DebugLogger;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.R2;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;
import cn.caltelio.mmd.wallet.newretailing.model.bean.RetailingMerchantInfo;

import java.util.List;

public class RetailingApplyActivity extends WalletBaseActivity<RetailingApplyPresenter, BankCardView> implements BankCardView, PermissionUtil.PermissionCallbacks {

    @BindView(R2.id.apply_tip_txt)
    TextView mApplyTipTxt;
    @BindView(R2.id.consumption_amount_edit)
    EditText mConsumptionEdit;
    @BindView(R2.id.limit_day_txt)
    TextView mLimitDayTxt;
    @BindView(R2.id.consumption_purpose_txt)
    TextView mPurposeTxt;
    @BindView(R2.id.repay_amount_txt)
    TextView mRepayAmountTxt;
    @BindView(R2.id.new_retailing_submit_txt)
    TextView mSubmitTxt;

    private CommonDialog mCommonDialog;
    /**
     * Holds the order number for the reusable tip dialog. The positive button reads this field at
     * click time, so a reused dialog opens the most recent order.
     */
    private String mDialogOrderId;

    private final SafeHandler handler = new SafeHandler();
    /**
     * Reads the field when it runs, not when it is posted, so the check sees the text as it stands
     * after the last edit.
     */
    private final Runnable amountCheckTask = new Runnable() {
        @Override
        public void run() {
            String amount = mConsumptionEdit.getText().toString();
            presenter.checkApplyAmount(amount);
        }
    };

    /**
     * Replaced on each setPurposeOptions call. It is null before the first call and after
     * onDestroy.
     */
    private SelectDialog purposePicker;

    /**
     * 权限检查，主要是定位权限
     */
    private void checkLocationPermission() {
        // If permission is already granted, locating starts at once. Otherwise a request with a
        // rationale goes out with request code 17; the PermissionCallbacks methods below ignore
        // the code.
        if (!PermissionUtil.hasPermissions(this, RetailingApplyPresenter.LOCATION_PERMISSION)) {
            PermissionUtil.requestPermissionsWithRationale(this, getString(R.string.tip_for_gps), 17, RetailingApplyPresenter.LOCATION_PERMISSION);
        } else {
            startLocation();
        }
    }

    private void startLocation() {
        // Each call builds a new helper on the application context and sends its results to
        // presenter.getLocationCallback().
        new MapLocationHelper(RetailingApplyActivity.this.getApplicationContext(),
                MapLocationHelper.TYPE_HIGH,
                presenter.getLocationCallback()).startLocation();
    }


    @Override
    public void showIntegerAmountTip() {
        showToast(R.string.tip_for_integer);
    }

    @Override
    public void openWalletEntry() {
        startActivity("mmd://open?page=walletEntry");
    }

    @Override
    public String getTdId() {
        return FMAgent.ab(this);
    }

    @Override
    public void showApplyTip(String remark, String stageNum) {
        // Formats the tip string with remark and stageNum as its two arguments.
        mApplyTipTxt.setText(getString(R.string.wallet_new_retailing_apply_tip, remark, stageNum));
    }

    @Override
    public void showOrderTipDialog(String message, final String orderNo) {
        // The field is set before the dialog is built or reused, so the click handler picks up
        // this order.
        mDialogOrderId = orderNo;
        // The dialog is built once with only a positive button. Later calls just replace the
        // message, and setCancelable(false) is applied on every show, so back and outside taps do
        // not close it.
        if (mCommonDialog == null) {
            mCommonDialog = DefaultUiHelper.createDialogBuilder(this)
                    .setPositiveText(getString(android.R.string.yes))
                    .setListener(new CommonDialog.ConfirmDialogListener() {
                        @Override
                        public void onPositiveClick(CommonDialog dialog) {
                            openOrderDetail(mDialogOrderId);
                        }
                    })
                    .create();
        }
        mCommonDialog.setMessage(message);
        mCommonDialog.setCancelable(false);
        mCommonDialog.show();
    }

    @Override
    public void setPurposeOptions(List<String> purposeList) {
        // Builds a new picker on every call. A selection passes its position to the presenter and
        // then dismisses whichever picker the field points to at that moment.
        purposePicker = new SelectDialog(this, purposeList)
                .setOnItemSelectListener(new SelectDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelected(int pos) {
                        presenter.handPurposeSelected(pos);
                        purposePicker.dismiss();
                    }
                });

        purposePicker.setTitle(getString(R.string.wallet_new_retailing_apply_choose_purpose_title));
    }

    @OnTextChanged(value = R2.id.consumption_amount_edit, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void checkInput() {
        // Every change first cancels the pending check, so only the last edit in a burst is
        // checked. Example: typing 1, 12 and 120 within 800 ms posts and cancels twice, then
        // checks 120 once, 800 ms after the last key. An emptied field resets at once and leaves
        // nothing pending.
        handler.removeCallbacks(amountCheckTask);
        if (mConsumptionEdit.getText().toString().length() == 0) {
            presenter.resetApplyAmount();
            return;
        }
        handler.postDelayed(amountCheckTask, 800);
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        mSubmitTxt.setEnabled(enabled);
    }

    @Override
    public void setAmountMaxLength(int maxLength) {
        // Replaces every filter on the field, including any set in the layout, with a single
        // length limit.
        mConsumptionEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }


    @Override
    public void showMerchantName(String merchantName) {
        setCenterTitle(merchantName);
    }

    @Override
    public void setAmountText(String amount) {
        // setText fires the TextWatcher, so an amount set here is checked again 800 ms later. The
        // cursor then moves to the end of the new text.
        mConsumptionEdit.setText(amount);
        mConsumptionEdit.setSelection(amount.length());
    }

    @Override
    public void showRepayDays(String repayDays) {
        mLimitDayTxt.setText(repayDays);
    }

    @Override
    public void showRepayAmount(String repayAmount) {
        mRepayAmountTxt.setText(repayAmount);
    }

    @Override
    public void showPurpose(String purpose) {
        mPurposeTxt.setText(purpose);
        // Switches the text color to common_black_dark once a purpose is shown.
        mPurposeTxt.setTextColor(ContextCompat.getColor(this, R.color.common_black_dark));
    }

    @Override
    public void openOrderDetail(String orderNo) {
        // Opens the order detail route with the order number under orderId. The order tip dialog's
        // positive button also uses this.
        Bundle intent = new Bundle();
        intent.putString("orderId", orderNo);
        startActivity("mmd://open?page=retailingOrderDetail", intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_retailing_apply);
        ButterKnife.bind(this);

        if (getIntent() != null) {
            // A failure while reading the parcelable is only logged, and initData is skipped. A
            // missing extra passes null to initData.
            try {
                RetailingMerchantInfo info = getIntent().getParcelableExtra("extra_merchant_infos");
                presenter.initData(info);
            } catch (Exception e) {
                DebugLogger.e("transfer to RetailingMerchantInfo error~");
            }
        }

        // The permission check runs whether or not the merchant info could be read.
        checkLocationPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, onPurposeClick does nothing, because the picker reference is gone.
        purposePicker = null;
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial closes the page, so the form cannot be used without location.
        closeSelf();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // A grant starts locating, the same path as a permission that was already granted.
        startLocation();
    }

    @OnClick(R2.id.consumption_purpose_layout)
    public void onPurposeClick() {
        // Does nothing until setPurposeOptions has supplied a picker, and never opens one that is
        // already showing.
        if (purposePicker != null && !purposePicker.isShowing()) {
            purposePicker.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the raw result to PermissionUtil, with this activity as the callback target.
        PermissionUtil.handlePermissionResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        // For fine and coarse location this reports false whatever the system state is. Other
        // permissions get the platform's answer.
        if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)
                || Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
            return false;
        } else {
            return super.shouldShowRequestPermissionRationale(permission);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Open dialogs are closed when the page goes to the background. mCommonDialog is kept and
        // shown again by the next showOrderTipDialog.
        if (purposePicker != null && purposePicker.isShowing()) {
            purposePicker.dismiss();
        }
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
    }

    @Override
    protected Class getPresenterClass() {
        return RetailingApplyPresenter.class;
    }

    @Override
    protected Class getModelClass() {
        return BankCardView.class;
    }

    @OnClick(R2.id.new_retailing_submit_txt)
    public void submitApplyInfo() {
        // Sends the raw text, which may be empty. The button is enabled only through
        // setSubmitEnabled.
        presenter.submitApply(mConsumptionEdit.getText().toString());
    }
}
