package cn.caltelio.mmd.component.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import backend.BackendStub;
import backend.LoginAccountEndpoints;
import cn.caltelio.antifraud.R;
import cn.caltelio.swipetoloadlayout.SwipeToLoadLayout;
import cn.caltelio.swipetoloadlayout.integration.wallet.WalletRefreshView;

import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.click;
import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.mine;
import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.signIn;
import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.start;
import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.type;
import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * Coupons and tickets, from the mine tab's coupon row: receiving one with an exchange code, the
 * list (a pull on the used ones refreshes it) and a coupon's detail; and the card bag, from the
 * mine tab's card row, listing the user's cards.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = LoginAccountTestSupport.stub();
    }

    private static Map<String, Object> coupon(String name) {
        Map<String, Object> coupon = new HashMap<>();
        coupon.put("couponId", "c-" + name.hashCode());
        coupon.put("couponName", name);
        coupon.put("type", 2);
        coupon.put("amount", "20");
        coupon.put("amountLimits", "100");
        coupon.put("applicableRange", "全场通用");
        coupon.put("effectiveDatesBegin", "2026-12-01");
        coupon.put("effectiveDatesEnd", "2027-01-31");
        return coupon;
    }

    @Test
    public void receivesACouponWithItsCodeAndShowsItsDetail() throws Exception {
        signIn(stub, "13500000001");
        LoginAccountEndpoints.addExchangeCode(stub, "GIFT202612150001", coupon("新人礼券"));
        click(mine(), R.id.coupon_layout);
        final TicketsActivity tickets = start(TicketsActivity.class);
        click(tickets, R.id.toolbar_right_txt);
        type(tickets, R.id.tickets_code_edittext, "GIFT202612150001");
        click(tickets, R.id.exchange_code_button);

        final ListView list = tickets.findViewById(R.id.ticket_list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.look_detail_txt).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof cn.caltelio.mmd.component.widget.TicketDetailDialog);
        assertEquals("新人礼券", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.my_coupon_name_tx)).getText().toString());
    }

    @Test
    public void aPullOnTheUsedTicketsEndsItsSpinnerWhenTheListIsBack() throws Exception {
        signIn(stub, "13500000003");
        Map<String, Object> used = coupon("已用礼券");
        used.put("status", 2);
        LoginAccountEndpoints.giveCoupon(stub, "13500000003", used);
        click(mine(), R.id.coupon_layout);
        final TicketsActivity tickets = start(TicketsActivity.class);
        ((ViewPager) tickets.findViewById(R.id.tickets_viewpager)).setCurrentItem(1);
        View page = null;
        for (Fragment fragment : tickets.getSupportFragmentManager().getFragments()) {
            page = fragment.getArguments() != null && fragment.getArguments().getInt("index") == 1 ? fragment.getView() : page;
        }
        final ListView list = page.findViewById(R.id.ticket_list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        LoginAccountEndpoints.giveCoupon(stub, "13500000003", used);
        ((SwipeToLoadLayout) page.findViewById(R.id.swipe_to_load_layout)).setRefreshing(true);
        waitFor(() -> list.getAdapter().getCount() == 2);
        cn.caltelio.mmd.AppStart.settle();
        assertFalse(((WalletRefreshView) page.findViewById(R.id.swipe_to_load_wallet_refresh_view)).isRunning());
    }

    @Test
    public void theCardBagListsTheUsersCards() throws Exception {
        signIn(stub, "13500000002");
        Map<String, Object> amount = new HashMap<>();
        amount.put("remainAmount", 12345L);
        amount.put("rewardAmount", 500L);
        amount.put("totalAmount", 20000L);
        Map<String, Object> card = new HashMap<>();
        card.put("cardId", "card-1");
        card.put("cardName", "美食拼卡");
        card.put("cardType", "04");
        card.put("cardStatus", "1");
        card.put("amountInfo", amount);
        LoginAccountEndpoints.addCard(stub, "13500000002", card);
        Map<String, Object> second = new HashMap<>(card);
        second.put("cardId", "card-2");
        LoginAccountEndpoints.addCard(stub, "13500000002", second);

        click(mine(), R.id.card_layout);
        final CardBagActivity bag = start(CardBagActivity.class);
        final RecyclerView list = bag.findViewById(R.id.prepaid_card_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        assertEquals("123", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.repaid_card_available_first_txt)).getText().toString());
        assertNotNull(list.findViewHolderForAdapterPosition(1)); // each row as tall as its card
    }
}
