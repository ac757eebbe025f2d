/*
 * Runs the wallet payment confirmation screen as the passive view of a PayConfirmPresenter.
 * onCreate asks the presenter for the order using the orderId and extra_collections_no extras. The
 * presenter then calls back through the PayView methods to fill in the amounts, address, coupon,
 * freight and the merchant or guide section. Every click (submit, address, coupon, agreement, fee
 * header, retry) goes straight to the presenter. Each payment attempt uses a new PasswordDialog:
 * submitting sends the password and device info to the presenter, and after a success the
 * presenter's result handling waits until that dialog closes. Address picks come back through
 * onActivityResult under request code 512.
 */
package cn.caltelio.mmd.wallet.pay.component.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.font.FontSpan;
import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.DialogFactory;
import cn.caltelio.antifraud.IntentExtras;
import cn.caltelio.antifraud.DebugLogger;
import cn.caltelio.antifraud.PayConfirmPresenter;
import cn.caltelio.antifraud.PayView;
import cn.caltelio.antifraud.ResultOfPayPresenter;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.model.bean.AddressBean;
import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.helper.FontUtils;
import cn.caltelio.mmd.common.model.helper.FraudHelper;
import cn.caltelio.mmd.common.model.helper.MapLocationHelper;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;
import cn.caltelio.mmd.wallet.common.component.widget.AgreementListDialog2;
import cn.caltelio.mmd.wallet.common.component.widget.CouponSelectDialog;
import cn.caltelio.mmd.wallet.common.component.widget.PasswordDialog;
import cn.caltelio.mmd.wallet.common.component.widget.WalletOrderMerchandiseItem;
import cn.caltelio.mmd.wallet.order.model.bean.CouponBean;
import cn.caltelio.mmd.wallet.order.model.bean.MerchandiseInfoBean;
import cn.caltelio.mmd.wallet.pay.model.bean.PayConfirmBean;
import cn.caltelio.mmd.wallet.pay.model.bean.PayResultBuilder;
import cn.caltelio.mmd.wallet.pay.model.bean.ResultOfPayBean;
import cn.caltelio.router.Router;
import cn.caltelio.utillib.DeviceUtils;
import cn.caltelio.utillib.StringUtils;

import java.util.List;

/**
 * The activity holds no business state of its own; the inherited presenter field makes every
 * decision, and the methods below only change views, open dialogs or start other screens.
 */
public class PayConfirmActivity extends WalletBaseActivity<PayConfirmPresenter, PayView> implements PayView {
    @BindView(R.id.pay_confirm_actually_pay_txt)
    TextView mActuallyPayTxt;
    @BindView(R.id.pay_confirm_address_detail_txt)
    TextView mAddressDetailTxt;
    @BindView(R.id.pay_confirm_address_ll)
    LinearLayout mAddressLinearLayout;

    /**
     * Built on first use by showCancelDialog and then reused, so the listener and texts are set
     * only once.
     */
    private CommonDialog cancelApplyDialog;
    /**
     * Built on first use by showCancelOrderDialog and reused on later calls.
     */
    private CommonDialog cancelOrderDialog;
    @BindView(R.id.confirm_coupon_select_tv)
    TextView mCouponNameTxt;
    @BindView(R.id.pay_confirm_coupon_name_rl)
    RelativeLayout mCouponSelectLayout;
    @BindView(R.id.pay_confirm_freight_rl)
    RelativeLayout mFreightRelativeLayout;
    @BindView(R.id.pay_confirm_freight_tv)
    TextView mFreightTxt;
    @BindView(R.id.ll_guide_amount_content_tips)
    LinearLayout mGuideLinearLayout;
    @BindView(R.id.order_guide_amount_merchandise_content_ll)
    LinearLayout mGuideMerchandiseLinearLayout;
    @BindView(R.id.order_guide_amount_merchant_content_tv)
    TextView mGuideMerchantNameTxt;
    @BindView(R.id.order_guide_amount_orderNum_content_tv)
    TextView mGuideOrderIdTxt;

    @BindView(R.id.pay_normal_have_address_rl)
    RelativeLayout mHasAddressRelativeLayout;
    @BindView(R.id.pay_confirm_instalment_detail_txt)
    TextView mInstalmentDetailTxt;
    @BindView(R.id.ll_pay_confirm_merchant_content_tips)
    LinearLayout mMerchantLinearLayout;
    @BindView(R.id.tv_monopoly_merchant_name)
    TextView mMerchantNameTxt;
    @BindView(R.id.load_error_layout)
    LinearLayout mNetErrorLayout;
    @BindView(R.id.pay_normal_no_address_rl)
    RelativeLayout mNoAddressRelativeLayout;
    @BindView(R.id.pay_confirm_order_amount_txt)
    TextView mOrderAmountTxt;
    @BindView(R.id.pay_confirm_order_number_txt)
    TextView mOrderNumberTxt;
    /**
     * Built on first use by showPassTipDialog; only its message changes between calls.
     */
    private CommonDialog mPasswordErrorDialog;
    @BindView(R.id.pay_confirm_privilege_amount_txt)
    TextView mPrivilegeAmountTxt;
    @BindView(R.id.pay_confirm_product_amount_title_tv)
    TextView mProductAmountTitleTxt;
    @BindView(R.id.pay_confirm_product_amount_txt)
    TextView mProductAmountTxt;
    @BindView(R.id.pay_confirm_product_img_iv)
    ImageView mProductImg;
    @BindView(R.id.tv_monopoly_merchant_content)
    TextView mProductNameTxt;
    @BindView(R.id.pay_confirm_receiver_address_txt)
    TextView mReceiverNameTxt;
    @BindView(R.id.pay_confirm_receiver_tel_txt)
    TextView mReceiverTelTxt;
    @BindView(R.id.pay_confirm_remain_limit_txt)
    TextView mRemainLimitTxt;

    /**
     * Replaced with a new instance on each paymentDialogShow call; stays null until the first
     * call, which is why the loading and dismiss methods check for null.
     */
    private PasswordDialog payPasswordDialog;

    /**
     * Created once from the first coupon list passed to showCoupons; later calls show the same
     * dialog again without passing in the new list.
     */
    private CouponSelectDialog couponDialog;

    // Applies the light number font to the yuan sign only
    private void setSpannedYuanText(TextView targetText, String availableText) {
        // The yuan sign is expected in the text; the span covers only its first occurrence. For
        // example, in "Monthly ¥100.00" the sign is at index 8, so the font applies to [8, 9) and
        // the digits keep the view's normal font.
        SpannableString sp = new SpannableString(availableText);
        int yuanIndex = availableText.indexOf("¥");
        sp.setSpan(new FontSpan(FontUtils.loadUniSansLightFont(this)), yuanIndex, yuanIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        targetText.setText(sp, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void showPasswordLoading() {
        // Null check covers calls made before any password dialog has been created.
        if (payPasswordDialog != null) {
            payPasswordDialog.showLoading();
        }
    }

    @Override
    public void hidePasswordLoading() {
        if (payPasswordDialog != null) {
            payPasswordDialog.hideLoading();
        }
    }

    @Override
    public void markPayFailed() {
        // Assumes paymentDialogShow has already created the dialog; unlike the loading methods,
        // this one does not check for null.
        payPasswordDialog.setPaySuccess(false);
    }

    @Override
    public void paymentDialogShow() {
        // A new dialog per attempt, so listeners set by an earlier paySuccess do not carry over.
        payPasswordDialog = new PasswordDialog(getActivity());
        payPasswordDialog.setSubmitListener(new PasswordDialog.PasswordDialogSubmitListener() {
            @Override
            public void onSubmit(String password) {
                // The password is not kept in the activity; it goes straight to the presenter
                // together with the device info.
                presenter.checkSaveAddress(password, DeviceUtils.getDeviceInfo(PayConfirmActivity.this));
            }
        });

        payPasswordDialog.setForgetListener(new PasswordDialog.PasswordDialogForgetListener() {
            @Override
            public void onForget() {
                presenter.forgetPwd();
            }
        });
        // Starts with an empty dismiss listener; paySuccess later replaces it so that closing the
        // dialog triggers result handling.
        payPasswordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        payPasswordDialog.show();
    }

    @Override
    public void showCancelOrderDialog() {
        if (cancelOrderDialog == null) {
            CommonDialog.ConfirmDialogListener cancelOrderDialogListener = new CommonDialog.ConfirmDialogListener() {
                @Override
                public void onPositiveClick(CommonDialog dialog) {
                    presenter.cancelOrder();
                }

                @Override
                public void onNegativeClick(CommonDialog dialog) {

                }
            };
            // Positive calls presenter.cancelOrder; negative only closes the dialog.
            cancelOrderDialog = DialogFactory.createDialogBuilder(this)
                    .setContent(R.string.pay_confirm_cancel_order)
                    .setTitle(getString(R.string.dialog_title))
                    .setPositiveText(getString(R.string.common_dialog_sure))
                    .setGravity(Gravity.CENTER)
                    .setNegativeText(getString(R.string.common_dialog_cancel))
                    .setListener(cancelOrderDialogListener)
                    .create();
        }
        cancelOrderDialog.show();
        // Runs after show(), so back or an outside tap can close this dialog, unlike the password
        // error dialog.
        cancelOrderDialog.setCancelable(true);
    }

    @Override
    public void openVerifyFace() {
        Intent intent = new Intent(this, WalletVerifyFaceActivity.class);
        // The password dialog is closed before face verification starts so it is not still showing
        // when the user comes back. This call assumes the dialog already exists.
        if (payPasswordDialog.isShowing()) {
            payPasswordDialog.dismiss();
        }
        startActivity(intent);
    }

    @Override
    public void showAgreements(List<AgreementBean> agreementBeanList) {
        AgreementListDialog2 agreementListDialog = DialogFactory.createAgreementDialog(this, agreementBeanList);
        agreementListDialog.setListener(new AgreementListDialog2.AgreementSelectListener() {
            @Override
            public void onAgreementSelected(AgreementBean agreementBean) {
                // The web page reads the agreement title under "title" and its description under
                // "data".
                Bundle agreementBundle = new Bundle();
                agreementBundle.putString("title", agreementBean.getTitle());
                agreementBundle.putString("data", agreementBean.getDesc());
                // Opens the routed web page with slide animations; this screen stays underneath,
                // so the user returns to the dialog's host after reading.
                Router.createRequestFromString("mmd://open?page=web")
                        .setAnim(cn.caltelio.mmd.common.R.anim.side_right_in, cn.caltelio.mmd.common.R.anim.side_left_out)
                        .withExtras(agreementBundle).start(PayConfirmActivity.this);
                DebugLogger.i("method [agreementSelected] ,a certain agreement has been selected ,when the title = [" + agreementBean.getTitle() + "] ,will show the agreement activity");
            }
        });
        agreementListDialog.show();
    }

    @Override
    public void hideNetError() {
        mNetErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void dismissPasswordDialog() {
        if (payPasswordDialog != null) {
            payPasswordDialog.dismiss();
        }
    }

    @Override
    public void useQuotaNotEnough() {
        // Only informs the user; the dialog has no listener, so nothing else happens after it
        // closes.
        DialogFactory.createPickerDialog(this)
                .setTitle(getString(R.string.dialog_title))
                .setMiddleContent(getString(R.string.wallet_limit_not_enough))
                .build()
                .show();
    }

    @Override
    public void showSetPayPwdDialog() {
        // Positive closes the dialog through super and then opens face verification, the same
        // screen openVerifyFace uses; negative only closes.
        DialogFactory.createDialogBuilder(this)
                .setContent(R.string.wallet_set_payment_pwd)
                .setTitle(getString(R.string.dialog_title))
                .setPositiveText(getString(R.string.common_dialog_sure))
                .setNegativeText(getString(R.string.common_dialog_cancel))
                .setGravity(Gravity.CENTER)
                .setListener(new CommonDialog.ConfirmDialogListener() {
                    @Override
                    public void onPositiveClick(CommonDialog dialog) {
                        super.onPositiveClick(dialog);
                        Intent intent = new Intent(PayConfirmActivity.this, WalletVerifyFaceActivity.class);
                        PayConfirmActivity.this.startActivity(intent);
                    }
                })
                .create()
                .show();
    }

    @Override
    public void showAddressEmptyState() {
        // Must stay the opposite of addressDefaultShow: exactly one of the two address rows is
        // visible.
        mNoAddressRelativeLayout.setVisibility(View.VISIBLE);
        mHasAddressRelativeLayout.setVisibility(View.GONE);
    }

    @Override
    public void showAddressLayout() {
        // Null check keeps this call harmless if the view binding did not find the layout.
        if (mAddressLinearLayout != null) {
            mAddressLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCancelDialog() {
        // Positive leaves through startMainActivity; negative keeps the user on this screen.
        if (cancelApplyDialog == null) {
            CommonDialog.ConfirmDialogListener cancelApplyDialogListener = new CommonDialog.ConfirmDialogListener() {
                @Override
                public void onPositiveClick(CommonDialog dialog) {
                    startMainActivity();
                }

                @Override
                public void onNegativeClick(CommonDialog dialog) {

                }
            };
            cancelApplyDialog = DialogFactory.createDialogBuilder(this)
                    .setContent(R.string.pay_confirm_cancel_apply)
                    .setTitle(getString(R.string.dialog_title))
                    .setPositiveText(getString(R.string.common_dialog_sure))
                    .setGravity(Gravity.CENTER)
                    .setNegativeText(getString(R.string.common_dialog_cancel))
                    .setListener(cancelApplyDialogListener)
                    .create();
        }
        cancelApplyDialog.show();
        cancelApplyDialog.setCancelable(true);
    }

    @Override
    public void showNoAddressTip() {
        showToast(R.string.pay_confirm_no_address);
    }

    @Override
    public void showMerchantLayout() {
        // The merchant and guide blocks are mutually exclusive; showGuideLayout reverses these two
        // lines.
        mGuideLinearLayout.setVisibility(View.GONE);
        mMerchantLinearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGuideLayout() {
        mGuideLinearLayout.setVisibility(View.VISIBLE);
        mMerchantLinearLayout.setVisibility(View.GONE);
    }

    @Override
    public PayResultBuilder buildLimitFailResult(PayResultBuilder builder) {
        return builder
                .withBtnContent(getString(R.string.result_pay_btn_content_back))
                .withTitle(getString(R.string.result_pay_title_default))
                .withPayResultStatus(ResultOfPayBean.PAY_RESULT_STATUS_FAIL)
                .withWhereFromType(ResultOfPayBean.PAY_RESULT_FROM_PAY)
                .withResultImg(R.drawable.img_result_pay_limit_fail);
    }

    @Override
    public void showAmount(int period, double amount, String showText) {
        String text;
        // Chooses one of two format strings. With no extra text, the amount and period fill the
        // shorter string; otherwise showText becomes the third argument. A period of 12 is passed
        // as the string "12".
        if (StringUtils.isNull(showText)) {
            text = String.format(getString(R.string.pay_confirm_instalment_detail_no_extra), StringUtils.formatMoney(amount), String.valueOf(period));
        } else {
            text = String.format(getString(R.string.pay_confirm_instalment_detail), StringUtils.formatMoney(amount), String.valueOf(period), showText);
        }
        setSpannedYuanText(mInstalmentDetailTxt, text);
    }

    @Override
    public void result(ResultOfPayBean resultOfPayBean) {
        // The dialog is closed before leaving so it does not leak with the finished activity; this
        // assumes a password dialog was created.
        if (payPasswordDialog.isShowing()) {
            payPasswordDialog.dismiss();
        }
        Intent toResult = new Intent(this, ResultOfPayActivity.class);
        toResult.putExtra("result_pay_bean", resultOfPayBean);
        // Both the skip and back actions of the result screen lead to the main activity.
        toResult.putExtra("skip_action", ResultOfPayPresenter.ACTION_TO_MAIN_ACTIVITY);
        toResult.putExtra("back_action", ResultOfPayPresenter.ACTION_TO_MAIN_ACTIVITY);
        startActivity(toResult);
        // finish() removes this screen, so back from the result screen cannot return to an already
        // paid confirmation.
        finish();
    }

    @Override
    public void paySuccess(final PayConfirmBean payConfirmBean) {
        // A success starts a location request and a fraud report before the dialog shows its
        // success state.
        new MapLocationHelper(this, MapLocationHelper.TYPE_MEDIUM, null).startLocation();
        new FraudHelper(this).reportFraud(4);
        // Marks the dialog as successful; the result is not handled here but when the dialog is
        // dismissed.
        payPasswordDialog.setPaySuccess(true);
        // Replaces the empty listener set in paymentDialogShow, so presenter.handlePayResult runs
        // once the success dialog closes, with the bean captured by the final parameter.
        payPasswordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                presenter.handlePayResult(payConfirmBean);
            }
        });
    }

    @Override
    public PayResultBuilder buildPayFailResult(PayResultBuilder builder) {
        return builder
                .withBtnContent(getString(R.string.result_pay_btn_content_back))
                .withTitle(getString(R.string.result_pay_title_default))
                .withPayResultStatus(ResultOfPayBean.PAY_RESULT_STATUS_FAIL)
                .withWhereFromType(ResultOfPayBean.PAY_RESULT_FROM_PAY)
                .withResultImg(R.drawable.img_result_pay_fail);
    }

    @Override
    public void showCoupons(List<CouponBean> list) {
        if (couponDialog == null) {
            // The selection callback only forwards the chosen coupon; the presenter updates the
            // amounts and calls selectCouponSuccess.
            couponDialog = new CouponSelectDialog(this).setCouponList(list).setOnCouponSelectedListener(new CouponSelectDialog.OnCouponSelectedListener() {
                @Override
                public void onCouponSelected(CouponBean couponInfoBean) {
                    presenter.handleCouponSelected(couponInfoBean);
                }
            });
        }
        couponDialog.show();
    }

    @Override
    public void orderItemShow(List<MerchandiseInfoBean> merchandiseInfoBeanList) {
        WalletOrderMerchandiseItem walletOrderMerchandiseItem;
        // Each item is appended and nothing is removed first, so repeated calls add more rows to
        // those already shown.
        for (MerchandiseInfoBean merchandiseInfoBean : merchandiseInfoBeanList) {
            walletOrderMerchandiseItem = new WalletOrderMerchandiseItem(this);
            walletOrderMerchandiseItem.setContent(merchandiseInfoBean);
            mGuideMerchandiseLinearLayout.addView(walletOrderMerchandiseItem);
        }
    }

    @Override
    public PayResultBuilder buildSystemBusyResult(PayResultBuilder builder) {
        return builder
                .withBtnContent(getString(R.string.result_pay_btn_content_back))
                .withTitle(getString(R.string.result_pay_title_default))
                .withPayResultStatus(ResultOfPayBean.PAY_RESULT_STATUS_FAIL)
                .withWhereFromType(ResultOfPayBean.PAY_RESULT_FROM_PAY)
                .withResultImg(R.drawable.result_system_busy);
    }

    @Override
    public void openAddressPicker(AddressBean addressBean) {
        Bundle bundle = new Bundle();
        // With no current address, the picker opens with an empty bundle.
        if (addressBean != null) {
            bundle.putSerializable(IntentExtras.EXTRA_ADDRESS_BEAN, addressBean);
        }
        // Request code 512 must match the check in onActivityResult, or the picked address is
        // ignored.
        startActivityForResult("mmd://open?page=receiverAddress", 512, bundle);
    }

    @Override
    public void addressDefaultShow(AddressBean addressBean) {
        // Assumes addressBean is not null; its three fields fill the receiver name, phone and
        // address rows.
        mHasAddressRelativeLayout.setVisibility(View.VISIBLE);
        mNoAddressRelativeLayout.setVisibility(View.GONE);
        mReceiverNameTxt.setText(addressBean.getReceiverName());
        mReceiverTelTxt.setText(addressBean.getReceiverPhone());
        mAddressDetailTxt.setText(addressBean.getReceiverAddress());
    }

    @Override
    public void showPrivilegeAmount(String amount, boolean isZero) {
        // A non-zero discount is shown as a deduction: amount "20.00" with isZero false gives
        // "-¥20.00", and with isZero true gives "¥20.00".
        mPrivilegeAmountTxt.setText(String.format(isZero ? "¥%1$s" : "-¥%1$s", amount));
    }

    @Override
    public void showFeeDialog(String amount) {
        DialogFactory.createPickerDialog(this)
                .setTitle(getString(R.string.dialog_title))
                .setLeftContent(getString(R.string.wallet_pay_confirm_fee))
                .setRightContent(getString(R.string.wallet_yuan, amount))
                .build()
                .show();
    }

    @Override
    public void showFreight(int freight) {
        mFreightRelativeLayout.setVisibility(View.VISIBLE);
        // Sets the light number font each time, because showFreightText may have switched this
        // view to a different typeface.
        mFreightTxt.setTypeface(FontUtils.loadUniSansLightFont(this));
        // Zero freight shows the no-fee text instead of a money value; any other value goes
        // through StringUtils.formatMoney after the yuan sign.
        if (freight == 0) {
            mFreightTxt.setText(getString(R.string.order_detail_no_fee));
        } else {
            mFreightTxt.setText(String.format("¥%1$s", StringUtils.formatMoney(freight)));
        }
    }

    @Override
    public void showOrderNumber(String orderNumber) {
        // A null order number leaves whatever text the view already had.
        if (orderNumber != null) {
            mOrderNumberTxt.setText(getString(R.string.pay_confirm_order_number, orderNumber));
        }
    }

    @Override
    public void showPassTipDialog(String tipMessage) {
        if (mPasswordErrorDialog == null) {
            CommonDialog.ConfirmDialogListener resetPassListener = new CommonDialog.ConfirmDialogListener() {
                @Override
                public void onPositiveClick(CommonDialog dialog) {
                    presenter.handlePayPasswordErrorPositive();
                }

                @Override
                public void onNegativeClick(CommonDialog dialog) {
                    presenter.forgetPwd();
                }
            };
            mPasswordErrorDialog = DialogFactory.createDialogBuilder(this)
                    .setTitle(getString(R.string.dialog_title))
                    .setPositiveText(getString(R.string.pay_confirm_reenter))
                    .setGravity(Gravity.CENTER)
                    .setNegativeText(getString(R.string.pay_confirm_forgive_password))
                    .setListener(resetPassListener)
                    .create();
        }
        // The message is updated on every call, even when the dialog is reused.
        mPasswordErrorDialog.setMessage(tipMessage);
        // Not cancelable, so the user must choose re-enter
        // (presenter.handlePayPasswordErrorPositive) or forgot password (presenter.forgetPwd).
        mPasswordErrorDialog.setCancelable(false);
        mPasswordErrorDialog.show();
    }

    @Override
    public void payAmountShow(String amount) {
        // The same string fills both the amount actually paid and the order amount.
        mActuallyPayTxt.setText(amount);
        mOrderAmountTxt.setText(amount);
    }

    @Override
    public void showProductImage(String imageUrl) {
        // With a null or empty URL no request is made and the view keeps its current image.
        if (!StringUtils.isNull(imageUrl)) {
            // The placeholder and error images are the same default picture, so loading and
            // failure look the same.
            GlideUtil.with(this).load(imageUrl).placeholder(R.drawable.common_order_list_default_img)
                    .error(R.drawable.common_order_list_default_img).centerCrop().into(mProductImg);
        }
    }

    @Override
    public void showProductName(String productName) {
        mProductNameTxt.setText(productName);
    }

    @Override
    public void showProductAmountTitle(String title) {
        mProductAmountTitleTxt.setText(title);
    }

    @Override
    public void showProductAmount(String amount) {
        mProductAmountTxt.setText(amount);
    }

    @Override
    public void showRemainLimit(String remainLimit) {
        if (remainLimit != null) {
            String remainLimitText = String.format(getString(R.string.pay_confirm_remain_limit), remainLimit);
            // Example: "Remaining ¥500.00" has its sign at index 10, so the Book font covers [10,
            // 17), from the sign to the end of the string, unlike setSpannedYuanText, which styles
            // only the sign.
            int firstHeaderIndex = remainLimitText.indexOf("¥");
            SpannableString sp = new SpannableString(remainLimitText);
            sp.setSpan(new FontSpan(FontUtils.loadUniSansBookFont(this)), firstHeaderIndex, remainLimitText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mRemainLimitTxt.setText(sp, TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    public void selectCouponSuccess(String couponName) {
        mCouponSelectLayout.setVisibility(View.VISIBLE);
        // A null name means no coupon is applied, and the "not use coupon" text is shown.
        mCouponNameTxt.setText(couponName == null ? getString(R.string.pay_confirm_not_use_coupon) : couponName);
    }

    @Override
    public void result(String orderNo) {
        // Success path that ends on a routed check page instead of ResultOfPayActivity; this
        // activity is not finished here.
        if (payPasswordDialog.isShowing()) {
            payPasswordDialog.dismiss();
        }
        // Builds the success bean here instead of receiving it, using the success image and status
        // and the order-search button text.
        ResultOfPayBean resultOfPayBean = new PayResultBuilder()
                .withTitle(getString(R.string.wallet_repay_success))
                .withResultImg(R.drawable.img_result_pay_success)
                .withResult(getString(R.string.wallet_repay_success))
                .withBtnContent(getString(R.string.wallet_search_order))
                .withPayResultStatus(ResultOfPayBean.PAY_RESULT_STATUS_SUCCESS)
                .withWhereFromType(ResultOfPayBean.PAY_RESULT_FROM_PAY)
                .build();
        Bundle bundle = new Bundle();
        bundle.putSerializable("result_pay_bean", resultOfPayBean);
        bundle.putString("result_pay_order_no", orderNo);
        // Skip leads to the order detail screen and back leads to the main activity; the order
        // number travels separately as result_pay_order_no.
        bundle.putInt("skip_action", ResultOfPayPresenter.ACTION_TO_ORDER_DETAIL_ACTIVITY);
        bundle.putInt("back_action", ResultOfPayPresenter.ACTION_TO_MAIN_ACTIVITY);
        startActivity("mmd://open?page=walletPaySuccessResultCheck", bundle);
    }

    public void jumpToPatchBolt(String orderNo) {
        // The patch screen receives the order number and a marker that it was opened from payment.
        Intent intent = new Intent(this, WalletNewPatchBoltActivity.class);
        intent.putExtra("order_no_extra_key", orderNo);
        intent.putExtra("where_from_type_key", "where_from_type_pay");
        // onActivityResult only acts on request 512, so the result of this request reaches the
        // super call alone.
        startActivityForResult(intent, 1);
    }

    @Override
    public void showReplenishDatumDialog(final String orderNo) {
        DialogFactory.createDialogBuilder(this)
                .setContent(R.string.wallet_replenish_datum)
                .setTitle(getString(R.string.dialog_title))
                .setPositiveText(getString(R.string.common_dialog_sure))
                .setNegativeText(getString(R.string.common_dialog_cancel))
                .setGravity(Gravity.CENTER)
                .setListener(new CommonDialog.ConfirmDialogListener() {
                    @Override
                    public void onPositiveClick(CommonDialog dialog) {
                        // super closes the dialog before moving to the patch screen with the
                        // captured order number.
                        super.onPositiveClick(dialog);
                        PayConfirmActivity.this.jumpToPatchBolt(orderNo);
                    }
                })
                .create()
                .show();
    }

    @OnClick(R.id.pay_confirm_address_ll)
    public void modifyReceiverAddress() {
        // The presenter decides whether to open the picker and with which address, through
        // openAddressPicker.
        presenter.handleModifyReceiverAddress();
    }

    @Override
    public void showFreightText(String freightText) {
        mFreightRelativeLayout.setVisibility(View.VISIBLE);
        // Uses a text font instead of the number font used by showFreight, because the content
        // here is free text.
        mFreightTxt.setTypeface(FontUtils.loadFangZhengNormalFont(this));
        mFreightTxt.setText(freightText);
    }

    @Override
    public void showGuideOrderId(String orderId) {
        mGuideOrderIdTxt.setText(orderId);
    }

    @Override
    public void showGuideMerchantName(String merchantName) {
        mGuideMerchantNameTxt.setText(merchantName);
    }

    @OnClick(R.id.load_error_layout)
    public void netErrorLayoutClick() {
        // Retries the same request as onCreate with the same intent extras; the presenter calls
        // hideNetError or showNetError.
        presenter.requestBindFund(getIntent().getStringExtra("orderId"), getIntent().getStringExtra("extra_collections_no"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick from the address picker is handled; with RESULT_OK, data is
        // expected to carry the address under "extra_address_result".
        if (requestCode == 512 && resultCode == RESULT_OK) {
            AddressBean addressBean = data.getParcelableExtra("extra_address_result");
            presenter.handleAddressResult(addressBean);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly; the presenter chooses,
        // for example, a cancel dialog.
        presenter.handleOnBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and bound before the request, because the presenter's callbacks
        // write into the bound views.
        setContentView(R.layout.activity_pay_confirm);
        ButterKnife.bind(this);
        setCenterTitleById(R.string.pay_confirm_title);
        // The initial load uses the same two extras as the error-layout retry; a missing extra is
        // passed on as null.
        presenter.requestBindFund(getIntent().getStringExtra("orderId"), getIntent().getStringExtra("extra_collections_no"));
    }

    @OnClick(R.id.pay_confirm_submit_txt)
    public void payOrder() {
        // Pay does not open the password dialog directly: the presenter first checks the password
        // state and then calls paymentDialogShow or showSetPayPwdDialog.
        presenter.judgePwdStatus();
    }

    @Override
    protected Class<PayConfirmPresenter> getPresenterClass() {
        return PayConfirmPresenter.class;
    }

    @Override
    protected Class<PayView> getModelClass() {
        return PayView.class;
    }

    @OnClick(R.id.ll_pay_confirm_agreement)
    public void selectAgreement() {
        presenter.requestAgreement();
    }

    @OnClick(R.id.pay_confirm_coupon_name_rl)
    public void selectCoupon() {
        presenter.handleCouponSelectClick();
    }

    @Override
    public void setMerchantName(String merchantName) {
        if (!StringUtils.isNull(merchantName)) {
            // Names longer than 26 are shortened by StringUtils.ellipsize; null or empty names
            // keep the current text.
            mMerchantNameTxt.setText(StringUtils.ellipsize(merchantName, 26));
        }
    }

    @OnClick(R.id.rl_pay_confirm_merchant_header)
    public void showFee() {
        // The presenter works out the fee and shows it through showFeeDialog.
        presenter.showFeeDialog();
    }

    @Override
    public void showNetError() {
        mNetErrorLayout.setVisibility(View.VISIBLE);
    }

}
