package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.cashloan.model.bean.FormDataBean;

/**
 * Confirm view showing the form data and the applicant's name, ID number, card and address.
 */
public interface CashLoanConfirmView extends BaseActivityView{
    void showLoading();
    void hideLoading();
    void showFormData(FormDataBean formDataBean);
    void showName(String name);
    void showIdNumber(String idNumber);
    void showBankCard(String bankCard);
    void showAddress(String address);
}
