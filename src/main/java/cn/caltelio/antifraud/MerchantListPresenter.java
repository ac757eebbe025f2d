/*
 * Drives a paged merchant list view filtered by a selected province and city. A refresh starts
 * with requestOnlineMerchantList, which caches the online merchants and then, whatever its
 * outcome, chains into requestMerchantList(true). Later pages and location changes call
 * requestMerchantList(false) directly. Each merchant response goes through handleMerchantListInfo,
 * which picks a view method from whether the cached online list and the returned page are empty.
 * The location comes from the cached map location, from setRealLocation or from the user's choice,
 * and after the first merchant request finishes, checkLocation may prompt the user once to pick or
 * switch city.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.LocationBean;
import cn.caltelio.mmd.common.model.bean.WalletDictSearchBean;
import cn.caltelio.mmd.common.model.helper.MapLocationHelper;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.model.bean.GridItemBean;
import cn.caltelio.mmd.model.bean.MerchantBean;
import cn.caltelio.mmd.model.bean.MerchantPageBean;
import cn.caltelio.mmd.model.bean.MerchantPageResultBean;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MerchantListPresenter implements BasePresenter {

    private final static int FLAG_LOCATION_LENGTH_LIMIT = 4;

    private final static int FLAG_JUST_HAS_PROVINCE = 1;

    private final static int FLAG_HAS_PROVINCE_AND_CITY = 2;

    private final static int FLAG_REMIND_CHANGE_CITY_CODE = 1;

    private final static int FLAG_REMIND_SELECT_CITY_CODE = 2;

    private final static String MERCHANT_H5_URL = "html/merchant-detail.html?";

    /**
     * Province and city sent with every merchant query; written by setLocation and by the
     * selection handlers.
     */
    private String mProvince;

    private String mCity;

    /**
     * Location reported through setRealLocation; checkLocation compares its city with mCity, and
     * handleChangeCity applies it.
     */
    private String mRealProvince;

    private String mRealCity;

    /**
     * Set on the first checkLocation run, so the city prompt appears at most once for this
     * presenter.
     */
    private boolean hasCheckCity = false;

    /**
     * True when no usable location was found; checkLocation then offers city selection instead of
     * comparing cities.
     */
    private boolean isNotGetGps;

    private MerchantListView mMerchantView;

    private MerchantListModel mMerchantModel;

    private static final int FLAG_DEFAULT_FIRST_PAGE = 1;

    private static final int FLAG_DEFAULT_PAGE_SIZE = 10;

    /**
     * Online merchants from the last successful online request; it is cleared and refilled in
     * place and passed to the view with every merchant page.
     */
    private List<GridItemBean> mOnlineMerchantList = new ArrayList<>();

    /**
     * Number of the next page to request. It moves forward when a request is sent and back when
     * the response brings no rows or fails, so the same page is requested again next time.
     */
    private int mCurrentPage = FLAG_DEFAULT_FIRST_PAGE;

    /**
     * Cleared when the first merchant request finishes, so the load view is shown and closed only
     * for the initial load.
     */
    private boolean isFistLoad = true;

    private static final String FLAG_LOCATION_LENGTH_LIMIT_STR = "...";

    public MerchantListPresenter(MerchantListView view) {
        this.mMerchantView = view;
        mMerchantModel = new MerchantListModel();
    }

    @Override
    public void clear() {
        mMerchantModel.cancelMerchantList();
        mMerchantModel.cancelMerchantOnlineList();
    }

    public String getCity() {
        return mCity;
    }

    public String getProvince() {
        return mProvince;
    }

    /**
     * A null bean is ignored and the previous real location is kept; the values are only stored
     * here, for later use by checkLocation and handleChangeCity.
     */
    public void setRealLocation(LocationBean locationBean) {
        if (locationBean != null) {
            mRealProvince = locationBean.getProvince();
            mRealCity = locationBean.getCity();
            DebugLogger.logDebug("Set real location, the province is [" + mRealProvince
                    + "], the city is" + mRealCity + "]");
        }
    }

    /**
     * Without a location it asks the view to offer city selection with the select code. Otherwise,
     * when both cities are known and differ, it offers switching to the real city with the change
     * code. When the cities are equal or unknown, nothing is shown, but the check is still marked
     * done.
     */
    private void checkLocation() {
        if (!hasCheckCity) {
            if (isNotGetGps) {
                DebugLogger.logDebug("Check location, not found gps info, so show go to select city dialog");
                mMerchantView.showDefaultCityToast(FLAG_REMIND_SELECT_CITY_CODE);
            } else {
                if (!StringUtils.isNull(mRealCity) && !StringUtils.isNull(mCity)) {
                    if (!mCity.equals(mRealCity)) {
                        DebugLogger.logDebug("Check location, cities are not same, so show change city dialog, the city is [" + mCity + "], the real city is [" + mRealCity + "]");
                        mMerchantView.showCurrentCityToast(mRealCity, FLAG_REMIND_CHANGE_CITY_CODE);
                    }
                }
            }
            hasCheckCity = true;
        }
    }

    /**
     * 处理城市提示弹窗的选择结果
     *
     * @param code 提示类型
     */
    public void handleChangeCity(int code) {
        // Any code other than the select-city code counts as accepting the real location: it
        // replaces the selection, the list and page counter are reset, and page one is requested
        // as a non-refresh load, so handleMerchantListInfo appends it through its load-more
        // branch.
        if (code == FLAG_REMIND_SELECT_CITY_CODE) {
            DebugLogger.logDebug("Go to select city activity");
            mMerchantView.startSelectCityActivity();
        } else {
            DebugLogger.logDebug("Set Real location info, and refresh list");
            setLocation(mRealProvince, mRealCity);
            mMerchantView.resetMerchantList();
            resetSearchInfo();
            // need request the data
            requestMerchantList(false);
        }
    }

    /**
     * A null bean, or one without a province or city, only sets isNotGetGps and keeps the current
     * selection; a complete bean replaces the selection but does not clear isNotGetGps.
     */
    public void handleLocationGet(LocationBean location) {
        if (location == null || StringUtils.isNull(location.getProvince()) || StringUtils.isNull(location.getCity())) {
            DebugLogger.logInfo("Can not get location info, so set default location");
            isNotGetGps = true;
        } else {
            DebugLogger.logInfo("Get location info, the province is [" + location.getProvince() + "] the city is [" + location.getCity() + "]");
            setLocation(location.getProvince(), location.getCity());
        }
    }

    public void handleLocationGet() {
        // The cached map location is read only when no province or city is selected yet; when both
        // are set, isNotGetGps is raised, so checkLocation offers city selection rather than
        // comparing with the real city.
        if (StringUtils.isNull(mProvince) || StringUtils.isNull(mCity)) {
            handleLocationGet(MapLocationHelper.getCachedLocation());
        } else {
            isNotGetGps = true;
        }


    }

    /**
     * @param walletDictSearchBean 处理连续下拉选中此项的数据
     */
    public void handleLocationSelect(WalletDictSearchBean walletDictSearchBean) {
        if (walletDictSearchBean != null && !StringUtils.isNull(walletDictSearchBean.getName())) {
            DebugLogger.logInfo("Handle location select, the result = [" + walletDictSearchBean.getName() + "]");
            // The name holds province and city separated by a tab: "P", a tab, then "C" gives
            // province P and city C. A single part is used for both. Three or more parts leave the
            // location unchanged, though the list is still reset and reloaded.
            String[] str = walletDictSearchBean.getName().split("\t");
            if (str.length == 1) {
                mProvince = str[0];
                mCity = str[0];
                setLocation(mProvince, mCity);
            } else if (str.length == 2) {
                mProvince = str[0];
                mCity = str[1];
                setLocation(mProvince, mCity);
            }
            mMerchantView.resetMerchantList();
            resetSearchInfo();
            requestMerchantList(false);
        }
    }

    public void handleMerchantClick(String merchantId) {
        DebugLogger.logInfo("Handle merchant click, merchant id = [" + merchantId + "]");
        String url = getMerchantUrl(merchantId);
        mMerchantView.openWebPage(url);
    }

    /**
     * 线上服务点点击事件
     *
     * @param onlineId 线上商铺的id
     */
    public void handleMerchantOnlineClick(String onlineId) {
        // An empty id shows a toast instead of opening a link.
        if (StringUtils.isNull(onlineId)) {
            mMerchantView.showOnLinkToast();
        } else {
            mMerchantView.openNativeLink(onlineId);
        }
    }

    /**
     * 重置页码数量
     */
    public void resetSearchInfo() {
        mCurrentPage = FLAG_DEFAULT_FIRST_PAGE;
    }

    public void setLocation(String province, String city) {
        mProvince = province;
        mCity = city;
    }

    /**
     * Keeps the current province, switches only the city and reloads from page one; an empty city
     * is ignored.
     */
    public void setProvincialCapitalCity(String city) {
        if (!StringUtils.isNull(city)) {
            setLocation(mProvince, city);
            mMerchantView.resetMerchantList();
            resetSearchInfo();
            requestMerchantList(false);
        }
    }

    /**
     * 不包含线上服务点的商铺列表
     *
     * @param isRefresh 刷新
     */
    public void requestMerchantList(final boolean isRefresh) {
        // Without a network the view closes both its load view and its refresh indicator, and no
        // page number is used up.
        if (!mMerchantView.isNetworkAvailable()) {
            mMerchantView.showErrorNoNetwork();
            mMerchantView.finishLoadView();
            mMerchantView.stopRefreshing();
            return;
        }
        // Post-increment: the request carries the current page and mCurrentPage already points to
        // the next one. Example: on page 1 the call sends 1 and leaves 2; if the response is empty
        // or fails, the callbacks set it back to 1.
        mMerchantModel.searchMerchants(mCurrentPage++, FLAG_DEFAULT_PAGE_SIZE, mProvince, mCity, null, new RequestCallback() {
            @Override
            public void onStart() {
            }

            // If rows are present they are shown and the page stays used up. A zero total count,
            // or an empty list on page 1, reaches handleMerchantListInfo with no rows, so the view
            // can show its empty or online-only state. An empty list on a later page only shows
            // the all-loaded toast. A null result changes nothing here.
            public void handlePageResult(MerchantPageResultBean result, String msg) {
                if (result != null) {
                    MerchantPageBean pageBean = result.getMerchantPage();
                    if (pageBean != null && pageBean.getTotalCount() != 0) {
                        if (pageBean.getMerchantList() != null && !pageBean.getMerchantList().isEmpty()) {
                            // The result's page title is passed in as the cityName argument.
                            handleMerchantListInfo(isRefresh, mOnlineMerchantList, pageBean.getMerchantList(), result.getPageTitle(), false);
                            return;
                        } else {
                            --mCurrentPage;
                            if (FLAG_DEFAULT_FIRST_PAGE == pageBean.getPageNum()) {
                                handleMerchantListInfo(isRefresh, mOnlineMerchantList, null, result.getPageTitle(), false);
                            } else {
                                mMerchantView.showAllLoadedToast();
                            }
                            return;
                        }
                    } else {
                        --mCurrentPage;
                        handleMerchantListInfo(isRefresh, mOnlineMerchantList, null, result.getPageTitle(), false);
                    }

                }
            }

            @Override
            public void onSuccess(Object result, String msg) {
                handlePageResult((MerchantPageResultBean) result, msg);
            }

            @Override
            public void onFailure(String msg) {
                --mCurrentPage;
                mMerchantView.showErrorNetworkToast(msg);
                handleMerchantListInfo(isRefresh, mOnlineMerchantList, null, "", true);
            }

            @Override
            public void onError(String msg, String flag) {
                --mCurrentPage;
                // Flag "111" is only logged and the view gets no list update; any other error
                // shows the message and is then handled as a failed request.
                if (flag.equals("111")) {
                    DebugLogger.logWarn("Request merchant list, token is out of time!");
                } else {
                    mMerchantView.showToast(msg);
                    handleMerchantListInfo(isRefresh, mOnlineMerchantList, null, "", true);
                }

            }

            @Override
            public void onFinish() {
                // The load view is closed only after the first request. Every finish stops the
                // refresh indicator and calls checkLocation, which acts only the first time.
                if (isFistLoad) {
                    mMerchantView.finishLoadView();
                    isFistLoad = false;
                }
                mMerchantView.stopRefreshing();
                checkLocation();
            }
        });
    }

    /**
     * 请求线上服务点的列表
     */
    public void requestOnlineMerchantList() {
        if (!mMerchantView.isNetworkAvailable()) {
            mMerchantView.showErrorNoNetwork();
            mMerchantView.finishLoadView();
            mMerchantView.stopRefreshing();
            return;
        }
        // Failures and errors of this request are ignored, so the merchant request still runs
        // afterwards.
        mMerchantModel.getOnlineMerchants(new RequestCallback() {
            @Override
            public void onStart() {
                if (isFistLoad) {
                    mMerchantView.showLoadView();
                }
            }

            @Override
            public void onSuccess(Object result, String msg) {
                final List<GridItemBean> gridItemBeanList = (List<GridItemBean>) result;
                cacheOnlineMerchants(gridItemBeanList, msg);
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onError(String msg, String flag) {

            }

            @Override
            public void onFinish() {
                // Chains the merchant refresh on every finish, success or not. After a failure it
                // uses the list from the last successful call, or an empty list.
                requestMerchantList(true);
            }
        });
    }

    /**
     * 缓存线上商铺列表数据
     * <p>
     *
     * @param onlineMerchantList 线上商铺列表数据
     */
    private void cacheOnlineMerchants(List<GridItemBean> onlineMerchantList, String msg) {
        // The list is cleared and refilled rather than replaced, so the view keeps getting the
        // same instance.
        mOnlineMerchantList.clear();
        mOnlineMerchantList.addAll(onlineMerchantList);
    }

    /**
     * 处理刷选条件下，只有线上商铺或者非线上商铺或者两个都有
     * <p>
     *
     * @param isRefresh    是否刷新
     * @param onlineList   线上商铺列表
     * @param merchantList 非线上商铺列表
     * @param cityName     城市名
     * @param isRequestFailure  是否是网络错误
     */
    private void handleMerchantListInfo(boolean isRefresh, List<GridItemBean> onlineList, List<MerchantBean> merchantList, String cityName, boolean isRequestFailure) {
        // On refresh the view call depends on which lists are empty. Both empty: on failure it
        // shows two empty lists and sets refresh-only, otherwise the empty view. Only online rows:
        // on failure the online list with no merchants and refresh-only, otherwise
        // showAdMerchants. Only merchant rows: showOnlineMerchants with them. Both:
        // showMerchantLists.
        if (isRefresh) {
            if ((onlineList == null || onlineList.isEmpty()) && (merchantList == null || merchantList.isEmpty())) {
                DebugLogger.logDebug("The online and merchant list is null");
                if(isRequestFailure){
                    mMerchantView.showMerchantLists(new ArrayList<GridItemBean>(), new ArrayList<MerchantBean>());
                    mMerchantView.setRefreshOnly();
                }else {
                    mMerchantView.showEmptyView();
                }
            } else if (onlineList != null && !onlineList.isEmpty() && (merchantList == null || merchantList.isEmpty())) {
                DebugLogger.logDebug("The merchant list is null, the online list size = [" + onlineList.size() + "]");
                if (isRequestFailure){
                    mMerchantView.showMerchantLists(onlineList, new ArrayList<MerchantBean>());
                    mMerchantView.setRefreshOnly();
                }else {
                    mMerchantView.showAdMerchants(onlineList);
                }
                // When the response carries a non-empty name that differs from the selected city,
                // the view is told through onProvinceSelected.
                if (!StringUtils.isNull(cityName) && !cityName.equals(mCity)) {
                    mMerchantView.onProvinceSelected(cityName);
                }
            } else if ((onlineList == null || onlineList.isEmpty()) && merchantList != null && !merchantList.isEmpty()) {
                DebugLogger.logDebug("The online list is null, the merchant list size = [" + merchantList.size() + "]");
                mMerchantView.showOnlineMerchants(merchantList);
            } else if (onlineList != null && !onlineList.isEmpty() && merchantList != null && !merchantList.isEmpty()) {
                DebugLogger.logDebug("The online list size = [" + onlineList.size() + "] the merchant list size = [" + merchantList.size() + "]");
                mMerchantView.showMerchantLists(onlineList, merchantList);
            }
        } else {
            // On load-more, rows are appended through showOnlineMerchants. With no rows, a failure
            // changes nothing; otherwise the online list is shown through showAdMerchants, as on a
            // refresh.
            if (merchantList != null && !merchantList.isEmpty()) {
                DebugLogger.logDebug("Load more merchant list size = [" + merchantList.size() + "]");
                mMerchantView.showOnlineMerchants(merchantList);
            } else {
                DebugLogger.logDebug("Load more merchant list is null");
                if (isRequestFailure){
                    return;
                }
                mMerchantView.showAdMerchants(onlineList);
                if (!StringUtils.isNull(cityName) && !cityName.equals(mCity)) {
                    mMerchantView.onProvinceSelected(cityName);
                }
            }
        }
    }

    /**
     * 处理商铺详情页跳转url地址
     */
    private String getMerchantUrl(String merchantId) {
        // Example: merchant id 42 yields urlValue08 followed by
        // html/merchant-detail.html?merchantId=42&channel=1; the id is appended as given.
        return UrlConfig.urlValue08 + MERCHANT_H5_URL + "merchantId=" + merchantId + "&channel=1";
    }
}
