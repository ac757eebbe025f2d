/*
 * Hosts the wallet entry screen. It leaves decisions to WalletWelcomePresenter and carries them
 * out as a WalletActivationView: going to login, showing a toast, opening the OCR, face, ID card
 * or home pages, or asking whether to activate. On create it inflates the layout, binds the views
 * and passes the intent's background image URL to the presenter. showApplyImage loads a given URL
 * into the image view. The apply text asks the presenter for the next step and starts a location
 * request, and the agreement link opens a web page. Start and stop log page-in and page-out events
 * under one page name.
 */
package cn.caltelio.mmd.wallet.apply.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.antifraud.StatisticsUtils;
import cn.caltelio.antifraud.WalletActivationView;
import cn.caltelio.antifraud.WalletWelcomePresenter;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.model.helper.MapLocationHelper;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.R2;
import cn.caltelio.mmd.wallet.activation.component.activity.WalletFaceActivity;
import cn.caltelio.mmd.wallet.activation.component.activity.WalletIdCardActivity;
import cn.caltelio.mmd.wallet.activation.model.bean.WalletActiveProcessStatusBean;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;
import cn.caltelio.router.Router;
import cn.caltelio.utillib.StringUtils;

public class WalletEntryActivity extends WalletBaseActivity<WalletWelcomePresenter, WalletActivationView> implements WalletActivationView {

    @BindView(R2.id.apply_img)
    ImageView mApplyImg;

    @BindView(R2.id.apply_txt)
    TextView mApplyTxt;

    /**
     * getStringExtra returns null when the extra is absent, and that null goes to initBackground
     * unchanged.
     */
    private void init() {
        Intent receiveIntent = getIntent();
        String bgImageUrl = receiveIntent.getStringExtra("key_without_order_img_url");
        presenter.initBackground(bgImageUrl);
    }

    @Override
    public void openLogin() {
        startToLoginTransToMainActivity();
    }

    @Override
    public void showCanNotActivate() {
        DefaultUiHelper.showToastRes(R.string.wallet_apply_merchandise_can_not_activate).show();
    }

    @Override
    public void openApplyOcrPage() {
        // The initiative flag is forwarded only when StringUtils.isNull is false for it. Otherwise
        // the OCR page receives an empty bundle.
        Intent receiveIntent = getIntent();
        String isInitiative = receiveIntent.getStringExtra("key_is_initiative");
        Bundle bundle = new Bundle();
        if (!StringUtils.isNull(isInitiative)) {
            bundle.putString("key_is_initiative", isInitiative);
        }
        Router.createRequestFromString("mmd://open?page=walletApplyOCRPage").anim(cn.caltelio.mmd.common.R.anim.side_right_in, cn.caltelio.mmd.common.R.anim.side_left_out).extras(bundle).go(this);
    }

    @Override
    public void openFacePage() {
        // Unlike the OCR and home routes, this page and the ID card page finish this activity, so
        // Back from them does not return here.
        Intent mIntent = new Intent();
        mIntent.setClass(this, WalletFaceActivity.class);
        startActivity(mIntent);
        finish();
    }

    @Override
    public void openHomePage() {
        Router.createRequestFromString("homePage").anim(cn.caltelio.mmd.common.R.anim.side_right_in, cn.caltelio.mmd.common.R.anim.side_left_out).go(this);
    }

    @Override
    public void showActivateWalletDialog() {
        // Because of setCancelable(false) below, Back cannot dismiss the dialog. The user leaves
        // it only through activate, which calls the presenter, or cancel, which starts the main
        // activity.
        final CommonDialog dialog = DefaultUiHelper
                .createDialogBuilder(this)
                .setContent(getResources().getString(R.string.wallet_entry_whether_activate))
                .setPositiveText(getString(R.string.common_dialog_action_active))
                .setNegativeText(getString(R.string.action_cancel))
                .setListener(new CommonDialog.ConfirmDialogListener() {
                    @Override
                    public void onPositiveClick(CommonDialog dialog) {
                        super.onPositiveClick(dialog);
                        presenter.goToActivate();
                    }

                    @Override
                    public void onNegativeClick(CommonDialog dialog) {
                        super.onNegativeClick(dialog);
                        onActivateCancelled();
                    }
                })
                .create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Declining activation only starts the main activity; this method does not itself finish this
     * screen.
     */
    public void onActivateCancelled() {
        startMainActivity();
    }

    @Override
    public void openIdCardPage(WalletActiveProcessStatusBean statusBean) {
        Intent intent = new Intent(this, WalletIdCardActivity.class);
        intent.putExtra("extra_id_card_info", statusBean);
        startActivity(intent);
        finish();
    }

    @OnClick(R2.id.wallet_agreement_txt)
    public void agreement() {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.wallet_entry_agreement_title));
        // The page URL is the configured web base plus a fixed agreement path. The title and the
        // URL travel to the web page route in one bundle.
        bundle.putString("web_url", UrlConfig.WEB_BASE_URL + "wallet/agreement/creditWallet.html");
        startActivity("mmd://open?page=web", bundle);
    }

    @OnClick(R2.id.apply_txt)
    public void apply() {
        // The location request starts whatever the presenter decides. It uses the low type and a
        // null callback, so nothing here reads the location.
        presenter.apply();
        new MapLocationHelper(this, MapLocationHelper.TYPE_LOW, null).startLocation();
    }

    /**
     * 图片控件渲染用图片链接
     *
     * @param imgUrl 控件渲染使用的图片链接
     */
    @Override
    public void showApplyImage(String imgUrl) {
        // skipMemoryCache makes every call bypass the memory cache. The placeholder shows until
        // the load ends, and dontAnimate puts the image in without a transition.
        GlideUtil.with(this).load(imgUrl).skipMemoryCache(true).placeholder(R.drawable.wallet_entry_img_without_order).dontAnimate().into(mApplyImg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_entry);
        setCenterTitle(getResources().getString(R.string.wallet_entry_title));
        // Binding must follow setContentView, because the views only exist after inflation. init
        // comes last because the presenter may call showApplyImage, which needs mApplyImg.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The in and out events use the same page name so they pair up. onStart and onStop run
        // each time the screen becomes visible or hidden, so one stay can log several pairs.
        StatisticsUtils.getInstance().onEvent(getString(R.string.event_name_on_page_in, "walletApplyHomePage"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        StatisticsUtils.getInstance().onEvent(getString(R.string.event_name_on_page_out, "walletApplyHomePage"));
    }

    @Override
    protected Class<WalletWelcomePresenter> getPresenterClass() {
        return WalletWelcomePresenter.class;
    }

    @Override
    protected Class<WalletActivationView> getModelClass() {
        return WalletActivationView.class;
    }

}
