package cn.caltelio.mmd.wallet.pay;

import static cn.caltelio.mmd.wallet.WalletScreens.returnResult;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import backend.LoginAccountEndpoints;

import cn.caltelio.antifraud.FragmentListAdapter;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.pay.component.activity.ResultOfPayActivity;
import cn.caltelio.mmd.wallet.repay.component.activity.WalletRepayDetailActivity;
import cn.caltelio.mmd.wallet.repay.component.activity.WalletRepayListActivity;
import cn.caltelio.mmd.wallet.walletcard.component.activity.WalletCardAddNewActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * pay-cards-repay: repaying the terms chosen on the repayment list (route repaymentList) with the
 * bound card and the SMS code sent to its phone; what the stand-in refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class RepayTest {

    /** The withhold card and three terms of one order. */
    private static List<Map<String, Object>> termsAndCard(PayJobs jobs) {
        jobs.bindCard(9101L, "银联卡", "6222020000000004");
        return jobs.owe("WT-repay-" + jobs.phone);
    }

    /** Opens the list and chooses the term due this week. */
    private static WalletRepayListActivity choose(PayJobs jobs) throws Exception {
        final WalletRepayListActivity list = jobs.open("mmd://open?page=repaymentList", null, WalletRepayListActivity.class);
        final ViewPager pager = list.findViewById(R.id.repay_list_view_pager);
        final View[] stage = new View[1];
        PayJobs.await(() -> {
            View page = ((FragmentListAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
            stage[0] = page == null ? null : page.findViewById(R.id.repayment_list_item_stage_layout);
            return stage[0] != null && stage[0].isShown();
        });
        stage[0].performClick();
        PayJobs.await(() -> true);
        return list;
    }

    private static WalletRepayListActivity repay(WalletRepayListActivity list) {
        list.findViewById(R.id.repayment_list_bottom_repay_btn).performClick();
        return list;
    }

    /** The repay page the list opens, once it shows the withhold card; the SMS code asked for. */
    private static WalletRepayDetailActivity detailWithCode(PayJobs jobs, WalletRepayListActivity list) throws Exception {
        PayJobs.await(() -> Shadows.shadowOf(list).peekNextStartedActivity() != null);
        final WalletRepayDetailActivity detail = jobs.next(list, WalletRepayDetailActivity.class);
        PayJobs.await(() -> PayJobs.shows(detail, "0004"));
        ((EditText) detail.findViewById(R.id.phone_edit)).setText(jobs.phone);
        final android.widget.TextView send = detail.findViewById(R.id.repay_send_verify_code_txt);
        final String before = send.getText().toString();
        send.performClick();
        PayJobs.await(() -> !before.equals(send.getText().toString())); // the wait for the next code counts down
        return detail;
    }

    @Test
    public void theChosenTermIsRepaidWithTheSmsCode() throws Exception {
        PayJobs jobs = PayJobs.signIn("13800000501");
        List<Map<String, Object>> terms = termsAndCard(jobs);
        WalletRepayDetailActivity detail = detailWithCode(jobs, repay(choose(jobs)));

        ((EditText) detail.findViewById(R.id.repay_verify_code_edit)).setText(LoginAccountEndpoints.lastSmsCode(jobs.stub, jobs.phone));
        detail.findViewById(R.id.wallet_repay_txt).performClick();
        PayJobs.await(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        jobs.next(detail, ResultOfPayActivity.class);
        assertEquals(true, terms.get(0).get("repaid"));
        assertEquals(false, terms.get(1).get("repaid"));
    }

    /** The repay page of the early settlement that the whole list (tab 全部) offers for the user's order, its SMS code asked for. */
    public static WalletRepayDetailActivity clearEarly(PayJobs jobs) throws Exception {
        final WalletRepayListActivity list = jobs.open("mmd://open?page=repaymentList", null, WalletRepayListActivity.class);
        list.findViewById(R.id.wallet_repay_all_day_tab).performClick();
        final ViewPager pager = list.findViewById(R.id.repay_list_view_pager);
        final View[] clear = new View[1];
        PayJobs.await(() -> {
            View page = ((FragmentListAdapter) pager.getAdapter()).getItem(2).getView();
            clear[0] = page == null ? null : page.findViewById(R.id.repayment_list_clear_early_btn);
            return clear[0] != null && clear[0].isShown();
        });
        clear[0].performClick();
        return detailWithCode(jobs, repay(list));
    }

    @Test
    public void theAllTabSettlesAWholeOrderEarly() throws Exception {
        PayJobs jobs = PayJobs.signIn("13800000505");
        List<Map<String, Object>> terms = termsAndCard(jobs);
        WalletRepayDetailActivity detail = clearEarly(jobs);
        assertEquals(121800, detail.getIntent().getIntExtra("key_repay_amount", -1)); // the three terms, fen

        ((EditText) detail.findViewById(R.id.repay_verify_code_edit)).setText(LoginAccountEndpoints.lastSmsCode(jobs.stub, jobs.phone));
        detail.findViewById(R.id.wallet_repay_txt).performClick();
        PayJobs.await(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(true, terms.get(2).get("repaid"));
    }

    @Test
    public void aWrongSmsCodeRepaysNothing() throws Exception {
        PayJobs jobs = PayJobs.signIn("13800000502");
        List<Map<String, Object>> terms = termsAndCard(jobs);
        WalletRepayDetailActivity detail = detailWithCode(jobs, repay(choose(jobs)));
        String wrong = LoginAccountEndpoints.lastSmsCode(jobs.stub, jobs.phone).equals("000000") ? "111111" : "000000";

        ((EditText) detail.findViewById(R.id.repay_verify_code_edit)).setText(wrong);
        detail.findViewById(R.id.wallet_repay_txt).performClick();
        PayJobs.await(() -> PayJobs.toasted("验证码错误"));
        assertEquals(false, terms.get(0).get("repaid"));
    }

    @Test
    public void moreThanIsOwedIsRefused() throws Exception {
        PayJobs jobs = PayJobs.signIn("13800000503");
        List<Map<String, Object>> terms = termsAndCard(jobs);
        WalletRepayListActivity list = choose(jobs);
        terms.get(0).put("principal", 20000L); // half of the term was withheld meanwhile
        repay(list);
        PayJobs.await(() -> PayJobs.toasted("还款金额与账单不符"));
        assertEquals(false, terms.get(0).get("repaid"));
    }

    @Test
    public void aCardAddedOnTheRepayPageIsShownToRepayWith() throws Exception {
        PayJobs jobs = PayJobs.signIn("13800000504");
        jobs.account().put("name", "张三");
        jobs.account().put("idNo", "11010519491231002X");
        jobs.owe("WT-repay-" + jobs.phone);
        final WalletRepayListActivity list = repay(choose(jobs));
        PayJobs.await(() -> Shadows.shadowOf(list).peekNextStartedActivity() != null);
        final WalletRepayDetailActivity detail = jobs.next(list, WalletRepayDetailActivity.class);
        PayJobs.await(() -> detail.findViewById(R.id.bank_card_layout) != null && detail.findViewById(R.id.bank_card_layout).isShown());
        detail.findViewById(R.id.bank_card_layout).performClick();
        PayJobs.await(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        final WalletCardAddNewActivity add = jobs.next(detail, WalletCardAddNewActivity.class);
        final EditText name = add.findViewById(R.id.card_add_name_edittext);
        PayJobs.await(() -> "张三".equals(name.getText().toString()));
        ((EditText) add.findViewById(R.id.card_add_account_edittext)).setText("6222020000001237");
        ((EditText) add.findViewById(R.id.card_add_phone_edittext)).setText(jobs.phone);
        add.findViewById(R.id.card_add_get_verfiy_code_txt).performClick();
        PayJobs.await(() -> !add.findViewById(R.id.card_add_get_verfiy_code_txt).isEnabled());

        ((EditText) add.findViewById(R.id.card_add_verfiy_code_edittext)).setText(LoginAccountEndpoints.lastSmsCode(jobs.stub, jobs.phone));
        add.findViewById(R.id.card_add_click_btn).performClick();
        PayJobs.await(add::isFinishing);
        returnResult(add, detail);
        PayJobs.await(() -> PayJobs.shows(detail, "1237"));
    }
}
