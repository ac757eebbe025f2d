/*
 * Runs the face-verification step of wallet activation. Tapping the face area runs a WarrantyTask,
 * then launches FaceVerifyActivity for a result. onActivityResult turns that result into a success
 * or failure display and stores contractsFlag, which next() reads to choose the following screen.
 * On creation the presenter is asked to trigger activation, and presenter.handleBack runs on every
 * resume. A WalletActiveFinishEvent posted on the EventBus closes the screen, and back presses
 * show a confirmation dialog unless the launching intent turned it off.
 */
package cn.caltelio.mmd.wallet.activation.component.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.ActivateFailPresenter;
import cn.caltelio.antifraud.ActivationActionView;
import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.antifraud.StatisticsUtils;
import cn.caltelio.antifraud.WalletActiveFinishEvent;
import cn.caltelio.antifraud.WarrantyCallback;
import cn.caltelio.antifraud.WarrantyTask;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalletFaceActivity extends WalletBaseActivity<ActivateFailPresenter, ActivationActionView> implements ActivationActionView {
    @BindView(2131428747)
    EditText mFaceResultTxt;

    @BindView(2131428746)
    ImageView mResultImg;

    @BindView(2131428745)
    TextView mNextBtn;

    /**
     * Set only from a face-verification result. 1 makes next() open contact selection, 0 makes it
     * open trade-password setup, and the initial -1 makes next() do nothing until a successful
     * result sets it.
     */
    private int contractsFlag = -1;

    private void startFaceVerify() {
        Intent faceIntent = new Intent();
        faceIntent.setClass(this, FaceVerifyActivity.class);
        faceIntent.putExtra("key_where_from_type", "where_from_type_wallet_active");
        // Request code 1 must match the check in onActivityResult, which ignores results for any
        // other code.
        startActivityForResult(faceIntent, 1);
    }

    private void init() {
        setCenterTitleById(R.string.wallet_face_title);
        // WalletIdCardActivity launches this screen with is_from_id_card set to true; a launch
        // without the extra passes false.
        presenter.requestTriggerActivate(getIntent().getBooleanExtra("is_from_id_card", false));
    }

    public void openTradePasswordSet() {
        Intent intent = new Intent();
        intent.setClass(this, TradePasswordSetActivity.class);
        startActivity(intent);
    }

    public void openSelectContact() {
        Intent intent = new Intent();
        intent.setClass(this, SelectContactActivity.class);
        startActivity(intent);
    }

    /**
     * The view binder attaches this handler to both the result text and the face layout, so
     * tapping either starts the same flow.
     */
    @OnClick({2131428744, 2131428747})
    void faceVerify() {
        // Each tap creates and executes a new WarrantyTask. The loading view shown in onStart is
        // closed in onResult before the camera screen opens.
        new WarrantyTask(this, new WarrantyCallback() {
            @Override
            public void onStart() {
                WalletFaceActivity.this.showLoadView();
            }

            @Override
            public void onResult(Boolean enabled) {
                WalletFaceActivity.this.finishLoadView();
                WalletFaceActivity.this.startFaceVerify();
                // The fail flag is reset so the presenter starts the new attempt without the
                // previous failure.
                WalletFaceActivity.this.presenter.resetFailFlag();
            }
        }).execute();
    }

    @OnClick({2131428745})
    void next() {
        // Values other than 1 and 0 fall through both branches.
        if (contractsFlag == 1) {
            openSelectContact();
        } else if (contractsFlag == 0) {
            openTradePasswordSet();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the face-verification request is handled. Android delivers this before onResume, so
        // handleBack runs after the new state is already shown.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // A successful result without extraContractsFlag defaults to 0, so next() then
                // opens trade-password setup. A cancelled result, or one with no data intent,
                // shows the failure state and disables the next button.
                contractsFlag = data.getIntExtra("extraContractsFlag", 0);
                showSuccessState();
            } else {
                showFailedState();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A missing extra counts as 1, so the dialog shows by default. WalletIdCardActivity passes
        // 0, which lets back return straight to that screen.
        boolean isShowDialog = getIntent().getIntExtra("is_show_exit_dialog", 1) == 1;
        if (isShowDialog) {
            showQuitDialog();
        } else {
            super.onBackPressed();
        }
    }
    /**
     * Created lazily on the first back press and reused for later ones.
     */
    private CommonDialog quitDialog;

    public void showQuitDialog() {
        if (quitDialog == null) {
            quitDialog = DefaultUiHelper.createDialogBuilder(this).setContent(getResources().getString(R.string.wallet_active_quit_tip))
                    .setPositiveText(getString(R.string.action_confirm))
                    .setNegativeText(getString(R.string.action_cancel))
                    .setListener(new CommonDialog.ConfirmDialogListener() {
                        @Override
                        public void onPositiveClick(CommonDialog commonDialog) {
                            super.onPositiveClick(commonDialog);
                            // Confirming opens the main page through the base class's URI launcher
                            // and asks the presenter to clear the stored activation source.
                            WalletFaceActivity.this.startActivity("mmd://open?page=MainPage");
                            WalletFaceActivity.this.presenter.clearActivateSource();
                        }
                    })
                    .create();
        }
        // Applied on every show so back and outside taps cannot dismiss the dialog; only its
        // buttons close it.
        quitDialog.setCancelable(false);
        quitDialog.show();
    }

    /**
     * The failure and success states each update the image, the next button and the tip together,
     * so the three never disagree.
     */
    public void showFailedState() {
        showFailedImage();
        disableNextButton();
        showFailTip();
    }

    @Override
    public void showWaitingState() {
        mResultImg.setImageResource(R.drawable.icon_camera_waiting);
    }

    public void showFailedImage() {
        mResultImg.setImageResource(R.drawable.icon_camera_failed);
    }

    public void showSuccessImage() {
        mResultImg.setImageResource(R.drawable.icon_camera_successed);
    }

    public void showSuccessState() {
        showSuccessImage();
        enableNextButton();
        showSuccessTip();
    }

    /**
     * Background and clickability change together, so the button's look matches whether next() can
     * be reached.
     */
    public void enableNextButton() {
        mNextBtn.setBackgroundResource(R.drawable.btn_common_selector);
        mNextBtn.setClickable(true);
    }

    @Override
    public void disableNextButton() {
        mNextBtn.setBackgroundResource(R.drawable.btn_common_not_click_shape);
        mNextBtn.setClickable(false);
    }

    @Override
    public void clearResultText() {
        mFaceResultTxt.setText("");
    }

    public void showFailTip() {
        mFaceResultTxt.setText(R.string.wallet_face_verify_fail_tip);
    }

    public void showSuccessTip() {
        mFaceResultTxt.setText(R.string.wallet_face_verify_success_tip);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_face);
        ButterKnife.bind(this);
        // Registration here pairs with unregistering in onDestroy. init runs after
        // ButterKnife.bind so the bound fields exist before the presenter is asked to trigger
        // activation.
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including when FaceVerifyActivity finishes.
        presenter.handleBack();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The page-in and page-out events for faceHomePage are paired on onStart and onStop, so
        // they fire each time the screen becomes visible or hidden.
        StatisticsUtils.getInstance().onEvent(getString(R.string.event_name_on_page_in, "faceHomePage"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        StatisticsUtils.getInstance().onEvent(getString(R.string.event_name_on_page_out, "faceHomePage"));
    }

    @Override
    protected Class<ActivateFailPresenter> getPresenterClass() {
        return ActivateFailPresenter.class;
    }

    @Override
    protected Class<ActivationActionView> getModelClass() {
        return ActivationActionView.class;
    }

    /**
     * MAIN thread mode runs closeSelf on the UI thread whichever thread posts the event.
     * WalletIdCardActivity subscribes to the same event, so one post closes both screens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void walletActiveFinish(WalletActiveFinishEvent event) {
        closeSelf();
    }
}
