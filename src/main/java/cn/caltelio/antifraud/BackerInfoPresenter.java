/*
 * Loads the backer's profile and then its commission statistics, starting the second request from
 * the first one's success. requestBackerInfo stores the returned GeekRankInfo in mBean and shows
 * it. requestMyCommission then copies rank value, total and level from the statistics reply into
 * that same mBean and shows it again on finish. onTakeOutClick opens the withdraw page with
 * mBean's rank value once the profile has loaded.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.talent.model.bean.GeekRankInfo;

public class BackerInfoPresenter implements PresenterContract{
    private BackerInfoView mView;
    /**
     * Shared by both requests. The profile reply sets it and the commission reply updates it in
     * place, and it stays null until the profile arrives.
     */
    private GeekRankInfo mBean;
    private TalentInfoApi mModel;

    public BackerInfoPresenter(BackerInfoView pageView) {
        mView = pageView;
        mModel = new TalentInfoApi();
    }

    /**
     * Precondition: mBean is non-null, since bindCommission writes into it. The only caller runs
     * after mBean is assigned.
     */
    private void requestMyCommission() {
        mModel.fetchCommissionStatistics(new VtCallback() {
            @Override
            public void onFailure(String failureMsg) {
                mView.showErrorNetworkToast();
            }

            @Override
            public void onSuccess(Object data, String msg) {
                bindCommission((GeekRankInfo) data, msg);
            }

            public void bindCommission(GeekRankInfo info, String msg) {
                mBean.setRankValue(info.getRankValue());
                mBean.setTotalNum(info.getTotalNum());
                mBean.setLevel(info.getLevel());
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                mView.showToast(errorMsg);
            }

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                // Shows mBean before closing the loader, so the view gets the fields merged by
                // bindCommission.
                mView.showBackerInfo(mBean);
                mView.finishLoadView();
            }

            @Override
            public void onCompleted() {
                mView.showErrorNoNetwork();
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelRequests();
    }

    public void onTakeOutClick() {
       // Does nothing before the profile has loaded.
       if (mBean != null) {
           //展示提现页面
           mView.showWithdrawPage(mBean.getRankValue());
       }
    }

    public void requestBackerInfo() {
        mModel.fetchReferrerInfo(new VtCallback() {
            // Stays true unless the profile arrives. In that case the chained commission request's
            // onFinish closes the loader instead, so it stays up across both requests.
            private boolean finished = true;
            @Override
            public void onFailure(String failureMsg) {
                mView.showErrorNetworkToast();
            }

            @Override
            public void onSuccess(Object data, String msg) {
               handleBackerInfo((GeekRankInfo) data, msg);
            }

            public void handleBackerInfo(GeekRankInfo info, String msg) {
                finished = false;
                mBean = info;
                mView.showBackerInfo(info);
                requestMyCommission();
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                mView.showToast(errorMsg);
            }

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                if (finished) {
                    mView.finishLoadView();
                }
            }

            @Override
            public void onCompleted() {
                mView.showErrorNoNetwork();
            }
        });
    }
}
