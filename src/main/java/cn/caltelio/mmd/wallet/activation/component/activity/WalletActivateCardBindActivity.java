/*
 * Bank-card binding step of wallet activation, reusing WalletCardAddActivity's form with its own
 * title, button text and presenter. Presenter callbacks open the trade password screen or a
 * contact picker, or show a face-verification failure on the result screen. The screen closes when
 * a WalletActiveFinishEvent arrives on the main thread.
 */
package cn.caltelio.mmd.wallet.activation.component.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.caltelio.antifraud.WalletActivateCardBindPresenter;
import cn.caltelio.antifraud.BankCardAddView;
import cn.caltelio.antifraud.StatisticsUtils;
import cn.caltelio.antifraud.WalletActiveFinishEvent;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.apply.model.bean.ResultStatusBean;
import cn.caltelio.mmd.wallet.walletcard.component.activity.WalletCardAddActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 钱包激活绑定银行卡
 */

public class WalletActivateCardBindActivity extends WalletCardAddActivity<WalletActivateCardBindPresenter, BankCardAddView>
        implements BankCardAddView {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the inherited mTitleTxt and mCardAddClickBtn already exist.
        mTitleTxt.setText(R.string.wallet_bank_card_title);
        mCardAddClickBtn.setText(R.string.wallet_bank_card_submit);
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void openTradePasswordSet() {
        // This screen stays open beneath the password screen and is closed later by the finish
        // event.
        Intent intent = new Intent();
        intent.setClass(this, TradePasswordSetActivity.class);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void walletActiveFinish(WalletActiveFinishEvent event) {
        closeSelf();
    }

    @Override
    public void openSelectContact() {
        Intent intent = new Intent();
        intent.setClass(this, SelectContactActivity.class);
        startActivity(intent);
    }

    @Override
    public void showFaceVerifyFailed(String blackFaceDesc) {
        Intent intent = new Intent(this, WalletActivateResultStatusActivity.class);
        // Builds the bean by constructor, passing blackFaceDesc as the third argument and button
        // type 1. The last argument is the same string the result screen checks in clickReasonBtn
        // to open the help center.
        ResultStatusBean resultStatusBean = new ResultStatusBean(getString(
                R.string.wallet_face_many_errors_title),
                R.drawable.result_face_error,
                blackFaceDesc,
                getString(R.string.wallet_face_verify_fail_many_btn_txt),
                1,
                getString(R.string.wallet_face_verify_fail_common_reason),
                "h5_url_type_help_center"
        );
        // Same key the result screen reads in init and onBackPressed.
        intent.putExtra("result_type_key", resultStatusBean);
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Analytics page name "activateBindCardPage", paired across onStart and onStop.
        StatisticsUtils.getInstance().onEvent(getString(R.string.event_name_on_page_in, "activateBindCardPage"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        StatisticsUtils.getInstance().onEvent(getString(R.string.event_name_on_page_out, "activateBindCardPage"));
    }

    @Override
    protected Class<WalletActivateCardBindPresenter> getPresenterClass() {
        return WalletActivateCardBindPresenter.class;
    }

    @Override
    protected Class<BankCardAddView> getModelClass() {
        return BankCardAddView.class;
    }
}
