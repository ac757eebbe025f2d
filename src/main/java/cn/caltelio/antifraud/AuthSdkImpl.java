/*
 * Implements the SDK entry points by checking the inputs and the shared SdkConfig state first. On
 * any failed check it logs under the "kdfError" tag and returns early. Otherwise it hands the work
 * to LoginClient, SessionStore, ScriptManager or HomeActivity. login reads the app key from
 * SdkConfig.appKey rather than from init's argument, so that field must already be set. openHome
 * needs a full session (cipher text, app key, token and uid) and starts the script and
 * customer-info fetches only while SdkConfig.scriptsLoaded is still false.
 */
package cn.caltelio.antifraud;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.sdklibrary.httpclient.LoginClient;
import com.android.sdklibrary.view.HomeActivity;
import com.android.sdklibrary.view.KDFWebViewFragment;

public class AuthSdkImpl extends AuthSdkApi {

    @Override
    public void init(Context context, String appKey) {
        if(context == null){
            Log.e("kdfError", "context can not be null");
            return;
        }
        if (TextUtils.isEmpty(appKey)){
            Log.e("kdfError", "appKey can not be null");
            return;
        }
        ApiConfig.init();
        com.android.sdklibrary.dao.ScriptDao.init(context.getApplicationContext());
    }

    @Override
    public void login(Context context,  String thirdPartyUid, String name, String idNo, String cardNo, String phone,String email,String city,
                      final SdkCallback callback) {
        if(context == null){
            Log.e("kdfError", "context can not be null");
            return;
        }
        if(TextUtils.isEmpty(thirdPartyUid)){
            Log.e("kdfError", "encrypt can not be null");
            return;
        }
        if (TextUtils.isEmpty(SdkConfig.appKey)) {
            Log.e("kdfError", "appkey can not be null");
            return;
        }
        LoginClient.login(context,SdkConfig.appKey, thirdPartyUid, name, idNo, cardNo, phone,email,city, callback);
    }

    @Override
    public void refreshUserInfo(Context context,SdkCallback callBack) {
        if(context == null){
            Log.e("kdfError", "context can not be null");
            return;
        }
        // Login info is cleared before LoginClient.refresh runs, so it is already gone whatever
        // the refresh outcome.
        SessionStore.getInstance(context).clearLoginInfo();
        LoginClient.refresh(context, callBack);
    }

    @Override
    public void openHome(Context context, SdkCallback callback) {
        if (context == null) {
            Log.e("kdfError", "context can not be null");
            return;
        }
        if (TextUtils.isEmpty(SdkConfig.session.getCipherText())) {
            Log.e("kdfError", "CipherText can not be null");
            return;
        }
        if (TextUtils.isEmpty(SdkConfig.session.getAppKey())) {
            Log.e("kdfError", "AccessKey can not be null");
            return;
        }
        if (TextUtils.isEmpty(SdkConfig.session.getToken())) {
            Log.e("kdfError", "token can not be null");
            return;
        }
        if (TextUtils.isEmpty(SdkConfig.session.getUid())) {
            Log.e("kdfError", "uid can not be null");
            return;
        }
        if (!SdkConfig.scriptsLoaded) {
            // The flag is set before the fetches start and both are passed a null callback, so a
            // failed fetch is not retried on a later openHome call.
            SdkConfig.scriptsLoaded = true;
            ScriptManager.getInstance().fetchIncrementalScripts(context,null);
            ScriptManager.getInstance().fetchCustInfo(context,null);
        }
        // Example: uid "42" and token "t1" give homeUrl + "?uid=42&token=t1".
        HomeActivity.start(context,KDFWebViewFragment.homeUrl
                + "?uid="+SdkConfig.session.getUid()+"&token="+SdkConfig.session.getToken());
    }

    @Override
    public Boolean isLoggedIn(Context context, String thirdPartyUid) {
        if(context == null){
            Log.e("kdfError", "context can not be null");
            return false;
        }
        if(TextUtils.isEmpty(thirdPartyUid)){
            Log.e("kdfError", "thirdPartyUid can not be null");
            return false;
        }
        // True only when a token is present and the stored third-party uid equals the argument; a
        // token held for a different user gives false.
        if (!TextUtils.isEmpty(SdkConfig.session.getToken()) && (thirdPartyUid.equals(SdkConfig.session.getThirdPartyUid()))){
            return true;
        }
        return false;
    }
}
