/*
 * Base screen for the app's activities: it builds a presenter for itself, swaps fragments in one
 * container, and shows loading dialogs, toasts and network errors. onCreate builds the presenter
 * by reflection from the two abstract class hooks. It then creates the handler that the loading
 * dialog's delayed show is posted to, and onDestroy clears the presenter and drops that dialog and
 * any pending post. Activity starts, login launches and back presses each also set a slide
 * animation, and the base context is wrapped by FontContextWrapper before the activity attaches to
 * it.
 */
package cn.caltelio.mmd.component.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.caltelio.font.FontContextWrapper;
import cn.caltelio.antifraud.BasePresenter;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.antifraud.DebugLogger;
import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.SafeHandler;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.component.widget.PopupDialog;
import cn.caltelio.mmd.common.model.helper.PreferenceStore;
import cn.caltelio.mmd.common.model.helper.SessionDbHelper;
import cn.caltelio.mmd.component.fragment.FragmentFactory;
import cn.caltelio.utillib.NetworkUtils;
import cn.caltelio.utillib.StringUtils;

/**
 * T is the presenter type; K is the type of the one constructor parameter the presenter takes, and
 * the activity itself is passed as that argument.
 */
public abstract class BaseMvpActivity<T extends BasePresenter, K> extends AppCompatActivity {
    /**
     * Stays null when the reflective build in initPresenter fails, which is why onDestroy checks
     * it.
     */
    protected T presenter;
    /**
     * Id of the view whose content switchFragment replaces; it starts at 0, so setContainerId must
     * run before the first switch.
     */
    private int containerId;
    private SafeHandler mHandler;
    private PopupDialog mLoadProgress;
    /**
     * Starts as "fragment_none", so a switch to any other tag commits.
     */
    protected String currentFragmentTag = "fragment_none";

    protected abstract Class<K> getModelClass();

    protected abstract Class<T> getPresenterClass();

    protected void setCurrentFragmentTag(String tag) {
        currentFragmentTag = tag;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(FontContextWrapper.wrap(newBase));
    }

    /**
     * Does nothing when tag is already current; otherwise it reuses the fragment the manager
     * already holds under tag, or asks FragmentFactory for a new one, and replaces whatever is in
     * the container with it.
     */
    public void switchFragment(String tag) {
        if (currentFragmentTag.equals(tag)) return;
        Fragment targetFragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (targetFragment == null)
            targetFragment = FragmentFactory.createFragment(tag);
        FragmentTransaction trs = getSupportFragmentManager().beginTransaction();
        trs.replace(containerId, targetFragment, tag);
        // Allows the commit even after the activity saved its state, at the cost that such a
        // commit can be lost if the activity is later recreated.
        trs.commitAllowingStateLoss();
        setCurrentFragmentTag(tag);
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public void openLoginForResult(int requestCode) {
        startActivityForResult(new Intent(this, LoginActivity.class), requestCode);
        // Runs after the overridden startActivityForResult set the side slide, and replaces it so
        // login rises from the bottom instead.
        overridePendingTransition(R.anim.common_slide_in_from_bottom, R.anim.common_slide_out_no_anim);
    }

    public void finishLoadView() {
        // Removing pending callbacks cancels a delayed show posted by showLoadView, so a dialog
        // that has not appeared yet never does.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        if (mLoadProgress != null && mLoadProgress.isShowing()) mLoadProgress.dismiss();
    }

    @Override
    public Resources getResources() {
        // Each call resets the resources to a default Configuration, which among other defaults
        // has a font scale of 1, so text size ignores the system font size setting.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    public void startLoginForIntent(Intent destIntent) {
        Intent it = new Intent(this, LoginActivity.class);
        it.putExtra("nextPageIntent", destIntent);
        startActivity(it);
        // Replaces the side slide that the overridden startActivity just set.
        overridePendingTransition(R.anim.common_slide_in_from_bottom, R.anim.common_slide_out_no_anim);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.side_left_in, R.anim.side_right_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built before the handler exists, so presenter constructors must not
        // call showLoadView.
        initPresenter();
        mHandler = new SafeHandler();
        DebugLogger.logDebug(getClass().getSimpleName() + " onCreate");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Presenter clearing, dialog dismissal and callback removal run after super.onDestroy; the
        // null checks cover a presenter that failed to build and a dialog that was never made.
        if (presenter != null) {
            presenter.clear();
        }
        if (mLoadProgress != null) mLoadProgress.dismiss();
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        DebugLogger.logDebug(getClass().getSimpleName() + " onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
        DebugLogger.logDebug(getClass().getSimpleName() + " onPause");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs when the activity is recreated from saved state; a session key read from
        // preferences is put back into SessionDbHelper, and nothing happens when none is returned.
        String newSession = PreferenceStore.loadSessionKey(null);
        if (newSession != null) SessionDbHelper.getInstance().restoreSession(newSession);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugLogger.logDebug(getClass().getSimpleName() + " onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        DebugLogger.logDebug(getClass().getSimpleName() + " onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        DebugLogger.logDebug(getClass().getSimpleName() + " onStop");
    }

    public boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    /**
     * Returns the current network state and, when offline, also shows the no-network toast, so
     * callers can simply return on false.
     */
    public boolean checkNetworkOrShowError() {
        boolean netState = NetworkUtils.isNetworkAvailable(getActivity());
        if (!netState) showErrorNoNetwork();
        return netState;
    }

    public Activity getActivity() {
        return this;
    }

    public void closeSelf() {
        finish();
    }

    protected void initPresenter() {
        try {
            // Looks up the presenter constructor whose one parameter is the model class and passes
            // this activity to it; if the activity is not of that class or no such constructor
            // exists, the exception is only logged and presenter stays null.
            presenter = getPresenterClass().getConstructor(getModelClass()).newInstance(this);
        } catch (Exception e) {
            DebugLogger.logError("the method initPresenter was a Exception ,the exception message = [" + e.getMessage() + "]");
        }
    }

    public void showErrorNetworkToast() {
        showToast(R.string.common_network_error);
    }

    /**
     * Shows the generic network error unless url maps to a code in AppConfig, in which case the
     * code is formatted into the message; a url that StringUtils.isNull rejects also gets the
     * generic text.
     */
    public void showErrorNetworkToast(String url) {
        if (StringUtils.isNull(url)) {
            showToast(R.string.common_network_error);
        } else {
            String code = AppConfig.getInstance().getCodeByUrl(url);
            if (StringUtils.isNull(code)) {
                showToast(R.string.common_network_error);
            } else {
                showToast(getString(R.string.common_network_error_code, code));
            }
        }
    }

    public void showErrorNoNetwork() {
        showToast(R.string.network_disconnect);
    }

    public void showErrorResponseSignToast() {
        showToast(R.string.sign_error);
    }

    public void showLoadView() {
        showLoadView(0L);
    }

    /**
     * The dialog is made once and reused; the show is posted to the handler after delayMillis, and
     * the isShowing check stops repeated calls from showing it twice. Must run after onCreate,
     * which creates the handler.
     */
    public void showLoadView(long delayMillis) {
        if (mLoadProgress == null) mLoadProgress = DefaultUiHelper.createLoadingDialog(this, false);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mLoadProgress.isShowing()) {
                    mLoadProgress.show();
                }
            }
        }, delayMillis);
    }

    public void showToast(int msgRes) {
        DefaultUiHelper.showToastRes(msgRes).show();
    }

    public void showToast(String msg) {
        DefaultUiHelper.showToast(msg).show();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every start through this activity, including those from the login helpers, gets the side
        // slide unless a later override replaces it.
        overridePendingTransition(R.anim.side_right_in, R.anim.side_left_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.side_right_in, R.anim.side_left_out);
    }

    public void startToLoginTransToMainActivity() {
        // Sends the user to login with a MainActivity intent as the page to go to next.
        startLoginForIntent(new Intent(getApplicationContext(), MainActivity.class));
    }
}
