package cn.caltelio.mmd.wallet.pay;

import static cn.caltelio.mmd.wallet.WalletScreens.cardPicture;
import static cn.caltelio.mmd.wallet.WalletScreens.returnResult;
import static cn.caltelio.mmd.wallet.WalletScreens.shoot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.TextView;

import backend.LoginAccountEndpoints;

import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.PictureCamera;
import cn.caltelio.mmd.wallet.walletcard.component.activity.WalletAddCardHelpActivity;
import cn.caltelio.mmd.wallet.walletcard.component.activity.WalletCardAddActivity;
import cn.caltelio.mmd.wallet.walletcard.component.activity.WalletCardScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * pay-cards-repay: binding a card (route cardAdd) with the SMS code sent to its phone; a card
 * number that fails the check gets no code; a scanned card (the scan page) fills its number.
 */
@RunWith(RobolectricTestRunner.class)
public class CardBindTest {

    /** The add page, once it shows the holder's name and ID number kept on the account. */
    private static WalletCardAddActivity addPage(PayJobs jobs, String cardNo) throws Exception {
        jobs.account().put("name", "张三");
        jobs.account().put("idNo", "11010519491231002X");
        final WalletCardAddActivity add = jobs.open("mmd://open?page=cardAdd", null, WalletCardAddActivity.class);
        final EditText name = add.findViewById(R.id.card_add_name_edittext);
        PayJobs.await(() -> "张三".equals(name.getText().toString()));
        ((EditText) add.findViewById(R.id.card_add_account_edittext)).setText(cardNo);
        ((EditText) add.findViewById(R.id.card_add_phone_edittext)).setText(jobs.phone);
        add.findViewById(R.id.card_add_get_verfiy_code_txt).performClick();
        return add;
    }

    @Test
    public void aCardIsBoundWithTheSmsCodeSentToItsPhone() throws Exception {
        PayJobs jobs = PayJobs.signIn("13800000601");
        final WalletCardAddActivity add = addPage(jobs, "6222020000001237");
        PayJobs.await(() -> !add.findViewById(R.id.card_add_get_verfiy_code_txt).isEnabled());

        ((EditText) add.findViewById(R.id.card_add_verfiy_code_edittext)).setText(LoginAccountEndpoints.lastSmsCode(jobs.stub, jobs.phone));
        add.findViewById(R.id.card_add_click_btn).performClick();
        PayJobs.await(add::isFinishing);
        assertEquals("6222020000001237", jobs.list("bankCards").get(0).get("fullCardNo"));
    }

    @Test
    public void aCardNumberFailingTheCheckGetsNoCode() throws Exception {
        PayJobs jobs = PayJobs.signIn("13800000602");
        addPage(jobs, "6222020000001238");
        PayJobs.await(() -> PayJobs.toasted("银行卡号有误"));
        assertNull(LoginAccountEndpoints.lastSmsCode(jobs.stub, jobs.phone));
    }

    /** The add page names itself, its fields and its buttons; its help link lists the banks whose cards can be bound. */
    @Test
    public void theHelpOnTheAddPageListsTheBanks() throws Exception {
        PayJobs jobs = PayJobs.signIn("13800000604");
        final WalletCardAddActivity add = jobs.open("mmd://open?page=cardAdd", null, WalletCardAddActivity.class);
        assertEquals("添加银行卡", ((TextView) add.findViewById(R.id.toolbar_center_title_txt)).getText().toString());
        assertEquals("请输入银行卡号", ((EditText) add.findViewById(R.id.card_add_account_edittext)).getHint().toString());
        assertEquals("获取验证码", ((TextView) add.findViewById(R.id.card_add_get_verfiy_code_txt)).getText().toString());
        assertEquals("确定", ((TextView) add.findViewById(R.id.card_add_click_btn)).getText().toString());
        TextView link = add.findViewById(R.id.toolbar_right_title_txt);
        assertEquals("支持银行", link.getText().toString());
        link.performClick();
        final WalletAddCardHelpActivity help = jobs.next(add, WalletAddCardHelpActivity.class);
        PayJobs.await(() -> PayJobs.shows(help, "中国工商银行"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = PictureCamera.class)
    public void aScannedCardFillsTheCardNumber() throws Exception {
        PayJobs jobs = PayJobs.signIn("13800000603");
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        final WalletCardAddActivity add = jobs.open("mmd://open?page=cardAdd", null, WalletCardAddActivity.class);
        add.findViewById(R.id.card_add_account_camera).performClick();
        final WalletCardScanActivity scan = jobs.next(add, WalletCardScanActivity.class);
        shoot(scan, R.id.capture_preview, R.id.scan_take_txt, R.id.scan_submit_txt, cardPicture("6222020000001237"));
        PayJobs.await(() -> PayJobs.shows(scan, "1237"));
        scan.findViewById(R.id.scan_submit_txt).performClick();
        PayJobs.await(scan::isFinishing);
        returnResult(scan, add);
        final EditText cardNo = add.findViewById(R.id.card_add_account_edittext);
        PayJobs.await(() -> cardNo.getText().toString().replace(" ", "").equals("6222020000001237"));
    }

    /** The cash loan's card-bind screen picks its bank on the choose page, from the stand-in's bank list; the card bound keeps it and the area. */
    @Test
    @SuppressWarnings("unchecked")
    public void theBankChosenForTheCashLoanCardComesBack() throws Exception {
        PayJobs jobs = PayJobs.signIn("13800000305");
        jobs.account().put("name", "张三");
        jobs.account().put("idNo", "110101199001011234");
        ((java.util.Map<String, java.util.Map<String, Object>>) jobs.stub.state.computeIfAbsent("cashloan.apply", k -> new java.util.concurrent.ConcurrentHashMap<>()))
                .computeIfAbsent(jobs.phone, k -> new java.util.concurrent.ConcurrentHashMap<>())
                .put("patch", new java.util.concurrent.ConcurrentHashMap<>(java.util.Collections.singletonMap("idNo", "110101199001011234")));
        final android.app.Activity main = org.robolectric.Robolectric.buildActivity(cn.caltelio.mmd.component.activity.MainActivity.class).setup().get();
        cn.caltelio.router.Router.createRequestFromString("mmd://open?page=cashLoanChooseBankCard").start(main);
        PayJobs.await(() -> org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null);
        android.app.Activity cards = jobs.next(main, cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanChooseBankCardActivity.class);
        cards.findViewById(R.id.add_card_item_layout).performClick();
        final android.app.Activity bind = jobs.next(cards, cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanCardBindActivity.class);
        final EditText bank = bind.findViewById(R.id.bank_name_edit);
        PayJobs.await(() -> "张三".equals(((EditText) bind.findViewById(R.id.card_add_name_edittext)).getText().toString()));
        ((EditText) bind.findViewById(R.id.card_add_account_edittext)).setText("6225880000001231");
        ((EditText) bind.findViewById(R.id.card_add_phone_edittext)).setText(jobs.phone);

        bank.performClick();
        PayJobs.await(() -> org.robolectric.Shadows.shadowOf(bind).peekNextStartedActivity() != null);
        android.app.Activity choose = org.robolectric.Robolectric.buildActivity(cn.caltelio.mmd.wallet.walletcard.component.activity.ChooseActivity.class,
                org.robolectric.Shadows.shadowOf(bind).peekNextStartedActivityForResult().intent).setup().get();
        final android.widget.ListView banks = choose.findViewById(R.id.choose_list_view);
        PayJobs.await(() -> banks.getChildCount() == 5);
        banks.performItemClick(banks.getChildAt(4), 4, 4);
        returnResult(choose, bind);
        assertEquals("招商银行", bank.getText().toString());

        ((EditText) bind.findViewById(R.id.bank_city_edit)).setText("广东省\t深圳市");
        bind.findViewById(R.id.card_add_get_verfiy_code_txt).performClick();
        PayJobs.await(() -> !bind.findViewById(R.id.card_add_get_verfiy_code_txt).isEnabled());
        ((EditText) bind.findViewById(R.id.card_add_verfiy_code_edittext)).setText(LoginAccountEndpoints.lastSmsCode(jobs.stub, jobs.phone));
        bind.findViewById(R.id.card_add_click_btn).performClick();
        PayJobs.await(bind::isFinishing);
        java.util.Map<String, Object> card = jobs.list("bankCards").get(0);
        assertEquals("招商银行", card.get("bankName"));
        assertEquals("深圳市", card.get("city"));
    }
}
