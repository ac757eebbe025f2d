/*
 * Shows a paged list of returned goods. mCurrentPage is the page sent with each request. A
 * successful load of page 1 clears the held list, each success appends the returned items, and the
 * page counter moves forward whenever the held list is not empty. An empty returned page sets the
 * no-more-data state. Tapping an item opens the return detail with that item's merchant name.
 */
package cn.caltelio.antifraud;

import java.util.ArrayList;
import java.util.List;

import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.mall.model.bean.MerchandiseItem;

public class ReturnGoodsListPresenter implements PresenterContract {

    private PagedListView mView;
    private ReturnListLoader mModel;
    private boolean mNoMoreData;

    /**
     * Page sent with the next request; only resetCurrentPage sets it back to 1.
     */
    private int mCurrentPage = 1;
    private List<MerchandiseItem> mData;

    public ReturnGoodsListPresenter(PagedListView view) {
        this.mView = view;
        mModel = new ReturnListLoader();
        mData = new ArrayList<>();
    }

    /**
     * isRefresh only chooses which indicators start and stop; the page comes from mCurrentPage, so
     * a real refresh needs resetCurrentPage first.
     */
    public void requestReturnGoodsList(final boolean isRefresh) {
        VtCallback callback = new VtCallback<List<MerchandiseItem>>() {
            @Override
            public void onStart() {
                if (!isRefresh) {
                    mView.showLoadView();
                }
            }

            @Override
            public void onFinish() {
                if (isRefresh) {
                    mView.setRefreshing(false);
                    mView.setLoadingMore(false);
                } else {
                    mView.finishLoadView();
                }
            }

            @Override
            public void onSuccess(List<MerchandiseItem> jsonResponse, String errorMsg) {
                // Example: page 1 returns 10 items, so mData holds 10 and the page becomes 2; page
                // 2 then returns none, so no-more-data is set, mData stays 10, and the page still
                // becomes 3.
                if (mCurrentPage == 1) {
                    mData.clear();
                }
                mData.addAll(jsonResponse);
                mView.showList(mData);
                mNoMoreData = jsonResponse.isEmpty();
                mView.setNoMoreData(mNoMoreData);
                if (mData.isEmpty()) {
                    mView.setEmptyVisible(true);
                } else {
                    mView.setEmptyVisible(false);
                    mCurrentPage++;
                }
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                //拓展返回错误码判断
                if (errorCode.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errorMsg);
                    mView.setEmptyVisible((mData == null) || (mData.isEmpty()));
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                mView.setEmptyVisible((mData == null) || (mData.isEmpty()));
            }

            @Override
            public void onCompleted() {
                // On completion the view re-runs its network check.
                mView.checkNetworkOrShowError();
            }
        };

        mModel.loadReturnList(mCurrentPage, callback);
    }

    /**
     * position indexes mData, and the merchant name of that entry is what the detail screen
     * receives.
     */
    public void handlerItemClick(int position) {
        mView.openReturnDetail(mData.get(position).getMerchantName());
    }

    public void resetCurrentPage() {
        mCurrentPage = 1;
    }

    @Override
    public void clear() {
        mModel.cancelRequests();
    }
}
