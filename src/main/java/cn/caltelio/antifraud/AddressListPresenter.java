package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AddressBean;
import cn.caltelio.mmd.common.model.helper.SignUtil;

import java.util.HashMap;
import java.util.List;

/**
 * The address management screen: loads the list, sets the default address and deletes one, then
 * loads the list again.
 */
public class AddressListPresenter extends AddressQueryPresenter {

    public AddressListPresenter(AddressListView view) {
        super(view);
    }

    /**
     * The management list starts with the row that adds an address, so an entry stands before the
     * addresses.
     */
    @Override
    protected void showAddresses(List<AddressBean> addressList) {
        addressList.add(0, new AddressBean());
        mView.showAddressList(addressList);
    }

    public void handleDefault(AddressBean addressBean) {
        mAddressManager.setDefaultAddress(addressParams(addressBean.getAddressId()), new Callback<String>() {
            @Override
            public void onSuccess(String data, String code) {
                handleViewData(false);
            }
        });
    }

    public void handleDeleteAddress(long addressId) {
        mAddressManager.deleteAddress(addressParams(addressId), new Callback<String>() {
            @Override
            public void onSuccess(String data, String code) {
                handleViewData(false);
            }
        });
    }

    private static HashMap<String, Object> addressParams(long addressId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("addressId", addressId);
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("sign", SignUtil.signParams(params));
        return params;
    }
}
