/*
 * Confirms that a repayment proof was sent. It shows a title and a tip message filled with the
 * value passed in the "extra_proof_email" intent extra, and its single button just goes back.
 */
package cn.caltelio.mmd.wallet.order.component.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.EmptyPresenter;
import cn.caltelio.antifraud.ReminderView;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.R2;

public class WalletRepayProofResultActivity extends BaseMvpActivity<EmptyPresenter, ReminderView> implements ReminderView {

    @BindView(R2.id.send_ok_tip_txt)
    TextView mSendOkTipTxt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity_repay_proof_result);
        ButterKnife.bind(this);
        setCenterTitleById(R.string.wallet_proof_send_title);
        // getStringExtra returns null when the extra is absent, and that null is passed to the
        // format string unchanged.
        mSendOkTipTxt.setText(getString(R.string.wallet_proof_send_ok_tip, getIntent().getStringExtra("extra_proof_email")));
    }

    @Override
    protected Class<EmptyPresenter> getPresenterClass() {
        return EmptyPresenter.class;
    }

    @Override
    protected Class<ReminderView> getModelClass() {
        return ReminderView.class;
    }

    @OnClick(R2.id.send_ok_btn)
    public void sendOkTxtClick(){
        // Leaves the screen through onBackPressed, the same path the system back key takes.
        onBackPressed();
    }
}
