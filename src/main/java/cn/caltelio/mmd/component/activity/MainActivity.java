/*
 * Hosts the app's main screen: a bottom navigation bar that swaps tab fragments in one container,
 * plus the dialogs and page jumps that MainPresenter asks for through the MainView methods.
 * onCreate sets up the window and layout, binds views and registers with EventBus. It then has the
 * presenter check fragments, first launch, logging, version update and a card dialog before init
 * wires the tab listener, opens the home tab, follows any deep link in the launch intent and
 * registers a connectivity receiver. The update, reminder, permission and card dialogs are built
 * once, kept in fields and dismissed in onDestroy. On API 26+ the update flow checks
 * install-unknown-apps permission before the presenter proceeds, going through the system settings
 * screen and onActivityResult when that permission is missing.
 */
package cn.caltelio.mmd.component.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.AppMetaUtils;
import cn.caltelio.antifraud.DeviceUtils;
import cn.caltelio.antifraud.ClientIdRefreshEvent;
import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.antifraud.HomeRequests;
import cn.caltelio.antifraud.Logger;
import cn.caltelio.antifraud.MainPresenter;
import cn.caltelio.antifraud.MainView;
import cn.caltelio.antifraud.PermissionUtil;
import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.ScreenOnEvent;
import cn.caltelio.antifraud.WalletApi;
import cn.caltelio.antifraud.WalletStatusRefreshEvent;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.component.widget.BottomNavigationBar;
import cn.caltelio.mmd.component.widget.HomeAdvertDialog;
import cn.caltelio.mmd.component.widget.MeCardDialog;
import cn.caltelio.mmd.component.widget.SmallAmountTipDialog;
import cn.caltelio.mmd.wallet.activation.component.activity.WalletFaceActivity;
import cn.caltelio.mmd.wallet.activation.component.activity.WalletIdCardActivity;
import cn.caltelio.mmd.wallet.activation.model.bean.WalletActiveProcessStatusBean;
import cn.caltelio.mmd.wallet.apply.model.bean.WalletWelcomeBean;
import cn.caltelio.mmd.wallet.common.model.bean.MeCardDialogInfo;
import cn.caltelio.mmd.wallet.common.model.bean.OrderOrWalletStatusBean;
import cn.caltelio.router.Router;
import cn.caltelio.utillib.StringUtils;

import com.igexin.sdk.PushManager;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * getPresenterClass and getModelClass below return these same two type arguments to the base
 * class.
 */
public class MainActivity extends BaseFragmentActivity<MainPresenter, MainView> implements BottomNavigationBar.OnOperationSelectedListener,
        PermissionUtil.PermissionCallbacks, MainView {
    @BindView(R.id.bottom_navi_bar)
    BottomNavigationBar mBottomNaviBar;

    @BindView(R.id.main_beginners_img)
    ImageView mBeginnersImg;
    /**
     * Counts taps on the beginners' guide image. Only onBeginnersImgClick changes it, and this
     * class never resets it.
     */
    private int beginnersStep;

    private CommonDialog versionUpdateDialog;
    private CommonDialog activeRemindDialog;
    /**
     * Holds the bean from the latest showActiveRemindDialog call. The reused dialog's listener
     * reads this field rather than a captured parameter, so a dialog built on the first call still
     * acts on the newest bean.
     */
    private OrderOrWalletStatusBean activeRemindStatusBean;
    private CommonDialog installPermissionDialog;
    private Dialog progressDialog;
    private MeCardDialog meCardDialog;
    /**
     * Unlike the other dialog fields, this one is rebuilt on each showAdvertDialog call unless it
     * is still showing.
     */
    private HomeAdvertDialog twoLineDialog;

    /**
     * 屏幕开关锁状态可用广播监听
     */
    private BroadcastReceiver screenStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // Screen-on is turned into a ScreenOnEvent on the default EventBus;
                // MallHomeActivity subscribes to that event.
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    EventBus.getDefault().post(new ScreenOnEvent());
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                }
            }
        }
    };

    @Override
    public void switchPage(String hideTag, String showTag) {
        switchFragment(hideTag, showTag);
    }

    @Override
    public void showAdvertDialog(String imgUrl, String url) {
        // While an advert dialog is on screen, further calls are dropped, so two never stack.
        // Otherwise a fresh dialog is built with the new image and jump URL.
        if (null != twoLineDialog && twoLineDialog.isShowing()) {
            return;
        }
        twoLineDialog = new HomeAdvertDialog.Builder(this).setImgUrl(imgUrl).setJumpUrl(url).build();
        twoLineDialog.show();
    }

    @Override
    public void openWalletApplyPage(WalletWelcomeBean welcomeBean) {
        Bundle extras = new Bundle();
        extras.putString("key_is_initiative", "");
        Router.createRequestFromString(new StringBuilder().append("mmd://open?page=").append("walletApplyOCRPage").toString())
                .setAnim(R.anim.side_right_in, R.anim.side_left_out)
                .putExtras(extras)
                .navigate(this);
    }

    @Override
    public void showMeCardDialog(MeCardDialogInfo meCardDialogInfo) {
        // Once a card dialog exists it is only re-shown, so a later call's meCardDialogInfo does
        // not change what it displays.
        if (null != meCardDialog) {
            if (!meCardDialog.isShowing()) {
                meCardDialog.show();
            }
            return;
        }
        meCardDialog = new MeCardDialog(this,
                meCardDialogInfo.getCardIconUrl(),
                meCardDialogInfo.getTitle(),
                meCardDialogInfo.getContent(),
                meCardDialogInfo.getPageUrl());
        meCardDialog.show();
    }

    @Override
    public void showSmallAmountTip(OrderOrWalletStatusBean orderOrWalletStatusBean, String smallAmountTip) {
        // A new tip dialog is made on each call. Activating hands the bean to the same presenter
        // handler as the active-remind dialog's positive button.
        new SmallAmountTipDialog(this,
                smallAmountTip)
                .setListener(new SmallAmountTipDialog.ActionListener() {
                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onActivate() {
                        presenter.handleActiveRemindDialogPositive(orderOrWalletStatusBean);
                    }
                }).show();
    }

    @Override
    public void showActiveRemindDialog(String message, final OrderOrWalletStatusBean orderOrWalletStatusBean) {
        // Any progress dialog is dismissed first so it does not remain over this prompt.
        if (null != progressDialog) {
            progressDialog.dismiss();
        }

        activeRemindStatusBean = orderOrWalletStatusBean;
        // Built only on the first call; setContent below overwrites the builder's content, so
        // every call shows its own message.
        if (null == activeRemindDialog) {
            activeRemindDialog = DefaultUiHelper.createDialogBuilder(this)
                    .setContent(message)
                    .setTitle(getString(R.string.dialog_title))
                    .setPositiveText(getString(R.string.common_dialog_sure))
                    .setGravity(Gravity.CENTER)
                    .setNegativeText(getString(R.string.common_dialog_cancel))
                    .setListener(new CommonDialog.ConfirmDialogListener() {
                        @Override
                        public void onPositiveClick(CommonDialog dialog) {
                            presenter.handleActiveRemindDialogPositive(activeRemindStatusBean);
                        }
                    }).create();
        }
        activeRemindDialog.setContent(message);
        // Not cancelable, so back or an outside tap cannot close it; the user must pick a button.
        activeRemindDialog.setCancelable(false);
        activeRemindDialog.show();
    }

    @Override
    public void openWalletActivation(boolean hasAuth, WalletActiveProcessStatusBean walletActiveProcessStatusBean) {
        Intent intent;
        // With hasAuth the user goes to face verification. Otherwise the user goes to ID card
        // capture, and only that path receives the process-status bean under extra_id_card_info.
        if (hasAuth) {
            intent = new Intent(this, WalletFaceActivity.class);
        } else {
            intent = new Intent(this, WalletIdCardActivity.class);
            intent.putExtra("extra_id_card_info", walletActiveProcessStatusBean);
        }
        startActivity(intent);
    }

    @Override
    public void openWalletEntry(WalletWelcomeBean walletWelcomeBean) {
        Bundle bundle = new Bundle();
        bundle.putString("type_key", "type_no_scene");
        bundle.putString("key_is_initiative", "");
        // Banner URLs are added only for a non-null welcome bean; with null the entry page gets
        // just the type and initiative keys.
        if (null != walletWelcomeBean) {
            bundle.putString("key_with_order_img_url", walletWelcomeBean.getWithOrderBannerPic());
            bundle.putString("key_without_order_img_url", walletWelcomeBean.getWithoutOrderBannerPic());
        }
        Router.createRequestFromString(new StringBuilder().append("mmd://open?page=").append("walletEntry").toString())
                .setAnim(R.anim.common_slide_in_from_bottom, R.anim.common_slide_out_no_anim)
                .putExtras(bundle)
                .navigate(this);
    }

    @Override
    public void showUpdateDialog(String message) {
        // No dialog is attached to an activity that is already finishing.
        if (isFinishing()) {
            return;
        }

        if (null != progressDialog) {
            progressDialog.dismiss();
        }

        if (null == versionUpdateDialog) {
            versionUpdateDialog = DefaultUiHelper.createDialogBuilder(this)
                    .setContent(message)
                    .setTitle(getString(R.string.version_update_title))
                    .setPositiveText(getString(R.string.about_update_yes))
                    .setGravity(Gravity.START)
                    .setNegativeText(getString(R.string.about_update_no))
                    .setListener(new CommonDialog.ConfirmDialogListener() {
                        @Override
                        public void onPositiveClick(CommonDialog dialog) {
                            // The update continues at once only when install permission is already
                            // available. Otherwise checkInstallPermission starts a request, and
                            // the presenter is reached later through onPermissionsGranted or,
                            // after the settings screen, onActivityResult.
                            if (checkInstallPermission()) {
                                presenter.handleUpdateDialogPositive();
                            }
                        }

                        @Override
                        public void onNegativeClick(CommonDialog dialog) {
                            presenter.handleUpdateDialogNegative();
                        }
                    })
                    .create();
        }
        versionUpdateDialog.setContent(message);
        // Not cancelable. The negative button is the only way to decline, and it reports to
        // handleUpdateDialogNegative.
        versionUpdateDialog.setCancelable(false);
        versionUpdateDialog.show();
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public int getVersionCode() {
        return DeviceUtils.getVersionCode(this);
    }

    /**
     * Runs from onCreate after views are bound. It connects bottom-bar callbacks to this activity,
     * opens the page_home tab, follows any deep link in the launch intent and creates the
     * connectivity receiver that onDestroy unregisters.
     */
    public void init() {
        mBottomNaviBar.setOnOperationSelectedListener(this);
        presenter.initTab("page_home");
        parsePrivateProtocolAndSkip();
        registerNetworkReceiver();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the "install unknown apps" settings screen
        if (requestCode == 1025) {
            // Below API 26 there is no per-app install-unknown-apps switch, so the update
            // proceeds. On 26+ it proceeds only if the user allowed it. Otherwise the permission
            // dialog appears again, and this repeats until the user allows it or cancels.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || getPackageManager().canRequestPackageInstalls()) {
                presenter.handleUpdateDialogPositive();
            } else {
                showInstallPermissionDialog();
            }
        } else {
            // Any other result goes to the fragment now shown, looked up by the tag the base class
            // keeps in currentFragmentTag.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(currentFragmentTag);
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When JCVideoPlayer.backPress returns true, the video player has handled the key and
        // nothing else happens. Otherwise the presenter gets SystemClock.uptimeMillis, a monotonic
        // clock unaffected by wall-clock changes.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        presenter.handleOnBackPressed(SystemClock.uptimeMillis());
    }

    @OnClick(R.id.main_beginners_img)
    void onBeginnersImgClick() {
        // The first tap (step 0) shows the second guide picture, and any later tap closes the
        // guide. Example: tap one moves step 0 to 1 and shows image 2; tap two moves step 1 to 2
        // and closes.
        if (beginnersStep == 0) {
            mBeginnersImg.setImageResource(R.drawable.beginners_img_2);
        } else {
            closeBeginnersGuide();
        }
        beginnersStep++;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to run before setContentView adds content, or Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // From Lollipop on, the layout extends behind a transparent status bar. Clearing the
        // translucent flags and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are what let
        // setStatusBarColor take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_main);
        // The container for tab fragments is set before any fragment switching below.
        setContainerId(R.id.main_content_layout);
        // Binding must come before init, which uses mBottomNaviBar.
        ButterKnife.bind(MainActivity.this);
        // Registration lets the two @Subscribe methods receive events; onDestroy unregisters.
        EventBus.getDefault().register(this);

        // Passes whether this is a fresh start. After recreation with saved state, the
        // FragmentManager has already restored the earlier fragments.
        presenter.checkFragment(savedInstanceState == null);
        presenter.checkFirstLaunch();
        init();
        presenter.startLogcat();
        presenter.handleVersionUpdate();
        presenter.showMeCardPresentDialog();

        // Marks the main screen as created in the shared user config; onDestroy clears the flag.
        AppConfig.getInstance().getUser().setMainActivityCreated(true);
        final IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        // This receiver and the one made in init are both unregistered in onDestroy.
        registerReceiver(screenStateReceiver, screenFilter);
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this relies on onCreate and init having registered both.
        unregisterReceiver(updateRequestReceiver);
        unregisterReceiver(screenStateReceiver);
        AppConfig.getInstance().getUser().setMainActivityCreated(false);
        // An unfinished guide is closed here, which also saves it as finished through the
        // presenter.
        if (!presenter.getBeginnersFinishStatus()) {
            closeBeginnersGuide();
        }
        presenter.stopLogcat();
        EventBus.getDefault().unregister(MainActivity.this);
        // Each dialog is dismissed before the window goes away, so none outlives the activity.
        if (null != versionUpdateDialog) {
            versionUpdateDialog.dismiss();
        }
        if (null != activeRemindDialog) {
            activeRemindDialog.dismiss();
        }
        if (null != installPermissionDialog) {
            installPermissionDialog.dismiss();
        }
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        if (null != meCardDialog) {
            meCardDialog.dismiss();
        }
        if (null != twoLineDialog) {
            twoLineDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // While the guide image is visible, back closes the guide and consumes the key, so the
        // video and quit handling in onBackPressed does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && mBeginnersImg.getVisibility() == View.VISIBLE) {
            closeBeginnersGuide();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null != intent) {
            // setIntent is needed because parsePrivateProtocolAndSkip reads getIntent, which would
            // otherwise still return the launch intent.
            setIntent(intent);
            // The tab type is read as a string extra, then from the extras bundle if
            // StringUtils.isNull rejects it. Whatever is found, possibly null, goes to initTab.
            String type = intent.getStringExtra("type");
            if (StringUtils.isNull(type)) {
                if (null != intent.getExtras()) {
                    type = intent.getExtras().getString("type");
                }
            }
            presenter.initTab(type);
            parsePrivateProtocolAndSkip();
        }
        // Runs on every new intent, including a null one.
        HomeRequests.requestCashLoanStatus(false, null);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denied install-permission request falls back to the dialog that sends the user to
        // system settings.
        showInstallPermissionDialog();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        presenter.handleUpdateDialogPositive();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The result is handed to PermissionUtil with this activity as the PermissionCallbacks
        // target.
        PermissionUtil.handlePermissionResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These checks run on every return to the screen, including coming back from the settings
        // or wallet pages.
        presenter.showForceUpdateDialog();
        presenter.showOrderActiveDialog();
        refreshPageState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshClientIdEvent(final ClientIdRefreshEvent commonEventBusBean) {
        // Stores the push SDK's current client id. ThreadMode.MAIN delivers this on the UI thread
        // whatever thread posted the event.
        AppMetaUtils.saveMmAppId(PushManager.getInstance().getClientid(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshWalletStatus(final WalletStatusRefreshEvent walletStatusCheckBean) {
        WalletApi.queryWallet(null);
    }

    @Override
    protected Class<MainPresenter> getPresenterClass() {
        return MainPresenter.class;
    }

    @Override
    protected Class<MainView> getModelClass() {
        return MainView.class;
    }

    @Override
    public void selectHomeTab() {
        mBottomNaviBar.selectLeftTab();
    }

    @Override
    public void selectMineTab() {
        mBottomNaviBar.selectRightTab();
    }

    @Override
    public void onLeftSelected() {
        presenter.handleHomePageSelected();
    }

    @Override
    public void onRightSelected() {
        presenter.handleMinePageSelected();
    }

    @Override
    public void onCenterSelected() {
        // The centre button opens the scan page, sliding in from the bottom.
        startActivity("mmd://open?page=scanQrCode", R.anim.side_bottom_in, R.anim.side_top_out);
    }

    @Override
    public void showMerchandiseCannotActivate() {
        showToast(R.string.apply_merchandise_can_not_activate);
    }

    @Override
    public void showMerchandiseCannotActivateWarning() {
        showToast(R.string.apply_merchandise_can_not_activate);
    }

    /**
     * Reached from a guide tap, the back key or onDestroy. It hides the image, saves completion
     * through the presenter and refreshes page state.
     */
    public void closeBeginnersGuide() {
        mBeginnersImg.setVisibility(View.GONE);
        presenter.saveBeginnersFinishStatus(true);
        refreshPageState();
    }

    @Override
    public void showPressToQuitToast() {
        showToast(R.string.press_to_quit);
    }

    @Override
    public void refreshHomeAndMineFragments() {
        // Drops both tab fragments by tag.
        removeFragment("fragment_home");
        removeFragment("fragment_mine");
    }

    @Override
    public void refreshPageState() {

    }

    /**
     * On each connectivity broadcast it asks the presenter to recheck the update request status.
     */
    class UpdateRequestReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            presenter.checkUpdateRequestStatus();
        }
    }

    /**
     * Null until init runs registerNetworkReceiver.
     */
    private MainActivity.UpdateRequestReceiver updateRequestReceiver;

    private void parsePrivateProtocolAndSkip() {
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }

        String privateProtocolUrl = intent.getStringExtra("private_protocol_url");
        String openInfo = intent.getStringExtra("openInfo");
        privateProtocolUrl = TextUtils.isEmpty(privateProtocolUrl) ? (TextUtils.isEmpty(openInfo) ? "" : openInfo) : privateProtocolUrl;

        if (!TextUtils.isEmpty(privateProtocolUrl)) {
            Logger.logDebug("MainActivity:parsePrivateProtocolAndSkip privateProtocolUrl is " + privateProtocolUrl);
            // Both extras are removed before navigating, so a later call on the same intent does
            // not open the link again.
            intent.removeExtra("private_protocol_url");
            intent.removeExtra("openInfo");
            startActivity(privateProtocolUrl);
        }
    }

    private void registerNetworkReceiver() {
        updateRequestReceiver = new MainActivity.UpdateRequestReceiver();
        final IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(updateRequestReceiver, filter);
    }

    private void showInstallPermissionDialog() {
        if (null != progressDialog) {
            progressDialog.dismiss();
        }

        if (null == installPermissionDialog) {
            installPermissionDialog = DefaultUiHelper.createDialogBuilder(this)
                    .setContent(getResources().getString(R.string.install_permission_tip))
                    .setPositiveText(getString(android.R.string.ok))
                    .setNegativeText(getString(android.R.string.cancel))
                    .setListener(new CommonDialog.ConfirmDialogListener() {
                        @Override
                        @TargetApi(Build.VERSION_CODES.O)
                        public void onPositiveClick(CommonDialog dialog) {
                            super.onPositiveClick(dialog);
                            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                            startActivityForResult(intent, 1025);
                        }

                        @Override
                        public void onNegativeClick(CommonDialog dialog) {
                            super.onNegativeClick(dialog);
                            // Cancelling here counts as declining the update.
                            presenter.handleUpdateDialogNegative();
                        }
                    }).create();
            // Set once at creation, because the dialog is then reused.
            installPermissionDialog.setCancelable(false);
        }
        installPermissionDialog.show();
    }

    private boolean checkInstallPermission() {
        // Below API 26 this returns true. On 26+, if installs are not allowed, it asks through
        // PermissionUtil with a rationale and request code 1024 and returns false, so the caller
        // stops and waits for the permission callbacks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
            if (!haveInstallPermission) {
                String[] installPermission = new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES};
                PermissionUtil.requestPermissionsWithRationale(this, getString(R.string.install_permission_tip), 1024, installPermission);
                return false;
            }
        }
        return true;
    }
}
