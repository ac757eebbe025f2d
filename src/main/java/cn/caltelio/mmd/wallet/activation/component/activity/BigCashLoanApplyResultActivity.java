/*
 * Shows the loan application result screen with its title, and the confirm button goes to the main
 * activity through startMainActivity.
 */
package cn.caltelio.mmd.wallet.activation.component.activity;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;

public class BigCashLoanApplyResultActivity extends WalletBaseActivity {

    /**
     * Returns null, as getModelClass does, so this screen names no presenter or model class.
     */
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
        setContentView(R.layout.activity_big_cash_loan_apply_result);

        // Binding must follow setContentView, since the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);

        setCenterTitleById(R.string.wallet_big_cash_loan_apply_result_title);
    }

    @OnClick(R.id.confirm_txt)
    public void onConfirmClick() {
        startMainActivity();
    }
}
