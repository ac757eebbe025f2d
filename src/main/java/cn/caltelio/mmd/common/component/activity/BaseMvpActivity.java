/*
 * Base activity for screens paired with a presenter. In onCreate it builds the presenter by
 * reflection from two class tokens that each subclass supplies, and onDestroy clears it. Toolbar
 * views are looked up on first use by any toolbar setter, and their clicks go to hooks that
 * subclasses can override. One handler carries delayed work and the delayed loading dialog, and
 * onDestroy removes everything still pending on it. Navigation goes through the router by URI
 * string with default slide animations. Fragments swap inside a container id that must be set
 * before any switch.
 */
package cn.caltelio.mmd.common.component.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Constructor;

import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.component.widget.PopupDialog;
import cn.caltelio.mmd.common.model.helper.PreferenceStore;
import cn.caltelio.mmd.common.model.helper.SessionDbHelper;
import cn.caltelio.antifraud.IntentExtras;
import cn.caltelio.antifraud.BasePresenter;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.antifraud.DebugLogger;
import cn.caltelio.antifraud.PageFragmentFactory;
import cn.caltelio.antifraud.SafeHandler;
import cn.caltelio.font.FontContextWrapper;
import cn.caltelio.mmd.component.fragment.FragmentFactory;
import cn.caltelio.router.RouteRequest;
import cn.caltelio.router.Router;
import cn.caltelio.utillib.NetworkUtils;
import cn.caltelio.utillib.StringUtils;

/**
 * T is the presenter type built in initPresenter. K is the type whose class selects the presenter
 * constructor.
 */
public abstract class BaseMvpActivity<T extends BasePresenter, K> extends AppCompatActivity {
    protected T presenter;
    /**
     * The initial tag matches no real fragment tag, so the equality guard in either switchFragment
     * never skips the first real switch.
     */
    protected String currentFragmentTag = "fragment_none";
    /**
     * Shared by isFastClick and isFastDoubleClick. It starts at 0, so the first call to either is
     * always accepted and records its time.
     */
    private long lastClickTime;
    private RelativeLayout mToolbarLayout;
    private TextView leftTitleTxt;
    private TextView mCenterTitleTxt;
    private ImageView centerTitleImg;
    private ImageButton mBackImaBtn;
    private ImageView menuImg;
    private View underlineView;
    /**
     * Stays 0 until setContainerId is called. Both switchFragment overloads add or replace into
     * this id.
     */
    private int containerId;
    /**
     * Created in onCreate, or earlier on demand by postDelayed and cancelPending. showLoadView
     * uses it without a null check, so it relies on onCreate having run.
     */
    private SafeHandler mHandler;
    private PopupDialog loadViewDialog;
    /**
     * Created once and then reused. That lets finishLoadView remove pending show requests by
     * identity, whichever showLoadView call posted them.
     */
    private Runnable mShowLoadViewRunnable;

    protected void setCurrentFragmentTag(String tag) {
        this.currentFragmentTag = tag;
    }

    /**
     * Binds the toolbar views once per layout. The null check on mToolbarLayout makes every later
     * setter call skip the lookups. The layout must contain all six clickable ids, because
     * listeners are set on them without null checks.
     */
    private void initToolbar() {
        if (mToolbarLayout != null) {
            return;
        }
        mToolbarLayout = (RelativeLayout) findViewById(R.id.toolbar);
        leftTitleTxt = (TextView) findViewById(R.id.toolbar_left_title_txt);
        mCenterTitleTxt = (TextView) findViewById(R.id.toolbar_center_title_txt);
        centerTitleImg = (ImageView) findViewById(R.id.toolbar_center_img);
        mBackImaBtn = (ImageButton) findViewById(R.id.toolbar_back_imgbtn);
        menuImg = (ImageView) findViewById(R.id.toolbar_menu_img);
        underlineView = findViewById(R.id.underline);
        mBackImaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackClick();
            }
        });
        mCenterTitleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCenterTitleClick();
            }
        });
        centerTitleImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCenterImgClick();
            }
        });
        menuImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMenuClick();
            }
        });
    }

    /**
     * Creates the handler on demand, so delayed work can be posted even before onCreate has built
     * it.
     */
    public void postDelayed(Runnable runnable, long delayMillis) {
        if (mHandler == null) {
            mHandler = new SafeHandler();
        }
        mHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * Does nothing when no fragment holds the tag. commitAllowingStateLoss lets the removal run
     * after the state has been saved; if the activity is then recreated, the removal may not carry
     * over.
     */
    public void removeFragment(String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.remove(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * The center and left titles exclude each other: showing the center title always hides the
     * left one.
     */
    public void setCenterTitle(String title) {
        initToolbar();
        mCenterTitleTxt.setText(title);
        mCenterTitleTxt.setVisibility(View.VISIBLE);
        leftTitleTxt.setVisibility(View.GONE);
    }

    /**
     * underlineView is set only by initToolbar, so this calls it first like the other toolbar
     * setters.
     */
    protected void setUnderlineVisible(boolean visible) {
        initToolbar();
        underlineView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped before the activity attaches it, so the activity's resources
        // and layout inflation go through the wrapped context.
        super.attachBaseContext(FontContextWrapper.wrap(newBase));
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public void setCenterTitleById(int resId) {
        initToolbar();
        mCenterTitleTxt.setText(getString(resId));
        mCenterTitleTxt.setVisibility(View.VISIBLE);
        leftTitleTxt.setVisibility(View.GONE);
    }

    public void setBackVisibility(int visibility) {
        initToolbar();
        mBackImaBtn.setVisibility(visibility);
    }

    public void setMenuVisibility(int visibility) {
        initToolbar();
        menuImg.setVisibility(visibility);
    }

    public void setMenuIcon(int resId) {
        initToolbar();
        menuImg.setVisibility(View.VISIBLE);
        menuImg.setImageResource(resId);
    }

    /**
     * Opens the login page through the router with the given request code and a slide-up
     * animation, so the result returns to this activity under that code.
     */
    public void openLoginForResult(int requestCode) {
        Router.createRequestFromString("mmd://open?page=loginPage")
                .requestCode(requestCode)
                .anim(R.anim.common_slide_in_from_bottom, R.anim.common_slide_out_no_anim)
                .go(this);
    }

    /**
     * The pending show is removed first, so a delayed show that has not fired yet never appears.
     * For example, showLoadView(500) followed by finishLoadView at 200 ms shows nothing. A dialog
     * already on screen is then dismissed.
     */
    public void finishLoadView() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mShowLoadViewRunnable);
        }
        if (loadViewDialog != null && loadViewDialog.isShowing()) {
            loadViewDialog.dismiss();
        }
    }

    public void hideSoftInputFromWindow(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * A no-op when the handler does not exist yet. cancelPending below creates the handler first
     * instead.
     */
    public void cancelDelayed(Runnable runnable) {
        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
        }
    }

    public void cancelPending(Runnable runnable) {
        if (mHandler == null) {
            mHandler = new SafeHandler();
        }
        mHandler.removeCallbacks(runnable);
    }

    /**
     * The intent to open after login travels as a parcelable extra under the key nextPageIntent.
     */
    public void openLoginThenNext(Intent intent) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("nextPageIntent", intent);
        Router.createRequestFromString("mmd://open?page=loginPage")
                .anim(R.anim.common_slide_in_from_bottom, R.anim.common_slide_out_no_anim)
                .extras(bundle)
                .go(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so that the left and right slide animation applies to the transition of
        // the finishing screen.
        overridePendingTransition(R.anim.side_left_in, R.anim.side_right_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If reflection fails, presenter stays null. onDestroy checks for null before using it.
        initPresenter();
        mHandler = new SafeHandler();
        DebugLogger.logDebug(BaseMvpActivity.this.getClass().getSimpleName() + " onCreate");
    }

    @Override
    protected void onDestroy() {
        // The order matters. The presenter is cleared, then pending callbacks are removed so a
        // delayed loading-dialog show cannot fire against a destroyed window, and only then is the
        // dialog dismissed.
        if (presenter != null) {
            presenter.clear();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (loadViewDialog != null) {
            loadViewDialog.dismissDirectly();
        }
        super.onDestroy();
        DebugLogger.logDebug(BaseMvpActivity.this.getClass().getSimpleName() + " onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
        DebugLogger.logDebug(BaseMvpActivity.this.getClass().getSimpleName() + " onPause");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        DebugLogger.logDebug(BaseMvpActivity.this.getClass().getSimpleName() + " onRestoreInstanceState");
        // Restore the saved session after the process was recreated
        String sessionStr = PreferenceStore.loadSessionKey(null);
        // The session is restored only when the stored string is non-empty.
        if (!StringUtils.isNull(sessionStr)) {
            SessionDbHelper.getInstance().restoreSession(sessionStr);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugLogger.logDebug(BaseMvpActivity.this.getClass().getSimpleName() + " onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        DebugLogger.logDebug(BaseMvpActivity.this.getClass().getSimpleName() + " onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        DebugLogger.logDebug(BaseMvpActivity.this.getClass().getSimpleName() + " onStop");
    }

    /**
     * Replaces the container's fragment with the one under tag, reusing a fragment the manager
     * already holds; the factory makes it otherwise. Re-selecting the current tag does nothing.
     */
    public void switchFragment(String tag) {
        if (currentFragmentTag.equals(tag)) return;
        Fragment targetFragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (targetFragment == null)
            targetFragment = FragmentFactory.createFragment(tag);
        FragmentTransaction trs = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment the container holds, so only the target stays attached
        // and the old fragment's view is destroyed.
        trs.replace(containerId, targetFragment, tag);
        trs.commitAllowingStateLoss();
        setCurrentFragmentTag(tag);
    }

    /**
     * Unlike the one-argument overload, this keeps the previous fragment in the manager, only
     * hidden, so its state survives. The target is added on its first visit and just shown on
     * later ones. For example, switchFragment("a", "b") adds b, and a later switchFragment("b",
     * "a") shows the existing a. Missing fragments come from PageFragmentFactory here, not
     * FragmentFactory.
     */
    public void switchFragment(String fromTag, String toTag) {
        if (currentFragmentTag.equals(toTag)) {
            return;
        }

        Fragment fromFragment = getSupportFragmentManager().findFragmentByTag(fromTag);
        if (fromFragment == null) {
            fromFragment = PageFragmentFactory.createPageFragment(fromTag);
        }

        Fragment toFragment = getSupportFragmentManager().findFragmentByTag(toTag);
        if (toFragment == null) {
            toFragment = PageFragmentFactory.createPageFragment(toTag);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!toFragment.isAdded()) {
            transaction.hide(fromFragment).add(containerId, toFragment, toTag);
        } else {
            transaction.hide(fromFragment).show(toFragment);
        }

        transaction.commitAllowingStateLoss();
        setCurrentFragmentTag(toTag);
    }

    public void handleBackClick() {
        // Any view's window token identifies the whole window, so the back button's token is
        // enough to close the keyboard before going back.
        hideSoftInputFromWindow(mBackImaBtn);
        onBackPressed();
    }

    public void onCenterTitleClick() {
    }

    public void onCenterImgClick() {
    }

    public boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkConnected(this);
    }

    public boolean checkNetworkOrShowError() {
        boolean isConnected = NetworkUtils.isNetworkConnected(getActivity());
        if (!isConnected) {
            showErrorNoNetwork();
        }
        return isConnected;
    }

    public Activity getActivity() {
        return this;
    }

    public void closeSelf() {
        finish();
    }

    /**
     * Clears only the root reference. The next toolbar setter then runs all the lookups in
     * initToolbar again, for example after the content view has changed.
     */
    public void resetToolbar() {
        mToolbarLayout = null;
    }

    public void startMainActivity() {
        startActivity("mmd://open?page=MainPage");
    }

    public void backToMainActivity() {
        startActivity("mmd://open?page=MainPage", R.anim.side_left_in, R.anim.side_right_out);
    }

    protected abstract Class<T> getPresenterClass();

    protected abstract Class<K> getModelClass();

    // Builds the presenter reflectively through its constructor taking the model type
    protected void initPresenter() {
        try {
            Class<T> presenterClazz = getPresenterClass();
            Class<K> modeClazz = getModelClass();
            // The constructor is chosen by the model class, but newInstance passes this activity
            // as its argument. The activity must therefore be assignable to K. Otherwise the
            // exception is printed and presenter stays null.
            Constructor<T> constructor = presenterClazz.getConstructor(modeClazz);
            presenter = constructor.newInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onMenuClick() {
    }

    public void showErrorNetworkToast() {
        showToast(R.string.common_network_error);
    }

    /**
     * A null or empty url gives the generic message. Otherwise the code that AppConfig maps to the
     * url is added to the message when one exists; for example, a url that maps to "E12" shows the
     * formatted message with E12.
     */
    public void showErrorNetworkToast(String url) {
        if (StringUtils.isNull(url)) {
            showToast(R.string.common_network_error);
            return;
        }
        String errorCode = AppConfig.getInstance().getCodeByUrl(url);
        if (StringUtils.isNull(errorCode)) {
            showToast(R.string.common_network_error);
        } else {
            showToast(getString(R.string.common_network_error_code, errorCode));
        }
    }

    /**
     * Shows the error in a dialog with its title and one confirm button.
     */
    public void showErrorMessage(String title, String errorMessage) {
        DefaultUiHelper.createDialogBuilder(this).setTitle(title).setContent(errorMessage)
                .setPositiveText(R.string.common_dialog_sure).create().show();
    }

    /**
     * The base screen has no empty view; screens that have one override these two.
     */
    public void showEmptyView() {
    }

    public void hideEmptyView() {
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
     * The dialog is built once and reused. Even with a delay of 0 the show is posted, so it
     * appears on a later pass of the message loop rather than at once. The isShowing check inside
     * the runnable stops repeated calls from showing the dialog twice.
     */
    public void showLoadView(long delayMillis) {
        if (loadViewDialog == null) {
            loadViewDialog = DefaultUiHelper.createLoadingDialog(this, false);
        }

        if (mShowLoadViewRunnable == null) {
            mShowLoadViewRunnable = new Runnable() {
                @Override
                public void run() {
                    if (!loadViewDialog.isShowing()) {
                        loadViewDialog.show();
                    }
                }
            };
        }
        mHandler.postDelayed(mShowLoadViewRunnable, delayMillis);
    }

    public void showToast(int resId) {
        DefaultUiHelper.showToastRes(resId).show();
    }

    public void showToast(String msg) {
        DefaultUiHelper.showToast(msg).show();
    }

    /**
     * Every intent-based start gets the right-to-left slide, including starts from the URI
     * overloads if the router ends up here.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.side_right_in, R.anim.side_left_out);
    }

    /**
     * Passes a null bundle and zero animations, so the default slide pair is used.
     */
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
     * A null or empty uri does nothing. The bundle is attached only when it holds entries. Custom
     * animations apply only when both ids are nonzero; for example, enterAnim set with exitAnim 0
     * falls back to the default pair.
     */
    public void startActivity(String uri, Bundle bundle, int enterAnim, int exitAnim) {
        if (StringUtils.isNull(uri)) {
            return;
        }
        RouteRequest request = Router.createRequestFromString(uri);
        if (bundle != null && !bundle.isEmpty()) {
            request.extras(bundle);
        }
        if (enterAnim != 0 && exitAnim != 0) {
            request.anim(enterAnim, exitAnim);
        } else {
            request.anim(R.anim.side_right_in, R.anim.side_left_out);
        }
        request.go(this);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.side_right_in, R.anim.side_left_out);
    }

    public void startActivityForResult(String uri, int requestCode, Bundle bundle) {
        startActivityForResult(uri, requestCode, bundle, 0, 0);
    }

    /**
     * Follows the same rules as the startActivity overload above, and also carries the request
     * code so the result comes back to this activity.
     */
    public void startActivityForResult(String uri, int requestCode, Bundle bundle, int enterAnim, int exitAnim) {
        if (StringUtils.isNull(uri)) {
            return;
        }
        RouteRequest request = Router.createRequestFromString(uri)
                .requestCode(requestCode);
        if (bundle != null && !bundle.isEmpty()) {
            request.extras(bundle);
        }
        if (enterAnim != 0 && exitAnim != 0) {
            request.anim(enterAnim, exitAnim);
        } else {
            request.anim(R.anim.side_right_in, R.anim.side_left_out);
        }
        request.go(this);
    }

    public void startToLoginTransToMainActivity() {
        startToLoginTransToNext("mmd://open?page=MainPage");
    }

    /**
     * The protocol of the page to open after login is passed under
     * IntentExtras.NEXT_PAGE_PROTOCOL_KEY.
     */
    public void startToLoginTransToNext(String protocol) {
        Bundle bundle = new Bundle();
        bundle.putString(IntentExtras.NEXT_PAGE_PROTOCOL_KEY, protocol);
        Router.createRequestFromString("mmd://open?page=loginPage")
                .anim(R.anim.common_slide_in_from_bottom, R.anim.common_slide_out_no_anim)
                .extras(bundle)
                .go(this);
    }

    // Returns true when called again within timeInterval ms of the last accepted click
    public boolean isFastClick(long timeInterval) {
        // Rejected clicks do not move the timestamp, so the window counts from the last accepted
        // click. With lastClickTime 1000 and an interval of 500, a call at 1300 returns true and
        // leaves 1000, while a call at 1600 gives a difference of 600, returns false and stores
        // 1600. A difference of 0 or less, meaning the same millisecond or the clock moved back,
        // counts as accepted.
        boolean flag = false;
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        if (0 < timeD && timeD < timeInterval) {
            flag = true;
        } else {
            lastClickTime = currentTime;
        }
        return flag;
    }

    /**
     * The same test with a fixed 200 ms window. It shares lastClickTime with isFastClick, so a
     * click accepted by either method starts the window for both.
     */
    public boolean isFastDoubleClick() {
        boolean flag = false;
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        if (0 < timeD && timeD < 200) {
            flag = true;
        } else {
            lastClickTime = currentTime;
        }
        return flag;
    }
}
