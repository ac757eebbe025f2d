package cn.caltelio.mmd.wallet.order;

import cn.caltelio.mmd.wallet.pay.CheckoutTest;
import cn.caltelio.mmd.wallet.pay.PayJobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import cn.caltelio.mmd.wallet.order.component.activity.WalletOrderDetailActivity;
import cn.caltelio.mmd.wallet.order.component.activity.WalletOrderListActivity;
import cn.caltelio.mmd.wallet.order.component.activity.WalletTradingDetailActivity;
import cn.caltelio.mmd.wallet.order.component.activity.WalletTradingListActivity;
import cn.caltelio.mmd.wallet.pay.component.activity.WalletNewPatchBoltActivity;
import cn.caltelio.mmd.wallet.pay.component.activity.WalletSignedAgreementActivity;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.newretailing.component.RetailingOrderDetailActivity;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.caltelio.mmd.wallet.common.component.widget.AgreementDialog;

/**
 * orders-retail: the wallet order list (route orderList) shows the user's instalment orders as the
 * stand-in keeps them; an unpaid one can be cancelled from its detail, and a paid one's signed agreements open there.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletOrdersTest {

    @SuppressWarnings("unchecked")
    private static String walletOrder(PayJobs jobs, String productName) {
        Map<String, Object> order = new ConcurrentHashMap<>();
        order.put("amount", 600.0);
        order.put("period", 3);
        order.put("status", "unpaid");
        order.put("phone", jobs.phone);
        order.put("productName", productName);
        String orderNo = "WT" + System.nanoTime();
        ((Map<String, Map<String, Object>>) jobs.stub.state.computeIfAbsent("orders", k -> new ConcurrentHashMap<>())).put(orderNo, order);
        return orderNo;
    }

    @SuppressWarnings("unchecked")
    private static String paidOrder(PayJobs jobs, String productName) {
        String orderNo = walletOrder(jobs, productName);
        ((Map<String, Object>) ((Map<?, ?>) jobs.stub.state.get("orders")).get(orderNo)).put("status", "paid");
        return orderNo;
    }

    /** The order's detail (route orderDetail). */
    private static WalletOrderDetailActivity detail(PayJobs jobs, String orderNo) {
        Bundle extras = new Bundle();
        extras.putString("orderId", orderNo);
        return jobs.open("mmd://open?page=orderDetail", extras, WalletOrderDetailActivity.class);
    }

    /** Taps the first term record of the transactions. */
    private static WalletTradingDetailActivity firstRecord(PayJobs jobs, WalletTradingListActivity list) {
        android.widget.ListView rows = list.findViewById(list.getResources().getIdentifier("pinned_list_view", "id", list.getPackageName()));
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getAdapter().getItemViewType(rows.getFirstVisiblePosition() + i) == 1) {
                rows.getChildAt(i).performClick();
                break;
            }
        }
        return jobs.next(list, WalletTradingDetailActivity.class);
    }

    @Test
    public void theOrderListShowsAnUnpaidInstalmentOrderAndOpensItsDetail() throws Exception {
        final PayJobs jobs = PayJobs.signIn("13800000201");
        String orderNo = walletOrder(jobs, "静音耳机 Pro");
        final WalletOrderListActivity list = jobs.open("mmd://open?page=orderList", null, WalletOrderListActivity.class);
        PayJobs.await(() -> PayJobs.shows(list, "静音耳机 Pro"));
        assertTrue(PayJobs.shows(list, "待支付"));
        PayJobs.tapRow(list, "静音耳机 Pro");
        PayJobs.await(() -> org.robolectric.Shadows.shadowOf(list).peekNextStartedActivity() != null);
        final WalletOrderDetailActivity detail = jobs.next(list, WalletOrderDetailActivity.class);
        PayJobs.await(() -> PayJobs.shows(detail, orderNo));
    }

    @Test
    public void theOrderListLoadsItsNextPageWhenPulledAtTheEnd() throws Exception {
        final PayJobs jobs = PayJobs.signIn("13800000208");
        for (int i = 1; i <= 12; i++) {
            walletOrder(jobs, "分期商品" + i);
        }
        final WalletOrderListActivity list = jobs.open("mmd://open?page=orderList", null, WalletOrderListActivity.class);
        final cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView orders =
                list.findViewById(R.id.swipe_to_load_recycler_view);
        // A header row, then a page of ten.
        PayJobs.await(() -> orders.getRecyclerView().getAdapter().getItemCount() == 11);
        orders.setLoadingMore(true);
        PayJobs.await(() -> orders.getRecyclerView().getAdapter().getItemCount() == 13);
    }

    @Test
    public void anUnpaidOrderIsCancelledFromItsDetail() throws Exception {
        final PayJobs jobs = PayJobs.signIn("13800000202");
        String orderNo = walletOrder(jobs, "保湿套装");
        Map<?, ?> order = (Map<?, ?>) ((Map<?, ?>) jobs.stub.state.get("orders")).get(orderNo);
        final WalletOrderDetailActivity detail = detail(jobs, orderNo);
        PayJobs.await(() -> PayJobs.shows(detail, "保湿套装") && detail.findViewById(R.id.order_detail_bottom_navigate2_txt).isShown());
        assertEquals("取消订单", ((android.widget.TextView) detail.findViewById(R.id.order_detail_bottom_navigate2_txt)).getText().toString());
        detail.findViewById(R.id.order_detail_bottom_navigate2_txt).performClick();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.normal_button_pos).performClick();
        PayJobs.await(() -> PayJobs.shows(detail, "已取消"));
        assertEquals("cancelled", order.get("status"));
        // a cancelled order offers no payment: its buttons went with the bottom bar
        assertTrue(!detail.findViewById(R.id.order_detail_bottom_navigate1_txt).isShown());
    }

    @Test
    public void theOrderDetailShowsTheOrderOfTheListWithTheFeeOfItsPlan() throws Exception {
        final PayJobs jobs = PayJobs.signIn("13800000203");
        String orderNo = walletOrder(jobs, "旅行背包");
        final WalletOrderDetailActivity detail = detail(jobs, orderNo);
        PayJobs.await(() -> PayJobs.shows(detail, "旅行背包"));
        assertTrue(PayJobs.shows(detail, orderNo));
        // unpaid, no terms yet: the fees of checkout's plan, three terms of 3.00
        detail.findViewById(R.id.order_detail_stage_detail_state_img).performClick();
        final android.app.Dialog fees = ShadowDialog.getLatestDialog();
        PayJobs.await(() -> fees.isShowing());
        assertEquals("9.00元", ((android.widget.TextView) fees.findViewById(R.id.dialog_right_content_txt)).getText().toString());
        // each agreement link reads as what it opens
        assertEquals("《分期付款相关协议》", ((android.widget.TextView) detail.findViewById(R.id.order_detail_agreement_detail_txt)).getText().toString());
        assertEquals("已签协议", ((android.widget.TextView) detail.findViewById(R.id.order_detail_agreement_txt)).getText().toString());
        assertEquals("《个人信息授权书》", ((android.widget.TextView) detail.findViewById(R.id.order_detail_auth_txt)).getText().toString());
    }

    /** The network goes while the fund agreement is read: the detail agreed to fails to load and shows its error row alone. */
    @Test
    @SuppressWarnings("unchecked")
    public void aDetailThatFailsToLoadShowsTheErrorRowAlone() throws Exception {
        final PayJobs jobs = PayJobs.signIn("13800000219");
        String orderNo = walletOrder(jobs, "台灯");
        ((Map<String, Object>) ((Map<?, ?>) jobs.stub.state.get("orders")).get(orderNo)).put("period", 12);
        final WalletOrderDetailActivity detail = detail(jobs, orderNo);
        AgreementDialog agreement = cn.caltelio.mmd.wallet.WalletScreens.dialog(AgreementDialog.class);
        agreement.findViewById(R.id.agreement_webview).scrollTo(0, 1);
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) detail.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        org.robolectric.Shadows.shadowOf(network).setActiveNetworkInfo(null);
        agreement.findViewById(R.id.confirm_txt).performClick();
        cn.caltelio.mmd.AppStart.settle();
        assertTrue(detail.findViewById(R.id.net_error_linearlayout).isShown());
        assertTrue(!detail.findViewById(R.id.order_detail_content_linearlayout).isShown());
        assertTrue(!detail.findViewById(R.id.order_detail_bottom_navigate1_txt).isShown());
    }

    /** A 12-term order's fund asks its agreement before the detail; once agreed, the next fund match no longer asks. */
    @Test
    @SuppressWarnings("unchecked")
    public void aTwelveTermOrdersFundAgreementIsAskedOnce() throws Exception {
        final PayJobs jobs = PayJobs.signIn("13800000210");
        String orderNo = walletOrder(jobs, "笔记本电脑");
        ((Map<String, Object>) ((Map<?, ?>) jobs.stub.state.get("orders")).get(orderNo)).put("period", 12);
        final WalletOrderDetailActivity detail = detail(jobs, orderNo);
        AgreementDialog agreement = cn.caltelio.mmd.wallet.WalletScreens.dialog(AgreementDialog.class);
        android.view.View confirm = agreement.findViewById(R.id.confirm_txt);
        assertEquals("同意协议", ((android.widget.TextView) confirm).getText().toString());
        assertTrue(!confirm.isShown());
        agreement.findViewById(R.id.agreement_webview).scrollTo(0, 1);
        assertTrue(confirm.isShown());
        confirm.performClick();
        PayJobs.await(() -> PayJobs.shows(detail, "笔记本电脑"));
        final WalletOrderDetailActivity again = detail(jobs, orderNo);
        PayJobs.await(() -> PayJobs.shows(again, "笔记本电脑"));
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertTrue(!(dialog instanceof AgreementDialog) || !dialog.isShowing());
        }
    }

    @Test
    public void aPaidOrdersSignedAgreementsOpenFromItsDetail() throws Exception {
        final PayJobs jobs = PayJobs.signIn("13800000205");
        String orderNo = paidOrder(jobs, "电动牙刷");
        final WalletOrderDetailActivity detail = detail(jobs, orderNo);
        PayJobs.await(() -> PayJobs.shows(detail, "电动牙刷") && detail.findViewById(R.id.order_detail_agreement_txt).isShown());
        detail.findViewById(R.id.order_detail_agreement_txt).performClick();
        PayJobs.await(() -> org.robolectric.Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        WalletSignedAgreementActivity signed = jobs.next(detail, WalletSignedAgreementActivity.class);
        assertTrue(PayJobs.shows(signed, "个人信息授权书"));
    }

    @Test
    public void aRepayingOrdersPlanShowsItsTermsATermsBreakdownAndItsFees() throws Exception {
        final PayJobs jobs = PayJobs.signIn("13800000207");
        String orderNo = paidOrder(jobs, "咖啡机");
        WalletOrderActionsTest.terms(jobs, orderNo, "咖啡机", -25, true);
        final WalletOrderDetailActivity detail = detail(jobs, orderNo);
        PayJobs.await(() -> PayJobs.shows(detail, "2/3期"));
        android.view.ViewGroup plan = detail.findViewById(R.id.order_detail_repay_list_linearlayout);
        assertTrue(!plan.getChildAt(0).findViewById(R.id.repay_term_txt).isEnabled());
        plan.getChildAt(1).findViewById(R.id.repay_term_img).performClick();
        final android.app.Dialog breakdown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("406.00元", ((android.widget.TextView) breakdown.findViewById(R.id.dialog_total)).getText().toString());
        // The fees of the whole plan: three terms of 6.00.
        // shown on the tap: read before the main thread runs on (a main screen's dialog may come up then),
        // which lets taps in again
        detail.findViewById(R.id.order_detail_stage_detail_state_img).performClick();
        final android.app.Dialog fees = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        PayJobs.await(() -> fees != breakdown && fees.isShowing());
        assertEquals("18.00元", ((android.widget.TextView) fees.findViewById(R.id.dialog_right_content_txt)).getText().toString());
    }

    @Test
    public void anUnpaidOrdersAgreementsOpenFromItsDetail() throws Exception {
        final PayJobs jobs = PayJobs.signIn("13800000209");
        String orderNo = walletOrder(jobs, "蓝牙音箱");
        final WalletOrderDetailActivity detail = detail(jobs, orderNo);
        PayJobs.await(() -> PayJobs.shows(detail, "蓝牙音箱") && detail.findViewById(R.id.order_detail_agreement_detail_txt).isShown());
        detail.findViewById(R.id.order_detail_agreement_detail_txt).performClick();
        android.widget.ListView agreements = cn.caltelio.mmd.wallet.WalletScreens.dialog(cn.caltelio.mmd.wallet.common.component.widget.AgreementListDialog2.class)
                .findViewById(R.id.agreement_list_view);
        agreements.performItemClick(null, 0, 0);
        android.content.Intent web = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals("用户服务协议", web.getStringExtra("title"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anOrderAwaitingSupplementsOpensThePatchPage() throws Exception {
        final PayJobs jobs = PayJobs.signIn("13800000206");
        String orderNo = walletOrder(jobs, "扫地机器人");
        ((Map<String, Object>) ((Map<?, ?>) jobs.stub.state.get("orders")).get(orderNo)).put("needsPatch", true);
        final WalletOrderDetailActivity detail = detail(jobs, orderNo);
        PayJobs.await(() -> PayJobs.shows(detail, "扫地机器人") && detail.findViewById(R.id.order_detail_bottom_navigate1_txt).isShown());
        detail.findViewById(R.id.order_detail_bottom_navigate1_txt).performClick();
        PayJobs.await(() -> org.robolectric.Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        final WalletNewPatchBoltActivity patch = jobs.next(detail, WalletNewPatchBoltActivity.class);
        PayJobs.await(() -> PayJobs.shows(patch, "工作单位"));
        assertTrue(PayJobs.shows(patch, "居住地址"));
    }

    /** Opened with the network off, the detail shows its error row alone; online again, tapping it loads the order. */
    @Test
    public void aDetailOpenedOfflineShowsTheErrorRowAloneUntilRetriedOnline() throws Exception {
        final PayJobs jobs = PayJobs.signIn("13800000220");
        String orderNo = walletOrder(jobs, "电热水壶");
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        org.robolectric.Shadows.shadowOf(network).setActiveNetworkInfo(null);
        final WalletOrderDetailActivity detail = detail(jobs, orderNo);
        cn.caltelio.mmd.AppStart.settle();
        assertTrue(PayJobs.shows(detail, "网络不给力，点击重试"));
        assertTrue(!detail.findViewById(R.id.order_detail_content_linearlayout).isShown());
        assertTrue(!detail.findViewById(R.id.order_detail_bottom_navigate1_txt).isShown());
        org.robolectric.Shadows.shadowOf(network).setActiveNetworkInfo(online);
        detail.findViewById(R.id.net_error_linearlayout).performClick();
        cn.caltelio.mmd.AppStart.settle();
        assertTrue(PayJobs.shows(detail, "电热水壶") && !detail.findViewById(R.id.net_error_linearlayout).isShown());
    }

    /** A paid instalment order of a mall checkout: its term's 商品 row opens the wallet order it names. */
    @Test
    public void theTransactionListShowsTheTermsOfAPaidOrderAndOpensATermsRecordAndItsOrder() throws Exception {
        final PayJobs jobs = CheckoutTest.walletUser("13800000204");
        String mallOrderNo = CheckoutTest.mallOrder();
        CheckoutTest.type(CheckoutTest.checkoutInSixTerms(jobs, mallOrderNo), "135790");
        PayJobs.await(() -> jobs.list("repayTerms").size() == 6);
        final WalletTradingListActivity list = jobs.open("mmd://open?page=transactionList", null, WalletTradingListActivity.class);
        PayJobs.await(() -> PayJobs.shows(list, "水润面霜"));
        final WalletTradingDetailActivity record = firstRecord(jobs, list);
        // The record's name leads on to its order.
        PayJobs.await(() -> PayJobs.shows(record, "第6期"));
        assertEquals("商品：水润面霜", ((android.widget.TextView) record.findViewById(R.id.trading_detail_merchant_skip_name_txt)).getText().toString());
        record.findViewById(R.id.trading_detail_merchant_skip_name_txt).performClick();
        PayJobs.await(() -> org.robolectric.Shadows.shadowOf(record).peekNextStartedActivity() != null);
        final WalletOrderDetailActivity order = jobs.next(record, WalletOrderDetailActivity.class);
        cn.caltelio.mmd.AppStart.settle();
        assertTrue(PayJobs.shows(order, "水润面霜"));
        assertEquals(jobs.list("repayTerms").get(0).get("orderNo"), order.getIntent().getStringExtra("orderId"));
    }

    /** Twelve months of terms fill two pages; refreshed after the end was reached, the list still loads its second page. */
    @Test
    public void theTransactionListLoadsItsSecondPageAgainAfterARefreshAtItsEnd() throws Exception {
        final PayJobs jobs = PayJobs.signIn("13800000221");
        for (int term = 1; term <= 12; term++) {
            Map<String, Object> t = new ConcurrentHashMap<>();
            t.put("orderNo", "WT12TERMS");
            t.put("merchantName", "商城");
            t.put("productName", "十二期商品");
            t.put("term", term);
            t.put("totalTerms", 12);
            t.put("principal", 40000L);
            t.put("interest", 600L);
            // 31 days apart, so each term falls in a month of its own
            t.put("dueTime", System.currentTimeMillis() + term * 31L * 86400000L);
            t.put("repaid", false);
            jobs.list("repayTerms").add(t);
        }
        final WalletTradingListActivity list = jobs.open("mmd://open?page=transactionList", null, WalletTradingListActivity.class);
        final android.widget.ListView rows = list.findViewById(R.id.pinned_list_view);
        final cn.caltelio.swipetoloadlayout.SwipeToLoadLayout swipe = list.findViewById(R.id.swipe_to_load_layout);
        // A page of ten months: a title and a term each.
        PayJobs.await(() -> rows.getAdapter().getCount() == 20);
        swipe.setLoadingMore(true);
        PayJobs.await(() -> rows.getAdapter().getCount() == 24);
        // The third page is empty: the end of the list.
        swipe.setLoadingMore(true);
        cn.caltelio.mmd.AppStart.settle();
        swipe.setRefreshing(true);
        PayJobs.await(() -> rows.getAdapter().getCount() == 20);
        swipe.setLoadingMore(true);
        cn.caltelio.mmd.AppStart.settle();
        assertEquals(24, rows.getAdapter().getCount());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aNewRetailOrderOpensItsRetailDetailFromTheListAndFromItsTransaction() throws Exception {
        final PayJobs jobs = PayJobs.signIn("13800000210");
        String orderNo = paidOrder(jobs, "门店消费");
        Map<String, Object> order = (Map<String, Object>) ((Map<?, ?>) jobs.stub.state.get("orders")).get(orderNo);
        order.put("merchantName", "南山门店");
        order.put("orderType", 3);
        WalletOrderActionsTest.terms(jobs, orderNo, "门店消费", 30, false);
        final WalletOrderListActivity list = jobs.open("mmd://open?page=orderList", null, WalletOrderListActivity.class);
        PayJobs.await(() -> PayJobs.shows(list, "门店消费"));
        PayJobs.tapRow(list, "门店消费");
        PayJobs.await(() -> org.robolectric.Shadows.shadowOf(list).peekNextStartedActivity() != null);
        final RetailingOrderDetailActivity detail = jobs.next(list, RetailingOrderDetailActivity.class);
        PayJobs.await(() -> PayJobs.shows(detail, "南山门店"));

        final WalletTradingListActivity trades = jobs.open("mmd://open?page=transactionList", null, WalletTradingListActivity.class);
        PayJobs.await(() -> PayJobs.shows(trades, "门店消费"));
        final WalletTradingDetailActivity record = firstRecord(jobs, trades);
        PayJobs.await(() -> PayJobs.shows(record, "第3期"));
        record.findViewById(R.id.trading_detail_merchant_skip_name_txt).performClick();
        PayJobs.await(() -> org.robolectric.Shadows.shadowOf(record).peekNextStartedActivity() != null);
        assertEquals(orderNo, jobs.next(record, RetailingOrderDetailActivity.class).getIntent().getStringExtra("orderId"));
    }
}
