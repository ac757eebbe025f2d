package cn.caltelio.mmd.wallet.pay;

import static org.junit.Assert.assertTrue;

import cn.caltelio.mmd.wallet.repay.component.activity.WalletRepayListActivity;
import cn.caltelio.mmd.wallet.walletcard.component.activity.WalletCardActivity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * pay-cards-repay: the bank card list (route bankCardList) and the repayment list (route
 * repaymentList) show what the stand-in keeps for the signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class CardsAndRepaymentsTest {

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> records(PayJobs jobs, String name) {
        Map<String, List<Map<String, Object>>> all = (Map<String, List<Map<String, Object>>>)
                jobs.stub.state.computeIfAbsent(name, k -> new ConcurrentHashMap<>());
        return all.computeIfAbsent(jobs.phone, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    @Test
    public void theCardListShowsTheBoundCard() throws Exception {
        final PayJobs jobs = PayJobs.signIn("13800000301");
        Map<String, Object> card = new ConcurrentHashMap<>();
        card.put("cardId", 9001L);
        card.put("bankName", "招商银行");
        card.put("bankCardNo", "**** **** **** 1234");
        card.put("fullCardNo", "6225880000001234");
        card.put("phone", jobs.phone);
        card.put("withhold", true);
        records(jobs, "bankCards").add(card);

        final WalletCardActivity cards = jobs.open("mmd://open?page=bankCardList", null, WalletCardActivity.class);
        PayJobs.await(() -> PayJobs.shows(cards, "招商银行"));
        assertTrue(PayJobs.shows(cards, "1234"));
    }

    @Test
    public void theRepaymentListShowsTheTermsOfAPaidOrder() throws Exception {
        final PayJobs jobs = PayJobs.signIn("13800000302");
        for (int term = 1; term <= 3; term++) {
            Map<String, Object> t = new ConcurrentHashMap<>();
            t.put("orderNo", "WT-test");
            t.put("merchantName", "商城");
            t.put("productName", "旅行背包");
            t.put("term", term);
            t.put("totalTerms", 3);
            t.put("principal", 40000L);
            t.put("interest", 600L);
            t.put("dueTime", System.currentTimeMillis() + (term * 30L - 27) * 86400000L); // the first within the week the list opens on
            t.put("repaid", false);
            records(jobs, "repayTerms").add(t);
        }

        final WalletRepayListActivity list = jobs.open("mmd://open?page=repaymentList", null, WalletRepayListActivity.class);
        PayJobs.await(() -> PayJobs.shows(list, "旅行背包"));
        assertTrue(PayJobs.shows(list, "商城"));
    }
}
