package cn.caltelio.mmd.wallet.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import backend.LoginAccountEndpoints;

import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.walletcard.component.activity.WalletCardAddActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * pay-cards-repay: binding a card (route cardAdd) with the SMS code sent to its phone; a card
 * number that fails the check gets no code.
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
}
