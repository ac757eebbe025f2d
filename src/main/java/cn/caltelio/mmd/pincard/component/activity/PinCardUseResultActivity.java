/*
 * Shows the payment result text passed in the payResult extra and offers two ways out. The confirm
 * button and the back key both go to startMainActivity. The trade button opens
 * PrepaidCardDetailActivity for the card id this screen received.
 */
package cn.caltelio.mmd.pincard.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.pincard.R;

public class PinCardUseResultActivity extends BaseMvpActivity {
    @BindView(R.id.pay_result_txt) TextView mPayResultTxt;

    @Override protected Class getPresenterClass() {
        return null;
    }

    @Override protected Class getModelClass() {
        return null;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_card_use_result);
        ButterKnife.bind(this);
        setCenterTitleById(R.string.pincard_use_result_title);
        mPayResultTxt.setText(getIntent().getStringExtra("payResult"));
    }

    /**
     * super is not called, so back never simply closes this screen. Like confirm, it goes through
     * startMainActivity.
     */
    @Override public void onBackPressed() {
        startMainActivity();
    }

    @OnClick(R.id.confirm_txt)
    public void onConfirmClick() {
        startMainActivity();
    }

    @OnClick(R.id.card_trade_txt)
    public void onTradeClick() {
        Intent intent = new Intent(this, PrepaidCardDetailActivity.class);
        // Passes on the cardId extra this screen was started with, which is null if the launching
        // intent had none.
        intent.putExtra("cardId", getIntent().getStringExtra("cardId"));
        startActivity(intent);
    }
}
