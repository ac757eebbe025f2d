package cn.caltelio.mmd.mall;

import static cn.caltelio.mmd.mall.MallTestSupport.open;
import static cn.caltelio.mmd.mall.MallTestSupport.post;
import static cn.caltelio.mmd.mall.MallTestSupport.shows;
import static cn.caltelio.mmd.mall.MallTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import cn.caltelio.mmd.common.AppConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The cart and the mall orders of the logged-in user, as the stand-in holds them.
 */
@RunWith(RobolectricTestRunner.class)
public class MallCartOrderTest {
    @Before
    public void logIn() throws Exception {
        MallTestSupport.logIn();
    }

    @Test
    public void cartListsWhatTheUserAdded() throws Exception {
        post("/collections/v2/shoppingCart/updateCart", "merchantId=m2&quantity=2&subMerchandiseId=p3-2");
        Activity cart = open("mmd://open?page=shopCart", null);
        waitFor(() -> shows(cart, "水润面霜"));
        assertTrue(shows(cart, "水润面霜"));
        assertFalse(shows(cart, "购物车是空的")); // the empty note is for an empty cart only
    }

    @Test
    public void ordersListAndDetailShowAnUnpaidOrder() throws Exception {
        String merchants = "[{\"merchantId\":\"m1\",\"merchandises\":[{\"quantity\":1,\"subMerchandiseId\":\"p2-1\"}]}]";
        JSONObject created = new JSONObject(post("/collections/v2/order/createOrderV2", "receiverName=Li&receiverPhone="
                + MallTestSupport.PHONE + "&area=a,b,c&detailAddr=road&merchants=" + java.net.URLEncoder.encode(merchants, "UTF-8")));
        assertTrue(created.optString("code").equals("000"));

        Activity orders = open("mmd://open?page=mallOrderList", null);
        waitFor(() -> shows(orders, "静音耳机 Pro"));
        assertTrue(shows(orders, "静音耳机 Pro"));

        JSONObject list = new JSONObject(post("/collections/v2/order/getYXOrderList", "type=3&currentPage=1&pageItemCount=10"));
        Bundle extras = new Bundle();
        extras.putString("orderNO", list.getJSONObject("content").getJSONArray("yxOrderlist").getJSONObject(0).getString("orderNo"));
        Activity detail = open("mmd://open?page=mallOrderDetail", extras);
        waitFor(() -> shows(detail, "静音耳机 Pro"));
        assertTrue(shows(detail, "静音耳机 Pro"));
        assertFalse(shows(detail, "网络异常")); // the retry note is for a failed load only
    }

    @Test
    public void cartOfASignedOutUserAsksForSignInFirst() throws Exception {
        AppConfig.getInstance().getUser().clear();
        Activity page = open("mmd://open?page=categoryPage", null);
        MallTestSupport.press(page.findViewById(cn.caltelio.antifraud.R.id.toolbar_cart_view));
        assertEquals("LoginActivity", shadowOf(page).getNextStartedActivity().getComponent().getShortClassName()
                .replaceAll(".*\\.", ""));
    }
}
