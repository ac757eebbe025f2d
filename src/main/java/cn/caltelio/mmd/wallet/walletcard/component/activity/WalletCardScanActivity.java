/*
 * Runs the camera screen that scans a bank card on top of BaseCardScanActivity and returns the
 * recognized card number and bank name to the caller. The int mStatus decides which buttons and
 * texts show. A picture from the base class moves it to 1, a presenter reset to 2 and a presenter
 * result to 3, and the submit and repeat buttons act differently in each status.
 * WalletCardScanPresenter receives the picture path on submit and calls back through the
 * CardScanView methods for loading, results and errors.
 */
package cn.caltelio.mmd.wallet.walletcard.component.activity;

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
import cn.caltelio.font.FontContextWrapper;
import cn.caltelio.antifraud.CardScanView;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.antifraud.ScreenUtils;
import cn.caltelio.antifraud.WalletCardScanPresenter;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.component.widget.PopupDialog;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.utillib.StringUtils;

public class WalletCardScanActivity extends BaseCardScanActivity implements View.OnClickListener, CardScanView {
    private TextView cardNumberTxt;
    private LinearLayout mScanActionLayout;
    private TextView mScanRepeat;
    private TextView mScanSubmit;
    private ImageButton mToolbarLightImgBtn;
    private TextView mScanTake;
    private PopupDialog loadingDialog;

    /**
     * Created in onCreate after initView and cleared in onDestroy.
     */
    private WalletCardScanPresenter presenter;
    // 0: scanning, 1: picture taken, 2: recognition to repeat, 3: result shown
    private int mStatus = 0;
    /**
     * Card number and bank name from showScanResult; shown in status 3 and returned as extras on
     * confirm.
     */
    private String scanName;
    private String scanBankName;

    /**
     * The two action texts get different labels per status, so their meaning depends on mStatus:
     * in status 2 submit reads repeat and repeat reads skip. Any value other than 1, 2 or 3 falls
     * to the scanning layout.
     */
    private void updateViewForStatus(int status) {
        mStatus = status;
        if (mStatus == 2) {
            mScanTake.setVisibility(View.GONE);
            cardNumberTxt.setVisibility(View.GONE);
            mScanActionLayout.setVisibility(View.VISIBLE);

            mScanSubmit.setText(R.string.card_scan_action_repeat);
            mScanRepeat.setText(R.string.card_scan_action_skip);
        } else if (mStatus == 1) {
            mScanTake.setVisibility(View.GONE);
            cardNumberTxt.setVisibility(View.GONE);
            mScanActionLayout.setVisibility(View.VISIBLE);

            mScanSubmit.setText(R.string.action_submit);
            mScanRepeat.setText(R.string.card_scan_action_repeat);
        } else if (mStatus == 3) {
            // Only status 3 shows the recognized number, taken from scanName, which showScanResult
            // sets before switching here.
            cardNumberTxt.setVisibility(View.VISIBLE);
            cardNumberTxt.setText(scanName);
            mScanTake.setVisibility(View.GONE);
            mScanActionLayout.setVisibility(View.VISIBLE);

            mScanSubmit.setText(R.string.card_scan_confrim);
            mScanRepeat.setText(R.string.card_scan_action_repeat);
        } else {
            mScanTake.setVisibility(View.VISIBLE);
            cardNumberTxt.setVisibility(View.GONE);
            mScanActionLayout.setVisibility(View.GONE);
        }
    }

    private void handleSubmitResult(String filepath) {
        presenter.handleSubmitResult(filepath);
    }

    private void initView() {
        RelativeLayout containerLayout = findViewById(R.id.capture_container);
        RelativeLayout cropLayout = findViewById(R.id.capture_crop_layout);
        RelativeLayout toolbarLayout = findViewById(R.id.toolbar_layout);
        SurfaceView previewSurfaceView = findViewById(R.id.capture_preview);
        ImageButton mToolbarBackImgBtn = findViewById(R.id.toolbar_back_imgbtn);
        mToolbarLightImgBtn = findViewById(R.id.toolbar_light_imgbtn);
        // The frame's short side is 64% of the screen width and its long side is 1.6 times that.
        // LayoutParams takes the long side first, as the layout width: for a 1080 px screen, width
        // is 691 and height is 1105, so the frame is 1105 wide by 691 tall.
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int width = (int) (screenWidth * 0.64f);
        int height = (int) (1.6f * width);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(height, width);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        ImageView cardImageView = new ImageView(this);
        cardImageView.setImageResource(R.drawable.card_capture);
        cardImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        cropLayout.addView(cardImageView, params);
        mScanTake = findViewById(R.id.scan_take_txt);
        mScanActionLayout = findViewById(R.id.scan_action_layout);
        mScanSubmit = findViewById(R.id.scan_submit_txt);
        mScanRepeat = findViewById(R.id.scan_take_repeat_txt);
        cardNumberTxt = findViewById(R.id.scan_card_number_txt);
        // setLetterSpacing exists only from API 21, so older devices show the number with default
        // spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardNumberTxt.setLetterSpacing(0.2f);
        }

        mScanTake.setOnClickListener(this);
        mScanSubmit.setOnClickListener(this);
        mScanRepeat.setOnClickListener(this);
        mToolbarBackImgBtn.setOnClickListener(this);
        mToolbarLightImgBtn.setOnClickListener(this);
        setSurfaceView(previewSurfaceView);
        setContainerLayout(containerLayout);
        setToolBarLayout(toolbarLayout);
        setCropLayout(cropLayout);

        // The loading dialog is built once here; showScanLoading and hideScanLoading only show and
        // dismiss it.
        loadingDialog = DefaultUiHelper.createLoadingDialog(this, false);
    }

    /**
     * In status 1 this submits the picture stored in picturePath, in status 2 it restarts the
     * preview, and in status 3 it returns the result with RESULT_OK and closes. In status 0 the
     * button does nothing.
     */
    private void handleSubmitClick() {
        if (mStatus == 1) {
            handleSubmitResult(picturePath);
        } else if (mStatus == 2) {
            updateViewForStatus(0);
            startPreview();
        } else if (mStatus == 3) {
            Intent intent = new Intent();
            // The calling screen reads the result under the keys scan_name and scan_bank_name.
            intent.putExtra("scan_name", scanName);
            intent.putExtra("scan_bank_name", scanBankName);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * From a taken picture or a shown result the user goes back to scanning; in status 2 this
     * button reads skip and closes the screen without setting a result.
     */
    private void handleRepeatClick() {
        if (mStatus == 1 || mStatus == 3) {
            updateViewForStatus(0);
            startPreview();
        } else if (mStatus == 2) {
            finish();
        }
    }

    @Override
    public void setPicturePath(String filePath) {
        // Storing the path through the base class first keeps picturePath ready for a submit in
        // status 1.
        super.setPicturePath(filePath);
        updateViewForStatus(1);
    }

    @Override
    protected void attachBaseContext(Context context) {
        // The context is wrapped by FontContextWrapper before the base class receives it.
        super.attachBaseContext(FontContextWrapper.wrap(context));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.toolbar_back_imgbtn) {
            onBackPressed();
        } else if (id == R.id.toolbar_light_imgbtn) {
            // The icon is chosen from flashOff before toggleFlash is called: when flashOff is
            // true, the open icon is set.
            mToolbarLightImgBtn.setImageResource(flashOff ? R.drawable.arrow_light_open : R.drawable.arrow_light_close);
            toggleFlash();
        } else if (id == R.id.scan_take_txt) {
            startScan();
        } else if (id == R.id.scan_submit_txt) {
            handleSubmitClick();
        } else if (id == R.id.scan_take_repeat_txt) {
            handleRepeatClick();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_card_scan);
        initView();
        presenter = new WalletCardScanPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        presenter.clear();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // flashOff is forced to true on pause, so onResume shows the closed-light icon when the
        // screen returns.
        flashOff = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming shows the take button and hides the number and action texts, the same views as
        // status 0.
        mScanTake.setVisibility(View.VISIBLE);
        mScanActionLayout.setVisibility(View.GONE);
        cardNumberTxt.setVisibility(View.GONE);
        mToolbarLightImgBtn.setImageResource(flashOff ? R.drawable.arrow_light_close : R.drawable.arrow_light_open);
    }

    @Override
    public void showScanResult(String cardNumber, String bankName) {
        // Both values are stored before the status change, since updateViewForStatus(3) reads
        // scanName.
        scanName = cardNumber;
        scanBankName = bankName;
        updateViewForStatus(3);
    }

    @Override
    public void showScanLoading() {
        if (null != loadingDialog) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideScanLoading() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void resetScanState() {
        // Status 2 relabels the action texts as repeat and skip.
        updateViewForStatus(2);
    }

    @Override
    public void showScanFailed() {
        showToast(R.string.card_scan_fail);
    }

    @Override
    public void showErrorNetworkToast(String url) {
        // The toast carries a code only when the url is non-empty and AppConfig maps it to a
        // non-empty code; otherwise the plain network error text is shown.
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

    @Override
    public void showErrorResponseSignToast() {
        showToast(R.string.sign_error);
    }

    public void showToast(int contentResId) {
        // The helper returns a toast that is not yet shown, hence the show call.
        DefaultUiHelper.showToastRes(contentResId).show();
    }

    @Override
    public void showToast(String content) {
        DefaultUiHelper.showToast(content).show();
    }
}
