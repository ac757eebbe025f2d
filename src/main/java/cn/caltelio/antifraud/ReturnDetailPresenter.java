/*
 * Loads the detail of one return order by its number, keeps it in mDetailBean, and renders the
 * detail sections and button flags from its installmentPeriod and totalCount values. The click
 * handlers read mDetailBean, so they need a successful load first. Cancelling the return calls
 * revokeReturn and, on success, reloads the detail, which re-renders the whole screen.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.mall.model.bean.MerchandiseInfo;
import cn.caltelio.mmd.mall.model.bean.OrderDetail;

public class ReturnDetailPresenter implements PresenterContract {

    private GoodsDetailView mView;
    private ReturnOrderService mModel;

    /**
     * Null until the first successful load; updateButtons and every click handler dereference it.
     */
    private OrderDetail mDetailBean;
    private String mReturnOrderNo;

    public ReturnDetailPresenter(GoodsDetailView view) {
        this.mView = view;
        mModel = new ReturnOrderService();
    }

    public void initIntentData(String code) {
        mReturnOrderNo = code;
    }

    public void requestReturnGoodsDetail() {
        VtCallback callback = new VtCallback<OrderDetail>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onSuccess(OrderDetail orderDetail, String errorMsg) {
                // Must be stored before updateReturnDetail runs, because updateButtons reads this
                // field rather than the parameter.
                mDetailBean = orderDetail;
                // Clears the previous sections so a reload, such as the one after cancelling, does
                // not leave stale parts visible.
                mView.resetDetailViews();
                updateReturnDetail(orderDetail);
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                //拓展返回错误码判断
                mView.showToast(errorMsg);
            }

            @Override
            public void onFailure(String errorMsg) {
                mView.showErrorNoNetwork();
            }

            @Override
            public void onCompleted() {
                mView.showErrorNoNetwork();
            }
        };

        mModel.loadReturnDetail(mReturnOrderNo, callback);
    }

    private void updateReturnDetail(OrderDetail detail) {
        mView.showProcess(detail);
        mView.showReturnInfo(detail);
        updateButtons();

        mView.showTags(detail.getSubMerchandiseIds());

        mView.showStatusDesc(detail.getDeliveryMethod());

        // expireTime is split from milliseconds into days and leftover hours; for example,
        // 183600000 gives 51 hours, so day 2 and hour 3.
        if (detail.getInstallmentPeriod() == 2 && detail.getTotalCount() == 20) {
            long hour = detail.getExpireTime() / 1000 / 60 / 60 % 24;
            long day = detail.getExpireTime() / 1000 / 60 / 60 / 24;
            mView.showTimeRange(day, hour);
            mView.showReceiverInfo(detail.getReceiverInfo());
        }

        // Delivery info appears only when the period is 2 and the count is 30; the refund amount
        // below depends on the count alone.
        if (detail.getInstallmentPeriod() == 2 && detail.getTotalCount() == 30) {
            mView.showDeliveryInfo(detail.getMerchandiseDetail());
        }

        if (detail.getTotalCount() == 60) {
            mView.showRefundAmount(detail.getPayAmount(), detail.getDiscountAmount());
        }

        // Example: a count of 20 shows the divider and, with period 2, also the time range and
        // receiver info above.
        mView.setDividerVisible(detail.getTotalCount() == 10 || detail.getTotalCount() == 20);
    }

    /**
     * The first flag is true for counts 21 or 50 under any period, the second is always true, and
     * the third covers count 10, plus count 20 only when the period is 2; for example, period 1
     * with count 20 gives false, true, false.
     */
    private void updateButtons() {
        boolean isTotalCount21 = false;
        boolean isTotalCount40 = false;
        if (mDetailBean.getInstallmentPeriod() == 2) {
            isTotalCount21 = (mDetailBean.getTotalCount() == 21) || (mDetailBean.getTotalCount() == 50);
            isTotalCount40 = (mDetailBean.getTotalCount() == 10) || (mDetailBean.getTotalCount() == 20);
        } else {
            isTotalCount21 = (mDetailBean.getTotalCount() == 21) || (mDetailBean.getTotalCount() == 50);
            isTotalCount40 = (mDetailBean.getTotalCount() == 10);
        }
        mView.setFlags(isTotalCount21, true, isTotalCount40, mDetailBean.isPaid());
    }

    /**
     * Passes the merchant name, merchandise image, name and specification, and the period count to
     * the add-logistics screen.
     */
    public void onAddLogisticsClick() {
        MerchandiseInfo merchandiseInfo = mDetailBean.getMerchandiseInfo();
        mView.openAddLogistics(
                mDetailBean.getMerchantName(),
                merchandiseInfo.getMerchandiseImgUrl(),
                merchandiseInfo.getMerchandiseName(),
                merchandiseInfo.getSpecification(),
                mDetailBean.getPeriodCount());
    }

    public void onCancelReturnClick() {
        mView.showCancelReturnDialog(mDetailBean.getOrderStatus());
    }

    /**
     * onFinish does nothing, so on success the loading view stays up until the reload's own
     * onStart and onFinish take over; error and failure close it themselves.
     */
    public void cancelReturn() {
        VtCallback callback = new VtCallback<String>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String str, String errorMsg) {
                // Refetches the detail so the screen reflects the status after revocation.
                requestReturnGoodsDetail();
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                //拓展返回错误码判断
                mView.showToast(errorMsg);
                mView.finishLoadView();
            }

            @Override
            public void onFailure(String errorMsg) {
                mView.showErrorNoNetwork();
                mView.finishLoadView();
            }

            @Override
            public void onCompleted() {
                mView.showErrorNoNetwork();
            }
        };

        mModel.revokeReturn(mReturnOrderNo, callback);
    }

    public void onApplyAgainClick() {
        // Unpaid orders do nothing; status 0 only shows the over-five-times tip; any other status
        // opens the order detail.
        if (!mDetailBean.isPaid()) {
            return;
        } else if (mDetailBean.getOrderStatus() == 0) {
            mView.showOverFiveTimesTip();
            return;
        }
        mView.openOrderDetail(mDetailBean.getOrderNo());
    }

    @Override
    public void clear() {
        // Cancels detail and revoke requests started through mModel.
        mModel.cancelRequests();
    }

}
