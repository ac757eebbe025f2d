package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.cashloan.model.bean.AddressBean2;

/**
 * Cash loan base info step: the member's stored base info, each value picked from a list or the
 * contacts, and the page after a successful submit.
 */
public interface CashLoanBillView extends BaseActivityView{
    void showAddress(AddressBean2 addressBean);
    void showSelectedItem(int type, String name);
    void showContact(String contact);
    void openNextPage();
}
