/*
 * View contract for article search results. It shows, appends and updates found articles, sets the
 * total count and sort type, enables or ends loading, shows end-of-data and no-network states, and
 * opens an article's detail or a url.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.pgc.model.bean.ArticleBean;

import java.util.ArrayList;
import java.util.List;

public interface ArticleSearchView extends BaseActivityView {

    void showArticles(List<ArticleBean> items);

    void openArticleDetail(ArticleBean article);

    void updateArticleAt(int position, ArticleBean article);

    void setLoadingEnabled(boolean enable);

    void hideLoading();

    void showNoMoreData();

    void openUrl(String url);

    void showNoNetworkView();

    void setArticleCount(int allCount);

    void setSortType(int sortBy);

    void appendArticleList(ArrayList<ArticleBean> data);

    void showArticleList(ArrayList<ArticleBean> data);

}
