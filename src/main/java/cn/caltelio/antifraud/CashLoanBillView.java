package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.cashloan.model.bean.AddressBean;

/**
 * Cash loan base info step: the member's stored base info, each value picked from a list or the
 * contacts, and the page after a successful submit.
 */
public interface CashLoanBillView extends BaseActivityView{
    void showAddress(AddressBean addressBean);
    void showSelectedItem(int type, String name);
    void showContact(String contact);
    void openNextPage();
}
