/*
 * Runs the about screen: it shows the app version, opens the introduction page, starts a phone
 * dial and asks the presenter to check for an update. The presenter answers with
 * showLatestVersionTip or showUpdateTip. Confirming the update dialog first checks that the app
 * may install packages, then hands the UpdateManager created in onCreate to
 * handleUpdateDialogPositive. If the grant is missing, PermissionUtil requests it under code 1024.
 * A denial opens a dialog leading to the system settings screen under code 1025, and the return
 * from that screen re-checks the grant before continuing.
 */
package cn.caltelio.mmd.component.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.AppUpdateView;
import cn.caltelio.antifraud.DeviceUtils;
import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.CommonDialog.ConfirmDialogListener;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.antifraud.PermissionUtil;
import cn.caltelio.antifraud.PermissionUtil.PermissionCallbacks;
import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.UpdateManager;
import cn.caltelio.antifraud.UpdateManager.UpdateListener;
import cn.caltelio.antifraud.VersionUpdatePresenter;

import java.util.List;

public class WalletAboutActivity extends BaseFragmentActivity<VersionUpdatePresenter, AppUpdateView> implements PermissionCallbacks, AppUpdateView, UpdateListener {
    private CommonDialog updateDialog;

    @BindView(R.id.about_version_txt)
    TextView mVersionTxt;

    private UpdateManager mVersionUpdate;

    private void init() {
        setCenterTitleById(R.string.wallet_about_title);
        setVersionText(DeviceUtils.getVersionName(this));
    }

    // Sends the user to the system screen that allows installing from unknown sources.
    private void showInstallPermissionDialog() {
        CommonDialog alert = DefaultUiHelper.createDialogBuilder(this).setContent(getResources().getString(R.string.install_permission_tip)).setPositiveText(getString(android.R.string.ok)).setNegativeText(getString(android.R.string.cancel)).setListener(new ConfirmDialogListener() {
            @Override
            @TargetApi(26)
            public void onPositiveClick(CommonDialog dialog) {
                super.onPositiveClick(dialog);
                // The result comes back to onActivityResult with code 1025, where the grant is
                // checked again.
                WalletAboutActivity.this.startActivityForResult(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES"), 1025);
            }

            @Override
            public void onNegativeClick(CommonDialog dialog) {
                super.onNegativeClick(dialog);
            }
        }).create();
        alert.setCancelable(false);
        alert.show();
    }

    // From Android O on, installing the downloaded update needs the REQUEST_INSTALL_PACKAGES grant.
    private boolean checkInstallPermission() {
        // Below Android O there is no per-app install grant, so the check passes at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || getPackageManager().canRequestPackageInstalls()) {
            return true;
        }
        // Returns false so the caller does not proceed yet. onRequestPermissionsResult hands the
        // answer to PermissionUtil with this activity as the callbacks.
        PermissionUtil.requestPermissionsWithRationale(this, getString(R.string.install_permission_tip), 1024, new String[]{"android.permission.REQUEST_INSTALL_PACKAGES"});
        return false;
    }

    @Override
    public void showLatestVersionTip() {
        showToast(R.string.wallet_about_newest_tip);
    }

    @Override
    public void showUpdateTip(String desc) {
        // The dialog is built on the first call and reused afterwards. Gravity.START left-aligns
        // the description.
        if (this.updateDialog == null) {
            this.updateDialog = DefaultUiHelper.createDialogBuilder(this).setContent(desc).setTitle(getString(R.string.version_update_title)).setPositiveText(getString(R.string.about_update_yes)).setGravity(Gravity.START).setNegativeText(getString(R.string.about_update_no)).setListener(new ConfirmDialogListener() {
                @Override
                public void onPositiveClick(CommonDialog dialog) {
                    // Proceeds immediately only when the grant is already held; otherwise the
                    // permission flow resumes the update later.
                    if (WalletAboutActivity.this.checkInstallPermission()) {
                        WalletAboutActivity.this.presenter.handleUpdateDialogPositive(WalletAboutActivity.this.mVersionUpdate);
                    }
                }

                @Override
                public void onNegativeClick(CommonDialog dialog) {
                }
            }).create();
        }
        this.updateDialog.setCancelable(false);
        this.updateDialog.show();
    }

    public void setVersionText(String versionName) {
        // The version string resource is a format pattern that takes the version name.
        this.mVersionTxt.setText(String.format(getString(R.string.wallet_about_version_txt), versionName));
    }

    @Override
    public int getVersionCode() {
        return DeviceUtils.getVersionCode(this);
    }

    @OnClick({2131230729})
    void handleIntroduce() {
        startActivity(new Intent(this, WalletIntroduceActivity.class));
    }

    @OnClick({2131230730})
    void handleTell() {
        // Hyphens are stripped before dialing, so "12-34" becomes "1234" and the intent data is
        // "tel:1234". ACTION_DIAL opens the dialer with the number filled in but does not place
        // the call.
        String phoneNUm = getString(R.string.wallet_about_tell_num_txt).replaceAll("-", "");
        Intent intent = new Intent("android.intent.action.DIAL");
        intent.setData(Uri.parse("tel:" + phoneNUm));
        startActivity(intent);
    }

    @OnClick({2131230728})
    void handleVersionUpdate() {
        this.presenter.handleVersionUpdate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the return from the unknown-sources settings screen is handled here.
        if (requestCode != 1025) {
            return;
        }
        // If installs are still not allowed, the same prompt is shown again, and it keeps coming
        // back until the user allows installs or cancels.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || getPackageManager().canRequestPackageInstalls()) {
            this.presenter.handleUpdateDialogPositive(this.mVersionUpdate);
        } else {
            showInstallPermissionDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_about);
        ButterKnife.bind(this);
        init();
        // Created after binding. Every path that continues an update passes this instance to the
        // presenter, so it must exist before the update dialog can be confirmed.
        this.mVersionUpdate = new UpdateManager(this, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // A denial leads to the settings prompt instead of ending the flow.
        showInstallPermissionDialog();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        this.presenter.handleUpdateDialogPositive(this.mVersionUpdate);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionUtil.handlePermissionResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onUpdateCancel() {
    }

    @Override
    public void onUpdateFail() {
    }

    @Override
    public void onUpdateSuccess() {
    }

    @Override
    protected Class<VersionUpdatePresenter> getPresenterClass() {
        return VersionUpdatePresenter.class;
    }

    @Override
    protected Class<AppUpdateView> getModelClass() {
        return AppUpdateView.class;
    }
}
