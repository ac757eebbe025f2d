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

import cn.caltelio.lib.R;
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
}
