/*
 * Shows a cash loan order on the trading detail screen and opens the related voucher and order
 * detail screens. showTradingDetail receives an OrderDetail and fills the header texts and image,
 * rebuilds one row per repayment plan item, picks which bottom action bar to show, and turns the
 * toolbar text into a voucher entry. enterVoucher reads the order back from the presenter when the
 * toolbar text is tapped. The two class getters give TradeDetailPresenter and WalletDetailView as
 * the types that match the superclass type arguments.
 */
package cn.caltelio.mmd.wallet.order.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.caltelio.antifraud.DialogFactory;
import cn.caltelio.antifraud.TradeDetailPresenter;
import cn.caltelio.antifraud.WalletDetailView;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanConsumerVoucherActivity;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanOrderDetailActivity;
import cn.caltelio.mmd.wallet.order.model.bean.RepayPlanBean;
import cn.caltelio.mmd.wallet.order.model.bean.OrderDetail;

public class CashLoanTradingDetailActivity extends BaseTradingDetailActivity<TradeDetailPresenter, WalletDetailView> implements WalletDetailView {


    /**
     * This toolbar action text is hidden or unset until showTradingDetail makes it visible and
     * labels it. The companion binding class wires taps on it to enterVoucher.
     */
    @BindView(2131428608)
    TextView voucherMenuTxt;

    @Override
    public void showTradingDetail(final OrderDetail orderDetailBean) {
        mNetErrorLayout.setVisibility(View.GONE);

        // The product name value is passed to the image loader as the logo source. The placeholder
        // drawable shows while loading and also when loading fails.
        GlideUtil.with(this).load(orderDetailBean.getProductName())
                .placeholder(R.drawable.place_holder_merchant_list_item)
                .error(R.drawable.place_holder_merchant_list_item)
                .applyDefaultOptions()
                .into(mLogoImg);


        mMerchantSkipNameTxt.setText(getString(R.string.wallet_trading_detail_merchandise_name,
                orderDetailBean.getTagsText()));
        mMerchantNameTxt.setText(orderDetailBean.getTagsText());
        mMerchandiseMoneyTxt.setText(getString(R.string.wallet_trading_detail_money_unit,
                orderDetailBean.getPeriodCountText()));

        // The repayment container is cleared before rows are added, so calling showTradingDetail
        // again replaces the rows rather than appending duplicates.
        mRepaymentLinearLayout.removeAllViews();
        for (final RepayPlanBean repayPlanBean : orderDetailBean.getItems()) {
            // The row is inflated with no parent and is attached only by the addView call at the
            // end of the loop.
            View viewRepay = LayoutInflater.from(this)
                    .inflate(R.layout.item_trade_detail_repayment, null, false);
            // Rows default to the light black colour. A settled item switches to dark gray, an
            // overdue or partial item switches to dark black, and any other status keeps the
            // default. The chosen colour is applied to the term, description and amount texts
            // alike.
            int color = getResources().getColor(R.color.common_black_light);

            if (RepayPlanBean.REPAY_STATUS_SETTLED == repayPlanBean.getRepayStatus()) {
                color = getResources().getColor(R.color.common_gray_dark);
            } else if (RepayPlanBean.REPAY_STATUS_OVERDUE == repayPlanBean.getRepayStatus() || RepayPlanBean.REPAY_STATUS_PARTIAL == repayPlanBean.getRepayStatus()) {
                color = getResources().getColor(R.color.common_black_dark);
            }

            TextView repayTimeTxt = (TextView) viewRepay.findViewById(R.id.repay_term_txt);
            TextView repayTimeText = (TextView) viewRepay.findViewById(R.id.repay_term_desc_txt);
            repayTimeTxt.setText(getString(R.string.wallet_trading_repayment_amount, repayPlanBean.getTerm(),repayPlanBean.getOverdueDays()));
            repayTimeTxt.setTextColor(color);
            repayTimeText.setText(repayPlanBean.getDesc());
            repayTimeText.setTextColor(color);

            TextView repayMoneyTxt = (TextView) viewRepay.findViewById(R.id.repay_term_amount_txt);
            repayMoneyTxt.setText(getString(R.string.wallet_trading_detail_money_unit, repayPlanBean.getRepayAmountText()));
            repayMoneyTxt.setTextColor(color);

            ImageView queImg = (ImageView) viewRepay.findViewById(R.id.repay_term_img);
            // Settled items get the "before" question icon; every other status gets the normal
            // one.
            queImg.setImageResource(RepayPlanBean.REPAY_STATUS_SETTLED == repayPlanBean.getRepayStatus()
                    ? R.drawable.icon_trading_detail_question_before
                    : R.drawable.icon_trading_detail_question_normal);

            // repayPlanBean is final per iteration, so each row's icon opens the dialog for its
            // own plan item.
            queImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogFactory.createOrderDetailDialog(CashLoanTradingDetailActivity.this, repayPlanBean).show();
                }
            });
            mRepaymentLinearLayout.addView(viewRepay);
        }

        // Each bottom layout is visible only when payStatus equals its own constant. A status that
        // matches none of the three hides all of them.
        mBottomDoubleLayout.setVisibility(orderDetailBean.getPayStatus() == OrderDetail.typeRefund ? View.VISIBLE : View.GONE);
        mBottomNowLayout.setVisibility(orderDetailBean.getPayStatus() == OrderDetail.typeRepay ? View.VISIBLE : View.GONE);
        mBottomBeforeLayout.setVisibility(orderDetailBean.getPayStatus() == OrderDetail.typeLoan ? View.VISIBLE : View.GONE);


        // 借款时间
        // 订单编号
        mOrderTimeTxt.setText(orderDetailBean.getMerchantName());
        mOrderIdTxt.setText(orderDetailBean.getShopName());


        voucherMenuTxt.setVisibility(View.VISIBLE);
        voucherMenuTxt.setText(R.string.consumer_voucher_enter_btn);
        voucherMenuTxt.setTextColor(ContextCompat.getColor(this, R.color.common_blue_light));
    }

    /**
     * Passes the same getShopName value that showTradingDetail shows in mOrderIdTxt, reading it
     * from the presenter's stored bean under the extra key "extra_order_no".
     */
    @OnClick(R.id.toolbar_right_opera)
    public void enterVoucher(){
        Intent intent = new Intent();
        intent.setClass(this, CashLoanConsumerVoucherActivity.class);
        intent.putExtra("extra_order_no", presenter.getWalletTradingDetailBean().getShopName());
        startActivity(intent);

    }

    /**
     * Opens the cash loan order detail screen, passing orderId under the extra key "orderId".
     */
    @Override
    public void openCashLoanOrderDetail(String orderId) {

        Intent intent = new Intent(this, CashLoanOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Class<TradeDetailPresenter> getPresenterClass() {
        return TradeDetailPresenter.class;
    }

    @Override
    protected Class<WalletDetailView> getModelClass() {
        return WalletDetailView.class;
    }


}
