/*
 * Parses app URLs with the "mmd:" scheme for their host and query parameters, and decides from
 * them whether a URL is a back action, an H5 finish action or a link to a page. parseQuery and
 * appendCommonParams use no state, but both treat special cases by hand. A query that carries a
 * webUrl keeps everything after "webUrl=" intact, and a "#" fragment is split off so that it stays
 * at the end after parameters are added. Query values are not URL-decoded.
 */
package cn.caltelio.mmd.common.model.helper;

import android.text.TextUtils;

import cn.caltelio.antifraud.UrlBuilder;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UrlUtils {
    public static boolean matchesMmdHost(String url, String hostName) {
        // Only "mmd:" URLs can match, and the host must equal hostName exactly.
        if (url != null && url.startsWith("mmd:")) {
            String host = extractHost(url);
            if (host != null && host.equals(hostName)) {
                return true;
            }
        }
        return false;
    }

    public static String extractHost(String url) {
        if (url == null) {
            return null;
        } else {
            int nStart = url.indexOf("//");
            int nEnd = url.indexOf("?");
            if (nEnd == -1) {
                nEnd = url.length();
            }
            if (nStart == -1 || nStart > nEnd) {
                nStart = 0;
            }
            nStart += 2;

            return url.substring(nStart, nEnd);
        }
    }

    public static Map<String, Object> parseQuery(String url) {
        Map<String, Object> parameters = new HashMap<>();
        if (url == null || url.length() == 0) {
            return parameters;
        }
        int query = url.indexOf('?');
        if (query == -1) {
            return parameters;
        }

        int next = 0;
        int amp = 0;
        // Everything after the first "?" is the query, so any later "?" stays in the values.
        String query_item = url.substring(query + 1, url.length());
        if (query_item.length() > 0) {
            //兼容h5页面跳转新的h5界面，web参数最后跳转的url，可能会包含“?”和“＝”，解析该url时我们不做处理直接保存即可。
            if (query_item.contains("web") && query_item.contains("webUrl")) {
                int webPos = query_item.indexOf("webUrl");
                if (webPos != -1) {
                    // Takes the part before "webUrl", dropping the separator character just before
                    // it. When webUrl comes first, this part is empty and no other pairs are read.
                    String webItemWithParam = webPos > 0 ? query_item.substring(0, webPos - 1) : "";
                    if (!TextUtils.isEmpty(webItemWithParam) && webItemWithParam.contains("=")) {
                        //最复杂情况 web=mmh5&bizId=1&bizName=2&webUrl=http...
                        if (webItemWithParam.contains("&")) {
                            String[] item = webItemWithParam.split("&");
                            for (int i = 0; i < item.length; i++) {
                                parameters.put(item[i].split("=", -1)[0], item[i].split("=", -1)[1]);
                            }
                        } else {
                            parameters.put(webItemWithParam.split("=", -1)[0], webItemWithParam.split("=", -1)[1]);
                        }
                    }

                    String webUrl = query_item.substring(webPos + 7, query_item.length());
                    parameters.put("webUrl", webUrl.contains("/h5/") ? webUrl.replace("/h5/", "") : webUrl);
                }
                // The webUrl branch returns here and never reaches the generic loop, even when
                // "webUrl" is not found.
                return parameters;
            }

            do {
                // amp is the index after the next "&", or 0 when there is none. That 0 takes the
                // rest of the query as the last item and ends the loop.
                amp = query_item.indexOf('&', next) + 1;
                String item = null;
                if (amp > 0) {
                    item = query_item.substring(next, amp - 1);
                    next = amp;
                } else {
                    item = query_item.substring(next);
                }

                String[] pairs = item.split("=");
                // Only the text between the first and second "=" is kept as the value, and a key
                // with no "=" maps to "". For example, "a=b=c" gives "b" and "flag" gives "".
                parameters.put(pairs[0], pairs.length == 1 ? "" : pairs[1]);
            } while (amp > 0);
        }
        return parameters;
    }

    public static String appendCommonParams(String url) {
        Map overrideQueries = new HashMap<>();

        List<Integer> channelList = new ArrayList<>();
        channelList.add(1);
        overrideQueries.put("channel", channelList);

        // Each value is wrapped in a one-element list before being handed to
        // UrlBuilder.appendParams. The device id is added only if one is stored.
        String mmDeviceId = PreferenceStore.loadDeviceId("");
        if (!StringUtils.isNull(mmDeviceId)) {
            List<String> mmDeviceIdList = new ArrayList<>();
            mmDeviceIdList.add(mmDeviceId);
            overrideQueries.put("mmDeviceId", mmDeviceIdList);
        }

        // The mobile number and the mmTicket token are added only for a logged-in user with
        // non-empty values.
        if (AppConfig.getInstance().getUser().hasLogin()) {
            String mobile = AppConfig.getInstance().getUser().getPhone();
            if (!StringUtils.isNull(mobile)) {
                List<String> mobileList = new ArrayList<>();
                mobileList.add(mobile);
                overrideQueries.put("mobile", mobileList);
            }

            String token = AppConfig.getInstance().getUser().getAccessToken();
            if (!StringUtils.isNull(token)) {
                List<String> tokenList = new ArrayList<>();
                tokenList.add(token);
                overrideQueries.put("mmTicket", tokenList);
            }
        }

        String tailUrl = "";
        if (!StringUtils.isNull(url) && url.contains("#")) {
            int endPosition = url.indexOf("#");
            tailUrl = url.substring(endPosition);
            url = url.substring(0, url.indexOf("#"));
        }

        String appendUrl = UrlBuilder.appendParams(url, overrideQueries);

        return appendUrl + tailUrl;
    }

    public static boolean isFinishH5Action(String url) {

        if (matchesMmdHost(url, "appCurrentAction")) {
            Map<String, Object> parameters = UrlUtils.parseQuery(url);
            // Needs the appCurrentAction host and an actionType exactly equal to
            // "finishH5Process".
            if ("finishH5Process".equals(parameters.get("actionType"))) {
                return true;
            }
        }

        return false;
    }

    public static boolean isBackAction(String url) {
        if (matchesMmdHost(url, "appBackAction")) {
            return true;
        }

        return false;
    }

    public static String getLinkPage(String url) {
        if (isBackAction(url)) {
            Map<String, Object> parameters = UrlUtils.parseQuery(url);
            // Returns the page value only for a back action whose actionType is "link". Otherwise
            // it returns "", and it returns null if no page parameter is present.
            if ("link".equals(parameters.get("actionType"))) {
                String linkPage = (String) parameters.get("page");
                return linkPage;
            }
        }
        return "";
    }
}
