package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.cashloan.model.bean.FormDataBean;

/**
 * The CPS company-info step: the next button's state, the saved form, each selected value and the
 * next page.
 */
public interface CashLoanConfirmView extends BaseActivityView{
    void enableNextButton();
    void disableNextButton();
    void showCompanyInfo(FormDataBean formDataBean);
    void setAreaValue(String value);
    void setIndustryValue(String value);
    void setProfessionValue(String value);
    void openNextPage(String skipPageUrl);
}
