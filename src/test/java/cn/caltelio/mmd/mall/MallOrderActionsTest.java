package cn.caltelio.mmd.mall;

import static cn.caltelio.mmd.mall.MallTestSupport.byName;
import static cn.caltelio.mmd.mall.MallTestSupport.post;
import static cn.caltelio.mmd.mall.MallTestSupport.shows;
import static cn.caltelio.mmd.mall.MallTestSupport.tap;
import static cn.caltelio.mmd.mall.MallTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;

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
        assertEquals("6", status(orderNo)); // cancelled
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

    @Test
    public void aDeliveredOrdersReceiptIsConfirmedFromTheList() throws Exception {
        String orderNo = MallTestSupport.ordered("13800000402", "m1", "p2-1");
        MallEndpoints.markDelivered(orderNo, "顺丰", "SF0002");
        Activity orders = MallTestSupport.mallOrders("静音耳机 Pro");
        waitFor(() -> shows(orders, "确认收货"));
        MallTestSupport.press(byName(orders, "button_txt"));
        confirm(orders);
        assertEquals("5", status(orderNo)); // received
    }
}
