package cn.caltelio.mmd.component.activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.BackendStub;
import backend.LoginAccountEndpoints;
import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.AppStart;
import cn.caltelio.mmd.common.AppConfig;

import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.click;
import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.lastToast;
import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.mine;
import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.start;
import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.type;
import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Signing up and signing in from the login page, which the mine tab's login area opens for a
 * signed-out user: register with an SMS code, password sign-in with a wrong and a right password,
 * SMS code sign-in with a wrong and a right code, the reset of a forgotten password, and QQ
 * and WeChat sign-in through the share SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = LoginAccountTestSupport.stub();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> account(String phone) {
        return ((Map<String, Map<String, Object>>) stub.state.get("users")).get(phone);
    }

    /** The program's start, then the mine tab's login area. */
    private static LoginActivity login() throws Exception {
        click(mine(), R.id.user_data_login_layout);
        return start(LoginActivity.class);
    }

    /** Types the four digits into the code page's four boxes; the last one submits. */
    private static void typeCode(LoginActivity login, String code) {
        type(login, R.id.code_one_edit, code.substring(0, 1));
        type(login, R.id.code_two_edit, code.substring(1, 2));
        type(login, R.id.code_three_edit, code.substring(2, 3));
        type(login, R.id.code_forth_edit, code.substring(3, 4));
    }

    private void passwordSignIn(LoginActivity login, String phone, String password) {
        type(login, R.id.normal_login_phone_edit, phone);
        type(login, R.id.normal_login_pwd_edit, password);
        click(login, R.id.normal_login_click_btn);
    }

    @Test
    public void registersWithTheSmsCodeAndIsSignedIn() throws Exception {
        final LoginActivity login = login();
        click(login, R.id.change_login_img);
        click(login, R.id.wallet_normal_login_register_txt);
        type(login, R.id.register_account_phone_edit, "13800000001");
        click(login, R.id.register_account_code_txt);
        waitFor(() -> LoginAccountEndpoints.lastSmsCode(stub, "13800000001") != null
                && !login.findViewById(R.id.register_account_code_txt).isEnabled());
        type(login, R.id.register_account_code_edit, LoginAccountEndpoints.lastSmsCode(stub, "13800000001"));
        type(login, R.id.register_account_pwd_edit, "abcd1234");
        click(login, R.id.register_account_click_btn);
        waitFor(login::isFinishing);

        assertEquals("abcd1234", account("13800000001").get("password"));
        assertTrue(AppConfig.getInstance().getUser().hasLogin());
    }

    @Test
    public void aMalformedPhoneAndATakenOneAreRefused() throws Exception {
        LoginAccountEndpoints.createAccount(stub, "13800000006");
        final LoginActivity login = login();
        click(login, R.id.change_login_img);
        passwordSignIn(login, "1380000", "abcd1234");
        assertEquals("请输入正确的手机号", lastToast());

        click(login, R.id.wallet_normal_login_register_txt);
        type(login, R.id.register_account_phone_edit, "13800000006");
        click(login, R.id.register_account_code_txt);
        waitFor(() -> "该手机号已注册".equals(lastToast()));
        assertNull(LoginAccountEndpoints.lastSmsCode(stub, "13800000006"));
    }

    @Test
    public void passwordSignInRefusesAWrongPasswordWithTheServersMessage() throws Exception {
        Map<String, Object> user = LoginAccountEndpoints.createAccount(stub, "13800000002");
        user.put("password", "right1234");
        final LoginActivity login = login();
        click(login, R.id.change_login_img);

        passwordSignIn(login, "13800000002", "wrong1234");
        waitFor(() -> "手机号或密码错误".equals(lastToast()));

        passwordSignIn(login, "13800000002", "right1234");
        waitFor(login::isFinishing);
        assertEquals("13800000002", AppConfig.getInstance().getUser().getPhone());
    }

    @Test
    public void signsInWithTheSmsCode() throws Exception {
        final LoginActivity login = login();
        type(login, R.id.phone_edit, "13800000003");
        click(login, R.id.get_verify_code_txt);
        waitFor(() -> login.findViewById(R.id.code_one_edit) != null);
        String code = LoginAccountEndpoints.lastSmsCode(stub, "13800000003");
        StringBuilder wrong = new StringBuilder();
        for (char digit : code.toCharArray()) {
            wrong.append((char) ('0' + (digit - '0' + 1) % 10));
        }
        typeCode(login, wrong.toString());
        waitFor(() -> "验证码错误".equals(lastToast()));
        assertTrue(!login.isFinishing());

        typeCode(login, code);
        waitFor(login::isFinishing);

        assertTrue(account("13800000003") != null);
        assertTrue(AppConfig.getInstance().getUser().hasLogin());
    }

    @Test
    public void resetsAForgottenPasswordAndOnlyTheNewOneSignsIn() throws Exception {
        LoginAccountEndpoints.createAccount(stub, "13800000004").put("password", "old12345");
        final LoginActivity login = login();
        click(login, R.id.change_login_img);
        click(login, R.id.wallet_normal_login_forget_pwd_txt);
        type(login, R.id.forget_pwd_phone_edit, "13800000004");
        click(login, R.id.forget_pwd_code_txt);
        waitFor(() -> LoginAccountEndpoints.lastSmsCode(stub, "13800000004") != null
                && !login.findViewById(R.id.forget_pwd_code_txt).isEnabled());
        type(login, R.id.forget_pwd_code_edit, LoginAccountEndpoints.lastSmsCode(stub, "13800000004"));
        type(login, R.id.forget_pwd_pwd_edit, "new12345");
        click(login, R.id.forget_pwd_click_btn);
        waitFor(() -> "new12345".equals(account("13800000004").get("password"))
                && login.findViewById(R.id.normal_login_phone_edit) != null);

        passwordSignIn(login, "13800000004", "old12345");
        waitFor(() -> "手机号或密码错误".equals(lastToast()));
        passwordSignIn(login, "13800000004", "new12345");
        waitFor(login::isFinishing);
    }

    @Test
    public void theServiceAgreementOpensUnderItsTitle() throws Exception {
        click(login(), R.id.wallet_login_service_protocol_txt);
        android.app.Activity page = start(cn.caltelio.antifraud.WebViewActivity.class);
        AppStart.settle();
        assertEquals("服务协议", ((android.widget.TextView) page.findViewById(R.id.toolbar_center_title_txt)).getText().toString());
    }

    @Test
    public void qqSignInNeedsTheClientAndBindsThePhone() throws Exception {
        final LoginActivity login = login();
        click(login, R.id.change_login_img);
        click(login, R.id.normal_login_qq_img);
        assertEquals("未安装QQ或版本过低", lastToast());

        android.content.pm.PackageInfo qq = new android.content.pm.PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        org.robolectric.Shadows.shadowOf(login.getPackageManager()).installPackage(qq);
        click(login, R.id.normal_login_qq_img);
        waitFor(() -> login.findViewById(R.id.phone_edit) != null);
        type(login, R.id.phone_edit, "13800000005");
        click(login, R.id.get_verify_code_txt);
        waitFor(() -> login.findViewById(R.id.code_one_edit) != null);
        String code = LoginAccountEndpoints.lastSmsCode(stub, "13800000005");
        typeCode(login, code);
        waitFor(login::isFinishing);
        assertTrue(((Map<?, ?>) stub.state.get("socialAccounts")).containsValue("13800000005"));
    }

    @Test
    public void weChatSignInComesBackThroughTheEntryScreenToBindThePhone() throws Exception {
        final LoginActivity login = login();
        click(login, R.id.change_login_img);
        android.content.pm.PackageInfo wechat = new android.content.pm.PackageInfo();
        wechat.packageName = "com.tencent.mm";
        org.robolectric.Shadows.shadowOf(login.getPackageManager()).installPackage(wechat);
        click(login, R.id.normal_login_weixin_img);
        android.content.Intent answer = org.robolectric.Shadows.shadowOf(login).getNextStartedActivity();
        android.app.Activity entry = org.robolectric.Robolectric.buildActivity(
                cn.caltelio.mmd.wxapi.WXEntryActivity.class, answer).setup().get();
        android.content.Intent back = org.robolectric.Shadows.shadowOf(entry).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        // the login screen is on top (single top): the system hands it the intent
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(login, back);
        waitFor(() -> login.findViewById(R.id.phone_edit) != null);
        // a WeChat sign-in (type 2) waits in the stand-in for the phone to bind
        assertTrue(((Map<?, ?>) stub.state.get("socialPending")).values().stream().anyMatch(s -> s.toString().startsWith("2:")));
    }
}
