package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AddressBean;

import java.util.List;

/**
 * A screen that lists the user's receiving addresses.
 */
public interface AddressListView extends LoginAwareView {

    void showAddressList(List<AddressBean> addressList);

    void showNetError();
}
