package cn.caltelio.antifraud;

import android.net.Uri;

import java.util.List;
import java.util.Map;

/**
 * Puts query parameters on a url; a given key replaces the url's own values of that key. A url
 * that takes no query (javascript:, about:blank) comes back as it is.
 */
public class UrlBuilder {

    /**
     * @param overrideQueries key to its values (a List) or to one value
     */
    public static String appendParams(String url, Map overrideQueries) {
        Uri uri = Uri.parse(url);
        if (!uri.isHierarchical()) {
            return url;
        }
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!overrideQueries.containsKey(name)) {
                for (String value : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, value);
                }
            }
        }
        for (Object entry : overrideQueries.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            Object values = e.getValue();
            if (values instanceof List) {
                for (Object value : (List) values) {
                    builder.appendQueryParameter(String.valueOf(e.getKey()), String.valueOf(value));
                }
            } else {
                builder.appendQueryParameter(String.valueOf(e.getKey()), String.valueOf(values));
            }
        }
        return builder.build().toString();
    }
}
