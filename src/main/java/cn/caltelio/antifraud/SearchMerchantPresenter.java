/*
 * Runs merchant name searches one page at a time, within a province and city given through
 * setLocation. Each requestMerchantList call sends the next page for the name, and the callbacks
 * step the page counter back when nothing usable came back. resetSearchInfo clears the name and
 * page before a new search. handleMerchantClick opens the detail page under a base URL with its
 * last two path levels removed.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.model.bean.MerchantPageBean;
import cn.caltelio.mmd.model.bean.MerchantPageResultBean;
import cn.caltelio.utillib.StringUtils;

public class SearchMerchantPresenter implements BasePresenter {

    private MerchantSearchView mSearchView;

    private MerchantListModel mMerchantModel;

    private static final int FLAG_DEFAULT_FIRST_PAGE = 1;

    private static final int FLAG_DEFAULT_PAGE_SIZE = 10;

    /**
     * Next page to request; moves forward as each request is sent.
     */
    private int mCurrentPage = FLAG_DEFAULT_FIRST_PAGE;

    private String mSearchName = "";

    private String mProvince;

    private String mCity;

    private static final String MERCHANT_URL = "collectionsh5/html/merchant-detail.html?";

    public SearchMerchantPresenter(MerchantSearchView view) {
        this.mSearchView = view;
        mMerchantModel = new MerchantListModel();
    }

    @Override
    public void clear() {
        mMerchantModel.cancelMerchantList();
    }


    public void requestMerchantList(final String name, final boolean isLoading) {
        // An empty name only stops the loading indicator; the stored name and page stay as they
        // were.
        if (StringUtils.isNull(name)) {
            mSearchView.stopLoading();
            return;
        }
        mSearchName = name;
        // Post-increment: page 1 is sent and mCurrentPage becomes 2; the callbacks decide whether
        // to step it back.
        mMerchantModel.searchMerchants(mCurrentPage++, FLAG_DEFAULT_PAGE_SIZE, mProvince, mCity, mSearchName, new RequestCallback() {
            @Override
            public void onStart() {
                if (isLoading) {
                    mSearchView.showLoadView();
                }

            }

            public void handlePageResult(MerchantPageResultBean result,String msg) {
                if (result != null) {
                    MerchantPageBean pageBean = result.getMerchantPage();
                    if (pageBean != null && pageBean.getTotalCount() != 0) {
                        if (pageBean.getMerchantList() != null && !pageBean.getMerchantList().isEmpty()) {
                            mSearchView.showMerchantList(pageBean.getMerchantList());
                            return;
                        } else {
                            // On page 1 the counter steps back and the empty view is shown; on a
                            // later page only showNoMoreData is called and the counter is not
                            // stepped back.
                            if (FLAG_DEFAULT_FIRST_PAGE == pageBean.getPageNum()) {
                                --mCurrentPage;
                                mSearchView.showEmptyView();
                            } else {
                                mSearchView.showNoMoreData();
                            }
                            return;
                        }
                    } else {
                        --mCurrentPage;
                        mSearchView.showEmptyView();
                    }

                }
            }

            @Override
            public void onSuccess(Object result, String msg) {
                  handlePageResult((MerchantPageResultBean)result, msg);
            }

            @Override
            public void onFailure(String msg) {
                --mCurrentPage;
                mSearchView.showNetError();
            }

            @Override
            public void onError(String msg, String flag) {
                --mCurrentPage;
                // Flag "111" is only logged; any other error shows the message and the network
                // error view.
                if (flag.equals("111")) {
                    DebugLogger.logWarn("Request merchant list, token is out of time!");
                } else {
                    mSearchView.showToast(msg);
                    mSearchView.showNetError();
                }

            }

            @Override
            public void onFinish() {
                // The load view is closed only if this request opened it; the loading indicator
                // always stops.
                if (isLoading) {
                    mSearchView.finishLoadView();
                }
                mSearchView.stopLoading();
            }
        });
    }

    public void handleMerchantClick(String merchantId) {
        String url = getMerchantUrl(merchantId);
        mSearchView.openWebPage(url);
    }

    /**
     * Repeats the last name with the load view shown. The page counter is not reset, and after
     * resetSearchInfo the empty name makes this only stop loading.
     */
    public void reloadMerchantList() {
        requestMerchantList(mSearchName, true);
    }

    public void resetSearchInfo() {
        mSearchName = "";
        mCurrentPage = FLAG_DEFAULT_FIRST_PAGE;
    }

    public void setLocation(String province, String city) {
        DebugLogger.logDebug("Merchant search province is [" + province + "], city is [" + city + "]");
        mProvince = province;
        mCity = city;
    }

    private String getMerchantUrl(String merchantId) {
        return getSubUrl(UrlConfig.urlValue07) + MERCHANT_URL + "merchantId=" + merchantId + "&channel=1";
    }

    /**
     * 去掉url的最后两级路径
     */
    private String getSubUrl(String urlString) {
        // Example: x/a/b/c becomes x/a/b and then x/a/, dropping two levels; with a trailing
        // slash, x/a/b/ becomes x/a/b and then x/a/. A string with no slash makes substring throw.
        urlString = urlString.substring(0, urlString.lastIndexOf('/'));
        return urlString.substring(0, urlString.lastIndexOf('/') + 1);
    }
}
