/*
 * Shows one cash-loan order, identified by the "orderId" intent extra, as the passive view of a
 * presenter. The presenter fills text, switches sections between visible and gone, and opens
 * dialogs through the show, open and toggle callbacks. Most clicks go back to presenter handlers.
 * onCreate runs init, which binds the views and then requests the order detail or shows the
 * network-error panel, whose click retries. The fields mOrderId, bankListDialog, confirmDialog and
 * refreshBankOnResume carry state across calls. A return from the sign or card page through
 * onResume or onActivityResult reloads the bank info.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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

import cn.caltelio.antifraud.CashLoanFormView;
import cn.caltelio.antifraud.CashLoanOrderDetailPresenter;
import cn.caltelio.antifraud.BankCardAdapter;
import cn.caltelio.antifraud.BankCardDialog;
import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.DialogFactory;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.bean.BankCardDetail;
import cn.caltelio.mmd.common.model.bean.WalletBankCardBean;
import cn.caltelio.mmd.common.model.helper.FontUtils;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.cashloan.component.adapter.OrderStatusAdapter;
import cn.caltelio.mmd.wallet.cashloan.model.bean.LoanQuote;
import cn.caltelio.mmd.wallet.cashloan.model.bean.OrderStatus;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;
import cn.caltelio.mmd.wallet.common.component.widget.AgreementListDialog2;
import cn.caltelio.mmd.wallet.common.component.widget.RepayListDialog;
import cn.caltelio.mmd.wallet.common.component.widget.WalletConfirmDialog;
import cn.caltelio.font.FontSpan;
import cn.caltelio.utillib.StringUtils;

import java.util.List;

public class CashLoanOrderDetailActivity extends WalletBaseActivity<CashLoanOrderDetailPresenter, CashLoanFormView> implements CashLoanFormView {
    /**
     * Holds the most recent bank card dialog. showBankListDialog replaces it, a card selection
     * dismisses it, and onDestroy dismisses it and clears it.
     */
    private BankCardDialog bankListDialog;
    @BindView(R.id.card_add_layout)
    LinearLayout mAddBankLayout;
    @BindView(R.id.order_detail_agreement_detail_txt)
    TextView mAgreementDetailTxt;
    @BindView(R.id.order_detail_agreement_linearlayout)
    LinearLayout mAgreementLinearLayout;
    @BindView(R.id.order_detail_Approval_amount_txt)
    TextView mApprovalAmountTxt;
    @BindView(R.id.order_detail_arrival_amount_txt)
    TextView mArrivalAmountTxt;
    @BindView(R.id.bank_icon_img)
    ImageView mBankIconImg;
    @BindView(R.id.bank_card_info_layout)
    FrameLayout mBankLayout;
    @BindView(R.id.bank_name_txt)
    TextView mBankNameTxt;
    @BindView(R.id.bank_num_txt)
    TextView mBankNumTxt;
    @BindView(R.id.order_detail_bottom_deliver_view)
    View mBottomDeliverView;
    @BindView(R.id.order_detail_bottom_navigation_relativelayout)
    RelativeLayout mBottomNavigateRelativeLayout;
    @BindView(R.id.order_detail_cancel_sign_txt)
    TextView mCancelSignTxt;
    @BindView(R.id.card_info_change_layout)
    LinearLayout mChangeBankLayout;
    @BindView(R.id.action_txt)
    TextView mChangeCardActionTxt;
    @BindView(R.id.label_txt)
    TextView mChangeCardLabelTxt;
    @BindView(R.id.change_card_layout)
    LinearLayout mChangeCardLayout;
    @BindView(R.id.order_detail_content_linearlayout)
    LinearLayout mContentLinearLayout;
    @BindView(R.id.order_detail_instalment_detail_relativeLayout)
    RelativeLayout mInstalmentDetailRelativeLayout;
    @BindView(R.id.order_detail_instalment_detail_txt)
    TextView mInstalmentDetailTxt;
    @BindView(R.id.insurance_layout)
    LinearLayout mInsuranceLayout;
    @BindView(R.id.insurance_txt)
    TextView mInsuranceTxt;
    @BindView(R.id.order_detail_loan_account_txt)
    TextView mLoanAccountTxt;
    @BindView(R.id.order_detail_loan_amount_txt)
    TextView mLoanAmountTxt;
    @BindView(R.id.net_error_linearlayout)
    LinearLayout mNetErrorLinearLayout;
    /**
     * Read once in init from the intent extra. It is reused for bank info reloads and for the card
     * page bundle.
     */
    private String mOrderId;
    @BindView(R.id.order_detail_order_number_txt)
    TextView mOrderIdTxt;
    @BindView(R.id.order_status_content_txt)
    TextView mOrderStatusContentTxt;
    @BindView(R.id.order_status_date_txt)
    TextView mOrderStatusDateTxt;
    @BindView(R.id.order_detail_order_status_linearLayout)
    LinearLayout mOrderStatusItemLinearLayout;
    @BindView(R.id.order_detail_order_status_linearlayout)
    LinearLayout mOrderStatusLinearLayout;
    @BindView(R.id.order_detail_order_status_listview)
    ListView mOrderStatusListView;
    @BindView(R.id.order_detail_order_status_toggle_img)
    ImageView mOrderStatusToggleImg;
    @BindView(R.id.wallet_detail_order_time_txt)
    TextView mOrderTimeTxt;
    @BindView(R.id.order_detail_pay_detail_relativelayout)
    RelativeLayout mPayDetailRelativeLayout;
    @BindView(R.id.order_detail_product_img)
    ImageView mProductImg;
    @BindView(R.id.order_detail_product_name_txt)
    TextView mProductNameTxt;
    @BindView(R.id.order_detail_repay_list_linearlayout)
    LinearLayout mRepayLinearLayout;
    @BindView(R.id.order_detail_repay_list_relativelayout)
    RelativeLayout mRepayListRelativeLayout;
    @BindView(R.id.order_detail_service_fee_txt)
    TextView mServiceFeeTxt;
    @BindView(R.id.order_detail_sign_now_txt)
    TextView mSignNowTxt;
    @BindView(R.id.order_detail_stage_detail_state_img)
    ImageView mStageDetailImg;
    @BindView(R.id.order_detail_agreement_txt)
    TextView mTopAgreementTxt;
    /**
     * Set when openSignPage opens a plain web URL. That page is started without a result, so
     * onResume uses this flag to reload the bank info once on return.
     */
    private boolean refreshBankOnResume = false;

    // Sizes the list to fit either only its first row or all rows plus dividers.
    private void adjustListViewHeight(boolean firstItemOnly, ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        // Without an adapter there are no rows to measure, so the layout is left unchanged.
        if (adapter == null) {
            return;
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (firstItemOnly) {
            // This path asks for row 0, so the adapter must have at least one row. showOrderStatus
            // calls it only after checking that the list is non-empty.
            View temp = adapter.getView(0, null, listView);
            // A measure spec of 0 is UNSPECIFIED mode, so each row reports its natural height
            // rather than one limited by the list.
            temp.measure(0, 0);
            params.height = temp.getMeasuredHeight();
        } else {
            int totalHeight = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                View temp = adapter.getView(i, null, listView);
                temp.measure(0, 0);
                totalHeight += temp.getMeasuredHeight();
            }
            // n rows have n minus 1 dividers between them. For example, three 40px rows with a 2px
            // divider give 120 + 2 * 2 = 124px.
            params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        }
        // Reassigning the params makes the list lay out again at the new height.
        listView.setLayoutParams(params);
    }

    private void init() {
        // The id is read before setContentView and bind. bind must run before any presenter
        // callback, because the callbacks write to the bound views.
        this.mOrderId = getIntent().getStringExtra("orderId");
        setContentView(R.layout.activity_cash_loan_order_detail);
        ButterKnife.bind(this);
        setCenterTitle(getResources().getString(R.string.wallet_order_detail));
        // When offline at start no request is sent. The error panel is shown instead, and tapping
        // it calls netErrorClick to retry.
        if (isNetworkAvailable()) {
            presenter.requestOrderDetail(this.mOrderId);
        } else {
            showNetError(this.mOrderId);
        }
    }

    @Override
    public void showTopAgreement() {
        this.mTopAgreementTxt.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAgreementDetail() {
        this.mAgreementLinearLayout.setVisibility(View.VISIBLE);
        // Paint.setFlags replaces every flag, so anti-aliasing is lost here and switched back on
        // by the next line.
        this.mAgreementDetailTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        this.mAgreementDetailTxt.getPaint().setAntiAlias(true);
    }

    @Override
    public void showBottomNavigate() {
        this.mBottomNavigateRelativeLayout.setVisibility(View.VISIBLE);
        this.mBottomDeliverView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPayDetail() {
        this.mPayDetailRelativeLayout.setVisibility(View.VISIBLE);
    }

    private CommonDialog confirmDialog;

    @Override
    public void showOrderCancelDialog() {
        // The dialog is built once and reused on later calls. Only the positive button reaches the
        // presenter; the negative callback does nothing here.
        if (confirmDialog == null) {
            confirmDialog = cn.caltelio.antifraud.UiHelper.createDialogBuilder(this).setPositiveText(getString(R.string.common_dialog_sure))
                    .setNegativeText(getString(R.string.common_dialog_cancel))
                    .setContent(R.string.wallet_order_detail_cancel_tip)
                    .setListener(new CommonDialog.ConfirmDialogListener() {
                        @Override
                        public void onPositiveClick(CommonDialog dialog) {
                            presenter.handleOrderCancelPositive();
                        }

                        @Override
                        public void onNegativeClick(CommonDialog dialog) {

                        }
                    }).create();
        }
        // Cancelable is turned off before every show, so the dialog is left through its buttons.
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }

    @Override
    public void showBankListDialog(List<WalletBankCardBean> bankCardList) {
        // A dialog that is still open is closed before the field is replaced, so only one card
        // list is on screen and the old one is not lost while showing.
        if (bankListDialog != null && bankListDialog.isShowing()) {
            bankListDialog.dismiss();
        }
        bankListDialog = DialogFactory.createBankCardDialog(this, bankCardList, null
                , bankSelectListener);
        bankListDialog.show();

    }

    /**
     * Both callbacks go to the same presenter handler. A null card stands for "add a new card" and
     * a real bean for the picked card. The dialog is dismissed after either one.
     */
    BankCardAdapter.OnBankCardSelectListener bankSelectListener = new BankCardAdapter.OnBankCardSelectListener() {
        @Override
        public void onBankCardSelected(WalletBankCardBean cardBean) {
            presenter.handleBankListItemClick(cardBean);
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

    @Override
    public void showAgreementList(List<AgreementBean> agreementList) {
        // Choosing an agreement opens the in-app web route itself with the agreement's title and
        // desc. The presenter is not involved.
        DialogFactory.createAgreementDialog(this, agreementList)
                .setListener(new AgreementListDialog2.AgreementSelectListener() {
                    @Override
                    public void onAgreementSelected(AgreementBean agreementBean) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", agreementBean.getTitle());
                        bundle.putString("data", agreementBean.getDesc());
                        CashLoanOrderDetailActivity.this.startActivity("mmd://open?page=web", bundle);
                    }
                })
                .show();
    }

    @Override
    public void showBankCard(BankCardDetail bankCard) {
        // There are three outcomes. A null or unchecked card hides the whole card block. A missing
        // card number or bank name shows the add-card layout. Otherwise the change layout shows
        // the icon, name and number.
        if (bankCard == null || !bankCard.isChecked()) {
            this.mBankLayout.setVisibility(View.GONE);
            return;
        }
        this.mBankLayout.setVisibility(View.VISIBLE);
        if (StringUtils.isNull(bankCard.getBankCardNo()) || StringUtils
                .isNull(bankCard.getBankName())) {
            this.mChangeBankLayout.setVisibility(View.GONE);
            this.mAddBankLayout.setVisibility(View.VISIBLE);
            return;
        }
        this.mChangeBankLayout.setVisibility(View.VISIBLE);
        this.mAddBankLayout.setVisibility(View.GONE);
        // The icon is loaded by bank code, with the default order icon as both placeholder and
        // error image.
        GlideUtil.with(this).load(bankCard.getBankCode()).placeholder(cn.caltelio.mmd.common.R.drawable.order_icon_default)
                .error(cn.caltelio.mmd.common.R.drawable.order_icon_default).into(this.mBankIconImg);
        this.mBankNameTxt.setText(bankCard.getBankName());
        this.mBankNumTxt.setText(bankCard.getBankCardNo());
    }

    @Override
    public void showRepayTermDialog(LoanQuote quote, int count) {
        RepayListDialog repayDialog = DialogFactory.createTipDialog(this);
        // The title puts the quote's period days and the given count into the repay-term string.
        // Each amount line below is formatted with StringUtils.formatAmount inside the yuan
        // string.
        repayDialog.setTitle(getString(R.string.cash_loan_order_detail_repay_term, String.valueOf(quote.getPeriodDays())
                , String.valueOf(count)));
        repayDialog.setCapital(getString(R.string.wallet_yuan, StringUtils.formatAmount(quote.getServiceFee())));
        repayDialog.setFee(getString(R.string.wallet_yuan, StringUtils.formatAmount(quote.getRate())));
        repayDialog.setTotal(getString(R.string.wallet_yuan, StringUtils.formatAmount(quote.getTotalAmount())));
        repayDialog.setPenalty(getString(R.string.wallet_yuan, StringUtils.formatAmount(quote.getPenaltyRate())), true);
        repayDialog.show();
    }

    @Override
    public void openSignPage(String cardAddUrl, String orderId, WalletBankCardBean bankCardBean) {
        // A null or empty URL opens nothing and leaves refreshBankOnResume unchanged.
        if (StringUtils.isNull(cardAddUrl)) {
            return;
        }
        // The check ignores case and also matches https. Such URLs open in the web route with no
        // result, so the resume flag is set to catch the return.
        if (cardAddUrl.toLowerCase().startsWith("http")) {
            Bundle bundle = new Bundle();
            bundle.putString("web_url", cardAddUrl);
            startActivity("mmd://open?page=web", bundle);
            refreshBankOnResume = true;
            return;
        }
        // Any other value is used as a route started for result with request code 1. It carries
        // the stored order id, the scene "orderDetail" and the card bean, and onActivityResult
        // handles its outcome.
        Bundle bundle = new Bundle();
        bundle.putString("orderId", this.mOrderId);
        bundle.putString("scene", "orderDetail");
        bundle.putSerializable("card_bean", bankCardBean);
        startActivityForResult(cardAddUrl, 1, bundle);
    }

    @Override
    public void showAgreementListWithTitle(List<AgreementBean> agreementList) {
        // Same flow as showAgreementList, but the dialog is given the agreements title before its
        // listener is set.
        DialogFactory.createAgreementDialog(this, agreementList)
                .setTitle(getString(R.string.agreements_title))
                .setListener(new AgreementListDialog2.AgreementSelectListener() {
                    @Override
                    public void onAgreementSelected(AgreementBean agreementBean) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", agreementBean.getTitle());
                        bundle.putString("data", agreementBean.getDesc());
                        CashLoanOrderDetailActivity.this.startActivity("mmd://open?page=web", bundle);
                    }
                }).show();
    }

    @Override
    public void showInstalmentDetail(String term, String repaidCount) {
        // The section is made visible before its text is set. Calling it again only rewrites the
        // text.
        this.mInstalmentDetailRelativeLayout.setVisibility(View.VISIBLE);
        String content = getString(R.string.cash_loan_order_detail_term_info, repaidCount, term);
        SpannableString spannableString = new SpannableString(content);
        // Only the first character of the formatted text gets the light font, so the formatted
        // string must not be empty. repaidCount and term are passed in the order the format's
        // placeholders expect.
        spannableString.setSpan(new FontSpan(FontUtils.loadUniSansLightFont(this)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.mInstalmentDetailTxt.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void showChangeCardText(String statusText, String payStatusText) {
        this.mChangeCardLabelTxt.setText(statusText);
        this.mChangeCardActionTxt.setText(payStatusText);
    }

    @Override
    public void showOrderStatus(boolean show, List<OrderStatus> orderStatusList) {
        // A null or empty list leaves the previous summary and adapter in place. The first entry
        // fills the folded summary row, and the adapter gets the whole list.
        if (orderStatusList != null && orderStatusList.size() > 0) {
            this.mOrderStatusDateTxt.setText(orderStatusList.get(0).getDateText());
            this.mOrderStatusContentTxt.setText(orderStatusList.get(0).getDesc());
            this.mOrderStatusListView.setAdapter(new OrderStatusAdapter(this, orderStatusList));
            // The list starts sized to one row. toggleOrderStatus grows it to all rows when the
            // section is unfolded.
            adjustListViewHeight(true, this.mOrderStatusListView);
        }
    }

    @Override
    public void toggleOrderStatus(boolean isOrderFold) {
        // Folded means a down arrow, the list gone and the one-line summary shown. Unfolded means
        // an up arrow and the full list with the summary hidden.
        this.mOrderStatusToggleImg.setImageResource(isOrderFold ? R.drawable.common_arrow_down : R.drawable.common_arrow_up);
        this.mOrderStatusListView.setVisibility(isOrderFold ? View.GONE : View.VISIBLE);
        // The height is recomputed only when unfolding, because the list is hidden while folded.
        if (!isOrderFold) {
            adjustListViewHeight(false, this.mOrderStatusListView);
        }
        this.mOrderStatusItemLinearLayout.setVisibility(isOrderFold ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.order_detail_agreement_detail_txt})
    public void bottomAgreementClick() {
        presenter.handleBottomAgreementClick();
    }

    @OnClick({R.id.order_detail_cancel_sign_txt})
    public void cancelSignClick() {
        presenter.handleCancelSignClick();
    }

    @Override
    public void setChangeCardVisible(boolean visible) {
        this.mChangeCardLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRepayList(List<LoanQuote> planList, int term) {
        this.mRepayListRelativeLayout.setVisibility(View.VISIBLE);
        // Old rows are removed first, so repeated calls do not stack the plan twice.
        this.mRepayLinearLayout.removeAllViews();
        // All dividers share these params: full width and a height of the 1px dimension resource.
        LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_1px));
        for (LoanQuote repayItem : planList) {
            View item = View.inflate(this, R.layout.listview_item_cash_order_repay_list, null);
            ((TextView) item.findViewById(R.id.repay_term_txt)).setText(getString(R.string.cash_loan_order_detail_repay_term, String.valueOf(repayItem.getPeriodDays()), String.valueOf(term)));
            ((TextView) item.findViewById(R.id.repay_term_amount_txt)).setText(getString(R.string.wallet_yuan, StringUtils.formatAmount(repayItem.getTotalAmount())));
            ((TextView) item.findViewById(R.id.repay_term_desc_txt)).setText(repayItem.getProductId());
            // Entries with an installment count of 2 get disabled text views. Their icon click is
            // still sent to the presenter.
            item.findViewById(R.id.repay_term_txt).setEnabled(repayItem.getInstallmentCount() != 2);
            item.findViewById(R.id.repay_term_amount_txt).setEnabled(repayItem.getInstallmentCount() != 2);
            item.findViewById(R.id.repay_term_desc_txt).setEnabled(repayItem.getInstallmentCount() != 2);
            // The listener captures this loop's item, so each row's icon reports its own plan
            // entry.
            item.findViewById(R.id.repay_term_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.handleRepayListClick(repayItem);
                }
            });
            this.mRepayLinearLayout.addView(item);
            // A divider follows a row only while the child count is below 2n minus 1. For n = 3
            // the counts after each row are 1, 3 and 5, so dividers come after rows one and two
            // only, never after the last.
            if (this.mRepayLinearLayout.getChildCount() < planList.size() * 2 - 1) {
                View dividerView = new View(this);
                dividerView.setBackgroundResource(R.color.color_backgorud_gray);
                this.mRepayLinearLayout.addView(dividerView, dividerLayoutParams);
            }
        }
    }

    @Override
    public void showNetError(String orderNo) {
        // This only swaps panels. resetView swaps them back once data arrives.
        this.mNetErrorLinearLayout.setVisibility(View.VISIBLE);
        this.mContentLinearLayout.setVisibility(View.GONE);
    }

    @Override
    public void showProductImg(String url) {
        // A null or empty URL keeps the current image. Otherwise the image loads center-cropped,
        // with the default order image as placeholder and on error.
        if (!StringUtils.isNull(url)) {
            GlideUtil.with(this).load(url)
                    .placeholder(R.drawable.cash_loan_order_default_img)
                    .error(R.drawable.cash_loan_order_default_img)
                    .centerCrop().into(this.mProductImg);
        }
    }

    @Override
    public void showOrderId(String orderId) {
        // Like the other guarded setters below, null or empty input keeps whatever text the view
        // already had.
        if (!StringUtils.isNull(orderId)) {
            this.mOrderIdTxt.setText(orderId);
        }
    }

    @Override
    public void showProductName(String productName) {
        if (!StringUtils.isNull(productName)) {
            // The name is passed through StringUtils.ellipsize with limit 26 before display.
            this.mProductNameTxt.setText(StringUtils.ellipsize(productName, 26));
        }
    }

    @Override
    public void showLoanAccount(String account) {
        if (!StringUtils.isNull(account)) {
            this.mLoanAccountTxt.setText(account);
        }

    }

    @Override
    public void showLoanAmount(String amount) {
        if (!StringUtils.isNull(amount)) {
            // The amount string is put into the yuan format unchanged, with no formatAmount call.
            this.mLoanAmountTxt.setText(getString(R.string.wallet_yuan, amount));
        }
    }

    @Override
    public void showOrderTime(String time) {
        if (!StringUtils.isNull(time)) {
            // The resource string serves as the format template, with the time as its only
            // argument.
            this.mOrderTimeTxt.setText(String.format(getString(R.string.cash_loan_order_detail_ordering_date), time));
        }
    }

    @Override
    public void showConfirmFeeDialog(String fee) {
        // This dialog is informational: the factory builder is given no listener.
        DialogFactory.createPickerDialog(this).setTitle(getString(R.string.dialog_title))
                .setLeftContent(getString(R.string.wallet_pay_confirm_fee))
                .setRightContent(getString(R.string.wallet_yuan, fee)).build().show();
    }

    @Override
    public void showApprovalAmount(String amount) {
        // Unlike the guarded setters above, this and the next two setters write the value even
        // when it is null or empty.
        this.mApprovalAmountTxt.setText(getString(R.string.wallet_yuan, amount));
    }

    @Override
    public void showServiceFee(String serviceFee) {
        // The fee goes into the subtract-unit format rather than the plain yuan format.
        this.mServiceFeeTxt.setText(getString(R.string.cash_loan_order_detail_amount_unit_subtract, serviceFee));
    }

    @Override
    public void showArrivalAmount(String arrivalAmount) {
        this.mArrivalAmountTxt.setText(getString(R.string.wallet_yuan, arrivalAmount));
    }

    @Override
    public void openPage(String contractUrl) {
        // The URL is handed to the base startActivity(String) as a route, with no bundle.
        startActivity(contractUrl);
    }

    @Override
    public void showInsurance(String hint) {
        this.mInsuranceLayout.setVisibility(View.VISIBLE);
        this.mInsuranceTxt.setText(hint);
    }

    @OnClick({R.id.net_error_linearlayout})
    public void netErrorClick() {
        // checkNetworkOrShowError gates the retry. The order id is read again from the intent
        // rather than from mOrderId.
        if (checkNetworkOrShowError()) {
            presenter.requestOrderDetail(getIntent().getStringExtra("orderId"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the base class still sees every result. This class only acts on
        // request code 1.
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 pairs with startActivityForResult in openSignPage. A cancelled sign page
        // leaves the bank info as it was.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            presenter.requestBankInfo(this.mOrderId, true);
        }
    }

    @OnClick({R.id.bank_card_info_layout})
    public void onBankInfoLayoutClick() {
        presenter.handleBankInfoClick();
    }

    @OnClick({R.id.action_txt})
    public void onChangeCardActionClick() {
        presenter.handlerChangeCardClick();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        init();
    }

    @Override
    protected void onDestroy() {
        // An open dialog is dismissed before the activity goes away, so its window does not
        // outlive the activity.
        if (bankListDialog != null && bankListDialog.isShowing()) {
            bankListDialog.dismiss();
        }
        bankListDialog = null;

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared right after the request, so one web visit causes one reload.
        if (this.refreshBankOnResume) {
            presenter.requestBankInfo(this.mOrderId, true);
            this.refreshBankOnResume = false;
        }
    }

    @OnClick({R.id.order_detail_order_status_toggle_img})
    public void orderStatusToggleImgClick() {
        presenter.handleOrderStatusToggleClick();
    }

    @Override
    public void showSignConfirmDialog(int orderAmount, int termAmount, int termCount) {
        final WalletConfirmDialog signDialog = DialogFactory.createConfirmDialog(this);
        // The int amounts are cast to double for formatAmount. The term line combines the per-term
        // amount with the term count.
        signDialog.setOrderAmount(getString(R.string.wallet_yuan, StringUtils.formatAmount((double) orderAmount)));
        signDialog.setTermAmount(getString(R.string.cash_loan_order_detail_sign_term_tip, StringUtils.formatAmount((double) termAmount), String.valueOf(termCount)));
        // Sure tells the presenter and then dismisses; cancel only dismisses.
        signDialog.setListener(new WalletConfirmDialog.ConfirmListener() {
            @Override
            public void onSureClick() {
                presenter.handleConfirmSignSureClick();
                signDialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                signDialog.dismiss();
            }
        });
        signDialog.show();
    }

    @Override
    public void resetView() {
        // Brings back the content panel and hides only the agreement, bottom navigation and pay
        // detail sections, so the presenter can re-show what new data needs. The other optional
        // sections keep their state.
        this.mNetErrorLinearLayout.setVisibility(View.GONE);
        this.mContentLinearLayout.setVisibility(View.VISIBLE);
        this.mAgreementLinearLayout.setVisibility(View.GONE);
        this.mBottomNavigateRelativeLayout.setVisibility(View.GONE);
        this.mPayDetailRelativeLayout.setVisibility(View.GONE);
    }

    @Override
    protected Class<CashLoanOrderDetailPresenter> getPresenterClass() {
        return CashLoanOrderDetailPresenter.class;
    }

    @Override
    protected Class<CashLoanFormView> getModelClass() {
        return CashLoanFormView.class;
    }

    @OnClick({R.id.order_detail_sign_now_txt})
    public void signNowClick() {
        presenter.handleSignNowClick();
    }

    @OnClick({R.id.order_detail_stage_detail_state_img})
    public void stageDetailClick() {
        presenter.handleStageDetailClick();
    }

    @OnClick({R.id.order_detail_agreement_txt})
    public void topAgreementClick() {
        presenter.handleTopAgreementClick();
    }
}
