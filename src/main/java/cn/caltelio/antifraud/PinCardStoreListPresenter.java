/*
 * Loads a paged store list from one of three sources chosen by setFromType and caches the items in
 * mData for click handling. setFromType reads the matching id from the intent along with the last
 * city. requestStoreList then sends the request for mCurrentPage in pages of ten. One shared
 * listener handles every response: page 1 replaces mData, later pages append, and the page
 * advances only when items arrive. resetCurrentPage must come before a refresh so that the next
 * response clears the cache.
 */
package cn.caltelio.antifraud;

import android.content.Intent;

import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.pincard.model.bean.StoreSimpleBean;

import java.util.ArrayList;
import java.util.List;

public class PinCardStoreListPresenter implements BasePresenter {
    private static final int PAGE_NUMBER = 10;
    private String mBrandId;
    private String mCardId;
    private String mCity;
    /**
     * Set by each requestStoreList call and read inside the shared listener. A response therefore
     * uses the flag of the latest request, not the one that started it.
     */
    private boolean mFromPull;
    private int mFromType;
    private String mSkuCode;
    private PinCardRecordView mView;
    private StoreRepository mModel = new StoreRepository();
    private int mCurrentPage = 1;
    private List<StoreSimpleBean> mData = new ArrayList<>();
    /**
     * A single listener is reused for all requests, so it keeps no per-request state beyond the
     * presenter's own fields.
     */
    private VtCallback<List<StoreSimpleBean>> mListener = new VtCallback<List<StoreSimpleBean>>() {
        @Override
        public void onFailure(String message) {
            PinCardStoreListPresenter.this.mView.showErrorNetworkToast(message);
        }

        public void onStoreListLoaded(List<StoreSimpleBean> beans, String message) {
            // Page 1 replaces the cached items and later pages append. The view shows mData itself,
            // so its positions stay aligned with the list the view shows.
            if (PinCardStoreListPresenter.this.mCurrentPage == 1) {
                PinCardStoreListPresenter.this.mData.clear();
            }
            PinCardStoreListPresenter.this.mData.addAll(beans);
            PinCardStoreListPresenter.this.mView.showRecordList(PinCardStoreListPresenter.this.mData);
            // An empty page marks the end of the data and leaves mCurrentPage unchanged, so
            // another load-more asks for the same page.
            PinCardStoreListPresenter.this.mView.setNoMoreData(beans.isEmpty());
            if (!beans.isEmpty()) {
                PinCardStoreListPresenter.this.mCurrentPage++;
            }
        }

        @Override
        public void onSuccess(List<StoreSimpleBean> storeSimpleBeen, String message) {
            onStoreListLoaded(storeSimpleBeen, message);
        }

        @Override
        public void onError(String message, String errorCode) {
            if (errorCode.equals("111")) {
                PinCardStoreListPresenter.this.mView.startToLoginTransToMainActivity();
            } else {
                PinCardStoreListPresenter.this.mView.showToast(message);
            }
        }

        @Override
        public void onStart() {
            if (!PinCardStoreListPresenter.this.mFromPull) {
                PinCardStoreListPresenter.this.mView.showLoadView(2000L);
            }
        }

        @Override
        public void onFinish() {
            if (!PinCardStoreListPresenter.this.mFromPull) {
                PinCardStoreListPresenter.this.mView.finishLoadView();
            }
            // Both the pull and the load-more indicators are stopped after each request, whichever
            // one started it.
            PinCardStoreListPresenter.this.mView.setRefreshing(false);
            PinCardStoreListPresenter.this.mView.setLoadingMore(false);
        }

        @Override
        public void onCompleted() {
            PinCardStoreListPresenter.this.mView.showErrorNoNetwork();
        }
    };

    public PinCardStoreListPresenter(PinCardRecordView view) {
        this.mView = view;
    }

    @Override
    public void clear() {
        this.mModel.cancelRequests();
    }

    public void onStoreListItemClick(int position) {
        List<StoreSimpleBean> list = this.mData;
        // Ignores clicks beyond the cached items; for example, position 5 with 5 items does
        // nothing.
        if (list != null && list.size() > position) {
            this.mView.openStoreDetail(this.mData.get(position).getStoreId());
        }
    }

    public void requestStoreList(boolean isFromPull) {
        this.mFromPull = isFromPull;
        int fromType = this.mFromType;
        // Any other type sends no request, so no callback runs.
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

    public void setFromType(int fromType, Intent intent) {
        this.mFromType = fromType;
        if (this.mFromType == 1) {
            this.mBrandId = intent.getStringExtra("extraBrandId");
        } else if (this.mFromType == 2) {
            this.mCardId = intent.getStringExtra("extraCardId");
        } else if (this.mFromType == 3) {
            this.mSkuCode = intent.getStringExtra("extraSkyCode");
        } else {
            // Any other type clears all three ids.
            this.mCardId = null;
            this.mBrandId = null;
            this.mSkuCode = null;
        }
        // The city is fetched on every call and is used only by the brand request.
        CityApi cityApi = new CityApi();
        this.mCity = cityApi.getLastCity(null);
    }
}
