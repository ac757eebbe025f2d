/*
 * Loads one order's detail for the trade detail screen and builds the repay order list that
 * RepayPresenter sends. handleDetailData stores the order number and the loaded detail in the
 * inherited fields, so checkOrderType and handleNormalOrderList need a successful load first.
 * Every failure path of the detail request also switches the view to its network error state.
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

public class TradeDetailPresenter extends RepayPresenter<WalletDetailView> {

    private final TradeDetailModel mModel;

    public TradeDetailPresenter(WalletDetailView view) {
        super(view);
        this.mModel = new TradeDetailModel();
    }

    /**
     * Reads the loaded detail's shop name, so it needs a completed handleDetailData.
     */
    @Override
    public void checkOrderType() {
        mView.openCashLoanOrderDetail(mWalletTradingDetailBean.getShopName());
    }

    /**
     * Cancels requests on both the inherited repayment model and this class's model.
     */
    @Override
    public void clear() {
        super.clear();
        mModel.cancelRequests();
    }

    @Override
    public void handleDetailData(String orderNo) {
        // Stored before the network check, so bank card and payment calls use this number even if
        // the request never runs.
        super.mOrderNo = orderNo;
        if (!mView.checkNetworkOrShowError()) {
            mView.showNetError();
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("orderNo", super.mOrderNo);
        params.put("sign", SignUtil.signParams(params));
        mModel.requestTradingDetail(params, new PusherStatusCallback<OrderDetail>() {
            public void onDetailLoaded(OrderDetail tradingDetailBean, String serverToken) {
                // Kept in the inherited field for checkThirdRepay, checkOrderType and
                // handleNormalOrderList.
                mWalletTradingDetailBean = tradingDetailBean;
                mView.showTradingDetail(tradingDetailBean);
            }

            @Override
            public void onFailure(String message) {
                mView.showErrorNetworkToast(message);
                mView.showNetError();
            }

            @Override
            public void onSuccess(OrderDetail data, String msg) {
                onDetailLoaded(data, msg);
            }

            @Override
            public void onError(String errorMsg, String code) {
                if ("111".equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errorMsg);
                }
                mView.showNetError();
            }

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
                mView.showNetError();
            }
        });
    }

    /**
     * Builds a one-element array with the detail's shop name as orderNo and the amount to pay, or
     * an empty array when the detail has no plan items.
     */
    @Override
    protected JSONArray handleNormalOrderList(boolean isClearing) {
        JSONArray orderList = new JSONArray();
        ArrayList<RepayPlanBean> planList = mWalletTradingDetailBean.getItems();
        if (planList != null && planList.size() > 0) {
            JSONObject mob = new JSONObject();
            int amount = 0;
            // Clearing pays the detail's getPaidAmount value; otherwise it sums overdue, partial
            // and closed plans, e.g. overdue 100 plus partial 50 beside another item of 200 gives
            // 150.
            if (isClearing) {
                amount = mWalletTradingDetailBean.getPaidAmount();
            } else {
                for (int i = 0; i < planList.size(); i++) {
                    RepayPlanBean bean = planList.get(i);
                    if (RepayPlanBean.REPAY_STATUS_OVERDUE == bean.getRepayStatus() ||
                            RepayPlanBean.REPAY_STATUS_PARTIAL == bean.getRepayStatus() ||
                            RepayPlanBean.REPAY_STATUS_CLOSED == bean.getRepayStatus()) {
                        amount += bean.getRepayAmount();
                    }
                }
            }
            // A JSONException is only logged, and the object is still appended, possibly missing
            // fields.
            try {
                mob.put("orderNo", mWalletTradingDetailBean.getShopName());
                mob.put("amount", amount);
            } catch (JSONException e) {
                DebugLogger.e("JSONException");
            }
            orderList.put(mob);
        }
        return orderList;
    }

}
