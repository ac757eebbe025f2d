/*
 * View for the payment info page: it switches among the content, empty, error, retry and loading
 * states, shows each payer and bank field from a string, and shows a titled tip.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.cashloan.model.bean.UserProfileDicts;

public interface CashLoanPayView extends BaseActivityView{
    void showPayInfo(String code, String amount);
    void showUserProfile(UserProfileDicts userProfileDicts);

    void showPayContent();
    void showPayEmpty();
    void showPayError();
    void showPayRetry();

    void hidePayLoading();
    void showPayLoading();

    void showBankName(String name);
    void showBankNumber(String number);
    void showPayerName(String name);
    void showPayerPhone(String phone);
    void showPayerAddress(String address);
    void showPayAmount(String money);
    void showPayTime(String data);

    void showPayTip(String title, String content);
}
