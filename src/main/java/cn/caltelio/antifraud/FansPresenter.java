/*
 * Loads a paged fans list, total fans or sub fans by flag, and reports a count header and the rows
 * to the view. requestFansInfo strips the count element from each reply and sends it to
 * showFansTotal or showFansSub, then shows the remaining rows. mPageIndex tracks the last page
 * shown so load-more asks for the next one, and clear cancels pending requests.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.VtCallback;

import java.util.ArrayList;
import java.util.List;

public class FansPresenter implements PresenterContract{
    private FansSubView mFansSubView;
    private FansListRequest mFansSubModel;

    private static final int PAGE_DEFAULT_INDEX = 1;
    private static final int PAGE_COUNT = 10;
    /**
     * Advanced only after rows reach the view.
     */
    private int mPageIndex = PAGE_DEFAULT_INDEX;

    public FansPresenter(FansSubView fansSubView) {
        mFansSubView = fansSubView;
        mFansSubModel = new FansListRequest();
    }

    @Override
    public void clear() {
        mFansSubModel.cancelRequests();
    }

    public void requestFansInfo(final boolean clear, final boolean showLoadView, final boolean isTotalNum) {
        // Example: with mPageIndex 3, clear=false requests page 4 of 10 rows, and clear=true goes
        // back to page 1.
        final int pageIndex = clear ? PAGE_DEFAULT_INDEX : mPageIndex +1;
        mFansSubModel.requestFans(isTotalNum, pageIndex, PAGE_COUNT, new VtCallback() {
            @Override
            public void onFailure(String failureMsg) {
                mFansSubView.showErrorNetworkToast();
                if(showLoadView){
                    mFansSubView.showNetError();
                }
            }

            @Override
            public void onSuccess(Object data, String msg) {
                List listData = (List) data;
                if("000".equals(msg)){
                    // A fully empty reply has no count element. The empty view shows only for a
                    // first page, and neither the count nor the page index changes.
                    if(listData.size() == 0){
                        if(clear){
                            mFansSubView.showEmptyView();
                        }
                        return;
                    }
                    // the first item carries the count, the rest are the list rows
                    String totalSum = (String) listData.get(0);
                    // Removing the count leaves only data rows in the list, starting at index 0.
                    listData.remove(0);
                    if (isTotalNum) {
                        mFansSubView.showFansTotal(totalSum);
                    } else {
                        mFansSubView.showFansSub(totalSum);
                    }
                    // Example: a first-page reply ["0"] shows count 0 and then the empty view. A
                    // later page holding only the count shows the count, passes an empty list and
                    // still advances mPageIndex.
                    if(clear && listData.size() == 0){
                        mFansSubView.showEmptyView();
                        return;
                    }

                    mFansSubView.showFansList(clear, (ArrayList)listData);
                    mPageIndex = pageIndex;
                }
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                mFansSubView.showToast(errorMsg);
                if(showLoadView){
                    mFansSubView.showNetError();
                }
            }

            @Override
            public void onStart() {
                if(showLoadView){
                    mFansSubView.showLoadView();
                }
            }

            @Override
            public void onFinish() {
                mFansSubView.finishLoadView();
                mFansSubView.onListLoaded(clear);
            }

            @Override
            public void onCompleted() {
                mFansSubView.showErrorNoNetwork();
                if(showLoadView){
                    mFansSubView.showNetError();
                }
            }
        });
    }
}
