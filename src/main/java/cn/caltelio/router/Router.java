/*
 * initialize fills the route tables, and the createRequest methods start a RouteRequest for a
 * target Uri.
 */
package cn.caltelio.router;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class Router {

    private static List<RouteInterceptor> interceptors = new ArrayList<>();
    /**
     * Returns the shared static list itself, not a copy.
     */
    public static List<RouteInterceptor> getInterceptors(){
        return interceptors;
    }

    private static boolean initialized;

    public static void initialize(Context context) {
        RouteRegistry.init();
    }

    public static RouteRequest createRequest(Uri target) {
        return RouteRequest.getInstance().build(target);
    }

    public static RouteRequest createRequestFromString(String url) {
        // A null string becomes a null Uri instead of being passed to Uri.parse.
        return Router.createRequest(url == null ? null : Uri.parse(url));
    }
}
