/*
 * Drives a bank card capture screen on top of BaseCardScanActivity: the user frames the card in a
 * centred overlay, takes a picture, and submits it through UploadPresenter, which reports back
 * through the BaseView callbacks. The integer in mStatus decides which buttons are visible and
 * what the submit and repeat buttons mean, and updateStatus rewrites both together. onCreate
 * builds the views before creating the presenter, since the callbacks touch those views. A
 * confirmed result goes back to the caller as the scan_name and scan_bank_name extras.
 */
package cn.caltelio.mmd.common.component.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.caltelio.cardscanlib.BaseCardScanActivity;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.component.widget.PopupDialog;
import cn.caltelio.antifraud.ScreenUtils;
import cn.caltelio.antifraud.UploadPresenter;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.antifraud.BaseView;
import cn.caltelio.utillib.StringUtils;
import cn.caltelio.font.FontContextWrapper;

public class BankCardScanActivity extends BaseCardScanActivity implements View.OnClickListener, BaseView {

    private UploadPresenter mPresenter;

    private ImageButton mToolbarLightImgBtn;
    private PopupDialog mLoadingDialog;

    private TextView mScanTake,mScanSubmit, mScanRepeat,mCardNumberText;
    private LinearLayout mScanActionLayout;

    private String mScanName, mBankName;

    /**
     * 0 shows the take button, 1 means a picture was captured, 2 means the upload found nothing, 3
     * means a name came back; any other value is shown like 0.
     */
    private int mStatus = 0;

    /**
     * In state 2 the submit button is relabelled as repeat and the repeat button as skip, which is
     * why onSubmitClicked and onRepeatClicked act per state rather than per button.
     */
    private void updateStatus(int status) {
        mStatus = status;
        if (mStatus == 2) {
            mScanTake.setVisibility(View.GONE);
            mCardNumberText.setVisibility(View.GONE);
            mScanActionLayout.setVisibility(View.VISIBLE);
            mScanSubmit.setText(R.string.card_scan_action_repeat);
            mScanRepeat.setText(R.string.card_scan_action_skip);
        } else if (mStatus == 1) {
            mScanTake.setVisibility(View.GONE);
            mCardNumberText.setVisibility(View.GONE);
            mScanActionLayout.setVisibility(View.VISIBLE);
            mScanSubmit.setText(R.string.action_submit);
            mScanRepeat.setText(R.string.card_scan_action_repeat);
        } else if (mStatus == 3) {
            mCardNumberText.setVisibility(View.VISIBLE);
            mCardNumberText.setText(mScanName);
            mScanTake.setVisibility(View.GONE);
            mScanActionLayout.setVisibility(View.VISIBLE);
            mScanSubmit.setText(R.string.action_confirm);
            mScanRepeat.setText(R.string.card_scan_action_repeat);
        } else {
            mScanTake.setVisibility(View.VISIBLE);
            mCardNumberText.setVisibility(View.GONE);
            mScanActionLayout.setVisibility(View.GONE);
        }
    }


    private void handleSubmitResult(String result) {
        mPresenter.handleSubmitResult(result);
    }

    private void initView() {
        RelativeLayout cropLayout = (RelativeLayout) findViewById(R.id.capture_crop_layout);
        ImageButton backImgBtn = (ImageButton) findViewById(R.id.toolbar_back_imgbtn);
        mToolbarLightImgBtn = (ImageButton) findViewById(R.id.toolbar_light_imgbtn);

        // The overlay is 0.64 of the screen width tall and 1.6 times that wide, cast to int at
        // each step; on a 1080-pixel screen the height is 691 and the width 1105.
        int width = (int) (ScreenUtils.getScreenWidth(this) * 0.64F);
        int height = width;
        width = (int) (width * 1.6F);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        ImageView img = new ImageView(this);
        img.setImageResource(R.drawable.card_capture);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        cropLayout.addView(img, params);

        mScanTake = (TextView) findViewById(R.id.scan_take_txt);
        mScanActionLayout = (LinearLayout) findViewById(R.id.scan_action_layout);
        mScanSubmit = (TextView) findViewById(R.id.scan_submit_txt);
        mScanRepeat = (TextView) findViewById(R.id.scan_take_repeat_txt);
        mCardNumberText = (TextView) findViewById(R.id.scan_card_number_txt);
        // setLetterSpacing exists only from Lollipop on, so older devices keep the default
        // spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mCardNumberText.setLetterSpacing(0.2f);
        }

        mScanTake.setOnClickListener(this);
        mScanSubmit.setOnClickListener(this);
        mScanRepeat.setOnClickListener(this);
        backImgBtn.setOnClickListener(this);
        mToolbarLightImgBtn.setOnClickListener(this);

        // Hands the inherited scan logic the preview surface and its surrounding layouts.
        setSurfaceView((SurfaceView) findViewById(R.id.capture_preview));
        setContainerLayout((RelativeLayout) findViewById(R.id.capture_container));
        setToolBarLayout((RelativeLayout) findViewById(R.id.toolbar_layout));
        setCropLayout(cropLayout);

        mLoadingDialog = DefaultUiHelper.createLoadingDialog(this, false);
    }

    /**
     * Sends the captured picturePath for upload in state 1, restarts the preview in state 2, and
     * in state 3 returns the name and bank name as RESULT_OK before finishing; state 0 does
     * nothing.
     */
    private void onSubmitClicked() {
        if (mStatus == 1) {
            handleSubmitResult(picturePath);
        } else if (mStatus == 2) {
            updateStatus(0);
            startPreview();
        } else if (mStatus == 3) {
            Intent intent = new Intent();
            intent.putExtra("scan_name", mScanName);
            intent.putExtra("scan_bank_name", mBankName);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Discards a captured or returned result and goes back to preview, or in state 2, where this
     * button reads skip, closes the screen without setting a result.
     */
    private void onRepeatClicked() {
        if (mStatus == 1 || mStatus == 3) {
            updateStatus(0);
            startPreview();
        } else if (mStatus == 2) {
            finish();
        }
    }

    @Override
    public void setPicturePath(String picturePath) {
        // Lets the base class record the path first, so picturePath is set before state 1 offers
        // to submit it.
        super.setPicturePath(picturePath);
        updateStatus(1);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(FontContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.scan_take_txt) {
            startScan();
        } else if (viewId == R.id.scan_submit_txt) {
            onSubmitClicked();
        } else if (viewId == R.id.scan_take_repeat_txt) {
            onRepeatClicked();
        } else if (viewId == R.id.toolbar_back_imgbtn) {
            onBackPressed();
        } else if (viewId == R.id.toolbar_light_imgbtn) {
            // The icon is picked from flashOff before toggleFlash flips it, so turning the flash
            // on shows the open icon, matching the check in onResume.
            mToolbarLightImgBtn.setImageResource(flashOff == true ? R.drawable.arrow_light_open : R.drawable.arrow_light_close);
            toggleFlash();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bridge_bank_card_scan);

        initView();

        // The upload target, payload and headers come from the launching intent's extras.
        mPresenter = new UploadPresenter(this);
        mPresenter.initParams(getIntent().getStringExtra("extra_upload_url"),
                getIntent().getStringExtra("extra_data"),
                getIntent().getStringExtra("extra_header"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissing the loading dialog here keeps its window from outliving the activity.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }

        mPresenter.clear();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the flash as off when the screen is left, so onResume shows the closed icon.
        flashOff = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        mScanTake.setVisibility(View.VISIBLE);
        mScanActionLayout.setVisibility(View.GONE);
        mCardNumberText.setVisibility(View.GONE);
        mToolbarLightImgBtn.setImageResource(flashOff == false ? R.drawable.arrow_light_open : R.drawable.arrow_light_close);
    }

    @Override
    public void showErrorMessage(String name, String bankname) {
        // Stores the returned name and bank name and switches to state 3, where the name is shown
        // in mCardNumberText and submit confirms it.
        mScanName = name;
        mBankName = bankname;
        updateStatus(3);
    }

    @Override
    public void showLoadView() {
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void finishLoadView() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showEmptyView() {
        // Switches to state 2, offering a retry or a skip.
        updateStatus(2);
    }

    @Override
    public void hideEmptyView() {
        showToast(R.string.mmd_bank_card_scan_error);
    }

    @Override
    public void showErrorNetworkToast(String errorCode) {
        // Falls back to the generic network message when the code is missing or AppConfig has no
        // text mapped for it; otherwise the looked-up text is inserted into the formatted message.
        if (StringUtils.isNull(errorCode)) {
            showToast(R.string.common_network_error);
        } else {
            String errorMsg = AppConfig.getInstance().getCodeByUrl(errorCode);
            if (StringUtils.isNull(errorMsg)) {
                showToast(R.string.common_network_error);
            } else {
                showToast(getString(R.string.common_network_error_code, errorMsg));
            }
        }
    }

    @Override
    public void showErrorResponseSignToast() {
        showToast(R.string.sign_error);
    }

    public void showToast(int resId) {
        DefaultUiHelper.showToastRes(resId).show();
    }

    @Override
    public void showToast(String content) {
        DefaultUiHelper.showToast(content).show();
    }

}
