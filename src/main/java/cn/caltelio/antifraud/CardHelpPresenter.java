/*
 * Loads bank card limit data and forwards every callback outcome to a WalletCardsView. A
 * successful result shows the BankCardInfo list. A network failure, a server error's desc, loading
 * start and finish, and a failed response signature each go to their own view method. clear
 * cancels the pending request through the model.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.wallet.walletcard.model.bean.BankCardInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CardHelpPresenter implements BasePresenter {

    /**
     * This is the only target for results and is set once in the constructor.
     */
    private final WalletCardsView mCardHelpView;    // 绑卡相关的View的引用
    private final BankCardLimitRequest mCardHelpModel;     // 获取银行卡限额相关的Model的引用

    public CardHelpPresenter(WalletCardsView cardHelpView) {
        mCardHelpView = cardHelpView;
        mCardHelpModel = new BankCardLimitRequest();
    }

    @Override
    public void clear() {
        // Cancels through the model, so loadData callbacks may still reach the view if
        // cancellation does not stop them.
        mCardHelpModel.cancelRequest();
    }

    public void loadData(){
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // The signature is computed over the timestamp alone, before sign itself is added.
        params.put("sign", SignUtil.signParams(params));
        mCardHelpModel.requestBankCardLimit(params, new PusherStatusCallback<ArrayList<BankCardInfo>>() {
            @Override
            public void onSuccess(ArrayList<BankCardInfo> walletCardResponse, String desc) {
                // The desc argument is not used; only the list reaches the view.
                mCardHelpView.showWalletCards(walletCardResponse);
            }

            @Override
            public void onFailure(String url) {
                mCardHelpView.showErrorNetworkToast(url);
            }

            @Override
            public void onError(String desc, String code) {
                mCardHelpView.showToast(desc);
            }

            @Override
            public void onStart() {
                mCardHelpView.showLoadView();
            }

            @Override
            public void onFinish() {
                mCardHelpView.finishLoadView();
            }

            @Override
            public void onStatusChecked() {
                mCardHelpView.showErrorResponseSignToast();
            }
        });
    }
}
