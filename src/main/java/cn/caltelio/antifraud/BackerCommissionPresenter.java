/*
 * Loads commission records page by page for the view, with a flag choosing income or withdrawal
 * records. requestBackerCommissionInfo asks BackerDetailRequest for one page and routes each
 * callback outcome to a view hook. mPageIndex remembers the last page that reached the view, so
 * the next non-clearing call asks for the page after it. clear cancels the model's pending
 * requests.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.VtCallback;

import java.util.ArrayList;
import java.util.List;

public class BackerCommissionPresenter implements PresenterContract{
    /**
     * Page numbering starts at 1, and a clearing request always asks for this page.
     */
    private static final int PAGE_DEFAULT_INDEX = 1;
    private static final int PAGE_COUNT_INCOME = 10;
    private static final int PAGE_COUNT_WITHDRAW = 10;

    private BackerCommissionInfoView mBackerCommissionInfoView;
    private BackerDetailRequest mBackerCommissionModel;
    /**
     * The last page handed to the view. It only advances in onSuccess, so a failed load-more asks
     * for the same next page again.
     */
    private int mPageIndex = PAGE_DEFAULT_INDEX;

    public BackerCommissionPresenter(BackerCommissionInfoView backerCommissionInfoView) {
        mBackerCommissionInfoView = backerCommissionInfoView;
        mBackerCommissionModel = new BackerDetailRequest();
    }

    @Override
    public void clear() {
        mBackerCommissionModel.cancelRequests();
    }

    public void requestBackerCommissionInfo(final boolean clear, final boolean showLoadView, boolean incomeOrWithdraw) {
        // Example: after pages 1 and 2 have loaded, mPageIndex is 2, so clear=false asks for page
        // 3 and clear=true asks for page 1. The page size passed is PAGE_COUNT_INCOME, 10,
        // whichever record kind the flag picks.
        final int pageIndex = clear ? PAGE_DEFAULT_INDEX : mPageIndex +1;
        mBackerCommissionModel.requestDetail(clear, incomeOrWithdraw, pageIndex, PAGE_COUNT_INCOME, new VtCallback() {
            @Override
            public void onFailure(String failureMsg) {
                mBackerCommissionInfoView.showErrorNetworkToast();
                // Failures always toast, but the net-error view appears only for loads that also
                // showed the load view.
                if(showLoadView){
                    mBackerCommissionInfoView.showNetError();
                }
            }

            @Override
            public void onSuccess(Object data, String msg) {
                List listData = (List) data;
                if("000".equals(msg)){
                    // Only an empty first page shows the empty view. An empty later page is still
                    // passed to showCommissionList, and mPageIndex still advances.
                    if(clear && listData.size() == 0){
                        mBackerCommissionInfoView.showEmptyView();
                        return;
                    }
                    mBackerCommissionInfoView.showCommissionList(clear,(ArrayList)listData);
                    // Set only after the rows are handed to the view. A message other than "000"
                    // leaves the page index unchanged.
                    mPageIndex = pageIndex;
                }
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                mBackerCommissionInfoView.showToast(errorMsg);
                if(showLoadView){
                    mBackerCommissionInfoView.showNetError();
                }
            }

            @Override
            public void onStart() {
                if(showLoadView){
                    mBackerCommissionInfoView.showLoadView();
                }
            }

            @Override
            public void onFinish() {
                // Passes clear on, so the view can tell a first-page load from a load-more.
                mBackerCommissionInfoView.finishLoadView();
                mBackerCommissionInfoView.onListLoaded(clear);
            }

            @Override
            public void onCompleted() {
                mBackerCommissionInfoView.showErrorNoNetwork();
                if(showLoadView){
                    mBackerCommissionInfoView.showNetError();
                }
            }
        });
    }
}
