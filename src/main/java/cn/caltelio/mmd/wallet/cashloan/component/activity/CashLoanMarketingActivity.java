/*
 * Cash loan marketing screen that shows a maximum amount and a rate description taken from two
 * intent extras. onCreate passes the maxApplyAmount and leastDayRate extras to the presenter.
 * showMarketingInfo shows the amount as given and puts the rate into a string resource. The apply
 * button closes this screen and opens the personal-info screen, the back icon only closes it, and
 * the help link opens a fixed page under h5BaseUrl.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.CashLoanCodeView;
import cn.caltelio.antifraud.MarketingPresenter;
import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;

public class CashLoanMarketingActivity extends WalletBaseActivity<MarketingPresenter, CashLoanCodeView> implements CashLoanCodeView {
    @BindView(R.id.marketing_max_amount_txt)
    TextView mMaxAmountTxt;
    @BindView(R.id.marketing_rate_desc_txt)
    TextView mRateDescTxt;
    @BindView(R.id.marketing_slogan_txt)
    TextView mSloganTxt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.caltelio.mmd.wallet.R.layout.activity_cash_loan_marketing);
        ButterKnife.bind(this);
        this.presenter.initMarketingInfo(getIntent().getStringExtra("maxApplyAmount"), getIntent().getStringExtra("leastDayRate"));
    }

    @Override
    protected Class<MarketingPresenter> getPresenterClass() {
        return MarketingPresenter.class;
    }

    @Override
    protected Class<CashLoanCodeView> getModelClass() {
        return CashLoanCodeView.class;
    }

    @OnClick({2131428600})
    public void onBackImgClick() {
        closeSelf();
    }

    @OnClick({2131427420})
    public void onApplyBtnClick() {
        Intent intent = new Intent();
        intent.setClass(this, CashLoanPersonalInfoActivity.class);
        // The intent is built before closeSelf runs, and startActivity follows it.
        closeSelf();
        startActivity(intent);
    }

    @Override
    public void showMarketingInfo(String maxApplyAmount, String leastDayRate) {
        this.mMaxAmountTxt.setText(maxApplyAmount);
        // leastDayRate fills the resource's single format argument.
        this.mRateDescTxt.setText(getString(cn.caltelio.mmd.wallet.R.string.wallet_cash_loan_marketing_rate_desc, new Object[]{leastDayRate}));
    }

    @OnClick({2131427833})
    public void onHelpNotesClick() {
        Bundle b = new Bundle();
        // h5BaseUrl plus a fixed path and fragment forms the address passed as target_url.
        b.putString("target_url", UrlConfig.h5BaseUrl + "wallet/help/help.html#jieme");
        startActivity("mmd://open?page=helpCenter", b);
    }
}
