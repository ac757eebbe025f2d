package cn.caltelio.mmd.component.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import backend.BackendStub;
import backend.LoginAccountEndpoints;
import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.AppStart;
import cn.caltelio.mmd.wallet.pay.CheckoutTest;
import cn.caltelio.mmd.wallet.pay.PayJobs;
import cn.caltelio.mmd.wallet.pay.RepayTest;
import cn.caltelio.mmd.wallet.pay.component.activity.PayConfirmDialogActivity;
import cn.caltelio.mmd.wallet.repay.component.activity.WalletRepayDetailActivity;
import cn.caltelio.mmd.web.WebPageTest;
import cn.caltelio.mmd.wallet.pay.component.activity.WalletResetPayPasswordActivity;

import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.click;
import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.returnResult;
import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.settings;
import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.signIn;
import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.start;
import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.type;
import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The signed-in user's settings, from the mine tab's settings icon: the personal page and its
 * nickname, email, QQ, head image and Zhima grant, the login and pay passwords, and the settle certificate
 * (its page, once an order paid in terms is repaid in full).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = LoginAccountTestSupport.stub();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static WalletPersonalMessageActivity personal() throws Exception {
        click(settings(), R.id.setting_personal_message_txt);
        return start(WalletPersonalMessageActivity.class);
    }

    @Test
    public void setsTheNicknameAndShowsItAgain() throws Exception {
        final Map<String, Object> user = signIn(stub, "13900000001");
        WalletPersonalMessageActivity personal = personal();
        click(personal, R.id.wallet_nickname_layout);
        final WalletSetNicknameActivity form = start(WalletSetNicknameActivity.class);
        type(form, R.id.wallet_nickname_edit, "小明同学");
        click(form, R.id.wallet_set_nickname_save_Txt);
        waitFor(form::isFinishing);
        returnResult(form, personal);

        assertEquals("小明同学", user.get("nickName"));
        assertEquals("小明同学", text(personal, R.id.wallet_personal_nickname_txt));
    }

    @Test
    public void setsTheEmailAndTheQq() throws Exception {
        final Map<String, Object> user = signIn(stub, "13900000002");
        WalletPersonalMessageActivity personal = personal();
        click(personal, R.id.wallet_email_layout);
        final WalletSetEmailActivity email = start(WalletSetEmailActivity.class);
        type(email, R.id.wallet_email_edit, "xm@example.com");
        click(email, R.id.wallet_set_email_save_Txt);
        waitFor(email::isFinishing);
        returnResult(email, personal);

        click(personal, R.id.wallet_qq_layout);
        final WalletSetQQActivity qq = start(WalletSetQQActivity.class);
        type(qq, R.id.wallet_QQ_edit, "123456789");
        click(qq, R.id.wallet_set_QQ_save_Txt);
        waitFor(qq::isFinishing);
        returnResult(qq, personal);

        assertEquals("xm@example.com", user.get("email"));
        assertEquals("123456789", user.get("qq"));
        assertEquals("xm@example.com", text(personal, R.id.wallet_personal_email_txt));
        assertEquals("123456789", text(personal, R.id.wallet_personal_qq_txt));
        WalletPersonalMessageActivity again = personal(); // opened again, it shows what the server holds
        AppStart.settle();
        assertEquals("xm@example.com", text(again, R.id.wallet_personal_email_txt));
        assertEquals("123456789", text(again, R.id.wallet_personal_qq_txt));
    }

    @Test
    public void aZhimaGrantShowsAsGrantedOnThePersonalPage() throws Exception {
        signIn(stub, "13900000008");
        click(personal(), R.id.wallet_credit_layout); // the page asks for Zhima's grant page
        AppStart.settle();
        Map<String, Map<String, Map<String, String>>> cashLoan = stub.state("cashloan.apply", new ConcurrentHashMap<>());
        cashLoan.get("13900000008").get("auth").put("zm", "1"); // the user grants it on Zhima's page
        WalletPersonalMessageActivity again = personal();
        AppStart.settle();
        assertEquals(again.getString(R.string.wallet_personal_authorize_success), text(again, R.id.wallet_personal_credit_txt));
    }

    @Test
    public void setsTheLoginPasswordAndThePayPassword() throws Exception {
        final Map<String, Object> user = signIn(stub, "13900000005");
        user.put("payPassword", "135790");
        click(settings(), R.id.setting_password_txt);
        final WalletPasswordSetActivity passwords = start(WalletPasswordSetActivity.class);
        waitFor(() -> passwords.findViewById(R.id.wallet_login_password_set_relativelayout) != null);
        click(passwords, R.id.wallet_login_password_set_relativelayout);
        final WalletSetLoginPwdActivity form = start(WalletSetLoginPwdActivity.class);
        click(form, R.id.set_login_pwd_code_txt);
        waitFor(() -> LoginAccountEndpoints.lastSmsCode(stub, "13900000005") != null
                && !form.findViewById(R.id.set_login_pwd_code_txt).isEnabled());
        type(form, R.id.set_login_pwd_code_edit, LoginAccountEndpoints.lastSmsCode(stub, "13900000005"));
        type(form, R.id.set_login_pwd_pwd_edit, "abc12345");
        click(form, R.id.set_login_pwd_confirm_btn);
        waitFor(form::isFinishing);
        assertEquals("abc12345", user.get("password"));
        assertEquals("设置", text(passwords, R.id.wallet_login_password_set_txt));
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(passwords);
        waitFor(() -> "修改".equals(text(passwords, R.id.wallet_login_password_set_txt)));

        click(passwords, R.id.wallet_pay_password_set_relativelayout);
        waitFor(() -> shadowOf(passwords).peekNextStartedActivity() != null);
        final WalletResetPayPasswordActivity pay = start(WalletResetPayPasswordActivity.class);
        type(pay, R.id.wallet_old_pwd_edit, "000000");
        type(pay, R.id.wallet_new_pwd_edit, "246801");
        click(pay, R.id.wallet_reset_pwd_ok_Txt);
        waitFor(() -> "原支付密码错误".equals(LoginAccountTestSupport.lastToast()));
        type(pay, R.id.wallet_old_pwd_edit, "135790");
        type(pay, R.id.wallet_new_pwd_edit, "246801");
        click(pay, R.id.wallet_reset_pwd_ok_Txt);
        waitFor(pay::isFinishing);
        assertEquals("246801", user.get("payPassword"));
    }

    @Test
    public void changesTheHeadImageFromTheGalleryAndShowsItAgain() throws Exception {
        final Map<String, Object> user = signIn(stub, "13900000006");
        WalletPersonalMessageActivity personal = personal();
        java.io.File picture = new java.io.File(personal.getCacheDir(), "head.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        click(personal, R.id.wallet_head_icon_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_wallet_gallery_layout).performClick();
        Intent gallery = shadowOf(personal).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(personal).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        final CutHeadImageActivity cut = start(CutHeadImageActivity.class);
        click(cut, R.id.cut_icon_ok_txt);
        waitFor(cut::isFinishing);
        returnResult(cut, personal);
        assertTrue(((String) user.get("headImg")).endsWith(".jpg"));
        // the page loads the head image again, now from the stand-in's URL
        Object request = personal.findViewById(R.id.wallet_personal_head_img).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        java.lang.reflect.Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        assertEquals(user.get("headImg"), model.get(request));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theSettleCertificateShowsWhetherALoanIsLeftToRepay() throws Exception {
        signIn(stub, "13900000007");
        WalletSettingActivity settings = settings();
        click(settings, R.id.setting_settle_certificate_txt);
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        NoClearStatusActivity noRecord = start(NoClearStatusActivity.class);
        assertEquals("暂无结清记录", text(noRecord, R.id.result_status_txt));
        assertFalse(noRecord.findViewById(R.id.result_status_click_btn).isShown());

        Map<String, Object> term = new ConcurrentHashMap<>();
        term.put("repaid", false);
        ((Map<String, List<Map<String, Object>>>) stub.state.computeIfAbsent("repayTerms", k -> new ConcurrentHashMap<>()))
                .computeIfAbsent("13900000007", k -> Collections.synchronizedList(new ArrayList<>())).add(term);
        click(settings, R.id.setting_settle_certificate_txt);
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        NoClearStatusActivity noClear = start(NoClearStatusActivity.class);
        assertEquals("您有未结清的账单", text(noClear, R.id.result_status_txt));
        click(noClear, R.id.result_status_click_btn);
        assertEquals("cn.caltelio.mmd.wallet.repay.component.activity.WalletRepayListActivity",
                shadowOf(noClear).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSettleCertificateOfAnOrderRepaidInFullNamesItAndItsAmount() throws Exception {
        PayJobs jobs = CheckoutTest.walletUser("13900000009");
        jobs.bindCard(9109L, "银联卡", "6222020000000004");
        PayConfirmDialogActivity pay = CheckoutTest.checkoutInSixTerms(jobs, CheckoutTest.mallOrder());
        CheckoutTest.type(pay, "135790");
        waitFor(() -> jobs.list("repayTerms").size() == 6);
        WalletRepayDetailActivity repay = RepayTest.clearEarly(jobs);
        type(repay, R.id.repay_verify_code_edit, LoginAccountEndpoints.lastSmsCode(stub, jobs.phone));
        click(repay, R.id.wallet_repay_txt);
        waitFor(() -> shadowOf(repay).peekNextStartedActivity() != null);

        WalletSettingActivity settings = settings();
        click(settings, R.id.setting_settle_certificate_txt);
        // the pay and repay results started before stay on Robolectric's list: wait for the page itself
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null && WebIncludeErrorActivity.class.getName()
                .equals(shadowOf(settings).peekNextStartedActivity().getComponent().getClassName()));
        WebIncludeErrorActivity page = start(WebIncludeErrorActivity.class);
        // the page the web view loads, as a browser would, unsigned
        String url = shadowOf(WebPageTest.find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertTrue(url, url.contains("/h5/html/prove.html?") && url.contains("mobile=13900000009"));
        String html = new String(new java.net.URL(url).openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(html, html.contains("订单 " + jobs.list("repayTerms").get(0).get("orderNo") + " 借款 ¥218.90，6期已全部还清"));
    }
}
