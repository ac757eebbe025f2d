/*
 * Adds six content route names to RouteRegistry.pathToActivity, each naming a different Activity
 * class.
 */
package cn.caltelio.router;

import cn.caltelio.mmd.pgc.component.activity.ArticleDetailActivity;
import cn.caltelio.mmd.pgc.component.activity.ArticleKindActivity;
import cn.caltelio.mmd.pgc.component.activity.ArticleListActivity;
import cn.caltelio.mmd.pgc.component.activity.AuthorPageActivity;
import cn.caltelio.mmd.pgc.component.activity.CollectionListActivity;
import cn.caltelio.mmd.pgc.component.activity.SearchActivity;

/**
 * Registers PGC Activity routes.
 */
public class PgcRouteBinder {
    /**
     * RouterInitializer runs this after PageRouteRegistry and InterceptorRegistry and before the
     * talent, web and pin card binders.
     */
    public static void registerRoutes() {
        // myCollectionArticles is the only path here whose class has an interceptor entry,
        // LoginInterceptor, set by PgcInterceptorBinder.
        RouteRegistry.pathToActivity.put(
            "myCollectionArticles",
            CollectionListActivity.class
        );
        RouteRegistry.pathToActivity.put(
            "articleCategory",
            ArticleKindActivity.class
        );
        RouteRegistry.pathToActivity.put(
            "pgcAuthorPage",
            AuthorPageActivity.class
        );
        RouteRegistry.pathToActivity.put(
            "searchMerchandiseOrArticle",
            SearchActivity.class
        );
        RouteRegistry.pathToActivity.put(
            "pgcArticleDetail",
            ArticleDetailActivity.class
        );
        RouteRegistry.pathToActivity.put(
            "articleList",
            ArticleListActivity.class
        );
    }
}
