package cn.caltelio.mmd.talent;

import static cn.caltelio.mmd.talent.TalentTestSupport.byName;
import static cn.caltelio.mmd.talent.TalentTestSupport.click;
import static cn.caltelio.mmd.talent.TalentTestSupport.main;
import static cn.caltelio.mmd.talent.TalentTestSupport.next;
import static cn.caltelio.mmd.talent.TalentTestSupport.open;
import static cn.caltelio.mmd.talent.TalentTestSupport.shows;
import static cn.caltelio.mmd.talent.TalentTestSupport.toasted;
import static cn.caltelio.mmd.talent.TalentTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.TalentEndpoints;
import cn.caltelio.mmd.common.model.bean.WalletDictSearchBean;

/**
 * The referral programme from the main screen: my commission (route myCommission) with its
 * commission and fans lists, applying to be a backer (route applyMeMePusher), and withdrawing the
 * commission to a bound card, all against the stand-in's backer accounts. The screen is tall
 * enough for each list to show whole.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BackerTest {
    private static final long DAY = 24L * 3600 * 1000;

    /** A backer whose fan bought a 299 yuan merchandise ten days ago (14.95 settled) and a 99 yuan one today (4.95 to be paid). */
    private static TalentTestSupport backerWithCommission(String phone) throws Exception {
        TalentTestSupport user = TalentTestSupport.logIn(phone).backer();
        long now = System.currentTimeMillis();
        TalentEndpoints.fanBought(user.stub, phone, "13900000001", "静音耳机 Pro", 29900, now - 10 * DAY);
        TalentEndpoints.fanBought(user.stub, phone, "13900000002", "水润面霜", 9900, now);
        return user;
    }

    @Test
    public void myCommissionShowsBalanceAndWhatIsToBePaid() throws Exception {
        backerWithCommission("13811110001");
        Activity backer = open(main(), "mmd://open?page=myCommission");
        assertEquals("BackerActivity", backer.getClass().getSimpleName());
        waitFor(() -> shows(backer, "14.95"));
        assertTrue(shows(backer, "14.95"));
        assertTrue(shows(backer, "4.95"));
    }

    @Test
    public void commissionListShowsEachIncomeUnderItsMonth() throws Exception {
        backerWithCommission("13811110002");
        Activity backer = open(main(), "mmd://open?page=myCommission");
        click(byName(backer, "backer_commission_detail_txt"));
        Activity commission = next(backer);
        waitFor(() -> shows(commission, "水润面霜"));
        assertTrue(shows(commission, "累计收入14.95元，待结算4.95元"));
        assertTrue(shows(commission, "静音耳机 Pro"));
        assertTrue(shows(commission, "待结算"));
    }

    @Test
    public void fansListShowsTheFollowedFans() throws Exception {
        TalentTestSupport user = TalentTestSupport.logIn("13811110003").backer();
        TalentEndpoints.follow(user.stub, user.phone, "13900000003");
        Activity backer = open(main(), "mmd://open?page=myCommission");
        click(byName(backer, "backer_fans_txt"));
        Activity fans = next(backer);
        waitFor(() -> shows(fans, "139****0003"));
        assertTrue(shows(fans, "139****0003"));
    }

    @Test
    public void applyingRegistersARealNamedUserAsBacker() throws Exception {
        TalentTestSupport user = TalentTestSupport.logIn("13811110004").realName();
        Activity main = main();
        Activity apply = open(main, "mmd://open?page=applyMeMePusher");
        click(byName(apply, "apply_txt"));
        Activity succeed = next(apply);
        assertEquals("BackerApplySucceedActivity", succeed.getClass().getSimpleName());
        assertEquals(1, user.post("/activity-center-web/push/user/isMeMePusher", "").getJSONObject("content").getInt("isMeMePusherFlag"));
    }

    @Test
    public void applyingWithoutRealNameIsRefused() throws Exception {
        TalentTestSupport user = TalentTestSupport.logIn("13811110005");
        Activity apply = open(main(), "mmd://open?page=applyMeMePusher");
        click(byName(apply, "apply_txt"));
        waitFor(() -> shadowOf(apply).peekNextStartedActivity() != null);
        assertFalse(apply.isFinishing());
        assertEquals(0, user.post("/activity-center-web/push/user/isMeMePusher", "").getJSONObject("content").getInt("isMeMePusherFlag"));
    }

    @Test
    public void withdrawTakesTheWholeBalanceToTheBoundCard() throws Exception {
        TalentTestSupport user = backerWithCommission("13811110006").bindCard();
        Activity backer = open(main(), "mmd://open?page=myCommission");
        waitFor(() -> shows(backer, "14.95"));
        click(byName(backer, "take_commission_txt"));
        Activity withdraw = next(backer);
        waitFor(() -> shows(withdraw, "0000"));
        click(byName(withdraw, "withdraw_bank_adrr_layout"));
        Intent area = shadowOf(withdraw).getNextStartedActivity();
        WalletDictSearchBean city = new WalletDictSearchBean();
        city.setName("广东省\t深圳市");
        shadowOf(withdraw).receiveResult(area, Activity.RESULT_OK, new Intent().putExtra("select_item", city));
        click(byName(withdraw, "confirm_txt"));
        waitFor(() -> withdraw.isFinishing());
        assertTrue(toasted("提现申请已提交"));
        assertEquals(0, TalentEndpoints.balance(user.stub, user.phone));
    }

    @Test
    public void withdrawWithoutABoundCardAsksToBindOne() throws Exception {
        backerWithCommission("13811110008");
        Activity backer = open(main(), "mmd://open?page=myCommission");
        waitFor(() -> shows(backer, "14.95"));
        click(byName(backer, "take_commission_txt"));
        Activity withdraw = next(backer);
        waitFor(() -> byName(withdraw, "commission_bank_card_layout").getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.GONE, byName(withdraw, "commission_change_card_layout").getVisibility());
        assertEquals(android.view.View.VISIBLE, byName(withdraw, "commission_bank_card_layout").getVisibility());
    }

    @Test
    public void withdrawBelowTenYuanIsRefusedBeforeAsking() throws Exception {
        TalentTestSupport user = TalentTestSupport.logIn("13811110007").backer().bindCard();
        TalentEndpoints.fanBought(user.stub, user.phone, "13900000004", "数据线", 9900, System.currentTimeMillis() - 10 * DAY);
        Activity backer = open(main(), "mmd://open?page=myCommission");
        waitFor(() -> shows(backer, "4.95"));
        click(byName(backer, "take_commission_txt"));
        Activity withdraw = next(backer);
        waitFor(() -> shows(withdraw, "0000"));
        click(byName(withdraw, "confirm_txt"));
        assertTrue(toasted("佣金不足10元，暂不能提现"));
        assertEquals(495, TalentEndpoints.balance(user.stub, user.phone));
    }
}
