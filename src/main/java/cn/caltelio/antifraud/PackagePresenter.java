/*
 * Loads the card list for the card bag view and reports the outcome. Each request gets its own
 * callback, which records whether data arrived. clear calls the model's cancelPinCardInfo.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.model.bean.CardBagBean;
import cn.caltelio.mmd.common.model.helper.VtCallback;

import java.util.List;

public class PackagePresenter implements BasePresenter{

    private CardBagApi mPackageModel;
    private CardBagView mPackageView;

    public PackagePresenter(CardBagView cardBagView) {
        mPackageView = cardBagView;
        mPackageModel = new CardBagApi();
    }

    @Override
    public void clear() {
        mPackageModel.cancelPinCardInfo();
    }

    /**
     * 获取活动卡详情数据
     */
    public void requestPinCardInfo(){
        mPackageModel.fetchCardList(new VtCallback<List<CardBagBean>>() {
            // This flag belongs to the callback instance, so each requestPinCardInfo call starts
            // with false. onFinish shows the net-error state unless onSuccess ran, for example
            // after onFailure or onError.
            boolean hasPackageData = false;
            @Override
            public void onSuccess(List<CardBagBean> cardBeens, String msg) {
                onPackageLoaded(cardBeens, msg);
            }

            public void onPackageLoaded(List<CardBagBean> cardBeens, String msg) {
                hasPackageData = true;
                mPackageView.showSelectList(cardBeens);
            }

            @Override
            public void onFailure(String errMsg) {
                mPackageView.showErrorNetworkToast(errMsg);
            }

            @Override
            public void onError(String error_msg, String error_code) {
                // Code 111 sends the user to login; any other code shows error_msg.
                if (error_code.equals("111")) {
                    mPackageView.startToLoginTransToMainActivity();
                } else {
                    mPackageView.showToast(error_msg);
                }
            }

            @Override
            public void onStart() {
                mPackageView.showLoadView();
            }

            @Override
            public void onFinish() {
                mPackageView.finishLoadView();
                if (!hasPackageData) {
                    mPackageView.showNetError();
                }
            }

            @Override
            public void onCompleted() {
                // onCompleted shows the no-network state; when it fires relative to onFinish is
                // decided by VtCallback.
                mPackageView.showErrorNoNetwork();
            }
        });
    }
}
