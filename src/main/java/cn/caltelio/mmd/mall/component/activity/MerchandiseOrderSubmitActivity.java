/*
 * Drives the order confirmation screen. It copies the order type, activity id, order number,
 * rights record id and a serialized query bean from the launching intent into
 * SubmitOrderPresenter, then renders what the presenter sends back through the SubmitOrderView
 * callbacks: merchant rows, amounts, the address, and error tips. User actions go either to the
 * presenter or to other pages opened by route. Those actions are picking or adding an address,
 * choosing a coupon on a merchant row, retrying after a network error, and submitting. Results
 * from the other pages come back through onActivityResult, keyed by request code. The address
 * layout's visibility gates submission, and results from the checkout and pay-confirm pages either
 * reload the order or close this screen.
 */
package cn.caltelio.mmd.mall.component.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lorreren.android.FMAgent;
import cn.caltelio.mmd.mall.R;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.model.bean.AddressBean;
import cn.caltelio.antifraud.DebugLogger;
import cn.caltelio.antifraud.OrderSubmitEvent;
import cn.caltelio.antifraud.SubmitOrderPresenter;
import cn.caltelio.antifraud.SubmitOrderView;
import cn.caltelio.mmd.mall.component.adapter.OrderSubmitAdapter;
import cn.caltelio.mmd.mall.component.widget.AbroadMerchantDialog;
import cn.caltelio.mmd.mall.component.widget.SubmitOrderCouponDialog;
import cn.caltelio.mmd.mall.model.bean.SubmitOrderCouponBean;
import cn.caltelio.mmd.mall.model.bean.SubmitOrderMerchantItemBean;
import cn.caltelio.mmd.mall.model.bean.SubmitOrderQueryBean;

/**
 * Acts both as the view the presenter calls into and as the adapter's coupon listener, so initView
 * registers this same instance with the adapter.
 */
public class MerchandiseOrderSubmitActivity extends BaseMvpActivity<SubmitOrderPresenter, SubmitOrderView> implements OrderSubmitAdapter.OnCouponSelectListener, SubmitOrderView {

    /**
     * Every bound field is filled by ButterKnife.bind in onCreate through the generated binding
     * class and is set back to null by unbind, so no method here may touch them before binding.
     */
    @BindView(2131427866)
    LinearLayout mNetErrorLayout;

    @BindView(2131428201)
    LinearLayout mAddressAddLayout;

    /**
     * Its visibility doubles as the has-address flag: showAddress makes it VISIBLE,
     * showAddressEmpty hides it, and onSubmitOrderClick refuses to submit while it is GONE.
     */
    @BindView(2131428202)
    LinearLayout mAddressDefaultLayout;

    @BindView(2131428203)
    TextView mAddressNameTxt;

    @BindView(2131428204)
    TextView mAddressPhoneTxt;

    @BindView(2131428205)
    TextView mAddressAddressTxt;

    @BindView(2131428206)
    RecyclerView mMerchandiseRecyclerView;

    @BindView(2131427938)
    TextView mMerchandiseMoneyTxt;

    @BindView(2131427936)
    TextView mMerchandiseExpressMoneyTxt;

    @BindView(2131427937)
    TextView mMerchandiseFavorableMoneyTxt;

    @BindView(2131427939)
    TextView mMerchandisePayMoneyTxt;

    @BindView(2131427940)
    TextView mBottomOrderMoneyTxt;

    @BindView(2131427941)
    TextView mBottomOrderSubmitTxt;

    /**
     * Created once in initView. showOrder and showOrderDetail replace its merchant list on every
     * update.
     */
    private OrderSubmitAdapter orderSubmitAdapter;

    /**
     * Holds the most recently opened coupon dialog, so showOrderDetail can close it if it is still
     * showing.
     */
    private SubmitOrderCouponDialog couponDialog;

    /**
     * Built lazily on the first showAbroadMerchantDialog and reused after that. It stays null if
     * that callback never runs, which is why createOrder checks it before dismissing.
     */
    private AbroadMerchantDialog abroadMerchantDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_activity_merchandise_order_submit);
        // Binding must follow setContentView so the views exist. It must also come before initView
        // and initData, because both touch the bound views, and loading may render into the
        // adapter.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds the merchant list with a vertical linear layout, a custom divider drawable, the
     * default animator, and an adapter whose coupon taps call back into onCouponSelect.
     */
    private void initView() {
        setCenterTitleById(R.string.mall_order_submit_title);

        mMerchandiseRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.mall_shape_recycle_view_divider));
        mMerchandiseRecyclerView.addItemDecoration(itemDecoration);
        mMerchandiseRecyclerView.setItemAnimator(new DefaultItemAnimator());
        orderSubmitAdapter = new OrderSubmitAdapter(this);
        mMerchandiseRecyclerView.setAdapter(orderSubmitAdapter);
        orderSubmitAdapter.setOnCouponSelectListener(this);
    }

    /**
     * Feeds the launch extras to the presenter before loading so they are in place when the order
     * is built. orderType falls back to 1 when the extra is absent, while the string extras stay
     * null. The network error retry runs this again.
     */
    private void initData() {
        int orderType = getIntent().getIntExtra("orderType", 1);
        presenter.setOrderType(orderType);
        String activityId = getIntent().getStringExtra("activityId");
        presenter.setActivityId(activityId);
        String lineOrderNo = getIntent().getStringExtra("orderNo");
        presenter.setLineOrderNo(lineOrderNo);
        String rightsRecordId = getIntent().getStringExtra("rightsRecordId");
        presenter.setRightsRecordId(rightsRecordId);
        loadData();
    }

    private void loadData() {
        // Reads the query bean from the intent on every call, so a reload after a cancelled
        // checkout starts again from the launch data. A missing extra yields null, which is passed
        // on as is.
        SubmitOrderQueryBean submitOrderQueryBean = (SubmitOrderQueryBean) getIntent().getSerializableExtra("extra_submit_order_query_bean");
        presenter.handleViewData(submitOrderQueryBean);
    }

    @Override
    public void postOrderSubmitEvent() {
        EventBus.getDefault().post(new OrderSubmitEvent());
    }

    @Override
    public void showAddressEmpty() {
        mAddressAddLayout.setVisibility(View.VISIBLE);
        mAddressDefaultLayout.setVisibility(View.GONE);
    }

    @Override
    public void showCouponSelectError() {
        showToast(R.string.mall_order_submit_coupon_select_error);
    }

    @Override
    public void showAbroadMerchantDialog() {
        // The dialog and its confirm listener are built only once; later calls just show the same
        // instance again.
        if (abroadMerchantDialog == null) {
            abroadMerchantDialog = new AbroadMerchantDialog(this);
            abroadMerchantDialog.setOnConfirmListener(new AbroadMerchantDialog.OnConfirmListener() {
                @Override
                public void onConfirm(String name, String idNo) {
                    // Validation of the typed name and ID number is left to the presenter. The tip
                    // callbacks below are how the view reports rejected input.
                    presenter.checkNameAndIdNo(name, idNo);
                }
            });
        }
        abroadMerchantDialog.show();
    }

    @Override
    public void createOrder() {
        // Passes the value from FMAgent.ab along with the create request. The abroad dialog is
        // dismissed afterwards, and only if it was ever created.
        presenter.handleCreateOrder(FMAgent.ab(this));
        if (abroadMerchantDialog != null) {
            abroadMerchantDialog.dismiss();
        }
    }

    @Override
    public void showNameIllegalTip() {
        showToast(R.string.mall_hint_name_illegal);
    }

    @Override
    public void showNameNotMatchTip() {
        showToast(R.string.mall_hint_name_not_match);
    }

    @Override
    public void showIdNoTooShortTip() {
        showToast(R.string.mall_hint_id_no_less_18);
    }

    @Override
    public void showIdNoIllegalTip() {
        showToast(R.string.mall_hint_id_no_illegal);
    }

    @Override
    public void showNetError() {
        mNetErrorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Not part of the view interface. showOrder calls it so that a successful load clears an
     * earlier network error.
     */
    public void hideNetErrorLayout() {
        mNetErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void openOrderCheckout(String checkoutOrderId, String orderAmount) {
        Bundle bundle = new Bundle();
        bundle.putString("checkoutOrderId", checkoutOrderId);
        bundle.putString("orderAmount", orderAmount);
        // Request code 213. onActivityResult reloads the order on RESULT_CANCELED and closes
        // this screen on 801; any other result is ignored.
        startActivityForResult("mmd://open?page=orderCheckout", 213, bundle,
                0, 0);
    }

    @Override
    public void onCouponSelect(SubmitOrderMerchantItemBean orderMerchantBean) {
        // Returns early when isFastDoubleClick reports a repeat tap, so a double tap cannot stack
        // two dialogs.
        if (isFastDoubleClick()) {
            return;
        }
        // Opens a fresh dialog for each tap, tied to the tapped merchant row. This overwrites the
        // previous reference.
        couponDialog = new SubmitOrderCouponDialog(this, orderMerchantBean).setListener(new SubmitOrderCouponDialog.OnCouponSelectListener() {
            @Override
            public void onCouponSelected(SubmitOrderMerchantItemBean orderMerchantBean, SubmitOrderCouponBean orderCouponBean) {
                DebugLogger.logInfo("selected couponName is " + orderCouponBean.getCouponName());
                // This dialog is not closed here; showOrderDetail closes it if it is still
                // showing.
                presenter.handleCouponSelected(orderMerchantBean, orderCouponBean);
            }
        });
        couponDialog.show();
    }

    @Override
    public void showOrder(SubmitOrderQueryBean queryBean) {
        hideNetErrorLayout();
        orderSubmitAdapter.setMerchantList(queryBean.getMerchantList());
        mMerchandiseMoneyTxt.setText(getString(R.string.mall_order_submit_item_money_unit, queryBean.getAmountFormatSeparator()));
        mMerchandiseExpressMoneyTxt.setText(getString(R.string.mall_order_submit_item_money_unit, queryBean.getLogisticsAmountFormatSeparator()));
        //若顺势优惠不为0，则为配色显示
        mMerchandiseFavorableMoneyTxt.setText(queryBean.getDiscountAmount() > 0 ? getString(R.string.mall_order_submit_item_discount_money_unit, queryBean.getDiscountAmountFormatSeparator()) : getString(R.string.mall_order_submit_item_money_unit, queryBean.getDiscountAmountFormatSeparator()));
        mMerchandisePayMoneyTxt.setText(getString(R.string.mall_order_submit_item_money_unit, queryBean.getActualAmountFormatSeparator()));
        mBottomOrderMoneyTxt.setText(getString(R.string.mall_order_submit_item_money_unit, queryBean.getOrderAmountFormatSeparator()));
    }

    @Override
    public void showOrderDetail(SubmitOrderQueryBean queryBean) {
        if (couponDialog != null && couponDialog.isShowing()) {
            couponDialog.dismiss();
        }
        orderSubmitAdapter.setMerchantList(queryBean.getMerchantList());
        mMerchandiseMoneyTxt.setText(getString(R.string.mall_order_submit_item_money_unit, queryBean.getAmountFormatSeparator()));
        mMerchandiseExpressMoneyTxt.setText(getString(R.string.mall_order_submit_item_money_unit, queryBean.getLogisticsAmountFormatSeparator()));
        //若顺势优惠不为0，则为配色显示
        mMerchandiseFavorableMoneyTxt.setText(queryBean.getDiscountAmount() > 0 ? getString(R.string.mall_order_submit_item_discount_money_unit, queryBean.getDiscountAmountFormatSeparator()) : getString(R.string.mall_order_submit_item_money_unit, queryBean.getDiscountAmountFormatSeparator()));
        mMerchandisePayMoneyTxt.setText(getString(R.string.mall_order_submit_item_money_unit, queryBean.getActualAmountFormatSeparator()));
        mBottomOrderMoneyTxt.setText(getString(R.string.mall_order_submit_item_money_unit, queryBean.getOrderAmountFormatSeparator()));
    }

    @Override
    public void showOrderId(String orderId) {
        // Passes orderId where other launches pass a route, along with a back action that points
        // at the main page.
        Bundle bundle = new Bundle();
        bundle.putString("backActionPage", "mmd://open?page=MainPage");
        startActivity(orderId, bundle);
    }

    @Override
    public void showAddress(AddressBean addressBean) {
        // The presenter receives the bean before the views change. The bean must be non-null,
        // because its getters are read directly. This is reached from the presenter and from
        // onActivityResult when an address page returns.
        presenter.initAddressBean(addressBean);
        mAddressAddLayout.setVisibility(View.GONE);
        mAddressDefaultLayout.setVisibility(View.VISIBLE);
        mAddressNameTxt.setText(addressBean.getReceiverName());
        mAddressPhoneTxt.setText(addressBean.getReceiverPhone());
        mAddressAddressTxt.setText(addressBean.getReceiverAddress());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_CANCELED from the screen launched with 65298 in showItemCount closes this
        // screen too.
        if (requestCode == 65298 && resultCode == Activity.RESULT_CANCELED) {
            finish();
        } else if (requestCode == 213) {
            if (resultCode == Activity.RESULT_CANCELED) {
                loadData();
            } else if (resultCode == 801) {
                finish();
                // Called right after finish, so the closing transition uses the side animations
                // instead of the default one.
                overridePendingTransition(cn.caltelio.mmd.common.R.anim.side_left_in, cn.caltelio.mmd.common.R.anim.side_right_out);
            }
        } else if (resultCode == Activity.RESULT_OK && null != data) {
            // Any request code not matched above, with RESULT_OK and non-null data, is read as an
            // address result. That covers the pages launched with 65296 and 65297. The extra must
            // hold an AddressBean because showAddress dereferences it.
            AddressBean addressBean = (AddressBean) data.getSerializableExtra(AddressBean.EXTRA_ADD_ADDRESS_BEAN);
            showAddress(addressBean);
        }
    }

    @OnClick({2131428201})
    void onAddAddressClick() {
        if (isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(AddressBean.EXTRA_ADDRESS_WHERE_FROM, AddressBean.EXTRA_ADDRESS_WHERE_FROM_ADD);
        bundle.putBoolean(AddressBean.EXTRA_IS_FIRST_ADDRESS, true);
        startActivityForResult("mmd://open?page=receiverAddress", 65296, bundle);
    }

    @OnClick({2131428202})
    void onSelectAddressClick() {
        if (isFastDoubleClick()) {
            return;
        }
        startActivityForResult("mmd://open?page=receiveAddressSelect", 65297, null);
    }

    @OnClick({2131427866})
    void onNetErrorLayoutClick() {
        if (isFastDoubleClick()) {
            return;
        }
        initData();
    }

    @OnClick({2131427941})
    void onSubmitOrderClick() {
        //一些基础校验
        if (isFastDoubleClick()) {
            return;
        }

        // Checks the address first, because the default layout becomes visible only once
        // showAddress has run.
        if (mAddressDefaultLayout.getVisibility() == View.GONE) {
            showToast(R.string.mall_order_submit_select_address_tip);
            return;
        }
        // The remaining steps of the submit flow are left to the presenter.
        presenter.requestIsAbroadMerchant();
    }

    @Override
    public void showItemCount(String id, int orderType) {
        Bundle bundle = new Bundle();
        bundle.putString("order_money", mBottomOrderMoneyTxt.getText().toString());
        if (orderType == 2) {
            bundle.putString("yxOrderNo", id);
            bundle.putInt("orderType", orderType);
        } else {
            bundle.putString("order_id", id);
            bundle.putInt("orderType", 1);

        }
        startActivityForResult("mmd://open?page=payConfirmDialog", 65298, bundle, R.anim.common_slide_in_from_bottom, R.anim.common_slide_out_no_anim);
    }

    @Override
    protected Class<SubmitOrderPresenter> getPresenterClass() {
        return SubmitOrderPresenter.class;
    }

    @Override
    protected Class<SubmitOrderView> getModelClass() {
        return SubmitOrderView.class;
    }
}
