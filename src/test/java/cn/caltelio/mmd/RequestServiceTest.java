package cn.caltelio.mmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.caltelio.cache.ObjectCache;
import com.tendcloud.tenddata.TCAgent;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.bean.WalletHomeAdvertBean;
import cn.caltelio.mmd.component.service.RequestService;

/**
 * The launcher starts the request service, which loads in the background what the app shows
 * later: the wallet's banners and its text advert from the stand-in are kept for the wallet page.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestServiceTest {

    @Test
    public void theLauncherStartsTheServiceThatKeepsTheWalletsAdverts() throws Exception {
        AppConfig.getInstance().getUser().clear();
        AppStart.launch(null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (started != null && !RequestService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertNotNull(started);
        Robolectric.buildService(RequestService.class, started).create().startCommand(0, 1);
        AppStart.settle();

        WalletHomeAdvertBean adverts = (WalletHomeAdvertBean) ObjectCache.getInstance().get("wallet_home_advert_data");
        assertEquals(2, adverts.getBannerAdvertData().size());
        assertEquals("mmd://open?page=pinCardHomePage", adverts.getBannerAdvertData().get(1).getJumpUrl());
        assertEquals("钱包用户专享免息券", adverts.getTxtAdvertData().getContext());
    }

    /** The launcher asks TalkingData (its stand-in) for the device's analytics id and sends it with every request. */
    @Test
    public void theLauncherSendsTheAnalyticsIdWithItsRequests() throws Exception {
        AppConfig.getInstance().getUser().clear();
        AppStart.launch(null);
        String id = cn.caltelio.okhttp.OkHttpManager.getInstance().getCommonHeaders().get("tdId");
        assertNotNull(id);
        assertEquals(TCAgent.getDeviceId(RuntimeEnvironment.getApplication()), id);
    }
}
