/*
 * Shows the repayment guide for one cash-loan order: three fee rows, filled by the presenter, and
 * links to the order detail and the repayment list. The order id comes from the launching intent;
 * loading starts only when the network is available, and otherwise the error panel is shown, which
 * retries when tapped. showContent and showNetError switch between the content and error panels.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.CashLoanRepayGuidePresenter;
import cn.caltelio.antifraud.CashLoanRepayGuideView;
import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.wallet.cashloan.model.bean.FeeItem;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;
import cn.caltelio.mmd.wallet.repay.component.activity.WalletRepayListActivity;
import cn.caltelio.utillib.StringUtils;

public class CashLoanRepayGuideActivity extends WalletBaseActivity<CashLoanRepayGuidePresenter, CashLoanRepayGuideView>
        implements CashLoanRepayGuideView{

    @BindView(R.id.cash_loan_repay_guide_content_linearlayout)
    LinearLayout mContentLinearLayout;
    @BindView(R.id.cash_loan_repay_guide_seven_repay_amount_txt)
    TextView mSevenRepayAmountTxt;
    @BindView(R.id.cash_loan_repay_guide_seven_repay_tip_txt)
    TextView mSevenRepayTipTxt;
    @BindView(R.id.cash_loan_repay_guide_thirty_repay_amount_txt)
    TextView mThirtyRepayAmountTxt;
    @BindView(R.id.cash_loan_repay_guide_thirty_repay_tip_txt)
    TextView mThirtyRepayTipTxt;
    @BindView(R.id.cash_loan_repay_guide_all_repay_amount_txt)
    TextView mAllRepayAmountTxt;
    @BindView(R.id.cash_loan_repay_guide_all_repay_tip_txt)
    TextView mAllRepayTipTxt;

    @BindView(R.id.net_error_linearlayout)
    LinearLayout mNetErrorLinearLayout;
    
    @Override
    protected Class<CashLoanRepayGuidePresenter> getPresenterClass() {
        return CashLoanRepayGuidePresenter.class;
    }

    @Override
    protected Class<CashLoanRepayGuideView> getModelClass() {
        return CashLoanRepayGuideView.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout and title come from the wallet R class, while the bound view IDs use the
        // imported antifraud R class.
        setContentView(cn.caltelio.mmd.wallet.R.layout.activity_cash_loan_repay_guide);
        setCenterTitleById(cn.caltelio.mmd.wallet.R.string.cash_loan_repay_guide_title);
        ButterKnife.bind(this);
        // Gives null if the launching intent lacks this extra; it is passed to the presenter
        // unchanged.
        String orderId = getIntent().getStringExtra("extra_order_no");
        if (isNetworkAvailable()) {
            presenter.init(orderId);
        } else {
            // Offline at creation means no presenter call; the only way to load later is a tap on
            // the error panel.
            showNetError();
        }
    }

    @OnClick(R.id.net_error_linearlayout)
    public void netErrorClick() {
        // Retries only when the network check passes; otherwise that check handles showing the
        // error.
        if (checkNetworkOrShowError()) {
            String orderId = getIntent().getStringExtra("extra_order_no");
            presenter.init(orderId);
        }
    }

    @Override
    public void initSevenDaysContent(FeeItem item) {
        mSevenRepayTipTxt.setText(item.getDesc());
        // The interest rate is formatted by StringUtils.formatAmount before display; the two other
        // rows below follow the same pattern.
        mSevenRepayAmountTxt.setText(StringUtils.formatAmount(item.getInterestRate()));
    }

    @Override
    public void initThirtyDaysContent(FeeItem item) {
        mThirtyRepayTipTxt.setText(item.getDesc());
        mThirtyRepayAmountTxt.setText(StringUtils.formatAmount(item.getInterestRate()));
    }

    @Override
    public void initAllDaysContent(FeeItem item) {
        mAllRepayTipTxt.setText(item.getDesc());
        mAllRepayAmountTxt.setText(StringUtils.formatAmount(item.getInterestRate()));
    }

    @OnClick(R.id.cash_loan_repay_guide_to_order_txt)
    public void toOrderClick() {
        Intent intent = new Intent(this, CashLoanOrderDetailActivity.class);
        // The order id is re-sent under the key "orderId", not the incoming "extra_order_no", to
        // match the detail screen.
        intent.putExtra("orderId", getIntent().getStringExtra("extra_order_no"));
        startActivity(intent);
    }

    @OnClick(R.id.cash_loan_repay_guide_to_repay_txt)
    public void toRepayClick() {
        startActivity(new Intent(this, WalletRepayListActivity.class));
    }

    @Override
    public void showContent() {
        // The two panels are always switched as a pair, so only one of them is visible at a time.
        mNetErrorLinearLayout.setVisibility(View.GONE);
        mContentLinearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetError() {
        mNetErrorLinearLayout.setVisibility(View.VISIBLE);
        mContentLinearLayout.setVisibility(View.GONE);
    }
}
