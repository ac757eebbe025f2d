package cn.caltelio.antifraud;

import java.util.List;

/**
 * View for the bank card form. Each show*Error method takes the message to display for one field.
 */
public interface BankCardView extends BaseActivityView {

    // 显示数据加载
    void showLoading();

    String getBankCode();

    void fillCardInfo(String bankAccountName, String bankAccountId);

    void fillBankInfo(String bankAccountMobile, String bankCardNo);

    void showCardList(List<String> bankCardList);

    void setAgreementChecked(boolean isAgreed);

    void showNextStep();

    void showCountdown(int countDown);

    // 显示手机号验证
    void showMobileError(String error_msg);

    void showNameError(String error_msg);

    void showIdError(String error_msg);

    void showCardError(String error_msg);

    void showCvvError(String error_msg);

    void showExpiryError(String error_msg);

}
