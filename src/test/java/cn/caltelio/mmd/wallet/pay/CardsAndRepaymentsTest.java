package cn.caltelio.mmd.wallet.pay;

import static org.junit.Assert.assertTrue;

import cn.caltelio.mmd.wallet.repay.component.activity.WalletRepayListActivity;
import cn.caltelio.mmd.wallet.walletcard.component.activity.WalletCardActivity;
import cn.caltelio.mmd.wallet.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * pay-cards-repay: the bank card list (route bankCardList) and the repayment list (route
 * repaymentList) show what the stand-in keeps for the signed-in user; a card is unbound from its list.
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
    public void theRepaymentListShowsTheTermsOfAPaidOrder() throws Exception {
        final PayJobs jobs = PayJobs.signIn("13800000302");
        jobs.owe("WT-test");

        final WalletRepayListActivity list = jobs.open("mmd://open?page=repaymentList", null, WalletRepayListActivity.class);
        PayJobs.await(() -> PayJobs.shows(list, "旅行背包"));
        assertTrue(PayJobs.shows(list, "商城"));
    }
}
