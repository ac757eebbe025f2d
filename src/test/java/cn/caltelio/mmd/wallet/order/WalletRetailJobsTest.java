package cn.caltelio.mmd.wallet.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.caltelio.mmd.common.model.bean.WalletDictSearchBean;
import cn.caltelio.mmd.component.activity.MerchandiseAmountApplyActivity;
import cn.caltelio.mmd.model.bean.AmountApplyBean;
import cn.caltelio.mmd.wallet.common.component.activity.CommonResultActivity;
import cn.caltelio.mmd.wallet.common.component.activity.CommonSelectActivity;
import cn.caltelio.mmd.wallet.common.component.activity.PollingWaitingActivity;
import cn.caltelio.mmd.wallet.medicalbeauty.component.MedicalBeautyPreAuthMarketActivity;
import cn.caltelio.mmd.wallet.newretailing.component.RetailingCardBindActivity;
import cn.caltelio.mmd.wallet.newretailing.component.RetailingOrderDetailActivity;
import cn.caltelio.mmd.wallet.order.component.activity.WalletOrderDetailActivity;
import cn.caltelio.mmd.wallet.pay.PayJobs;
import cn.caltelio.router.Router;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * orders-retail: the medical beauty entry (route medicalBeautyPreAuthRoutePage) with its login
 * check, the common select page (route commonSelect) and the polling wait page that a store's
 * instalment apply opens, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletRetailJobsTest {

    private static final Application APP = RuntimeEnvironment.getApplication();

    /** Waits until the application or a screen starts the given screen (others it starts are passed by), then starts it. */
    private static <T extends Activity> T awaitScreen(android.content.Context from, Class<T> screen) throws Exception {
        Intent[] found = new Intent[1];
        PayJobs.await(() -> {
            Intent next = from instanceof Activity ? shadowOf((Activity) from).getNextStartedActivity()
                    : shadowOf((Application) from).getNextStartedActivity();
            found[0] = next != null && next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName()) ? next : found[0];
            return found[0] != null;
        });
        return Robolectric.buildActivity(screen, found[0]).setup().get();
    }

    /** The main screen, where the program's routes start from. */
    private static Activity main() {
        return Robolectric.buildActivity(cn.caltelio.mmd.component.activity.MainActivity.class).setup().get();
    }

    private static void route(Activity from, String path) {
        Router.createRequestFromString(path).withExtras(new Bundle()).start(from);
    }

    private static void clickRow(Activity screen, int position) {
        RecyclerView list = screen.findViewById(screen.getResources().getIdentifier("select_recycler_view", "id", screen.getPackageName()));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void theMedicalBeautyEntryLeadsANewUserThroughThePreAuthCheckToTheMarket() throws Exception {
        PayJobs jobs = PayJobs.signIn("13800000301");
        Activity main = main();
        route(main, "mmd://open?page=medicalBeautyPreAuthRoutePage");
        MedicalBeautyPreAuthMarketActivity market = awaitScreen(main, MedicalBeautyPreAuthMarketActivity.class);
        assertTrue(PayJobs.shows(market, "医美预授权"));
    }

    @Test
    public void theMedicalBeautyEntryTellsAUserWithAWalletWhyNoPreAuth() throws Exception {
        PayJobs jobs = PayJobs.signIn("13800000302");
        jobs.account().put("creditLimit", 5000);
        route(main(), "mmd://open?page=medicalBeautyPreAuthPage");
        PayJobs.await(() -> ShadowToast.getLatestToast() != null);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(APP.getResources().getIdentifier("tx_toast", "id", APP.getPackageName()));
        assertEquals("您已开通钱包额度，无需再次申请", toast.getText().toString());
    }

    @Test
    public void theAreaPickerGoesFromProvinceToCityAndHandsBothBack() throws Exception {
        PayJobs jobs = PayJobs.signIn("13800000303");
        Bundle extras = new Bundle();
        extras.putString("title_key", "选择地区");
        extras.putInt("type_key", 8);
        extras.putInt("key_level", 2);
        CommonSelectActivity provinces = jobs.open("mmd://open?page=commonSelect", extras, CommonSelectActivity.class);
        PayJobs.await(() -> PayJobs.shows(provinces, "广东省"));
        clickRow(provinces, 0);
        CommonSelectActivity cities = jobs.next(provinces, CommonSelectActivity.class);
        PayJobs.await(() -> PayJobs.shows(cities, "深圳市"));
        clickRow(cities, 0);
        assertTrue(cities.isFinishing());
        Intent picked = shadowOf(cities).getResultIntent();
        assertEquals("广东省\t深圳市", ((WalletDictSearchBean) picked.getSerializableExtra("select_item")).getName());
        shadowOf(provinces).receiveResult(shadowOf(provinces).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        assertTrue(provinces.isFinishing());
        assertEquals(8, shadowOf(provinces).getResultIntent().getIntExtra("type_key", 0));
    }

    /** A store's instalment apply of the given amount over 3 terms, up to the polling page it opens. */
    private static PollingWaitingActivity applyAtStore(PayJobs jobs, String amount) throws Exception {
        MerchandiseAmountApplyActivity apply = quoted(amount);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        apply.findViewById(apply.getResources().getIdentifier("next_action_txt", "id", APP.getPackageName())).performClick();
        return awaitScreen(apply, PollingWaitingActivity.class);
    }

    /** A store's instalment apply page with the given amount over 3 terms, once its quote came and Next is on. */
    private static MerchandiseAmountApplyActivity quoted(String amount) throws Exception {
        AmountApplyBean bean = new AmountApplyBean();
        bean.setApplyId("A1");
        bean.setMerchantId("m2");
        bean.setStoreId("s1");
        bean.setMerchandiseId("p3");
        Intent intent = new Intent(APP, MerchandiseAmountApplyActivity.class).putExtra("extra_amount_apply_info", bean);
        MerchandiseAmountApplyActivity apply = Robolectric.buildActivity(MerchandiseAmountApplyActivity.class, intent).setup().get();
        PayJobs.await(() -> PayJobs.shows(apply, "3期"));
        TextView next = apply.findViewById(apply.getResources().getIdentifier("next_action_txt", "id", APP.getPackageName()));
        ((TextView) apply.findViewById(apply.getResources().getIdentifier("amount_input_edit", "id", APP.getPackageName()))).setText(amount);
        apply.onItemSelected(0);
        PayJobs.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            return next.isEnabled() && PayJobs.settled();
        });
        return apply;
    }

    @Test
    public void anotherTermHoldsNextUntilItsOwnQuoteArrives() throws Exception {
        PayJobs.signIn("13800000308");
        MerchandiseAmountApplyActivity apply = quoted("1000");
        TextView next = apply.findViewById(apply.getResources().getIdentifier("next_action_txt", "id", APP.getPackageName()));
        apply.onItemSelected(1); // 6 terms: the 3-term quote no longer holds
        assertFalse(next.isEnabled());
        PayJobs.await(() -> next.isEnabled() && PayJobs.settled()); // the 6-term quote turns it on again
    }

    /** Polls as the page does, a poll each 3 s, until the page goes on. */
    private static <T extends Activity> T awaitAudit(PollingWaitingActivity waiting, Class<T> screen) throws Exception {
        PayJobs.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            return shadowOf(waiting).peekNextStartedActivity() != null;
        });
        return awaitScreen(waiting, screen);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void thePollingPageWaitsForTheAuditThenOpensTheOrderItPassed() throws Exception {
        PayJobs jobs = PayJobs.signIn("13800000304");
        PollingWaitingActivity waiting = applyAtStore(jobs, "1000");
        assertTrue(PayJobs.shows(waiting, "请等待审核结果"));
        WalletOrderDetailActivity detail = awaitAudit(waiting, WalletOrderDetailActivity.class);
        Map<String, Object> order = ((Map<String, Map<String, Object>>) jobs.stub.state.get("orders"))
                .get(detail.getIntent().getStringExtra("orderId"));
        assertEquals(1000.0, order.get("amount"));
        PayJobs.await(() -> PayJobs.shows(detail, "美妆小铺"));
        assertEquals(1, cn.caltelio.mmd.AppStart.outline().getOrderCount()); // the mine page's outline counts the store's order
    }

    @Test
    @SuppressWarnings("unchecked")
    public void payingANewRetailOrderWithoutAWithholdingCardOpensTheCardBind() throws Exception {
        PayJobs jobs = PayJobs.signIn("13800000305");
        jobs.account().put("creditLimit", 5000);
        Map<String, Object> order = new java.util.concurrent.ConcurrentHashMap<>();
        order.put("amount", 218.90);
        order.put("period", 3);
        order.put("status", "unpaid");
        order.put("phone", jobs.phone);
        order.put("merchantName", "南山门店");
        String orderNo = "NR" + System.nanoTime();
        ((Map<String, Map<String, Object>>) jobs.stub.state.computeIfAbsent("orders", k -> new java.util.concurrent.ConcurrentHashMap<>())).put(orderNo, order);
        Bundle extras = new Bundle();
        extras.putString("orderId", orderNo);
        RetailingOrderDetailActivity detail = jobs.open("mmd://open?page=retailingOrderDetail", extras, RetailingOrderDetailActivity.class);
        PayJobs.await(() -> PayJobs.shows(detail, "南山门店"));
        assertTrue(PayJobs.shows(detail, "218.90")); // its amount to the fen
        detail.findViewById(APP.getResources().getIdentifier("pay_txt", "id", APP.getPackageName())).performClick();
        awaitScreen(detail, RetailingCardBindActivity.class);
    }

    @Test
    public void anApplyOverTheUnusedLineIsRefusedOnTheResultPage() throws Exception {
        PayJobs jobs = PayJobs.signIn("13800000306");
        jobs.account().put("creditLimit", 500);
        PollingWaitingActivity waiting = applyAtStore(jobs, "1000");
        CommonResultActivity refused = awaitAudit(waiting, CommonResultActivity.class);
        assertTrue(PayJobs.shows(refused, "申请金额超过可用额度"));
        assertEquals(0, cn.caltelio.mmd.AppStart.outline().getOrderCount()); // a refused apply is no order (the 门店订单 list shows none)
    }

    @Test
    public void aDictionaryPickIsHandedBackWithItsType() throws Exception {
        PayJobs jobs = PayJobs.signIn("13800000307");
        Bundle extras = new Bundle();
        extras.putInt("type_key", 7);
        CommonSelectActivity education = jobs.open("mmd://open?page=commonSelect", extras, CommonSelectActivity.class);
        PayJobs.await(() -> PayJobs.shows(education, "本科"));
        clickRow(education, 2);
        assertEquals(7, shadowOf(education).getResultIntent().getIntExtra("type_key", 0));
        assertEquals("本科", ((WalletDictSearchBean) shadowOf(education).getResultIntent().getSerializableExtra("select_item")).getName());
    }
}
