package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.cashloan.model.bean.AddressBean2;

/**
 * Bill view with empty, content and error states and address selection.
 */
public interface CashLoanBillView extends BaseActivityView{
    void showAddress(AddressBean2 addressBean);
    void showBillEmpty();
    void showBillContent();
    void showBillError();
    void showSelectedAddress(AddressBean2 addressBean);
    void setAddressEnabled(boolean bool);
    void showAddressTip(String content);
}
