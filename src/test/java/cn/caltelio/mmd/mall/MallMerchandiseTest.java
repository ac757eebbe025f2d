package cn.caltelio.mmd.mall;

import static cn.caltelio.mmd.mall.MallTestSupport.find;
import static cn.caltelio.mmd.mall.MallTestSupport.main;
import static cn.caltelio.mmd.mall.MallTestSupport.next;
import static cn.caltelio.mmd.mall.MallTestSupport.post;
import static cn.caltelio.mmd.mall.MallTestSupport.shows;
import static cn.caltelio.mmd.mall.MallTestSupport.tap;
import static cn.caltelio.mmd.mall.MallTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStub;
import backend.TalentEndpoints;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

/**
 * A merchandise opened by its link from the main screen: its spec dialog puts the chosen spec in
 * the cart, or buys it at once through the order confirmation; its coupon is received; a gift's
 * link opens its detail, where it is taken for free as an order.
 */
@RunWith(RobolectricTestRunner.class)
public class MallMerchandiseTest {
    @After
    public void signOut() {
        AppConfig.getInstance().getUser().clear();
    }

    /** The cream's spec dialog opened by the control of its detail, and the 100ml spec chosen there. */
    private static Dialog specChosen(String phone, String control) throws Exception {
        Activity detail = creamDetail(phone);
        tap(detail, control);
        Dialog specs = ShadowDialog.getLatestDialog();
        MallTestSupport.press(find(specs.getWindow().getDecorView(), "100ml"));
        MallTestSupport.settle();
        return specs;
    }

    /** The cream's detail, opened by its link from the main screen for a new user. */
    private static Activity creamDetail(String phone) throws Exception {
        MallTestSupport.logIn(phone);
        main("mmd://open?page=MerchandiseDetail&merchandiseId=p3");
        Activity detail = next("MerchandiseDetailActivity");
        waitFor(() -> shows(detail, "水润面霜"));
        return detail;
    }

    private static void tapIn(Dialog dialog, String id) throws Exception {
        View view = dialog.findViewById(dialog.getContext().getResources().getIdentifier(id, "id", dialog.getContext().getPackageName()));
        MallTestSupport.press(view);
        MallTestSupport.settle();
    }

    @Test
    public void theChosenSpecIsAddedToTheCart() throws Exception {
        tapIn(specChosen("13800000301", "add_car_txt"), "add_car_txt");
        String cart = post("/collections/v2/shoppingCart/queryCartList", "");
        assertTrue(cart, cart.contains("p3-2"));
        assertEquals(1, cart.split("\"subMerchandiseId\"").length - 1);
    }

    @Test
    public void buyingNowConfirmsTheChosenSpec() throws Exception {
        tapIn(specChosen("13800000302", "direct_buy_txt"), "direct_buy_txt");
        Activity submit = next("MerchandiseOrderSubmitActivity");
        waitFor(() -> shows(submit, "水润面霜"));
        assertTrue(shows(submit, "100ml"));
    }

    /** A new user with a default address in the stand-in. */
    private static void logInWithAddress(String phone) throws Exception {
        MallTestSupport.logIn(phone);
        post("/user/address/v2/saveShippingAddress", "contactName=Li&mobileNo=" + phone + "&province=上海市&city=上海市"
                + "&district=静安区&address=" + java.net.URLEncoder.encode("愚园路8号", "UTF-8") + "&defaultUse=1");
    }

    /** The earphones taken for free from the gift detail just opened, their grey spec chosen, and the order submitted. */
    private static void submitGift() throws Exception {
        Activity gift = next("GiftMerchandiseDetailActivity");
        waitFor(() -> shows(gift, "静音耳机 Pro"));
        tap(gift, "get_for_free_txt");
        Dialog specs = ShadowDialog.getLatestDialog();
        MallTestSupport.press(find(specs.getWindow().getDecorView(), "灰色"));
        MallTestSupport.settle();
        tapIn(specs, "get_for_free_txt");
        Activity submit = next("MerchandiseOrderSubmitActivity");
        waitFor(() -> shows(submit, "愚园路8号"));
        tap(submit, "order_submit_submit_txt");
        MallTestSupport.settle();
    }

    private static org.json.JSONObject firstOrder(int type) throws Exception {
        return new org.json.JSONObject(post("/collections/v2/order/getYXOrderList", "type=" + type + "&currentPage=1&pageItemCount=10"))
                .getJSONObject("content").getJSONArray("yxOrderlist").getJSONObject(0);
    }

    @Test
    public void aGiftTakenForFreeFromItsDetailIsOrdered() throws Exception {
        logInWithAddress("13800000303");
        main("mmd://open?page=giftMerchandiseDetail&merchandiseId=p2&activityId=act1");
        submitGift();
        next("PayConfirmDialogActivity");
        org.json.JSONObject order = firstOrder(3);
        assertEquals("静音耳机 Pro", order.getString("merchandiseName"));
        assertEquals(0, order.getInt("orderAmount"));
        assertTrue(post("/activity-platform-web/activity/checkActivity", "activityId=act1").contains("已领取"));
    }

    @Test
    public void aGiftReachedInAGeekTaskIsTakenThroughItsRightsRecord() throws Exception {
        logInWithAddress("13800000305");
        for (int i = 0; i < 3; i++) {
            TalentEndpoints.follow(BackendStub.start(), "13800000305", "1390000305" + i);
        }
        Activity welcome = cn.caltelio.mmd.AppStart.launch(android.net.Uri.parse("mmd://open?page=geekGiftList"));
        cn.caltelio.mmd.AppStart.goOnFromWelcome(welcome);
        cn.caltelio.mmd.AppStart.next(welcome);
        Activity gifts = next("GeekGiftActivity");
        waitFor(() -> shows(gifts, "8折折扣券"));
        ((SwipeToLoadRecyclerView) MallTestSupport.byName(gifts, "gift_recycler_view")).getRecyclerView().scrollToPosition(2);
        waitFor(() -> shows(gifts, "静音耳机 Pro"));
        MallTestSupport.press(MallTestSupport.row(gifts, "静音耳机 Pro").findViewById(MallTestSupport.byName(gifts, "gift_status_txt").getId()));
        submitGift();
        String orderNo = firstOrder(0).getString("orderNo");
        assertFalse(post("/rights/not/receive/list", "").contains("静音耳机 Pro"));
        // the order's page, loaded by the web view the order opens as a browser would, unsigned: an HTML page naming the order
        Activity web = next("WalletBaseWebViewActivity");
        String url = shadowOf(cn.caltelio.mmd.web.WebPageTest.find(web.getWindow().getDecorView(), android.webkit.WebView.class)).getLastLoadedUrl();
        assertTrue(url.endsWith("/h5/mall/gift.html?orderNo=" + orderNo));
        java.net.URLConnection page = new java.net.URL(url).openConnection();
        assertTrue(page.getContentType().startsWith("text/html"));
        String html = new String(page.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(html, html.contains("订单号 " + orderNo) && html.contains("静音耳机 Pro 灰色 x1"));
    }

    @Test
    public void theDetailsShareOpensThePanelAndSharesTheMerchandisesPage() throws Exception {
        MallTestSupport.logIn("13800000307");
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        Activity welcome = cn.caltelio.mmd.AppStart.launch(android.net.Uri.parse("mmd://open?page=MerchandiseDetail&merchandiseId=p3"));
        cn.caltelio.mmd.AppStart.goOnFromWelcome(welcome);
        cn.caltelio.mmd.AppStart.next(welcome);
        Activity detail = next("MerchandiseDetailActivity");
        waitFor(() -> shows(detail, "水润面霜"));
        tap(detail, "share_layout");
        cn.caltelio.mmd.AppStart.settle();
        android.widget.PopupWindow panel = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        MallTestSupport.press(panel.getContentView().findViewById(detail.getResources().getIdentifier("share_weixin_txt", "id", detail.getPackageName())));
        cn.caltelio.mmd.AppStart.settle();
        cn.sharesdk.framework.Platform.ShareParams shared = cn.sharesdk.framework.Platform.SHARED.get(cn.sharesdk.framework.Platform.SHARED.size() - 1);
        assertEquals("水润面霜", shared.title);
        assertTrue(shared.url, shared.url.endsWith("/h5/mall/merchandise.html?merchandiseId=p3"));
    }

    @Test
    public void theDetailsWalletCardShowsTheLimitToOpen() throws Exception {
        Activity detail = creamDetail("13800000306");
        waitFor(() -> shows(detail, "开通钱包享分期"));
        assertTrue(shows(detail, "可用额度5,000元"));
    }

    @Test
    public void theDetailsMonthlyPayKeepsItsCents() throws Exception {
        MallTestSupport.logIn("13800000308");
        main("mmd://open?page=MerchandiseDetail&merchandiseId=p2");
        Activity detail = next("MerchandiseDetailActivity");
        waitFor(() -> shows(detail, "¥49"));
        // The 12-month pay of the 59900 headphones is 4992: ¥49.92.
        assertEquals(".92", ((android.widget.TextView) detail.findViewById(cn.caltelio.antifraud.R.id.month_pay_suffix_txt)).getText().toString());
    }

    @Test
    public void aCouponOfTheDetailIsReceived() throws Exception {
        tap(creamDetail("13800000304"), "get_coupon_layout");
        MallTestSupport.settle();
        View coupon = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "美妆立减券");
        while (!(coupon.getParent() instanceof RecyclerView)) {
            coupon = (View) coupon.getParent();
        }
        MallTestSupport.press(coupon);
        MallTestSupport.settle();
        assertTrue(post("/collections/v2/collections/getMerchandiseAvailableCoupons", "merchantId=m2").contains("\"status\":1"));
    }
}
