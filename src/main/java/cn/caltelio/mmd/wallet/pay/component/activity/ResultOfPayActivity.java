/*
 * Shows the outcome of a payment and routes the user onward. init reads a ResultOfPayBean from the
 * intent and hands it to ResultOfPayPresenter, which fills the screen through the ResultView
 * setters here. For a payByWx payment it also asks the presenter to check the WeChat result. The
 * result button and back both pass an action code from the intent extras to presenter.handleSkip,
 * which calls back into the open or finish methods. showPaySuccessResult and showPayFailResult
 * rewrite this activity's own intent extras and re-run init, so later presses use the new actions.
 */
package cn.caltelio.mmd.wallet.pay.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.ResultOfPayPresenter;
import cn.caltelio.antifraud.ResultView;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;
import cn.caltelio.mmd.wallet.newretailing.component.RetailingOrderDetailActivity;
import cn.caltelio.mmd.wallet.order.component.activity.WalletOrderDetailActivity;
import cn.caltelio.mmd.wallet.pay.model.bean.PayResultBuilder;
import cn.caltelio.mmd.wallet.pay.model.bean.ResultOfPayBean;
import cn.caltelio.router.Router;
import cn.caltelio.utillib.StringUtils;

public class ResultOfPayActivity extends WalletBaseActivity<ResultOfPayPresenter, ResultView> implements ResultView {
    /**
     * Set from the bean in init and used by openOrderDetail to pick the detail screen. It stays 0
     * if no bean was ever present.
     */
    private int mOrderType;
    private int payResultStatus;
    @BindView(2131427401)
    ImageView mAdvertisingImg;
    @BindView(2131428365)
    TextView mBtn;
    @BindView(2131428366)
    TextView mContentTxt;
    @BindView(2131428367)
    ImageView mResultImg;
    @BindView(2131428368)
    TextView mResultTxt;

    private int getSkipAction() {
        // A missing extra gives ACTION_TO_MAIN_ACTIVITY, not 0.
        return getIntent().getIntExtra("skip_action", ResultOfPayPresenter.ACTION_TO_MAIN_ACTIVITY);
    }

    private int getBackAction() {
        return getIntent().getIntExtra("back_action", ResultOfPayPresenter.ACTION_TO_MAIN_ACTIVITY);
    }

    private void init() {
        Intent intent = getIntent();
        // The bean may be missing. The presenter still receives null in that case, and both fields
        // keep their earlier values.
        ResultOfPayBean serializable = (ResultOfPayBean) intent.getSerializableExtra("result_pay_bean");
        if (serializable != null) {
            this.payResultStatus = serializable.getPayResultStatus();
            this.mOrderType = serializable.getOrderType();
        }
        presenter.initView(serializable);
        String stringExtra = intent.getStringExtra("paymentMethod");
        // Only the exact value payByWx triggers the WeChat check. The show*Result methods reset
        // paymentMethod to an empty string before calling init again, so the check does not
        // repeat.
        if (stringExtra != null && stringExtra.equals("payByWx")) {
            presenter.checkWxPaymentResult(intent.getStringExtra("wxOrderId"));
        }
    }

    @OnClick({2131427401})
    public void advertisingClick() {
        presenter.skipByLinkUrl();
    }

    @OnClick({2131428365})
    public void handleResult() {
        // Example: with the extras from PayConfirmDialogActivity.showTip, skip_action is
        // ACTION_TO_MALL_ORDER_LIST_ACTIVITY, and that code goes to the presenter.
        int skipAction = getSkipAction();
        presenter.handleSkip(skipAction);
    }

    @Override
    public void onBackPressed() {
        // Falls back to the skip action only when back_action was explicitly 0. A missing extra
        // yields ACTION_TO_MAIN_ACTIVITY, which is used as it is.
        int backAction = getBackAction() != 0 ? getBackAction() : getSkipAction();
        presenter.handleSkip(backAction);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(cn.caltelio.mmd.wallet.R.layout.activity_result_pay);
        // Views are bound before init because the presenter's setters write into them.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected Class<ResultOfPayPresenter> getPresenterClass() {
        return ResultOfPayPresenter.class;
    }

    @Override
    protected Class<ResultView> getModelClass() {
        return ResultView.class;
    }

    @Override
    public void setResultImg(int resId) {
        this.mResultImg.setImageResource(resId);
    }

    @Override
    public void setTitle(String title) {
        // Fills the result text view, not the window or toolbar title; setPageTitle sets the page
        // title.
        this.mResultTxt.setText(title);
    }

    @Override
    public void setSubtitle(String subtitle) {
        this.mContentTxt.setText(subtitle);
        // The subtitle row is hidden whenever StringUtils.isNull accepts the text.
        this.mContentTxt.setVisibility(StringUtils.isNull(subtitle) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void openOrderDetail() {
        Intent intent = new Intent();
        // A retailing order opens RetailingOrderDetailActivity, and any other type opens
        // WalletOrderDetailActivity. The order id is the result_pay_order_no extra, which is null
        // if the caller never set it.
        intent.setClass(this, this.mOrderType == ResultOfPayBean.PAY_RESULT_TYPE_RETAILING_ORDER ? RetailingOrderDetailActivity.class : WalletOrderDetailActivity.class);
        intent.putExtra("orderId", getIntent().getStringExtra("result_pay_order_no"));
        intent.putExtra("skipTo", "skipToHome");
        startActivity(intent);
        overridePendingTransition(cn.caltelio.mmd.wallet.R.anim.side_left_in, cn.caltelio.mmd.wallet.R.anim.side_right_out);
        // This screen finishes after starting the detail screen, so back from the detail screen
        // does not return here.
        finish();
    }

    @Override
    public void openHomePage() {
        // Unlike the other navigation methods here, this one leaves the activity open.
        Router.createRequestFromString("homePage").anim(cn.caltelio.mmd.wallet.R.anim.side_left_in, cn.caltelio.mmd.wallet.R.anim.side_right_out).open(this);
    }

    @Override
    public void closePage() {
        finish();
        overridePendingTransition(cn.caltelio.mmd.wallet.R.anim.side_left_in, cn.caltelio.mmd.wallet.R.anim.side_right_out);
    }

    @Override
    public void openMallOrderList() {
        // Opens the mall order list by URI string through the base class, then finishes.
        startActivity("mmd://open?page=mallOrderList");
        overridePendingTransition(cn.caltelio.mmd.wallet.R.anim.side_left_in, cn.caltelio.mmd.wallet.R.anim.side_right_out);
        finish();
    }

    @Override
    public void showPaySuccessResult() {
        // getIntent returns the activity's one intent, so the extras written below are what
        // getSkipAction, getBackAction and init read afterwards.
        Intent intent = getIntent();
        ResultOfPayBean bean = new PayResultBuilder().withTitle(getString(cn.caltelio.mmd.wallet.R.string.wallet_repay_success)).withResultImg(cn.caltelio.mmd.wallet.R.drawable.img_result_pay_success).withResult(getString(cn.caltelio.mmd.wallet.R.string.wallet_repay_success)).withBtnContent(getString(cn.caltelio.mmd.wallet.R.string.wallet_search_order)).withPayResultStatus(ResultOfPayBean.PAY_RESULT_STATUS_SUCCESS).withWhereFromType(ResultOfPayBean.PAY_RESULT_FROM_PAY).build();
        intent.putExtra("paymentMethod", "");
        intent.putExtra("result_pay_bean", bean);
        intent.putExtra("skip_action", ResultOfPayPresenter.ACTION_TO_MALL_ORDER_LIST_ACTIVITY);
        intent.putExtra("back_action", ResultOfPayPresenter.ACTION_TO_BACK);
        // Re-runs init so the presenter redraws the screen from the success bean.
        init();
    }

    @Override
    public void showPayFailResult() {
        Intent intent = getIntent();
        ResultOfPayBean bean = new PayResultBuilder().withResult(getString(cn.caltelio.mmd.wallet.R.string.result_pay_title_default)).withContent(getString(cn.caltelio.mmd.wallet.R.string.result_pay_failed_tip)).withBtnContent(getString(cn.caltelio.mmd.wallet.R.string.result_pay_btn_content_back)).withTitle(getString(cn.caltelio.mmd.wallet.R.string.result_pay_title_default)).withPayResultStatus(ResultOfPayBean.PAY_RESULT_STATUS_FAIL).withWhereFromType(ResultOfPayBean.PAY_RESULT_FROM_PAY).withResultImg(cn.caltelio.mmd.wallet.R.drawable.img_result_pay_fail).build();
        intent.putExtra("result_pay_bean", bean);
        intent.putExtra("paymentMethod", "");
        // ACTION_TO_FINISH_ACTIVITY is used for both the button and back, unlike the pair used for
        // success.
        intent.putExtra("skip_action", ResultOfPayPresenter.ACTION_TO_FINISH_ACTIVITY);
        intent.putExtra("back_action", ResultOfPayPresenter.ACTION_TO_FINISH_ACTIVITY);
        // Re-runs init so the presenter redraws the screen from the failure bean.
        init();
    }

    @Override
    public void openMainPage() {
        startMainActivity();
    }

    @Override
    public void finishWithResult(int resultCode) {
        // The result code comes from the presenter. closePage then finishes with the
        // back-slide animation.
        setResult(resultCode);
        closePage();
    }

    @Override
    public void setPageTitle(String pageTitle) {
        // Sets the centered page title through the base class; the result text is set separately
        // by setTitle.
        setCenterTitle(pageTitle);
    }

    @Override
    public void setButtonText(String buttonText) {
        this.mBtn.setText(buttonText);
    }

    @Override
    public void showAdvertImage(String imageUrl) {
        // The advert view is made visible before Glide starts loading the URL into it.
        this.mAdvertisingImg.setVisibility(View.VISIBLE);
        GlideUtil.with(this).load(imageUrl).into(this.mAdvertisingImg);
    }

    @Override
    public void openLinkUrl(String url) {
        // The URL goes to the base class's string-based startActivity.
        startActivity(url);
    }
}
