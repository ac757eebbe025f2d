/*
 * Shows the result page after a cash-loan order is submitted. onCreate binds the views and then
 * passes the "pageDesc" and "pageRemark" intent extras to the presenter's initData, which reports
 * back through showOrderDesc and showOrderRemark. The system back press and the title-bar back
 * both route to "homePage", while the look-around button calls startMainActivity instead.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.CashLoanAuditFailPresenter;
import cn.caltelio.antifraud.CashLoanTermsView;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.cashloan.model.bean.ImageLink;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;

import java.util.List;

public class CashLoanCommitSuccessActivity extends WalletBaseActivity<CashLoanAuditFailPresenter, CashLoanTermsView> implements CashLoanTermsView {

    @BindView(2131428098)
    TextView mOrderDescTxt;

    @BindView(2131428161)
    TextView mOrderRemarkTxt;

    private void closePage() {
        startMainActivity();
    }

    private void goToHomePage() {
        startActivity("homePage");
    }

    /**
     * No images are shown on this page, and the given list is ignored.
     */
    @Override
    public void showImages(List<ImageLink> list) {
    }

    @Override
    public void showOrderDesc(String desc) {
        // Requires the view binding from onCreate; before it, mOrderDescTxt is null.
        this.mOrderDescTxt.setText(desc);
    }

    @Override
    public void showOrderRemark(String remark) {
        this.mOrderRemarkTxt.setText(remark);
    }

    /**
     * Replaces the default back behaviour with a jump to the "homePage" route.
     */
    @Override
    public void onBackPressed() {
        goToHomePage();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_cash_loan_commit_success);
        // Views must be bound before initData, because the presenter may call showOrderDesc or
        // showOrderRemark right away and those use the bound text fields.
        ButterKnife.bind(this);
        setCenterTitleById(R.string.title_cash_loan);
        // A missing extra reaches initData as null, because getStringExtra returns null for an
        // absent key.
        this.presenter.initData(getIntent().getStringExtra("pageDesc"), getIntent().getStringExtra("pageRemark"));
    }

    @OnClick({2131427814})
    public void onLookAroundClick() {
        closePage();
    }

    @Override
    public void handleBackClick() {
        goToHomePage();
    }

    /**
     * These two classes tell WalletBaseActivity which presenter and view types back the presenter
     * field.
     */
    @Override
    protected Class<CashLoanAuditFailPresenter> getPresenterClass() {
        return CashLoanAuditFailPresenter.class;
    }

    @Override
    protected Class<CashLoanTermsView> getModelClass() {
        return CashLoanTermsView.class;
    }
}
