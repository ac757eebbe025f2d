/*
 * Reports a RouteResult for a routed Uri, together with an error message.
 */
package cn.caltelio.router;

import android.net.Uri;

public interface RouteCallback {
    void onResult(RouteResult result, Uri uri, String errorMessage);
}
