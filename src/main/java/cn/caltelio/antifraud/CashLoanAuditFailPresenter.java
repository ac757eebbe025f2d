package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.wallet.cashloan.model.bean.ImageLink;

import java.util.List;

/**
 * The outcome pages of a cash loan apply (passed, failed, committed): the description and the
 * remark handed in, and the other platforms recommended instead when the audit failed.
 */
public class CashLoanAuditFailPresenter implements PresenterContract {
    private final CashLoanTermsView mView;
    private final OtherPlatformModel mModel = new OtherPlatformModel();

    public CashLoanAuditFailPresenter(CashLoanTermsView view) {
        mView = view;
    }

    public void initData(String desc, String remark) {
        mView.showOrderDesc(desc);
        mView.showOrderRemark(remark);
    }

    public void requestPlatform() {
        mModel.getOtherPlatforms(new PusherStatusCallback<List<ImageLink>>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(List<ImageLink> platforms, String desc) {
                mView.showImages(platforms);
            }

            @Override
            public void onFailure(String desc) {
                mView.showErrorNetworkToast(desc);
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
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelOtherPlatforms();
    }
}
