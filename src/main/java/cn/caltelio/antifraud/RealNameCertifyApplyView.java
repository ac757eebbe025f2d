/*
 * Screen contract for the real-name apply flow: navigation to the result, merchandise, bill-code
 * and polling pages, the submit and clear-icon states, and prefilling the real name.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.ApplyInfoBean;

public interface RealNameCertifyApplyView extends BaseActivityView {
    void openApplyResultStatus(String statusDesc, String statusTipDesc);

    void openCommonResult(String title, String desc);

    void openApplyMerchandise(ApplyInfoBean data);

    void openBillCodePage(String website);

    void finishWithStatus(String status);

    void showBindSuccessTip();

    void setSubmitEnabled(boolean enable);

    void setPwdClearIconVisible(boolean visible);

    void fillRealName(String realName);

    void showSkip();

    void openPollingWaiting(String applyNo, String title, String content);
}
