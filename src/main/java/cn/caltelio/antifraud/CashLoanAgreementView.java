/*
 * Callbacks for the agreement step: list the agreements, show the ID card and face guides, start
 * face detection, or open the camera with a content string.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AgreementBean;

import java.util.List;

public interface CashLoanAgreementView extends BaseActivityView{
    void startFaceDetection();
    void showAgreements(List<AgreementBean> agreementBeanList);
    void openCameraActivity(String content);
    void showHandIdCardGuide();
    void showFaceFrontGuide();
    void showFaceGuideWithProtocol();
}
