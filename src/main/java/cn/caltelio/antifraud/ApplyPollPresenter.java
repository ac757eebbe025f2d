/*
 * Drives polling for an audit result and turns each outcome into an ApplyView action. init picks
 * the credit-audit or quota-audit poll from a type string. Each poll gives the OrderPollingService
 * an anonymous callback that maps the result code to a view action: 3 shows a submit result, 2
 * ends with an order detail page or an apply result, and any other code shows progress and asks
 * the view to schedule another poll, passing it an index. clear cancels both kinds of polling and
 * drops the scan-apply data kept by WalletApi.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.ApplyInfoBean;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.wallet.common.model.bean.OrderProgressBean;
import cn.caltelio.utillib.StringUtils;

public class ApplyPollPresenter implements BasePresenter {

    private ApplyView mView;
    /**
     * One polling service serves both poll kinds, so clear can cancel either one through it.
     */
    private OrderPollingService mPollingModel = new OrderPollingService();

    public ApplyPollPresenter(ApplyView view) {
        this.mView = view;
    }

    @Override
    public void clear() {
        // Both cancels run every time, because the presenter does not record which poll init
        // started.
        mPollingModel.cancelCreditAuditPolling();
        mPollingModel.cancelPreAuthPolling();
        WalletApi.clearApplyFromScan();
    }

    /**
     * On failure the back page opens; on success the merchandise page opens with the scan-apply
     * info. The scan data is cleared in both cases, so it is read before it is cleared.
     */
    public void handleNextPage(boolean isSuccess, String back) {
        if (!isSuccess) {
            mView.openPage(back);
        } else {
            ApplyInfoBean info = WalletApi.getApplyFromScanInfo();
            mView.openApplyMerchandise(info);
        }
        WalletApi.clearApplyFromScan();
    }

    /**
     * Types other than the two audit strings start no poll, and the first poll uses index 0.
     */
    public void init(String type, String orderNo) {
        if ("type_order_audit".equals(type)) {
            pollCreditResult(orderNo, 0);
        } else if ("type_quota_audit".equals(type)) {
            pollQuotaResult(orderNo, 0);
        }
    }

    public void pollCreditResult(String orderNo, final int index) {
        mPollingModel.pollCreditAuditResult(orderNo, index, new PusherStatusCallback<OrderProgressBean>() {
            @Override
            public void onSuccess(OrderProgressBean data, String message) {
                handleResult(data, message);
            }

            public void handleResult(OrderProgressBean result, String message) {
                // Code 2 ends polling here: progress is shown one last time and the order detail
                // page opens, with no further poll scheduled.
                if (3 == result.getResult()) {
                    mView.showSubmitResult(result.getTitle(), result.getContent(), result.getSubTitle(), result.getButtonUrl());
                } else if (2 == result.getResult()) {
                    mView.showProgress(result.getProgress());
                    mView.openOrderDetail(result.getOrderNo());
                } else {
                    mView.showProgress(result.getProgress());
                    // While the result is pending, the reported progress is passed as the next
                    // index, while error and failure below retry with the unchanged index.
                    mView.scheduleNextPoll(result.getProgress());
                }
            }

            @Override
            public void onError(String err_msg, String errorCode) {
                // "111".equals still works when errorCode is null; that code sends the user to
                // login instead of retrying.
                if ("111".equals(errorCode)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.scheduleNextPoll(index);
                }
            }

            @Override
            public void onFailure(String message) {
                mView.scheduleNextPoll(index);
            }

            @Override
            public void onStatusChecked() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void pollQuotaResult(String orderNo, final int index) {
        mPollingModel.pollLimitAuditResult(orderNo, index, new PusherStatusCallback<OrderProgressBean>() {
            @Override
            public void onSuccess(OrderProgressBean data, String message) {
                handleResult(data, message);
            }

            public void handleResult(OrderProgressBean result, String message) {
                if (3 == result.getResult()) {
                    mView.showSubmitResult(result.getTitle(), result.getContent(), result.getSubTitle(), result.getButtonUrl());
                } else if (2 == result.getResult()) {
                    mView.showProgress(result.getProgress());
                    // The limit is divided by 100 before formatting, so 500000 becomes 5000.0. The
                    // last argument is true only when remainDays equals 1.
                    mView.showApplyResult(result.getTitle(), result.getContent(), StringUtils.formatAmount(result.getLimit() / 100f),
                            result.getSubTitle(), result.getButtonUrl(), 1 == result.getRemainDays());
                } else {
                    mView.showProgress(result.getProgress());
                    mView.scheduleNextPoll(result.getProgress());
                }
            }

            @Override
            public void onError(String err_msg, String errorCode) {
                if ("111".equals(errorCode)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.scheduleNextPoll(index);
                }
            }

            @Override
            public void onFailure(String message) {
                mView.scheduleNextPoll(index);
            }

            @Override
            public void onStatusChecked() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

}
