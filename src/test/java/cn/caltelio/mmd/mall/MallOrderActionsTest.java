package cn.caltelio.mmd.mall;

import static cn.caltelio.mmd.mall.MallTestSupport.byName;
import static cn.caltelio.mmd.mall.MallTestSupport.post;
import static cn.caltelio.mmd.mall.MallTestSupport.shows;
import static cn.caltelio.mmd.mall.MallTestSupport.tap;
import static cn.caltelio.mmd.mall.MallTestSupport.waitFor;
import static cn.caltelio.mmd.mall.MallTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.MallEndpoints;
import cn.caltelio.mmd.common.AppConfig;

/**
 * A mall order's own actions, from the mine tab's mall orders: an unpaid one cancelled from its
 * detail, a delivered one's receipt confirmed from the list; the stand-in holds the new state.
 */
@RunWith(RobolectricTestRunner.class)
public class MallOrderActionsTest {
    @After
    public void signOut() {
        AppConfig.getInstance().getUser().clear();
    }

    private static String status(String orderNo) throws Exception {
        return new JSONObject(post("/collections/v2/order/queryOrderDetail", "orderNo=" + orderNo)).getJSONObject("content").getString("statu");
    }

    private static void confirm(Activity screen) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        MallTestSupport.press(dialog.findViewById(screen.getResources().getIdentifier("normal_button_pos", "id", screen.getPackageName())));
        MallTestSupport.settle();
    }

    @Test
    public void anUnpaidOrderIsCancelledFromItsDetail() throws Exception {
        String orderNo = MallTestSupport.ordered("13800000401", "m1", "p2-1");
        Activity detail = MallTestSupport.orderDetail("静音耳机 Pro");
        tap(detail, "order_detail_cancel_order_txt");
        confirm(detail);
        assertEquals("8", status(orderNo)); // cancelled
        for (String offer : new String[]{"已签收", "申请售后", "去付款"}) {
            assertFalse(offer, shows(detail, offer));
        }
    }

    @Test
    public void anUnpaidOrderIsPaidFromItsDetailThroughTheCheckout() throws Exception {
        String orderNo = MallTestSupport.ordered("13800000403", "m1", "p2-1");
        tap(MallTestSupport.orderDetail("静音耳机 Pro"), "order_detail_pay_txt");
        assertEquals(orderNo, MallTestSupport.started("OrderCheckoutActivity").getStringExtra("checkoutOrderId"));
    }

    @Test
    public void theContractOfAnOrderOpensFromItsDetail() throws Exception {
        String orderNo = MallTestSupport.ordered("13800000404", "m1", "p2-1");
        tap(MallTestSupport.orderDetail("静音耳机 Pro"), "toolbar_agreement_txt");
        MallTestSupport.settle();
        MallTestSupport.tapRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "商品购买合同");
        android.content.Intent page = MallTestSupport.started("WalletBaseWebViewActivity");
        assertEquals("商品购买合同", page.getStringExtra("title"));
        assertEquals("订单" + orderNo + "：静音耳机 Pro x1；应付599.0元，由数码优选发货。", page.getStringExtra("data"));
    }

    /** The view of the order list's page (0 all, 3 to receive, 4 finished). */
    private static View page(Activity orders, int index) {
        return ((FragmentPagerAdapter) ((ViewPager) byName(orders, "order_list_viewPager")).getAdapter()).getItem(index).getView();
    }

    @Test
    public void bothOrdersShowAndADeliveredOnesReceiptConfirmedFromTheListMovesItToTheFinishedTab() throws Exception {
        MallTestSupport.ordered("13800000402", "m2", "p3-1");
        String orderNo = MallTestSupport.ordered("13800000402", "m1", "p2-1");
        MallEndpoints.markDelivered(orderNo, "顺丰", "SF0002");
        Activity orders = MallTestSupport.mallOrders("静音耳机 Pro");
        assertNotNull(find(page(orders, 0), "静音耳机 Pro"));
        assertNotNull(find(page(orders, 0), "水润面霜"));
        tap(orders, "order_to_receive_txt");
        MallTestSupport.settle();
        MallTestSupport.press(page(orders, 3).findViewById(byName(orders, "button_txt").getId()));
        confirm(orders);
        assertEquals("5", status(orderNo)); // received
        assertNotNull(find(page(orders, 4), "静音耳机 Pro"));
    }
}
