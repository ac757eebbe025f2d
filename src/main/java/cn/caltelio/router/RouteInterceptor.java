/*
 * intercept returns a boolean decision for a context, Uri and Bundle; intercepted takes the same
 * three arguments.
 */
package cn.caltelio.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

public interface RouteInterceptor {
    boolean intercept(Context context, Uri uri, Bundle args);

    void intercepted(Context context, Uri uri, Bundle args);
}
