package cn.caltelio.mmd.pgc;

import static cn.caltelio.mmd.pgc.PgcJobs.byId;
import static cn.caltelio.mmd.pgc.PgcJobs.open;
import static cn.caltelio.mmd.pgc.PgcJobs.shows;
import static cn.caltelio.mmd.pgc.PgcJobs.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

/**
 * Search, opened by its route: the hot words (the keys searched most at the stand-in), a search
 * showing merchandise and articles in two tabs, and the history of earlier searches.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleSearchTest {

    private static Activity search(Activity page, String key) throws Exception {
        EditText input = (EditText) byId(page, "search_input_edit");
        input.setText(key);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return PgcJobs.startNext(page);
    }

    private static boolean showsAtTheEnd(Activity page, RecyclerView list, String text) {
        if (list.getAdapter().getItemCount() > 0) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return shows(page, text);
    }

    @Test
    public void searchShowsHotWordsThenMerchandiseAndArticlesInTwoTabs() throws Exception {
        Activity page = open("mmd://open?page=searchMerchandiseOrArticle");
        waitFor(() -> shows(page, "理财"));
        assertTrue(shows(page, "手机"));
        assertTrue(shows(page, "理财"));
        Activity results = search(page, "手机");
        RecyclerView merchandise = ((SwipeToLoadRecyclerView) byId(results, "search_merchandise_swipe_load_view")).getRecyclerView();
        waitFor(() -> showsAtTheEnd(results, merchandise, "星河手机 X1"));
        assertTrue(showsAtTheEnd(results, merchandise, "星河手机 X1"));
        PgcJobs.tap(byId(results, "search_article_tab_txt"));
        waitFor(() -> shows(results, "手机电池怎样更耐用"));
        assertTrue(shows(results, "年轻人的第一部手机怎么选"));
    }

    @Test
    public void anEarlierSearchShowsInTheHistory() throws Exception {
        Activity first = open("mmd://open?page=searchMerchandiseOrArticle");
        search(first, "早午餐");
        Activity again = open("mmd://open?page=searchMerchandiseOrArticle");
        waitFor(() -> shows(again, "早午餐"));
        assertTrue(shows(again, "早午餐"));
    }
}
