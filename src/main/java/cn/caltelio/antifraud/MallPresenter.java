/*
 * Presents a mall category screen. handleCategoryData loads categories, keeps only those that have
 * filter entries, shows them and highlights the one whose label matches the type stored by
 * saveDefaultMerchandiseType. requestCarCount shows the cart count, and shows zero without a
 * request when no user is logged in. requestSearchKeys shows one cached search key per call and
 * cycles through the list. All results reach the screen through the view interface.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.mall.model.bean.MerchandiseTypeBean;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MallPresenter implements PresenterContract {

    private MerchandiseCategoryView mView;

    private MerchandiseCategoryApi mModel;

    private ShoppingCartApi mCartModel;

    /**
     * Loaded lazily from the category model; it is reloaded only while it is null or empty.
     */
    private ArrayList<String> mSearchKeyList;

    /**
     * Index of the next key to show; it is reset to 0 once it reaches the list size.
     */
    private int mSearchKeyIndex;

    /**
     * Label to highlight after loading. It must be saved before a category load succeeds to have
     * any effect.
     */
    private String defaultType;

    /**
     * Set either by the caller or as a side effect of getDefaultSelectedPos when a label matches.
     */
    private MerchandiseTypeBean mMerchandiseTypeBean;

    public MallPresenter(MerchandiseCategoryView view) {
        mView = view;
        mModel = new MerchandiseCategoryApi();
        mCartModel = new ShoppingCartApi();
    }

    /**
     * Returns the index of the first bean whose label equals the default and stores that bean. For
     * labels [A, B, C] and default "B" it returns 1. A null or empty default, an empty list or no
     * match returns 0 and leaves the stored bean unchanged.
     */
    private int getDefaultSelectedPos(List<MerchandiseTypeBean> list, String mDefaultMerchandiseType) {
        if (StringUtils.isNull(mDefaultMerchandiseType)) {
            return 0;
        }
        if (list != null && list.size() != 0) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                MerchandiseTypeBean bean = list.get(i);
                if (bean != null && mDefaultMerchandiseType.equals(bean.getLabelName())) {
                    mMerchandiseTypeBean = bean;
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public void clear() {
        mModel.clearCategoryCache();
        mCartModel.clearCartNumberCache();
    }

    public MerchandiseTypeBean getMerchandiseTypeBean() {
        return mMerchandiseTypeBean;
    }

    public void handleCategoryData() {
        mModel.loadCategories(new VtCallback<List<MerchandiseTypeBean>>() {
            @Override
            public void onFailure(String errorMessage) {
                mView.showNetworkError();
                mView.showErrorNetworkToast(errorMessage);
            }

            @Override
            public void onSuccess(List<MerchandiseTypeBean> data, String msg) {
                onCategories(data, msg);
            }

            public void onCategories(List<MerchandiseTypeBean> data, String msg) {
                // Only categories with a non-empty filter list are shown, so the highlight index
                // refers to this filtered list, not to the raw data.
                List<MerchandiseTypeBean> paramList = new ArrayList<>();
                if (data != null && data.size() > 0) {
                    for (MerchandiseTypeBean bean : data) {
                        if (bean.getMerchandiseFilterList() != null && bean.getMerchandiseFilterList().size() > 0) {
                            paramList.add(bean);
                        }
                    }
                }
                // When no category passes the filter, the view is not updated at all.
                if (paramList.size() > 0) {
                    mView.showCategories(paramList);
                    mView.highlightPosition(getDefaultSelectedPos(paramList, defaultType));
                }
            }

            @Override
            public void onError(String message, String errorCode) {
                if ("111".equals(errorCode)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(message);
                    mView.showNetworkError();
                }
            }

            @Override
            public void onStart() {
                mView.showLoadView(2000L);
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onCompleted() {
                mView.showErrorNoNetwork();
                mView.showNetworkError();
            }
        });
    }

    /**
     * Failures and errors leave the displayed count as it was; they are only logged.
     */
    public void requestCarCount() {
        if (!AppConfig.getInstance().getUser().hasLogin()) {
            mView.setCartCount(0);
            return;
        }

        mCartModel.queryCartNumber(new RequestCallback<Integer>() {
            @Override
            public void onFailure(String errorMessage) {

            }

            @Override
            public void onSuccess(Integer data, String msg) {
                onCount(data, msg);
            }

            public void onCount(Integer data, String msg) {
                DebugLogger.logDebug("MallFragment:requestCarCount count=" + data);
                mView.setCartCount(data);
            }

            @Override
            public void onError(String message, String errorCode) {
                DebugLogger.logDebug("MallFragment:requestCarCount is error=" + message);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Each call shows one key and advances the index. With three keys, successive calls show
     * indices 0, 1, 2, then 0 again. With no cached keys it logs an error and leaves the text
     * unchanged.
     */
    public void requestSearchKeys() {
        if (mSearchKeyList == null || mSearchKeyList.isEmpty()) {
            mSearchKeyList = mModel.getSearchKeyList();
        }
        if (mSearchKeyList == null || mSearchKeyList.isEmpty()) {
            DebugLogger.logError("SearchKeyList is null.No cache exist.");
            return;
        }

        if (mSearchKeyIndex == mSearchKeyList.size()) {
            mSearchKeyIndex = 0;
        }
        mView.setSearchText(mSearchKeyList.get(mSearchKeyIndex));
        mSearchKeyIndex++;
    }

    public void saveDefaultMerchandiseType(String defaultMerchandiseType) {
        defaultType = defaultMerchandiseType;
    }

    public void setMerchandiseTypeBean(MerchandiseTypeBean merchandiseTypeBean) {
        this.mMerchandiseTypeBean = merchandiseTypeBean;
    }
}
