/*
 * Shows one return request in detail and lets the user act on it. onCreate inflates the layout,
 * binds the views, hands the return id from the intent to the presenter and requests the detail.
 * The GoodsDetailView overrides below are how results reach the screen; each one fills or toggles
 * one group of views. resetDetailViews blanks the groups those overrides reveal, so a reload
 * starts from an empty screen. Button clicks go to the presenter, except the service-center
 * button, which opens the help-center link directly. Adding logistics opens another screen with
 * request code 101, and a RESULT_OK return reloads the detail.
 */
package cn.caltelio.mmd.mall.component.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.antifraud.GoodsDetailView;
import cn.caltelio.antifraud.ReturnDetailPresenter;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.mall.R;
import cn.caltelio.mmd.mall.component.widget.ListLayout;
import cn.caltelio.mmd.mall.component.widget.ReturnGoodsProgressView;
import cn.caltelio.mmd.mall.component.widget.ReturnInfoView;
import cn.caltelio.mmd.mall.model.bean.OrderDetail;
import cn.caltelio.mmd.mall.model.bean.ReceiverInfo;
import cn.caltelio.mmd.mall.model.bean.merchandisedetail.MerchandiseParamItem;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ReturnGoodsDetailActivity extends BaseMvpActivity<ReturnDetailPresenter, GoodsDetailView> implements GoodsDetailView {
    @BindView(R.id.process_view)
    ReturnGoodsProgressView mProcessView;
    @BindView(R.id.state_desc_txt)
    TextView mStatusDescTxt;
    @BindView(R.id.delivery_info_list_layout)
    ListLayout mDeliveryInfoListLayout;
    @BindView(R.id.time_limit_txt)
    TextView mTimeLimitTxt;
    @BindView(R.id.divider_view)
    View mDividerView;
    @BindView(R.id.return_success_money_layout)
    LinearLayout mReturnSuccessMoneyLayout;
    @BindView(R.id.return_all_money_txt)
    TextView mReturnAllMoneyTxt;
    @BindView(R.id.return_to_target_money_txt)
    TextView mReturnToTargetMoneyTxt;
    @BindView(R.id.target_txt)
    TextView mTargetTxt;
    @BindView(R.id.title_receiver_info_txt)
    TextView mTitleReceiverInfoTxt;
    @BindView(R.id.receiver_info_list_layout)
    ListLayout mReceiverInfoListLayout;
    @BindView(R.id.logistics_hint_list_layout)
    ListLayout mLogisticsHintListLayout;
    @BindView(R.id.add_logistics_txt)
    TextView mAddLogisticsTxt;
    @BindView(R.id.return_tips_list_layout)
    ListLayout mReturnTipsListLayout;
    @BindView(R.id.customer_apply_again_txt)
    TextView mApplyAgainTxt;
    @BindView(R.id.customer_service_center_txt)
    TextView mServiceCenterTxt;
    @BindView(R.id.cancel_return_txt)
    TextView mCancelReturnTxt;
    @BindView(R.id.return_info_view)
    ReturnInfoView mReturnInfoView;

    /**
     * Built on the first showCancelReturnDialog call and reused afterwards, so confirm always routes to the
     * same presenter.
     */
    private CommonDialog confirmDialog;

    @Override
    public void showCancelReturnDialog(int leftCount) {
        // Only the positive button gets a handler, and it just forwards to presenter.cancelReturn.
        if (confirmDialog == null) {
            confirmDialog = DefaultUiHelper.createDialogBuilder(this).setPositiveText(getString(R.string.action_confirm))
                    .setNegativeText(getString(R.string.action_cancel))
                    .setListener(new CommonDialog.ConfirmDialogListener() {
                        @Override
                        public void onPositiveClick(CommonDialog dialog) {
                            presenter.cancelReturn();
                        }
                    })
                    .create();
        }
        // The message is set on every call, before show, so a reused dialog still shows the
        // current count; for example, a leftCount of 3 formats "3" into the tips string.
        confirmDialog.setMessage(getString(R.string.mall_return_left_times_tips, String.valueOf(leftCount)));
        confirmDialog.show();
    }

    @Override
    public void openOrderDetail(String orderNo) {
        Intent intent = new Intent(this, MallOrderDetailActivity.class);
        // The key is spelled "orderNO" and orderType is fixed at 1; the receiving screen reads
        // these keys.
        intent.putExtra("orderNO", orderNo);
        intent.putExtra("orderType", 1);
        startActivity(intent);
        // finish closes this detail, so going back from the order detail does not return here.
        finish();
    }

    @Override
    public void showStatusDesc(String statusDesc) {
        mStatusDescTxt.setText(statusDesc);
    }

    @Override
    public void showTags(List<String> tags) {
        // Each tag becomes one row in the tips list, and resetDetailViews removes those rows.
        mReturnTipsListLayout.setData(tags);
    }

    @Override
    public void showProcess(OrderDetail responseBean) {
        mProcessView.setDetailBean(responseBean);
    }

    @Override
    public void showDeliveryInfo(MerchandiseParamItem bean) {
        // The layout is hidden until delivery data arrives. It is hidden and emptied again only by
        // resetDetailViews.
        mDeliveryInfoListLayout.setVisibility(View.VISIBLE);
        // The rows are always company, number, then time, taken from the bean's name, value and
        // unit fields in that order.
        List<String> data = new ArrayList<>();

        String deliveryCompany = getString(R.string.mall_return_delivery_company, bean.getParamName());
        String deliveryNo = getString(R.string.mall_return_delivery_no, bean.getParamValue());
        String deliveryTime = getString(R.string.mall_return_apply_delivery_time, bean.getParamUnit());

        data.add(deliveryCompany);
        data.add(deliveryNo);
        data.add(deliveryTime);

        mDeliveryInfoListLayout.setData(data);
    }

    @Override
    public void showReceiverInfo(ReceiverInfo info) {
        // The title, the add-logistics button and the list are shown together. resetDetailViews hides
        // them together.
        mTitleReceiverInfoTxt.setVisibility(View.VISIBLE);
        mAddLogisticsTxt.setVisibility(View.VISIBLE);
        mReceiverInfoListLayout.setVisibility(View.VISIBLE);
        // The rows are always name, phone, then address.
        List<String> data = new ArrayList<>();

        String receiverName = getString(R.string.mall_return_merchant_receiver, info.getReceiverName());
        String receiverPhone = getString(R.string.mall_return_merchant_phone, info.getReceiverPhone());
        String receiverAddress = getString(R.string.mall_return_merchant_address, info.getReceiverAddress());

        data.add(receiverName);
        data.add(receiverPhone);
        data.add(receiverAddress);

        mReceiverInfoListLayout.setData(data);

        // With no region, the hint list keeps whatever visibility it had. Only resetDetailViews clears a
        // hint left from an earlier call.
        if (StringUtils.isNull(info.getReceiverRegion())) return;

        mLogisticsHintListLayout.setVisibility(View.VISIBLE);
        // The region is shown as a one-row hint list.
        List<String> hintList = new ArrayList<>();
        hintList.add(info.getReceiverRegion());
        mLogisticsHintListLayout.setData(hintList);
    }

    @Override
    public void setFlags(boolean applyAgain, boolean isService, boolean isCancel, boolean isClickable) {
        // isClickable only matters when applyAgain is true. It changes only the background and
        // text colour between the normal and gray styles, and clicks still reach onApplyAgainClick
        // either way.
        mApplyAgainTxt.setVisibility(applyAgain ? View.VISIBLE : View.GONE);
        if (applyAgain) {
            mApplyAgainTxt.setBackgroundResource(isClickable ? R.drawable.shape_bg_order_detail_customer_service : R.drawable.shape_bg_order_detail_customer_service_gray);
            mApplyAgainTxt.setTextColor(ContextCompat.getColor(this, isClickable ? R.color.common_color_dialog_title : R.color.common_gray_dark));
        }

        // GONE rather than INVISIBLE, so hidden buttons take no space in the layout.
        mServiceCenterTxt.setVisibility(isService ? View.VISIBLE : View.GONE);

        mCancelReturnTxt.setVisibility(isCancel ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showReturnInfo(OrderDetail response) {
        mReturnInfoView.bindDetail(response);
    }

    @Override
    public void openAddLogistics(String returnGoodsId, String returnMerchandiseImgUrl, String returnMerchandiseName, String returnMerchandiseParams, int returnMerchandiseCount) {
        Intent intent = new Intent(this, ReturnAddLogisticsActivity.class);
        intent.putExtra("returnGoodsId", returnGoodsId);
        intent.putExtra("returnMerchandiseImgUrl", returnMerchandiseImgUrl);
        intent.putExtra("returnMerchandiseName", returnMerchandiseName);
        intent.putExtra("returnMerchandiseParams", returnMerchandiseParams);
        intent.putExtra("returnMerchandiseCount", returnMerchandiseCount);
        // 101 ties this launch to the check in onActivityResult; the two values must change
        // together.
        startActivityForResult(intent, 101);
    }

    @Override
    public void showRefundAmount(int amount, int refundTarget) {
        mReturnSuccessMoneyLayout.setVisibility(View.VISIBLE);
        // The int amount is cast to double before StringUtils.formatPrice, and the same formatted
        // amount is written to both money texts.
        mReturnAllMoneyTxt.setText(getString(R.string.mall_merchandise_detail_price, StringUtils.formatPrice((double) amount)));
        mReturnToTargetMoneyTxt.setText(getString(R.string.mall_merchandise_detail_price, StringUtils.formatPrice((double) amount)));
        // A refundTarget of 1 selects the card label. Every other value selects the wallet label.
        mTargetTxt.setText(getString(refundTarget == 1 ? R.string.mall_return_me_card : R.string.mall_return_to_wx_wallet));
    }

    @Override
    public void setDividerVisible(boolean isVisible) {
        mDividerView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTimeRange(long startTime, long endTime) {
        mTimeLimitTxt.setVisibility(View.VISIBLE);
        // Both times are inserted as their decimal digits through String.valueOf, with no date
        // formatting.
        mTimeLimitTxt.setText(getString(R.string.mall_return_delivery_deadline, String.valueOf(startTime), String.valueOf(endTime)));
    }

    @Override
    public void resetDetailViews() {
        //  resetOrderStatus
        mProcessView.resetProgress();

        //  resetStateInfo
        mStatusDescTxt.setText("");

        //  resetDelivery
        mDeliveryInfoListLayout.removeAllViews();
        mDeliveryInfoListLayout.setVisibility(View.GONE);

        //  resetBackCondition
        mTimeLimitTxt.setText("");
        mTimeLimitTxt.setVisibility(View.GONE);
        mReturnSuccessMoneyLayout.setVisibility(View.GONE);

        //  resetReceiverInfo
        mTitleReceiverInfoTxt.setVisibility(View.GONE);
        mAddLogisticsTxt.setVisibility(View.GONE);
        mReceiverInfoListLayout.setVisibility(View.GONE);
        mLogisticsHintListLayout.setVisibility(View.GONE);

        // Rows are removed as well as hidden, so a list that the next load leaves unset keeps none
        // of them.
        mReceiverInfoListLayout.removeAllViews();
        mLogisticsHintListLayout.removeAllViews();

        //  resetReturnInfo
        mReturnTipsListLayout.removeAllViews();
    }

    @Override
    public void showOverFiveTimesTip() {
        // A short message only; no view state changes.
        showToast(R.string.mall_toast_over_5_times);
    }

    @Override
    protected Class<ReturnDetailPresenter> getPresenterClass() {
        return ReturnDetailPresenter.class;
    }

    @Override
    protected Class<GoodsDetailView> getModelClass() {
        return GoodsDetailView.class;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the base class still sees every result, including ones with other
        // request codes.
        super.onActivityResult(requestCode, resultCode, data);
        // 101 must match the request code used in openAddLogistics. A successful result reloads the
        // detail so new logistics info appears.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            presenter.requestReturnGoodsDetail();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, or the required-view lookups would
        // find nothing and throw.
        setContentView(R.layout.activity_return_goods_detail);
        ButterKnife.bind(this);
        setCenterTitleById(R.string.mall_title_return_detail);
        // getStringExtra gives null when the extra is absent, and that null is passed on to the
        // presenter as is.
        String returnGoodsId = getIntent().getStringExtra("returnGoodsId");
        presenter.initIntentData(returnGoodsId);
        // The id is handed over before the first request.
        presenter.requestReturnGoodsDetail();
    }

    @OnClick(R.id.add_logistics_txt)
    public void onAddLogisticsClick() {
        presenter.onAddLogisticsClick();
    }

    @OnClick(R.id.customer_apply_again_txt)
    public void onApplyAgainClick() {
        presenter.onApplyAgainClick();
    }

    @OnClick(R.id.customer_service_center_txt)
    public void onServiceClick() {
        // This goes straight to the help-center link and skips the presenter.
        startActivity("mmd://open?page=helpCenter");
    }

    @OnClick(R.id.cancel_return_txt)
    public void onCancelReturnClick() {
        presenter.onCancelReturnClick();
    }
}
