/*
 * Gates routes on login. intercept claims a route only when the user is not logged in, and
 * intercepted then opens the login page carrying the original uri under NEXT_PAGE_PROTOCOL_KEY.
 */
package cn.caltelio.mmd.model.helper;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import cn.caltelio.antifraud.IntentExtras;
import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.router.Router;
import cn.caltelio.router.RouteInterceptor;

public class LoginInterceptor implements RouteInterceptor {

    @Override
    public boolean intercept(Context context, Uri uri, Bundle bundle) {

        if (AppConfig.getInstance().getUser().hasLogin()) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void intercepted(Context context, Uri uri, Bundle bundle) {
        Bundle loginBundle = new Bundle();
        loginBundle.putString(IntentExtras.NEXT_PAGE_PROTOCOL_KEY, uri.toString());
        // The login page slides in from the bottom, and its bundle holds only the pending uri
        // string.
        Router.createRequestFromString("mmd://open?page=loginPage")
                .anim(R.anim.common_slide_in_from_bottom, R.anim.common_slide_out_no_anim)
                .with(loginBundle)
                .go(context);
    }

}
