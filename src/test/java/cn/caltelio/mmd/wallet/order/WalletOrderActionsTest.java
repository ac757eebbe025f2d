package cn.caltelio.mmd.wallet.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.common.component.widget.AgreementListDialog2;
import cn.caltelio.mmd.wallet.common.component.widget.ClearFeeDialog;
import cn.caltelio.mmd.wallet.common.component.widget.CouponSelectDialog;
import cn.caltelio.mmd.wallet.common.component.widget.PasswordDialog;
import cn.caltelio.mmd.wallet.common.component.widget.ReduceAmountDialog;
import cn.caltelio.mmd.wallet.order.component.activity.CashLoanTradingDetailActivity;
import cn.caltelio.mmd.wallet.order.component.activity.WalletOrderDetailActivity;
import cn.caltelio.mmd.wallet.order.component.activity.WalletTradingDetailActivity;
import cn.caltelio.mmd.wallet.order.component.activity.WalletTradingListActivity;
import cn.caltelio.mmd.wallet.pay.CheckoutTest;
import cn.caltelio.mmd.wallet.pay.PayJobs;
import cn.caltelio.mmd.wallet.pay.component.activity.ResultOfPayActivity;
import cn.caltelio.mmd.wallet.repay.component.activity.WalletRepayDetailActivity;
import cn.caltelio.mmd.wallet.walletcard.component.activity.WalletCardAddNewActivity;
import cn.caltelio.utillib.StringUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * orders-retail: what an order's screens offer as the stand-in's state allows: taking the reduced
 * amount, a coupon and paying with the pay password on the order detail (route orderDetail), and from the transactions (route transactionList)
 * repaying what is due, clearing the whole order, an order's agreements, and a settled cash loan's terms.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletOrderActionsTest {

    private static final long DAY = 86400000L;

    @SuppressWarnings("unchecked")
    private static Map<String, Object> order(PayJobs jobs, String orderNo, String status) {
        Map<String, Object> order = new ConcurrentHashMap<>();
        order.put("amount", 1200.0);
        order.put("period", 3);
        order.put("status", status);
        order.put("phone", jobs.phone);
        order.put("productName", "咖啡机");
        ((Map<String, Map<String, Object>>) jobs.stub.state.computeIfAbsent("orders", k -> new ConcurrentHashMap<>())).put(orderNo, order);
        return order;
    }

    /** Three monthly terms of 406.00 of the order, the first due days from now (before now if negative), the first repaid or not. */
    static void terms(PayJobs jobs, String orderNo, String productName, long firstDueDays, boolean firstRepaid) {
        for (int term = 1; term <= 3; term++) {
            Map<String, Object> t = new ConcurrentHashMap<>();
            t.put("orderNo", orderNo);
            t.put("merchantName", "商城");
            t.put("productName", productName);
            t.put("term", term);
            t.put("totalTerms", 3);
            t.put("principal", 40000L);
            t.put("interest", 600L);
            t.put("dueTime", System.currentTimeMillis() + (firstDueDays + (term - 1) * 30L) * DAY);
            t.put("repaid", term == 1 && firstRepaid);
            jobs.list("repayTerms").add(t);
        }
    }

    /** Opens the transactions and taps the first term row showing the status text. */
    private static <T extends Activity> T tapTerm(PayJobs jobs, String status, Class<T> screen) throws Exception {
        return tapTerm(jobs, status, "每期¥406.00，共3期", screen);
    }

    /** Opens the transactions and taps the first term row showing the status text; the rows show the plan. */
    private static <T extends Activity> T tapTerm(PayJobs jobs, String status, String plan, Class<T> screen) throws Exception {
        final WalletTradingListActivity list = jobs.open("mmd://open?page=transactionList", null, WalletTradingListActivity.class);
        PayJobs.await(() -> PayJobs.shows(list, status));
        // a row shows its term's amount (fen in the stand-in) in yuan
        assertTrue(PayJobs.shows(list, plan));
        View row = shown(list, status);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        return jobs.next(list, screen);
    }

    /** The first shown text view of the screen that contains the text. */
    private static TextView shown(Activity screen, String text) {
        return shownIn(screen.getWindow().getDecorView(), text);
    }

    /** The first shown text view in the view (breadth first) that contains the text. */
    private static TextView shownIn(View root, String text) {
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(root);
        while (!views.isEmpty()) {
            View view = views.poll();
            if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
                return (TextView) view;
            }
            for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                views.add(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
        throw new AssertionError("not shown: " + text);
    }

    private static Dialog shownDialog(Class<? extends Dialog> kind) throws Exception {
        return cn.caltelio.mmd.wallet.WalletScreens.dialog(kind);
    }

    /** Waits for the screen the detail started and checks it is the repay page for that amount (fen). */
    private static void assertRepayPageFor(Activity detail, int amount) throws Exception {
        PayJobs.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        android.content.Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(WalletRepayDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(amount, next.getIntExtra("key_repay_amount", -1));
    }

    @Test
    public void theReducedAmountTheReviewApprovedIsTakenOnTheOrderDetail() throws Exception {
        PayJobs jobs = PayJobs.signIn("13800000211");
        String orderNo = "WD" + System.nanoTime();
        Map<String, Object> order = order(jobs, orderNo, "unpaid");
        order.put("approvedAmount", 900.0);
        Bundle extras = new Bundle();
        extras.putString("orderId", orderNo);
        final WalletOrderDetailActivity detail = jobs.open("mmd://open?page=orderDetail", extras, WalletOrderDetailActivity.class);
        Dialog reduce = shownDialog(ReduceAmountDialog.class);
        reduce.findViewById(R.id.wallet_positive_txt).performClick();
        PayJobs.await(() -> PayJobs.shows(detail, "¥900.00"));
        assertEquals(900.0, order.get("amount"));
    }

    @Test
    public void theUsersCouponIsOfferedOnAnUnpaidOrderAndTakesItsAmountOffThePayment() throws Exception {
        PayJobs jobs = PayJobs.signIn("13800000216");
        Map<String, Object> coupon = new java.util.HashMap<>();
        coupon.put("couponId", "c216");
        coupon.put("couponName", "满500减100");
        coupon.put("type", 2);
        coupon.put("amount", "100");
        coupon.put("amountLimits", "满500可用");
        backend.LoginAccountEndpoints.giveCoupon(jobs.stub, jobs.phone, coupon);
        String orderNo = "WK" + System.nanoTime();
        order(jobs, orderNo, "unpaid");
        Bundle extras = new Bundle();
        extras.putString("orderId", orderNo);
        final WalletOrderDetailActivity detail = jobs.open("mmd://open?page=orderDetail", extras, WalletOrderDetailActivity.class);
        PayJobs.await(() -> PayJobs.shows(detail, "满500减100"));
        assertEquals("¥1100.00", shown(detail, "¥1100").getText().toString());
        // the coupon's plan is split in fen as the terms are: 1100.00 over 3 terms, 366.66 and a fee of 5.50 a term
        PayJobs.await(() -> PayJobs.shows(detail, "每期¥372.16"));
    }

    @Test
    public void anUnpaidOrderIsPaidFromItsDetailWithThePayPasswordLessTheCouponChosen() throws Exception {
        PayJobs jobs = PayJobs.signIn("13800000215");
        jobs.account().put("payPassword", "135790");
        jobs.account().put("creditLimit", 5000);
        Map<String, Object> coupon = new java.util.HashMap<>();
        coupon.put("couponId", "c215");
        coupon.put("couponName", "5元现金券");
        coupon.put("type", 2);
        coupon.put("amount", "5");
        backend.LoginAccountEndpoints.giveCoupon(jobs.stub, jobs.phone, coupon);
        String orderNo = "WP" + System.nanoTime();
        Map<String, Object> order = order(jobs, orderNo, "unpaid");
        order.put("amount", 437.80);
        Bundle extras = new Bundle();
        extras.putString("orderId", orderNo);
        final WalletOrderDetailActivity detail = jobs.open("mmd://open?page=orderDetail", extras, WalletOrderDetailActivity.class);
        PayJobs.await(() -> PayJobs.shows(detail, "咖啡机") && detail.findViewById(R.id.order_detail_bottom_navigate1_txt).isShown());
        // the coupon row lists the coupon at its amount in yuan, and the coupon is picked there
        detail.findViewById(R.id.order_detail_coupon_select_relativelayout).performClick();
        cn.caltelio.mmd.AppStart.settle();
        View pick = (View) shownIn(shownDialog(CouponSelectDialog.class).getWindow().getDecorView(), "5元现金券").getParent();
        assertEquals("5.00", ((TextView) pick.findViewById(R.id.coupon_select_coupon_privilege_second)).getText().toString());
        ListView coupons = (ListView) pick.getParent();
        coupons.performItemClick(pick, coupons.getPositionForView(pick), 0);
        cn.caltelio.mmd.AppStart.settle();
        detail.findViewById(R.id.order_detail_bottom_navigate1_txt).performClick();
        Dialog password = shownDialog(PasswordDialog.class);
        // a wrong password first: 重新输入 opens the keypad again for the right one
        for (char digit : "111111".toCharArray()) {
            shownIn(password.findViewById(R.id.pay_password_keyboard), String.valueOf(digit)).performClick();
        }
        cn.caltelio.mmd.wallet.WalletScreens.dialog(cn.caltelio.antifraud.CommonDialog.class, "支付密码错误")
                .findViewById(R.id.normal_button_pos).performClick();
        cn.caltelio.mmd.AppStart.settle();
        assertTrue(password.findViewById(R.id.pay_password_keyboard).isShown());
        for (char digit : "135790".toCharArray()) {
            View key = password.findViewById(R.id.pay_password_keyboard);
            shownIn(key, String.valueOf(digit)).performClick();
        }
        PayJobs.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(ResultOfPayActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals("paid", order.get("status"));
        // the terms are written on 432.80, the coupon is used, and the paid order shows its discount
        long principal = 0;
        for (Map<String, Object> term : jobs.list("repayTerms")) {
            principal += ((Number) term.get("principal")).longValue();
        }
        assertEquals(43280, principal);
        assertEquals(2, jobs.list("coupons").get(0).get("status"));
        final WalletOrderDetailActivity paid = jobs.open("mmd://open?page=orderDetail", extras, WalletOrderDetailActivity.class);
        PayJobs.await(() -> PayJobs.shows(paid, "咖啡机"));
        assertEquals("-¥5.00", ((TextView) paid.findViewById(R.id.order_detail_privilege_amount_txt)).getText().toString());
    }

    @Test
    public void aCardAddedFromTheOrdersDetailShowsThereAndIsChangedThere() throws Exception {
        PayJobs jobs = PayJobs.signIn("13800000217");
        jobs.account().put("name", "张三");
        jobs.account().put("idNo", "11010519491231002X");
        String orderNo = "WB" + System.nanoTime();
        Map<String, Object> order = order(jobs, orderNo, "unpaid");
        Bundle extras = new Bundle();
        extras.putString("orderId", orderNo);
        final WalletOrderDetailActivity detail = jobs.open("mmd://open?page=orderDetail", extras, WalletOrderDetailActivity.class);
        // no card yet: the card row opens the add page, and the order shows the card bound there
        cn.caltelio.mmd.AppStart.settle();
        assertTrue(detail.findViewById(R.id.card_add_layout).isShown() && PayJobs.shows(detail, "添加银行卡"));
        detail.findViewById(R.id.bank_card_info_layout).performClick();
        cn.caltelio.mmd.AppStart.settle();
        final WalletCardAddNewActivity add = jobs.next(detail, WalletCardAddNewActivity.class);
        final android.widget.EditText name = add.findViewById(R.id.card_add_name_edittext);
        PayJobs.await(() -> "张三".equals(name.getText().toString()));
        ((android.widget.EditText) add.findViewById(R.id.card_add_account_edittext)).setText("6225880000001231");
        ((android.widget.EditText) add.findViewById(R.id.card_add_phone_edittext)).setText(jobs.phone);
        add.findViewById(R.id.card_add_get_verfiy_code_txt).performClick();
        PayJobs.await(() -> !add.findViewById(R.id.card_add_get_verfiy_code_txt).isEnabled());
        ((android.widget.EditText) add.findViewById(R.id.card_add_verfiy_code_edittext)).setText(backend.LoginAccountEndpoints.lastSmsCode(jobs.stub, jobs.phone));
        add.findViewById(R.id.card_add_click_btn).performClick();
        PayJobs.await(add::isFinishing);
        cn.caltelio.mmd.wallet.WalletScreens.returnResult(add, detail);
        cn.caltelio.mmd.AppStart.settle();
        TextView cardNo = detail.findViewById(R.id.bank_num_txt);
        assertTrue(cardNo.isShown() && cardNo.getText().toString().endsWith("1231"));
        jobs.bindCard(9218L, "工商银行", "6222020000005678").put("withhold", false);
        detail.findViewById(R.id.bank_card_info_layout).performClick();
        Dialog cards = shownDialog(cn.caltelio.antifraud.BankCardDialog.class);
        android.widget.ListView rows = cards.findViewById(R.id.bank_card_list_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(1).findViewById(R.id.list_item_layout).performClick();
        PayJobs.await(() -> PayJobs.shows(detail, "工商银行"));
        assertEquals("9218", order.get("cardId"));
    }

    @Test
    public void theOverdueTermIsRepaidFromItsTransaction() throws Exception {
        PayJobs jobs = PayJobs.signIn("13800000212");
        String orderNo = "WR" + System.nanoTime();
        order(jobs, orderNo, "paid");
        terms(jobs, orderNo, "咖啡机", -5, false);
        final WalletTradingDetailActivity detail = tapTerm(jobs, "待还款", WalletTradingDetailActivity.class);
        PayJobs.await(() -> PayJobs.shows(detail, "已逾期"));
        detail.findViewById(R.id.trading_detail_repayment_now_txt).performClick();
        assertRepayPageFor(detail, 40600);
    }

    @Test
    public void clearingTheOrderRepaysAllItsTermsAtOnce() throws Exception {
        PayJobs jobs = PayJobs.signIn("13800000213");
        String orderNo = "WC" + System.nanoTime();
        order(jobs, orderNo, "paid");
        terms(jobs, orderNo, "咖啡机", 10, false);
        final WalletTradingDetailActivity detail = tapTerm(jobs, "待还款", WalletTradingDetailActivity.class);
        PayJobs.await(() -> PayJobs.shows(detail, "第3期"));
        assertTrue(PayJobs.shows(detail, "¥1200.00") && PayJobs.shows(detail, "¥406.00"));
        detail.findViewById(R.id.trading_detail_repayment_before_txt).performClick();
        Dialog clear = shownDialog(ClearFeeDialog.class);
        assertEquals("¥1218.00", ((TextView) clear.findViewById(R.id.dialog_clear_total_amt_txt)).getText().toString());
        clear.findViewById(R.id.dialog_ok).performClick();
        assertRepayPageFor(detail, 121800);
    }

    @Test
    public void theTradingDetailsAgreementsOpenEachItsPage() throws Exception {
        PayJobs jobs = CheckoutTest.walletUser("13800000218");
        CheckoutTest.type(CheckoutTest.checkoutInSixTerms(jobs, CheckoutTest.mallOrder()), "135790");
        PayJobs.await(() -> jobs.list("repayTerms").size() == 6);
        Map<String, Object> term = jobs.list("repayTerms").get(0);
        String plan = "每期¥" + StringUtils.formatAmount(((Number) term.get("principal")).longValue() + ((Number) term.get("interest")).longValue()) + "，共6期";
        final WalletTradingDetailActivity detail = tapTerm(jobs, "待还款", plan, WalletTradingDetailActivity.class);
        PayJobs.await(() -> PayJobs.shows(detail, "第6期"));
        detail.findViewById(R.id.some_protocols_txt).performClick();
        Dialog agreements = shownDialog(AgreementListDialog2.class);
        View row = shownIn(agreements.getWindow().getDecorView(), "分期付款服务协议");
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView rows = (ListView) row.getParent();
        rows.performItemClick(row, rows.getPositionForView(row), 0);
        PayJobs.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        android.content.Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals("分期付款服务协议", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("data").contains("订单" + term.get("orderNo") + "按所选分期方式付款"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aSettledTermOfACashLoanOpensTheLoansDetailWithTheTermShownSettled() throws Exception {
        PayJobs jobs = PayJobs.signIn("13800000214");
        String orderNo = "CL" + System.nanoTime();
        Map<String, Object> loan = new ConcurrentHashMap<>();
        loan.put("phone", jobs.phone);
        loan.put("productName", "咖啡机");
        loan.put("amount", 120000L);
        loan.put("term", 3);
        loan.put("status", 8);
        ((Map<String, Object>) jobs.stub.state.computeIfAbsent("cashLoanOrders", k -> new ConcurrentHashMap<>())).put(orderNo, loan);
        terms(jobs, orderNo, "咖啡机", -25, true);
        final CashLoanTradingDetailActivity detail = tapTerm(jobs, "已结清", CashLoanTradingDetailActivity.class);
        PayJobs.await(() -> PayJobs.shows(detail, "第3期"));
        int settled = ContextCompat.getColor(detail, R.color.common_gray_dark);
        assertEquals(settled, shown(detail, "第1期").getCurrentTextColor());
        assertNotEquals(settled, shown(detail, "第2期").getCurrentTextColor());
        // the loan's 《分期付款相关协议》 are its order's, as a wallet order's
        detail.findViewById(R.id.some_protocols_txt).performClick();
        shownIn(shownDialog(AgreementListDialog2.class).getWindow().getDecorView(), "分期付款服务协议");
    }
}
