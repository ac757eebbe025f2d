/*
 * Shows the details of one shopping order as the passive view of OrderDetailPresenter. onCreate
 * binds the layout, registers for EventBus events and sets up the merchandise and order-status
 * list adapters. It then gives the order number from the intent to the presenter and asks it to
 * load the order. The presenter pushes results back through the OrderDetailView callbacks, which
 * set text, visibility and list data, or open dialogs and other screens. Clicks go to the
 * presenter, and checkout results, bank-card results, return-status events and resuming after the
 * web bank page all trigger fresh presenter requests.
 */
package cn.caltelio.mmd.mall.component.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lorreren.android.FMAgent;
import cn.caltelio.antifraud.BankCardAdapter;
import cn.caltelio.antifraud.BankCardDialog;
import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.antifraud.EmptyStub;
import cn.caltelio.antifraud.DebugLogger;
import cn.caltelio.antifraud.OrderDetailPresenter;
import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.OrderDetailView;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.bean.BankCardDetail;
import cn.caltelio.mmd.common.model.bean.WalletBankCardBean;
import cn.caltelio.mmd.mall.component.adapter.MallOrderStatusAdapter;
import cn.caltelio.mmd.mall.component.adapter.OrderDetailMerchandiseAdapter;
import cn.caltelio.mmd.mall.component.widget.MallAgreementDialog;
import cn.caltelio.mmd.mall.component.widget.PayConfirmFeeDialog;
import cn.caltelio.mmd.mall.model.bean.ExpressInfo;
import cn.caltelio.mmd.mall.model.bean.MallOrderChooseTermBean;
import cn.caltelio.mmd.mall.model.bean.OrderStatus;
import cn.caltelio.mmd.mall.model.bean.SubOrderItem;
import cn.caltelio.utillib.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Order detail screen. The presenter drives it through OrderDetailView callbacks. What each callback
 * shows is given by its body and the comment above it, not by its name.
 */
public class MallOrderDetailActivity extends BaseMvpActivity<OrderDetailPresenter, OrderDetailView> implements OrderDetailView {
    /**
     * Built lazily on the first cancel click and reused afterwards, so its confirm listener is
     * wired only once.
     */
    private CommonDialog cancelOrderDialog;
    @BindView(R.id.order_detail_cancel_order_txt)
    TextView mCancelOrderTxt;
    @BindView(R.id.order_detail_actually_pay_amount_txt)
    TextView mActuallyPayAmountTxt;
    @BindView(R.id.order_detail_address_detail_txt)
    TextView mAddressDetailTxt;
    @BindView(R.id.address_layout)
    LinearLayout mAddressLayout;
    @BindView(R.id.order_detail_coupon_detail_txt)
    TextView mCouponDetailTxt;
    @BindView(cn.caltelio.mmd.mall.R.id.order_detail_deliver_desc_img)
    ImageView mDeliverDescImg;
    @BindView(cn.caltelio.mmd.mall.R.id.order_detail_deliver_detail_txt)
    TextView mDeliverDetailTxt;
    @BindView(cn.caltelio.mmd.mall.R.id.order_detail_deliver_linearlayout)
    LinearLayout mDeliverLayout;
    @BindView(cn.caltelio.mmd.mall.R.id.order_detail_deliver_status_txt)
    TextView mDeliverStatusTxt;
    @BindView(cn.caltelio.mmd.mall.R.id.order_detail_freight_txt)
    TextView mFreightTxt;
    @BindView(cn.caltelio.mmd.mall.R.id.order_detail_instalment_amount_txt)
    TextView mInstalmentAmountTxt;
    @BindView(cn.caltelio.mmd.mall.R.id.order_detail_instalment_desc_txt)
    TextView mInstalmentDescTxt;
    @BindView(cn.caltelio.mmd.mall.R.id.order_detail_instalment_term_txt)
    TextView mInstalmentTermTxt;
    @BindView(R.id.bank_name_txt)
    TextView mBankNameTxt;
    @BindView(cn.caltelio.mmd.mall.R.id.order_detail_merchant_name_txt)
    TextView mMerchantNameTxt;
    @BindView(cn.caltelio.mmd.mall.R.id.order_detail_order_amount_tip_txt)
    TextView mOrderAmountTipTxt;
    @BindView(cn.caltelio.mmd.mall.R.id.order_detail_order_amount_txt)
    TextView mOrderAmountTxt;
    @BindView(cn.caltelio.mmd.mall.R.id.order_detail_order_id_txt)
    TextView mOrderIdTxt;
    @BindView(cn.caltelio.mmd.mall.R.id.order_detail_ordering_date_txt)
    TextView mOrderingDateTxt;
    @BindView(cn.caltelio.mmd.mall.R.id.order_detail_pay_txt)
    TextView mPayTxt;
    @BindView(cn.caltelio.mmd.mall.R.id.order_detail_pay_type_layout)
    RelativeLayout mPayTypeLayout;
    @BindView(cn.caltelio.mmd.mall.R.id.order_detail_pay_type_txt)
    TextView mPayTypeTxt;
    @BindView(cn.caltelio.mmd.mall.R.id.order_detail_privilege_amount_txt)
    TextView mPrivilegeAmountTxt;
    @BindView(cn.caltelio.mmd.mall.R.id.order_detail_product_amount_txt)
    TextView mProductAmountTxt;
    @BindView(cn.caltelio.mmd.mall.R.id.order_detail_receiver_name_txt)
    TextView mReceiverNameTxt;
    @BindView(cn.caltelio.mmd.mall.R.id.order_detail_receiver_tel_txt)
    TextView mReceiverTelTxt;
    @BindView(cn.caltelio.mmd.mall.R.id.order_detail_subtotal_amount_txt)
    TextView mSubTotalAmountTxt;
    @BindView(cn.caltelio.mmd.mall.R.id.order_detail_trading_number_txt)
    TextView mTradingNumberTxt;
    @BindView(R.id.order_detail_bottom_navigation_relativelayout)
    RelativeLayout mBottomNavigationLayout;
    @BindView(cn.caltelio.mmd.mall.R.id.order_detail_instalment_detail_relativeLayout)
    LinearLayout mTermAmountLayout;
    @BindView(2131427961)
    TextView mPayTypeHintTxt;
    @BindView(cn.caltelio.mmd.mall.R.id.order_detail_stage_detail_state_img)
    ImageView mStageDetailStateImg;
    @BindView(R.id.net_error_linearlayout)
    LinearLayout mNetErrorLayout;
    @BindView(cn.caltelio.mmd.mall.R.id.order_detail_order_status_listview)
    ListView mOrderStatusListView;
    @BindView(cn.caltelio.mmd.mall.R.id.order_detail_order_status_toggle_img)
    ImageView mOrderStatusToggleImg;
    @BindView(cn.caltelio.mmd.mall.R.id.order_detail_merchandise_listview)
    ListView mMerchandiseListView;
    @BindView(cn.caltelio.mmd.mall.R.id.order_detail_deliver_package_linearlayout)
    LinearLayout mDeliverPackageLayout;
    @BindView(R.id.mall_coupon_relativelayout)
    RelativeLayout mCouponRelativeLayout;
    @BindView(R.id.mall_coupon_line_view)
    View mCouponLineView;
    @BindView(2131428147)
    ImageView mShadowImg;
    @BindView(R.id.bank_icon_img)
    ImageView mBankIconImg;
    @BindView(R.id.bank_num_txt)
    TextView mBankNumTxt;
    @BindView(R.id.card_add_layout)
    LinearLayout mAddBankLayout;
    @BindView(R.id.card_info_change_layout)
    LinearLayout mChangeBankLayout;
    @BindView(R.id.bank_card_info_layout)
    FrameLayout mBankLayout;
    /**
     * Read from the launching intent in onCreate and given to the presenter. openBankCardPage also
     * sends it to the native bank-card page.
     */
    private String orderNo;
    private MallOrderStatusAdapter orderStatusAdapter;
    @BindView(2131428275)
    TextView mToolbarAgreementTxt;
    /**
     * Built on the first showRepayDialog call and reused. Only its message changes between calls.
     */
    private CommonDialog repayDialog;
    /**
     * Built on the first showConfirmReceiveDialog call and reused. Confirming hands control to the
     * presenter.
     */
    private CommonDialog confirmReceiveDialog;
    /**
     * Set when the bank page opens as a web page, because startActivity returns no result there.
     * onResume then requests bank info once and clears the flag.
     */
    private boolean needBankInfoRefresh = false;
    private OrderDetailMerchandiseAdapter merchandiseAdapter;
    /**
     * Replaced on each showBankCards call and dismissed by either listener path. onDestroy
     * dismisses it and drops the reference.
     */
    private BankCardDialog bankListDialog;
    //投诉建议
    private OrderDetailMerchandiseAdapter.OnCustomerServiceClickListener merchandiseClickListener = new OrderDetailMerchandiseAdapter.OnCustomerServiceClickListener() {
        // Passes the tapped merchandise row position to the presenter's overdue check, which
        // decides what follows.
        @Override
        public void onCustomerServiceClick(int position) {
            presenter.checkOrderOverdue(position);
        }
    };
    //选择银行卡
    BankCardAdapter.OnBankCardSelectListener bankListListener = new BankCardAdapter.OnBankCardSelectListener() {
        @Override
        public void onBankCardSelected(WalletBankCardBean bankCardBean) {
            presenter.handleBankListItemClick(bankCardBean);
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
     * Sets a fixed pixel height on a ListView so it shows rows without scrolling itself. When flag
     * is true the height is that of the first row only (collapsed). Otherwise it is the sum of all
     * rows plus the dividers between them. Example: three rows of 120px with a 2px divider give
     * 120*3 + 2*2 = 364. A list with no adapter is left unchanged.
     */
    private void adjustListHeight(boolean flag, ListView mListView) {
        ListAdapter adapter = mListView.getAdapter();
        if (adapter == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = mListView.getLayoutParams();
        int totalHeight = 0;
        if (flag) {
            // The collapsed case always measures row 0, so it needs an adapter with at least one
            // row.
            View listView = adapter.getView(0, null, mListView);
            // measure(0, 0) passes UNSPECIFIED specs in both directions, so each freshly inflated
            // row reports its natural height, independent of the list's width.
            listView.measure(0, 0);
            totalHeight = listView.getMeasuredHeight();
        } else {
            for (int i = 0; i < adapter.getCount(); i++) {
                View listView = adapter.getView(i, null, mListView);
                listView.measure(0, 0);
                totalHeight += listView.getMeasuredHeight();
            }
            // There is one divider between each pair of rows, so the divider count is the row
            // count minus one.
            totalHeight += mListView.getDividerHeight() * (adapter.getCount() - 1);
        }
        layoutParams.height = totalHeight;
        // Assigning the params back requests a new layout. Changing the height field alone would
        // not re-measure the list.
        mListView.setLayoutParams(layoutParams);
    }

    /**
     * Has to run after ButterKnife.bind because it touches bound views. It attaches both adapters
     * once, so later callbacks only swap their data.
     */
    private void initView() {
        mPayTxt.setBackgroundColor(ContextCompat.getColor(this, cn.caltelio.mmd.mall.R.color.common_btn_selector));
        mCancelOrderTxt.setBackgroundColor(ContextCompat.getColor(this, cn.caltelio.mmd.mall.R.color.common_btn_gray_selector));
        merchandiseAdapter = new OrderDetailMerchandiseAdapter(this);
        merchandiseAdapter.setOnCustomerServiceClickListener(merchandiseClickListener);
        mMerchandiseListView.setAdapter(merchandiseAdapter);
        orderStatusAdapter = new MallOrderStatusAdapter(this);
        mOrderStatusListView.setAdapter(orderStatusAdapter);
    }

    //请求超过五次
    @Override
    public void showOverFiveTimesTip() {
        showToast(cn.caltelio.mmd.mall.R.string.mall_toast_over_5_times);
    }

    //加载错误
    @Override
    public void showNetError() {
        mNetErrorLayout.setVisibility(View.VISIBLE);
    }

    //无优惠
    @Override
    public void showNoPrivilege() {
        mPrivilegeAmountTxt.setText(getString(cn.caltelio.mmd.mall.R.string.mall_no_privilege));
    }

    //隐藏收货地址
    @Override
    public void hideAddress() {
        // showAddress and hideAddress toggle the same layout. Whichever the presenter calls last
        // decides what is shown.
        mAddressLayout.setVisibility(View.GONE);
    }

    //显示收货地址
    @Override
    public void showAddress() {
        mAddressLayout.setVisibility(View.VISIBLE);
    }

    //显示分期详情图标
    @Override
    public void showStageDetailStateImage() {
        mStageDetailStateImg.setVisibility(View.VISIBLE);
    }

    //重置view
    @Override
    public void resetView() {
        // This clears the package rows as well, so showPackages and addPackage start from an empty
        // container. Without it, reloading the detail would stack duplicate packages.
        mOrderAmountTipTxt.setVisibility(View.GONE);
        // The same five views are turned back on by showCancelOrderBar, and
        // showConfirmReceiveButton turns on two of them.
        mOrderAmountTxt.setVisibility(View.GONE);
        mCancelOrderTxt.setVisibility(View.GONE);
        mBottomNavigationLayout.setVisibility(View.GONE);
        mShadowImg.setVisibility(View.GONE);
        mDeliverPackageLayout.removeAllViews();
    }

    //显示底部栏及取消订单
    @Override
    public void showCancelOrderBar() {
        // Turns on exactly the shadow, bottom bar, cancel button, amount tip and amount that
        // resetView hides.
        mShadowImg.setVisibility(View.VISIBLE);
        mBottomNavigationLayout.setVisibility(View.VISIBLE);
        mCancelOrderTxt.setVisibility(View.VISIBLE);
        mOrderAmountTipTxt.setVisibility(View.VISIBLE);
        mOrderAmountTxt.setVisibility(View.VISIBLE);
    }

    //显示合同入口
    @Override
    public void showToolbarAgreement() {
        mToolbarAgreementTxt.setVisibility(View.VISIBLE);
    }

    //显示物流
    @Override
    public void showDeliverLayout() {
        mDeliverLayout.setVisibility(View.VISIBLE);
    }

    //弹出确认收货
    @Override
    public void showConfirmReceiveDialog() {
        // Created once. The positive button defers to the presenter, which then decides how to
        // confirm receipt.
        if (confirmReceiveDialog == null) {
            confirmReceiveDialog = DefaultUiHelper.createDialogBuilder(this)
                    .setPositiveText(getString(cn.caltelio.mmd.mall.R.string.common_dialog_sure))
                    .setGravity(Gravity.CENTER)
                    .setNegativeText(getString(cn.caltelio.mmd.mall.R.string.common_dialog_cancel)).setContent(cn.caltelio.mmd.mall.R.string.mall_order_detail_confirm_receive_tip)
                    .setListener(new CommonDialog.ConfirmDialogListener() {
                        @Override
                        public void onPositiveClick(CommonDialog dialog) {
                            presenter.handleConfirmReceivePositive();
                        }
                    }).create();
        }
        // Marked non-cancelable before every show, including reuse of the cached instance.
        confirmReceiveDialog.setCancelable(false);
        confirmReceiveDialog.show();

    }

    //显示确认收货按钮
    @Override
    public void showConfirmReceiveButton() {
        // Reuses the pay button with a new label, so payTxtClick also fires for confirm-receive.
        // The presenter decides which action the click means.
        mShadowImg.setVisibility(View.VISIBLE);
        mBottomNavigationLayout.setVisibility(View.VISIBLE);
        mPayTxt.setText(getString(cn.caltelio.mmd.mall.R.string.mall_order_status_confirm_receive));
    }

    //显示已完成
    @Override
    public void showDeliverComplete() {
        // The three delivery-state methods each write the same status text and icon pair, so the
        // last one called wins.
        mDeliverStatusTxt.setText(getString(cn.caltelio.mmd.mall.R.string.mall_order_detail_complete));
        mDeliverDescImg.setImageResource(cn.caltelio.mmd.mall.R.drawable.mall_icon_deliver_complete);
    }

    //显示已发货
    @Override
    public void showDelivered() {
        mDeliverStatusTxt.setText(getString(cn.caltelio.mmd.mall.R.string.mall_order_detail_delivered));
        mDeliverDescImg.setImageResource(cn.caltelio.mmd.mall.R.drawable.mall_icon_delivered);
    }

    //显示待发货
    @Override
    public void showToDeliver() {
        mDeliverStatusTxt.setText(getString(cn.caltelio.mmd.mall.R.string.mall_order_detail_to_deliver));
        mDeliverDescImg.setImageResource(cn.caltelio.mmd.mall.R.drawable.mall_icon_to_deliver);
    }

    //显示我的银行卡
    @Override
    public void showBankCards(List<WalletBankCardBean> bankCards) {
        // Any open card list is closed first, so repeated calls never stack two dialogs. A new
        // dialog is then built from the fresh list.
        if (bankListDialog != null && bankListDialog.isShowing()) {
            bankListDialog.dismiss();
        }
        bankListDialog = new BankCardDialog(this, bankCards, null, bankListListener);
        bankListDialog.show();
    }

    //显示订单状态
    @Override
    public void showOrderStatuses(List<OrderStatus> orderStatus) {
        // Only replaces the adapter data. The list height is recalculated only by
        // setOrderStatusShrunk, so that call has to follow for the new rows to fit.
        orderStatusAdapter.setData(orderStatus);
    }

    //显示订单合同
    @Override
    public void showAgreements(List<AgreementBean> agreements) {
        // A new dialog is created on each call. The chosen agreement's title and description are
        // passed to the web page as its title and its content data.
        new MallAgreementDialog(this, agreements).setOnAgreementSelectListener(new MallAgreementDialog.OnAgreementSelectListener() {
            @Override
            public void onAgreementSelect(AgreementBean agreement) {
                Bundle extras = new Bundle();
                extras.putString("title", agreement.getTitle());
                extras.putString("data", agreement.getDesc());
                startActivity("mmd://open?page=web", extras);
            }
        }).show();

    }

    @Override
    public void openOrderCheckout(String orderId, int payAmount, int orderPeriods) {
        // The integer amount is formatted into a display string before being sent. Request code
        // 501 makes onActivityResult reload the order detail whatever the checkout returns.
        Bundle extras = new Bundle();
        extras.putString("checkoutOrderId", orderId);
        extras.putString("orderAmount", StringUtils.formatAmount(payAmount));
        extras.putInt("orderPeriod", orderPeriods);
        startActivityForResult("mmd://open?page=orderCheckout", 501, extras);
    }

    //显示物流信息
    @Override
    public void showPackages(List<ExpressInfo> expressInfos) {
        // Inflates one row per express record and numbers them from 1 (i + 1). Only the first row
        // gets extra top padding. Rows are appended, not replaced, so resetView must clear the
        // container first. An empty list adds nothing.
        for (int i = 0; i < expressInfos.size(); i++) {
            View convertView = View.inflate(this, cn.caltelio.mmd.mall.R.layout.mall_order_detail_package_layout, null);
            if (i == 0) {
                convertView.setPadding(0, getResources().getDimensionPixelSize(cn.caltelio.mmd.mall.R.dimen.common_mar_pad_len_28px), 0, 0);
            }
            ((TextView) convertView.findViewById(cn.caltelio.mmd.mall.R.id.package_index_txt)).setText(getString(cn.caltelio.mmd.mall.R.string.mall_order_detail_package_index, i + 1));
            ((TextView) convertView.findViewById(cn.caltelio.mmd.mall.R.id.package_express_company_txt)).setText(getString(cn.caltelio.mmd.mall.R.string.mall_order_detail_package_index2, expressInfos.get(i).getExpressCompany()));
            ((TextView) convertView.findViewById(cn.caltelio.mmd.mall.R.id.package_express_no_txt)).setText(expressInfos.get(i).getExpressNo());
            mDeliverPackageLayout.addView(convertView);
        }

    }

    //显示银行卡
    @Override
    public void showBankCard(BankCardDetail bankCard) {
        // A null card or an unchecked card hides the whole bank section and skips the rest.
        if (bankCard == null || !bankCard.isChecked()) {
            mBankLayout.setVisibility(View.GONE);
            return;
        } else {
            mBankLayout.setVisibility(View.VISIBLE);
        }

        // If either the card number or the bank name is missing, the add-card layout is shown
        // instead of the card details.
        if (StringUtils.isNull(bankCard.getBankCardNo()) || StringUtils.isNull(bankCard.getBankName())) {
            mChangeBankLayout.setVisibility(View.GONE);
            mAddBankLayout.setVisibility(View.VISIBLE);
        } else {
            mChangeBankLayout.setVisibility(View.VISIBLE);
            mAddBankLayout.setVisibility(View.GONE);
            // The bank code is the Glide load source. The default order icon stands in while
            // loading and after a failed load.
            GlideUtil.with(this)
                    .load(bankCard.getBankCode())
                    .placeholder(cn.caltelio.mmd.common.R.drawable.order_icon_default)
                    .error(cn.caltelio.mmd.common.R.drawable.order_icon_default)
                    .into(mBankIconImg);
            mBankNameTxt.setText(bankCard.getBankName());
            mBankNumTxt.setText(bankCard.getBankCardNo());
        }

    }

    //添加一条物流信息
    @Override
    public void addPackage(ExpressInfo expressInfo) {
        // Builds a single package row with its own padding. Unlike showPackages, it hides both the
        // index label and the deliver view, and it also appends to the container without clearing
        // it.
        View convertView = View.inflate(this, cn.caltelio.mmd.mall.R.layout.mall_order_detail_package_layout, null);
        convertView.setPadding(getResources().getDimensionPixelSize(cn.caltelio.mmd.mall.R.dimen.common_mar_pad_len_18px), getResources().getDimensionPixelSize(cn.caltelio.mmd.mall.R.dimen.common_mar_pad_len_18px), 0, getResources().getDimensionPixelSize(cn.caltelio.mmd.mall.R.dimen.common_mar_pad_len_4px));
        ((TextView) convertView.findViewById(cn.caltelio.mmd.mall.R.id.package_express_company_txt)).setText(getString(cn.caltelio.mmd.mall.R.string.mall_order_detail_package_index2, expressInfo.getExpressCompany()));
        ((TextView) convertView.findViewById(cn.caltelio.mmd.mall.R.id.package_express_no_txt)).setText(expressInfo.getExpressNo());
        convertView.findViewById(cn.caltelio.mmd.mall.R.id.package_index_txt).setVisibility(View.GONE);
        convertView.findViewById(cn.caltelio.mmd.mall.R.id.package_deliver_view).setVisibility(View.GONE);
        mDeliverPackageLayout.addView(convertView);
    }

    //显示银行绑定详情
    @Override
    public void openBankCardPage(String url, String interfaceType, WalletBankCardBean walletBankCardBean) {
        // An empty URL opens nothing.
        if (StringUtils.isNull(url)) {
            return;
        }
        // The check is case-insensitive, and an https URL also starts with "http". Both open in
        // the in-app web page.
        if (url.toLowerCase().startsWith("http")) {
            Bundle extras = new Bundle();
            extras.putString("web_url", url);
            startActivity("mmd://open?page=web", extras);
            // A plain startActivity gives no result, so the bank info refresh is deferred to
            // onResume through this flag.
            needBankInfoRefresh = true;
        } else {
            // Any other URL is treated as an in-app route. It carries the order number, a fixed
            // scene tag and the selected card bean.
            Bundle extras = new Bundle();
            extras.putString("orderId", orderNo);
            extras.putString("scene", "orderDetail");
            extras.putSerializable("card_bean", walletBankCardBean);
            // Request code 502 lets onActivityResult reload bank info, but only when the page
            // returns RESULT_OK.
            startActivityForResult(url, 502, extras);
        }
    }

    @Override
    public void openReturnGoodsChoose(String orderNo, String merchandiseImgUrl, String merchandiseName, String merchandiseParams, int merchandiseCount, int returnMoney) {
        // The orderNo parameter shadows the field, so the return screen gets the number the
        // presenter supplies.
        Intent intent = new Intent(this, ReturnGoodsChooseActivity.class);
        intent.putExtra("returnMerchandiseOrderNo", orderNo);
        intent.putExtra("returnMerchandiseImgUrl", merchandiseImgUrl);
        intent.putExtra("returnMerchandiseName", merchandiseName);
        intent.putExtra("returnMerchandiseParams", merchandiseParams);
        intent.putExtra("returnMerchandiseCount", merchandiseCount);
        intent.putExtra("returnMoney", returnMoney);
        startActivity(intent);
    }

    //合同详情
    @OnClick(R.id.toolbar_agreement_txt)
    public void agreementTxtClick() {
        presenter.handleAgreementClick();
    }

    @Override
    public void showRecords(List<SubOrderItem> merchandiseInfos, int tabCount) {
        // The adapter gets the new items first. The height fix is posted so it runs on a later
        // main-thread pass, after updateData has returned and the list holds the new rows.
        merchandiseAdapter.updateData(merchandiseInfos, tabCount);
        mMerchandiseListView.post(new Runnable() {
            @Override
            public void run() {
                adjustListHeight(false, mMerchandiseListView);
            }
        });
    }


    //展开或收起订单状态列表
    @Override
    public void setOrderStatusShrunk(boolean isShrink) {
        // A shrunk list shows the down arrow and is cut to its first row's height. An expanded
        // list shows the up arrow and fits every row.
        mOrderStatusToggleImg.setImageResource(isShrink ? cn.caltelio.mmd.mall.R.drawable.common_arrow_down : cn.caltelio.mmd.mall.R.drawable.common_arrow_up);
        adjustListHeight(isShrink, mOrderStatusListView);
    }

    //显示分期金额栏
    @Override
    public void setTermAmountVisible(boolean isVisible) {
        // Hides with GONE rather than INVISIBLE, so the term-amount block takes no space when it
        // is off.
        mTermAmountLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    //点击后退
    @OnClick(R.id.toolbar_back_imgbtn)
    public void backImgBtnClick() {
        // Calls the base back handling directly, so the toolbar arrow behaves like the system back
        // key.
        super.onBackPressed();
    }

    //取消订单
    @OnClick(R.id.order_detail_cancel_order_txt)
    public void cancelOrderClick() {
        // Lazily built like the confirm-receive dialog. Confirming passes control to the
        // presenter's cancel handler.
        if (cancelOrderDialog == null) {
            cancelOrderDialog = DefaultUiHelper.createDialogBuilder(this).setPositiveText(getString(cn.caltelio.mmd.mall.R.string.common_dialog_sure))
                    .setGravity(Gravity.CENTER)
                    .setNegativeText(getString(cn.caltelio.mmd.mall.R.string.common_dialog_cancel)).setContent(cn.caltelio.mmd.mall.R.string.mall_order_detail_cancel_tip)
                    .setListener(new CommonDialog.ConfirmDialogListener() {
                        @Override
                        public void onPositiveClick(CommonDialog dialog) {
                            presenter.handleOrderCancelPositive();
                        }
                    }).create();
        }
        // Set before every show, so the reused instance is also non-cancelable.
        cancelOrderDialog.setCancelable(false);
        cancelOrderDialog.show();
    }

    //显示退货详情
    @Override
    public void openReturnGoodsDetail(String returnGoodsId) {
        Intent intent = new Intent(this, ReturnGoodsDetailActivity.class);
        intent.putExtra("returnGoodsId", returnGoodsId);
        startActivity(intent);
    }

    //提示去还款
    @Override
    public void showRepayDialog(String message) {
        if (repayDialog == null) {
            // Built once with a go-to-repay button. The message is not fixed here because each
            // call supplies its own.
            repayDialog = DefaultUiHelper.createDialogBuilder(this)
                    .setPositiveText(getString(cn.caltelio.mmd.mall.R.string.mall_go_to_repay))
                    .setNegativeText(getString(cn.caltelio.mmd.mall.R.string.action_cancel))
                    .setListener(new CommonDialog.ConfirmDialogListener() {
                        @Override
                        public void onPositiveClick(CommonDialog dialog) {
                            // The listener's inherited positive-click handling runs first, then
                            // the repayment list page opens.
                            super.onPositiveClick(dialog);
                            startActivity("mmd://open?page=repaymentList");
                        }
                    })
                    .create();
        }
        // The message is set on every call, so a reused dialog still shows the current message.
        repayDialog.setMessage(message);
        repayDialog.show();
    }

    //显示收货人姓名
    @Override
    public void showReceiverName(String receiverName) {
        // The receiver name and phone setters write raw strings without a format resource.
        mReceiverNameTxt.setText(receiverName);
    }

    //显示手机号
    @Override
    public void showPhone(String phone) {
        mReceiverTelTxt.setText(phone);
    }

    //显示收货地址
    @Override
    public void showAddressDetail(String addressDetail) {
        mAddressDetailTxt.setText(addressDetail);
    }

    //显示小计金额
    @Override
    public void showSubTotalAmount(String subTotalAmount) {
        // Amounts arrive already as strings and are wrapped in the shared price resource. The same
        // wrapping is used for product, freight, paid, instalment and order amounts.
        mSubTotalAmountTxt.setText(getString(cn.caltelio.mmd.mall.R.string.common_price, subTotalAmount));
    }

    //显示折扣券
    @Override
    public void showCouponAmount(String couponName) {
        // This is the only place that makes the coupon row and its divider visible. No method in
        // this class hides them again.
        mCouponRelativeLayout.setVisibility(View.VISIBLE);
        mCouponLineView.setVisibility(View.VISIBLE);
        mCouponDetailTxt.setText(couponName);
    }

    //显示商家名称
    @Override
    public void showMerchantName(String merchantName) {
        mMerchantNameTxt.setText(merchantName);
    }

    //显示订单号
    @Override
    public void showOrderId(String orderNo) {
        // The parameter shadows the orderNo field, so the displayed number is the one the
        // presenter passes.
        mOrderIdTxt.setText(getString(cn.caltelio.mmd.mall.R.string.mall_order_detail_order_no, orderNo));
    }

    //显示商品金额
    @Override
    public void showProductAmount(String productAmount) {
        mProductAmountTxt.setText(getString(cn.caltelio.mmd.mall.R.string.common_price, productAmount));
    }

    //显示优惠金额
    @Override
    public void showPrivilegeAmount(String discountAmount) {
        // Uses a separate resource from the price format. showNoPrivilege writes its no-discount
        // text into the same view.
        mPrivilegeAmountTxt.setText(getString(cn.caltelio.mmd.mall.R.string.mall_privilege_unit, discountAmount));
    }

    //显示运费
    @Override
    public void showFreight(String logisticsAmount) {
        mFreightTxt.setText(getString(cn.caltelio.mmd.mall.R.string.common_price, logisticsAmount));
    }

    //显示实付金额
    @Override
    public void showActuallyPayAmount(String actualAmount) {
        mActuallyPayAmountTxt.setText(getString(cn.caltelio.mmd.mall.R.string.common_price, actualAmount));
    }

    //显示每期金额
    @Override
    public void showInstalmentAmount(String monthlyAmount) {
        mInstalmentAmountTxt.setText(getString(cn.caltelio.mmd.mall.R.string.common_price, monthlyAmount));
    }

    //显示订单金额
    @Override
    public void showOrderAmount(String orderAmount) {
        // openPayConfirm later reads this text back, so it needs to be set before paying.
        mOrderAmountTxt.setText(getString(cn.caltelio.mmd.mall.R.string.common_price, orderAmount));
    }

    //显示下单时间
    @Override
    public void showOrderingDate(String orderCreateTime) {
        mOrderingDateTxt.setText(getString(cn.caltelio.mmd.mall.R.string.mall_order_detail_ordering_date, orderCreateTime));
    }

    //弹出费用说明框
    @Override
    public void showFeeDialog(String fee) {
        // A new fee dialog is built on each call, with the fee formatted by the shared price
        // resource.
        new PayConfirmFeeDialog.Builder(this).setTitle(getString(cn.caltelio.mmd.mall.R.string.dialog_title))
                .setLeftContent(getString(cn.caltelio.mmd.mall.R.string.mall_order_detail_fee))
                .setRightContent(getString(cn.caltelio.mmd.mall.R.string.common_price, fee)).build().show();
    }

    //打开支付确认页
    @Override
    public void openPayConfirm(String orderNo) {
        Bundle extras = new Bundle();
        // A fixed order-type value and the order number identify the payment to the confirm page.
        extras.putInt("orderType", 2);
        extras.putString("yxOrderNo", orderNo);
        // These values are read from the text currently on screen, including the price formatting.
        // showOrderAmount, showInstalmentAmount and showInstalmentTerm must have run first, or empty
        // or stale text is sent.
        extras.putString("order_money", mOrderAmountTxt.getText().toString());
        extras.putString("order_month_money", mInstalmentAmountTxt.getText().toString());
        extras.putString("order_month_number", mInstalmentTermTxt.getText().toString());
        // The confirm page slides in from the bottom, while the current screen stays without an
        // exit animation.
        startActivity("mmd://open?page=payConfirmDialog", extras, cn.caltelio.mmd.mall.R.anim.common_slide_in_from_bottom, cn.caltelio.mmd.mall.R.anim.common_slide_out_no_anim);
    }

    //显示物流详情
    @Override
    public void showDeliverDetail(String deliverDetail) {
        mDeliverDetailTxt.setText(deliverDetail);
    }

    //显示交易流水号
    @Override
    public void showTradingNumber(String tradingNumber) {
        // The trading-number line appears only once a number is supplied, and nothing here hides
        // it again.
        mTradingNumberTxt.setVisibility(View.VISIBLE);
        mTradingNumberTxt.setText(getString(cn.caltelio.mmd.mall.R.string.mall_order_detail_trading_num, tradingNumber));
    }

    //显示分期说明
    @Override
    public void showInstalmentDesc(String periodDesc) {
        mInstalmentDescTxt.setText(getString(cn.caltelio.mmd.mall.R.string.mall_order_detail_stage_des, periodDesc));
    }

    //显示支付方式，未知方式时隐藏
    @Override
    public void showPayType(boolean isShowPayType, int payType) {
        // Only payType 1 and 2 have labels. showPayType(true, 3) falls through and hides the row,
        // the same as showPayType(false, 1).
        if (isShowPayType) {
            mPayTypeLayout.setVisibility(View.VISIBLE);
            if (payType == 1) {
                mPayTypeTxt.setText(cn.caltelio.mmd.mall.R.string.mall_order_detail_pay_type_wallet);
                return;
            }
            if (payType == 2) {
                mPayTypeTxt.setText(cn.caltelio.mmd.mall.R.string.mall_order_detail_pay_type_weixin);
                return;
            }
        }
        mPayTypeLayout.setVisibility(View.GONE);
    }

    //显示期数
    @Override
    public void showInstalmentTerm(int periods) {
        // The period count is an integer format argument to the periods string. openPayConfirm
        // reads this formatted text back.
        mInstalmentTermTxt.setText(getString(cn.caltelio.mmd.mall.R.string.mall_order_detail_periods, periods));
    }

    //重新请求
    @OnClick(R.id.net_error_linearlayout)
    public void netErrorClick() {
        // Tapping the error layout asks the presenter to reload the whole order.
        presenter.requestOrderDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                // The serializable extra is cast straight to the term bean, so the sender must put
                // that type under "chooseTermBean".
                MallOrderChooseTermBean mallOrderChooseTermBean = (MallOrderChooseTermBean) data.getSerializableExtra("chooseTermBean");
                presenter.onTermChoose(mallOrderChooseTermBean);
            } else {
                DebugLogger.logWarn("term result:request is fail.");
            }
        } else if (requestCode == 501) {
            presenter.requestOrderDetail();
        } else if (requestCode == 502
                && resultCode == Activity.RESULT_OK) {
            presenter.requestBankInfo(true);
        }
    }

    //点击银行卡
    @OnClick(R.id.bank_card_info_layout)
    public void onBankInfoLayoutClick() {
        presenter.handleBankInfoClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Steps run in this order because binding needs the content view and initView needs the
        // bound views. The presenter gets the order number before the first detail request.
        super.onCreate(savedInstanceState);
        setContentView(cn.caltelio.mmd.mall.R.layout.mall_activity_order_detail);
        ButterKnife.bind(this);
        // Registering is what lets onReturnStatusChange receive events. It is balanced by the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        orderNo = getIntent().getStringExtra("orderNO");
        if (null == orderNo) {
            orderNo = getIntent().getStringExtra("orderNO");
        }

        presenter.setOrderNo(orderNo);
        presenter.requestOrderDetail();
    }

    @Override
    protected void onDestroy() {
        // Closes a still-open card dialog before the activity goes away, so its window is not left
        // tied to a destroyed activity.
        if (bankListDialog != null && bankListDialog.isShowing()) {
            bankListDialog.dismiss();
        }
        bankListDialog = null;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the refresh deferred by openBankCardPage's web path once, then clears the flag so
        // later resumes skip it.
        if (needBankInfoRefresh) {
            presenter.requestBankInfo(true);
            needBankInfoRefresh = false;
        }
    }

    //退货状态回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReturnStatusChange(EmptyStub event) {
        presenter.requestOrderDetail();
    }

    //展开或收起订单状态
    @OnClick(R.id.order_detail_order_status_toggle_img)
    public void orderStatusToggleImgClick() {
        presenter.handleOrderStatusToggleClick();
    }

    //点击支付按钮
    @OnClick(R.id.order_detail_pay_txt)
    public void payTxtClick() {
        // The same button may read pay or confirm-receive (see showConfirmReceiveButton). The
        // presenter picks the action and also receives the FMAgent value.
        presenter.handlePayButtonClick(FMAgent.ab(this));
    }

    //点击分期详情
    @OnClick(R.id.order_detail_stage_detail_state_img)
    public void stageDetailImgClick() {
        // This image only becomes visible through showStageDetailStateImage, so the click is
        // reachable only after that call.
        presenter.handleStageDetailClick();
    }

    @Override
    protected Class<OrderDetailPresenter> getPresenterClass() {
        // BaseMvpActivity receives this class object. The presenter field used throughout this
        // class belongs to that base class.
        return OrderDetailPresenter.class;
    }

    @Override
    protected Class<OrderDetailView> getModelClass() {
        // Tells the base class which view interface this activity implements for the presenter.
        return OrderDetailView.class;
    }
}
