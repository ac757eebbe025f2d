package cn.caltelio.antifraud;

import android.content.Intent;

import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.pincard.model.bean.StoreSimpleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged store list from one of three sources chosen by setFromType. mCurrentPage is the next page
 * to fetch.
 */
public class StoreListPresenter2 implements BasePresenter {
    private static final int PAGE_NUMBER = 10;
    private String mBrandId;
    private String mCardId;
    private String mCity;
    private boolean mFromPull;
    private int mFromType;
    private String mSkuCode;
    private PinCardRecordView mView;
    private StoreRepository mModel = new StoreRepository();
    private int mCurrentPage = 1;
    private List<StoreSimpleBean> mData = new ArrayList<>();
    /**
     * One listener is shared by every request, so it reads mFromPull and mCurrentPage when a
     * callback runs, not when the request was sent.
     */
    private VtCallback<List<StoreSimpleBean>> mListener = new VtCallback<List<StoreSimpleBean>>() {
        @Override
        public void onFailure(String message) {
            StoreListPresenter2.this.mView.showErrorNetworkToast(message);
        }

        public void onStoreListLoaded(List<StoreSimpleBean> beans, String message) {
            // Page 1 replaces the cached items and later pages append, keeping mData positions
            // aligned with the list the view shows.
            if (StoreListPresenter2.this.mCurrentPage == 1) {
                StoreListPresenter2.this.mData.clear();
            }
            // beans must be non-null. An empty page marks no more data and leaves the page number
            // unchanged.
            StoreListPresenter2.this.mData.addAll(beans);
            StoreListPresenter2.this.mView.showRecordList(beans);
            StoreListPresenter2.this.mView.setNoMoreData(beans.isEmpty());
            if (!beans.isEmpty()) {
                StoreListPresenter2.this.mCurrentPage++;
            }
        }

        @Override
        public void onSuccess(List<StoreSimpleBean> storeSimpleBeen, String message) {
            onStoreListLoaded(storeSimpleBeen, message);
        }

        @Override
        public void onError(String message, String errorCode) {
            if (errorCode.equals("111")) {
                StoreListPresenter2.this.mView.startToLoginTransToMainActivity();
            } else {
                StoreListPresenter2.this.mView.showToast(message);
            }
        }

        @Override
        public void onStart() {
            // Pull-to-refresh has its own indicator, so the full loader is used only for other
            // loads.
            if (!StoreListPresenter2.this.mFromPull) {
                StoreListPresenter2.this.mView.showLoadView(2000L);
            }
        }

        @Override
        public void onFinish() {
            if (!StoreListPresenter2.this.mFromPull) {
                StoreListPresenter2.this.mView.finishLoadView();
            }
            // Both the refresh and load-more indicators are always cleared, whichever one started
            // the request.
            StoreListPresenter2.this.mView.setRefreshing(false);
            StoreListPresenter2.this.mView.setLoadingMore(false);
        }

        @Override
        public void onCompleted() {
            StoreListPresenter2.this.mView.showErrorNoNetwork();
        }
    };

    public StoreListPresenter2(PinCardRecordView view) {
        this.mView = view;
    }

    @Override
    public void clear() {
        this.mModel.cancelRequests();
    }

    public void onStoreListItemClick(int position) {
        List<StoreSimpleBean> list = this.mData;
        // Positions at or past the cached size are ignored.
        if (list != null && list.size() > position) {
            this.mView.showRecordMessage(this.mData.get(position).getStoreId());
        }
    }

    public void requestStoreList(boolean isFromPull) {
        this.mFromPull = isFromPull;
        // A fromType other than 1, 2 or 3 sends no request. The literal 10 must stay equal to
        // PAGE_NUMBER.
        int fromType = this.mFromType;
        if (fromType == 1) {
            this.mModel.loadStoresByBrand(this.mBrandId, this.mCity, this.mCurrentPage, 10, this.mListener);
        } else if (fromType == 2) {
            this.mModel.loadStoresByCard(this.mCardId, this.mCurrentPage, 10, this.mListener);
        } else if (fromType == 3) {
            this.mModel.loadAvailableStores(this.mSkuCode, this.mCurrentPage, 10, this.mListener);
        }
    }

    public void resetCurrentPage() {
        this.mCurrentPage = 1;
    }

    /**
     * Only the id for the chosen source is read. Ids for other sources keep earlier values, except
     * that an unknown type clears all three. The city is re-read on every call.
     */
    public void setFromType(int fromType, Intent intent) {
        this.mFromType = fromType;
        if (this.mFromType == 1) {
            this.mBrandId = intent.getStringExtra("extraBrandId");
        } else if (this.mFromType == 2) {
            this.mCardId = intent.getStringExtra("extraCardId");
        } else if (this.mFromType == 3) {
            this.mSkuCode = intent.getStringExtra("extraSkyCode");
        } else {
            this.mCardId = null;
            this.mBrandId = null;
            this.mSkuCode = null;
        }
        CityApi cityApi = new CityApi();
        this.mCity = cityApi.getLastCity(null);
    }
}
