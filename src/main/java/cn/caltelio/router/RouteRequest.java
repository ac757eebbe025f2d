package cn.caltelio.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * One trip to a screen, from a uri such as mmd://open?page=orderList&id=7: the page names the
 * activity in RouteRegistry, the other query parameters go to it as string extras beside the
 * given ones. The interceptors of Router.getInterceptors() and the one registered for the activity
 * may take the route over first. The methods of each group below do the same thing under the
 * names that callers use.
 */
public class RouteRequest {
    private static final String PAGE = "page";

    private Uri mUri;
    private final RouteOptions mOptions = new RouteOptions();

    /** A new request; build(uri) names where it goes. */
    public static RouteRequest getInstance() {
        return new RouteRequest();
    }

    public RouteRequest build(Uri uri) {
        mUri = uri;
        return this;
    }

    // Animations: the entering screen's and the leaving screen's.

    public RouteRequest anim(int enterAnim, int exitAnim) {
        mOptions.setAnimations(enterAnim, exitAnim);
        return this;
    }

    public RouteRequest setAnim(int enterAnim, int exitAnim) {
        return anim(enterAnim, exitAnim);
    }

    public RouteRequest withAnim(int enterAnim, int exitAnim) {
        return anim(enterAnim, exitAnim);
    }

    public RouteRequest animation(int enterAnim, int exitAnim) {
        return anim(enterAnim, exitAnim);
    }

    public RouteRequest setAnimation(int enterAnim, int exitAnim) {
        return anim(enterAnim, exitAnim);
    }

    public RouteRequest setAnimations(int enterAnim, int exitAnim) {
        return anim(enterAnim, exitAnim);
    }

    public RouteRequest withAnimation(int enterAnim, int exitAnim) {
        return anim(enterAnim, exitAnim);
    }

    public RouteRequest withAnimations(int enterAnim, int exitAnim) {
        return anim(enterAnim, exitAnim);
    }

    public RouteRequest withTransition(int enterAnim, int exitAnim) {
        return anim(enterAnim, exitAnim);
    }

    // Extras for the screen.

    public RouteRequest extras(Bundle extras) {
        mOptions.setBundle(extras);
        return this;
    }

    public RouteRequest with(Bundle extras) {
        return extras(extras);
    }

    public RouteRequest withBundle(Bundle extras) {
        return extras(extras);
    }

    public RouteRequest withExtras(Bundle extras) {
        return extras(extras);
    }

    public RouteRequest setExtras(Bundle extras) {
        return extras(extras);
    }

    public RouteRequest putExtras(Bundle extras) {
        return extras(extras);
    }

    // The request code that the calling activity gets its result back under.

    public RouteRequest requestCode(int requestCode) {
        mOptions.setRequestCode(requestCode);
        return this;
    }

    public RouteRequest setRequestCode(int requestCode) {
        return requestCode(requestCode);
    }

    public RouteRequest forResult(int requestCode) {
        return requestCode(requestCode);
    }

    // Going there.

    public void open(Context context) {
        go(context);
    }

    public void start(Context context) {
        go(context);
    }

    public void navigate(Context context) {
        go(context);
    }

    public void go(Context context) {
        if (mUri == null) {
            fail("The uri is null");
            return;
        }
        if (RouteRegistry.pathToActivity.isEmpty()) {
            RouteRegistry.init();
        }
        // An http(s) link opens the web page, which takes its address as web_url; a screen may also
        // name its page bare ("homePage") instead of as mmd://open?page=homePage.
        boolean web = "http".equals(mUri.getScheme()) || "https".equals(mUri.getScheme());
        String page = web ? "web" : mUri.getQueryParameter(PAGE);
        Class<? extends Activity> target = RouteRegistry.pathToActivity.get(page != null ? page : mUri.toString());
        if (target == null) {
            fail("No page is registered for " + mUri);
            return;
        }
        Bundle args = new Bundle();
        if (web) {
            args.putString("web_url", mUri.toString());
        }
        for (String name : mUri.getQueryParameterNames()) {
            if (!PAGE.equals(name)) {
                args.putString(name, mUri.getQueryParameter(name));
            }
        }
        if (mOptions.getBundle() != null) {
            args.putAll(mOptions.getBundle());
        }
        List<RouteInterceptor> interceptors = interceptorsFor(target);
        if (interceptors == null) {
            fail("Can't make the interceptor " + RouteRegistry.activityToInterceptor.get(target));
            return;
        }
        for (RouteInterceptor interceptor : interceptors) {
            if (interceptor.intercept(context, mUri, args)) {
                RouterLogger.info(mUri + " is intercepted by " + interceptor.getClass().getName());
                interceptor.intercepted(context, mUri, args);
                callback(RouteResult.INTERCEPTED, null);
                return;
            }
        }
        Intent intent = new Intent(context, target);
        intent.setData(mUri);
        intent.putExtras(args);
        intent.addFlags(mOptions.getFlags());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle activityOptions = mOptions.getActivityOptions() == null ? null : mOptions.getActivityOptions().toBundle();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (mOptions.getRequestCode() >= 0) {
                activity.startActivityForResult(intent, mOptions.getRequestCode(), activityOptions);
            } else {
                activity.startActivity(intent, activityOptions);
            }
            if (mOptions.getEnterAnim() != 0 || mOptions.getExitAnim() != 0) {
                activity.overridePendingTransition(mOptions.getEnterAnim(), mOptions.getExitAnim());
            }
        } else {
            context.startActivity(intent, activityOptions);
        }
        RouterLogger.info("Opened " + target.getName() + " for " + mUri);
        callback(RouteResult.SUCCEED, null);
    }

    /**
     * Router's shared interceptors, then the one that RouteRegistry names for the activity; null
     * if that one can't be made, so that the route is not let through unguarded.
     */
    private List<RouteInterceptor> interceptorsFor(Class<? extends Activity> target) {
        List<RouteInterceptor> interceptors = new ArrayList<>(Router.getInterceptors());
        String name = RouteRegistry.activityToInterceptor.get(target);
        if (name != null) {
            try {
                interceptors.add((RouteInterceptor) Class.forName(name).newInstance());
            } catch (ReflectiveOperationException | ClassCastException e) {
                return null;
            }
        }
        return interceptors;
    }

    private void fail(String message) {
        RouterLogger.error(message);
        callback(RouteResult.FAILED, message);
    }

    private void callback(RouteResult result, String errorMessage) {
        if (mOptions.getCallback() != null) {
            mOptions.getCallback().onResult(result, mUri, errorMessage);
        }
    }
}
