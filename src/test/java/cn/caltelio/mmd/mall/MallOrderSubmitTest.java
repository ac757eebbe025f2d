package cn.caltelio.mmd.mall;

import static cn.caltelio.mmd.mall.MallTestSupport.byName;
import static cn.caltelio.mmd.mall.MallTestSupport.next;
import static cn.caltelio.mmd.mall.MallTestSupport.post;
import static cn.caltelio.mmd.mall.MallTestSupport.shows;
import static cn.caltelio.mmd.mall.MallTestSupport.tap;
import static cn.caltelio.mmd.mall.MallTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.BackendStub;
import backend.MallEndpoints;
import cn.caltelio.mmd.common.AppConfig;

/**
 * An order from the cart, from the main screen on: the mine tab's cart, items selected and
 * settled, the order confirmed and submitted; it waits in the stand-in unpaid while the checkout
 * opens, and the user's outline counts it. Also the rules on the way: the stock check and the address the submit needs.
 */
@RunWith(RobolectricTestRunner.class)
public class MallOrderSubmitTest {
    @After
    public void signOut() {
        AppConfig.getInstance().getUser().clear();
    }

    /** The cart with the cream, the cream selected and settled. */
    private static Activity cartWithCream(String phone, int quantity) throws Exception {
        return settled(MallTestSupport.cartWithCream(phone, quantity), "水润面霜");
    }

    /** The merchandise of the cart selected and settled. */
    private static Activity settled(Activity cart, String merchandise) throws Exception {
        MallTestSupport.press(MallTestSupport.row(cart, merchandise).findViewById(byName(cart, "cart_item_selection_img").getId()));
        MallTestSupport.settle();
        tap(cart, "bottom_operation_txt");
        MallTestSupport.settle();
        return cart;
    }

    private static void address(String phone) throws Exception {
        post("/user/address/v2/saveShippingAddress", "contactName=Li&mobileNo=" + phone
                + "&province=上海市&city=上海市&district=静安区&address=" + java.net.URLEncoder.encode("愚园路8号", "UTF-8") + "&defaultUse=1");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void selectedCartItemsSubmittedBecomeAnUnpaidOrder() throws Exception {
        MallTestSupport.logIn("13800000101");
        address("13800000101");
        cartWithCream("13800000101", 2);
        Activity submit = next("MerchandiseOrderSubmitActivity");
        waitFor(() -> shows(submit, "愚园路8号"));
        assertTrue(shows(submit, "水润面霜"));

        tap(submit, "order_submit_submit_txt");
        MallTestSupport.settle();
        Activity checkout = next("OrderCheckoutActivity");
        String mallOrderNo = checkout.getIntent().getStringExtra("checkoutOrderId");
        Map<String, Map<String, Object>> payable = (Map<String, Map<String, Object>>) BackendStub.start().state.get("orders");
        assertEquals("unpaid", payable.get(mallOrderNo).get("status"));
        JSONArray orders = new JSONObject(post("/collections/v2/order/getYXOrderList", "type=3&currentPage=1&pageItemCount=10"))
                .getJSONObject("content").getJSONArray("yxOrderlist");
        assertEquals(1, orders.length());
        assertEquals("水润面霜", orders.getJSONObject(0).getString("merchandiseName"));
        assertEquals(orders.getJSONObject(0).getInt("orderAmount") / 100.0, payable.get(mallOrderNo).get("amount"));
        assertEquals(1, cn.caltelio.mmd.AppStart.outline().getOrderCount()); // the user's outline, as the mine page loads it, counts the order
    }

    @Test
    public void aCouponChosenAtSubmitLowersTheOrder() throws Exception {
        MallTestSupport.logIn("13800000104");
        address("13800000104");
        cartWithCream("13800000104", 1);
        Activity submit = next("MerchandiseOrderSubmitActivity");
        waitFor(() -> shows(submit, "愚园路8号"));
        tap(submit, "coupon_select_layout");
        MallTestSupport.tapRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "美妆立减券");
        MallTestSupport.settle();
        assertTrue(shows(submit, "-¥20.00"));
        tap(submit, "order_submit_submit_txt");
        MallTestSupport.settle();
        next("OrderCheckoutActivity");
        assertEquals(21890 - 2000, new JSONObject(post("/collections/v2/order/getYXOrderList", "type=3&currentPage=1&pageItemCount=10"))
                .getJSONObject("content").getJSONArray("yxOrderlist").getJSONObject(0).getInt("orderAmount"));
    }

    @Test
    public void anOrderFromAbroadTakesTheReceiversIdNumber() throws Exception {
        MallTestSupport.logIn("13800000105");
        MallEndpoints.openAbroad("m9", "海淘优品");
        MallEndpoints.putOnSale("p9", "m9", "20", "21", "进口面膜", 9900);
        address("13800000105");
        post("/collections/v2/shoppingCart/updateCart", "merchantId=m9&quantity=1&subMerchandiseId=p9-1");
        Activity cart = MallTestSupport.cart();
        waitFor(() -> shows(cart, "进口面膜"));
        settled(cart, "进口面膜");
        Activity submit = next("MerchandiseOrderSubmitActivity");
        waitFor(() -> shows(submit, "愚园路8号"));
        tap(submit, "order_submit_submit_txt");
        MallTestSupport.settle();
        Dialog idCard = ShadowDialog.getLatestDialog();
        ((TextView) idCard.findViewById(submit.getResources().getIdentifier("id_no_edit", "id", submit.getPackageName())))
                .setText("310101199001011234");
        TextView name = idCard.findViewById(submit.getResources().getIdentifier("name_edit", "id", submit.getPackageName()));
        View confirm = idCard.findViewById(submit.getResources().getIdentifier("confirm_txt", "id", submit.getPackageName()));
        name.setText("王五");
        MallTestSupport.press(confirm);
        assertTrue(MallTestSupport.toasted(submit.getString(cn.caltelio.mmd.mall.R.string.mall_hint_name_not_match)));
        name.setText("Li");
        MallTestSupport.press(confirm);
        MallTestSupport.settle();
        next("OrderCheckoutActivity");
        String orderNo = new JSONObject(post("/collections/v2/order/getYXOrderList", "type=3&currentPage=1&pageItemCount=10"))
                .getJSONObject("content").getJSONArray("yxOrderlist").getJSONObject(0).getString("orderNo");
        assertTrue(post("/collections/v2/order/queryOrderDetail", "orderNo=" + orderNo).contains("\"receiverIdNo\":\"310101199001011234\""));
    }

    @Test
    public void settlingMoreThanTheStockShowsTheStandInsMessage() throws Exception {
        Activity cart = cartWithCream("13800000102", 11);
        assertTrue(MallTestSupport.toasted("库存不足"));
        assertTrue(cart.getClass().getSimpleName().equals("CartActivity") && !cart.isFinishing());
    }

    @Test
    public void submittingWithoutAnAddressAsksForOne() throws Exception {
        cartWithCream("13800000103", 1);
        Activity submit = next("MerchandiseOrderSubmitActivity");
        tap(submit, "order_submit_submit_txt");
        MallTestSupport.settle();
        assertTrue(MallTestSupport.toasted(submit.getString(cn.caltelio.mmd.mall.R.string.mall_order_submit_select_address_tip)));
        assertEquals(0, new JSONObject(post("/collections/v2/order/getYXOrderList", "type=0&currentPage=1&pageItemCount=10"))
                .getJSONObject("content").getJSONArray("yxOrderlist").length());
    }
}
