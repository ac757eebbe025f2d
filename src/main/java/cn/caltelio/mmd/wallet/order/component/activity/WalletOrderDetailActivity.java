/*
 * Runs the detail screen for one wallet order and serves as the passive view for
 * WalletOrderDetailPresenter. The activity reads the order id from its launch intent and asks the
 * presenter for fund info. The presenter then calls back the show, set, hide and update methods to
 * fill in text, toggle sections, open dialogs and start other screens. ButterKnife binds clicks,
 * and each one is forwarded to a presenter handler, so the activity makes few decisions of its
 * own. Payment goes through one shared PasswordDialog, which showPasswordDialog must create before
 * the other payment callbacks touch it. Activity results, a bank-refresh flag and a
 * wallet-activation event each lead back to a fresh order or bank request.
 */
package cn.caltelio.mmd.wallet.order.component.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.font.FontSpan;
import cn.caltelio.antifraud.BankCardAdapter;
import cn.caltelio.antifraud.BankCardDialog;
import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.DialogFactory;
import cn.caltelio.antifraud.DebugLogger;
import cn.caltelio.antifraud.ResultOfPayPresenter;
import cn.caltelio.antifraud.WalletActiveFinishEvent;
import cn.caltelio.antifraud.WalletOrderDetailPresenter;
import cn.caltelio.antifraud.WalletPayView;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.bean.BankCardDetail;
import cn.caltelio.mmd.common.model.bean.WalletBankCardBean;
import cn.caltelio.mmd.common.model.helper.FontUtils;
import cn.caltelio.mmd.common.model.helper.FraudHelper;
import cn.caltelio.mmd.common.model.helper.MapLocationHelper;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.activation.component.activity.WalletFaceActivity;
import cn.caltelio.mmd.wallet.activation.component.activity.WalletIdCardActivity;
import cn.caltelio.mmd.wallet.activation.model.bean.WalletActiveProcessStatusBean;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;
import cn.caltelio.mmd.wallet.common.component.widget.AgreementDialog;
import cn.caltelio.mmd.wallet.common.component.widget.AgreementListDialog2;
import cn.caltelio.mmd.wallet.common.component.widget.CouponSelectDialog;
import cn.caltelio.mmd.wallet.common.component.widget.PasswordDialog;
import cn.caltelio.mmd.wallet.common.component.widget.ReduceAmountDialog;
import cn.caltelio.mmd.wallet.common.component.widget.RepayListDialog;
import cn.caltelio.mmd.wallet.order.component.adapter.OrderStatusAdapter;
import cn.caltelio.mmd.wallet.order.model.bean.CouponBean;
import cn.caltelio.mmd.wallet.order.model.bean.OrderStatus;
import cn.caltelio.mmd.wallet.order.model.bean.RepaymentPlan;
import cn.caltelio.mmd.wallet.pay.component.activity.WalletNewPatchBoltActivity;
import cn.caltelio.mmd.wallet.pay.component.activity.WalletSignedAgreementActivity;
import cn.caltelio.mmd.wallet.pay.component.activity.WalletVerifyFaceActivity;
import cn.caltelio.mmd.wallet.pay.model.bean.PatchBoltListBean;
import cn.caltelio.mmd.wallet.pay.model.bean.PayConfirmBean;
import cn.caltelio.mmd.wallet.pay.model.bean.PayResultBuilder;
import cn.caltelio.mmd.wallet.pay.model.bean.ResultOfPayBean;
import cn.caltelio.router.Router;
import cn.caltelio.utillib.NetworkUtils;
import cn.caltelio.utillib.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The generic arguments pair this view with its presenter and view interface, and
 * getPresenterClass and getModelClass return the same two classes. The presenter field used
 * throughout comes from WalletBaseActivity.
 */
public class WalletOrderDetailActivity extends WalletBaseActivity<WalletOrderDetailPresenter, WalletPayView>
        implements WalletPayView {

    /**
     * Shares its number with rightTitleClick, whose body is empty. resetStatusViews hides it, and
     * nothing in this class shows it again.
     */
    @BindView(2131428609)
    TextView mRightTitleTxt;

    @BindView(2131428117)
    LinearLayout mContentLinearLayout;

    /**
     * Error panel that showPayEmpty shows in place of mContentLinearLayout. netErrorClick has the
     * same number, so a tap on this panel retries the detail request.
     */
    @BindView(2131428051)
    LinearLayout mNetErrorLinearLayout;

    @BindView(R.id.bank_name_txt)
    TextView mBankNameTxt;//银行卡名字

    @BindView(R.id.bank_num_txt)
    TextView mBankNumTxt;//银行卡号

    /**
     * Outer bank card area. showPayBalance hides it when there is no checked card detail.
     * Otherwise it picks between mAddBankLayout and mChangeBankLayout inside it.
     */
    @BindView(R.id.bank_card_info_layout)
    FrameLayout mBankLayout;

    @BindView(R.id.bank_icon_img)
    ImageView mBankIconImg;

    @BindView(R.id.card_add_layout)
    LinearLayout mAddBankLayout;

    @BindView(R.id.card_info_change_layout)
    LinearLayout mChangeBankLayout;

    @BindView(2131428103)
    TextView mOrderDetailAgreementTxt;

    @BindView(2131428106)
    RelativeLayout mBottomAmountRelativeLayout;

    @BindView(2131428113)
    TextView mBottomOrderAmountTxt;

    @BindView(2131428112)
    TextView mBottomOrderAmountTipTxt;

    /**
     * Shown by showSupplementLayout and hidden again by resetStatusViews.
     */
    @BindView(2131428743)
    LinearLayout mSupplementLinearLayout;

    @BindView(2131428110)
    LinearLayout mBottomNavigateLinearLayout;

    /**
     * Left bottom button, also the target of bottomNavigate1Click. Its width changes with the
     * state: resetStatusViews sets the 200px dimension and showBottomButtons sets the 168px one.
     */
    @BindView(2131428108)
    TextView mBottomNavigate1Txt;

    @BindView(2131428107)
    View mBottomDeliverView;

    @BindView(2131428109)
    TextView mBottomNavigate2Txt;

    @BindView(2131428742)
    TextView mOrderingDateTxt;//下单日期

    @BindView(2131428144)
    TextView mProductAmountTxt;//订单总额

    @BindView(2131428143)
    TextView mProductAmountTitleTxt;//订单总额标题

    @BindView(2131428100)
    TextView mActuallyPayAmountTxt;//实际支付

    @BindView(2131428121)
    RelativeLayout mCouponSelectRelativeLayout;

    @BindView(2131428119)
    TextView mCouponNameTxt;//优惠券文字信息

    @BindView(2131428105)
    TextView mAuthAgreementTxt;

    @BindView(2131428150)
    LinearLayout mRepayLinearLayout;

    @BindView(2131428151)
    RelativeLayout mRepayListRelativeLayout;

    @BindView(2131428102)
    LinearLayout mAgreementLinearLayout;

    @BindView(2131428132)
    TextView mOrderIdTxt;

    @BindView(2131428101)
    TextView mAgreementDetailTxt;

    @BindView(2131428145)
    ImageView mProductImg;

    @BindView(2131428130)
    TextView mMerchantNameTxt;

    @BindView(2131428129)
    TextView mMerchandiseNameTxt;

    /**
     * Hidden by resetStatusViews and shown only through showShadow.
     */
    @BindView(2131428499)
    ImageView mShadowImg;

    @BindView(2131428163)
    TextView mOrderStatusContentTxt;

    /**
     * Its height is set by hand in setListViewHeight. When first filled it is one item tall; when
     * unfolded it is the height of all rows plus dividers.
     */
    @BindView(2131428135)
    ListView mOrderStatusListView;

    @BindView(2131428164)
    TextView mOrderStatusDateTxt;

    @BindView(2131428136)
    ImageView mOrderStatusToggleImg;

    @BindView(2131428122)
    RelativeLayout mInstalmentDetailRelativeLayout;

    @BindView(2131428123)
    TextView mInstalmentDetailTxt;//分期明细

    /**
     * Summary row shown while the status list is folded, in place of mOrderStatusListView.
     */
    @BindView(2131428133)
    LinearLayout mOrderStatusItemLinearLayout;

    @BindView(2131428157)
    TextView mTopTipTxt;

    @BindView(2131428142)
    TextView mPrivilegeAmountTxt;

    /**
     * Same number as the stageDetailClick target, so a tap on this image reaches
     * handleStageDetailClick once showStageDetailImage has made it visible.
     */
    @BindView(2131428156)
    ImageView mStageDetailImg;

    @BindView(2131428134)
    LinearLayout mOrderStatusLinearLayout;

    /**
     * Set once in initData. It is then passed to most presenter requests and into the bundles for
     * the result, bank card and web screens.
     */
    private String mOrderId;

    /**
     * Replaced by a new instance on each showPasswordDialog call. showPayChannel, showVerifyFace,
     * showPayResult and setPayFailed use it without a null check, so they rely on that call having
     * happened first.
     */
    private PasswordDialog payPasswordDialog;

    /**
     * Built on the first password error and reused after that. Later errors only change its
     * message.
     */
    private CommonDialog reenterPwdDialog;

    /**
     * Rebuilt on each showPayBankCards call, and set to null in onDestroy after it is dismissed.
     */
    private BankCardDialog bankListDialog;

    /**
     * Built on the first showPayRecords call and reused by later calls.
     */
    private CouponSelectDialog couponDialog;

    /**
     * Built once on first use and shown again on later cancel prompts.
     */
    private CommonDialog orderCancelDialog;

    /**
     * Replaced on each showAgreementDetail call. onDestroy dismisses it if it is still showing.
     */
    private AgreementDialog agreementDialog;

    /**
     * One-shot flag. showPayBankCard sets it when it opens a bank card web page, because that page
     * is started without a result request. onResume then reloads bank info and clears the flag.
     */
    private boolean needRefreshBankInfo = false;

    /**
     * Applies the UniSans light font to the first character only (span 0 to 1) and leaves the rest
     * in the view's own font. On an empty string, setSpan would throw because the end is past the
     * length. The only caller passes a formatted instalment tip.
     */
    private void setSpannedText(TextView textView, String text) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new FontSpan(FontUtils.loadUniSansLightFont(this)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    /**
     * One listener shared by every bank card dialog. A picked card and the add-card row both go to
     * handleBankListItemClick, with null standing for the add-card row. The dialog is then
     * dismissed if it exists.
     */
    BankCardAdapter.OnBankCardSelectListener bankListItemListener = new BankCardAdapter.OnBankCardSelectListener() {

        @Override
        public void onBankCardSelected(WalletBankCardBean bean) {
            presenter.handleBankListItemClick(bean);

            if (bankListDialog != null) {
                bankListDialog.dismiss();
            }
        }

        @Override
        public void onAddCardClick() {
            presenter.handleBankListItemClick(null);

            if (bankListDialog != null) {
                bankListDialog.dismiss();
            }
        }
    };

    /**
     * Non-cancelable confirm prompt. Only the positive button does work, calling handlePatchBolt.
     * The negative button just runs the base listener behaviour.
     */
    @Override
    public void showSupplementDialog() {

        final CommonDialog commonDialog = DialogFactory.createDialogBuilder(this)
                .setContent(getString(R.string.wallet_order_detail_supplement))
                .setPositiveText(getString(R.string.action_confirm))
                .setNegativeText(getString(R.string.action_cancel))
                .setListener(new CommonDialog.ConfirmDialogListener() {

                    @Override
                    public void onPositiveClick(CommonDialog dialog) {
                        super.onPositiveClick(dialog);
                        presenter.handlePatchBolt();
                    }

                    @Override
                    public void onNegativeClick(CommonDialog dialog) {
                        super.onNegativeClick(dialog);
                    }
                }).create();

        commonDialog.setCancelable(false);
        commonDialog.show();
    }

    /**
     * Builds a success result bean and opens the success result page by router URL. The bundle
     * carries the bean, the current order id and the skip action constant.
     */
    @Override
    public void showPaySuccess() {
        ResultOfPayBean resultBean = new PayResultBuilder()
                .withTitle(getString(R.string.wallet_repay_success))
                .withResultImg(R.drawable.img_result_pay_success)
                .withResult(getString(R.string.wallet_repay_success))
                .withBtnContent(getString(R.string.wallet_search_order))
                .withPayResultStatus(ResultOfPayBean.PAY_RESULT_STATUS_SUCCESS)
                .withWhereFromType(ResultOfPayBean.PAY_RESULT_FROM_PAY)
                .build();

        Bundle bundle = new Bundle();
        bundle.putSerializable("result_pay_bean", resultBean);//支付成功界面数据
        bundle.putString("result_pay_order_no", mOrderId);//订单号
        bundle.putInt("skip_action", ResultOfPayPresenter.ACTION_TO_ORDER_DETAIL_ACTIVITY);//点击不同按钮的跳转动作
        startActivity("mmd://open?page=walletPaySuccessResultCheck", bundle);
    }

    /**
     * Has a confirm button only and no listener, so the user can do nothing but close it.
     */
    @Override
    public void showInsufficientLimitDialog() {
        CommonDialog commonDialog = DialogFactory.createDialogBuilder(this)
                .setContent(getString(R.string.wallet_order_detail_leak_limit))
                .setPositiveText(getString(R.string.action_confirm))
                .create();

        commonDialog.setCancelable(false);
        commonDialog.show();
    }

    /**
     * Each call starts a medium-accuracy location request and sends a fraud report with the value
     * 4. Both helpers are local and are not kept after this method returns.
     */
    @Override
    public void showPayChannel(final PayConfirmBean bean) {

        MapLocationHelper mapLocationHelper = new MapLocationHelper(this, MapLocationHelper.TYPE_MEDIUM, null);
        mapLocationHelper.startLocation();
        FraudHelper fraudHelper = new FraudHelper(this);
        fraudHelper.reportFraud(4);

        // Replaces the empty dismiss listener from showPasswordDialog. From now on, any dismissal
        // of the password dialog, including those in showVerifyFace, showPayResult and
        // dismissPasswordDialog, hands this bean to handlePayResult.
        payPasswordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                presenter.handlePayResult(bean);
            }
        });
        // Paired with setPayFailed, which turns submit off again.
        payPasswordDialog.setPaySuccess(true);
    }

    @Override
    public void showVerifyFace() {
        Intent intent = new Intent(WalletOrderDetailActivity.this, WalletVerifyFaceActivity.class);

        // The dismissal fires the dialog's current dismiss listener. After showPayChannel, that
        // means handlePayResult runs before the face verification screen starts.
        if (payPasswordDialog.isShowing()) {
            payPasswordDialog.dismiss();
        }
        startActivity(intent);
    }

    @Override
    public void showMerchandiseName(String merchandiseName) {
        mMerchandiseNameTxt.setText(merchandiseName);//商品名称
    }

    @Override
    public void showCouponName(String couponName) {
        mCouponNameTxt.setText(couponName);//优惠券文字信息
    }

    @Override
    public void showProductImage(String imageUrl) {
        // A null or empty URL skips loading, so the image keeps whatever it showed before.
        if (!StringUtils.isNull(imageUrl)) {
            try {
                GlideUtil.with(this)
                        .load(imageUrl)
                        .placeholder(R.drawable.common_order_list_default_img)
                        .error(R.drawable.common_order_list_default_img)
                        .centerCrop()
                        .into(mProductImg);
            } catch (IllegalArgumentException e) {
                // Loading into a destroyed activity throws IllegalArgumentException, so it is
                // logged here instead of crashing the app.
                DebugLogger.e("You cannot start a load for a destroyed activity");
            }
        }
    }

    @Override
    public void showFeeDialog(String amount) {
        // The amount is placed into the wallet_yuan format for the right-hand column. The dialog
        // is built and shown on each call and is not kept.
        DialogFactory.createPickerDialog(this)
                .setTitle(getString(R.string.dialog_title))
                .setLeftContent(getString(R.string.wallet_pay_confirm_fee))
                .setRightContent(getString(R.string.wallet_yuan, amount))
                .build()
                .show();
    }

    @Override
    public void showPayPending() {
        // Top agreement text, which topAgreementClick handles. resetStatusViews hides it again.
        mOrderDetailAgreementTxt.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPasswordErrorDialog(String message) {

        if (reenterPwdDialog == null) {
            // The listener does not call the base click methods. Both buttons hand control to the
            // presenter: reenter goes to handlePayPasswordErrorPositive and forget goes to
            // handleForgetPwd.
            reenterPwdDialog = DialogFactory.createDialogBuilder(this)
                    .setTitle(getString(R.string.dialog_title))
                    .setPositiveText(getString(R.string.pay_confirm_reenter))
                    .setGravity(Gravity.CENTER)
                    .setNegativeText(getString(R.string.pay_confirm_forgive_password))
                    .setListener(new CommonDialog.ConfirmDialogListener() {


                        @Override
                        public void onPositiveClick(CommonDialog dialog) {
                            presenter.handlePayPasswordErrorPositive();
                        }

                        @Override
                        public void onNegativeClick(CommonDialog dialog) {
                            presenter.handleForgetPwd();
                        }
                    })
                    .create();
        }

        // Message, cancelable flag and show are applied on every call, so a reused dialog shows
        // the newest error text.
        reenterPwdDialog.setMessage(message);
        reenterPwdDialog.setCancelable(false);
        reenterPwdDialog.show();
    }

    @Override
    public void showProductAmount(String productAmount) {

        // The raw amount string is placed into order_detail_amount_unit without any number
        // formatting.
        String amount = getString(R.string.order_detail_amount_unit, productAmount);
        mProductAmountTxt.setText(amount);
    }

    /**
     * Re-requests the order detail for the current id. The wallet activation event also uses this
     * method.
     */
    public void reloadOrderDetail() {
        presenter.requestOrderDetail(mOrderId);
    }

    @Override
    public void showProductAmountTitle(String amountTitle) {
        mProductAmountTitleTxt.setText(amountTitle);
    }

    @Override
    public void showPayContent() {
        // Paired with showPayEmpty. The two switch the content and error panels in opposite
        // directions.
        mNetErrorLinearLayout.setVisibility(View.GONE);
        mContentLinearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoCoupon() {
        mCouponNameTxt.setText(R.string.pay_confirm_not_use_coupon);
    }

    @Override
    public void setOrderStatusFolded(boolean folded) {
        // Folded shows a down arrow, hides the list and shows the summary row. Unfolded shows an
        // up arrow and the full list.
        mOrderStatusToggleImg.setImageResource(folded ? R.drawable.common_arrow_down : R.drawable.common_arrow_up);
        mOrderStatusListView.setVisibility(folded ? View.GONE : View.VISIBLE);
        // The list is resized only when it is unfolded. A folded list is GONE, so its height has
        // no effect, and the summary row takes its place.
        if (!folded) {
            setListViewHeight(false, mOrderStatusListView);
        }
        mOrderStatusItemLinearLayout.setVisibility(folded ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPayItems(List<RepaymentPlan> list, final boolean isFullPayBefore) {
        mRepayListRelativeLayout.setVisibility(View.VISIBLE);
        // Rows are rebuilt from scratch on each call. Without this clear, a second call would
        // append a second copy of every plan.
        mRepayLinearLayout.removeAllViews();

        for (final RepaymentPlan bean : list) {
            View view = View.inflate(this, R.layout.listview_item_order_repay_list, null);
            ((TextView) view.findViewById(R.id.repay_term_txt)).setText(bean.getTermText());
            // Each text of a repaid plan is disabled, so its layout can style it differently from
            // the periods still due.
            view.findViewById(R.id.repay_term_txt).setEnabled(!bean.isRepaid());
            ((TextView) view.findViewById(R.id.repay_term_amount_txt)).setText(getString(R.string.wallet_order_detail_repay_amount, StringUtils.formatAmount(bean.getRepaidAmount())));
            view.findViewById(R.id.repay_term_amount_txt).setEnabled(!bean.isRepaid());
            // The due date fills the description only when isFullPayBefore is true. Otherwise that
            // view keeps what the inflated layout gives it.
            if (isFullPayBefore) {
                ((TextView) view.findViewById(R.id.repay_term_desc_txt)).setText(bean.getDueDate());
                view.findViewById(R.id.repay_term_desc_txt).setEnabled(!bean.isRepaid());
            }
            // Each row's image captures its own plan and the flag for the presenter.
            // handleRepayListClick may then call showPayOrder with that plan.
            view.findViewById(R.id.repay_term_img).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    presenter.handleRepayListClick(bean, isFullPayBefore);
                }
            });

            mRepayLinearLayout.addView(view);
        }
    }

    @Override
    public void showPayHint(String orderAmount) {
        // A null or empty amount leaves the previous bottom text in place.
        if (!StringUtils.isNull(orderAmount)) {
            mBottomOrderAmountTxt.setText(getString(R.string.order_detail_amount_unit, orderAmount));
        }
    }

    @Override
    public void showSupplementLayout() {
        // Shows the bottom amount bar but hides its tip line, and shows the supplement section.
        mBottomAmountRelativeLayout.setVisibility(View.VISIBLE);
        mBottomOrderAmountTipTxt.setVisibility(View.GONE);
        mSupplementLinearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSupplementButton() {
        // Shows only the first bottom button with the supplement label. The second button stays as
        // resetStatusViews left it, and so does the width it set.
        mBottomNavigateLinearLayout.setVisibility(View.VISIBLE);
        mBottomDeliverView.setVisibility(View.VISIBLE);
        mBottomNavigate1Txt.setText(R.string.wallet_order_detail_to_supplement);
    }

    @Override
    public void showPayAgreements(List<AgreementBean> list) {
        AgreementListDialog2 dialog = DialogFactory.createAgreementDialog(this, list);
        // Picking an agreement opens the router web page with a right-in, left-out slide, using
        // the agreement title and description as its bundle. This listener never closes the list
        // dialog.
        dialog.setListener(new AgreementListDialog2.AgreementSelectListener() {

            @Override
            public void onAgreementSelected(AgreementBean bean) {
                Bundle bundle = new Bundle();
                bundle.putString("title", bean.getTitle());
                bundle.putString("data", bean.getDesc());
                Router.createRequestFromString("mmd://open?page=web")
                        .withAnim(cn.caltelio.mmd.common.R.anim.side_right_in,
                                cn.caltelio.mmd.common.R.anim.side_left_out)
                        .withBundle(bundle)
                        .start(WalletOrderDetailActivity.this);
            }
        });
        dialog.show();
    }

    @Override
    public void showAuthAgreement() {
        mAuthAgreementTxt.setVisibility(View.VISIBLE);
    }

    /**
     * Built once and reused. The negative button is overridden with an empty body, and the
     * positive button asks the presenter to cancel the order.
     */
    @Override
    public void showOrderCancelDialog() {

        if (orderCancelDialog == null) {
            orderCancelDialog = DialogFactory.createDialogBuilder(this)
                    .setPositiveText(getString(R.string.common_dialog_sure))
                    .setGravity(Gravity.CENTER)
                    .setNegativeText(getString(R.string.common_dialog_cancel))
                    .setContent(R.string.wallet_order_detail_cancel_tip)
                    .setListener(new CommonDialog.ConfirmDialogListener() {

                        @Override
                        public void onNegativeClick(CommonDialog dialog) {
                        }

                        @Override
                        public void onPositiveClick(CommonDialog dialog) {
                            presenter.handleOrderCancelPositive();
                        }
                    }).create();
        }

        orderCancelDialog.setCancelable(false);
        orderCancelDialog.show();
    }

    /**
     * Non-cancelable dialog, so the user leaves it only through these callbacks. Confirm requests
     * the derating for this order. Decline cancels the order through the same handler as
     * showOrderCancelDialog. Back and close both finish the screen with a slide-out.
     */
    @Override
    public void showPayDetail(String description, String amount, String detail) {
        final ReduceAmountDialog dialog = DialogFactory.createProgressDialog(this);
        dialog.setDescription(description);
        dialog.setAmount(amount);
        dialog.setDetail(detail);
        dialog.setListener(new ReduceAmountDialog.ReduceAmountListener() {
            @Override
            public void onPositiveClick() {
                // The derating request goes out before the dialog is cancelled. The decline path
                // below does the same two steps in the opposite order.
                presenter.confirmDerating(mOrderId);
                dialog.cancel();
            }

            @Override
            public void onNegativeClick() {
                dialog.cancel();
                presenter.handleOrderCancelPositive();
            }

            @Override
            public void onBackPressed() {
                dialog.cancel();
                finish();
                overridePendingTransition(R.anim.side_left_in, R.anim.side_right_out);
            }

            @Override
            public void onCancelClick() {
                dialog.cancel();
                finish();
                overridePendingTransition(R.anim.side_left_in, R.anim.side_right_out);
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void showPayRetry() {
        // Shows the same toast text as showCanNotActivate.
        showToast(R.string.apply_merchandise_can_not_activate);
    }

    @Override
    public void showPayCount(int count, int amount, String desc) {
        //设置分期明细标题
        mInstalmentDetailRelativeLayout.setVisibility(View.VISIBLE);
        // For example, with count 12 and a null or empty desc, the no_extra template gets two
        // arguments: the formatted amount and "12". A non-empty desc is passed as a third argument
        // to the full template.
        String tip = StringUtils.isNull(desc) ?
                String.format(getString(R.string.pay_confirm_instalment_detail_no_extra), StringUtils.formatAmount(amount), String.valueOf(count))
                : String.format(getString(R.string.pay_confirm_instalment_detail), StringUtils.formatAmount(amount), String.valueOf(count), desc);
        setSpannedText(mInstalmentDetailTxt, tip);
    }

    @Override
    public void showActivateWalletDialog() {
        // Non-cancelable. Only the activate button does work, through presenter.goToActivate.
        CommonDialog commonDialog = DialogFactory.createDialogBuilder(this)
                .setContent(getString(R.string.wallet_order_list_green_user))
                .setPositiveText(getString(R.string.common_dialog_action_active))
                .setNegativeText(getString(R.string.action_cancel))
                .setListener(new CommonDialog.ConfirmDialogListener() {

                    @Override
                    public void onPositiveClick(CommonDialog dialog) {
                        super.onPositiveClick(dialog);
                        presenter.goToActivate();
                    }

                    @Override
                    public void onNegativeClick(CommonDialog dialog) {
                        super.onNegativeClick(dialog);
                    }
                }).create();

        commonDialog.setCancelable(false);
        commonDialog.show();
    }

    @Override
    public void hideInstalmentDetail() {
        mInstalmentDetailRelativeLayout.setVisibility(View.GONE);
    }

    @Override
    public void resetStatusViews() {
        // Hides every section that depends on the order state, so the presenter can show only
        // those the current state needs. It leaves the bank area, instalment detail, stage image
        // and bottom amount bar untouched.
        mRightTitleTxt.setVisibility(View.GONE);
        mTopTipTxt.setVisibility(View.GONE);
        mOrderDetailAgreementTxt.setVisibility(View.GONE);
        mCouponSelectRelativeLayout.setVisibility(View.GONE);
        mAuthAgreementTxt.setVisibility(View.GONE);
        mRepayListRelativeLayout.setVisibility(View.GONE);
        mAgreementLinearLayout.setVisibility(View.GONE);
        mBottomNavigateLinearLayout.setVisibility(View.GONE);
        mBottomDeliverView.setVisibility(View.GONE);
        mSupplementLinearLayout.setVisibility(View.GONE);
        mBottomNavigate2Txt.setVisibility(View.GONE);
        mShadowImg.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = mBottomNavigate1Txt.getLayoutParams();
        // The width is widened to the 200px dimension when only the first button is left.
        // showBottomButtons sets the 168px size for two buttons.
        layoutParams.width = this.getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_200px);
    }

    /**
     * Unlike showPaySuccess, this sets back_action as well as skip_action, and it opens the order
     * pay result page with the bean the presenter supplies.
     */
    @Override
    public void showPayResult(ResultOfPayBean payBean) {//支付结果页

        // As in showVerifyFace, dismissing fires the current dismiss listener, so the presenter may
        // get handlePayResult alongside this navigation.
        if (payPasswordDialog.isShowing()) {
            payPasswordDialog.dismiss();
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("result_pay_bean", payBean);
        bundle.putString("result_pay_order_no", mOrderId);
        bundle.putInt("skip_action", ResultOfPayPresenter.ACTION_TO_ORDER_DETAIL_ACTIVITY);
        bundle.putInt("back_action", ResultOfPayPresenter.ACTION_TO_ORDER_DETAIL_ACTIVITY);
        startActivity("mmd://open?page=walletOrderPayResult", bundle);
    }

    @Override
    public void showStageDetailImage() {
        mStageDetailImg.setVisibility(View.VISIBLE);
    }

    @Override
    public void showOrderDate(String orderDate) {

        // A null or empty date leaves the previous text in place.
        if (!StringUtils.isNull(orderDate)) {
            mOrderingDateTxt.setText(String.format(getString(R.string.wallet_order_detail_ordering_date), orderDate));
        }
    }

    @Override
    public void showPayNotice(String privilegeAmount, boolean addSign) {
        String text = privilegeAmount;
        if (!StringUtils.isNull(text)) {
            // With addSign true, the amount uses the plain amount format. With addSign false, it
            // uses the subtract format. A null or empty amount leaves the old text.
            text = getString(addSign ? R.string.order_detail_amount_unit : R.string.order_detail_amount_unit_subtract, text);
            mPrivilegeAmountTxt.setText(text);
        }

    }

    @Override
    public void showActuallyPayAmount(String actuallyPayAmount) {
        // The parameter is reused to hold the formatted text. A null or empty value leaves the
        // view unchanged.
        if (!StringUtils.isNull(actuallyPayAmount)) {
            actuallyPayAmount = getString(R.string.order_detail_amount_unit, actuallyPayAmount);
            mActuallyPayAmountTxt.setText(actuallyPayAmount);
        }
    }

    @Override
    public void showPayOrder(RepaymentPlan bean, boolean isEnLargeBalance) {
        // A new dialog on each call, titled with the plan's term text. Every amount passes through
        // formatAmount and then the wallet_yuan format. isEnLargeBalance is passed along with the
        // remaining amount line.
        RepayListDialog repayListDialog = DialogFactory.createTipDialog(this);
        repayListDialog.setTitle(bean.getTermText());
        repayListDialog.setCapital(getString(R.string.wallet_yuan, StringUtils.formatAmount(bean.getInterest())));
        repayListDialog.setFee(getString(R.string.wallet_yuan, StringUtils.formatAmount(bean.getPrincipal())));
        repayListDialog.setTotal(getString(R.string.wallet_yuan, StringUtils.formatAmount(bean.getRepaidAmount())));
        repayListDialog.setPenalty(getString(R.string.wallet_yuan, StringUtils.formatAmount(bean.getRemainingAmount())), isEnLargeBalance);
        repayListDialog.show();
    }

    @Override
    public void showOrderId() {
        // Shows the id as read in initData, which can be either the orderId or the orderNO extra.
        mOrderIdTxt.setText(mOrderId);
    }

    @Override
    public void dismissPasswordDialog() {
        // Null-checked, so a call before showPasswordDialog does nothing. Once showPayChannel has
        // set its dismiss listener, this dismissal also triggers handlePayResult.
        if (payPasswordDialog != null) {
            payPasswordDialog.dismiss();
        }
    }

    @Override
    public void hidePasswordLoading() {
        // Null-checked like the other loading method, so it has no effect before the dialog
        // exists.
        if (payPasswordDialog != null) {
            payPasswordDialog.hideLoading();
        }
    }

    @Override
    public void showPasswordLoading() {
        if (payPasswordDialog != null) {
            payPasswordDialog.showLoading();
        }
    }

    @Override
    public void setPayFailed() {
        // No null check here, unlike dismissPasswordDialog and the loading methods. This needs
        // showPasswordDialog to have run first.
        payPasswordDialog.setPaySuccess(false);
    }

    @Override
    public void showNoPasswordDialog() {
        // Non-cancelable. Confirming opens face verification directly, without going through the
        // presenter.
        CommonDialog commonDialog = DialogFactory.createDialogBuilder(this)
                .setContent(getString(R.string.wallet_order_detail_no_pwd))
                .setPositiveText(getString(R.string.action_confirm))
                .setNegativeText(getString(R.string.action_cancel))
                .setListener(new CommonDialog.ConfirmDialogListener() {

                    @Override
                    public void onPositiveClick(CommonDialog dialog) {
                        super.onPositiveClick(dialog);
                        Intent intent = new Intent(WalletOrderDetailActivity.this, WalletVerifyFaceActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onNegativeClick(CommonDialog dialog) {
                        super.onNegativeClick(dialog);
                    }
                }).create();

        commonDialog.setCancelable(false);
        commonDialog.show();
    }

    @Override
    public void showPasswordDialog() {
        // A new dialog on each call replaces the field. An earlier instance is not dismissed here.
        payPasswordDialog = new PasswordDialog(getActivity());
        payPasswordDialog.setSubmitListener(new PasswordDialog.PasswordDialogSubmitListener() {

            @Override
            public void onSubmit(String password) {
                // The password goes to the presenter together with the device IP, which starts the
                // public key request.
                presenter.requestPublicKey(password, NetworkUtils.getIpAddress(WalletOrderDetailActivity.this));
            }
        });
        payPasswordDialog.setForgetListener(new PasswordDialog.PasswordDialogForgetListener() {

            @Override
            public void onForget() {
                presenter.handleForgetPwd();
            }
        });
        // Starts with an empty dismiss listener, so closing the dialog does nothing until
        // showPayChannel swaps in the pay result listener.
        payPasswordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        payPasswordDialog.show();
    }

    @Override
    public void showActivationStatus(boolean isActivated, WalletActiveProcessStatusBean idInfoBean) {
        Intent intent;
        // An activated wallet goes on to face verification. Otherwise the ID card screen opens
        // with the process status bean as an extra.
        if (isActivated) {
            intent = new Intent(this, WalletFaceActivity.class);
        } else {
            intent = new Intent(this, WalletIdCardActivity.class);
            intent.putExtra("extra_id_card_info", idInfoBean);
        }
        startActivity(intent);
    }

    @Override
    public void showShadow() {
        mShadowImg.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPayAction13() {
    }

    @Override
    public void showPayBankCard(String url, String scene, WalletBankCardBean walletBankCardBean) {

        // A null or empty URL does nothing, and the refresh flag is left as it was.
        if (!StringUtils.isNull(url)) {
            if (url.toLowerCase().startsWith("http")) {
                Bundle bundle = new Bundle();
                bundle.putString("web_url", url);
                startActivity("mmd://open?page=web", bundle);
                needRefreshBankInfo = true;
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", mOrderId);
                bundle.putString("scene", "orderDetail");
                bundle.putSerializable("card_bean", walletBankCardBean);
                // Request code 2 comes back through onActivityResult, where an OK result reloads
                // bank info. The scene string is fixed to "orderDetail".
                startActivityForResult(url, 2, bundle);
            }
        }
    }

    /**
     * Fills a failure result with the shared back button text, default title, fail status and pay
     * origin. The three update methods differ only in the result image, here the limit failure
     * image.
     */
    @Override
    public PayResultBuilder updatePayInfo(PayResultBuilder builder) {
        return builder
                .withBtnContent(getString(R.string.result_pay_btn_content_back))
                .withTitle(getString(R.string.result_pay_title_default))
                .withPayResultStatus(ResultOfPayBean.PAY_RESULT_STATUS_FAIL)
                .withWhereFromType(ResultOfPayBean.PAY_RESULT_FROM_PAY)
                .withResultImg(R.drawable.img_result_pay_limit_fail);
    }

    @Override
    public PayResultBuilder updatePayFee(PayResultBuilder builder) {
        // Same failure fields as updatePayInfo, with the general pay failure image.
        return builder
                .withBtnContent(getString(R.string.result_pay_btn_content_back))
                .withTitle(getString(R.string.result_pay_title_default))
                .withPayResultStatus(ResultOfPayBean.PAY_RESULT_STATUS_FAIL)
                .withWhereFromType(ResultOfPayBean.PAY_RESULT_FROM_PAY)
                .withResultImg(R.drawable.img_result_pay_fail);
    }

    @Override
    public PayResultBuilder updatePayAmount(PayResultBuilder builder) {//更新支付结果
        // Same failure fields again, with the system busy image.
        return builder
                .withBtnContent(getString(R.string.result_pay_btn_content_back))
                .withTitle(getString(R.string.result_pay_title_default))
                .withPayResultStatus(ResultOfPayBean.PAY_RESULT_STATUS_FAIL)
                .withWhereFromType(ResultOfPayBean.PAY_RESULT_FROM_PAY)
                .withResultImg(R.drawable.result_system_busy);
    }

    @Override
    public void showPayBalance(BankCardDetail bean) {

        //银行卡信息为空时隐藏银行卡区域
        if (bean == null || !bean.isChecked()) {
            // A null bean or an unchecked card hides the whole bank area and stops before the
            // inner layouts are touched.
            mBankLayout.setVisibility(View.GONE);
            return;
        }

        mBankLayout.setVisibility(View.VISIBLE);

        // A missing card number or a missing bank name shows the add-card row instead of partial
        // card details.
        if (StringUtils.isNull(bean.getBankCardNo()) || StringUtils.isNull(bean.getBankName())) {
            mChangeBankLayout.setVisibility(View.GONE);
            mAddBankLayout.setVisibility(View.VISIBLE);
        } else {
            mChangeBankLayout.setVisibility(View.VISIBLE);
            mAddBankLayout.setVisibility(View.GONE);

            //获取银行卡图标
            GlideUtil.with(this)
                    .load(bean.getBankCode())
                    .placeholder(cn.caltelio.mmd.common.R.drawable.order_icon_default)
                    .error(cn.caltelio.mmd.common.R.drawable.order_icon_default)
                    .into(mBankIconImg);

            //设置银行卡名称
            mBankNameTxt.setText(bean.getBankName());
            //设置银行卡号
            mBankNumTxt.setText(bean.getBankCardNo());
        }
    }

    @Override
    public void showSignedAgreement(String key) {
        Intent intent = new Intent(this, WalletSignedAgreementActivity.class);
        intent.putExtra("agreement_key", key);
        startActivity(intent);
    }

    @Override
    public void showPayRecords(List<CouponBean> list) {

        // The dialog is built only on the first call. A coupon pick goes to handleCouponSelected,
        // and later calls show the same instance again.
        if (couponDialog == null) {
            couponDialog = new CouponSelectDialog(this)
                    .setCouponList(list)
                    .setOnCouponSelectedListener(new CouponSelectDialog.OnCouponSelectedListener() {

                        @Override
                        public void onCouponSelected(CouponBean bean) {
                            presenter.handleCouponSelected(bean);
                        }
                    });
        }

        couponDialog.show();
    }

    @Override
    public void showAgreement(AgreementBean bean) {//显示协议页面
        // Opens the router web page with the agreement title and description, without the slide
        // animation used in showPayAgreements.
        Bundle bundle = new Bundle();
        bundle.putString("title", bean.getTitle());
        bundle.putString("data", bean.getDesc());
        startActivity("mmd://open?page=web", bundle);
    }

    @Override
    public void showPayPendingEnd() {
        mAgreementLinearLayout.setVisibility(View.VISIBLE);
        // setFlags replaces every paint flag with the underline alone. The next line turns
        // antialiasing back on so the text does not render jagged.
        mAgreementDetailTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mAgreementDetailTxt.getPaint().setAntiAlias(true);
    }

    @Override
    public void showPayBankCards(List<WalletBankCardBean> list) {

        // A dialog that is still showing is closed before the field is overwritten. Otherwise it
        // would stay on screen with no reference left to dismiss it.
        if (bankListDialog != null && bankListDialog.isShowing()) {
            bankListDialog.dismiss();
        }

        bankListDialog = DialogFactory.createBankCardDialog(this, list, null, bankListItemListener);
        bankListDialog.show();
    }

    @Override
    public void showAgreementDetail(AgreementBean bean) {
        agreementDialog = new AgreementDialog(this, bean);
        // Cancelling the agreement leaves the whole screen. Confirming reloads the order detail
        // for the current id.
        agreementDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        agreementDialog.setConfirmListener(new AgreementDialog.ConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                presenter.requestOrderDetail(mOrderId);
            }
        });
        agreementDialog.show();
    }

    @Override
    public void showPayPatch(PatchBoltListBean first, String orderNo) {
        // Request code 1 comes back through onActivityResult, which reloads the order using the
        // order number in the result intent.
        Intent intent = new Intent(this, WalletNewPatchBoltActivity.class);
        intent.putExtra("order_no_extra_key", orderNo);
        intent.putExtra("patch_bolt_extra_key", first);
        intent.putExtra("where_from_type_key", "where_from_type_order_detail");
        startActivityForResult(intent, 1);
    }

    @Override
    public void setMerchantName(String merchantName) {
        mMerchantNameTxt.setText(merchantName);
    }

    @Override
    public void setCouponSelectVisible(boolean visible) {
        // Shows or hides the coupon row. resetStatusViews also hides it.
        mCouponSelectRelativeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showBottomButtons(boolean isConfirm) {
        ViewGroup.LayoutParams layoutParams = mBottomNavigate1Txt.getLayoutParams();
        // Two-button layout: the first button narrows to the 168px dimension to make room for the
        // second. isConfirm picks the confirm label over the pay label, and the second button
        // always reads order cancel.
        layoutParams.width = this.getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_168px);
        mBottomNavigateLinearLayout.setVisibility(View.VISIBLE);
        mBottomAmountRelativeLayout.setVisibility(View.VISIBLE);
        mBottomDeliverView.setVisibility(View.VISIBLE);
        mBottomNavigate2Txt.setVisibility(View.VISIBLE);
        mBottomNavigate1Txt.setText(isConfirm ? R.string.wallet_order_detail_to_confirm : R.string.wallet_order_detail_to_pay);
        mBottomNavigate2Txt.setText(R.string.wallet_order_detail_order_cancel);
    }

    @Override
    protected Class<WalletOrderDetailPresenter> getPresenterClass() {
        // Must agree with the first type argument of WalletBaseActivity in the class declaration.
        return WalletOrderDetailPresenter.class;
    }

    @Override
    protected Class<WalletPayView> getModelClass() {
        return WalletPayView.class;
    }

    @Override
    public void showPayEmpty() {
        // Shows the error panel, whose click retries through netErrorClick.
        mNetErrorLinearLayout.setVisibility(View.VISIBLE);
        mContentLinearLayout.setVisibility(View.GONE);
    }

    @Override
    public void showCanNotActivate() {
        showToast(R.string.apply_merchandise_can_not_activate);
    }

    @Override
    public void showPayOrders(boolean isShow, List<OrderStatus> list) {
        // A null or empty list leaves the status area as it was. Otherwise entry 0 fills the
        // summary row, and the list is sized to one item to match the folded state.
        if (list != null && list.size() > 0) {
            mOrderStatusDateTxt.setText(list.get(0).getStatusCode());
            mOrderStatusContentTxt.setText(list.get(0).getStatusDesc());

            mOrderStatusListView.setAdapter(new OrderStatusAdapter(WalletOrderDetailActivity.this, list));
            setListViewHeight(true, mOrderStatusListView);
        }
    }

    /**
     * Sizes a list to its content by hand. isFirst uses the first item's height only. Otherwise it
     * uses the sum of all item heights plus one divider between each pair. For example, three 60px
     * rows with a 2px divider give 180 + 2*2 = 184. Without an adapter, the height is left
     * unchanged.
     */
    private void setListViewHeight(boolean isFirst, ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (isFirst) {
            View listItem = listAdapter.getView(0, null, listView);
            // measure(0, 0) passes an UNSPECIFIED spec of size 0, so each row reports its natural
            // size.
            listItem.measure(0, 0);  //计算子项View 的宽高
            params.height = listItem.getMeasuredHeight();  //只显示第一项的高度
        } else {
            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0);  //计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight();  //统计所有子项的总高度
            }
            // Dividers come only between rows, so their count is one less than the row count.
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        }
        listView.setLayoutParams(params);
    }

    @OnClick(2131427444)
    public void onBankInfoLayoutClick() {
        presenter.handleBankInfoClick();
    }

    @OnClick(2131428156)
    public void stageDetailClick() {
        // Bound to the same number as mStageDetailImg.
        presenter.handleStageDetailClick();
    }

    /**
     * Runs from onCreate after binding. The fund info request is the first presenter call the
     * screen makes.
     */
    protected void initData() {
        mOrderId = getIntent().getStringExtra("orderId");
        if (StringUtils.isNull(mOrderId)) {
            // The orderNO extra is read only when StringUtils.isNull rejects the orderId extra.
            mOrderId = getIntent().getStringExtra("orderNO");
        }
        presenter.requestFundInfo(mOrderId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 comes from showPayPatch and reloads the detail with the order number in the
        // result, not with mOrderId.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String extra = data.getStringExtra("order_no_extra_key");
                presenter.requestOrderDetail(extra);
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                presenter.requestBankInfo(mOrderId, true);
            }
        }
    }

    @OnClick(2131428051)
    public void netErrorClick() {

        // Without a connection, the tap does nothing, so the error panel stays up.
        if (NetworkUtils.isNetworkConnected(this)) {
            presenter.requestOrderDetail(mOrderId);
        }
    }

    @OnClick(2131428105)
    public void onAuthAgreementClick() {
        // Same number as mAuthAgreementTxt, which showAuthAgreement reveals.
        presenter.requestAuthAgreement(mOrderId);
    }

    @OnClick(2131428601)
    public void backImgClick() {
        // Goes through onBackPressed so the skipToHome rule applies to the title back image too.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // A launch with skipTo set to "skipToHome" opens the main activity instead of the normal
        // back behaviour.
        if ("skipToHome".equals(getIntent().getStringExtra("skipTo"))) {
            startMainActivity();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void backToHome() {
        startMainActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers before the first request, so an activation event sent while this screen is
        // alive triggers a reload. onDestroy unregisters.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_wallet_order_detail);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind, so view callbacks from the first presenter request find
        // their views already bound.
        initData();
    }

    @OnClick(2131428109)
    public void bottomNavigate2Click() {
        // Second bottom button, labelled order cancel by showBottomButtons.
        presenter.handleBottomNavigate2Click();
    }

    @OnClick(2131428108)
    public void bottomNavigate1Click() {
        // First bottom button. Its label, set by showBottomButtons or showSupplementButton,
        // matches the state the presenter put on screen.
        presenter.handleBottomNavigate1Click();
    }

    @OnClick(2131428101)
    public void bottomAgreementClick() {
        // Bound to the underlined agreement text that showPayPendingEnd reveals.
        presenter.handleBottomAgreementClick();
    }

    @OnClick(2131428103)
    public void topAgreementClick() {
        // Bound to the top agreement text that showPayPending reveals.
        presenter.handleTopAgreementClick();
    }

    @OnClick(2131428121)
    public void couponSelectLayoutClick() {
        // Bound to the coupon row that setCouponSelectVisible toggles.
        presenter.handleCouponSelectLayoutClick();
    }

    @OnClick(2131428136)
    public void orderStatusToggleImgClick() {
        // The presenter decides the new fold state and applies it through setOrderStatusFolded.
        presenter.handleOrderStatusToggleClick();
    }

    @OnClick(2131428609)
    public void rightTitleClick() {
    }

    @Override
    protected void onDestroy() {

        // Dialogs that are still showing are dismissed before the activity is destroyed, so their
        // windows are not left attached to a dead activity.
        if (bankListDialog != null && bankListDialog.isShowing()) {
            bankListDialog.dismiss();
        }
        bankListDialog = null;
        if (agreementDialog != null && agreementDialog.isShowing()) {
            agreementDialog.dismiss();
        }
        agreementDialog = null;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void walletActiveFinish(WalletActiveFinishEvent event) {
        reloadOrderDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared right after the request, so only the first resume after the web page
        // opened triggers a refresh.
        if (needRefreshBankInfo) {
            presenter.requestBankInfo(mOrderId, true);
            needRefreshBankInfo = false;
        }
    }


}
