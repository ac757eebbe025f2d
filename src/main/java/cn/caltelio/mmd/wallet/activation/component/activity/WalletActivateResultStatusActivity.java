/*
 * Shows the outcome of wallet activation from the ResultStatusBean passed under "result_type_key":
 * a title, an image, status text, a button label and an optional reason row. The button's type
 * goes to the presenter, which may call back onBackHome or postWalletActiveEvent. The reason row
 * opens an H5 page through the router. Back presses also hand the bean to the presenter after the
 * default handling.
 */
package cn.caltelio.mmd.wallet.activation.component.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.StatisticsUtils;
import cn.caltelio.antifraud.WalletActivateResultStatusPresenter;
import cn.caltelio.antifraud.WalletActivateResultStatusView;
import cn.caltelio.antifraud.WalletActiveFinishEvent;
import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.apply.model.bean.ResultStatusBean;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;
import cn.caltelio.router.Router;

import org.greenrobot.eventbus.EventBus;

/**
 * 钱包激活结果页面
 */

public class WalletActivateResultStatusActivity extends WalletBaseActivity<WalletActivateResultStatusPresenter, WalletActivateResultStatusView> implements WalletActivateResultStatusView {

    @BindView(cn.caltelio.mmd.wallet.R.id.result_status_textview)
    TextView mResultStatusTxt;

    @BindView(cn.caltelio.mmd.wallet.R.id.result_status_imageview)
    ImageView mResultStatusImageView;

    @BindView(cn.caltelio.mmd.wallet.R.id.result_status_click_btn)
    TextView mResultStatusBtn;

    @BindView(cn.caltelio.mmd.wallet.R.id.result_status_reason_textview)
    TextView mResultStatusReasonTxt;

    /**
     * These three are copied from the bean in bindResult for the click handlers. Without a bean
     * they stay 0 and null.
     */
    private int buttonType;
    private String reasonText;
    private String reasonH5Url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.caltelio.mmd.wallet.R.layout.activity_wallet_activate_result_status);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        ResultStatusBean resultStatusBean = (ResultStatusBean) getIntent().getSerializableExtra("result_type_key");
        // If the extra is missing, the layout keeps its defaults. The status click then sends
        // buttonType 0 and the reason click does nothing.
        if (resultStatusBean != null) {
            bindResult(resultStatusBean);
        }
    }

    private void bindResult(ResultStatusBean resultStatusBean) {
        reasonH5Url = resultStatusBean.getReasonH5Url();
        reasonText = resultStatusBean.getReasonDesc();
        setCenterTitle(resultStatusBean.getTitleDesc());
        mResultStatusImageView.setImageResource(resultStatusBean.getStatusImageResId());
        mResultStatusTxt.setText(resultStatusBean.getStatusDesc());
        mResultStatusBtn.setText(resultStatusBean.getButtonDesc());
        // The reason row is made visible only for a non-empty reason; otherwise its visibility
        // stays as inflated.
        if (!TextUtils.isEmpty(resultStatusBean.getReasonDesc())) {
            mResultStatusReasonTxt.setVisibility(View.VISIBLE);
            mResultStatusReasonTxt.setText(resultStatusBean.getReasonDesc());
        }
        buttonType = resultStatusBean.getButtonType();
    }

    @OnClick(cn.caltelio.mmd.wallet.R.id.result_status_click_btn)
    void clickStatusBtn() {
        presenter.clickStatusBtn(buttonType);
    }

    @OnClick(cn.caltelio.mmd.wallet.R.id.result_status_reason_layout)
    void clickReasonBtn() {
        // Both a URL and a reason text are required before anything opens.
        if (!TextUtils.isEmpty(reasonH5Url) && !TextUtils.isEmpty(reasonText)) {
            // This marker selects a fixed help-center path. Any other value is treated as a path
            // relative to UrlConfig.H5_BASE_URL and opened in a generic web page titled with the
            // reason text.
            if (reasonH5Url.equals("h5_url_type_help_center")) {
                Bundle bundle = new Bundle();
                String url = UrlConfig.H5_BASE_URL + "wallet/help/help.html#qianbao/s4";
                bundle.putString("target_url", url);
                Router.createRequestFromString("mmd://open?page=helpCenter").extras(bundle)
                        .anim(R.anim.side_right_in, R.anim.side_left_out).go(this);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("title", reasonText);
                String url = UrlConfig.H5_BASE_URL + reasonH5Url;
                bundle.putString("web_url", url);
                Router.createRequestFromString("mmd://open?page=web")
                        .anim(R.anim.side_right_in, R.anim.side_left_out).extras(bundle).go(this);
            }
        }
    }

    @Override
    public void onBackHome() {
        // Called back by the presenter.
        startMainActivity();
    }

    @Override
    public void postWalletActiveEvent() {
        // Closes every activation screen that subscribes to this event.
        EventBus.getDefault().post(new WalletActiveFinishEvent());
    }

    @Override
    public void onBackPressed() {
        // super runs first. The bean is then read again from the intent and may be null if no
        // extra was passed.
        super.onBackPressed();
        presenter.handleBackPressed((ResultStatusBean) getIntent().getSerializableExtra("result_type_key"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Analytics page name "activateResultPage", paired across onStart and onStop.
        StatisticsUtils.getInstance().onEvent(getString(cn.caltelio.mmd.wallet.R.string.event_name_on_page_in, "activateResultPage"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        StatisticsUtils.getInstance().onEvent(getString(cn.caltelio.mmd.wallet.R.string.event_name_on_page_out, "activateResultPage"));
    }

    @Override
    protected Class<WalletActivateResultStatusPresenter> getPresenterClass() {
        return WalletActivateResultStatusPresenter.class;
    }

    @Override
    protected Class<WalletActivateResultStatusView> getModelClass() {
        return WalletActivateResultStatusView.class;
    }
}
