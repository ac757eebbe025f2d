/*
 * Loads the application details for an order id through DoctorDetailApi and shows the returned
 * ApplyInfoBean on ActivationResultView, with loading, toast and login handling around it; clear
 * cancels the request.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.wallet.activation.model.bean.ApplyInfoBean;

public class DoctorDetailPresenter implements PresenterContract {
    private ActivationResultView mView;
    private DoctorDetailApi mModel;

    public DoctorDetailPresenter(ActivationResultView view) {
        mView = view;
        mModel = new DoctorDetailApi();
    }

    public void requestDoctorDetail(String orderId) {
        mModel.loadDoctorInfo(orderId, new VtCallback() {

            @Override
            public void onFailure(String msg) {
                mView.showErrorNetworkToast(msg);
            }

            @Override
            public void onSuccess(Object response, String code) {
                // The model must deliver an ApplyInfoBean, or this cast throws.
                handleDoctorInfo((ApplyInfoBean) response, code);
            }

            // Its second parameter receives the response code.
            public void handleDoctorInfo(ApplyInfoBean bean, String msg) {
                mView.showResult(bean);
            }

            @Override
            public void onError(String msg, String code) {
                // Calls equals on code itself, so this branch needs a non-null code; "111" goes to
                // the login flow and anything else to a toast.
                if (code.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(msg);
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
            public void onCompleted() {
                mView.showErrorNoNetwork();
            }

        });
    }

    @Override
    public void clear() {
        mModel.cancelDoctorRequest();
    }
}
