/*
 * Shows the success screen after a cash-loan application. The confirm button asks
 * PushOrderPresenter to push the order, and the back key is turned into a home-page deep link
 * instead of returning to the previous screen.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.CashLoanTipView;
import cn.caltelio.antifraud.PushOrderPresenter;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;

public class CashLoanPushOrderResultActivity extends WalletBaseActivity<PushOrderPresenter, CashLoanTipView> implements CashLoanTipView {

    @OnClick(R.id.btn_confirm)
    public void onConfirm() {
        presenter.pushOrder();
    }

    @Override
    public void openHomePage() {
        // The view starts the home page through a URI string handled by the base activity's
        // startActivity overload.
        startActivity("mmd://open?page=homePage");
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this screen is never simply popped; back always
        // goes through openHomePage.
        openHomePage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_loan_push_order_result);
        ButterKnife.bind(this);
        setCenterTitleById(R.string.wallet_big_cash_loan_apply_success);
    }

    @Override
    protected Class<PushOrderPresenter> getPresenterClass() {
        return PushOrderPresenter.class;
    }

    @Override
    protected Class<CashLoanTipView> getModelClass() {
        return CashLoanTipView.class;
    }

}
