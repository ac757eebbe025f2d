package cn.caltelio.mmd.pgc;

import static cn.caltelio.mmd.pgc.PgcJobs.byId;
import static cn.caltelio.mmd.pgc.PgcJobs.open;
import static cn.caltelio.mmd.pgc.PgcJobs.shows;
import static cn.caltelio.mmd.pgc.PgcJobs.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Search, opened by its route: the hot words (the keys searched most at the stand-in), a search
 * showing merchandise and articles in two tabs, and the history of earlier searches.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleSearchTest {

    private static Activity search(Activity page, String key) throws Exception {
        EditText input = (EditText) byId(page, "search_input_edit_txt");
        input.setText(key);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return PgcJobs.startNext(page);
    }

    @Test
    public void searchShowsHotWordsThenMerchandiseAndArticlesInTwoTabs() throws Exception {
        Activity page = open("mmd://open?page=searchMerchandiseOrArticle");
        waitFor(() -> shows(page, "理财"));
        assertTrue(shows(page, "手机"));
        assertTrue(shows(page, "理财"));
        Activity results = search(page, "手机");
        waitFor(() -> shows(results, "星河手机 X1"));
        assertTrue(shows(results, "星河手机 X1"));
        byId(results, "search_article_tab_txt").performClick();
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
