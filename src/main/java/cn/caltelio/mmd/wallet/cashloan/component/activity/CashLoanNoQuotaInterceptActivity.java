package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.os.Bundle;
import android.view.View;

import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;

/**
 * Stops a user who has no cash loan quota: it says so and leads back to the home page. It has no
 * presenter or model, so both classes are null.
 */
public class CashLoanNoQuotaInterceptActivity extends WalletBaseActivity {

    @Override
    protected Class getPresenterClass() {
        return null;
    }

    @Override
    protected Class getModelClass() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_loan_no_quota);
        setCenterTitleById(R.string.cash_loan_no_quota_title);
        findViewById(R.id.cash_loan_no_quota_back_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMainActivity();
            }
        });
    }
}
