package cn.caltelio.mmd.wallet.pay;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.common.component.widget.PasswordDialog;
import cn.caltelio.mmd.wallet.newretailing.component.RetailingOrderDetailActivity;
import cn.caltelio.mmd.wallet.order.component.activity.WalletOrderDetailActivity;
import cn.caltelio.mmd.wallet.order.component.activity.WalletOrderListActivity;
import cn.caltelio.mmd.wallet.pay.component.activity.OrderCheckoutActivity;
import cn.caltelio.mmd.wallet.pay.component.activity.PayConfirmDialogActivity;
import cn.caltelio.mmd.wallet.pay.component.activity.ResultOfPayActivity;

import cn.caltelio.utillib.StringUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    /** A mall order of the amount, as the mall part leaves it for checkout. */
    @SuppressWarnings("unchecked")
    static String mallOrder(PayJobs jobs, double amount) {
        Map<String, Object> order = new ConcurrentHashMap<>();
        order.put("amount", amount);
        order.put("status", "unpaid");
        String orderNo = "M" + System.nanoTime();
        ((Map<String, Map<String, Object>>) jobs.stub.state.computeIfAbsent("orders", k -> new ConcurrentHashMap<>())).put(orderNo, order);
        return orderNo;
    }

    /** A user whose wallet has a credit line of 5000 yuan and the pay password 135790. */
    public static PayJobs walletUser(String phone) throws Exception {
        PayJobs jobs = PayJobs.signIn(phone);
        jobs.account().put("payPassword", "135790");
        jobs.account().put("creditLimit", 5000);
        return jobs;
    }

    /** The signed-in user's mall order of one 水润面霜 from 美妆小铺 (218.90 yuan); its number. */
    public static String mallOrder() throws Exception {
        String merchants = java.net.URLEncoder.encode("[{\"merchantId\":\"m2\",\"merchandises\":[{\"quantity\":1,\"subMerchandiseId\":\"p3-2\"}]}]", "UTF-8");
        return new org.json.JSONObject(cn.caltelio.mmd.AppStart.post(cn.caltelio.mmd.common.AppConfig.getInstance().getUser().getAccessToken(),
                "/collections/v2/order/createOrderV2", "receiverName=Li&area=a,b,c&detailAddr=road&merchants=" + merchants))
                .getJSONObject("content").getString("mallOrderNo");
    }

    /** Checkout (route orderCheckout) of the order, once it shows the instalment plans. */
    static OrderCheckoutActivity checkout(PayJobs jobs, String orderNo) throws Exception {
        Bundle extras = new Bundle();
        extras.putString("checkoutOrderId", orderNo);
        extras.putString("orderAmount", "1200.00");
        extras.putInt("orderPeriod", 6);
        final OrderCheckoutActivity checkout = jobs.open("mmd://open?page=orderCheckout", extras, OrderCheckoutActivity.class);
        final RecyclerView plans = checkout.findViewById(R.id.payment_meme_recyclerview);
        PayJobs.await(() -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 3);
        return checkout;
    }

    /** The pay dialog that checkout opens for six terms of the order. */
    private static PayConfirmDialogActivity payDialog(PayJobs jobs, String orderNo) throws Exception {
        final OrderCheckoutActivity checkout = checkout(jobs, orderNo);
        checkout.findViewById(R.id.pay_btn).performClick();
        PayJobs.await(() -> org.robolectric.Shadows.shadowOf(checkout).peekNextStartedActivity() != null);
        final PayConfirmDialogActivity pay = jobs.next(checkout, PayConfirmDialogActivity.class);
        PayJobs.await(() -> pay.findViewById(R.id.order_submit_submit_txt) != null);
        return pay;
    }

    public static PayConfirmDialogActivity checkoutInSixTerms(PayJobs jobs, String orderNo) throws Exception {
        final PayConfirmDialogActivity pay = payDialog(jobs, orderNo);
        pay.findViewById(R.id.order_submit_submit_txt).performClick();
        PayJobs.await(() -> pay.findViewById(R.id.security_keybroad_button1) != null);
        return pay;
    }

    public static void type(PayConfirmDialogActivity pay, String password) {
        int[] keys = {R.id.security_keybroad_button0, R.id.security_keybroad_button1, R.id.security_keybroad_button2,
                R.id.security_keybroad_button3, R.id.security_keybroad_button4, R.id.security_keybroad_button5,
                R.id.security_keybroad_button6, R.id.security_keybroad_button7, R.id.security_keybroad_button8,
                R.id.security_keybroad_button9};
        for (char digit : password.toCharArray()) {
            pay.findViewById(keys[digit - '0']).performClick();
        }
    }

    @Test
    public void payingInInstalmentsWithThePayPasswordMakesTheRepaymentTerms() throws Exception {
        final PayJobs jobs = walletUser("13800000101");
        final String orderNo = mallOrder(jobs, 1200);
        final PayConfirmDialogActivity pay = checkoutInSixTerms(jobs, orderNo);

        type(pay, "135790");
        PayJobs.await(() -> org.robolectric.Shadows.shadowOf(pay).peekNextStartedActivity() != null);

        ResultOfPayActivity result = jobs.next(pay, ResultOfPayActivity.class);
        assertEquals("支付成功", ((TextView) result.findViewById(R.id.result_pay_result_txt)).getText().toString());
        assertEquals("paid", ((Map<?, ?>) ((Map<?, ?>) jobs.stub.state.get("orders")).get(orderNo)).get("status"));
        assertEquals(6, jobs.list("repayTerms").size());
    }

    /**
     * The pay progress's end hands the result to the main thread: the result page is started only
     * when the main thread runs, never while it sleeps.
     */
    @Test
    public void thePaidResultIsOpenedOnTheMainThread() throws Exception {
        final PayJobs jobs = walletUser("13800000111");
        final PayConfirmDialogActivity pay = checkoutInSixTerms(jobs, mallOrder(jobs, 1200));

        type(pay, "135790");
        long end = System.currentTimeMillis() + 20000;
        while (org.robolectric.Shadows.shadowOf(pay).peekNextStartedActivity() == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            assertTrue("started off the main thread", org.robolectric.Shadows.shadowOf(pay).peekNextStartedActivity() == null);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        ResultOfPayActivity result = jobs.next(pay, ResultOfPayActivity.class);
        assertEquals("支付成功", ((TextView) result.findViewById(R.id.result_pay_result_txt)).getText().toString());
    }

    /** Checkout's plan of six terms and its total are what the paid order's terms come to, to the fen. */
    @Test
    public void checkoutsPlanIsTheTermsThePaidOrderGets() throws Exception {
        final PayJobs jobs = walletUser("13800000109");
        final String orderNo = mallOrder(jobs, 437.80);
        final OrderCheckoutActivity checkout = checkout(jobs, orderNo);
        final PayConfirmDialogActivity pay = checkoutInSixTerms(jobs, orderNo);
        type(pay, "135790");
        PayJobs.await(() -> jobs.list("repayTerms").size() == 6);
        long fees = 0, total = 0;
        for (Map<String, Object> term : jobs.list("repayTerms")) {
            fees += ((Number) term.get("interest")).longValue();
            total += ((Number) term.get("principal")).longValue() + ((Number) term.get("interest")).longValue();
        }
        Map<String, Object> first = jobs.list("repayTerms").get(0);
        String plan = StringUtils.formatAmount(((Number) first.get("principal")).longValue() + ((Number) first.get("interest")).longValue())
                + " × 6期 含手续费" + StringUtils.formatAmount(fees) + "元";
        assertTrue(plan, PayJobs.shows(checkout, plan));
        assertTrue(PayJobs.shows(checkout, "¥" + StringUtils.formatAmount(total)));
    }

    /** The instalment order of a mall order bears the mall order's merchandise and merchant, and its amount to the fen, in the order list and its detail. */
    @Test
    public void anInstalmentOrderShowsItsMallOrdersMerchandiseInTheOrderListAndDetail() throws Exception {
        final PayJobs jobs = walletUser("13800000110");
        String mallOrderNo = mallOrder();
        payDialog(jobs, mallOrderNo);
        final WalletOrderListActivity list = jobs.open("mmd://open?page=orderList", null, WalletOrderListActivity.class);
        PayJobs.await(() -> PayJobs.shows(list, "水润面霜"));
        assertTrue(PayJobs.shows(list, "美妆小铺") && PayJobs.shows(list, "218.90"));
        PayJobs.tapRow(list, "水润面霜");
        PayJobs.await(() -> org.robolectric.Shadows.shadowOf(list).peekNextStartedActivity() != null);
        final WalletOrderDetailActivity detail = jobs.next(list, WalletOrderDetailActivity.class);
        PayJobs.await(() -> PayJobs.shows(detail, "美妆小铺"));
        assertTrue(PayJobs.shows(detail, "水润面霜") && PayJobs.shows(detail, "每期¥" + StringUtils.formatAmount(21890 / 6 + Math.round(21890 * 0.005))));
    }

    @Test
    public void aWrongPayPasswordIsRefusedAndNothingIsPaid() throws Exception {
        final PayJobs jobs = walletUser("13800000102");
        final String orderNo = mallOrder(jobs, 1200);
        final PayConfirmDialogActivity pay = checkoutInSixTerms(jobs, orderNo);

        type(pay, "111111");
        PayJobs.await(() -> cn.caltelio.mmd.wallet.WalletScreens.shows(pay, "支付密码错误"));

        assertEquals(1, jobs.account().get("payPasswordErrors"));
        assertEquals("unpaid", ((Map<?, ?>) ((Map<?, ?>) jobs.stub.state.get("orders")).get(orderNo)).get("status"));
    }

    @Test
    public void theOrdersAgreementsOpenFromThePayDialog() throws Exception {
        final PayJobs jobs = walletUser("13800000103");
        final String orderNo = mallOrder(jobs, 1200);
        final PayConfirmDialogActivity pay = payDialog(jobs, orderNo);

        pay.findViewById(R.id.pay_dialog_protocol_txt).performClick();
        PayJobs.await(() -> PayJobs.shows(pay, "分期付款服务协议"));
        PayJobs.tapRow(pay, "分期付款服务协议");
        PayJobs.await(() -> org.robolectric.Shadows.shadowOf(pay).peekNextStartedActivity() != null);
        android.content.Intent page = org.robolectric.Shadows.shadowOf(pay).getNextStartedActivity();
        assertEquals("分期付款服务协议", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("data").contains("按所选分期方式付款"));
    }

    @Test
    public void anOrderOverTheLimitLeftIsRefusedBeforeThePassword() throws Exception {
        final PayJobs jobs = walletUser("13800000104");
        jobs.account().put("creditLimit", 1000);
        final String orderNo = mallOrder(jobs, 1200);
        final PayConfirmDialogActivity pay = payDialog(jobs, orderNo);

        pay.findViewById(R.id.order_submit_submit_txt).performClick();
        PayJobs.await(() -> cn.caltelio.mmd.wallet.WalletScreens.shows(pay, pay.getString(R.string.wallet_limit_not_enough)));
        assertTrue(pay.findViewById(R.id.security_keybroad_button1) == null);
        assertEquals("unpaid", ((Map<?, ?>) ((Map<?, ?>) jobs.stub.state.get("orders")).get(orderNo)).get("status"));
    }

    @Test
    public void checkoutShowsTheWalletsLineLeftInYuan() throws Exception {
        final PayJobs jobs = walletUser("13800000108");
        final OrderCheckoutActivity checkout = checkout(jobs, mallOrder(jobs, 1200));
        PayJobs.await(() -> PayJobs.shows(checkout, "可用额度¥"));
        assertTrue(PayJobs.shows(checkout, "可用额度¥5000.00"));
    }

    /** canPay answers 3 (no pay password yet): the pay dialog asks to set one and opens the face check that setting it starts with. */
    @Test
    public void withNoPayPasswordThePayDialogLeadsToSettingOne() throws Exception {
        final PayJobs jobs = PayJobs.signIn("13800000105");
        jobs.account().put("creditLimit", 5000);
        final String orderNo = mallOrder(jobs, 1200);
        final PayConfirmDialogActivity pay = payDialog(jobs, orderNo);

        pay.findViewById(R.id.order_submit_submit_txt).performClick();
        PayJobs.await(() -> cn.caltelio.mmd.wallet.WalletScreens.shows(pay, pay.getString(R.string.wallet_set_payment_pwd)));
        assertTrue(pay.findViewById(R.id.security_keybroad_button1) == null);
        cn.caltelio.mmd.wallet.WalletScreens.dialog(cn.caltelio.antifraud.CommonDialog.class).findViewById(R.id.normal_button_pos).performClick();
        jobs.next(pay, cn.caltelio.mmd.wallet.pay.component.activity.WalletVerifyFaceActivity.class);
        assertEquals("unpaid", ((Map<?, ?>) ((Map<?, ?>) jobs.stub.state.get("orders")).get(orderNo)).get("status"));
    }

    /** canPay answers 2 (supplements missing): the pay dialog, as its code does, goes no further. */
    @Test
    @SuppressWarnings("unchecked")
    public void anOrderAwaitingSupplementsIsNotPaidFromThePayDialog() throws Exception {
        final PayJobs jobs = walletUser("13800000106");
        final String orderNo = mallOrder(jobs, 1200);
        final PayConfirmDialogActivity pay = payDialog(jobs, orderNo);
        // The review asks the instalment order that checkout made for supplements.
        for (Map<String, Object> order : ((Map<String, Map<String, Object>>) jobs.stub.state.get("orders")).values()) {
            if (orderNo.equals(order.get("mallOrderNo"))) {
                order.put("needsPatch", true);
            }
        }

        pay.findViewById(R.id.order_submit_submit_txt).performClick();
        PayJobs.await(PayJobs::settled);
        assertTrue(pay.findViewById(R.id.security_keybroad_button1) == null);
        assertTrue(!cn.caltelio.mmd.wallet.WalletScreens.shows(pay, pay.getString(R.string.wallet_set_payment_pwd))
                && !cn.caltelio.mmd.wallet.WalletScreens.shows(pay, pay.getString(R.string.wallet_limit_not_enough)));
        assertEquals("unpaid", ((Map<?, ?>) ((Map<?, ?>) jobs.stub.state.get("orders")).get(orderNo)).get("status"));
    }

    /**
     * A new retail order paid with the pay password on its detail: the result check (route
     * walletPaySuccessResultCheck) asks the server for a campaign page, and with none opens the
     * result page (route walletOrderPayResult).
     */
    @Test
    @SuppressWarnings("unchecked")
    public void aPaidNewRetailOrderShowsItsResultAfterTheResultCheck() throws Exception {
        final PayJobs jobs = walletUser("13800000107");
        jobs.bindCard(9201L, "招商银行", "6225880000009876");
        String orderNo = mallOrder(jobs, 800);
        Map<String, Object> order = ((Map<String, Map<String, Object>>) jobs.stub.state.get("orders")).get(orderNo);
        order.put("period", 3); // a store's instalment order, as new retail's apply makes it
        order.put("phone", jobs.phone);
        order.put("merchantName", "南山门店");
        Bundle extras = new Bundle();
        extras.putString("orderId", orderNo);
        final RetailingOrderDetailActivity detail = jobs.open("mmd://open?page=retailingOrderDetail", extras, RetailingOrderDetailActivity.class);
        PayJobs.await(() -> PayJobs.shows(detail, "南山门店"));

        detail.findViewById(R.id.pay_txt).performClick();
        final android.app.Dialog[] password = new android.app.Dialog[1];
        PayJobs.await(() -> (password[0] = org.robolectric.shadows.ShadowDialog.getLatestDialog()) instanceof PasswordDialog && password[0].isShowing());
        for (char digit : "135790".toCharArray()) {
            PayJobs.find(password[0].getWindow().getDecorView(), String.valueOf(digit)).performClick();
        }
        PayJobs.await(() -> org.robolectric.Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        ResultOfPayActivity result = jobs.next(detail, ResultOfPayActivity.class);
        assertEquals(result.getString(R.string.wallet_repay_success), ((TextView) result.findViewById(R.id.result_pay_result_txt)).getText().toString());
        assertEquals("paid", order.get("status"));
    }
}
