/*
 * Static entry points, one each for Activity, Context and Fragment, that return Glide.with's
 * request manager cast to GlideRequests. Each cast succeeds only when Glide is configured to
 * create GlideRequests.
 */
package cn.caltelio.mmd.common;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideUtil {

    public static GlideRequests with(Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    public static GlideRequests with(Context context) {
        return (GlideRequests) Glide.with(context);
    }

    public static GlideRequests with(androidx.fragment.app.Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }
}
