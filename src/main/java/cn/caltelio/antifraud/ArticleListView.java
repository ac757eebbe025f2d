/*
 * View contract for a list of articles. It shows, appends and updates items, the article count and
 * sort type, the refresh and end-of-data states, and the empty and no-network views, and opens a
 * detail page or a url.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.pgc.model.bean.ArticleBean;

import java.util.ArrayList;
import java.util.List;

public interface ArticleListView extends BaseActivityView {

    void showArticles(List<ArticleBean> items);

    void openArticleDetail(ArticleBean article);

    void updateArticleAt(int position, ArticleBean article);

    void showNoMoreData();

    void hideRefreshing();

    void openUrl(String url);

    void showArticleCount(int count);

    void showSortType(int type);

    void showNoNetworkView();

    void showArticleList(ArrayList<ArticleBean> data);

    void appendArticleList(ArrayList<ArticleBean> data);

    void showEmptyView();

}
