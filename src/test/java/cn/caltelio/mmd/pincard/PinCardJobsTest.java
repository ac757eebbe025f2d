package cn.caltelio.mmd.pincard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendStub;
import backend.Sessions;
import cn.caltelio.antifraud.ScreenOnEvent;
import cn.caltelio.mmd.AppStart;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.bean.UserSession;
import cn.caltelio.mmd.pincard.R;
import cn.caltelio.mmd.pincard.component.activity.BrandDetailActivity;
import cn.caltelio.mmd.pincard.component.activity.PinCardPayedActivity;
import cn.caltelio.mmd.pincard.component.activity.PinCardSponsorActivity;
import cn.caltelio.mmd.pincard.component.widget.PersonVerifyDialog;
import cn.caltelio.mmd.pincard.component.widget.ShareDialog;
import cn.caltelio.router.Router;
import cn.caltelio.swipetoloadlayout.OnRefreshListener;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;
import cn.sharesdk.framework.Platform;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * The pin card jobs, each screen opened by its route (or the control that opens it) in the app the
 * manifest starts, signed in against the backend stand-in: the home's city choice, brands and stores, starting and joining
 * a card, ordering and paying it (unpaid until WeChat's notice), using a card and leaving a group.
 */
@RunWith(RobolectricTestRunner.class)
public class PinCardJobsTest {
    private static final String PHONE = "13800000312";
    private static String token;

    @Before
    public void logIn() throws Exception {
        signIn(PHONE);
    }

    private static void signIn(String phone) throws Exception {
        BackendStub.start();
        AppStart.enableTaps();
        token = Sessions.open(phone);
        UserSession user = AppConfig.getInstance().getUser();
        user.setPhone(phone);
        user.setAccessToken(token);
    }

    @Test
    public void brandDetailShowsTheBrandAndStartsACard() throws Exception {
        Activity brand = open("mmd://open?page=pinCardBrandDetailPage&brandId=1001");
        waitFor(() -> text(brand, R.id.brand_name_txt).equals("拼卡品牌"));
        assertTrue(text(brand, R.id.store_name_txt).endsWith("品牌旗舰店"));
        click(own(brand.getWindow().getDecorView(), R.id.confirm_txt));
        Intent next = shadowOf(brand).getNextStartedActivity();
        assertEquals(PinCardSponsorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("brandId"));
    }

    /** The brand's store list, opened from its brand page. */
    private static Activity storeList() throws Exception {
        Activity brand = open("mmd://open?page=pinCardBrandDetailPage&brandId=1001");
        waitFor(() -> text(brand, R.id.brand_name_txt).equals("拼卡品牌"));
        click(brand.findViewById(R.id.store_layout));
        return build(shadowOf(brand).getNextStartedActivity());
    }

    @Test
    public void storeListLeadsToTheStoreDetail() throws Exception {
        Activity stores = storeList();
        RecyclerView list = list(stores, R.id.swipe_to_load_recycler_view);
        click(row(list, 1));
        Activity store = build(shadowOf(stores).getNextStartedActivity());
        waitFor(() -> find(store.getWindow().getDecorView(), "中山路88号") != null);
        assertNotNull(find(store.getWindow().getDecorView(), "品牌中山店"));
    }

    /** Loading more at the end of the brand's three stores (the next page is empty) keeps them listed. */
    @Test
    public void theStoreListKeepsItsStoresWhenMoreAreLoaded() throws Exception {
        Activity stores = storeList();
        RecyclerView list = list(stores, R.id.swipe_to_load_recycler_view);
        row(list, 2);
        ((SwipeToLoadRecyclerView) stores.findViewById(R.id.swipe_to_load_recycler_view)).setLoadingMore(true);
        waitFor(AppStart::settled);
        assertEquals(3, list.getAdapter().getItemCount());
        assertNotNull(find(row(list, 2), "品牌滨江店"));
    }

    @Test
    public void theHomeCityControlChoosesACityThatTheHomeShows() throws Exception {
        Activity main = open("mmd://open?page=homePage");
        click(main.findViewById(R.id.city_layout));
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        Activity choose = build(chooser.intent);
        click(row(list(choose, R.id.hot_cities_recyclerview), 3));
        assertTrue(choose.isFinishing());
        shadowOf(main).receiveResult(chooser.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        waitFor(() -> text(main, R.id.current_city_txt).equals("杭州市"));
        assertEquals("杭州市", text(main, R.id.current_city_txt));
    }

    @Test
    public void aCityNotLocatedIsNotOfferedAsAChoice() throws Exception {
        Activity main = open("mmd://open?page=homePage");
        click(main.findViewById(R.id.city_layout));
        Activity choose = build(shadowOf(main).getNextStartedActivityForResult().intent);
        View decline = null; // no location permission is given: its dialog is declined
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            decline = dialog.isShowing() && dialog.findViewById(R.id.normal_button_neg) != null ? dialog.findViewById(R.id.normal_button_neg) : decline;
        }
        click(decline);
        assertEquals("定位失败", text(choose, R.id.location_city_tv));
        click(choose.findViewById(R.id.location_city_tv));
        assertTrue(!choose.isFinishing());
    }

    @Test
    public void aStartedCardIsOrderedAndStaysUnpaidUntilWeChatNotifies() throws Exception {
        Activity sponsor = open("mmd://open?page=pinCardSponsorPage&brandId=1001");
        waitFor(() -> sponsor.findViewById(R.id.type_first_txt).getVisibility() == View.VISIBLE);
        click(sponsor.findViewById(R.id.confirm_txt));
        Activity commit = build(shadowOf(sponsor).getNextStartedActivity());
        waitFor(() -> text(commit, R.id.order_amount_txt).contains("100"));

        installWeChat();
        WXAPIFactory.SENT.clear();
        click(commit.findViewById(R.id.go_pay_txt));
        waitFor(AppStart::settled);
        waitFor(() -> !WXAPIFactory.SENT.isEmpty());
        assertEquals(1, WXAPIFactory.SENT.size());
        String payOrderNo = ((PayReq) WXAPIFactory.SENT.get(0)).prepayId.replace("prepay-", "");
        // Back from WeChat without its notice: the order is still unpaid and nothing opens.
        resume(commit);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("订单未支付", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tx_toast)).getText().toString());
        assertNull(shadowOf(commit).getNextStartedActivity());

        // WeChat's server tells the stand-in, and WeChat hands its result back to the app.
        post("/share-mall-web/shareGroup/wxNotify", "payOrderNo=" + payOrderNo);
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("wxPayResult").setPackage(app.getPackageName()).putExtra("wxPayResultCode", 0));
        Intent[] payed = new Intent[1];
        waitFor(() -> (payed[0] = shadowOf(commit).getNextStartedActivity()) != null);
        assertTrue(payed[0].getComponent().getClassName().endsWith("PinCardPayedActivity"));
        Activity page = build(payed[0]);
        waitFor(() -> find(page.getWindow().getDecorView(), "三人拼储值卡") != null);
        assertNotNull(find(page.getWindow().getDecorView(), "三人拼储值卡"));
    }

    @Test
    public void joinableCardsAreListedAndJoined() throws Exception {
        startPaidGroup(3001, 1);
        Activity list = open("mmd://open?page=joinPinCardListPage");
        View card = row(list(list, R.id.swipe_to_load_layout), 0);
        assertADayLeft(((TextView) card.findViewById(R.id.time_txt)).getText());
        click(card.findViewById(R.id.action_txt));
        Intent open = shadowOf(list).getNextStartedActivity();
        assertTrue(open.getComponent().getClassName().endsWith("PinCardJoinActivity"));

        Activity join = build(open);
        waitFor(() -> text(join, R.id.remain_seat_txt).matches(".*\\d.*"));
        android.view.ViewGroup countdown = join.findViewById(R.id.count_down_view);
        assertEquals("23", ((TextView) countdown.getChildAt(0)).getText().toString());
        // the card's price, whole fen in the stand-in (10000), shows in yuan
        assertEquals("¥100.00", text(join, R.id.total_money_txt));
        click(join.findViewById(R.id.confirm_pin_card_txt));
        Intent order = shadowOf(join).getNextStartedActivity();
        assertTrue(order.getComponent().getClassName().endsWith("PinCardOrderCommitActivity"));
        assertEquals(open.getStringExtra("shareGroupId"), order.getStringExtra("shareGroupId"));
    }

    /** A link to a group the stand-in does not hold: after its refusal, the confirm leaves the page as it is. */
    @Test
    public void aGroupNotFoundIsNotConfirmed() throws Exception {
        Activity join = open("mmd://open?page=pinCardJoinPage&shareGroupId=1");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        click(join.findViewById(R.id.confirm_pin_card_txt));
        assertNull(shadowOf(join).getNextStartedActivity());
    }

    @Test
    public void aPullToRefreshListsTheJoinableCardsFromTheTopAgain() throws Exception {
        startPaidGroup(3001, 1);
        startPaidGroup(3001, 1);
        Activity list = open("mmd://open?page=joinPinCardListPage");
        RecyclerView rows = list(list, R.id.swipe_to_load_layout);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 2);
        int shown = rows.getAdapter().getItemCount();
        ((SwipeToLoadRecyclerView) list.findViewById(R.id.swipe_to_load_layout)).setRefreshing(true);
        waitFor(AppStart::settled);
        assertEquals(shown, rows.getAdapter().getItemCount());
    }

    @Test
    public void aWaitingCardIsSharedThroughTheShareDialog() throws Exception {
        String group = startPaidGroup(3001, 1);
        Activity join = joinPageWithWeChat(group);
        click(join.findViewById(R.id.confirm_share_txt));
        Dialog[] shown = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                shown[0] = d instanceof ShareDialog && d.isShowing() ? d : shown[0];
            }
            return shown[0] != null;
        });
        click(shown[0].findViewById(R.id.share_weixin_img));
        @SuppressWarnings("unchecked")
        Map<String, Integer> shares = (Map<String, Integer>) BackendStub.start().state.get("pincardShares");
        waitFor(() -> AppStart.settled() && shares.containsValue(1));
        assertTrue(shares.toString(), shares.containsValue(1));
        assertTrue(!shown[0].isShowing());
        Platform.ShareParams sent = Platform.SHARED.get(Platform.SHARED.size() - 1);
        assertTrue(sent.url, sent.url.endsWith("shareGroupId=" + group));
    }

    @Test
    public void aShareTappedTwiceLeavesNoDialogOnceShared() throws Exception {
        String group = startPaidGroup(3001, 1);
        Activity join = joinPageWithWeChat(group);
        click(join.findViewById(R.id.confirm_share_txt));
        click(join.findViewById(R.id.confirm_share_txt));
        waitFor(AppStart::settled);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ShareDialog && d.isShowing()) {
                click(d.findViewById(R.id.share_weixin_img));
            }
        }
        waitFor(AppStart::settled);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof ShareDialog && d.isShowing());
        }
    }

    @Test
    public void aBrandsOpenCardsAreListed() throws Exception {
        startPaidGroup(3002, 1);
        Activity brand = open("mmd://open?page=pinCardBrandDetailPage&brandId=1001");
        waitFor(() -> text(brand, R.id.brand_name_txt).equals("拼卡品牌"));
        assertADayLeft(((TextView) row(list(brand, R.id.join_card_recycler_view), 0).findViewById(R.id.remain_time_txt)).getText());
        click(brand.findViewById(R.id.join_card_number_layout));
        Activity list = build(shadowOf(brand).getNextStartedActivity());
        RecyclerView cards = (RecyclerView) first(list.getWindow().getDecorView());
        assertNotNull(find(row(cards, 0), "人拼"));
        assertADayLeft(((TextView) row(cards, 0).findViewById(R.id.remain_time_txt)).getText());
    }

    @Test
    public void startedCardsAreListedByBrand() throws Exception {
        Activity list = open("mmd://open?page=startPinCardListPage");
        View brand = row(list(list, R.id.swipe_to_load_layout), 0);
        assertNotNull(find(brand, "两人拼次卡"));
        click(brand);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(BrandDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("brandId"));
    }

    @Test
    public void startedCardsRefreshedOfflineTellTheNetworkIsDown() throws Exception {
        Activity list = open("mmd://open?page=startPinCardListPage");
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        ShadowToast.reset();
        ((OnRefreshListener) list).onRefresh();
        waitFor(AppStart::settled);
        assertEquals("网络已断开，请检查网络", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tx_toast)).getText().toString());
    }

    @Test
    public void paidOrdersAreListedWithTheirDetail() throws Exception {
        String group = startPaidGroup(3001, 1);
        Activity list = open("mmd://open?page=pinCardOrderListPage");
        waitFor(() -> find(list.getWindow().getDecorView(), "拼卡中") != null);
        assertNotNull(find(list.getWindow().getDecorView(), "三人拼储值卡"));

        Activity detail = open("mmd://open?page=pinCardOrderDetailPage&orderId=" + last("shareOrderId", null));
        waitFor(() -> text(detail, R.id.order_status_txt).equals("拼卡中"));
        assertEquals("拼卡品牌", text(detail, R.id.brand_name_txt));
        assertNotNull(group);
        String date = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d";
        assertTrue(text(detail, R.id.order_create_time), text(detail, R.id.order_create_time).matches("下单时间：" + date));
        assertTrue(text(detail, R.id.order_status_change_time_txt).matches(date));
        assertTrue(text(detail, R.id.pay_channel_txt).matches(date));
    }

    @Test
    public void aWaitingCardIsLeftWithAReason() throws Exception {
        startPaidGroup(3001, 1);
        String order = last("shareOrderId", null);
        Activity detail = open("mmd://open?page=pinCardOrderDetailPage&orderId=" + order);
        waitFor(() -> text(detail, R.id.order_status_txt).equals("拼卡中"));
        click(detail.findViewById(R.id.refund_operate_txt));
        Activity exit = build(shadowOf(detail).getNextStartedActivity());
        click(exit.findViewById(R.id.choose_reason_layout));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        click(row(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_recycler_view), 2));
        click(exit.findViewById(R.id.commit_txt));
        Intent[] result = new Intent[1];
        waitFor(() -> (result[0] = shadowOf(exit).getNextStartedActivity()) != null);
        Activity done = build(result[0]);
        assertEquals("退卡申请已提交", text(done, R.id.status_txt));
        String detailAnswer = post("/share-mall-web/shareGroup/queryShareOrder", "shareOrderId=" + order);
        assertTrue(detailAnswer, detailAnswer.contains("拼卡失败"));
    }

    /** A paid card's page, refreshed at screen-on after its group was left elsewhere, shows the group ended. */
    @Test
    public void aPaidCardsPageRefreshedAfterTheGroupWasLeftDisablesItsAction() throws Exception {
        startPaidGroup(3001, 1);
        String order = last("shareOrderId", null);
        Activity page = build(new Intent(RuntimeEnvironment.getApplication(), PinCardPayedActivity.class).putExtra("pinOrderId", order));
        waitFor(() -> find(page.getWindow().getDecorView(), "三人拼储值卡") != null);
        assertTrue(page.findViewById(R.id.payed_txt).isClickable());
        String left = post("/wallet/shareGroup/cancel", "shareOrderId=" + order + "&reason=" + java.net.URLEncoder.encode("不想拼了", "UTF-8"));
        assertTrue(left, left.contains("退卡申请已提交"));
        EventBus.getDefault().post(new ScreenOnEvent());
        waitFor(AppStart::settled);
        assertFalse(page.findViewById(R.id.payed_txt).isClickable());
    }

    @Test
    public void anAmountCardPaysAtTheStoreOnceTheCodeIsRight() throws Exception {
        signIn("13800000314");
        startPaidGroup(3001, 3);
        Activity use = open("mmd://open?page=pinCardUsePage&merchantId=1001&storeId=2");
        click(row(list(use, R.id.pin_card_list_recycler_view), 0));
        Activity input = build(shadowOf(use).getNextStartedActivity());
        assertEquals("品牌中山店", text(input, R.id.store_name_txt));
        ((EditText) input.findViewById(R.id.input_money_edit)).setText("30");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(input.findViewById(R.id.confirm_txt));
        Dialog verify = verifyDialog();
        click(verify.findViewById(R.id.get_verfiy_code_txt));
        waitFor(() -> !verify.findViewById(R.id.get_verfiy_code_txt).isEnabled());
        ((EditText) verify.findViewById(R.id.verfiy_code_edittext)).setText(sentCode());
        click(verify.findViewById(R.id.confirm_txt));
        Intent[] result = new Intent[1];
        waitFor(() -> (result[0] = shadowOf(input).getNextStartedActivity()) != null);
        assertTrue(result[0].getComponent().getClassName().endsWith("PinCardUseResultActivity"));
        String card = post("/card-bag-web/shareCard/info", "cardId=" + result[0].getStringExtra("cardId"));
        assertTrue(card, card.contains("\"remainAmount\":9000"));
        Activity done = build(result[0]);
        assertEquals("本次消费30.00元，余额90.00元", text(done, R.id.pay_result_txt));
        click(done.findViewById(R.id.card_trade_txt));
        Activity detail = build(shadowOf(done).getNextStartedActivity());
        View record = row(list(detail, R.id.info_recyclerview), 1);
        // An amount card's record names the store in detail_name_txt (a times card's, in detail_desc_txt).
        assertEquals("品牌中山店消费", ((TextView) record.findViewById(R.id.detail_name_txt)).getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anAmountAboveTheBalanceIsCutToTheBalanceWithItsCents() throws Exception {
        signIn("13800000315");
        startPaidGroup(3001, 3);
        String cardId = value("cardId", post("/card-bag-web/cardBag/getUserCardListByMerchantId", "merchantId=1001&storeId=2"));
        String serialNo = value("serialNo", post("/card-bag-web/cardBag/sendVerificationCode", ""));
        String code = ((Map<String, String[]>) BackendStub.start().state.get("pincardCodes")).get(serialNo)[1];
        post("/card-bag-web/cardBag/pay", "storeId=2&cardId=" + cardId + "&feePay=3050&serialNo=" + serialNo + "&verificationCode=" + code);
        Activity use = open("mmd://open?page=pinCardUsePage&merchantId=1001&storeId=2");
        click(row(list(use, R.id.pin_card_list_recycler_view), 0));
        Activity input = build(shadowOf(use).getNextStartedActivity());
        ((EditText) input.findViewById(R.id.input_money_edit)).setText("100");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("89.50", text(input, R.id.input_money_edit));
    }

    @Test
    public void aTimesCardAsksForTheCodeAndRefusesAWrongOne() throws Exception {
        signIn("13800000313");
        startPaidGroup(3002, 2);
        Activity use = open("mmd://open?page=pinCardUsePage&merchantId=1001&storeId=1");
        click(row(list(use, R.id.pin_card_list_recycler_view), 0));
        Dialog verify = verifyDialog();
        click(verify.findViewById(R.id.get_verfiy_code_txt));
        waitFor(() -> !verify.findViewById(R.id.get_verfiy_code_txt).isEnabled());
        ((EditText) verify.findViewById(R.id.verfiy_code_edittext)).setText("x" + sentCode());
        click(verify.findViewById(R.id.confirm_txt));
        waitFor(AppStart::settled);
        assertNull(shadowOf(use).getNextStartedActivity());
        String cards = post("/card-bag-web/cardBag/getUserCardListByMerchantId", "merchantId=1001&storeId=1");
        assertTrue(cards, cards.contains("\"remainTimes\":10"));
        // Another merchant's use page lists none of this brand's cards.
        Activity other = open("mmd://open?page=pinCardUsePage&merchantId=1002&storeId=1");
        waitFor(AppStart::settled);
        RecyclerView none = list(other, R.id.pin_card_list_recycler_view);
        assertTrue(none.getAdapter() == null || none.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aPrepaidCardShowsItsDetail() throws Exception {
        startPaidGroup(3001, 3);
        String cards = post("/card-bag-web/cardBag/getUserCardListByMerchantId", "merchantId=1001&storeId=1");
        Matcher id = Pattern.compile("\"cardId\":\"(C\\d+)\"").matcher(cards);
        assertTrue(cards, id.find());
        Activity detail = open("mmd://open?page=pinCardCardDetailPage&cardId=" + id.group(1));
        assertNotNull(find(row(list(detail, R.id.info_recyclerview), 0), value("cardNumber", cards)));
    }

    /** A countdown that a group started just now shows: 23 hours and some minutes left. */
    private static void assertADayLeft(CharSequence shown) {
        assertTrue(shown.toString(), shown.toString().startsWith("23:5"));
    }

    /** Starts a group of the share card and pays `quantity` seats of it (WeChat's notice included); returns the group id. */
    private static String startPaidGroup(int shareSkuId, int quantity) throws Exception {
        String answer = post("/share-mall-web/shareGroup/submit", "shareSkuId=" + shareSkuId + "&quantity=" + quantity);
        String payOrderNo = value("payOrderNo", answer);
        post("/share-mall-web/shareGroup/wxNotify", "payOrderNo=" + payOrderNo);
        String orders = post("/share-mall-web/shareGroup/queryShareOrderList", "type=0");
        lastAnswer = orders;
        Matcher group = Pattern.compile("\"shareGroupId\":(\\d+)").matcher(orders);
        assertTrue(orders, group.find());
        return group.group(1);
    }

    private static String lastAnswer;
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new java.util.HashMap<>();

    private static String last(String name, String fallback) {
        String v = value(name, lastAnswer);
        return v == null ? fallback : v;
    }

    private static String value(String name, String json) {
        Matcher m = Pattern.compile("\"" + name + "\":\"?([^\",}]*)").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    /** The last code the stand-in sent to confirm a card payment. */
    @SuppressWarnings("unchecked")
    private static String sentCode() throws Exception {
        Map<String, String[]> codes = (Map<String, String[]>) BackendStub.start().state.get("pincardCodes");
        String code = null;
        for (String[] sent : codes.values()) {
            code = sent[1];
        }
        return code;
    }

    private static Dialog verifyDialog() throws InterruptedException {
        Dialog[] shown = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof PersonVerifyDialog && d.isShowing()) {
                    shown[0] = d;
                }
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    /** The join page of the waiting group, once its seats show, WeChat installed for its share. */
    private static Activity joinPageWithWeChat(String group) throws Exception {
        Activity join = open("mmd://open?page=pinCardJoinPage&shareGroupId=" + group);
        waitFor(() -> text(join, R.id.remain_seat_txt).contains("2"));
        installWeChat();
        return join;
    }

    private static void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static void resume(Activity activity) throws InterruptedException {
        CONTROLLERS.get(activity).pause().resume();
        waitFor(AppStart::settled);
    }

    /** Asks the stand-in directly, as the signed-in user. */
    static String post(String path, String form) throws Exception {
        lastAnswer = AppStart.post(token, path, form);
        return lastAnswer;
    }

    private static Activity open(String route) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Router.createRequestFromString(route).go(app);
        return build(shadowOf(app).getNextStartedActivity());
    }

    private static Activity build(Intent intent) throws Exception {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(Class.forName(
                intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        Activity activity = controller.get();
        CONTROLLERS.put(activity, controller);
        waitFor(AppStart::settled);
        return activity;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list under the view of that id (a swipe layout holds its own). */
    private static RecyclerView list(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view instanceof SwipeToLoadRecyclerView ? ((SwipeToLoadRecyclerView) view).getRecyclerView() : (RecyclerView) view;
    }

    /** The row at that position, laid out. */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View first(View view) {
        if (view instanceof RecyclerView) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = first(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view of that id outside the screen's lists (their rows may use the same id). */
    private static View own(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof android.view.ViewGroup && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = own(((android.view.ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
