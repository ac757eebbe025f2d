package cn.caltelio.mmd.talent;

import static cn.caltelio.mmd.talent.TalentTestSupport.byName;
import static cn.caltelio.mmd.talent.TalentTestSupport.click;
import static cn.caltelio.mmd.talent.TalentTestSupport.main;
import static cn.caltelio.mmd.talent.TalentTestSupport.next;
import static cn.caltelio.mmd.talent.TalentTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.helper.UrlConfig;

/**
 * An http(s) link handed to the router opens the app's web page with that address: the backer's
 * Q&A entry (my commission, opened by its route from the main screen) shows the help page.
 */
@RunWith(RobolectricTestRunner.class)
public class BackerQaLinkTest {

    @After
    public void signOut() {
        AppConfig.getInstance().getUser().clear();
    }

    @Test
    public void theQaEntryOpensTheHelpPageInTheWebPage() throws Exception {
        AppConfig.getInstance().getUser().clear();
        TalentTestSupport.logIn("13811119001").backer();
        // the web page asks for storage first: granted
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        Activity backer = open(main(), "mmd://open?page=myCommission");
        click(byName(backer, "backer_qa_txt"));
        Activity web = next(backer);
        assertEquals("WalletBaseWebViewActivity", web.getClass().getSimpleName());
        WebView page = cn.caltelio.mmd.web.WebPageTest.find(web.getWindow().getDecorView(), WebView.class);
        assertEquals(UrlConfig.webBaseUrl + "wallet/help/help-ph.html", shadowOf(page).getLastLoadedUrl());
    }
}
