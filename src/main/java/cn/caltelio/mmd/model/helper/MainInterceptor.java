/*
 * Redirects routes whose uri contains "myPage" to the main page. It passes "type" as "page_mine"
 * when the uri contains "myPage" and as "page_home" otherwise.
 */
package cn.caltelio.mmd.model.helper;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import cn.caltelio.antifraud.R;
import cn.caltelio.router.RouteInterceptor;
import cn.caltelio.router.Router;

public class MainInterceptor implements RouteInterceptor {
    @Override
    public boolean intercept(Context context, Uri uri, Bundle bundle) {
        return uri.toString().contains("myPage");
    }

    @Override
    public void intercepted(Context context, Uri uri, Bundle bundle) {
        String pageType;
        if (uri.toString().contains("myPage")) {
            pageType = "page_mine";
        } else {
            pageType = "page_home";
        }
        Bundle extraBundle = new Bundle();
        extraBundle.putString("type", pageType);

        // The extra bundle carries only "type"; no other parameters from the original uri are
        // forwarded.
        Router.createRequestFromString("mmd://open?page=MainPage")
                .anim(R.anim.side_left_in, R.anim.side_right_out)
                .with(extraBundle)
                .go(context);
    }
}
