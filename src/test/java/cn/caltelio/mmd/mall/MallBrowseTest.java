package cn.caltelio.mmd.mall;

import static cn.caltelio.mmd.mall.MallTestSupport.open;
import static cn.caltelio.mmd.mall.MallTestSupport.shows;
import static cn.caltelio.mmd.mall.MallTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import backend.BackendStub;
import cn.caltelio.mmd.AppStart;
import cn.caltelio.swipetoloadlayout.OnRefreshListener;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Browsing the mall: its home from the main screen's component, opening the merchandise tapped;
 * the categories and a category's merchandise opened by their routes, filtered by a sub-category,
 * sorted by the sort bar and loaded page by page; all from the stand-in's catalogue.
 */
@RunWith(RobolectricTestRunner.class)
public class MallBrowseTest {
    @Before
    public void logIn() throws Exception {
        MallTestSupport.logIn();
    }

    @Test
    public void mallHomeFromTheMainScreenOpensTheMerchandiseTapped() throws Exception {
        Activity main = MallTestSupport.main(null);
        MallTestSupport.press(((ViewGroup) MallTestSupport.byName(main, "flex_box_layout")).getChildAt(0));
        Activity home = MallTestSupport.next("MallHomeActivity");
        waitFor(() -> shows(home, "星河手机 X1"));
        assertTrue(shows(home, "商城精选"));
        MallTestSupport.tapText(home, "星河手机 X1");
        Activity detail = MallTestSupport.next("MerchandiseDetailActivity");
        waitFor(() -> shows(detail, "星河手机 X1"));
        assertTrue(shows(detail, "星河手机 X1"));
    }

    @Test
    public void aMallHomeWithNoSearchHintsStopsAskingForThem() throws Exception {
        ((List<?>) BackendStub.start().state.get("shellhome.searchKeys")).clear();
        Activity home = open("mmd://open?page=mallHomePage", null);
        ((OnRefreshListener) home).onRefresh();
        MallTestSupport.settle();
        assertTrue(AppStart.settled());
    }

    @Test
    public void eachCategoryHomeShowsItsChannelAndOpensTheMerchandiseTapped() throws Exception {
        String[][] homes = {{"cosmeticHomePage", "CosmeticHomeActivity", "医美精选"}, {"insuranceHomePage", "InsuranceHomeActivity", "保险精选"},
                {"cashLoanHomePage", "CashLoanHomeActivity", "现金借款精选"}, {"pinCardHomePage", "PinCardHomeActivity", "拼卡精选"}};
        for (String[] home : homes) {
            MallTestSupport.main("mmd://open?page=" + home[0]);
            Activity screen = MallTestSupport.next(home[1]);
            waitFor(() -> shows(screen, home[2]));
            MallTestSupport.tapText(screen, "星河手机 X1");
            assertEquals(home[1], "p1", MallTestSupport.started("MerchandiseDetailActivity").getStringExtra("merchandiseId"));
        }
    }

    @Test
    public void merchandiseGroupsOpenTheMerchandiseTapped() throws Exception {
        MallTestSupport.main("mmd://open?page=merchandiseList");
        Activity groups = MallTestSupport.next("MerchandiseListActivity");
        MallTestSupport.tapText(groups, "星河手机 X1");
        assertEquals("p1", MallTestSupport.started("MerchandiseDetailActivity").getStringExtra("merchandiseId"));
    }

    @Test
    public void categoryPageListsTheCategoriesAndOpensTheListOfTheSubItemTapped() throws Exception {
        Activity page = open("mmd://open?page=categoryPage", null);
        waitFor(() -> shows(page, "美妆"));
        assertTrue(shows(page, "数码"));
        assertTrue(shows(page, "美妆"));
        MallTestSupport.tapText(page, "耳机");
        assertEquals("12", MallTestSupport.started("TotalMerchandiseListActivity").getStringExtra("extra_second_merchandise_type"));
    }

    @Test
    public void aCategoryTappedShowsItsOwnSubCategories() throws Exception {
        Activity page = open("mmd://open?page=categoryPage", null);
        waitFor(() -> shows(page, "耳机"));
        MallTestSupport.tapText(page, "美妆");
        waitFor(() -> shows(page, "护肤"));
        assertFalse(shows(page, "耳机"));
    }

    @Test
    public void merchandiseListShowsOnlyTheChosenCategoryWithItsMonthPay() throws Exception {
        Activity list = open("mmd://open?page=totalMerchandiseList&firstMerchandiseType=20", null);
        waitFor(() -> shows(list, "水润面霜"));
        assertTrue(shows(list, "水润面霜"));
        assertFalse(shows(list, "星河手机 X1"));
        assertTrue(shows(list, "¥16.59")); // 199.00 in 12 terms, as the detail shows it
    }

    @Test
    public void theFilterOfAllMerchandiseOpensTheListOfTheLabelTapped() throws Exception {
        Activity list = open("mmd://open?page=totalMerchandiseList", null);
        waitFor(() -> shows(list, "星河手机 X1"));
        MallTestSupport.tapRow(MallTestSupport.byName(list, "merchandise_type_recyclerview"), "数码");
        View filters = MallTestSupport.byName(list, "merchandise_filter_recyclerview");
        waitFor(() -> MallTestSupport.find(filters, "耳机") != null);
        MallTestSupport.tapRow(filters, "耳机");
        assertEquals("12", MallTestSupport.started("TotalMerchandiseListActivity").getStringExtra("extra_second_merchandise_type"));
        assertFalse(MallTestSupport.byName(list, "merchandise_filter_layer_linearlayout").isShown());
    }

    @Test
    public void merchandiseListFilteredSortedByPriceLoadsMore() throws Exception {
        for (int i = 1; i <= 11; i++) {
            backend.MallEndpoints.putOnSale("e" + i, "m1", "10", "12", String.format("耳机 A%02d", i), 10000 + i * 1000);
        }
        Activity list = open("mmd://open?page=totalMerchandiseList&firstMerchandiseType=10", null);
        waitFor(() -> shows(list, "星河手机 X1"));
        MallTestSupport.tapText(list, "耳机");
        waitFor(() -> shows(list, "静音耳机 Pro"));
        assertFalse(shows(list, "星河手机 X1"));

        MallTestSupport.tap(list, "sort_price_txt");
        MallTestSupport.settle();
        SwipeToLoadRecyclerView swipe = (SwipeToLoadRecyclerView) MallTestSupport.byName(list, "swipe_to_load_recycler_view");
        RecyclerView grid = swipe.getRecyclerView();
        assertEquals(2 + 10, grid.getAdapter().getItemCount());
        assertTrue(MallTestSupport.find(grid.getLayoutManager().findViewByPosition(3), "耳机 A11") != null);

        swipe.setLoadingMore(true);
        waitFor(() -> grid.getAdapter().getItemCount() == 2 + 12);
        grid.scrollToPosition(13);
        MallTestSupport.settle();
        assertTrue(MallTestSupport.find(grid.getLayoutManager().findViewByPosition(13), "耳机 A01") != null);
    }
}
