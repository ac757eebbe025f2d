package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.cashloan.model.bean.FormDataBean;

/**
 * The CPS base-info step: the next button's state, the saved form, each selected value and the
 * next page.
 */
public interface CashLoanRepayView extends BaseActivityView{
    void enableNextButton();
    void disableNextButton();
    void showBaseInfo(FormDataBean formDataBean);
    void setPayDayValue(String value);
    void setEducationValue(String value);
    void setMarriageValue(String value);
    void setHouseValue(String value);
    void setAreaValue(String value);
    void setIncomeSourceValue(String value);
    void openNextPage(String skipPageUrl);
}
