package cn.caltelio.mmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.router.Router;

/**
 * The router's rules as the program meets them: a deep link to a page that no registry holds opens
 * nothing beside the main screen and is logged; a screen that names its page bare ("homePage")
 * reaches it as the mmd://open?page= form does.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterRulesTest {

    @Before
    @After
    public void signOut() {
        AppConfig.getInstance().getUser().clear();
    }

    @Test
    public void aDeepLinkToAnUnknownPageOpensNothingAndIsLogged() throws Exception {
        Activity welcome = AppStart.launch(Uri.parse("mmd://open?page=noSuchPage"));
        AppStart.goOnFromWelcome(welcome);
        Activity main = AppStart.next(welcome);
        assertEquals("MainActivity", main.getClass().getSimpleName());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(ShadowLog.getLogsForTag("Router").stream()
                .anyMatch(log -> log.msg.equals("No page is registered for mmd://open?page=noSuchPage")));
    }

    @Test
    public void aBarePageNameOpensItsPage() throws Exception {
        Activity welcome = AppStart.launch(null);
        AppStart.goOnFromWelcome(welcome);
        Activity main = AppStart.next(welcome);
        Bundle extras = new Bundle();
        extras.putString("pageDesc", "恭喜，审核已通过");
        Router.createRequestFromString("mmd://open?page=cashLoanPassPage").extras(extras).go(main);
        Activity passed = AppStart.next(main);
        assertEquals("CashLoanPassAuditActivity", passed.getClass().getSimpleName());
        passed.onBackPressed(); // its back goes to "homePage"
        assertEquals("cn.caltelio.mmd.component.activity.MainActivity",
                shadowOf(passed).getNextStartedActivity().getComponent().getClassName());
    }
}
