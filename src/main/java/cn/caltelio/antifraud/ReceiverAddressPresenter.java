package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AddressBean;
import cn.caltelio.mmd.common.model.bean.WalletDictSearchBean;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.utillib.StringUtils;

import java.util.HashMap;

/**
 * Checks and saves the receiving address form. Opened from the list it adds or edits an address
 * and reports back; opened to add one directly it hands the saved address to the caller.
 */
public class ReceiverAddressPresenter implements BasePresenter {

    private final ReceiverAddressView mView;
    private final AddressManager mAddressManager = new AddressManager();
    private String mWhereFrom;
    private AddressBean mAddress;

    public ReceiverAddressPresenter(ReceiverAddressView view) {
        mView = view;
    }

    @Override
    public void clear() {
        mAddressManager.cancelAddressEditRequests();
    }

    /**
     * The first address is always the default one.
     */
    public void init(String whereFrom, boolean isFirstAddress, AddressBean address) {
        mWhereFrom = whereFrom;
        mAddress = address == null ? new AddressBean() : address;
        mView.showPageTitle();
        if (address != null) {
            mView.setReceiverName(address.getReceiverName());
            mView.setReceiverPhone(address.getReceiverPhone());
            mView.setArea(join(address.getProvince(), address.getCity(), address.getDistrict()));
            mView.setDetailAddress(address.getDetailAddr());
        }
        mView.setDefaultChecked(isFirstAddress || mAddress.isDefaultUse());
        mView.hideDeleteIcons();
    }

    public void updateButtonStatus(String name, String phone, String area, String detailAddress) {
        mView.setSaveEnabled(!StringUtils.isNull(name) && !StringUtils.isNull(phone)
                && !StringUtils.isNull(area) && !StringUtils.isNull(detailAddress));
    }

    /**
     * The area picker answers "province\tcity\tdistrict".
     */
    public void acceptArea(WalletDictSearchBean area) {
        String[] parts = area.getName().split("\t");
        mAddress.setProvince(parts[0]);
        mAddress.setCity(parts.length > 1 ? parts[1] : "");
        mAddress.setDistrict(parts.length > 2 ? parts[2] : "");
        mView.setArea(area.getName());
    }

    public void checkAddress(String name, String phone, String area, String detailAddress, boolean isDefault) {
        if (name.length() < 2 || name.length() > 20) {
            mView.showNameError();
        } else if (!phone.matches("1\\d{10}")) {
            mView.showPhoneError();
        } else if (detailAddress.matches("\\d+")) {
            mView.showDetailNumberError();
        } else if (detailAddress.length() < 5 || detailAddress.length() > 60) {
            mView.showDetailAddressError();
        } else {
            mAddress.setReceiverName(name);
            mAddress.setReceiverPhone(phone);
            mAddress.setDetailAddr(detailAddress);
            mAddress.setDefaultUse(isDefault);
            saveAddress();
        }
    }

    private void saveAddress() {
        HashMap<String, Object> params = new HashMap<>();
        boolean edit = AddressBean.EXTRA_ADDRESS_WHERE_FROM_EDIT.equals(mWhereFrom);
        if (edit) {
            params.put("addressId", mAddress.getAddressId());
        }
        params.put("contactName", mAddress.getReceiverName());
        params.put("mobileNo", mAddress.getReceiverPhone());
        params.put("province", mAddress.getProvince());
        params.put("city", mAddress.getCity());
        params.put("district", mAddress.getDistrict());
        params.put("address", mAddress.getDetailAddr());
        params.put("defaultUse", mAddress.isDefaultUse() ? AddressBean.DEFAULT_USE_STATUS_YES : AddressBean.DEFAULT_USE_STATUS_NO);
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("sign", SignUtil.signParams(params));
        RequestCallback<String> callback = new RequestCallback<String>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(String data, String code) {
                if (AddressBean.EXTRA_ADDRESS_WHERE_FROM_ADD.equals(mWhereFrom)) {
                    mView.returnAddress(mAddress);
                } else {
                    mView.finishWithResult();
                }
            }

            @Override
            public void onFailure(String error) {
                mView.showErrorNetworkToast(error);
            }

            @Override
            public void onError(String message, String code) {
                if ("111".equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(message);
                }
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }
        };
        if (edit) {
            mAddressManager.editAddress(params, callback);
        } else {
            mAddressManager.addAddress(params, callback);
        }
    }

    private static String join(String... parts) {
        StringBuilder area = new StringBuilder();
        for (String part : parts) {
            if (!StringUtils.isNull(part)) {
                area.append(part);
            }
        }
        return area.toString();
    }
}
