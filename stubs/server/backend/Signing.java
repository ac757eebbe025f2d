package backend;

import org.json.JSONObject;
import org.json.JSONTokener;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The app's signing rules, as the stand-in applies them (the app's side: SignUtil).
 * Answers: {"code","desc","content","timestamp"[,"accessToken"],"sign"}, where sign is the md5 of
 * the upper-cased, sorted, non-empty fields written key then value, followed by the app's request
 * secret. Requests: headers mmRid, mmTs and mmSec = md5(User-Agent@@mmRid@@mmTs@@mmAppVer@@yyyyMMdd).
 */
public final class Signing {
    /** The APP_REQUEST_SECRET meta-data of the app's manifest (core's block). */
    public static final String SECRET = "mmd-local-request-secret";
    private static final Gson GSON = new Gson();

    private Signing() {
    }

    /** A signed answer; content is any object Gson writes (a bean, map, list, string or null). */
    public static String envelope(String code, String desc, Object content, String accessToken) {
        try {
            return sign(code, desc, content, accessToken);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sign(String code, String desc, Object content, String accessToken) throws Exception {
        JSONObject answer = new JSONObject();
        answer.put("code", code);
        answer.put("desc", desc);
        if (content != null) {
            answer.put("content", content instanceof String ? content : new JSONTokener(GSON.toJson(content)).nextValue());
        }
        if (accessToken != null) {
            answer.put("accessToken", accessToken);
        }
        answer.put("timestamp", System.currentTimeMillis());
        Map<String, Object> fields = new LinkedHashMap<>();
        for (String key : new String[]{"code", "desc", "content", "accessToken"}) {
            String value = answer.optString(key);
            if (!isNull(value)) {
                fields.put(key.toUpperCase(), value);
            }
        }
        fields.put("TIMESTAMP", answer.optLong("timestamp"));
        List<String> keys = new ArrayList<>(fields.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            sb.append(key).append(fields.get(key));
        }
        answer.put("sign", md5(sb.append(SECRET).toString()));
        return answer.toString();
    }

    /**
     * The paths that others than the app's signed client call, which carry no mmSec: the device data
     * collector's uploads (signed with their own ssd), the fraud collector's reports and WeChat's
     * pay notices (its server's calls), the article page, the loan market's page and the gift order's page
     * that the app's web view loads, a shared merchandise's page, the activity, coupon and agreement pages, the settle certificate, and (under CashLoanOrderEndpoints.PICTURES) the voucher pictures its image loader fetches.
     */
    static final java.util.Set<String> OTHER_CALLERS = new java.util.HashSet<>(java.util.Arrays.asList(
            "/data/device", "/data/event", "/wallet/antifraud/report", "/wallet/v2/weixinpay/notify",
            "/share-mall-web/shareGroup/wxNotify", "/cms-portal-web/document/page", CashLoanOrderEndpoints.MARKET_PAGE,
            MallEndpoints.GIFT_PAGE, MallEndpoints.MERCHANDISE_PAGE, WebPageEndpoints.ACTIVITY_PAGE, WebPageEndpoints.COUPON_PAGE,
            WebPageEndpoints.SERVICE_PAGE, WebPageEndpoints.PRIVACY_PAGE, WebPageEndpoints.PROVE_PAGE));

    /** True when the request carries the right mmSec; only the paths of OTHER_CALLERS and the voucher pictures take none. */
    public static boolean requestSigned(BackendStub.Request request) throws Exception {
        String sec = request.header("mmSec");
        if (sec == null) {
            return OTHER_CALLERS.contains(request.path) || request.path.startsWith(CashLoanOrderEndpoints.PICTURES);
        }
        String date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        String source = request.header("User-Agent") + "@@" + request.header("mmRid") + "@@" + request.header("mmTs")
                + "@@" + request.header("mmAppVer") + "@@" + date;
        return sec.equals(md5(source));
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private static boolean isNull(String value) {
        return value == null || value.isEmpty() || value.trim().equalsIgnoreCase("null");
    }
}
