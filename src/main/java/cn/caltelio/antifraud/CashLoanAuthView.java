package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.cashloan.model.bean.FormDataBean;

/**
 * The CPS contact-info step: the next button's state, the saved form, the picked contacts, each
 * selected value and the next link.
 */
public interface CashLoanAuthView extends BaseActivityView{
    void enableNextButton();
    void disableNextButton();
    void showContactNameError();
    void fillContactInfo(FormDataBean formDataBean);

    void setOtherPhoneAndName(String phone, String name);
    void setDirectPhoneAndName(String phone, String name);

    void setAreaValue(String provinceCityCounty);
    void openLink(String link);
    void setDirectRelationValue(String relation);
    void setOtherRelationValue(String relation);
}
