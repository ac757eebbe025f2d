/*
 * View contract driven by MerchandiseSearchPresenter. It shows hot searches and the search key,
 * resets and fills merchandise results, and shows empty, end-of-data, loading and no-network
 * states or opens a url.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.pgc.model.bean.HotSearchBean;
import cn.caltelio.mmd.pgc.model.bean.MerchandiseItem;

import java.util.ArrayList;

public interface MerchandiseSearchView2 extends BaseActivityView {

    void showSearchKey(String mSearchKey);

    void showMerchandise(ArrayList<MerchandiseItem> items);

    void showHotSearch(ArrayList<HotSearchBean> data);

    void openUrl(String url);

    void showNoNetworkView();

    void showNoMoreData();

    void resetSearchResult();

    void showEmptyView();

    void hideLoading();

}
