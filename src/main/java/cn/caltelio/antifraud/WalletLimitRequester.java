/*
 * Posts a signed request to the wallet limit write endpoint and only logs that a JSON reply came
 * back, passing no result to any caller.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONObject;

public class WalletLimitRequester {

    /**
     * 请求写入钱包额度，只记录响应
     */
    public void writeWalletLimit(){
        HashMap<String, Object> items = new HashMap<>();
        // Only the timestamp is signed. The sign is added after signParams has read the map.
        items.put("timestamp", System.currentTimeMillis());
        items.put("sign", SignUtil.signParams(items));
        OkHttpManager.postRequest(UrlConfig.urlValue02 + "customer/v2/writeWalletLimit")
                .addParams(items)
                .setCacheMode(CacheMode.NO_CACHE)
                .setTag("flag_write_limit")
                .execute(new JsonResponseHandler() {
                    // Only the JSON success case is handled here, and the reply's code and content
                    // are not read.
                    @Override
                    public void onJsonSuccess(JSONObject response, Call call) {
                        DebugLogger.logInfo("Write wallet limit response!");
                    }
                });
    }
}
