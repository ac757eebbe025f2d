package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AddressBean;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Loads the user's receiving addresses for a list screen.
 */
public class AddressQueryPresenter implements BasePresenter {

    protected final AddressListView mView;
    protected final AddressManager mAddressManager = new AddressManager();

    public AddressQueryPresenter(AddressListView view) {
        mView = view;
    }

    @Override
    public void clear() {
        mAddressManager.cancelAddressRequests();
    }

    /**
     * A pull-to-refresh shows its own spinner, so the load view is shown only for other loads.
     */
    public void handleViewData(final boolean refresh) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("sign", SignUtil.signParams(params));
        mAddressManager.loadAddresses(params, new Callback<List<AddressBean>>() {
            @Override
            public void onStart() {
                if (!refresh) {
                    mView.showLoadView();
                }
            }

            @Override
            public void onSuccess(List<AddressBean> addressList, String code) {
                showAddresses(addressList);
            }

            @Override
            public void onFailure(String error) {
                mView.showNetError();
                mView.showErrorNetworkToast(error);
            }
        });
    }

    protected void showAddresses(List<AddressBean> addressList) {
        mView.showAddressList(addressList);
    }

    /**
     * Common answers of the address requests: "111" asks for a new sign-in, other codes show
     * their message.
     */
    abstract class Callback<T> implements RequestCallback<T> {
        @Override
        public void onStart() {
            mView.showLoadView();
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
    }
}
