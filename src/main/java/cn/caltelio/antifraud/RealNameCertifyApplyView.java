package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.ApplyInfoBean;

/**
 * Real name apply screen. It shows bank card, bank name, ID card and real name fields, plus the
 * agreement and submit state and pending contact info.
 */
public interface RealNameCertifyApplyView extends BaseActivityView {
    void showBankCard(String cardNo, String bankCardTip);

    void showBankName(String bankName, String bankTip);

    void showApplyInfo(ApplyInfoBean data);

    void showIdCard(String content);

    void showRealName(String content);

    void clearInput();

    void setSubmitEnabled(boolean enable);

    void setAgreementChecked(boolean isCheck);

    void showWarningMessage(String msg);

    void showApplyPending();

    void showContactInfo(String processServiceTel, String serviceTime, String processResult);
}
