/*
 * Produces MD5 hex signatures for outgoing requests and checks signed responses.
 * buildUserAgentSign hashes header values together with a day stamp. signParams hashes a sorted
 * key-value string salted with the request secret from AppConfig. verifySign rebuilds a response's
 * parameters and compares signParams output with the response's own sign field.
 */
package cn.caltelio.mmd.common.model.helper;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.utillib.CryptoUtil;
import cn.caltelio.utillib.StringUtils;

public class SignUtil {
    public static String buildUserAgentSign(Map<String, String> headers, String link, String point_code) {
        String userAgent = headers.get("User-Agent");
        String appVersion = headers.get("mmAppVer");//版本号
        // The day stamp uses the device's default time zone, so the signature changes at local
        // midnight; missing headers enter the string as "null".
        String date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        String signSrc = userAgent + "@@"
                + link + "@@" + point_code + "@@" + appVersion + "@@" + date;
        return CryptoUtil.md5HexOfString(signSrc);
    }

    /**
     * Null or empty values are skipped and keys are uppercased before sorting, so {b:"2", a:"1",
     * c:""} becomes "A1B2" followed by the secret. Keys that differ only in case appear twice in
     * the list but both map to the last value seen.
     */
    public static String signParams(Map<String, ?> map) {
        List<String> keys = new ArrayList<>();
        Map<String, Object> sortHashMap = new HashMap<>();
        for (String key : map.keySet()) {
            Object value = map.get(key);
            if (value == null || "".equals(value.toString())) {
                continue;
            }
            String upperKey = key.toUpperCase();
            keys.add(upperKey);
            sortHashMap.put(upperKey, map.get(key));
        }
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            sb.append(key).append(sortHashMap.get(key));
        }
        sb.append(AppConfig.getInstance().getRequestSecret());
        return CryptoUtil.md5HexOfString(sb.toString());
    }

    public static boolean verifySign(JSONObject jsonObject) {
        JSONObject sdkData = jsonObject;
        Map<String, Object> params = new HashMap<>();
        if (sdkData != null) {
            if (!StringUtils.isNull(sdkData.optString("code"))) {
                params.put("code", sdkData.optString("code"));
            }
            if (!StringUtils.isNull(sdkData.optString("desc"))) {
                params.put("desc", sdkData.optString("desc"));
            }
            if (!StringUtils.isNull(sdkData.optString("content"))) {
                params.put("content", sdkData.optString("content"));
            }
            if (!StringUtils.isNull(sdkData.optString("accessToken"))) {
                params.put("accessToken", sdkData.optString("accessToken"));
            }
            if (!StringUtils.isNull(sdkData.optString("sign"))) {
                params.put("sign", sdkData.optString("sign"));
            }
            // timestamp is always included, as 0 when absent, so it is part of every recomputed
            // signature.
            params.put("timestamp", sdkData.optLong("timestamp"));
        }
        boolean ret;
        if (params.containsKey("sign") && params.get("sign") != null) {
            Map<String, Object> paramsToSign = new HashMap<>(params);
            paramsToSign.remove("sign");
            String sign = signParams(paramsToSign);
            Charset utf8 = Charset.forName("UTF-8");
            // Compares the bytes with MessageDigest.isEqual; a null JSON object or a missing sign
            // gives false.
            ret = sign != null && MessageDigest.isEqual(
                    params.get("sign").toString().getBytes(utf8), sign.getBytes(utf8));
        } else {
            ret = false;
        }
        return ret;
    }
}
