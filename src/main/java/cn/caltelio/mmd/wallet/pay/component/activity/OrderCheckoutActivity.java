/*
 * Drives a checkout screen that shows an order amount and lets the user pay with either an item
 * from a payment list or the WX option. onCreate reads the order id, amount and period from the
 * launching intent, hands them to the presenter and asks it for payment methods. The presenter
 * then calls back through the OrderCheckoutView methods here to fill in the list, the WX row, the
 * wallet quota, the error state and the dialogs. Pay-button taps go to the presenter either as a
 * WX payment or as a quota check for the selected list item. Results from the confirm and result
 * screens, matched by request codes 501 and 503, can close this screen with result 801, and a back
 * press asks for confirmation first.
 */
package cn.caltelio.mmd.wallet.pay.component.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lorreren.android.FMAgent;
import cn.caltelio.antifraud.AppMetaUtils;
import cn.caltelio.antifraud.BroadcastHelper;
import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.antifraud.OrderCheckoutPresenter;
import cn.caltelio.antifraud.OrderCheckoutView;
import cn.caltelio.antifraud.ResultOfPayPresenter;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.model.bean.WalletBean;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.activation.component.activity.WalletFaceActivity;
import cn.caltelio.mmd.wallet.activation.component.activity.WalletIdCardActivity;
import cn.caltelio.mmd.wallet.activation.model.bean.WalletActiveProcessStatusBean;
import cn.caltelio.mmd.wallet.apply.model.bean.WalletWelcomeBean;
import cn.caltelio.mmd.wallet.pay.component.adapter.OrderCheckoutAdapter;
import cn.caltelio.mmd.wallet.pay.model.bean.MerchandiseItemBean;
import cn.caltelio.mmd.wallet.pay.model.bean.PayDetailItem;
import cn.caltelio.mmd.wallet.pay.model.bean.PayResultBuilder;
import cn.caltelio.mmd.wallet.pay.model.bean.ResultOfPayBean;
import cn.caltelio.router.Router;
import cn.caltelio.utillib.StringUtils;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;

/**
 * Checkout screen where the user pays with either an entry from the payment list (paymentAdapter)
 * or the WX option. onPaymentSelected and the checkbox listener in showWxPayment keep these two
 * choices mutually exclusive.
 */
public class OrderCheckoutActivity extends BaseMvpActivity<OrderCheckoutPresenter, OrderCheckoutView>
        implements OrderCheckoutAdapter.OnPaymentSelectListener, OrderCheckoutView {

    /**
     * Exit-confirmation dialog, built lazily by onBackPressed on first use and reused on every
     * later back press.
     */
    private CommonDialog bav;

    /**
     * These view fields are filled in by the ButterKnife binder when onCreate calls
     * ButterKnife.bind, so they are null before that call and again after unbind.
     */
    @BindView(2131428226)
    TextView mAmountTxt;
    @BindView(2131428000)
    LinearLayout mMemePaymentLayout;
    @BindView(2131428001)
    TextView mMemePaymentTxt;
    @BindView(2131428003)
    TextView mMemeQuotaTxt;
    @BindView(2131428227)
    RecyclerView mMemePaymentRecyclerView;
    @BindView(2131428808)
    LinearLayout mWxPaymentLayout;
    @BindView(2131428809)
    TextView mWxPaymentTxt;
    @BindView(2131428807)
    CheckBox mWxPaymentCheckbox;
    @BindView(2131428178)
    Button mPayBtn;
    @BindView(2131428051)
    LinearLayout mNetErrorLayout;
    @BindView(2131428587)
    ImageView mTipImage;
    @BindView(2131428588)
    TextView mTipTxt;
    /**
     * Stays null until showPaymentList runs, which is why clickPayButton and the WX checkbox
     * listener check it. Each showPaymentList call replaces it with a new adapter.
     */
    private OrderCheckoutAdapter paymentAdapter;
    private BroadcastHelper broadcastHelper;
    /**
     * Handles the "wxPayResult" broadcast registered in showWxPayment. It clears the presenter's
     * open-WX flag before passing on the result code. If the extra is missing, the code arrives as
     * 0.
     */
    private BroadcastReceiver wxPayResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            presenter.setOpenWx(false);
            int wxPayResultCode = intent.getIntExtra("wxPayResultCode", 0);
            presenter.comeFromWXOperate(wxPayResultCode);
        }
    };

    /**
     * Runs only from the positive button of the back-press dialog. It calls super.onBackPressed
     * because this class's own onBackPressed would only show the dialog again.
     */
    private void exitCheckout() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
        finish();
        // Same slide-out animation that onActivityResult uses when it closes the screen.
        overridePendingTransition(cn.caltelio.mmd.common.R.anim.side_left_in, cn.caltelio.mmd.common.R.anim.side_right_out);
    }

    /**
     * The app id is read through AppMetaUtils.readMetaData under the key WEIXIN_APP_ID_NAME. The
     * presenter receives both the id and the API object created for it, and carries out the
     * payment request.
     */
    private void requestWxPayment() {
        String appId = AppMetaUtils.readMetaData(this, "WEIXIN_APP_ID_NAME");
        final IWXAPI api = WXAPIFactory.createWXAPI(this, appId);
        presenter.handleWxPayment(appId, api);
    }

    /**
     * The caller chooses the text shown: the original order amount from onCreate or the WX
     * listener, or a payment item's tip text. showPayConfirm later reads this displayed string
     * back as the order money.
     */
    private void showAmount(String currency) {
        mAmountTxt.setText(getString(R.string.wallet_order_checkout_amount, currency));
    }

    @OnClick({R.id.toolbar_back_imgbtn})
    public void clickBackButton() {
        onBackPressed();
    }

    @Override
    public void showNoWechatTip() {
        showToast(R.string.wallet_repayment_list_no_wechat);
    }

    @Override
    public void showUpdateWechatTip() {
        showToast(R.string.wallet_repayment_list_update_wechat);
    }

    @Override
    public void showEmptyView() {
        showToast(R.string.wallet_repayment_list_repay_fail);
    }

    /**
     * Shows the tappable net-error layout, which retries through onNetErrorClick. showMemePayment
     * and showWxPayment hide it again once data arrives.
     */
    @Override
    public void showNetError() {
        mTipImage.setImageResource(R.drawable.icon_net_error);
        mTipTxt.setText(R.string.common_net_error_click);
        mNetErrorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only the positive button starts presenter work, by calling checkPreApplyRight; the negative
     * button makes no presenter call.
     */
    @Override
    public void showApplyWalletDialog() {
        CommonDialog dialog = DefaultUiHelper.createDialogBuilder(this)
                .setContent(R.string.wallet_order_checkout_dialog_apply_tip)
                .setNegativeText(R.string.wallet_personal_cancel)
                .setPositiveText(R.string.wallet_order_checkout_dialog_apply)
                .setPositiveTextColor(ContextCompat.getColor(this, R.color.common_color_dialog_positive))
                .setNegativeTextColor(ContextCompat.getColor(this, R.color.common_color_dialog_positive))
                .setListener(new CommonDialog.ConfirmDialogListener() {
                    @Override
                    public void onPositiveClick(CommonDialog dialog) {
                        super.onNegativeClick(dialog);
                        presenter.checkPreApplyRight();
                    }

                    @Override
                    public void onNegativeClick(CommonDialog dialog) {
                        super.onPositiveClick(dialog);
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Only the positive button starts presenter work, by calling toActive; the negative button
     * makes no presenter call.
     */
    @Override
    public void showActivateWalletDialog() {
        CommonDialog dialog = DefaultUiHelper.createDialogBuilder(this)
                .setContent(R.string.wallet_order_checkout_dialog_activate_tip)
                .setNegativeText(R.string.wallet_personal_cancel)
                .setPositiveText(R.string.wallet_order_checkout_dialog_activate)
                .setPositiveTextColor(ContextCompat.getColor(this, R.color.common_color_dialog_positive))
                .setNegativeTextColor(ContextCompat.getColor(this, R.color.common_color_dialog_positive))
                .setListener(new CommonDialog.ConfirmDialogListener() {
                    @Override
                    public void onPositiveClick(CommonDialog dialog) {
                        super.onNegativeClick(dialog);
                        presenter.toActive();
                    }

                    @Override
                    public void onNegativeClick(CommonDialog dialog) {
                        super.onPositiveClick(dialog);
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    public void showAuditingTip() {
        showToast(R.string.wallet_order_checkout_toast_auditing);
    }

    @Override
    public void showCannotActivateTip() {
        showToast(R.string.apply_merchandise_can_not_activate);
    }

    @Override
    public void openWalletFace() {
        startActivity(new Intent(this, WalletFaceActivity.class));
    }

    @Override
    public void showWalletInfo(WalletBean walletInfo) {
        // Only card status 4 shows the available limit, formatted by StringUtils.format into the
        // tip string. Any other status shows the no-quota text instead.
        final int cardStatus = walletInfo.getCardStatus();
        mMemeQuotaTxt.setText(4 == cardStatus ? getString(R.string.wallet_order_checkout_meme_pay_tip,
                StringUtils.format(walletInfo.getAvailableLimit())) : getString(R.string.wallet_order_checkout_none_quota));
    }

    /**
     * Called by the adapter when a list item is picked. Unchecking the WX box here, together with
     * the checkbox listener clearing the adapter's selection, keeps one method selected at a time.
     * Re-enabling the box lets the user switch back to WX, and the amount becomes the item's tip
     * text.
     */
    @Override
    public void onPaymentSelected(PayDetailItem item) {
        mWxPaymentCheckbox.setChecked(false);
        mWxPaymentCheckbox.setEnabled(true);
        mPayBtn.setBackgroundResource(R.color.common_color_text_yellow_light);
        showAmount(item.getTip());
    }

    @Override
    public void showMemePayment(MerchandiseItemBean itemBean) {
        mMemePaymentTxt.setText(itemBean.getGoodsImage());
        // Asks for quota info with false and two nulls, unlike clickPayButton, which passes true,
        // the FMAgent.ab value and the selected item.
        presenter.loadQuotaInfo(false, null, null);
        mMemePaymentLayout.setVisibility(View.VISIBLE);
        mNetErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void openWalletIdCard(WalletActiveProcessStatusBean statusBean) {
        final Intent intent = new Intent(this, WalletIdCardActivity.class);
        // The activation status bean travels to the ID card screen under the key
        // extra_id_card_info.
        intent.putExtra("extra_id_card_info", statusBean);
        startActivity(intent);
    }

    @Override
    public void showWxPayment(MerchandiseItemBean itemBean) {
        mWxPaymentTxt.setText(itemBean.getGoodsImage());
        mWxPaymentLayout.setVisibility(View.VISIBLE);
        // The listener acts only when the box becomes checked. It clears the list selection,
        // disables the box so a tap cannot uncheck it, and shows the presenter's original amount.
        // The box is unchecked again only through onPaymentSelected. Each call to this method
        // replaces the earlier listener.
        mWxPaymentCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    if (paymentAdapter != null) {
                        paymentAdapter.clearSelection();
                    }
                    mPayBtn.setBackgroundResource(R.color.common_color_text_yellow_light);
                    mWxPaymentCheckbox.setEnabled(false);
                    showAmount(presenter.getOriginalAmount());
                }
            }
        });
        // broadcastHelper is assigned only here, so onDestroy unregisters the receiver only when this
        // method has run.
        broadcastHelper = BroadcastHelper.getInstance(this);
        broadcastHelper.registerReceiver(wxPayResultReceiver, new IntentFilter("wxPayResult"));
        mNetErrorLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.wx_payment_layout)
    @Override
    public void selectWxPayment() {
        // Lets a tap anywhere on the WX row check the box, which fires the listener above. When
        // the box is already checked the tap changes nothing.
        if (!mWxPaymentCheckbox.isChecked()) {
            mWxPaymentCheckbox.setChecked(true);
        }
    }

    @Override
    public void showPaymentList(int selIndex, ArrayList<PayDetailItem> payments) {
        // -1 means no preselected item, so the amount and pay-button colour stay as they were.
        // Otherwise selIndex must be a valid index: with selIndex 1, the amount shows
        // payments.get(1).getTip() and the new adapter starts with position 1 selected.
        if (selIndex != -1) {
            showAmount(payments.get(selIndex).getTip());
            mPayBtn.setBackgroundResource(R.color.common_color_text_yellow_light);
        }
        mMemePaymentRecyclerView.setVisibility(View.VISIBLE);
        mMemePaymentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(
                R.drawable.wallet_shape_recycle_view_line_divider));
        mMemePaymentRecyclerView.addItemDecoration(dividerItemDecoration);
        // A fresh adapter replaces any earlier one, so a selection made before this call is
        // dropped.
        paymentAdapter = new OrderCheckoutAdapter(this, payments);
        paymentAdapter.setSelectedPosition(selIndex);
        mMemePaymentRecyclerView.setAdapter(paymentAdapter);
    }

    @OnClick(R.id.pay_btn)
    public void clickPayButton() {
        // A checked WX box takes priority over a list selection. With neither chosen, the tap does
        // nothing.
        if (mWxPaymentCheckbox.isChecked()) {
            requestWxPayment();
        } else if (paymentAdapter != null && paymentAdapter.getSelectedItem() != null) {
            presenter.loadQuotaInfo(true, FMAgent.ab(this), paymentAdapter.getSelectedItem());
        }
    }

    @Override
    public void openWalletApplyOcr(WalletWelcomeBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("key_is_initiative", "1");
        Router.createRequestFromString("mmd://open?page=walletApplyOCRPage")
                .withAnim(R.anim.side_right_in, R.anim.side_left_out)
                .withExtras(bundle)
                .open(this);
    }

    @Override
    public void openWalletEntry(WalletWelcomeBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("type_key", "type_no_scene");
        bundle.putString("key_is_initiative", "1");
        // Banner URLs are added only for a non-null bean; a null bean still opens the entry page
        // with the two fixed extras.
        if (bean != null) {
            bundle.putString("key_with_order_img_url", bean.getWithOrderBannerPic());
            bundle.putString("key_without_order_img_url", bean.getWithoutOrderBannerPic());
        }
        Router.createRequestFromString("mmd://open?page=walletEntry")
                .withAnim(R.anim.side_right_in, R.anim.side_left_out)
                .withExtras(bundle)
                .open(this);
    }

    /**
     * paymentAdapter and its selected item must be non-null here, because both are dereferenced
     * without a check. The amount sent is whatever text showAmount last wrote. Request code 501 is
     * matched in onActivityResult.
     */
    @Override
    public void showPayConfirm(String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("order_money", mAmountTxt.getText().toString());
        bundle.putString("order_id", orderId);
        final PayDetailItem selectedItem = paymentAdapter.getSelectedItem();
        // Builds the orderPoundage text by formatting the item's title, type and subtitle into a
        // string resource.
        bundle.putString("orderPoundage",
                getString(R.string.wallet_order_checkout_meme_payment_item, selectedItem.getTitle(), selectedItem.getType(),
                        selectedItem.getSubtitle()));
        bundle.putInt("orderType", 1);
        startActivityForResult("mmd://open?page=payConfirmDialog",
                501, bundle, R.anim.common_slide_in_from_bottom, R.anim.common_slide_out_no_anim);
    }

    @Override
    public void openWxPayResult(String wxOrderId) {
        // Opens the result screen in a processing state. The status is PAY_RESULT_STATUS_SUCCESS
        // while the title and result text both use the processing string. The presenter's order id
        // is sent next to the WX order id, and request code 503 lets onActivityResult close this
        // screen.
        final Intent intent = new Intent();
        intent.setClass(this, ResultOfPayActivity.class);

        PayResultBuilder resultBuilder = new PayResultBuilder();
        intent.putExtra("result_pay_bean", resultBuilder
                .withTitle(getString(R.string.wallet_pay_result_processing))
                .withResultImg(R.drawable.img_result_pay_limit_fail)
                .withResult(getString(R.string.wallet_pay_result_processing))
                .withBtnContent(getString(R.string.wallet_search_order))
                .withPayResultStatus(ResultOfPayBean.PAY_RESULT_STATUS_SUCCESS)
                .withWhereFromType(ResultOfPayBean.PAY_RESULT_FROM_PAY)
                .build());
        intent.putExtra("paymentMethod", "payByWx");
        intent.putExtra("wxOrderId", wxOrderId);
        intent.putExtra("result_pay_order_no", presenter.getOrderId());
        intent.putExtra("skip_action", ResultOfPayPresenter.ACTION_TO_MALL_ORDER_LIST_ACTIVITY);
        intent.putExtra("back_action", ResultOfPayPresenter.ACTION_TO_BACK);
        startActivityForResult(intent, 503);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, so the base activity sees every result before this screen decides
        // whether to close.
        super.onActivityResult(requestCode, resultCode, data);
        // Two cases close checkout with result 801: request 503 returning
        // ResultOfPayPresenter.RESULT_CODE_TO_BACK, or request 501 returning 602. For example,
        // request 501 returning RESULT_CANCELED leaves the screen open.
        boolean back = requestCode == 503 && resultCode == ResultOfPayPresenter.RESULT_CODE_TO_BACK;
        back |= requestCode == 501 && resultCode == 602;
        if (back) {
            setResult(801);
            finish();
            overridePendingTransition(cn.caltelio.mmd.common.R.anim.side_left_in, cn.caltelio.mmd.common.R.anim.side_right_out);
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour with a confirm dialog. The message is set again
        // before each show, and only the positive button leaves, through exitCheckout.
        if (bav == null) {
            bav = DefaultUiHelper.createDialogBuilder(this)
                    .setPositiveText(getString(R.string.action_confirm))
                    .setNegativeText(getString(R.string.action_cancel))
                    .setListener(new CommonDialog.ConfirmDialogListener() {
                        @Override
                        public void onPositiveClick(CommonDialog dialog) {
                            super.onPositiveClick(dialog);
                            exitCheckout();
                        }
                    })
                    .create();
        }
        bav.setMessage(getString(R.string.hint_exit_choose_pay_type));
        bav.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_activity_order_checkout);
        // Binding must come before showAmount, because the view fields are null until bound.
        ButterKnife.bind(this);
        presenter.setOrderId(getIntent().getStringExtra("checkoutOrderId"));
        final String amount = getIntent().getStringExtra("orderAmount");
        showAmount(amount);
        presenter.setOriginalAmount(amount);
        // orderPeriod defaults to -10 when the extra is absent. onNetErrorClick reads it with the
        // same default, so a retry asks for the same period.
        presenter.requestPaymentMethod(getIntent().getIntExtra("orderPeriod", -10));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered only if showWxPayment registered it.
        if (broadcastHelper != null) {
            broadcastHelper.unregisterReceiver(wxPayResultReceiver);
        }
    }

    @OnClick(R.id.net_error_linearlayout)
    public void onNetErrorClick() {
        presenter.requestPaymentMethod(getIntent().getIntExtra("orderPeriod", -10));
    }

    @Override
    protected void onResume() {
        // Runs on every return to the foreground, including coming back from another screen or
        // app. finishLoadView runs before the presenter's onResume.
        super.onResume();
        finishLoadView();
        presenter.onResume();
    }

    @Override
    protected Class<OrderCheckoutPresenter> getPresenterClass() {
        return OrderCheckoutPresenter.class;
    }

    @Override
    protected Class<OrderCheckoutView> getModelClass() {
        return OrderCheckoutView.class;
    }

}
