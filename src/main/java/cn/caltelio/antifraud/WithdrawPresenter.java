/*
 * Runs the withdrawal form: it holds the amount and bank card, checks them, and submits the
 * withdrawal. initIntentData sets the amount, requestLastCard or setBankCardBean supplies the
 * card, and addCityInfo fills in the card's province and city. onTakeOutClick checks amount, card
 * and city in that order and only then calls requestBackerWithdrawInfo. A successful withdrawal
 * resets the amount to 0.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.WalletBankCardBean;
import cn.caltelio.mmd.common.model.bean.WalletDictSearchBean;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.utillib.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class WithdrawPresenter implements PresenterContract {
    private WithdrawView mView;
    private WalletBankCardBean mBankCardBean;
    /**
     * The amount to withdraw, in the same units as the 1000 minimum in onTakeOutClick. It is reset
     * to 0 after a successful withdrawal.
     */
    private int mTotalCommission;
    private WithdrawApi mModel;

    public WithdrawPresenter(WithdrawView view) {
        mView = view;
        mModel = new WithdrawApi();
    }

    /**
     * Precondition: mBankCardBean is non-null, which onTakeOutClick checks before calling.
     */
    private void requestBackerWithdrawInfo() {
        mModel.applyWithdraw(mBankCardBean.getCardId(), mBankCardBean.getProvince(), mBankCardBean.getCity(), mTotalCommission , new RequestCallback() {
            @Override
            public void onFailure(String failureMsg) {
                mView.showErrorNetworkToast();
            }

            @Override
            public void onSuccess(Object data, String msg) {
                handleWithdrawSuccess((String) data, msg);
            }

            public void handleWithdrawSuccess(String succMsg, String msg) {
                mView.onWithdrawResult(true);
                // With the amount zeroed, a second tap fails the minimum check and shows
                // showAmountTooLow.
                mTotalCommission = 0;
                mView.showCommission(0);
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                // Any server error reports failure to the view, and errorMsg is not shown.
                mView.onWithdrawResult(false);
            }

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }
        });
    }
    public void addCityInfo(WalletDictSearchBean cityItem) {
        if (cityItem != null) {
            String cityName = cityItem.getName();
            // The name must hold exactly one tab, with the province before it and the city after.
            // Example: "A<tab>B" sets province A and city B, while a name with no tab splits into
            // one part and is ignored.
            String[] cities = cityName.split("\t");
            // Without a card there is nothing to update, so the selection is dropped.
            if (2 == cities.length && mBankCardBean != null) {
                mBankCardBean.setProvince(cities[0]);
                mBankCardBean.setCity(cities[1]);
                mView.showBankCard(mBankCardBean);
            }
        }
    }

    @Override
    public void clear() {
        mModel.cancelRequests();
    }

    public WalletBankCardBean getBankCardBean() {
        return mBankCardBean;
    }

    public void initIntentData(int commission) {
        mTotalCommission = commission;
        mView.showCommission(mTotalCommission);
    }

    public void onTakeOutClick() {
        // Checks run in this order, so a low amount is reported even when no card is set. Example:
        // 999 shows showAmountTooLow, while 1000 with a card that has a city submits.
        if (mTotalCommission < 1000) {
            mView.showAmountTooLow();
            return;
        }

        if (mBankCardBean == null) {
            mView.showNoCardTip();
            return;
        }

        // Only the city is checked, and the province is sent as it stands.
        if (StringUtils.isNull(mBankCardBean.getCity())) {
            mView.showNoCityTip();
            return;
        }
        requestBackerWithdrawInfo();
    }

    public void requestLastCard() {
        Map<String, Object> reqMap = new HashMap<>();
        // signParams runs before "sign" is put, so the signature covers timestamp, businessModel
        // and purpose but not itself. Any new parameter must be added before that call to be
        // signed.
        reqMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
        reqMap.put("businessModel", "cashloan");
        reqMap.put("purpose", 1);
        reqMap.put("sign", SignUtil.signParams(reqMap));
        mModel.fetchLastUsedBankCard(reqMap, new PusherStatusCallback() {
            @Override
            public void onFailure(String failureMsg) {
                mView.showErrorNetworkToast();
            }

            @Override
            public void onSuccess(Object data, String msg) {
                handleLastCard((WalletBankCardBean) data, msg);
            }

            public void handleLastCard(WalletBankCardBean cardBean, String msg) {
                // A null reply clears any card held before, but only a non-null card is shown.
                mBankCardBean = cardBean;
                if (cardBean != null) {
                    mView.showBankCard(cardBean);
                }
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                // equalsIgnoreCase is called on errorCode, so it must be non-null. Code 60040, in
                // any letter case, calls showBindCardRequired.
                if (errorCode.equalsIgnoreCase("60040")) {
                    mView.showBindCardRequired();
                } else {
                    mView.showToast(errorMsg);
                }
            }

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onStatusChecked() {

            }
        });
    }

    public void setBankCardBean(WalletBankCardBean bean) {
        mBankCardBean = bean;
    }
}
