/*
 * Pages through a store search filtered by province and city, adding the results to a list that
 * callers read through getMedicalItemList. initLocationInfo should be called before
 * requestStoreList, since the filter fields are read when each request is sent. Each request
 * either restarts at page one or asks for the page after the last one that returned items. Only a
 * non-empty page advances mCurrentPageIndex. clear cancels the pending search.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.configcomponent.bean.unit.MedicalBeautyUnit;
import cn.caltelio.mmd.common.model.helper.VtCallback;

import java.util.ArrayList;
import java.util.List;

public class StoreListPresenter implements BasePresenter {

    private static final int DEFAULT_COUNT = 10;
    private static final int FIRST_PAGE = 1;
    private MedicalBeautyView mStoreView;

    private StoreSearchRequest mStoreModel;
    private String mProvince;
    private String mCity;
    /**
     * Last page that returned items. It starts at 0, so a first request that is not a refresh
     * still asks for page 1.
     */
    private int mCurrentPageIndex;
    /**
     * Grows across pages and is returned by getMedicalItemList itself, so callers see later
     * appends and clears.
     */
    private List<MedicalBeautyUnit> mMedicalItemList = new ArrayList<>();

    public StoreListPresenter(MedicalBeautyView view) {
        mStoreView = view;
        mStoreModel = new StoreSearchRequest();
    }

    @Override
    public void clear() {
        mStoreModel.cancelStoreList();
    }

    public List<MedicalBeautyUnit> getMedicalItemList() {
        return mMedicalItemList;
    }

    public void initLocationInfo(String province, String city) {
        mProvince = province;
        mCity = city;
    }

    public void requestStoreList(final boolean isRefresh, final boolean showLoading) {
        // For example, after pages 1 and 2 have loaded, mCurrentPageIndex is 2, so load-more asks
        // for page 3 while a refresh asks for page 1 again.
        final int pageToLoad = isRefresh ? FIRST_PAGE : (mCurrentPageIndex + 1);
        mStoreModel.searchStores(pageToLoad, DEFAULT_COUNT, mProvince, mCity,
                new VtCallback<List<MedicalBeautyUnit>>() {

                    public void onStoreListLoaded(List<MedicalBeautyUnit> obj, String pageTitle) {
                        if (obj != null && obj.size() > 0) {
                            mStoreView.setNoMoreData(false);
                            if (isRefresh) {
                                // Clearing only after a refresh has returned items keeps the old
                                // rows when the refresh comes back empty.
                                mMedicalItemList.clear();
                            }
                            mMedicalItemList.addAll(obj);
                            // The index is only advanced here, on a non-empty page, so a failed or
                            // empty load-more retries the same page next time.
                            mCurrentPageIndex = pageToLoad;
                            mStoreView.showUnits(isRefresh, obj);
                        } else {
                            // A null or empty page marks the end of data without touching the list
                            // or the page index.
                            mStoreView.setNoMoreData(true);
                        }
                    }

                    @Override
                    public void onSuccess(List<MedicalBeautyUnit> medicalBeautyUnits, String pageTitle) {
                        onStoreListLoaded(medicalBeautyUnits, pageTitle);
                    }

                    @Override
                    public void onError(String msg, String error) {
                        if (error.equals("111")) {
                            mStoreView.startToLoginTransToMainActivity();
                        } else {
                            mStoreView.showToast(msg);
                        }
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        mStoreView.showErrorNetworkToast(errMsg);
                    }

                    @Override
                    public void onStart() {
                        // Quiet requests, such as pull-to-refresh or load-more, skip the full
                        // loading view and rely on their own indicators.
                        if (showLoading) {
                            mStoreView.showLoadView();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (showLoading) {
                            mStoreView.finishLoadView();
                        }
                        // Both the refresh and load-more indicators are reset whichever kind of
                        // request this was, regardless of showLoading.
                        mStoreView.setLoadingMore(false);
                        mStoreView.setRefreshing(false);
                    }

                    @Override
                    public void onCompleted() {
                        mStoreView.showErrorNoNetwork();
                    }
                });
    }

}
