/*
 * Shows the description and remark of an order that passed review: both arrive as intent extras,
 * go to the presenter through initData, and showOrderDesc and showOrderRemark put text into the
 * bound views. A button opens the order detail screen, and back navigates by name to the home page
 * instead of finishing.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.content.Intent;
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

public class CashLoanPassAuditActivity extends WalletBaseActivity<CashLoanAuditFailPresenter, CashLoanTermsView> implements CashLoanTermsView {

    @BindView(R.id.order_desc_txt)
    TextView mOrderDescTxt;
    @BindView(R.id.order_remark_txt)
    TextView mOrderRemarkTxt;

    @OnClick(R.id.goto_order_detail_txt)
    public void gotoOrderDetail() {
        Intent intent = new Intent(this, CashLoanOrderDetailActivity.class);
        // The incoming extra is named orderNo but the detail screen receives it as orderId; if
        // orderNo is absent, null is forwarded.
        intent.putExtra("orderId", getIntent().getStringExtra("orderNo"));
        startActivity(intent);
    }

    @Override
    public void showOrderDesc(String desc) {
        mOrderDescTxt.setText(desc);
    }

    @Override
    public void showOrderRemark(String remark) {
        mOrderRemarkTxt.setText(remark);
    }

    @Override
    public void showImages(List<ImageLink> imageLinks) {

    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back behaviour of finishing this activity does not
        // run here.
        startActivity("homePage");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_loan_pass_audit);
        // Binding must come before initData because showOrderDesc and showOrderRemark write into
        // the bound TextViews.
        ButterKnife.bind(this);
        setCenterTitleById(R.string.title_cash_loan);
        presenter.initData(getIntent().getStringExtra("pageDesc"),
                getIntent().getStringExtra("pageRemark"));
    }

    @Override
    protected Class<CashLoanAuditFailPresenter> getPresenterClass() {
        return CashLoanAuditFailPresenter.class;
    }

    @Override
    protected Class<CashLoanTermsView> getModelClass() {
        return CashLoanTermsView.class;
    }
}
