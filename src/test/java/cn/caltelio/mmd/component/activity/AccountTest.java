package cn.caltelio.mmd.component.activity;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.BackendStub;
import backend.LoginAccountEndpoints;
import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.AppConfig;

import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.click;
import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.open;
import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.returnResult;
import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.signIn;
import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.start;
import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.type;
import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The signed-in user's settings: the personal page and its nickname, email and QQ forms, the
 * settings page's sign-out, and the login guard in front of the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = LoginAccountTestSupport.stub();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void setsTheNicknameAndShowsItAgain() throws Exception {
        final Map<String, Object> user = signIn(stub, "13900000001");
        WalletPersonalMessageActivity personal = open("mmd://open?page=personalMessage", WalletPersonalMessageActivity.class);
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
        WalletPersonalMessageActivity personal = open("mmd://open?page=personalMessage", WalletPersonalMessageActivity.class);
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
    }

    @Test
    public void signsOutFromTheSettings() throws Exception {
        signIn(stub, "13900000003");
        final WalletSettingActivity settings = open("mmd://open?page=setting", WalletSettingActivity.class);
        click(settings, R.id.setting_logout_txt);
        waitFor(settings::isFinishing);
        assertFalse(AppConfig.getInstance().getUser().hasLogin());
    }

    @Test
    public void aSignedOutUserSignsInFirstAndThenReachesTheSettings() throws Exception {
        AppConfig.getInstance().getUser().clear();
        LoginAccountEndpoints.createAccount(stub, "13900000004").put("password", "pass1234");
        final LoginActivity login = open("mmd://open?page=setting", LoginActivity.class);
        click(login, R.id.change_login_img);
        type(login, R.id.normal_login_phone_edit, "13900000004");
        type(login, R.id.normal_login_pwd_edit, "pass1234");
        click(login, R.id.normal_login_click_btn);
        waitFor(login::isFinishing);
        start(WalletSettingActivity.class);
    }

    @Test
    public void setsTheLoginPasswordAndOpensThePayPassword() throws Exception {
        final Map<String, Object> user = signIn(stub, "13900000005");
        WalletSettingActivity settings = open("mmd://open?page=setting", WalletSettingActivity.class);
        click(settings, R.id.setting_password_txt);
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
        waitFor(() -> "abc12345".equals(user.get("password")));

        click(passwords, R.id.wallet_pay_password_set_relativelayout);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        start(cn.caltelio.mmd.wallet.pay.component.activity.WalletResetPayPasswordActivity.class);
    }

    @Test
    public void changesTheHeadImage() throws Exception {
        final Map<String, Object> user = signIn(stub, "13900000006");
        WalletPersonalMessageActivity personal = open("mmd://open?page=personalMessage", WalletPersonalMessageActivity.class);
        java.io.File picture = new java.io.File(personal.getCacheDir(), "head.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        personal.startCutHeadImage(1, picture.getPath(), "");
        final CutHeadImageActivity cut = start(CutHeadImageActivity.class);
        click(cut, R.id.cut_icon_ok_txt);
        waitFor(cut::isFinishing);
        assertTrue(((String) user.get("headImg")).endsWith(".jpg"));
    }
}
