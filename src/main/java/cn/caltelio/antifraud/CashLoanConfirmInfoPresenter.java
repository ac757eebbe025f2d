package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.wallet.cashloan.model.bean.LoanApplyInfo;
import cn.caltelio.mmd.wallet.cashloan.model.bean.SignedContract;

import java.util.List;

/**
 * Presenter of the loan signing confirmation: loads the loan to sign, shows its agreements and the
 * month pay's interest, and on commit confirms the signing and opens the contract page that the
 * server names.
 */
public class CashLoanConfirmInfoPresenter implements BasePresenter {

    private final CashLoanDetailView mView;
    private final CashLoanSignApi mModel = new CashLoanSignApi();
    private String mOrderNo;
    private LoanApplyInfo mLoanApplyInfo;

    public CashLoanConfirmInfoPresenter(CashLoanDetailView view) {
        mView = view;
    }

    public void requestSignData(String orderNo) {
        mOrderNo = orderNo;
        mModel.requestLoanInfo(orderNo, new ViewCallback<LoanApplyInfo>() {
            @Override
            public void onSuccess(LoanApplyInfo loanApplyInfo, String code) {
                mLoanApplyInfo = loanApplyInfo;
                mView.renderSignInfo(loanApplyInfo);
                // The insurance row shows only for a loan that needs it.
                if (loanApplyInfo.isAutoRepay()) {
                    mView.showInsuranceLayout();
                }
            }
        });
    }

    public void requestProtocol() {
        if (!mView.checkNetworkOrShowError()) {
            return;
        }
        mModel.requestProtocol(mOrderNo, null, new ViewCallback<List<AgreementBean>>() {
            @Override
            public void onSuccess(List<AgreementBean> agreements, String code) {
                mView.showAgreements(agreements);
            }
        });
    }

    public void handleShowServiceMoneyDialog() {
        if (mLoanApplyInfo != null) {
            mView.showMonthPayAmountDialog(mLoanApplyInfo.getSecondPeriod());
        }
    }

    public void performCommitClick() {
        if (!mView.checkNetworkOrShowError()) {
            return;
        }
        mModel.confirmSigned(mOrderNo, null, null, new ViewCallback<Void>() {
            @Override
            public void onSuccess(Void data, String code) {
                mModel.requestBorrowDetail(mOrderNo, new ViewCallback<SignedContract>() {
                    @Override
                    public void onSuccess(SignedContract contract, String code) {
                        mView.openPage(contract.getUrl());
                    }
                });
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelRequests();
    }

    /**
     * Loading, network, sign and login answers the same way for every request of this screen.
     */
    private abstract class ViewCallback<T> implements PusherStatusCallback<T> {
        @Override
        public void onStart() {
            mView.showLoadView();
        }

        @Override
        public void onFinish() {
            mView.finishLoadView();
        }

        @Override
        public void onError(String desc, String code) {
            if ("111".equals(code)) {
                mView.startToLoginTransToMainActivity();
            } else {
                mView.showToast(desc);
            }
        }

        @Override
        public void onFailure(String desc) {
            mView.showErrorNetworkToast(desc);
        }

        @Override
        public void onStatusChecked() {
            mView.showErrorResponseSignToast();
        }
    }
}
