package cn.caltelio.mmd.pgc;

import static cn.caltelio.mmd.pgc.PgcJobs.byId;
import static cn.caltelio.mmd.pgc.PgcJobs.open;
import static cn.caltelio.mmd.pgc.PgcJobs.shows;
import static cn.caltelio.mmd.pgc.PgcJobs.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * My collected articles, opened by their route: the stand-in's favorites of the user show, and
 * removing them all through edit, select all and delete leaves the user none.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionListTest {

    @Test
    public void collectionsListTheFavoritesAndRemoveThem() throws Exception {
        PgcJobs.logIn("13700000031");
        Map<String, Map<Long, Long>> favorites = PgcJobs.state("pgc.favorites");
        Map<Long, Long> kept = new ConcurrentHashMap<>();
        kept.put(1006L, System.currentTimeMillis());
        favorites.put("13700000031", kept);

        Activity list = open("mmd://open?page=myCollectionArticles");
        waitFor(() -> shows(list, "旅行前要准备的清单"));
        assertTrue(shows(list, "旅行前要准备的清单"));

        PgcJobs.tap(byId(list, "toolbar_right_title_txt"));
        PgcJobs.tap(byId(list, "collection_list_edit_all"));
        PgcJobs.tap(byId(list, "collection_list_delete_txt"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(list.getResources().getIdentifier("normal_button_pos", "id", list.getPackageName())).performClick();
        waitFor(() -> kept.isEmpty() && !shows(list, "旅行前要准备的清单"));
        assertTrue(kept.isEmpty());
        assertFalse(shows(list, "旅行前要准备的清单"));
    }
}
