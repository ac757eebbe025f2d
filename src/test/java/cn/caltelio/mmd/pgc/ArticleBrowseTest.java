package cn.caltelio.mmd.pgc;

import static cn.caltelio.mmd.pgc.PgcJobs.open;
import static cn.caltelio.mmd.pgc.PgcJobs.shows;
import static cn.caltelio.mmd.pgc.PgcJobs.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.caltelio.swipetoloadlayout.OnLoadMoreListener;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

/**
 * Browsing articles: the feed with its load-more, one kind's articles and one author's page, each
 * opened by its route and filled from the stand-in's articles.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleBrowseTest {

    @Test
    public void articleListShowsTheNewestPageAndLoadsTheNext() throws Exception {
        PgcJobs.logIn("13700000001");
        Activity list = open("mmd://open?page=articleList");
        waitFor(() -> shows(list, "分期消费的五个小窍门"));
        assertTrue(shows(list, "分期消费的五个小窍门"));
        RecyclerView articles = ((SwipeToLoadRecyclerView) PgcJobs.byId(list, "ta_say_article_swipe_load_view")).getRecyclerView();
        assertFalse(showsAtTheEnd(list, articles, "第一次分期买家电"));
        ((OnLoadMoreListener) list).onLoadMore();
        waitFor(() -> showsAtTheEnd(list, articles, "第一次分期买家电"));
        assertTrue(showsAtTheEnd(list, articles, "第一次分期买家电"));
    }

    private static boolean showsAtTheEnd(Activity list, RecyclerView articles, String text) {
        articles.scrollToPosition(articles.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        return shows(list, text);
    }

    @Test
    public void kindPageListsOnlyThatKind() throws Exception {
        Activity kind = open("mmd://open?page=articleCategory&articleCategoryKey=生活");
        waitFor(() -> shows(kind, "周末在家做一顿早午餐"));
        assertTrue(shows(kind, "周末在家做一顿早午餐"));
        assertFalse(shows(kind, "三分钟看懂信用额度"));
    }

    @Test
    public void aKindsNextPageIsLoadedMore() throws Exception {
        Map<Long, Map<String, Object>> articles = PgcJobs.state("pgc.articles");
        for (long no = 5001; no <= 5011; no++) { // one more than a page of a fresh kind, older than the rest
            Map<String, Object> a = new HashMap<>(articles.get(1004L));
            a.put("documentNo", no);
            a.put("subKindName", "读书");
            a.put("title", "读书笔记" + no);
            a.put("displayTime", 1000L * (no - 5000));
            articles.put(no, a);
        }
        try {
            Activity kind = open("mmd://open?page=articleCategory&articleCategoryKey=读书");
            RecyclerView list = ((SwipeToLoadRecyclerView) PgcJobs.byId(kind, "article_recycler_view")).getRecyclerView();
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10);
            assertFalse(showsAtTheEnd(kind, list, "读书笔记5001"));
            ((OnLoadMoreListener) kind).onLoadMore();
            waitFor(() -> showsAtTheEnd(kind, list, "读书笔记5001"));
            assertTrue(showsAtTheEnd(kind, list, "读书笔记5001"));
        } finally {
            articles.keySet().removeIf(no -> no > 5000);
        }
    }

    @Test
    public void authorPageListsTheAuthorsArticles() throws Exception {
        Activity author = open("mmd://open?page=pgcAuthorPage&nickName=数码控&headUrl=");
        waitFor(() -> shows(author, "耳机降噪是怎么做到的"));
        assertTrue(shows(author, "耳机降噪是怎么做到的"));
        assertFalse(shows(author, "周末在家做一顿早午餐"));
    }
}
