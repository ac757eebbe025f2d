/*
 * One shared object with two jobs: clear() wipes locally stored sessions, wallet caches, the
 * current user, the head icon, cached OCR data, messages and a card cache; init() sets up the app
 * configuration and saves the push client id.
 */
package cn.caltelio.antifraud;

import android.content.Context;

import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.helper.SessionDbHelper;

import com.igexin.sdk.PushManager;

public class NavigationStack {
  private static NavigationStack instance;
  private NavigationStack() {}
  public static NavigationStack getInstance() {
    if (instance == null) {
      createInstance();
    }
    return instance;
  }
  private static synchronized void createInstance() {
    instance = new NavigationStack();
  }

  public void clear() {
    SessionDbHelper.getInstance().clearSessions();
    WalletApi.clearWalletCaches(true);
    AppConfig.getInstance().getUser().clear();
    HeadIconManager.deleteHeadIcon();
    IdCardOcrRepository.clearCachedOcrInfo();
    MessageModel.clearMsgBean();
    AppStateStore.clearMeCardCache();
  }

  public void init(Context context) {
    AppConfig.getInstance().init(context, true, false, "cn.caltelio.mmd");
    String clientid = PushManager.getInstance().getClientid(context);
    // The push client id is read from the push SDK and stored through AppMetaUtils.
    AppMetaUtils.saveMmAppId(clientid);
  }
}
