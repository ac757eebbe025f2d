package cn.caltelio.mmd.mall;

import static cn.caltelio.mmd.mall.MallTestSupport.byName;
import static cn.caltelio.mmd.mall.MallTestSupport.post;
import static cn.caltelio.mmd.mall.MallTestSupport.row;
import static cn.caltelio.mmd.mall.MallTestSupport.shows;
import static cn.caltelio.mmd.mall.MallTestSupport.tap;
import static cn.caltelio.mmd.mall.MallTestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AdapterView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.caltelio.mmd.common.AppConfig;

/**
 * The cart's edits, from the mine tab of the main screen: a count raised in edit mode is saved when
 * the edit completes; a long-pressed item is deleted once confirmed; an edit completed without network
 * leaves the cart in edit mode, where the operation deletes. The stand-in holds the cart.
 */
@RunWith(RobolectricTestRunner.class)
public class MallCartEditTest {
    @After
    public void signOut() {
        AppConfig.getInstance().getUser().clear();
    }

    @Test
    public void aCountRaisedInEditModeIsSaved() throws Exception {
        Activity cart = MallTestSupport.cartWithCream("13800000501", 1);
        AdapterView<?> list = (AdapterView<?>) byName(cart, "cart_list_listview");
        int position = list.getPositionForView(row(cart, "水润面霜"));
        tap(cart, "toolbar_end_edit_txt");
        MallTestSupport.press(list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(byName(cart, "plus_img").getId()));
        tap(cart, "toolbar_end_edit_txt");
        MallTestSupport.settle();
        assertTrue(post0().contains("\"number\":2"));
    }

    @Test
    public void aLongPressedItemIsDeletedOnceConfirmed() throws Exception {
        Activity cart = MallTestSupport.cartWithCream("13800000502", 1);
        AdapterView<?> list = (AdapterView<?>) byName(cart, "cart_list_listview");
        android.view.View item = row(cart, "水润面霜");
        list.getOnItemLongClickListener().onItemLongClick(list, item, list.getPositionForView(item), 0);
        MallTestSupport.press(ShadowDialog.getLatestDialog().findViewById(byName(cart, "toolbar_end_edit_txt").getResources()
                .getIdentifier("normal_button_pos", "id", cart.getPackageName())));
        waitFor(() -> !shows(cart, "水润面霜"));
        assertFalse(shows(cart, "水润面霜"));
        assertFalse(post0().contains("p3-2"));
    }

    @Test
    public void aCartStillInEditModeAfterAnOfflineCompleteDeletesTheSelection() throws Exception {
        Activity cart = MallTestSupport.cartWithCream("13800000503", 1);
        tap(cart, "toolbar_end_edit_txt");
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) cart.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        org.robolectric.Shadows.shadowOf(network).setActiveNetworkInfo(null);
        tap(cart, "toolbar_end_edit_txt");
        assertTrue(shows(cart, "完成"));
        tap(cart, "selection_select_all_img");
        tap(cart, "bottom_operation_txt");
        assertTrue(MallTestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定删除这1件商品吗？") != null);
    }

    private static String post0() {
        try {
            return post("/collections/v2/shoppingCart/queryCartList", "");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
