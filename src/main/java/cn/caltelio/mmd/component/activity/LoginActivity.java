/*
 * Hosts the login flow as fragments in login_fragmelayout, switching between them by tag with
 * slide animations. The presenter drives it through the LoginView callbacks. Third-party logins
 * return either as a message to mHandler (QQ, WeiBo) or through onNewIntent (WeChat), and both
 * paths end in presenter.checkSocial. On success, loginCompleted publishes events, sets RESULT_OK,
 * opens any page queued in the intent and closes with a slide-down animation.
 */
package cn.caltelio.mmd.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.data.MMDDataCollector;
import cn.caltelio.lib.notification.Informer;
import cn.caltelio.antifraud.AdvertCacheHelper;
import cn.caltelio.antifraud.AppMetaUtils;
import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.antifraud.IntHolder;
import cn.caltelio.antifraud.IntentExtras;
import cn.caltelio.antifraud.DebugLogger;
import cn.caltelio.antifraud.LoginCompletedEvent;
import cn.caltelio.antifraud.LoginEnabledEvent;
import cn.caltelio.antifraud.LoginOpenedEvent;
import cn.caltelio.antifraud.LoginPresenter;
import cn.caltelio.antifraud.LoginView;
import cn.caltelio.antifraud.NavigationStack;
import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.model.bean.CashLoanStatusBean;
import cn.caltelio.mmd.common.model.helper.FraudHelper;
import cn.caltelio.mmd.component.fragment.FragmentFactory;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanApplyHomeActivity;

import com.igexin.sdk.PushManager;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseMvpActivity<LoginPresenter, LoginView> implements LoginView {

    /**
     * Set by hidePassword so the next onResume skips finishLoadView once; onResume always clears
     * it again.
     */
    private boolean skipLoadFinish = false;
    /**
     * Created lazily by getConfirmDialog and reused; read only through that method.
     */
    private CommonDialog confirmDialog;

    /**
     * Built with no Looper argument, so it handles messages on the thread that constructed the
     * activity, the main thread; saveCredentials posts to it.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 202: QQ or WeiBo login result
            if (msg.what == 202) {
                Bundle data = msg.getData();
                // A result with no data or no network is dropped; in the second case
                // checkNetworkOrShowError shows its own error.
                if (data != null && checkNetworkOrShowError()) {
                    DebugLogger.logInfo("now QQ or WeiBo login returned , will request login by the one");
                    String accessToken = data.getString("token", "");
                    // The key "opend" must match the one saveCredentials writes.
                    String openId = data.getString("opend", "");
                    String qType = data.getString("qType", "");
                    presenter.checkSocial(accessToken, openId, qType, AdvertCacheHelper.getImei());
                }
            }
        }
    };

    private void registerPushClientId() {
        // Saves the push client id from PushManager; this runs on every onResume.
        AppMetaUtils.saveMmAppId(PushManager.getInstance().getClientid(this));
    }

    private CommonDialog getConfirmDialog() {
        if (confirmDialog == null) {
            // Confirming returns to fragment_login_main with the back animation; cancelling only
            // closes the dialog.
            confirmDialog = DefaultUiHelper.createDialogBuilder(this).setPositiveText(R.string.common_dialog_sure).setNegativeText(R.string.common_dialog_cancel).setListener(new CommonDialog.ConfirmDialogListener() {
                @Override
                public void onPositiveClick(CommonDialog commonDialog) {
                    super.onPositiveClick(commonDialog);
                    saveParam("fragment_login_main", "back_fragment");
                }

                @Override
                public void onNegativeClick(CommonDialog commonDialog) {
                    super.onNegativeClick(commonDialog);
                    confirmDialog.cancel();
                }
            }).create();
        }
        return confirmDialog;
    }

    private void closeWithAnimation() {
        finish();
        overridePendingTransition(R.anim.common_slide_in_no_anim, R.anim.common_slide_out_to_bottom);
    }

    @Override
    public void saveParam(String fragmentName, String openAnim) {
        openActivity(fragmentName, openAnim, null);
    }

    @Override
    public void showStatus(CashLoanStatusBean bean) {
        startActivity(new Intent(this, CashLoanApplyHomeActivity.class));
    }

    @Override
    public void openActivity(String fragmentName, String openAnim, Bundle bundle) {
        // Switching to the fragment already shown does nothing, so a bundle passed in that case is
        // ignored.
        if (currentFragmentTag.equals(fragmentName)) {
            return;
        }
        // Reuses a fragment the manager still holds under that tag before asking FragmentFactory
        // for a new one.
        Fragment newFragment = getSupportFragmentManager().findFragmentByTag(fragmentName);
        if (newFragment == null) {
            newFragment = FragmentFactory.createFragment(fragmentName);
        }
        if (bundle != null) {
            newFragment.setArguments(bundle);
        }
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        // "open_fragment" slides in from the right and "back_fragment" from the left; any other
        // value, null included, replaces with no animation.
        if ("open_fragment".equals(openAnim)) {
            trans.setCustomAnimations(R.anim.side_right_in, R.anim.side_left_out);
        } else if ("back_fragment".equals(openAnim)) {
            trans.setCustomAnimations(R.anim.side_left_in, R.anim.side_right_out);
        }
        trans.replace(R.id.login_fragmelayout, newFragment, fragmentName);
        // commitAllowingStateLoss lets the switch run even after state is saved, though the change
        // may then be lost on restore. The tag is recorded afterward so the early return above
        // works.
        trans.commitAllowingStateLoss();
        setCurrentFragmentTag(fragmentName);
    }

    @Override
    public void setLoginEnabled(boolean status) {
        EventBus.getDefault().post(new LoginEnabledEvent(status));
    }

    @Override
    public void showMessage(String currentTag) {
        // Only the register and third-party login fragments ask for confirmation; for any other
        // tag nothing is shown. An open dialog is cancelled first, then its message is set and it
        // is shown again.
        if ("fragment_wallet_register".equals(currentTag) || "fragment_third_party_login".equals(
                currentTag)) {
            if (getConfirmDialog().isShowing()) {
                getConfirmDialog().cancel();
            }
            getConfirmDialog().setMessage(R.string.wallet_register_account_exit_warning);
            getConfirmDialog().show();
        }
    }

    @OnClick(R.id.login_linearlayout_exit)
    public void handleBackAction() {
        presenter.handleBackAction(currentFragmentTag);
    }

    @Override
    public void loginCompleted() {
        // Hands the new access token to the data collector and starts the notification worker
        // before the events are posted, then sets RESULT_OK for a caller waiting on a result.
        MMDDataCollector.init(getApplication()).setUserToken(AppConfig.getInstance().getUser().getAccessToken());
        Informer.triggerWorker(getApplication());
        EventBus.getDefault().post(new LoginCompletedEvent());
        EventBus.getDefault().post(new IntHolder(AppConfig.getInstance().getUser().getUserStatus()));
        setResult(RESULT_OK);
        // A route that asked for login first (LoginInterceptor, startToLoginTransToNext) opens now.
        String nextPage = getIntent().getStringExtra(IntentExtras.NEXT_PAGE_PROTOCOL_KEY);
        if (!TextUtils.isEmpty(nextPage)) {
            startActivity(nextPage);
        }
        closeWithAnimation();
    }

    /**
     * The system back key goes through the presenter with the current fragment tag, the same as
     * the exit button.
     */
    @Override
    public void onBackPressed() {
        handleBackAction();
    }

    @Override
    public void saveCredentials(String token, String openId, String qType) {
        // Carries the social login result through mHandler as message 202, which handleMessage
        // reads back under the same keys.
        Message msg = mHandler.obtainMessage();
        msg.what = 202;

        Bundle data = new Bundle();
        data.putString("token", token);
        data.putString("opend", openId);
        data.putString("qType", qType);

        msg.setData(data);
        mHandler.sendMessage(msg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears NavigationStack and announces the login screen before any fragment is shown.
        NavigationStack.getInstance().clear();
        EventBus.getDefault().post(new LoginOpenedEvent());
        setContentView(R.layout.activity_login);
        // The container id is set before switchFragment, which places fragment_dynamic_login_main
        // in it.
        setContainerId(R.id.login_fragmelayout);
        ButterKnife.bind(this);
        super.switchFragment("fragment_dynamic_login_main");
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog still on screen so it does not outlive the activity; finishLoadView
        // then hides any loading view.
        if (getConfirmDialog().isShowing()) {
            getConfirmDialog().cancel();
        }
        finishLoadView();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        finishLoadView();
        // The WeChat login returns here as a new intent carrying isWX and a token. An empty token
        // or no network ends the attempt; otherwise checkSocial gets type "2" and no openId.
        if (intent.getBooleanExtra("isWX", false)) {
            DebugLogger.logInfo("now Wx login returned , will request login by Wx");
            String accessToken = intent.getStringExtra("token");
            if (!TextUtils.isEmpty(accessToken)) {
                if (checkNetworkOrShowError()) {
                    presenter.checkSocial(accessToken, null, "2", AdvertCacheHelper.getImei());
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: hidePassword sets the flag, so on the following resume the loading view stays
        // up; on the resume after that it is hidden again.
        if (!skipLoadFinish) {
            finishLoadView();
        }
        skipLoadFinish = false;

        registerPushClientId();
    }

    @Override
    protected Class<LoginPresenter> getPresenterClass() {
        return LoginPresenter.class;
    }

    @Override
    protected Class<LoginView> getModelClass() {
        return LoginView.class;
    }

    @Override
    public LoginPresenter getContactSource() {
        return presenter;
    }

    @Override
    public void showPassword() {
        // Closes the login screen with the slide-down animation, as loginCompleted does, but sets
        // no result and opens no next page.
        closeWithAnimation();
    }

    @Override
    public void hidePassword() {
        skipLoadFinish = true;
    }

    @Override
    public void showCaptcha() {
        showToast(R.string.login_qq_version_low);
    }

    @Override
    public void refreshCaptcha() {
        showToast(R.string.login_weibo_version_low);
    }

    @Override
    public void showAgreement() {
        showToast(R.string.login_weixin_version_low);
    }

    @Override
    public void hideAgreement() {
        new FraudHelper(getApplicationContext()).reportFraud(2);
    }
}
