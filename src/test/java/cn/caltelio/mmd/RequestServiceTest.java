package cn.caltelio.mmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.caltelio.cache.ObjectCache;
import com.tendcloud.tenddata.TCAgent;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.bean.WalletHomeAdvertBean;
import cn.caltelio.antifraud.WalletDictLoader;

/**
 * The launcher starts the request service, which loads in the background what the app shows
 * later: the wallet's banners and its text advert from the stand-in are kept for the wallet page.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestServiceTest {

    /** The start command runs it, as Android would: the county list and the wallet's adverts are kept. */
    @Test
    public void theStartCommandRunsTheServiceThatKeepsTheWalletsAdverts() throws Exception {
        AppConfig.getInstance().getUser().clear();
        new AppStart().start();
        assertTrue(WalletDictLoader.getCachedCounties().size() > 0);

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
