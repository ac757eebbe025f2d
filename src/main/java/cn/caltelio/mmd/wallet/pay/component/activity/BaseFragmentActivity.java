/*
 * Base activity for the pay screens, built around a presenter, fragment switching, a loading
 * dialog and transitions. It wraps the base context with FontContextWrapper and builds the
 * presenter reflectively in onCreate. switchFragment swaps tagged fragments in one container, so
 * setContainerId must run before it. showLoadView posts a shared runnable on a handler created in
 * onCreate, and finishLoadView cancels it, so a short task can finish before any dialog appears.
 * onDestroy clears the presenter, dismisses the dialog and drops pending handler work, and the
 * startActivity overrides and onBackPressed add slide transitions.
 */
package cn.caltelio.mmd.wallet.pay.component.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import cn.caltelio.font.FontContextWrapper;
import cn.caltelio.antifraud.BasePresenter;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.antifraud.IntentExtras;
import cn.caltelio.antifraud.DebugLogger;
import cn.caltelio.antifraud.SafeHandler;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.component.widget.PopupDialog;
import cn.caltelio.mmd.wallet.pay.component.fragment.PayDialogFactory;
import cn.caltelio.router.Router;
import cn.caltelio.utillib.NetworkUtils;
import cn.caltelio.utillib.StringUtils;

/**
 * T is the presenter type and K the view type whose class picks the presenter constructor; the
 * activity itself is passed as that K argument, so a subclass must be a K for construction to
 * succeed.
 */
public abstract class BaseFragmentActivity<T extends BasePresenter, K> extends FragmentActivity {
    /**
     * Stays 0 until setContainerId is called, and switchFragment replaces whatever this id names.
     */
    private int containerId;
    /**
     * Starts at a placeholder so the first switchFragment call with any real tag is never skipped.
     */
    protected String currentFragmentTag = "fragment_none";
    private SafeHandler mHandler;
    private PopupDialog mLoadProgress;
    /**
     * Created once and reused, so removeCallbacks in finishLoadView can cancel every pending show
     * posted by showLoadView.
     */
    private Runnable mShowLoadViewRunnable;
    protected T presenter;

    protected abstract Class<T> getPresenterClass();

    protected abstract Class<K> getViewClass();

    protected void setCurrentFragmentTag(String tag) {
        this.currentFragmentTag = tag;
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(FontContextWrapper.wrap(context));
    }

    /**
     * Does nothing when the tag is already current; otherwise it reuses a fragment the manager
     * still holds under that tag, or asks PayDialogFactory for a new one.
     */
    public void switchFragment(String tag) {
        if (!this.currentFragmentTag.equals(tag)) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment == null) {
                fragment = PayDialogFactory.createDialogByTag(tag);
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(this.containerId, fragment, tag);
            // commitAllowingStateLoss lets the switch run even after the activity state has been
            // saved, at the cost that the change may not survive a state restore.
            transaction.commitAllowingStateLoss();
            // The tag is recorded only after commit, so a repeated call with the same tag returns
            // early instead of replacing the fragment again.
            setCurrentFragmentTag(tag);
        }
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    /**
     * The login page is opened through the router with a request code, so its result comes back to
     * onActivityResult, and it slides in from the bottom.
     */
    public void openLoginForResult(int requestCode) {
        Router.createRequestFromString("mmd://open?page=loginPage").requestCode(requestCode).withTransition(R.anim.common_slide_in_from_bottom, R.anim.common_slide_out_no_anim).start(this);
    }

    /**
     * Removing the runnable first stops a delayed show that has not fired yet; with no dialog or
     * handler created, both checks fall through and nothing happens.
     */
    public void finishLoadView() {
        if (this.mHandler != null) {
            this.mHandler.removeCallbacks(this.mShowLoadViewRunnable);
        }
        if (this.mLoadProgress != null && this.mLoadProgress.isShowing()) {
            this.mLoadProgress.dismiss();
        }
    }

    public void hideSoftInputFromWindow(View view) {
        // The service can be null, and the view may be null too, so the call is skipped in either
        // case.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
        if (inputMethodManager != null && view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The backward slide is set after super.onBackPressed so it applies to the finishing
        // transition.
        overridePendingTransition(R.anim.side_left_in, R.anim.side_right_out);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The presenter is built before a subclass's own onCreate body runs after its super call,
        // so subclasses can use it straight away.
        initPresenter();
        // showLoadView posts on this handler, so it must not be called before onCreate.
        this.mHandler = new SafeHandler();
        DebugLogger.d(getClass().getSimpleName() + " onCreate");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            this.presenter.clear();
        }
        if (this.mLoadProgress != null) {
            this.mLoadProgress.dismiss();
        }
        if (this.mHandler != null) {
            // A null token removes every callback and message, including any pending load-view
            // runnable.
            this.mHandler.removeCallbacksAndMessages((Object) null);
        }
        DebugLogger.d(getClass().getSimpleName() + " onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
        DebugLogger.d(getClass().getSimpleName() + " onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugLogger.d(getClass().getSimpleName() + " onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        DebugLogger.d(getClass().getSimpleName() + " onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        DebugLogger.d(getClass().getSimpleName() + " onStop");
    }

    public boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkConnected(this);
    }

    /**
     * Returns the connectivity result and shows the disconnect toast only when offline.
     */
    public boolean checkNetworkOrShowError() {
        boolean isNetworkConnected = NetworkUtils.isNetworkConnected(getActivity());
        if (!isNetworkConnected) {
            showErrorNoNetwork();
        }
        return isNetworkConnected;
    }

    public Activity getActivity() {
        return this;
    }

    public void closeSelf() {
        finish();
    }

    // Builds the presenter reflectively, handing this activity to its view-typed constructor.
    @SuppressWarnings("unchecked")
    protected void initPresenter() {
        try {
            // The constructor is looked up by the view class from getViewClass; if lookup or
            // construction fails the trace is printed and presenter stays null.
            this.presenter = getPresenterClass().getConstructor(new Class[]{getViewClass()}).newInstance(new Object[]{this});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showErrorNetworkToast() {
        showToast(R.string.common_network_error);
    }

    /**
     * Picks the message in three steps: an empty url gives the generic error, a url with no code
     * in AppConfig also gives it, and a found code is formatted into common_network_error_code.
     */
    public void showErrorNetworkToast(String url) {
        if (StringUtils.isNull(url)) {
            showToast(R.string.common_network_error);
            return;
        }
        String codeByUrl = AppConfig.getInstance().getCodeByUrl(url);
        if (StringUtils.isNull(codeByUrl)) {
            showToast(R.string.common_network_error);
        } else {
            showToast(getString(R.string.common_network_error_code, new Object[]{codeByUrl}));
        }
    }

    public void showErrorNoNetwork() {
        showToast(R.string.common_network_disconnect);
    }

    public void showErrorResponseSignToast() {
        showToast(R.string.common_sign_error);
    }

    public void showLoadView() {
        showLoadView(0);
    }

    /**
     * Example: showLoadView(500) followed by finishLoadView 200 ms later means the dialog never
     * shows. Each call posts the runnable again, but the isShowing check keeps the dialog from
     * being shown twice.
     */
    public void showLoadView(long delayMillis) {
        if (this.mLoadProgress == null) {
            // The dialog is created once and reused by later calls and by finishLoadView.
            this.mLoadProgress = DefaultUiHelper.createLoadingDialog(this, false);
        }
        if (this.mShowLoadViewRunnable == null) {
            this.mShowLoadViewRunnable = new Runnable() {
                @Override
                public void run() {
                    if (!BaseFragmentActivity.this.mLoadProgress.isShowing()) {
                        BaseFragmentActivity.this.mLoadProgress.show();
                    }
                }
            };
        }
        this.mHandler.postDelayed(this.mShowLoadViewRunnable, delayMillis);
    }

    public void showToast(int resId) {
        DefaultUiHelper.makeToastRes(resId).show();
    }

    public void showToast(String message) {
        DefaultUiHelper.makeToast(message).show();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Forward navigation slides the new screen in from the right; startActivityForResult below
        // does the same.
        overridePendingTransition(R.anim.side_right_in, R.anim.side_left_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.side_right_in, R.anim.side_left_out);
    }

    public void startToLoginTransToMainActivity() {
        startToLoginTransToNext("mmd://open?page=MainPage");
    }

    /**
     * The login page opens with nextPage stored under NEXT_PAGE_PROTOCOL_KEY, which the login side
     * can read to choose where to go after login.
     */
    public void startToLoginTransToNext(String nextPage) {
        Bundle bundle = new Bundle();
        bundle.putString(IntentExtras.NEXT_PAGE_PROTOCOL_KEY, nextPage);
        Router.createRequestFromString("mmd://open?page=loginPage").withTransition(R.anim.common_slide_in_from_bottom, R.anim.common_slide_out_no_anim).withExtras(bundle).start(this);
    }
}
