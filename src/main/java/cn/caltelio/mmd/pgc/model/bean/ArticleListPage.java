/*
 * Wraps one page of ArticleBean results with a timestamp; it stores and returns the same list
 * reference, so a caller's changes to the list show up here.
 */
package cn.caltelio.mmd.pgc.model.bean;

import java.util.ArrayList;

public class ArticleListPage {
    private ArrayList<ArticleBean> articles;

    private long timestamp;

    public void setArticles(ArrayList<ArticleBean> articles) {
        this.articles = articles;
    }

    public ArrayList<ArticleBean> getArticles() {
        return articles;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
