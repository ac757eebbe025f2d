/*
 * Loads one wallet order's detail, keeps it in the inherited mWalletTradingDetailBean, and uses it
 * to route to a detail screen and to build the repay request list. handleDetailData has to succeed
 * before checkOrderType or handleNormalOrderList run, because both read the stored bean and it is
 * set only on the success path. clear stops the superclass's requests as well as this class's
 * model requests.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.wallet.order.model.bean.OrderDetail;
import cn.caltelio.mmd.wallet.order.model.bean.RepayPlanBean;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletTradingDetailPresenter extends RepayPresenter<WalletTradingDetailView> {

    /**
     * A TradingModel of this presenter's own, used only for the order detail request.
     */
    private final TradingModel mModel;

    public WalletTradingDetailPresenter(WalletTradingDetailView view) {
        super(view);
        mModel = new TradingModel();
    }

    @Override
    public void checkOrderType() {
        int status = mWalletTradingDetailBean.getStatus();

        // A pending order opens the mall detail with its product code; statusUnknown with order
        // type 3 opens the retailing detail; every other case, including statusUnknown with any
        // other type, opens the wallet order detail.
        if (OrderDetail.statusPending == status) {
            mView.openMallOrderDetail(mWalletTradingDetailBean.getProductCode());
        } else if (OrderDetail.statusUnknown == status &&
                3 == mWalletTradingDetailBean.getOrderType()) {
            mView.openRetailingOrderDetail(mWalletTradingDetailBean.getOrderNo());
        } else {
            mView.openWalletOrderDetail(mWalletTradingDetailBean.getOrderNo());
        }
    }

    @Override
    public void clear() {
        // super.clear drops whatever RepayPresenter holds, then this presenter's own model
        // requests are cancelled.
        super.clear();
        mModel.cancelRequests();
    }

    @Override
    public void handleDetailData(String str) {
        String orderNo = str;
        // The order number is stored before the network check, so it is kept even when the call
        // returns early offline.
        mOrderNo = orderNo;
        if (!mView.checkNetworkOrShowError()) {
            mView.showNetError();
            return;
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("timestamp", String.valueOf(System.currentTimeMillis()));
            params.put("orderNo", orderNo);
            // The signature covers timestamp and orderNo and is added last, so it does not sign
            // itself.
            params.put("sign", SignUtil.signParams(params));

            mModel.requestOrderDetail(params, new PusherStatusCallback() {
                @Override
                public void onStart() {
                    mView.showLoadView();
                }

                @Override
                public void onSuccess(Object data, String message) {
                    handleDetail((OrderDetail) data, message);
                }

                @Override
                public void onFailure(String desc) {
                    mView.showErrorNetworkToast(desc);
                    mView.showNetError();
                }

                public void handleDetail(OrderDetail orderDetail, String desc) {
                    // Stored before showing, so later checkOrderType and handleNormalOrderList
                    // calls see this detail.
                    mWalletTradingDetailBean = orderDetail;
                    mView.showTradingDetail(orderDetail);
                }

                @Override
                public void onStatusChecked() {
                    // A reply with a bad signature leaves the stored bean unchanged and puts the
                    // screen into its error state.
                    mView.showErrorResponseSignToast();
                    mView.showNetError();
                }

                @Override
                public void onError(String desc, String code) {
                    // code "111" sends the user back to login
                    if ("111".equals(code)) {
                        mView.startToLoginTransToMainActivity();
                    } else {
                        // Either branch still ends in the error state below.
                        mView.showToast(desc);
                    }

                    mView.showNetError();
                }

                @Override
                public void onFinish() {
                    // Balances the showLoadView from onStart on every outcome that reaches
                    // onFinish.
                    mView.finishLoadView();
                }
            });
            return;
        }
    }

    @Override
    protected JSONArray handleNormalOrderList(boolean isNormal) {
        JSONArray jsonArray = new JSONArray();
        ArrayList<RepayPlanBean> repayPlanList = mWalletTradingDetailBean.getItems();
        if (repayPlanList != null && repayPlanList.size() > 0) {
            JSONObject jsonRepay = new JSONObject();
            int i;
            if (isNormal) {
                i = mWalletTradingDetailBean.getPaidAmount();
            } else {
                i = 0;
                for (int index = 0; index < repayPlanList.size(); index++) {
                    RepayPlanBean repayPlanBean = repayPlanList.get(index);
                    if (RepayPlanBean.REPAY_STATUS_OVERDUE == repayPlanBean.getRepayStatus()
                            || RepayPlanBean.REPAY_STATUS_PARTIAL == repayPlanBean.getRepayStatus()
                            || RepayPlanBean.REPAY_STATUS_CLOSED == repayPlanBean.getRepayStatus()) {
                        i += repayPlanBean.getRepayAmount();
                    }
                }
            }

            try {
                jsonRepay.put("orderNo", mWalletTradingDetailBean.getOrderNo());
                jsonRepay.put("amount", i);
            } catch (JSONException e) {
                // The exception is only logged; the object is still appended, possibly missing a
                // field.
                DebugLogger.e("JSONException");
            }
            jsonArray.put(jsonRepay);
        }
        return jsonArray;
    }
}
