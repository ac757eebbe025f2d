package cn.caltelio.antifraud;

/**
 * View of the face check of activation and cash loans: the outcomes of submitting the face
 * images.
 */
public interface ActivationInputView extends BaseActivityView {

    void showSignError(String description);

    void showRetryDialog(String description);

    void showBankCardDialog(String description);

    void showManyErrorsResult(String description);

    void onFaceFailed(String desc);

    void showAuditFail(String pageRemark);

    void finishWithContracts(int applyContractsFlag);

    void reset();

    void onFaceSuccess();
}
