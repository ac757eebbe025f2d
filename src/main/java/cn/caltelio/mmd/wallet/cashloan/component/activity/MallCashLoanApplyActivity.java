package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.caltelio.antifraud.CashLoanSubmitView;
import cn.caltelio.antifraud.MallCashLoanApplyPresenter;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.cashloan.model.bean.LoanLimitBean;
import cn.caltelio.mmd.wallet.cashloan.model.bean.RemarkBean;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;
import cn.caltelio.utillib.StringUtils;

/**
 * Mall cash loan apply screen (route mallCashLoanApplyPage): it shows the loan the server offers,
 * with the money received and the monthly repayment, and commits it.
 */
public class MallCashLoanApplyActivity extends WalletBaseActivity<MallCashLoanApplyPresenter, CashLoanSubmitView> implements CashLoanSubmitView {
    TextView mMoneyTxt;
    TextView mLeftHintTxt;
    TextView mRightHintTxt;
    TextView mChooseTermTxt;
    TextView mChooseUsageTxt;
    TextView mHaveMoneyTxt;
    TextView mRepayTipTxt;
    TextView mMoneyRepayTxt;
    TextView mBottomRemarkTxt;
    TextView mCommitTxt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_cash_loan_apply);
        ButterKnife.bind(this);
        setCommitEnabled(false);
        presenter.requestInitData();
    }

    @Override
    protected Class<MallCashLoanApplyPresenter> getPresenterClass() {
        return MallCashLoanApplyPresenter.class;
    }

    @Override
    protected Class<CashLoanSubmitView> getModelClass() {
        return CashLoanSubmitView.class;
    }

    private void setCommitEnabled(boolean enabled) {
        mCommitTxt.setBackgroundResource(enabled ? R.drawable.btn_common_selector : R.drawable.btn_common_not_click_shape);
        mCommitTxt.setClickable(enabled);
    }

    @Override
    public void showSubmit(LoanLimitBean loanLimit, RemarkBean remarkBean) {
        mMoneyTxt.setText(String.valueOf(loanLimit.getMaxLimit()));
        mLeftHintTxt.setText(loanLimit.getTitle());
        mRightHintTxt.setText(loanLimit.getSubtitle());
        mChooseTermTxt.setText(presenter.getPeriod() + "\u671f");
        mChooseUsageTxt.setText(presenter.getPurpose());
        // transferAmount is the money received, monthlySupply the monthly repayment
        mHaveMoneyTxt.setText(StringUtils.formatAmount(remarkBean.getProcessType()));
        mRepayTipTxt.setText(getString(R.string.mall_cash_loan_repay_tip, presenter.getPeriod()));
        mMoneyRepayTxt.setText(StringUtils.formatAmount(remarkBean.getProcessStatus()));
        mBottomRemarkTxt.setText(remarkBean.getRemark());
        setCommitEnabled(true);
    }

    @Override
    public void openNextPage(String route) {
        startActivity(route);
        closeSelf();
    }

    void onCommitClick() {
        presenter.handleSubmitClick();
    }

    void onBackBtnClick() {
        onBackPressed();
    }

    void onQuestionImgClick() {
        startActivity(UrlConfig.H5_BASE_URL + "wallet/help/help.html#jieme");
    }
}
