package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AddressBean;

/**
 * The form that adds or edits one receiving address.
 */
public interface ReceiverAddressView extends LoginAwareView {

    void setSaveEnabled(boolean enabled);

    void setDefaultChecked(boolean checked);

    void setArea(String area);

    void setDetailAddress(String detailAddress);

    void returnAddress(AddressBean address);

    void setReceiverName(String receiverName);

    void setReceiverPhone(String receiverPhone);

    void showPageTitle();

    void showPhoneError();

    void showDetailNumberError();

    void showDetailAddressError();

    void showNameError();

    void hideDeleteIcons();

    void finishWithResult();
}
