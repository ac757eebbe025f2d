package cn.caltelio.mmd.component.activity;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStub;
import cn.caltelio.antifraud.R;

import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.click;
import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.signIn;
import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.start;
import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The about page (version, update check, introduction) and the help centre with its page and
 * customer service, from the settings that the mine tab opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = LoginAccountTestSupport.stub();
        signIn(stub, "13400000001");
    }

    @Test
    public void aboutShowsTheVersionChecksForUpdatesAndOpensTheIntroduction() throws Exception {
        WalletSettingActivity settings = LoginAccountTestSupport.settings();
        click(settings, R.id.setting_about_txt);
        final WalletAboutActivity about = start(WalletAboutActivity.class);
        assertEquals("当前版本 1.0.0", ((TextView) about.findViewById(R.id.about_version_txt)).getText().toString());
        click(about, R.id.about_check_new_version_btn);
        waitFor(() -> "当前已是最新版本".equals(LoginAccountTestSupport.lastToast()));
        click(about, R.id.about_introduce_txt);
        start(WalletIntroduceActivity.class);
    }

    @Test
    public void theHelpCentreOpens() throws Exception {
        WalletSettingActivity settings = LoginAccountTestSupport.settings();
        click(settings, R.id.setting_help_txt);
        WalletHelperActivity helper = start(WalletHelperActivity.class);
        android.webkit.WebView page = (android.webkit.WebView) ((android.view.ViewGroup) helper
                .findViewById(R.id.wallet_helper_web_content_layout)).getChildAt(0);
        assertTrue(org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl().contains("wallet/help/help.html"));
        // its customer service opens the chat for the signed-in user
        click(helper, R.id.wallet_helper_service_txt);
        assertEquals("用户0001", cn.xiaoneng.uiapi.Ntalker.getInstance().getUserName());
    }
}
