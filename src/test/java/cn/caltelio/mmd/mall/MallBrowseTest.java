package cn.caltelio.mmd.mall;

import static cn.caltelio.mmd.mall.MallTestSupport.open;
import static cn.caltelio.mmd.mall.MallTestSupport.shows;
import static cn.caltelio.mmd.mall.MallTestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Browsing the mall: its home, the categories, a category's merchandise and one merchandise, each
 * opened by its route and filled from the stand-in's catalogue.
 */
@RunWith(RobolectricTestRunner.class)
public class MallBrowseTest {
    @Before
    public void logIn() throws Exception {
        MallTestSupport.logIn();
    }

    @Test
    public void mallHomeShowsItsChannelPage() throws Exception {
        Activity home = open("mmd://open?page=mallHomePage", null);
        waitFor(() -> shows(home, "商城精选"));
        assertTrue(shows(home, "商城精选"));
    }

    @Test
    public void categoryPageListsTheCategories() throws Exception {
        Activity page = open("mmd://open?page=categoryPage", null);
        waitFor(() -> shows(page, "美妆"));
        assertTrue(shows(page, "数码"));
        assertTrue(shows(page, "美妆"));
    }

    @Test
    public void merchandiseListShowsOnlyTheChosenCategory() throws Exception {
        Activity list = open("mmd://open?page=totalMerchandiseList&firstMerchandiseType=20", null);
        waitFor(() -> shows(list, "水润面霜"));
        assertTrue(shows(list, "水润面霜"));
        assertFalse(shows(list, "星河手机 X1"));
    }

    @Test
    public void merchandiseDetailShowsTheMerchandise() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("merchandiseId", "p2");
        Activity detail = open("mmd://open?page=MerchandiseDetail", extras);
        waitFor(() -> shows(detail, "静音耳机 Pro"));
        assertTrue(shows(detail, "静音耳机 Pro"));
    }
}
