package cn.caltelio.antifraud;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.viewpager.widget.ViewPager;

import cn.caltelio.lib.R;
import cn.caltelio.mmd.wallet.pay.PayJobs;
import cn.caltelio.mmd.wallet.repay.component.activity.WalletRepayDetailActivity;
import cn.caltelio.mmd.wallet.repay.component.activity.WalletRepayListActivity;
import cn.caltelio.mmd.common.model.bean.WalletBankCardBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The shared dialogs open with their texts and report the buttons the user taps. Starts with the
 * Application from the manifest (its AppConfig.init gives UiHelper its context).
 */
@RunWith(RobolectricTestRunner.class)
public class SharedDialogsTest {

    @Test
    public void dialogsShowTheirTextsAndReportTheChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> taps = new ArrayList<>();

        CommonDialog confirm = UiHelper.createDialogBuilder(activity).setContent("确认删除该地址？")
                .setPositiveText("删除").setNegativeText("取消")
                .setListener(new CommonDialog.ConfirmDialogListener() {
                    @Override
                    public void onPositiveClick(CommonDialog dialog) {
                        taps.add("positive");
                    }
                }).build();
        confirm.show();
        assertEquals("提示", ((TextView) confirm.findViewById(R.id.normal_title)).getText().toString());
        assertEquals("确认删除该地址？", ((TextView) confirm.findViewById(R.id.normal_content)).getText().toString());
        confirm.findViewById(R.id.normal_button_pos).performClick();
        assertFalse(confirm.isShowing());

        RepaymentDialog repayment = new RepaymentDialog(activity);
        repayment.setCallback(new RepaymentDialog.Callback() {
            @Override public void onWechatRepaymentSelected() { taps.add("wechat"); }
            @Override public void onBankcardRepaymentSelected() { taps.add("bankcard"); }
        });
        repayment.show();
        repayment.findViewById(R.id.bankcard_repayment_layout).performClick();
        assertFalse(repayment.isShowing());

        WalletBankCardBean first = card(1L, "招商银行", "6225 **** 1234");
        WalletBankCardBean second = card(2L, "工商银行", "6222 **** 5678");
        BankCardDialog cards = new BankCardDialog(activity, Arrays.asList(first, second), first, new BankCardAdapter.OnBankCardSelectListener() {
            @Override public void onBankCardSelected(WalletBankCardBean card) { taps.add("card " + card.getBankName()); }
            @Override public void onAddCardClick() { taps.add("add card"); }
        });
        cards.show();
        ListView list = cards.findViewById(R.id.bank_card_list_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("工商银行", ((TextView) list.getChildAt(1).findViewById(R.id.bank_card_name_txt)).getText().toString());
        list.getChildAt(1).findViewById(R.id.list_item_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(cards.isShowing());

        assertEquals(Arrays.asList("positive", "bankcard", "card 工商银行"), taps);
    }

    private static WalletBankCardBean card(long id, String bank, String number) {
        WalletBankCardBean card = new WalletBankCardBean();
        card.setCardId(id);
        card.setBankName(bank);
        card.setBankCardNo(number);
        return card;
    }

    /** Opens the repayment list (route repaymentList), chooses the term due this week and taps repay. */
    private static WalletRepayListActivity repayTheWeeksTerm(PayJobs jobs) throws Exception {
        final WalletRepayListActivity list = jobs.open("mmd://open?page=repaymentList", null, WalletRepayListActivity.class);
        final ViewPager pager = list.findViewById(cn.caltelio.mmd.wallet.R.id.repay_list_view_pager);
        final android.view.View[] stage = new android.view.View[1];
        PayJobs.await(() -> {
            android.view.View page = ((FragmentListAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
            stage[0] = page == null ? null : page.findViewById(cn.caltelio.mmd.wallet.R.id.repayment_list_item_stage_layout);
            return stage[0] != null && stage[0].isShown();
        });
        stage[0].performClick();
        PayJobs.await(() -> true);
        list.findViewById(cn.caltelio.mmd.wallet.R.id.repayment_list_bottom_repay_btn).performClick();
        return list;
    }

    /** The program's own card dialog: the repay page (from the repayment list) lists the user's cards and repays with the one chosen. */
    @Test
    public void theRepayPagesCardDialogListsTheCardsAndTakesTheChosenOne() throws Exception {
        PayJobs jobs = PayJobs.signIn("13800000812");
        jobs.bindCard(9211L, "招商银行", "6225880000001234");
        jobs.bindCard(9212L, "工商银行", "6222020000005678");
        jobs.owe("WT-dialog-" + jobs.phone);
        jobs.stub.state("orders", new java.util.concurrent.ConcurrentHashMap<String, Object>())
                .put("WT-dialog-" + jobs.phone, new java.util.concurrent.ConcurrentHashMap<>(java.util.Map.of("orderNo", "WT-dialog-" + jobs.phone, "phone", jobs.phone)));
        final WalletRepayListActivity list = repayTheWeeksTerm(jobs);
        PayJobs.await(() -> org.robolectric.Shadows.shadowOf(list).peekNextStartedActivity() != null);
        final WalletRepayDetailActivity detail = jobs.next(list, WalletRepayDetailActivity.class);
        PayJobs.await(() -> PayJobs.shows(detail, "1234"));

        detail.findViewById(cn.caltelio.mmd.wallet.R.id.bank_card_layout).performClick();
        BankCardDialog cards = cn.caltelio.mmd.wallet.WalletScreens.dialog(BankCardDialog.class);
        ListView rows = cards.findViewById(R.id.bank_card_list_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("工商银行", ((TextView) rows.getChildAt(1).findViewById(R.id.bank_card_name_txt)).getText().toString());
        rows.getChildAt(1).findViewById(R.id.list_item_layout).performClick();
        PayJobs.await(() -> !cards.isShowing() && PayJobs.shows(detail, "5678"));
    }

    /** The program's own repayment dialog: a repay order that WeChat may pay offers both ways; the card opens the repay page. */
    @Test
    public void aRepayOrderWeChatMayPayOffersBothWaysAndTheCardOpensTheRepayPage() throws Exception {
        PayJobs jobs = PayJobs.signIn("13800000813");
        jobs.bindCard(9213L, "招商银行", "6225880000004321");
        jobs.owe("WT-dialog-" + jobs.phone);
        jobs.stub.state.put("repay.wechat", true);
        try {
            final WalletRepayListActivity list = repayTheWeeksTerm(jobs);
            RepaymentDialog ways = cn.caltelio.mmd.wallet.WalletScreens.dialog(RepaymentDialog.class);
            assertTrue(ways.findViewById(R.id.wechat_repayment_layout).isShown());
            ways.findViewById(R.id.bankcard_repayment_layout).performClick();
            PayJobs.await(() -> org.robolectric.Shadows.shadowOf(list).peekNextStartedActivity() != null);
            assertFalse(ways.isShowing());
            final WalletRepayDetailActivity detail = jobs.next(list, WalletRepayDetailActivity.class);
            PayJobs.await(() -> PayJobs.shows(detail, "4321"));
        } finally {
            jobs.stub.state.remove("repay.wechat");
        }
    }
}
