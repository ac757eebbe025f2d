/*
 * Drives a certification screen from a type key and keeps a list of agreements fetched from the
 * server. initData and checkCameraType match the same three keys: "hand_id_card", "face_front" and
 * "face_detection". initData shows the matching guide, and checkCameraType opens the camera or
 * starts face detection. A null, empty or unknown key does nothing. requestAgreements shows the
 * cached list when it has entries; otherwise it asks ProtocolApi, and the callback fills the cache
 * and drives the loading, error and login views. clear cancels the pending request.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.utillib.StringUtils;

import java.util.List;

/* loaded from: classes.dex */
public class AgreementCertifyPresenter implements PresenterContract {
    /**
     * Set only by a successful response with at least one entry, and reused by later
     * requestAgreements calls so the list is fetched at most once per presenter.
     */
    private List<AgreementBean> mAgreementBeans;
    /**
     * Created with the presenter; clear cancels its request.
     */
    private ProtocolApi mModel = new ProtocolApi();
    private CashLoanAgreementView mView;

    public AgreementCertifyPresenter(CashLoanAgreementView view) {
        this.mView = view;
    }

    /**
     * c starts at 65535, which matches no branch below, so a key other than the three known ones
     * falls through and no guide is shown.
     */
    public void initData(String type) {
        if (StringUtils.isNull(type)) {
            return;
        }
        // string switch compiled into hash comparisons
        char c = 65535;
        int hashCode = type.hashCode();
        // The hash check only narrows the candidate and equals confirms it, so a different string
        // with the same hash still leaves c at 65535.
        if (hashCode != 906632647) {
            if (hashCode != 1310329635) {
                if (hashCode == 1546168292 && type.equals("hand_id_card")) {
                    c = 0;
                }
            } else if (type.equals("face_detection")) {
                c = 2;
            }
        } else if (type.equals("face_front")) {
            c = 1;
        }
        if (c == 0) {
            this.mView.showHandIdCardGuide();
        } else if (c == 1) {
            this.mView.showFaceFrontGuide();
        } else if (c != 2) {
        } else {
            this.mView.showFaceGuideWithProtocol();
        }
    }

    /**
     * Same key matching as initData. Example: "face_front" sets c to 1 and opens the camera with
     * "face_front", while "face_detection" sets c to 2 and starts face detection instead.
     */
    public void checkCameraType(String type) {
        if (StringUtils.isNull(type)) {
            return;
        }
        // string switch compiled into hash comparisons
        char c = 65535;
        int hashCode = type.hashCode();
        if (hashCode != 906632647) {
            if (hashCode != 1310329635) {
                if (hashCode == 1546168292 && type.equals("hand_id_card")) {
                    c = 0;
                }
            } else if (type.equals("face_detection")) {
                c = 2;
            }
        } else if (type.equals("face_front")) {
            c = 1;
        }
        if (c == 0) {
            this.mView.openCameraActivity("hand_id_card");
        } else if (c == 1) {
            this.mView.openCameraActivity("face_front");
        } else if (c != 2) {
        } else {
            this.mView.startFaceDetection();
        }
    }

    public void requestAgreements() {
        List<AgreementBean> list = this.mAgreementBeans;
        // A cache with entries skips the network call entirely; a null or empty cache triggers a
        // fetch.
        if (list != null && list.size() > 0) {
            this.mView.showAgreements(this.mAgreementBeans);
        } else {
            this.mModel.getUserProtocol(new PusherStatusCallback() { // from class: cn.caltelio.antifraud.AgreementCertifyPresenter.1
                @Override // cn.caltelio.mmd.common.model.helper.PusherStatusCallback
                public void onFailure(String msg) {
                    AgreementCertifyPresenter.this.mView.showErrorNetworkToast(msg);
                }

                @Override // cn.caltelio.mmd.common.model.helper.PusherStatusCallback
                public void onSuccess(Object obj, String tips) {
                    handleAgreements((List) obj, tips);
                }

                public void handleAgreements(List<AgreementBean> agreementBeans, String tips) {
                    // A null or empty result leaves the cache unset and shows nothing, so the next
                    // call fetches again.
                    if (agreementBeans != null && agreementBeans.size() > 0) {
                        AgreementCertifyPresenter.this.mAgreementBeans = agreementBeans;
                        AgreementCertifyPresenter.this.mView.showAgreements(agreementBeans);
                    }
                }

                @Override // cn.caltelio.mmd.common.model.helper.PusherStatusCallback
                public void onError(String msg, String code) {
                    // On code "111" the login redirect runs and the toast below still shows
                    // afterwards.
                    if ("111".equals(code)) {
                        AgreementCertifyPresenter.this.mView.startToLoginTransToMainActivity();
                    }
                    AgreementCertifyPresenter.this.mView.showToast(msg);
                }

                @Override // cn.caltelio.mmd.common.model.helper.PusherStatusCallback
                public void onStart() {
                    AgreementCertifyPresenter.this.mView.showLoadView();
                }

                @Override // cn.caltelio.mmd.common.model.helper.PusherStatusCallback
                public void onFinish() {
                    AgreementCertifyPresenter.this.mView.finishLoadView();
                }

                @Override // cn.caltelio.mmd.common.model.helper.PusherStatusCallback
                public void onStatusChecked() {
                    AgreementCertifyPresenter.this.mView.showErrorResponseSignToast();
                }
            });
        }
    }

    @Override // cn.caltelio.antifraud.PresenterContract
    public void clear() {
        // Cancels only the network request; mAgreementBeans keeps any list already cached.
        this.mModel.cancelRequest();
    }
}
