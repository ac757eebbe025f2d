/*
 * View contract for a search page that pairs article results with hot searches. It shows, appends
 * and updates articles, the count and sort type, posts the search key, resets results, and shows
 * empty, no-network, loading and end-of-data states.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.pgc.model.bean.ArticleBean;
import cn.caltelio.mmd.pgc.model.bean.HotSearchBean;

import java.util.ArrayList;
import java.util.List;

public interface SearchHomeView extends BaseActivityView {

    void showArticles(List<ArticleBean> items);

    void openArticleDetail(ArticleBean article);

    void updateArticleAt(int position, ArticleBean article);

    void hideLoading();

    void showNoMoreData();

    void openUrl(String url);

    void showNoNetworkView();

    void resetSearchResult();

    void postSearchKey(String searchKey);

    void setArticleCount(int allCount);

    void setSortType(int sortBy);

    void appendArticleList(ArrayList<ArticleBean> data);

    void showEmptyView();

    void showHotSearch(ArrayList<HotSearchBean> data);

}
