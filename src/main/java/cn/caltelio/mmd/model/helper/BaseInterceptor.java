/*
 * Gives route interceptors shared helpers for toasts, a delayed loading dialog and router
 * navigation. intercepted must run first, because it stores the context and creates the
 * SafeHandler that showLoadView and every startActivity overload rely on. showLoadView and
 * finishLoadView share one lazily created dialog and one reusable runnable, so a delayed show that
 * is still pending can be cancelled before it appears. All navigation overloads end in the two
 * String-based methods, which use a default slide animation unless both animation ids are nonzero.
 */
package cn.caltelio.mmd.model.helper;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.antifraud.IntentExtras;
import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.SafeHandler;
import cn.caltelio.mmd.common.component.widget.PopupDialog;
import cn.caltelio.router.RouteInterceptor;
import cn.caltelio.router.RouteRequest;
import cn.caltelio.router.Router;
import cn.caltelio.utillib.StringUtils;

abstract class BaseInterceptor implements RouteInterceptor {

    /**
     * Set by intercepted and used for dialogs, string lookups and every router start; it stays
     * null until intercepted has run.
     */
    public Context mContext;
    private PopupDialog mLoadProgress;
    private SafeHandler mHandler;
    /**
     * Created once on the first showLoadView and reused, so removeCallbacks in finishLoadView
     * matches the exact instance that was posted.
     */
    private Runnable mShowLoadViewRunnable;

    /**
     * Removing the pending runnable first cancels a delayed show that has not fired yet; the
     * dismiss then handles a dialog already on screen. Does nothing when no handler or dialog
     * exists yet.
     */
    public void finishLoadView() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mShowLoadViewRunnable);
        }
        if (mLoadProgress != null && mLoadProgress.isShowing()) {
            mLoadProgress.dismiss();
        }
    }

    @Override
    public void intercepted(Context context, Uri uri, Bundle bundle) {
        mContext = context;
        mHandler = new SafeHandler();
    }

    public void showErrorNetworkToast() {
        showToast(R.string.common_network_error);
    }

    public void showErrorNetworkToast(String url) {
        // Falls back to the plain network-error text when the argument is empty or AppConfig has
        // no code for it; otherwise the code is formatted into common_network_error_code.
        if (StringUtils.isNull(url)) {
            showToast(R.string.common_network_error);
            return;
        }
        String code = AppConfig.getInstance().getCodeByUrl(url);
        if (StringUtils.isNull(code)) {
            showToast(R.string.common_network_error);
        } else {
            showToast(mContext.getString(R.string.common_network_error_code, code));
        }
    }

    public void showErrorNoNetwork() {
        showToast(R.string.common_network_disconnect);
    }

    public void showErrorResponseSignToast() {
        showToast(R.string.common_sign_error);
    }

    public void showLoadView() {
        showLoadView(0L);
    }

    /**
     * A zero delay is still posted through the handler rather than shown directly, so a
     * finishLoadView that runs before the post fires cancels the show. Calling twice posts the
     * same runnable twice, and the isShowing check stops a second show.
     */
    public void showLoadView(long delayMilliseconds) {
        if (mLoadProgress == null) {
            mLoadProgress = DefaultUiHelper.createLoadingDialog(mContext, false);
        }
        if (mShowLoadViewRunnable == null) {
            mShowLoadViewRunnable = new Runnable() {
                @Override
                public void run() {
                    if (!mLoadProgress.isShowing()) {
                        mLoadProgress.show();
                    }
                }
            };
        }
        mHandler.postDelayed(mShowLoadViewRunnable, delayMilliseconds);
    }

    public void showToast(int stringID) {
        DefaultUiHelper.showToastRes(stringID).show();
    }

    public void showToast(String content) {
        DefaultUiHelper.showToast(content).show();
    }

    /**
     * The Uri overloads convert to a String and delegate, so they share its empty check and
     * animation defaults.
     */
    public void startActivity(Uri uri) {
        startActivity(uri, null);
    }

    public void startActivity(Uri uri, int enterAnim, int exitAnim) {
        startActivity(uri, null, enterAnim, exitAnim);
    }

    public void startActivity(Uri uri, Bundle bundle) {
        startActivity(uri, bundle, 0, 0);
    }

    public void startActivity(Uri uri, Bundle bundle, int enterAnim, int exitAnim) {
        startActivity(uri.toString(), bundle, enterAnim, exitAnim);
    }

    public void startActivity(String uri) {
        startActivity(uri, null);
    }

    public void startActivity(String uri, int enterAnim, int exitAnim) {
        startActivity(uri, null, enterAnim, exitAnim);
    }

    public void startActivity(String uri, Bundle bundle) {
        startActivity(uri, bundle, 0, 0);
    }

    /**
     * Returns without navigating when StringUtils.isNull(uri) holds, and an empty bundle is not
     * attached. The given animations are used only when both ids are nonzero; for example,
     * enterAnim set with exitAnim 0 falls back to side_right_in and side_left_out.
     */
    public void startActivity(String uri, Bundle bundle, int enterAnim, int exitAnim) {
        if (StringUtils.isNull(uri)) {
            return;
        }
        RouteRequest request = Router.createRequestFromString(uri);
        if (bundle != null && !bundle.isEmpty()) {
            request.setExtras(bundle);
        }
        if (enterAnim != 0 && exitAnim != 0) {
            request.setAnim(enterAnim, exitAnim);
        } else {
            request.setAnim(R.anim.side_right_in, R.anim.side_left_out);
        }
        request.start(mContext);
    }

    public void startActivityForResult(String uri, int requestCode, Bundle bundle) {
        startActivityForResult(uri, requestCode, bundle, 0, 0);
    }

    /**
     * Follows the same rules as the String startActivity, with requestCode set on the request
     * before it starts.
     */
    public void startActivityForResult(String uri, int requestCode, Bundle bundle, int enterAnim, int exitAnim) {
        if (StringUtils.isNull(uri)) {
            return;
        }
        RouteRequest request = Router.createRequestFromString(uri).setRequestCode(requestCode);
        if (bundle != null && !bundle.isEmpty()) {
            request.setExtras(bundle);
        }
        if (enterAnim != 0 && exitAnim != 0) {
            request.setAnim(enterAnim, exitAnim);
        } else {
            request.setAnim(R.anim.side_right_in, R.anim.side_left_out);
        }
        request.start(mContext);
    }

    public void startToLoginTransToMainActivity() {
        startToLoginTransToNext("mmd://open?page=MainPage");
    }

    /**
     * Opens the login page sliding in from the bottom and passes protocolUrl under
     * NEXT_PAGE_PROTOCOL_KEY as the page to open next; startToLoginTransToMainActivity passes the
     * main page.
     */
    public void startToLoginTransToNext(String protocolUrl) {
        Bundle bundle = new Bundle();
        bundle.putString(IntentExtras.NEXT_PAGE_PROTOCOL_KEY, protocolUrl);
        Router.createRequestFromString("mmd://open?page=loginPage")
                .setAnim(R.anim.common_slide_in_from_bottom, R.anim.common_slide_out_no_anim)
                .setExtras(bundle)
                .start(mContext);
    }

}
