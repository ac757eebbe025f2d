/*
 * Shows the result of a forgotten payment password flow from a `ResultStatusBean` passed under
 * "result_type_key". The bean supplies the title, image, status text, button label and an optional
 * reason line. Tapping the reason opens a web page through the router: either the help-center page
 * or a generic web page built from `UrlConfig.H5_BASE_URL` plus the bean's path. The status button
 * and the back key both pass the stored `buttonType` to the presenter, which answers through
 * `openMainPage` or `postForgetPayPwdFinishEvent`.
 */
package cn.caltelio.mmd.wallet.pay.component.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.ForgotPayPwdResultPresenter;
import cn.caltelio.antifraud.ForgetPayPwdFinishEvent;
import cn.caltelio.antifraud.WelcomeView;
import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.apply.model.bean.ResultStatusBean;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;
import cn.caltelio.router.RouteRequest;
import cn.caltelio.router.Router;

import org.greenrobot.eventbus.EventBus;

public class WalletForgotPayPwdResultActivity extends WalletBaseActivity<ForgotPayPwdResultPresenter, WelcomeView> implements WelcomeView {
    /**
     * Stays 0 when no bean was passed, and the presenter then receives 0.
     */
    private int buttonType;
    /**
     * Set in `showResult`. `clickReasonBtn` acts only when both this and `reasonH5Url` are
     * non-empty.
     */
    private String reasonDesc;
    private String reasonH5Url;
    @BindView(2131428369)
    TextView mResultStatusBtn;
    @BindView(2131428370)
    ImageView mResultStatusImageView;
    @BindView(2131428372)
    TextView mResultStatusReasonTxt;
    @BindView(2131428373)
    TextView mResultStatusTxt;

    @Override
    protected Class<ForgotPayPwdResultPresenter> getPresenterClass() {
        return ForgotPayPwdResultPresenter.class;
    }

    @Override
    protected Class<WelcomeView> getModelClass() {
        return WelcomeView.class;
    }

    private void init() {
        ResultStatusBean resultStatusBean = (ResultStatusBean) getIntent().getSerializableExtra("result_type_key");
        // With no bean, the layout keeps its defaults and a reason click does nothing, because
        // both reason fields stay null.
        if (resultStatusBean != null) {
            showResult(resultStatusBean);
        }
    }

    private void showResult(ResultStatusBean resultStatusBean) {
        this.reasonH5Url = resultStatusBean.getReasonH5Url();
        this.reasonDesc = resultStatusBean.getReasonDesc();
        setCenterTitle(resultStatusBean.getTitleDesc());
        this.mResultStatusImageView.setImageResource(resultStatusBean.getStatusImageResId());
        this.mResultStatusTxt.setText(resultStatusBean.getStatusDesc());
        this.mResultStatusBtn.setText(resultStatusBean.getButtonDesc());
        // The reason line is shown only for non-empty text; otherwise it keeps whatever visibility
        // the layout gives it.
        if (!TextUtils.isEmpty(resultStatusBean.getReasonDesc())) {
            this.mResultStatusReasonTxt.setVisibility(View.VISIBLE);
            this.mResultStatusReasonTxt.setText(resultStatusBean.getReasonDesc());
        }
        this.buttonType = resultStatusBean.getButtonType();
    }

    @OnClick({2131428371})
    void clickReasonBtn() {
        if (!TextUtils.isEmpty(this.reasonH5Url) && !TextUtils.isEmpty(this.reasonDesc)) {
            RouteRequest request;
            // This constant is a marker rather than a path. Any other value is treated as a path
            // relative to the H5 base URL; for example, "a/b.html" opens `H5_BASE_URL` +
            // "a/b.html" titled with `reasonDesc`.
            if (this.reasonH5Url.equals("h5_url_type_help_center")) {
                Bundle bundle = new Bundle();
                bundle.putString("target_url", UrlConfig.H5_BASE_URL + "wallet/help/help.html#qianbao/s4");
                request = Router.createRequestFromString("mmd://open?page=helpCenter").putExtras(bundle).setAnim(R.anim.side_right_in, R.anim.side_left_out);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("title", this.reasonDesc);
                bundle.putString("web_url", UrlConfig.H5_BASE_URL + this.reasonH5Url);
                request = Router.createRequestFromString("mmd://open?page=web").setAnim(R.anim.side_right_in, R.anim.side_left_out).putExtras(bundle);
            }
            // Both branches build a request with the same slide animations; only the page and its
            // extras differ.
            request.go(this);
        }
    }

    @OnClick({2131428369})
    public void clickStatusBtn() {
        this.presenter.clickStatusBtn(this.buttonType);
    }

    @Override
    public void openMainPage() {
        startMainActivity();
    }

    @Override
    public void postForgetPayPwdFinishEvent() {
        // Any EventBus subscriber registered for `ForgetPayPwdFinishEvent` receives this post.
        EventBus.getDefault().post(new ForgetPayPwdFinishEvent());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The presenter is notified after the default back handling, so leaving by back triggers
        // the same action as the status button.
        this.presenter.clickStatusBtn(this.buttonType);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout comes from the wallet module's `R`, while the animations above use the
        // imported common `R`.
        setContentView(cn.caltelio.mmd.wallet.R.layout.activity_forgot_pay_pwd_result);
        // Views are bound before `init`, because `showResult` writes to the bound fields.
        ButterKnife.bind(this);
        init();
    }
}
