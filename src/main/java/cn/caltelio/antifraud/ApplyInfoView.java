/*
 * Screen contract for the apply-info page: a presenter pushes ApplyInfo data, edit and visibility
 * switches, loading state, messages, dialogs and navigation targets through it. showWalletHome
 * takes a Pair, the same type that LimitApplyModel.fetchCaAudit delivers.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.Pair;

public interface ApplyInfoView extends BaseActivityView {
    void setIdNoEditable(boolean editable);

    void setNameEditable(boolean editable);

    void setPhoneBillAuthVisible(boolean visible);

    void setPhoneBillSkipVisible(boolean visible);

    void showApplyInfo(ApplyInfo applyInfo);

    void showTitle(String title);

    void showLoading();

    void hideLoading();

    void showMessage(String title, String message);

    void navigateToResult();

    void navigateToCa();

    void showNextStep(String nextStep);

    void showPhoneBillUrl(String url);

    void showPhoneBillDialog();

    void showWalletHome(Pair data);

    void showRepayDialog();

    void showConfirmDialog();
}
