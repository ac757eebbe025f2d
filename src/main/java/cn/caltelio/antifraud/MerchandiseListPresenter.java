/*
 * Drives a two-level merchandise category screen and its paged merchandise list through
 * TotalMerchandiseListView, using MerchandiseApi for categories and lists and ShoppingCartApi for
 * the cart count. initContent chooses the entry path. With no bean and no label ids it loads the
 * categories and shows the top-level list; with a bean it shows that bean's sub-categories at
 * once; with only label ids it loads the categories first and then resolves them. Every list
 * request reads shared fields (merchant id, label ids, sort column and order), so clicks and sort
 * changes update those fields before refetching. Page 1 replaces the list, and pull-up fetches the
 * next page and appends it.
 */
package cn.caltelio.antifraud;

import android.text.TextUtils;

import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.mall.model.bean.InstallmentMerchandise;
import cn.caltelio.mmd.mall.model.bean.MerchandiseTypeBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MerchandiseListPresenter implements BasePresenter {
    /**
     * Values sent as orderByColumn; SORT_TYPE_COUNT is the starting value of mSortType.
     */
    public final static int SORT_TYPE_COUNT = 1;
    public final static int SORT_TYPE_PRICE = 2;
    /**
     * Values sent as orderByType; SORT_DESC is the starting value of mSortOrder.
     */
    public final static int SORT_ASC = 1;
    public final static int SORT_DESC = 0;
    /**
     * Page size sent with every list request; page numbers start at FIRST_PAGE, which is 1.
     */
    private final static int PAGE_COUNT = 10;
    private final static int FIRST_PAGE = 1;
    /**
     * Marker for no filter position; mSelectedFilterPosition starts with it.
     */
    public static final int INVALID_POSITION = -1;

    private final TotalMerchandiseListView mView;
    private final MerchandiseApi mModel;
    private final ShoppingCartApi mCartModel;
    /**
     * Merchant filter, sent only when non-empty. initContent must set it before any request,
     * because both the category and list fetches read it.
     */
    private String mMerchantId;
    /**
     * Position of the category whose list is currently shown. It is re-highlighted when the filter
     * layer is cancelled or the view is reset.
     */
    private int mPrePosition;
    /**
     * Filter position re-applied when the clicked category equals mPrePosition; each filter click
     * resets it to -1.
     */
    private int mSelectedFilterPosition = INVALID_POSITION;

    private List<MerchandiseTypeBean> mMerchandiseTypes;
    private List<InstallmentMerchandise> mMerchandiseList;
    /**
     * Label ids reused by refreshMerchandiseList, so paging and sorting stay within the current
     * category.
     */
    private String mFirstLabelId;
    private String mSecondLabelId;
    /**
     * Last page loaded; pull-up requests mCurrentPageNo + 1.
     */
    private int mCurrentPageNo = FIRST_PAGE;
    /**
     * Mirrors whether the view's filter layer is open; only showFilterLayer and hideFilterLayer
     * change it.
     */
    private boolean isFilterLayerShow;
    /**
     * True when the screen lists one category's sub-categories. In that mode, category clicks
     * index mMerchandiseTypeBean's filter list instead of mMerchandiseTypes.
     */
    private boolean isSubList;
    private MerchandiseTypeBean mMerchandiseTypeBean;
    private int mSortType = SORT_TYPE_COUNT;
    private int mSortOrder = SORT_DESC;

    public MerchandiseListPresenter(TotalMerchandiseListView view) {
        mView = view;
        mModel = new MerchandiseApi();
        mCartModel = new ShoppingCartApi();
    }

    /**
     * Finds the index of labelId by linear search. A null labelId or "0" means the first entry and
     * returns 0 without looking; -1 means not found. Example: with labels ["10","20"], labelId
     * "20" gives 1 and "30" gives -1.
     */
    private int getLabelPosition(List<? extends MerchandiseTypeNode> list, String labelId) {
        if (labelId == null || labelId.equals("0")) {
            return 0;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getLabelId().equals(labelId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Always fetches page 1 and replaces the held list. isSilent skips the load view at start and
     * re-enables list controls on success. onFinish closes the load view either way, which also
     * closes one opened earlier by the category request.
     */
    private void getMerchandiseList(String firstLabelId, String secondLabelId, final boolean isSilent) {
        // Only the first label id is stored here, so later refreshes page within this first label.
        mFirstLabelId = firstLabelId;
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(mMerchantId)) {
            params.put("merchantId", mMerchantId);
        }
        params.put("pageNo", FIRST_PAGE);
        params.put("pageSize", PAGE_COUNT);
        params.put("orderByColumn", mSortType);
        params.put("orderByType", mSortOrder);
        if (!cn.caltelio.utillib.StringUtils.isNull(firstLabelId)) {
            params.put("firstLabel", firstLabelId);
        }
        if (!cn.caltelio.utillib.StringUtils.isNull(secondLabelId)) {
            params.put("secondLabel", secondLabelId);
        }
        mModel.fetchMerchandises(params, new RequestCallback<List<InstallmentMerchandise>>() {
            @Override
            public void onFailure(String message) {
                mView.showNetworkError();
            }

            @Override
            public void onSuccess(List<InstallmentMerchandise> data, String message) {
                onMerchandisesLoaded(data, message);
            }

            @Override
            public void onError(String message, String errorCode) {
                // Error code "111" sends the user to login instead of showing the message; the
                // other callbacks in this class treat it the same way.
                if (errorCode.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(message);
                    mView.showNetworkError();
                }
            }

            @Override
            public void onStart() {
                if (!isSilent) {
                    mView.showLoadView();
                }
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            public void onMerchandisesLoaded(List<InstallmentMerchandise> data, String message) {
                mMerchandiseList = data;
                // The flag tells the view that this page came back null or empty.
                mView.showMerchandiseList(mMerchandiseList, data == null || data.isEmpty());
                // Resets paging so the next pull-up requests page 2.
                mCurrentPageNo = FIRST_PAGE;
                if (isSilent) {
                    mView.enableListControls();
                }
            }
        });
    }

    private void hideFilterLayer() {
        mView.hideFilterLayer();
        isFilterLayerShow = false;
    }

    /**
     * Enters sub-list mode for bean. It sets the title from the label name, shortened by
     * StringUtils.truncate with a limit of 16. It then picks the sub-category matching
     * secondLabelId, using position 0 when that label is absent or not found, records it as
     * mPrePosition and silently loads page 1 for the label pair.
     */
    private void initSubMerchandiseList(final MerchandiseTypeBean bean, String secondLabelId) {
        if (bean.getLabelName() != null) {
            mView.setCenterTitle(cn.caltelio.utillib.StringUtils.truncate(bean.getLabelName(), 16));
        }
        mFirstLabelId = bean.getLabelId();
        mPrePosition = getLabelPosition(bean.getSubMerchandiseType(), secondLabelId);
        if (mPrePosition == -1) {
            mPrePosition = 0;
        }
        // Reads the second label id from the filter list at the index found in the sub-category
        // list, so get throws if the filter list is shorter than that index.
        mSecondLabelId = bean.getMerchandiseFilterList().get(mPrePosition).getLabelId();
        mView.showCategoryList(bean.getSubMerchandiseType(), mPrePosition);
        getMerchandiseList(mFirstLabelId, mSecondLabelId, true);
    }

    /**
     * Fetches pageNo with the stored label ids and sort settings. isRefresh decides whether the
     * result replaces or appends and which indicator onFinish stops; isLoadView controls only the
     * load view.
     */
    private void refreshMerchandiseList(final int pageNo, final boolean isRefresh, final boolean isLoadView) {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(mMerchantId)) {
            params.put("merchantId", mMerchantId);
        }
        params.put("pageNo", pageNo);
        params.put("pageSize", PAGE_COUNT);
        params.put("orderByColumn", mSortType);
        params.put("orderByType", mSortOrder);
        if (!cn.caltelio.utillib.StringUtils.isNull(mFirstLabelId)) {
            params.put("firstLabel", mFirstLabelId);
        }
        if (!cn.caltelio.utillib.StringUtils.isNull(mSecondLabelId)) {
            params.put("secondLabel", mSecondLabelId);
        }

        mModel.fetchMerchandises(params, new RequestCallback<List<InstallmentMerchandise>>() {

            @Override
            public void onStart() {
                if (isLoadView) {
                    mView.showLoadView();
                }
            }

            @Override
            public void onFinish() {
                if (isLoadView) {
                    mView.finishLoadView();
                }
                if (isRefresh) {
                    mView.stopRefreshing();
                } else {
                    mView.stopLoadingMore();
                }
            }

            @Override
            public void onFailure(String message) {
                // A failure only shows a toast, leaving the current list on screen.
                mView.showErrorNetworkToast(message);
            }

            @Override
            public void onSuccess(List<InstallmentMerchandise> data, String message) {
                onMerchandisesLoaded(data, message);
            }

            @Override
            public void onError(String message, String errorCode) {
                if (errorCode.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(message);
                }
            }

            public void onMerchandisesLoaded(List<InstallmentMerchandise> data, String message) {
                // The page number is updated before merging, so only load-more pages that return
                // items advance it.
                updatePageNo(isRefresh, data.size());
                updateMerchandiseList(isRefresh, data);
            }

        });
    }

    /**
     * Does nothing for logged-out users. Failures and errors are ignored, so the view is updated
     * only on success.
     */
    private void requestCartNumber() {
        if (!AppConfig.getInstance().getUser().hasLogin()) {
            return;
        }
        mCartModel.queryCartNumber(new RequestCallback<Integer>() {
            @Override
            public void onFailure(String message) {

            }

            @Override
            public void onSuccess(Integer data, String message) {
                updateCartNumber(data, message);
            }

            @Override
            public void onError(String message, String errorCode) {

            }

            public void updateCartNumber(Integer data, String message) {
                mView.showCartNumber(data);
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
     * Loads the categories with no label ids, which leads to the top-level list.
     */
    private void requestMerchandiseCategory() {
        requestMerchandiseCategory(null, null);
    }

    private void requestMerchandiseCategory(final String firstLabelId, final String secondLabelId) {
        mModel.fetchCategories(mMerchantId, new RequestCallback<List<MerchandiseTypeBean>>() {
            @Override
            public void onFailure(String message) {
                mView.showNetworkError();
                mView.showErrorNetworkToast(message);
                mView.finishLoadView();
            }

            @Override
            public void onSuccess(List<MerchandiseTypeBean> data, String message) {
                onCategoryLoaded(data, message);
            }

            @Override
            public void onError(String message, String errorCode) {
                if ("111".equals(errorCode)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(message);
                    mView.showNetworkError();
                }
                mView.finishLoadView();
            }

            // The silent page-1 request that follows a successful load does not open its own load
            // view; its onFinish closes this one.
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                //加载框在失败、错误回调或随后的商品列表请求中关闭
            }

            public void onCategoryLoaded(List<MerchandiseTypeBean> data, String message) {
                updateMerchandiseTypeList(data, firstLabelId, secondLabelId);
            }
        });
    }

    private void showFilterLayer() {
        mView.showFilterLayer();
        isFilterLayerShow = true;
    }

    /**
     * Shows the filter list of the category at position; mMerchandiseTypes must already be loaded
     * and position must be in range.
     */
    private void updateFilterList(int position) {
        List<MerchandiseTypeBean.Filter> filterList = mMerchandiseTypes.get(position).getMerchandiseFilterList();
        mView.showFilterList(filterList);
    }

    /**
     * Replaces the list on refresh or when none is held yet, and appends otherwise. The empty flag
     * describes only the new page: with 10 items shown and a load-more that returns 0, the view
     * still gets 10 items and true.
     */
    private void updateMerchandiseList(boolean isRefresh, List<InstallmentMerchandise> merchandiseList) {
        if (mMerchandiseList == null || isRefresh) {
            mMerchandiseList = merchandiseList;
        } else {
            mMerchandiseList.addAll(merchandiseList);
        }
        mView.showMerchandiseList(mMerchandiseList, (merchandiseList == null || merchandiseList.isEmpty()));
    }

    /**
     * Null or empty categories show the network error and close the load view. A first label
     * missing from the list, or equal to "0", falls back to the top-level list at position 0.
     * Example: with labels ["10","20"], "20" opens the sub-list of position 1, while "30" opens
     * the top-level list on "10".
     */
    private void updateMerchandiseTypeList(List<MerchandiseTypeBean> list, String firstLabelId, String secondLabelId) {
        if (list == null || list.size() == 0) {
            mView.showNetworkError();
            mView.finishLoadView();
            return;
        }

        mMerchandiseTypes = list;
        int position = getLabelPosition(list, firstLabelId);
        if (position == -1 || "0".equals(firstLabelId)) {
            DebugLogger.logDebug("has first label id,but it's invalid and the  label id is [" + firstLabelId + "], now will show prime list");
            isSubList = false;
            mView.showDefaultTitle();
            firstLabelId = null;
            position = 0;
        }

        // Top-level path: the category at position (0 after the fallback or for a null label) is
        // selected, its sub-categories fill the filter list, and its merchandise loads silently.
        if (cn.caltelio.utillib.StringUtils.isNull(firstLabelId)) {
            mFirstLabelId = mMerchandiseTypes.get(position).getLabelId();
            mView.showCategoryList(mMerchandiseTypes, position);
            mView.showFilterList(mMerchandiseTypes.get(position).getSubMerchandiseType());
            getMerchandiseList(mFirstLabelId, null, true);
        } else {
            // Sub-list path: keeps the matched bean so that later clicks index its filter list.
            mMerchandiseTypeBean = mMerchandiseTypes.get(position);
            initSubMerchandiseList(mMerchandiseTypeBean, secondLabelId);
        }
    }

    /**
     * A load-more that returns items advances the page, a refresh resets it to 1, and an empty
     * load-more leaves it unchanged. Example: at page 3, an empty page 4 keeps the value at 3, so
     * the next pull-up requests page 4 again.
     */
    private void updatePageNo(boolean isRefresh, int size) {
        if (!isRefresh && size > 0) {
            mCurrentPageNo++;
        } else if (isRefresh) {
            mCurrentPageNo = FIRST_PAGE;
        }
    }

    @Override
    public void clear() {
        mModel.clearCategoryCache();
        mModel.clearMerchandiseListCache();
        mCartModel.clearCartNumberCache();
        mView.clearAnimation();
    }

    /**
     * Closes the filter layer and re-highlights the category whose list is still shown, replacing
     * the highlight of the category that opened the layer.
     */
    public void handleFilterCancel() {
        hideFilterLayer();
        mView.selectCategory(mPrePosition);
    }

    /**
     * Does not fetch; it hands the category bean and the chosen filter's label id to the view. An
     * out-of-range position or filterPosition is caught, and null, null is passed instead.
     */
    public void handleFilterClick(int position, int filterPosition) {
        DebugLogger.logInfo("second category click ,now the first category position is [" + position + "] ,the second category position is [" + filterPosition + "]");
        hideFilterLayer();
        mSelectedFilterPosition = -1;
        try {
            MerchandiseTypeBean bean = mMerchandiseTypes.get(position);
            mView.showSubCategory(bean, bean.getMerchandiseFilterList().get(filterPosition).getLabelId());
        } catch (IndexOutOfBoundsException ex) {
            DebugLogger.logError("IndexOutOfBoundsException , this is error situation.");
            mView.showSubCategory(null, null);
        }
    }

    /**
     * position indexes the held list, which includes any appended pages.
     */
    public void handleMerchandiseClick(int position) {
        mView.navigateToDetail(mMerchandiseList.get(position).getMerchandiseId());
    }

    public void handlePullDownToRefresh(boolean isLoadView) {
        refreshMerchandiseList(1, true, isLoadView);
    }

    /**
     * Example: after page 1 and two non-empty load-more pages, mCurrentPageNo is 3, so page 4 is
     * requested.
     */
    public void handlePullUpToRefresh() {
        refreshMerchandiseList(mCurrentPageNo + 1, false, false);
    }

    /**
     * In sub-list mode, position picks a filter of mMerchandiseTypeBean and page 1 reloads with
     * the load view. In top-level mode, negative positions are ignored. A category with
     * sub-categories opens, closes or moves the filter layer without fetching; one without them
     * loads its list, closes the layer and becomes mPrePosition.
     */
    public void handlerMerchandiseTypeClick(final int position, int preClickPosition) {
        if (isSubList) {
            mSecondLabelId = mMerchandiseTypeBean.getMerchandiseFilterList().get(position).getLabelId();
            DebugLogger.logDebug("in subList, now the second category label id is [" + mSecondLabelId + "], and position is [" + position + "]");
            getMerchandiseList(mFirstLabelId, mSecondLabelId, false);
            mView.selectCategory(position);
        } else {
            if (position < 0) {
                DebugLogger.logDebug("the selected first category is invalid, do nothing");
                return;
            }
            final MerchandiseTypeBean bean = mMerchandiseTypes.get(position);
            if (bean.getSubMerchandiseType() != null && bean.getSubMerchandiseType().size() != 0) {
                // Clicking the highlighted category again toggles the layer: if it is open, it
                // closes and mPrePosition is restored; if it is closed, it opens with this
                // category's filters.
                if (position == preClickPosition) {
                    if (isFilterLayerShow) {
                        DebugLogger.logDebug("the selected first category is already selected, the first category position is [" + position + "], will hide second category filter and selected last definite position [" + mPrePosition + "] ");
                        handleFilterCancel();
                    } else {
                        DebugLogger.logDebug("the selected first category is now selected, the first category position is [" + position + "], will show second category filter");
                        showFilterLayer();
                        updateFilterList(position);
                        mView.selectCategory(position);
                    }
                } else {
                    DebugLogger.logDebug("the selected first category is now selected, the first category position is [" + position + "], will show second category filter");
                    if (!isFilterLayerShow) {
                        showFilterLayer();
                    }
                    updateFilterList(position);
                    mView.selectCategory(position);
                }
            } else {
                mFirstLabelId = bean.getLabelId();
                DebugLogger.logDebug("the selected first category has no sub category, the first category label id is [" + mFirstLabelId + "], and position is [" + position + "], will request merchandise list ");
                getMerchandiseList(mFirstLabelId, null, false);
                hideFilterLayer();
                mPrePosition = position;
                mView.selectCategory(position);
            }
            // When the clicked category is the one whose list is shown, its filter selection is
            // re-applied.
            if (position == mPrePosition) {
                mView.selectFilter(mSelectedFilterPosition);
            }
        }
    }

    /**
     * Stores the sort so that later pull-ups keep it, then reloads page 1 with the load view.
     */
    public void handlerSortClick(int sortType, int sortOrder) {
        mSortType = sortType;
        mSortOrder = sortOrder;
        handlePullDownToRefresh(true);
    }

    public void initContent(MerchandiseTypeBean merchandiseTypeBean, String merchantId, String firstLabelId, String secondLabelId) {
        // An unavailable network only shows the error; the requests below still run.
        if (!mView.isNetworkAvailable()) {
            mView.showNetworkError();
        }
        mMerchantId = merchantId;

        //判断使用何种方式传递过来得到参数
        if (merchandiseTypeBean == null && cn.caltelio.utillib.StringUtils.isNull(secondLabelId) && cn.caltelio.utillib.StringUtils.isNull(firstLabelId)) {
            // No bean and no labels: top-level mode, filled by a category request.
            isSubList = false;
            mView.showDefaultTitle();
            requestMerchandiseCategory();
            DebugLogger.logDebug("now usage params(fist label id or merchandiseTypeBean),will show prime list");
        } else {
            isSubList = true;
            if (merchandiseTypeBean != null) {
                DebugLogger.logDebug("now has an merchandiseTypeBean ,will show sub list immediately");
                // The bean is used directly without fetching categories, so this path does not
                // load mMerchandiseTypes.
                mMerchandiseTypeBean = merchandiseTypeBean;
                initSubMerchandiseList(mMerchandiseTypeBean, secondLabelId);
            } else {
                DebugLogger.logDebug("now has an first label ,will request category list then show sub list");
                requestMerchandiseCategory(firstLabelId, secondLabelId);
            }
        }
    }

    /**
     * Refreshes the cart count (only for logged-in users) and re-highlights the category whose
     * list is shown.
     */
    public void resetView() {
        requestCartNumber();
        mView.selectCategory(mPrePosition);
    }
}
