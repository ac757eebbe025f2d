/*
 * Shows a full-width promotional image under a transparent status bar, with back, apply and
 * agreement actions. onCreate sets up the window, binds the views, sets the title and then calls
 * presenter.initMarketInfo(). showMarketInfo, the MarketInfoView method implemented here, loads an
 * image URL and sizes the view to the screen width. Both the toolbar back button and the system
 * back key go through onBackClick, which toggles a quit dialog that is built on first use; only
 * that dialog's confirm button closes the page. Apply and agreement taps open routed pages with
 * argument bundles, and onStart/onStop log page-in and page-out events.
 */
package cn.caltelio.mmd.wallet.medicalbeauty.component;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.ApplyPresenter;
import com.bumptech.glide.request.target.ViewTarget;
import cn.caltelio.antifraud.DialogFactory;
import com.bumptech.glide.request.transition.Transition;
import cn.caltelio.antifraud.MarketInfoView;
import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.StatisticsUtils;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.R2;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;
import cn.caltelio.utillib.ScreenUtil;

public class MedicalBeautyPreAuthMarketActivity extends WalletBaseActivity<ApplyPresenter, MarketInfoView> implements MarketInfoView {

    @BindView(R2.id.trans_tool_bar_layout)
    RelativeLayout mToolBarLayout;
    @BindView(R2.id.title_txt)
    TextView mTitleView;
    @BindView(R2.id.market_img)
    ImageView mMarketImg;
    /**
     * Stays null until the first back action, then is built once by showQuitDialog and reused.
     */
    CommonDialog quitDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //setup statusBar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // From Lollipop on, the layout is extended under the status bar and the bar is painted
        // transparent. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take
        // effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_medical_beauty_market);
        // Must follow setContentView so the views exist. It fills the @BindView fields and
        // attaches the click handlers through MedicalBeautyPreAuthMarketActivity_ViewBinding.
        ButterKnife.bind(this);
        ((FrameLayout.LayoutParams)mToolBarLayout.getLayoutParams()).topMargin = ScreenUtil.getStatusBarHeight(this);

        mTitleView.setText(R.string.wallet_medical_beauty_market_page_title);
        // Called last, so the views are already bound before any view callback that follows from
        // it.
        presenter.initMarketInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the dialog only once and shows the same instance on later calls. Cancel has an empty
     * handler, and confirm closes the activity through closeSelf.
     */
    private void showQuitDialog() {
        if (quitDialog == null) {
            quitDialog = DialogFactory.createDialogBuilder(this)
                    .setContent(R.string.wallet_medical_process_quit_tip)
                    .setNegativeText(R.string.action_cancel)
                    .setPositiveText(R.string.action_confirm)
                    .setListener(new CommonDialog.ConfirmDialogListener() {
                        @Override
                        public void onPositiveClick(CommonDialog dialog) {
                            closeSelf();
                        }

                        @Override
                        public void onNegativeClick(CommonDialog dialog) {

                        }
                    })
                    .create();
        }

        quitDialog.show();
    }

    @Override
    public void showMarketInfo(String imgUrl) {
        GlideUtil.with(this)
                .asBitmap()
                .load(imgUrl)
                .placeholder(R.drawable.bg_medical_pre_auth_market)
                .into(new ViewTarget<ImageView, Bitmap>(mMarketImg) {
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        mMarketImg.setImageResource(R.drawable.bg_medical_pre_auth_market);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        FrameLayout.LayoutParams marketLayoutParams = (FrameLayout.LayoutParams) mMarketImg.getLayoutParams();

                        int screenWidth = ScreenUtil.getScreenWidth(MedicalBeautyPreAuthMarketActivity.this);
                        float scale = screenWidth * 1.0f / bitmap.getWidth();
                        marketLayoutParams.width = screenWidth;
                        marketLayoutParams.height = (int) (bitmap.getHeight() * scale);
                        mMarketImg.setImageBitmap(bitmap);
                    }
                });
    }

    @OnClick(R2.id.back_img)
    public void onBackClick() {
        if (quitDialog != null && quitDialog.isShowing()) {
            quitDialog.dismiss();
        } else {
            showQuitDialog();
        }
    }

    @OnClick(R2.id.apply_btn)
    public void onApplyClick() {
        Bundle args = new Bundle();
        args.putString("key_is_initiative", "3");
        args.putString("extra_source_from", "from_pre_auth");
        startActivity("mmd://open?page=walletApplyOCRPage", args);
    }

    @OnClick(R2.id.wallet_protocal_txt)
    public void onAgreementClick() {
        Bundle args = new Bundle();
        args.putString("title", getString(R.string.wallet_entry_agreement_title));
        args.putString("web_url", UrlConfig.H5_BASE_URL + "wallet/agreement/creditWallet.html");
        startActivity("mmd://open?page=web", args);
    }

    /**
     * Sends system back to the toolbar handler without calling super, so back never finishes the
     * page directly; only confirming the quit dialog does.
     */
    @Override
    public void onBackPressed() {
        onBackClick();
    }

    /**
     * Returns the presenter type this class is parameterized with.
     */
    @Override
    protected Class<ApplyPresenter> getPresenterClass() {
        return ApplyPresenter.class;
    }

    /**
     * Returns the view interface type this class is parameterized with, which the activity itself
     * implements.
     */
    @Override
    protected Class<MarketInfoView> getModelClass() {
        return MarketInfoView.class;
    }

    /**
     * Paired with onStop, so a page-in event for preAuthPage is logged on every return to the
     * foreground, not only on first creation.
     */
    @Override
    protected void onStart() {
        super.onStart();
        StatisticsUtils.getInstance().onEvent(getString(R.string.event_name_on_page_in, "preAuthPage"));
    }

    /**
     * Logs the matching page-out event each time the page stops being visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        StatisticsUtils.getInstance().onEvent(getString(R.string.event_name_on_page_out, "preAuthPage"));
    }
}
