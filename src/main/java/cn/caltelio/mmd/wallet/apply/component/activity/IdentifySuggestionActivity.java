/*
 * Screen that shows the result of ID recognition and lets the user go on to the wallet application
 * or rescan the card. onCreate binds the views, reads the IdentifyInfoBean passed as
 * "key_identify_info" and hands it to presenter.handleOCRStatus. Through its AccountActionView
 * methods, showSuccess updates the texts, showIdentifyDialog shows the recognized name and ID, and
 * openIdCardShoot and openWalletApply move to the next screen. A scan flag kept in the presenter
 * is set before the ID shoot screen opens and checked in onResume, so scanned info is fetched once
 * on return.
 */
package cn.caltelio.mmd.wallet.apply.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.AccountActionView;
import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.antifraud.IdentifyInfoDialog;
import cn.caltelio.antifraud.IdentifyPresenter;
import cn.caltelio.antifraud.PermissionUtil;
import cn.caltelio.antifraud.StatisticsUtils;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.R2;
import cn.caltelio.mmd.wallet.apply.model.bean.IdentifyInfoBean;
import cn.caltelio.utillib.StringUtils;

import java.util.List;

/**
 * The activity is its own AccountActionView, and it passes itself to PermissionUtil as the
 * PermissionCallbacks in onRequestPermissionsResult.
 */
public class IdentifySuggestionActivity extends BaseMvpActivity<IdentifyPresenter, AccountActionView>
        implements PermissionUtil.PermissionCallbacks, AccountActionView {

    @BindView(R2.id.status_tag_img)
    ImageView mStatusTipImg;
    @BindView(R2.id.status_tip_title)
    TextView mTipTitleTxt;
    @BindView(R2.id.status_tip_sub_title)
    TextView mSubTipTitleTxt;
    @BindView(R2.id.action_txt)
    TextView mActionTxt;

    /**
     * Created on the first showIdentifyDialog call and reused afterwards, so repeated calls update
     * one dialog instead of stacking new ones.
     */
    IdentifyInfoDialog identifyDialog;

    @Override
    protected Class<IdentifyPresenter> getPresenterClass() {
        return IdentifyPresenter.class;
    }

    @Override
    protected Class<AccountActionView> getModelClass() {
        return AccountActionView.class;
    }

    /**
     * Bound to the action text. It always delegates to presenter.handleAction, whatever label
     * showSuccess has set.
     */
    @OnClick(R2.id.action_txt)
    public void startOcr() {
        presenter.handleAction();
    }

    /**
     * Used on back press. Confirming opens the main page through a deep-link string, while
     * cancelling only closes the dialog. setCancelable(false) means the user has to pick one of
     * the two buttons.
     */
    private void showExitConfirmDialog() {
        CommonDialog mConfirmExitDialog = DefaultUiHelper.createDialogBuilder(this)
                .setContent(getResources().getString(R.string.wallet_whether_exit))
                .setPositiveText(getString(R.string.action_confirm))
                .setNegativeText(getString(R.string.action_cancel))
                .setListener(new CommonDialog.ConfirmDialogListener() {
                    @Override
                    public void onPositiveClick(CommonDialog dialog) {
                        super.onPositiveClick(dialog);
                        IdentifySuggestionActivity.this.startActivity("mmd://open?page=MainPage");
                    }

                    @Override
                    public void onNegativeClick(CommonDialog dialog) {
                        super.onNegativeClick(dialog);
                    }
                })
                .create();
        mConfirmExitDialog.setCancelable(false);
        mConfirmExitDialog.show();
    }

    @Override
    public void showSuccess() {
        // Makes the tip image visible, switches both texts to the success messages and relabels
        // the action as next.
        mStatusTipImg.setVisibility(View.VISIBLE);
        mTipTitleTxt.setText(R.string.wallet_identify_suggestion_recognized_success);
        mSubTipTitleTxt.setText(R.string.wallet_identify_suggestion_recognized_success_tip);
        mActionTxt.setText(R.string.action_next);
    }

    @Override
    public void openWalletApply() {
        // The dialog is dismissed before leaving, so it does not stay showing over this activity.
        if (identifyDialog != null && identifyDialog.isShowing()) {
            identifyDialog.dismiss();
        }
        Intent intent = new Intent(this, WalletApplyActivity.class);

        // Forwards each optional extra only when StringUtils.isNull reports it present. For
        // example, if this screen was started with extra_source_from "x", WalletApplyActivity
        // receives "x"; if the extra is absent, nothing is added.
        String key_is_initiative = getIntent().getStringExtra("key_is_initiative");
        if (!StringUtils.isNull(key_is_initiative)) {
            intent.putExtra("key_is_initiative", key_is_initiative);
        }

        String sourceFrom = getIntent().getStringExtra("extra_source_from");
        if (!StringUtils.isNull(sourceFrom)) {
            intent.putExtra("extra_source_from", sourceFrom);
        }

        startActivity(intent);
    }

    @Override
    public void openIdCardShoot() {
        // The flag has to be set before the shoot screen starts, because onResume checks it on
        // return to decide whether to fetch the scan result.
        presenter.setIsScan(true);
        Intent intent = new Intent(this, WalletApplyIdShootActivity.class);
        intent.putExtra("key_scan_type", 1);
        startActivity(intent);
    }

    @Override
    public void showIdentifyDialog(String name, String idNo, boolean canRetake, PusherStatusCallback callback) {
        if (identifyDialog == null) {
            identifyDialog = new IdentifyInfoDialog(this);
        }
        // Name, ID and callback are set on every call, so a reused dialog always shows the latest
        // values.
        identifyDialog.setName(name);
        identifyDialog.setId(idNo);
        identifyDialog.setCallback(callback);
        // 1: camera permission is requested through the listener, 0: no listener
        if (canRetake) {
            identifyDialog.setMode(1, new IdentifyInfoDialog.OnCancelListener() {
                @Override
                public void onCancel() {
                    presenter.requestCameraStatePermission();
                }
            });
        } else {
            identifyDialog.setMode(0, null);
        }
        identifyDialog.show();
    }


    /***
     * lifecycle
     ****/

    @Override
    public void onBackPressed() {
        showExitConfirmDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indentify_sugguestion);
        ButterKnife.bind(this);
        setCenterTitleById(R.string.wallet_identify_suggestion_page_title);
        // The cast accepts the extra or null. A missing extra reaches handleOCRStatus as null.
        IdentifyInfoBean infoBean = (IdentifyInfoBean) getIntent().getSerializableExtra("key_identify_info");
        presenter.handleOCRStatus(infoBean);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        presenter.onPermissionsDenied(requestCode, perms);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        presenter.onPermissionsGranted(requestCode, perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Raw results go to PermissionUtil with this activity as the callbacks. The
        // onPermissionsGranted and onPermissionsDenied methods above then forward them to the
        // presenter.
        PermissionUtil.handlePermissionResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //返回当前页面
        if (presenter.isScan()) {
            presenter.getScanInfo();
            // Clearing the flag after the fetch means later resumes that follow no new scan do not
            // fetch again.
            presenter.setIsScan(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The page-in event here and the page-out event in onStop use the same page key,
        // "applyOcrHomePage", so each visible period is logged as a matched pair.
        StatisticsUtils.getInstance().onEvent(getString(R.string.event_name_on_page_in, "applyOcrHomePage"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        StatisticsUtils.getInstance().onEvent(getString(R.string.event_name_on_page_out, "applyOcrHomePage"));
    }
}
