/*
 * Requests the voucher list for an application number and shows either the products or an empty
 * view; a loading view covers the request, error code "111" sends the user to login, and clear
 * cancels the request.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.wallet.cashloan.model.bean.LoanProductInfo;
import cn.caltelio.utillib.StringUtils;

import java.util.List;

public class VoucherPresenter implements BasePresenter{

    public static final String EXTRA_ORDER_NO = "extra_order_no";

    private VoucherRequester mVoucherModel = new VoucherRequester();

    private CashLoanEmptyView mView;

    public VoucherPresenter(CashLoanEmptyView view) {
        mView = view;
    }

    public void requestData(String applyNo) {
        // An empty application number sends no request and leaves the view unchanged.
        if (StringUtils.isNull(applyNo)) {
            return;
        }
        mVoucherModel.requestVoucherList(applyNo, new PusherStatusCallback() {
            public void handleLoanList(List<LoanProductInfo> loanList, String message) {
                // A null or empty list shows the empty view instead of an empty product list.
                if (loanList == null || loanList.size() == 0) {
                    // 显示空界面
                    mView.showEmptyView();
                } else {
                    mView.showProducts(loanList);
                }

            }

            @Override
            public void onSuccess(Object data, String msg) {
                // The response data is taken as a list of LoanProductInfo.
                handleLoanList((List) data, msg);
            }

            @Override
            public void onFailure(String msg) {
                mView.showErrorNetworkToast(msg);
            }

            @Override
            public void onError(String msg, String errorCode) {
                // After the login redirect for code "111", the message is still shown as a toast.
                if ("111".equals(errorCode)) {
                    mView.startToLoginTransToMainActivity();
                }
                mView.showToast(msg);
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
            }
        });
    }

    @Override
    public void clear() {
        // Cancels the voucher request so a late response does not update a cleared view.
        mVoucherModel.cancelVoucherListRequest();
    }

}
