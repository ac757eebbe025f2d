package cn.caltelio.mmd.wallet.cashloan.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStub;
import backend.Sessions;

import cn.caltelio.mmd.AppStart;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.component.activity.MainActivity;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanApplyHomeActivity;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanAuditFailActivity;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanCardBindActivity;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanChooseBankCardActivity;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanCommitSuccessActivity;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanConfirmInfoActivity;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanConsumerVoucherActivity;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanInsuranceActivity;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanOrderDetailActivity;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanOrderListActivity;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanPassAuditActivity;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanRepayGuideActivity;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanVoucherAddCheckActivity;
import cn.caltelio.mmd.wallet.common.component.widget.AgreementListDialog2;
import cn.caltelio.mmd.wallet.common.component.widget.VerifyCodeDialog;
import cn.caltelio.mmd.wallet.order.component.activity.CashLoanTradingDetailActivity;
import cn.caltelio.mmd.wallet.repay.component.activity.WalletRepayListActivity;
import cn.caltelio.router.Router;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * cashloan (orders): the cash loan orders list and detail, confirming and signing a loan, binding
 * a card, the audit result pages, the repay guide and the consumer vouchers, against the orders
 * the stand-in keeps for the signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class CashLoanOrderJobsTest {

    /** The stand-in, with the app signed in as a new user of the phone. */
    private static final class Jobs {
        final BackendStub stub;
        final String phone;

        Jobs(BackendStub stub, String phone) {
            this.stub = stub;
            this.phone = phone;
        }

        /** Opens a route from the main screen, as a link on it does, and starts the screen it asks for. */
        <T extends Activity> T open(String route, Bundle extras, Class<T> screen) {
            Router.createRequestFromString("mmd://open?page=MainPage").start(RuntimeEnvironment.getApplication());
            Activity main = next(RuntimeEnvironment.getApplication(), MainActivity.class);
            Router.createRequestFromString(route).withExtras(extras == null ? new Bundle() : extras).start(main);
            return next(main, screen);
        }

        /** Starts the screen that the given context asked for last. */
        <T extends Activity> T next(Context from, Class<T> screen) {
            Intent intent = from instanceof Activity ? Shadows.shadowOf((Activity) from).getNextStartedActivity()
                    : Shadows.shadowOf((Application) from).getNextStartedActivity();
            assertEquals(screen.getName(), intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        }
    }

    private static Jobs signIn(String phone) throws Exception {
        BackendStub stub = BackendStub.start();
        AppStart.enableTaps();
        AppConfig.getInstance().getUser().setPhone(phone);
        AppConfig.getInstance().getUser().setAccessToken(Sessions.open(phone));
        return new Jobs(stub, phone);
    }

    /** Runs the main looper until the condition holds (answers come from the stand-in's thread). */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Whether a shown text of the screen contains the text. */
    private static boolean shows(Activity screen, String text) {
        return find(screen.getWindow().getDecorView(), text) != null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The app's user outlives a test's application: each test signs out after. */
    @After
    public void signOut() {
        AppConfig.getInstance().getUser().clear();
    }

    /** A 3000 yuan loan in 3 terms, lent 25 days ago, in the given status. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> order(Jobs jobs, String orderNo, String productName, int status) {
        Map<String, Object> order = new ConcurrentHashMap<>();
        order.put("phone", jobs.phone);
        order.put("productName", productName);
        order.put("amount", 300000L);
        order.put("term", 3);
        order.put("status", status);
        order.put("bankName", "招商银行");
        order.put("bankCardNo", "6225 8800 0000 1231");
        order.put("createTime", System.currentTimeMillis());
        order.put("lendTime", System.currentTimeMillis() - 25 * 86400000L);
        ((Map<String, Object>) jobs.stub.state.computeIfAbsent("cashLoanOrders", k -> new ConcurrentHashMap<>())).put(orderNo, order);
        return order;
    }

    private static View byName(Activity screen, String id) {
        return byName(screen.getWindow().getDecorView(), id);
    }

    private static View byName(View root, String id) {
        return root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()));
    }

    /** Taps the positive button of the dialog shown last, once one with that button shows (not the loading one). */
    private static void confirmDialog() throws Exception {
        View[] button = new View[1];
        await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            button[0] = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(dialog.getContext().getResources()
                    .getIdentifier("normal_button_pos", "id", dialog.getContext().getPackageName()));
            return button[0] != null;
        });
        button[0].performClick();
    }

    /** Taps the row of a list that shows the text (a list's item, or the view that takes the tap). */
    private static void tapRow(Activity screen, String text) {
        View row = find(screen.getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof RecyclerView) && !row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /** Opens the orders list and waits for the order, scrolling each list past its header row. */
    private static CashLoanOrderListActivity orderList(Jobs jobs, String productName) throws Exception {
        final CashLoanOrderListActivity list = jobs.open("mmd://open?page=cashLoanOrderList", null, CashLoanOrderListActivity.class);
        await(() -> {
            scrollLists(list.getWindow().getDecorView());
            return shows(list, productName);
        });
        return list;
    }

    private static void scrollLists(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            ((RecyclerView) view).scrollToPosition(((RecyclerView) view).getAdapter().getItemCount() - 1);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            scrollLists(((ViewGroup) view).getChildAt(i));
        }
    }

    @Test
    public void theOrderListShowsTheOrdersAndOpensADetail() throws Exception {
        Jobs jobs = signIn("13800000401");
        order(jobs, "CL401", "现金借款 3000 元", 7);
        CashLoanOrderListActivity list = orderList(jobs, "现金借款 3000 元");
        assertTrue(shows(list, "还款中"));

        tapRow(list, "现金借款 3000 元");
        final CashLoanOrderDetailActivity detail = jobs.next(list, CashLoanOrderDetailActivity.class);
        await(() -> shows(detail, "CL401"));
        assertTrue(shows(detail, "现金借款 3000 元"));
        // each amount of the loan (60 yuan its fee) in its own field, and the card it is paid to
        String[][] fields = {{"order_detail_Approval_amount_txt", "3000元"}, {"order_detail_service_fee_txt", "-60元"},
                {"order_detail_arrival_amount_txt", "2940元"}, {"order_detail_loan_amount_txt", "3000元"}, {"order_detail_loan_account_txt", "招商银行 1231"}};
        for (String[] field : fields) {
            assertEquals(field[1], ((TextView) byName(detail, field[0])).getText().toString());
        }
    }

    /** A lent order's agreements, from the link at the top of its detail, open as the signed ones. */
    @Test
    public void aLentOrdersTopAgreementLinkShowsTheSignedAgreements() throws Exception {
        Jobs jobs = signIn("13800000410");
        order(jobs, "CL410", "现金借款已签约", 7);
        CashLoanOrderListActivity list = orderList(jobs, "现金借款已签约");
        tapRow(list, "现金借款已签约");
        final CashLoanOrderDetailActivity detail = jobs.next(list, CashLoanOrderDetailActivity.class);
        await(() -> shows(detail, "CL410") && byName(detail, "order_detail_agreement_txt").isShown());

        byName(detail, "order_detail_agreement_txt").performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AgreementListDialog2 && ShadowDialog.getLatestDialog().isShowing());
        Dialog agreements = ShadowDialog.getLatestDialog();
        assertEquals("已签协议", ((TextView) byName(agreements.getWindow().getDecorView(), "dialog_title")).getText().toString());
    }

    @Test
    public void anOrderToSignIsConfirmedAndSigned() throws Exception {
        Jobs jobs = signIn("13800000402");
        Map<String, Object> order = order(jobs, "CL402", "现金借款待签约", 2);
        CashLoanOrderListActivity list = orderList(jobs, "现金借款待签约");
        tapRow(list, "现金借款待签约");
        final CashLoanConfirmInfoActivity confirm = jobs.next(list, CashLoanConfirmInfoActivity.class);
        await(() -> shows(confirm, "招商银行"));

        byName(confirm, "commit_txt").performClick();
        await(() -> Shadows.shadowOf(confirm).peekNextStartedActivity() != null);
        CashLoanCommitSuccessActivity success = jobs.next(confirm, CashLoanCommitSuccessActivity.class);
        assertEquals(4, order.get("status"));
        assertTrue(shows(success, "待放款"));
        // the stand-in lends it a step a poll of the orders
        assertTrue(opensUntilMoved(jobs, order, "现金借款待签约") > 1);
        assertTrue(shows(orderList(jobs, "现金借款待签约"), "还款中"));
        // the cash loan status reads it lent, and leads to the order
        CashLoanPassAuditActivity page = statusPage(jobs, "CL402", CashLoanPassAuditActivity.class);
        assertTrue(shows(page, "还款中"));
        byName(page, "goto_order_detail_txt").performClick();
        jobs.next(page, CashLoanOrderDetailActivity.class);
    }

    /** Opens the orders list (a poll of the user's orders each time) until the order's status moves on; how many opens it took. */
    private static int opensUntilMoved(Jobs jobs, Map<String, Object> order, String productName) throws Exception {
        Object from = order.get("status");
        int opens = 0;
        while (from.equals(order.get("status"))) {
            assertTrue(++opens < 10);
            orderList(jobs, productName);
        }
        return opens;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aCardIsBoundForTheCashLoan() throws Exception {
        Jobs jobs = signIn("13800000403");
        // The user gave what the apply asked already, so the route goes on to choosing a card.
        Map<String, Object> apply = ((Map<String, Map<String, Object>>) jobs.stub.state.get("cashloan.apply")).computeIfAbsent(jobs.phone, k -> new ConcurrentHashMap<>());
        apply.put("patch", new ConcurrentHashMap<>(Collections.singletonMap("idNo", "110101199001011234")));
        apply.put("loan", new ConcurrentHashMap<>(Collections.singletonMap("amount", "3000")));
        final CashLoanOrderListActivity host = jobs.open("mmd://open?page=cashLoanOrderList", null, CashLoanOrderListActivity.class);
        Router.createRequestFromString("mmd://open?page=cashLoanChooseBankCard").start(host);
        await(() -> Shadows.shadowOf(host).peekNextStartedActivity() != null);
        CashLoanChooseBankCardActivity choose = jobs.next(host, CashLoanChooseBankCardActivity.class);
        await(() -> shows(choose, "添加银行卡"));
        byName(choose, "add_card_item_layout").performClick();
        Intent toBind = Shadows.shadowOf(choose).peekNextStartedActivity();
        final CashLoanCardBindActivity bind = jobs.next(choose, CashLoanCardBindActivity.class);
        ((EditText) byName(bind, "card_add_account_edittext")).setText("6225880000001231");
        ((EditText) byName(bind, "card_add_name_edittext")).setText("张三");
        ((EditText) byName(bind, "card_add_id_edittext")).setText("110101199001011234");
        ((EditText) byName(bind, "card_add_phone_edittext")).setText(jobs.phone);
        ((EditText) byName(bind, "bank_name_edit")).setText("招商银行");
        ((EditText) byName(bind, "bank_city_edit")).setText("广东省\t深圳市");
        byName(bind, "card_add_get_verfiy_code_txt").performClick();
        final String[] code = new String[1];
        await(() -> {
            for (String[] sent : ((Map<String, String[]>) jobs.stub.state.getOrDefault("smsCodes", new ConcurrentHashMap<>())).values()) {
                code[0] = jobs.phone.equals(sent[0]) ? sent[1] : code[0];
            }
            return code[0] != null && !byName(bind, "card_add_get_verfiy_code_txt").isEnabled();
        });
        ((EditText) byName(bind, "card_add_verfiy_code_edittext")).setText(code[0]);

        byName(bind, "card_add_click_btn").performClick();
        await(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(bind).getResultCode());
        assertEquals("6225880000001231", ((Map<String, List<Map<String, Object>>>) jobs.stub.state.get("bankCards")).get(jobs.phone).get(0).get("fullCardNo"));
        // back on the chooser, the bound card's row and the code form show
        Shadows.shadowOf(choose).receiveResult(toBind, Activity.RESULT_OK, null);
        await(() -> shows(choose, "1231") && shows(choose, "获取验证码"));
        // The route's interceptor booked the quota as the wallet limit when the chooser opened.
        assertEquals("5000", ((Map<String, Map<String, Map<String, String>>>) jobs.stub.state.get("cashloan.apply")).get(jobs.phone).get("wallet").get("limit"));
    }

    /** The cash loan status link opened on the orders screen, for the user's loan of that order: the stand-in's audit picks the page. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T statusPage(Jobs jobs, String orderNo, Class<T> screen) throws Exception {
        Map<String, String> loan = new ConcurrentHashMap<>();
        loan.put("amount", "3000");
        loan.put("orderNo", orderNo);
        ((Map<String, Object>) jobs.stub.state.get("cashloan.apply")).put(jobs.phone, new ConcurrentHashMap<>(Collections.singletonMap("loan", loan)));
        final CashLoanOrderListActivity host = jobs.open("mmd://open?page=cashLoanOrderList", null, CashLoanOrderListActivity.class);
        Router.createRequestFromString("mmd://open?page=cashLoanStatus").start(host);
        await(() -> Shadows.shadowOf(host).peekNextStartedActivity() != null);
        return jobs.next(host, screen);
    }

    @Test
    public void theAuditFailPageShowsWhyAndOtherPlatforms() throws Exception {
        Jobs jobs = signIn("13800000404");
        order(jobs, "CL403", "现金借款还款中", 7);
        // 3000 more than the 2000 yuan of the quota left: the audit refuses it after some polls
        Map<String, Object> order = order(jobs, "CL404", "现金借款未通过", 1);
        assertTrue(opensUntilMoved(jobs, order, "现金借款未通过") > 1);
        assertEquals(3, order.get("status"));
        final CashLoanAuditFailActivity page = statusPage(jobs, "CL404", CashLoanAuditFailActivity.class);
        await(() -> shows(page, "借款超市 500-5000元"));
        assertTrue(shows(page, "审核未通过"));
    }

    @Test
    public void thePassPageLeadsToTheOrderWhichCanBeCancelledThere() throws Exception {
        Jobs jobs = signIn("13800000405");
        Map<String, Object> order = order(jobs, "CL405", "现金借款已通过", 1);
        // within the quota: the audit passes it
        assertTrue(opensUntilMoved(jobs, order, "现金借款已通过") > 1);
        CashLoanPassAuditActivity page = statusPage(jobs, "CL405", CashLoanPassAuditActivity.class);
        assertTrue(shows(page, "审核已通过"));
        byName(page, "goto_order_detail_txt").performClick();
        final CashLoanOrderDetailActivity detail = jobs.next(page, CashLoanOrderDetailActivity.class);
        await(() -> shows(detail, "现金借款已通过"));

        byName(detail, "order_detail_cancel_sign_txt").performClick();
        confirmDialog();
        await(() -> order.get("status").equals(5) && shows(detail, "已取消"));
    }

    @Test
    public void theRepayGuideShowsWhatIsDue() throws Exception {
        Jobs jobs = signIn("13800000406");
        order(jobs, "CL406", "现金借款还款中", 7);
        // A link to the guide (a message's or a page's) opened on the orders screen.
        CashLoanOrderListActivity list = orderList(jobs, "现金借款还款中");
        Router.createRequestFromString("mmd://open?page=cashLoanRepayGuidePage&extra_order_no=CL406").start(list);
        await(() -> Shadows.shadowOf(list).peekNextStartedActivity() != null);
        final CashLoanRepayGuideActivity guide = jobs.next(list, CashLoanRepayGuideActivity.class);
        await(() -> shows(guide, "3090.00"));
        assertTrue(shows(guide, "1030.00"));
    }

    @Test
    public void aRepayGuideLinkOfASettledLoanLeadsToTheApplyHome() throws Exception {
        Jobs jobs = signIn("13800000408");
        order(jobs, "CL408", "现金借款已结清", 8);
        final CashLoanOrderListActivity list = orderList(jobs, "现金借款已结清");
        Router.createRequestFromString("mmd://open?page=cashLoanRepayGuidePage&extra_order_no=CL408").start(list);
        await(() -> Shadows.shadowOf(list).peekNextStartedActivity() != null);
        assertEquals(CashLoanApplyHomeActivity.class.getName(), Shadows.shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /** A loan sold with insurance: the confirm page's commit opens the insurance, bought by withholding from the card, then signs. */
    @Test
    @SuppressWarnings("unchecked")
    public void anInsuredLoanBuysTheInsuranceOnceTheSmsCodeIsGivenThenIsSigned() throws Exception {
        Jobs jobs = signIn("13800000409");
        Map<String, Object> order = order(jobs, "CL409", "现金借款带保险", 2);
        order.put("needInsurance", true);
        Map<String, String> loan = new ConcurrentHashMap<>();
        loan.put("amount", "3000");
        loan.put("period", "3");
        Map<String, Map<String, String>> apply = new ConcurrentHashMap<>();
        apply.put("loan", loan);
        ((Map<String, Object>) jobs.stub.state.get("cashloan.apply")).put(jobs.phone, apply);
        Map<String, Object> card = new ConcurrentHashMap<>();
        card.put("cardId", 7L);
        card.put("bankCardNo", "**** **** **** 1231");
        card.put("phone", jobs.phone);
        card.put("name", "张三");
        card.put("idNo", "110101199001011234");
        card.put("withhold", true);
        ((Map<String, Object>) jobs.stub.state.computeIfAbsent("bankCards", k -> new ConcurrentHashMap<>()))
                .put(jobs.phone, new ArrayList<>(Collections.singletonList(card)));
        CashLoanOrderListActivity list = orderList(jobs, "现金借款带保险");
        tapRow(list, "现金借款带保险");
        final CashLoanConfirmInfoActivity confirm = jobs.next(list, CashLoanConfirmInfoActivity.class);
        await(() -> byName(confirm, "insurance_layout").isShown());

        byName(confirm, "commit_txt").performClick();
        Intent toInsurance = Shadows.shadowOf(confirm).getNextStartedActivity();
        final CashLoanInsuranceActivity insurance = Robolectric.buildActivity(CashLoanInsuranceActivity.class, toInsurance).setup().get();
        await(() -> shows(insurance, "30.00"));
        // the insurance's picture, from the stand-in's image server
        await(() -> ((ImageView) byName(insurance, "introduce_img")).getDrawable() != null);
        byName(insurance, "commit_txt").performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof VerifyCodeDialog);
        String code = null;
        for (String[] sent : ((Map<String, String[]>) jobs.stub.state.get("smsCodes")).values()) {
            code = jobs.phone.equals(sent[0]) ? sent[1] : code;
        }
        ((EditText) byName(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "num_edit")).setText(code);
        await(insurance::isFinishing);
        assertEquals("CL409", apply.get("insurance").get("orderNo"));

        Shadows.shadowOf(confirm).receiveResult(toInsurance, Shadows.shadowOf(insurance).getResultCode(), Shadows.shadowOf(insurance).getResultIntent());
        await(() -> Shadows.shadowOf(confirm).peekNextStartedActivity() != null);
        jobs.next(confirm, CashLoanCommitSuccessActivity.class);
        assertEquals(4, order.get("status"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aLentLoansRowInTheRepaymentsLeadsToItsVouchersWhereOneIsUploaded() throws Exception {
        Jobs jobs = signIn("13800000407");
        Map<String, Object> order = order(jobs, "CL407", "现金借款消费", 4);
        order.put("amount", 250000L); // 2500 yuan, which 3 terms don't split evenly
        assertTrue(opensUntilMoved(jobs, order, "现金借款消费") > 1); // lent after some polls
        // The lent loan's row in the whole repayment list opens its trading detail, whose toolbar leads to the vouchers.
        final WalletRepayListActivity list = jobs.open("mmd://open?page=repaymentList", null, WalletRepayListActivity.class);
        byName(list, "wallet_repay_all_day_tab").performClick();
        await(() -> shows(list, "现金借款消费"));
        tapRow(list, "现金借款消费");
        final CashLoanTradingDetailActivity detail = jobs.next(list, CashLoanTradingDetailActivity.class);
        await(() -> byName(detail, "toolbar_right_opera").isShown());
        // named by the loan as its terms are, and its terms add up to the loan (the last one takes the remainder)
        assertEquals("¥2500.00", ((TextView) byName(detail, "trading_detail_merchandise_money_txt")).getText().toString());
        assertEquals("现金借款消费", ((TextView) byName(detail, "wallet_trading_detail_order_time_txt")).getText().toString());
        byName(detail, "toolbar_right_opera").performClick();
        final CashLoanConsumerVoucherActivity vouchers = jobs.next(detail, CashLoanConsumerVoucherActivity.class);
        byName(vouchers, "add_voucher_btn").performClick();
        CashLoanVoucherAddCheckActivity add = jobs.next(vouchers, CashLoanVoucherAddCheckActivity.class);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        for (int slot = 0; slot < 2; slot++) { // two pictures, each taken from the list's add slot
            RecyclerView pictures = (RecyclerView) byName(add, "pic_list_view");
            pictures.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            pictures.layout(0, 0, 1080, pictures.getMeasuredHeight());
            pictures.getChildAt(slot).findViewById(
                    add.getResources().getIdentifier("voucher_pic_or_add", "id", add.getPackageName())).performClick();
            Intent camera = Shadows.shadowOf(add).getNextStartedActivityForResult().intent;
            File picture = File.createTempFile("voucher", ".jpg");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) slot, (byte) 0xFF, (byte) 0xD9});
            }
            Shadows.shadowOf(add).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("file_path", picture.getPath()));
        }
        ((EditText) byName(add, "voucher_amount_input_edit")).setText("123.45");

        byName(add, "voucher_pic_submit_txt").performClick();
        await(() -> order.get("vouchers") != null && !((List<?>) order.get("vouchers")).isEmpty());
        assertEquals(12345L, ((List<Map<String, Object>>) order.get("vouchers")).get(0).get("amount"));
        assertEquals(2, ((List<?>) ((List<Map<String, Object>>) order.get("vouchers")).get(0).get("picList")).size());
        confirmDialog();
        await(() -> shows(vouchers, "123.45"));
    }
}
