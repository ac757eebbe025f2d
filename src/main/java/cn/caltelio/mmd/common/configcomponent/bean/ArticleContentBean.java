package cn.caltelio.mmd.common.configcomponent.bean;

import cn.caltelio.mmd.common.configcomponent.bean.unit.ArticleUnit;
import java.util.List;

public class ArticleContentBean extends BaseContentBean {
    private static final long serialVersionUID = 1L;

    private ArticleUnit mainArticle;
    private List<ArticleUnit> articleList;
    private String moreLink;
    private boolean showMore;

    public ArticleUnit getMainArticle() {
        return mainArticle;
    }

    public void setMainArticle(ArticleUnit mainArticle) {
        this.mainArticle = mainArticle;
    }

    public List<ArticleUnit> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<ArticleUnit> articleList) {
        this.articleList = articleList;
    }

    public String getMoreLink() {
        return moreLink;
    }

    public void setMoreLink(String moreLink) {
        this.moreLink = moreLink;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }
}
