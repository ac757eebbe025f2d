package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.cashloan.model.bean.FormDataBean;

/**
 * Auth screen view. Each auth entry gets a title and a hint, and refreshAuthStatus redraws them.
 */
public interface CashLoanAuthView extends BaseActivityView{
    void showLoading();
    void hideLoading();
    void refreshAuthStatus();
    void showFormData(FormDataBean formDataBean);

    void showZmAuth(String title, String hint);
    void showBankAuth(String title, String hint);

    void showName(String name);
    void showIdNumber(String idNumber);
    void showMobile(String mobile);
    void showContact(String contactInfo);
}
