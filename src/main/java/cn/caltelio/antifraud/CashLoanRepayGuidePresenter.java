/*
 * Loads a loan's repay plan through RepayGuideModel and hands each fee item to the repay guide
 * view. init starts the request with a callback. On success the list goes through handleList to
 * initContent, which shows the content and dispatches each item by its day count. Failures, a
 * failed sign check and errors put the view into the network error state. clear cancels the
 * request, and setModel swaps the model, which affects only calls made after it.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.wallet.cashloan.model.bean.FeeItem;

import java.util.List;

public class CashLoanRepayGuidePresenter implements BasePresenter{

    /**
     * Not final because setModel can replace it; init and clear use whichever model is set when
     * they are called.
     */
    private RepayGuideModel mCashLoanRepayGuideModel;

    private final CashLoanRepayGuideView mCashLoanRepayGuideView;

    public CashLoanRepayGuidePresenter(CashLoanRepayGuideView cashLoanRepayGuideView) {
        mCashLoanRepayGuideView = cashLoanRepayGuideView;
        mCashLoanRepayGuideModel = new RepayGuideModel();
    }

    /**
     * Shows the content first, even for a null or empty list. Each item then goes to the view
     * method for its day count: -1 to the all-days section, 7 and 30 to theirs. Any other count is
     * skipped, and a repeated count calls the same method again. E.g. days [7, 14, 30] call the
     * seven and thirty methods and drop 14.
     */
    private void initContent(List<FeeItem> feeItemList) {
        mCashLoanRepayGuideView.showContent();
        if(feeItemList != null && feeItemList.size() > 0){
            for(FeeItem feeItem: feeItemList){
                switch (feeItem.getDays()) {
                    case -1:
                        DebugLogger.logDebug("method [initContent], when is repay plan days is DAYS_ALL,will init the all days content");
                        mCashLoanRepayGuideView.initAllDaysContent(feeItem);
                        break;
                    case 7:
                        DebugLogger.logDebug("method [initContent], when is repay plan days is DAYS_SEVEN,will init the seven days content");
                        mCashLoanRepayGuideView.initSevenDaysContent(feeItem);
                        break;
                    case 30:
                        DebugLogger.logDebug("method [initContent], when is repay plan days is DAYS_THIRTY,will init the thirty days content");
                        mCashLoanRepayGuideView.initThirtyDaysContent(feeItem);
                        break;
                }
            }
        }
    }

    @Override
    public void clear() {
        mCashLoanRepayGuideModel.cancelRepayPlan();
    }

    /**
     * The load view shows in onStart and ends in onFinish. Failure and the onStatusChecked sign
     * check both end in a toast plus showNetError.
     */
    public void init(String loanCode) {
        mCashLoanRepayGuideModel.getRepayPlan(loanCode, new PusherStatusCallback() {

            @Override
            public void onStart() {
                mCashLoanRepayGuideView.showLoadView();
            }

            @Override
            public void onSuccess(Object data, String signKey) {
                handleList((List<FeeItem>) data, signKey);
            }

            @Override
            public void onFailure(String message) {
                mCashLoanRepayGuideView.showErrorNetworkToast(message);
                mCashLoanRepayGuideView.showNetError();
            }

            @Override
            public void onFinish() {
                mCashLoanRepayGuideView.finishLoadView();
            }

            @Override
            public void onStatusChecked() {
                mCashLoanRepayGuideView.showErrorResponseSignToast();
                mCashLoanRepayGuideView.showNetError();
            }

            @Override
            public void onError(String message, String errorCode) {
                // Error code "111" goes to startToLoginTransToMainActivity instead of the toast
                // and network error.
                if("111".equals(errorCode)){
                    mCashLoanRepayGuideView.startToLoginTransToMainActivity();
                }else {
                    mCashLoanRepayGuideView.showToast(message);
                    mCashLoanRepayGuideView.showNetError();
                }
            }

            public void handleList(List<FeeItem> feeItemList,String signKey) {
                initContent(feeItemList);
            }
        });

    }

    public void setModel(RepayGuideModel model) {
        mCashLoanRepayGuideModel = model;
    }
}
