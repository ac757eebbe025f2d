package cn.caltelio.mmd.wallet.pay;

import static org.junit.Assert.assertTrue;

import cn.caltelio.mmd.wallet.repay.component.activity.WalletRepayListActivity;
import cn.caltelio.mmd.wallet.walletcard.component.activity.WalletCardActivity;
import cn.caltelio.mmd.wallet.walletcard.component.activity.WalletCardHelpActivity;
import cn.caltelio.mmd.wallet.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * pay-cards-repay: the bank card list (route bankCardList) and the repayment list (route
 * repaymentList) show what the stand-in keeps for the signed-in user; a card is unbound from its list;
 * the card help shows each bank's limits.
 */
@RunWith(RobolectricTestRunner.class)
public class CardsAndRepaymentsTest {

    @Test
    public void theCardListShowsTheBoundCard() throws Exception {
        final PayJobs jobs = PayJobs.signIn("13800000301");
        jobs.bindCard(9001L, "招商银行", "6225880000001234");

        final WalletCardActivity cards = jobs.open("mmd://open?page=bankCardList", null, WalletCardActivity.class);
        PayJobs.await(() -> PayJobs.shows(cards, "招商银行"));
        assertTrue(PayJobs.shows(cards, "1234"));
    }

    @Test
    public void anUnboundCardLeavesTheList() throws Exception {
        final PayJobs jobs = PayJobs.signIn("13800000303");
        jobs.bindCard(9002L, "招商银行", "6225880000005678");
        final WalletCardActivity cards = jobs.open("mmd://open?page=bankCardList", null, WalletCardActivity.class);
        PayJobs.await(() -> PayJobs.shows(cards, "5678"));

        PayJobs.tapRow(cards, "5678");
        ShadowDialog.getLatestDialog().findViewById(R.id.first_layer_txt).performClick();
        PayJobs.await(() -> jobs.list("bankCards").isEmpty() && !PayJobs.shows(cards, "5678"));
    }

    @Test
    public void theCardHelpFromTheListShowsEachBanksLimits() throws Exception {
        final PayJobs jobs = PayJobs.signIn("13800000304");
        final WalletCardActivity cards = jobs.open("mmd://open?page=bankCardList", null, WalletCardActivity.class);
        cards.findViewById(R.id.toolbar_right_title_txt).performClick();
        final WalletCardHelpActivity help = jobs.next(cards, WalletCardHelpActivity.class);
        PayJobs.await(() -> PayJobs.shows(help, "中国工商银行"));
        assertTrue(PayJobs.shows(help, "单笔限额5000元"));
    }

    @Test
    public void theRepaymentListShowsTheWeeksTermsThenAll() throws Exception {
        final PayJobs jobs = PayJobs.signIn("13800000302");
        jobs.owe("WT-test");

        final WalletRepayListActivity list = jobs.open("mmd://open?page=repaymentList", null, WalletRepayListActivity.class);
        PayJobs.await(() -> PayJobs.shows(list, "第1/3期"));
        assertTrue(!PayJobs.shows(list, "第3/3期")); // the week's terms only

        list.findViewById(R.id.wallet_repay_all_day_tab).performClick();
        PayJobs.await(() -> PayJobs.shows(list, "第3/3期"));
    }
}
