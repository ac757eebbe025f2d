/*
 * Shows the details of one retail installment order and runs its payment through
 * WalletOrderPayPresenter, which this activity serves as its view. onCreate reads the order id
 * from the intent and passes it to presenter.initData; the presenter then calls back into methods
 * such as showOrderDetail or showNetError. To pay, the pay button goes to
 * presenter.performancePay, showPasswordDialog collects the password for
 * presenter.requestPublicKey, showPayResultBean arranges for the dialog's dismissal to reach
 * presenter.handlePayResult, and showPayResult opens the result page. The passwordDialog field is
 * shared by these steps and is built anew by each showPasswordDialog call.
 */
package cn.caltelio.mmd.wallet.newretailing.component;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.DialogFactory;
import cn.caltelio.antifraud.Logger;
import cn.caltelio.antifraud.ResultOfPayPresenter;
import cn.caltelio.antifraud.WalletOrderPayPresenter;
import cn.caltelio.antifraud.WalletOrderPayView;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.helper.FraudHelper;
import cn.caltelio.mmd.common.model.helper.MapLocationHelper;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.activation.component.activity.WalletFaceActivity;
import cn.caltelio.mmd.wallet.activation.component.activity.WalletIdCardActivity;
import cn.caltelio.mmd.wallet.activation.model.bean.WalletActiveProcessStatusBean;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;
import cn.caltelio.mmd.wallet.common.component.widget.AgreementListDialog2;
import cn.caltelio.mmd.wallet.common.component.widget.PasswordDialog;
import cn.caltelio.mmd.wallet.newretailing.model.bean.RetailingOrderDetail;
import cn.caltelio.mmd.wallet.order.component.adapter.OrderStatusAdapter;
import cn.caltelio.mmd.wallet.order.model.bean.OrderStatus;
import cn.caltelio.mmd.wallet.pay.component.activity.WalletSignedAgreementActivity;
import cn.caltelio.mmd.wallet.pay.component.activity.WalletVerifyFaceActivity;
import cn.caltelio.mmd.wallet.pay.model.bean.PayConfirmBean;
import cn.caltelio.mmd.wallet.pay.model.bean.PayResultBuilder;
import cn.caltelio.mmd.wallet.pay.model.bean.ResultOfPayBean;
import cn.caltelio.router.Router;
import cn.caltelio.utillib.NetworkUtils;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for WalletOrderPayPresenter. Each view callback turns a presenter decision into
 * a dialog, toast, layout change or new screen, and each click handler passes user input back to
 * the presenter.
 */
public class RetailingOrderDetailActivity extends WalletBaseActivity<WalletOrderPayPresenter, WalletOrderPayView> implements WalletOrderPayView {

    @BindView(2131428103)
    TextView mTopProtocolTxt;
    @BindView(2131428133)
    LinearLayout mOrderStatusLayout;
    @BindView(2131428136)
    ImageView mOrderStatusToggleImg;
    @BindView(2131428135)
    ListView mOrderStatusListView;
    @BindView(2131428145)
    ImageView mMerchantImg;
    @BindView(2131428130)
    TextView mMerchantNameTxt;
    @BindView(2131428129)
    TextView mMerchandiseNameText;
    @BindView(2131428143)
    TextView mOrderAmountTxt;
    @BindView(2131428132)
    TextView mOrderNumberTxt;
    @BindView(2131428163)
    TextView mOrderStatusContentTxt;
    @BindView(2131428164)
    TextView mOrderStatusDateTxt;
    @BindView(2131428115)
    TextView mConsumerAmountTxt;
    @BindView(2131428126)
    TextView mLimitTxt;
    @BindView(2131428116)
    TextView mConsumerPurposeTxt;
    @BindView(2131428124)
    TextView mInterestTxt;
    @BindView(2131428125)
    TextView mLimitToRepayTxt;
    @BindView(2131428530)
    TextView mStagesAmtTxt;
    @BindView(2131428051)
    LinearLayout mNetErrorLayout;
    @BindView(2131428093)
    LinearLayout mOperateLayout;
    @BindView(2131428274)
    LinearLayout mProtocolLayout;
    @BindView(R.id.content_layout)
    ScrollView mContentView;
    @BindView(2131428742)
    TextView mCreateOrderTimeTxt;

    /**
     * Error dialog for a wrong payment password. showPasswordError creates it once and reuses it,
     * replacing only its content text on each call.
     */
    private CommonDialog payPasswordDialog;
    /**
     * Password entry dialog for the current payment attempt. showPasswordDialog replaces it each
     * time it runs. showPayResult, showPayResultBean, showForgetPwdDialog and hidePasswordLoading
     * use it without a null check, so they assume showPasswordDialog has already run.
     */
    private PasswordDialog passwordDialog;

    /**
     * Class token for the presenter type argument of WalletBaseActivity.
     */
    @Override
    protected Class<WalletOrderPayPresenter> getPresenterClass() {
        return WalletOrderPayPresenter.class;
    }

    /**
     * Class token for the view interface, which is the second type argument and is implemented by
     * this activity.
     */
    @Override
    protected Class<WalletOrderPayView> getModelClass() {
        return WalletOrderPayView.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailing_order_detail);
        // Binding has to come after setContentView, because ButterKnife looks up the annotated
        // views in the inflated layout.
        ButterKnife.bind(this);
        setCenterTitleById(R.string.wallet_new_retailing_Order_detail_page_title);
        // The "orderId" extra is used first, and "orderNO" only when StringUtils.isNull reports it
        // empty. If neither extra is set, initData receives null.
        if (getIntent() != null) {
            String orderId = getIntent().getStringExtra("orderId");
            if (StringUtils.isNull(orderId)) {
                orderId = getIntent().getStringExtra("orderNO");
            }
            this.presenter.initData(orderId);
        }
        // The location request runs whether or not an intent was present.
        requestLocation();
    }

    private void requestLocation() {
        // Starts a medium-type location request with a null third argument. No result from it is
        // read in this activity.
        new MapLocationHelper(this, MapLocationHelper.TYPE_MEDIUM, null).startLocation();
    }

    // Sizes the list to its rows: all of them when expanded, only the first one otherwise.
    private void adjustListViewHeight(boolean requestHeight, ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        // A list without an adapter keeps its current height.
        if (adapter != null) {
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            int amount;
            View adapterItem;
            if (requestHeight) {
                amount = 0;
                for (int i = 0; i < adapter.getCount(); i++) {
                    adapterItem = adapter.getView(i, null, listView);
                    // A measure spec of 0 is UNSPECIFIED with size 0, so each row reports its
                    // natural height.
                    adapterItem.measure(0, 0);
                    amount += adapterItem.getMeasuredHeight();
                }
                // Dividers sit only between rows. For example, three rows of 40 px with 2 px
                // dividers give 120 + 2 × 2 = 124 px.
                params.height = amount + (listView.getDividerHeight() * (adapter.getCount() - 1));
            } else {
                // Collapsed mode measures only row 0 and adds no divider, which matches the
                // one-line summary.
                adapterItem = adapter.getView(0, null, listView);
                adapterItem.measure(0, 0);
                params.height = adapterItem.getMeasuredHeight();
            }
            // Setting the params again is what applies the new height and requests a layout pass.
            listView.setLayoutParams(params);
        }
    }

    @Override
    public void showNetError() {
        // Hides the content and the pay bar behind the retry layout. showOrderDetail undoes all
        // three of these changes.
        this.mNetErrorLayout.setVisibility(View.VISIBLE);
        this.mContentView.setVisibility(View.GONE);
        this.mOperateLayout.setVisibility(View.GONE);
    }

    @Override
    public PayResultBuilder createSuccessResultView(PayResultBuilder builder) {
        // Success result: success status, success image and the back button text.
        return builder.withBtnContent(getString(R.string.result_pay_btn_content_back))
                .withTitle(getString(R.string.result_pay_title_default))
                .withPayResultStatus(ResultOfPayBean.PAY_RESULT_STATUS_SUCCESS)
                .withWhereFromType(ResultOfPayBean.PAY_RESULT_FROM_PAY)
                .withOrderType(ResultOfPayBean.PAY_RESULT_TYPE_RETAILING_ORDER)
                .withResultImg(R.drawable.img_result_pay_success);
    }

    @Override
    public PayResultBuilder createFailResultView(PayResultBuilder builder) {
        // Failure result: fail status and fail image. The title and button match the success
        // result.
        return builder.withBtnContent(getString(R.string.result_pay_btn_content_back))
                .withTitle(getString(R.string.result_pay_title_default))
                .withPayResultStatus(ResultOfPayBean.PAY_RESULT_STATUS_FAIL)
                .withWhereFromType(ResultOfPayBean.PAY_RESULT_FROM_PAY)
                .withOrderType(ResultOfPayBean.PAY_RESULT_TYPE_RETAILING_ORDER)
                .withResultImg(R.drawable.img_result_pay_fail);
    }

    @Override
    public PayResultBuilder createPendingResultView(PayResultBuilder builder) {
        // Sets the same fail status as the failure result and differs from it only by the
        // system-busy image.
        return builder.withBtnContent(getString(R.string.result_pay_btn_content_back))
                .withTitle(getString(R.string.result_pay_title_default))
                .withPayResultStatus(ResultOfPayBean.PAY_RESULT_STATUS_FAIL)
                .withWhereFromType(ResultOfPayBean.PAY_RESULT_FROM_PAY)
                .withOrderType(ResultOfPayBean.PAY_RESULT_TYPE_RETAILING_ORDER)
                .withResultImg(R.drawable.result_system_busy);
    }

    @Override
    public void onPayFailed() {
        // A failed payment closes the password dialog, if one exists.
        if (this.passwordDialog != null) {
            this.passwordDialog.dismiss();
        }
    }

    @Override
    public void onPayPasswordErrorConfirmed() {
        if (this.passwordDialog != null) {
            // After the user confirms the wrong-password message, the entered digits are cleared
            // so the dialog is ready for a new attempt.
            this.passwordDialog.clearPassword();
        }
    }

    @Override
    public void showPasswordLoading() {
        if (this.passwordDialog != null) {
            this.passwordDialog.showLoading();
        }
    }

    @Override
    public void hidePasswordLoading() {
        // Ends the loading state by reporting no success to the dialog. This call has no null
        // check, so it relies on the dialog already existing.
        this.passwordDialog.setPaySuccess(false);
    }

    @Override
    public void showNoPasswordDialog() {
        // Shown when no payment password is set. Confirming opens WalletVerifyFaceActivity, and
        // cancelling only closes the dialog.
        CommonDialog dialog = DialogFactory.createDialogBuilder(this).setContent(getString(R.string.wallet_order_detail_no_pwd)).setPositiveText(getString(R.string.action_confirm)).setNegativeText(getString(R.string.action_cancel)).setListener(new CommonDialog.ConfirmDialogListener() {
            @Override
            public void onPositiveClick(CommonDialog dialog) {
                super.onPositiveClick(dialog);
                startActivity(new Intent(RetailingOrderDetailActivity.this, WalletVerifyFaceActivity.class));
            }

            @Override
            public void onNegativeClick(CommonDialog dialog) {
                super.onNegativeClick(dialog);
            }
        }).create();
        // Not cancelable, so the user must pick one of the two buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void showPasswordDialog() {
        // Any earlier dialog is dismissed and dropped first. This leaves one instance in use and
        // clears the dismiss listener that an earlier showPayResultBean may have set.
        if (this.passwordDialog != null) {
            if (this.passwordDialog.isShowing()) {
                this.passwordDialog.dismiss();
            }
            this.passwordDialog = null;
        }
        this.passwordDialog = new PasswordDialog(getActivity());
        this.passwordDialog.setSubmitListener(new PasswordDialog.PasswordDialogSubmitListener() {
            @Override
            public void onSubmit(String pwd) {
                // The entered password is sent together with the device's local IP address to
                // presenter.requestPublicKey, which continues the payment.
                RetailingOrderDetailActivity.this.presenter.requestPublicKey(pwd, NetworkUtils.getLocalIpAddress(RetailingOrderDetailActivity.this));
            }
        });
        this.passwordDialog.setForgetListener(new PasswordDialog.PasswordDialogForgetListener() {
            @Override
            public void onForget() {
                RetailingOrderDetailActivity.this.presenter.handleForgetPwd();
            }
        });
        // Placeholder dismiss listener. Until showPayResultBean replaces it, dismissing the dialog
        // does nothing in this activity.
        this.passwordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        this.passwordDialog.show();
    }

    @Override
    public void openWalletEntry() {
        // Opens the wallet entry page through the app's deep-link route rather than an explicit
        // Intent.
        startActivity("mmd://open?page=walletEntry");
    }

    @Override
    public void showActivateInProgress() {
        // The in-progress and failed activation cases show the same toast.
        showToast(R.string.apply_merchandise_can_not_activate);
    }

    @Override
    public void showActivateFailed() {
        showToast(R.string.apply_merchandise_can_not_activate);
    }

    @Override
    public void showAuditingTip() {
        showToast(R.string.wallet_new_retailing_apply_tip_for_auditing);
    }

    @Override
    public void showActivateWalletDialog() {
        // Offers wallet activation. Confirming hands off to presenter.goToActivate.
        CommonDialog dialog = DialogFactory.createDialogBuilder(this).setContent(getString(R.string.wallet_order_list_green_user)).setPositiveText(getString(R.string.common_dialog_action_active)).setNegativeText(getString(R.string.action_cancel)).setListener(new CommonDialog.ConfirmDialogListener() {
            @Override
            public void onPositiveClick(CommonDialog dialog) {
                super.onPositiveClick(dialog);
                RetailingOrderDetailActivity.this.presenter.goToActivate();
            }

            @Override
            public void onNegativeClick(CommonDialog dialog) {
                super.onNegativeClick(dialog);
            }
        }).create();
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void showInsufficientLimitDialog() {
        // Informational only: a single confirm button with no listener.
        CommonDialog dialog = DialogFactory.createDialogBuilder(this).setContent(getString(R.string.wallet_order_detail_leak_limit)).setPositiveText(getString(R.string.action_confirm)).create();
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void showSupplementDialog() {
        // Confirming calls presenter.handleWithholdCardBind. showWithholdCardBind is the screen
        // change for card binding.
        CommonDialog dialog = DialogFactory.createDialogBuilder(this).setContent(getString(R.string.wallet_order_detail_supplement)).setPositiveText(getString(R.string.action_confirm)).setNegativeText(getString(R.string.action_cancel)).setListener(new CommonDialog.ConfirmDialogListener() {
            @Override
            public void onPositiveClick(CommonDialog dialog) {
                super.onPositiveClick(dialog);
                RetailingOrderDetailActivity.this.presenter.handleWithholdCardBind();
            }

            @Override
            public void onNegativeClick(CommonDialog dialog) {
                super.onNegativeClick(dialog);
            }
        }).create();
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void showForgetPwdDialog() {
        Intent i = new Intent(this, WalletVerifyFaceActivity.class);
        // The password dialog is closed before leaving for face verification, so it is not still
        // open when the user returns.
        if (this.passwordDialog.isShowing()) {
            this.passwordDialog.dismiss();
        }
        startActivity(i);
    }

    @Override
    public void showPayPasswordReset() {
        // Builds a success result with the repay-success text and a search-order button, then
        // opens the pay-success check page. Both the back action and the skip action lead to the
        // order detail.
        ResultOfPayBean bean = new PayResultBuilder().withTitle(getString(R.string.wallet_repay_success)).withResultImg(R.drawable.img_result_pay_success).withResult(getString(R.string.wallet_repay_success)).withBtnContent(getString(R.string.wallet_search_order)).withOrderType(ResultOfPayBean.PAY_RESULT_TYPE_RETAILING_ORDER).withPayResultStatus(ResultOfPayBean.PAY_RESULT_STATUS_SUCCESS).withWhereFromType(ResultOfPayBean.PAY_RESULT_FROM_PAY).build();
        Bundle b = new Bundle();
        b.putSerializable("result_pay_bean", bean);
        b.putString("result_pay_order_no", this.presenter.getOrderNo());
        b.putInt("back_action", ResultOfPayPresenter.ACTION_TO_ORDER_DETAIL_ACTIVITY);
        b.putInt("skip_action", ResultOfPayPresenter.ACTION_TO_ORDER_DETAIL_ACTIVITY);
        startActivity("mmd://open?page=walletPaySuccessResultCheck", b);
    }

    @Override
    public void showWithholdCardBind() {
        Intent intent = new Intent();
        intent.setClass(this, RetailingCardBindActivity.class);
        startActivity(intent);
    }

    @Override
    public void showOrderDetail(RetailingOrderDetail orderDetail) {
        // The view named for the order number is filled from couponName.
        this.mOrderNumberTxt.setText(orderDetail.couponName);
        // The creation time is set only when present. Otherwise the view keeps its text from the
        // layout.
        if (!StringUtils.isNull(orderDetail.createTime)) {
            this.mCreateOrderTimeTxt.setText(getString(R.string.wallet_order_detail_ordering_date, orderDetail.createTime));
        }
        if (!StringUtils.isNull(orderDetail.merchantAddress)) {
            try {
                // merchantAddress is loaded as the merchant image URL, with the default order
                // image as placeholder and error image.
                GlideUtil.with(this).load(orderDetail.merchantAddress).placeholder(R.drawable.common_order_list_default_img).error(R.drawable.common_order_list_default_img).centerCrop().into(this.mMerchantImg);
            } catch (IllegalArgumentException e) {
                // An IllegalArgumentException from the load is logged and ignored, so a late
                // callback cannot crash the screen.
                Logger.logError("You cannot start a load for a destroyed activity");
            }
        }
        this.mMerchantNameTxt.setText(orderDetail.merchantName);
        this.mMerchandiseNameText.setText(orderDetail.productName);
        // Amounts are formatted by StringUtils.formatAmount and inserted into the
        // wallet_reduce_yuan string.
        this.mOrderAmountTxt.setText(getString(R.string.wallet_reduce_yuan, StringUtils.formatAmount(orderDetail.amount)));
        List<OrderStatus> orderItems = orderDetail.orderItems;
        // The first status entry drives the collapsed summary. Its statusCode is shown in the date
        // view.
        if (orderItems.size() > 0) {
            OrderStatus status = orderItems.get(0);
            this.mOrderStatusContentTxt.setText(status.getStatusDesc());
            this.mOrderStatusDateTxt.setText(status.getStatusCode());
        }
        // A new adapter is set on each call, and the list starts at one row's height to match the
        // collapsed state.
        this.mOrderStatusListView.setAdapter(new OrderStatusAdapter(this, orderItems));
        adjustListViewHeight(false, this.mOrderStatusListView);
        // itemCount, payStatus and refundStatus below are all shown through the same amount format
        // as the order amount.
        this.mConsumerAmountTxt.setText(getString(R.string.wallet_reduce_yuan, StringUtils.formatAmount(orderDetail.itemCount)));
        this.mLimitTxt.setText(orderDetail.stageNum + orderDetail.remark);
        this.mConsumerPurposeTxt.setText(orderDetail.shopCode);
        this.mInterestTxt.setText(getString(R.string.wallet_reduce_yuan, StringUtils.formatAmount(orderDetail.payStatus)));
        this.mLimitToRepayTxt.setText(getString(R.string.wallet_reduce_yuan, StringUtils.formatAmount(orderDetail.refundStatus)));
        this.mStagesAmtTxt.setText(getString(R.string.wallet_reduce_yuan, StringUtils.formatAmount(orderDetail.amount)));
        // Reverses showNetError, so a successful reload after a network error shows the content
        // again.
        this.mNetErrorLayout.setVisibility(View.GONE);
        this.mContentView.setVisibility(View.VISIBLE);
        // When the order is not payable, the pay bar is removed (GONE) but the protocol layout
        // only becomes INVISIBLE, so it still takes up its space.
        this.mOperateLayout.setVisibility(this.presenter.isToPay() ? View.VISIBLE : View.GONE);
        this.mProtocolLayout.setVisibility(this.presenter.isToPay() ? View.VISIBLE : View.INVISIBLE);
        this.mTopProtocolTxt.setVisibility(this.presenter.shouldShowTopProtocol() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPayResult(ResultOfPayBean resultBean) {
        // The password dialog is dismissed before the result page opens. Because this call uses no
        // null check, it needs the dialog to exist.
        if (this.passwordDialog.isShowing()) {
            this.passwordDialog.dismiss();
        }
        Bundle args = new Bundle();
        args.putSerializable("result_pay_bean", resultBean);
        args.putString("result_pay_order_no", this.presenter.getOrderNo());
        // Both the skip action and the back action from the result page point to the order detail
        // action.
        args.putInt("skip_action", ResultOfPayPresenter.ACTION_TO_ORDER_DETAIL_ACTIVITY);
        args.putInt("back_action", ResultOfPayPresenter.ACTION_TO_ORDER_DETAIL_ACTIVITY);
        startActivity("mmd://open?page=walletOrderPayResult", args);
        // closeSelf runs after the result page is launched.
        closeSelf();
    }

    @Override
    public void showPayResultBean(PayConfirmBean payConfirmBean) {
        // Calls FraudHelper.reportFraud with 4 before any dialog change.
        new FraudHelper(this).reportFraud(4);
        // The listener is replaced before setPaySuccess(true), so the dialog's next dismissal
        // hands this payConfirmBean to presenter.handlePayResult. Reversing the order could let
        // the dismissal happen while the empty listener from showPasswordDialog is still in place.
        this.passwordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                RetailingOrderDetailActivity.this.presenter.handlePayResult(payConfirmBean);
            }
        });
        this.passwordDialog.setPaySuccess(true);
    }

    @Override
    public void setOrderStatusListVisible(boolean isVisible) {
        int arrowRes;
        // The list is shown by default. Only the collapsed case switches it to GONE below.
        int listVisibility = View.VISIBLE;
        if (isVisible) {
            arrowRes = R.drawable.common_arrow_up;
        } else {
            arrowRes = R.drawable.common_arrow_down;
        }
        this.mOrderStatusToggleImg.setImageResource(arrowRes);
        if (!isVisible) {
            listVisibility = View.GONE;
        }
        this.mOrderStatusListView.setVisibility(listVisibility);
        // Height is recomputed over all rows only when the list expands. Collapsing just hides the
        // list, which keeps its last height.
        if (isVisible) {
            adjustListViewHeight(true, this.mOrderStatusListView);
        }
        // The one-line summary and the full list swap places: the summary shows only while the
        // list is collapsed.
        this.mOrderStatusLayout.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showActivateStatus(boolean isFromNotOpenToActive, WalletActiveProcessStatusBean statusBean) {
        Intent toActiveIntent;
        // For the not-open case the flow starts at face capture. Otherwise it goes to the ID-card
        // step, with the status bean passed as an extra.
        if (isFromNotOpenToActive) {
            toActiveIntent = new Intent(this, WalletFaceActivity.class);
        } else {
            toActiveIntent = new Intent(this, WalletIdCardActivity.class);
            toActiveIntent.putExtra("extra_id_card_info", statusBean);
        }
        startActivity(toActiveIntent);
    }

    @Override
    public void showPasswordError(String errorMsg) {
        // The listener is bound only once, at creation. Later calls only reset the message, the
        // cancelable flag and visibility.
        if (this.payPasswordDialog == null) {
            // Re-enter goes back to the presenter. The negative button takes
            // the forgot-password path.
            this.payPasswordDialog = DialogFactory.createDialogBuilder(this).setTitle(getString(R.string.dialog_title)).setPositiveText(getString(R.string.pay_confirm_reenter)).setGravity(Gravity.CENTER).setNegativeText(getString(R.string.pay_confirm_forgive_password)).setListener(new CommonDialog.ConfirmDialogListener() {
                @Override
                public void onPositiveClick(CommonDialog dialog) {
                    // Re-enter goes to the presenter, which decides the next step. Unlike the
                    // other dialogs here, neither button calls super.
                    RetailingOrderDetailActivity.this.presenter.handlePayPasswordErrorPositive();
                }

                @Override
                public void onNegativeClick(CommonDialog dialog) {
                    RetailingOrderDetailActivity.this.presenter.handleForgetPwd();
                }
            }).create();
        }
        this.payPasswordDialog.setContent(errorMsg);
        this.payPasswordDialog.setCancelable(false);
        this.payPasswordDialog.show();
    }

    @Override
    public void showBottomProtocols(List<AgreementBean> beans) {
        // Each agreement picked from the list opens the web page route, passing its title as
        // "title" and its description as "data".
        DialogFactory.createAgreementDialog(this, beans).setListener(new AgreementListDialog2.AgreementSelectListener() {
            @Override
            public void onAgreementSelected(AgreementBean bean) {
                Bundle bundle = new Bundle();
                bundle.putString("title", bean.getTitle());
                bundle.putString("data", bean.getDesc());
                // Opens with a slide-from-right enter animation and a slide-left exit animation
                // from the common module.
                Router.createRequestFromString("mmd://open?page=web").anim(cn.caltelio.mmd.common.R.anim.side_right_in, cn.caltelio.mmd.common.R.anim.side_left_out).extras(bundle).open(RetailingOrderDetailActivity.this);
            }
        }).show();
    }

    @Override
    public void showTopProtocols(List<AgreementBean> beans) {
        Intent intent = new Intent(this, WalletSignedAgreementActivity.class);
        // The raw cast succeeds only if beans is an ArrayList at runtime. Its elements are then
        // written as Parcelables.
        intent.putParcelableArrayListExtra("agreement", (ArrayList) beans);
        startActivity(intent);
    }

    /**
     * Tapping the error layout asks the presenter to load the order detail again.
     */
    @OnClick({2131428051})
    public void onErrorViewClick() {
        this.presenter.refreshOrderDetail();
    }

    @OnClick({2131428136})
    public void onOrderStatusToggleClick() {
        // The presenter keeps the expanded/collapsed state. This handler only reports the tap.
        this.presenter.toggleOrderStatusListShow();
    }

    @OnClick({2131428103})
    public void onTopProtocolClick() {
        this.presenter.performanceTopProtocol();
    }

    @OnClick({2131428225})
    public void onPayOperateClick() {
        // Taps that isFastClick(800L) flags are dropped, so a quick double tap does not call
        // performancePay twice.
        if (!isFastClick(800L)) {
            this.presenter.performancePay();
        }
    }

    @OnClick({2131428270})
    public void onBottomProtocolClick() {
        // The presenter decides which agreements to show. showBottomProtocols displays them.
        this.presenter.performanceBottomProtocol();
    }
}
