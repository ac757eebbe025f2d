/*
 * Shows the outcome of a wallet application, taken from a ResultStatusBean in the launching
 * intent. The status button and the back press both hand the saved button type to the presenter.
 * The StatusView methods here open the main page, open an order detail, or post an
 * ApplyResultEvent. The reason text and URL from the bean are kept so a tap on the reason row can
 * open them as a web page. onStart and onStop log page-in and page-out events.
 */
package cn.caltelio.mmd.wallet.apply.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.ApplyResultEvent;
import cn.caltelio.antifraud.StatisticsUtils;
import cn.caltelio.antifraud.StatusView;
import cn.caltelio.antifraud.WalletApplyResultStatusPresenter;
import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.apply.model.bean.ResultStatusBean;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;
import cn.caltelio.mmd.wallet.order.component.activity.WalletOrderDetailActivity;
import cn.caltelio.router.Router;

import org.greenrobot.eventbus.EventBus;

public class WalletApplyResultStatusActivity extends WalletBaseActivity<WalletApplyResultStatusPresenter, StatusView> implements StatusView {

    @BindView(2131428373)
    TextView mResultStatusTxt;
    @BindView(2131428370)
    ImageView mResultStatusImageView;
    @BindView(2131428369)
    TextView mResultStatusBtn;

    /**
     * reasonUrl and reasonDesc stay null until a bean is shown. The reason click does nothing
     * unless both are non-empty.
     */
    private String reasonUrl;
    private String reasonDesc;
    /**
     * This stays 0 if the intent carried no bean. In that case 0 is what the status button and the
     * back press pass to the presenter.
     */
    private int buttonType;

    private void showResultStatus(ResultStatusBean resultStatus) {
        reasonUrl = resultStatus.getReasonH5Url();
        reasonDesc = resultStatus.getReasonDesc();
        setCenterTitle(resultStatus.getTitleDesc());
        mResultStatusImageView.setImageResource(resultStatus.getStatusImageResId());
        // The tip text is appended right after the status text, with no separator, and only when
        // it is non-empty.
        StringBuffer statusDesc = new StringBuffer();
        statusDesc.append(resultStatus.getStatusDesc());
        if (!TextUtils.isEmpty(resultStatus.getStatusTipDesc())) {
            statusDesc.append(resultStatus.getStatusTipDesc());
        }
        mResultStatusTxt.setText(statusDesc.toString());
        mResultStatusBtn.setText(resultStatus.getButtonDesc());
        buttonType = resultStatus.getButtonType();
    }

    private void init() {
        Intent intent = getIntent();
        // If the extra is missing, the views keep their layout defaults and the saved fields stay
        // unset.
        ResultStatusBean resultStatus = (ResultStatusBean)intent.getSerializableExtra("result_type_key");
        if (resultStatus != null) {
            showResultStatus(resultStatus);
        }
    }

    @Override
    public void openMainPage() {
        startMainActivity();
    }

    @Override
    public void openOrderDetail() {
        Intent intent = new Intent();
        intent.setClass(this, WalletOrderDetailActivity.class);
        // The key_order_id extra is forwarded under the name orderId; it is null if the launching
        // intent lacked it. This screen is then finished, so going back from the detail does not
        // return here.
        intent.putExtra("orderId", getIntent().getStringExtra("key_order_id"));
        intent.putExtra("skipTo", "skipToHome");
        startActivity(intent);
        finish();
    }

    @Override
    public void postApplyResultEvent() {
        EventBus.getDefault().post(new ApplyResultEvent());
    }

    @OnClick(2131428371)
    public void clickReasonBtn() {
        if (!TextUtils.isEmpty(reasonUrl) && !TextUtils.isEmpty(reasonDesc)) {
            Bundle bundle = new Bundle();
            bundle.putString("title", reasonDesc);
            // reasonUrl is appended to H5_BASE_URL as it is, with no separator added.
            bundle.putString("web_url", UrlConfig.H5_BASE_URL + reasonUrl);
            Router.createRequestFromString("mmd://open?page=web").withAnim(R.anim.side_right_in, R.anim.side_left_out).withExtras(bundle).navigate(this);
        }
    }

    @OnClick(2131428369)
    public void clickStatusBtn() {
        presenter.clickStatusBtn(buttonType);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first. The presenter then gets the same button type as it would
        // from a tap on the status button.
        super.onBackPressed();
        presenter.clickStatusBtn(buttonType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from the wallet module's R, while the animations used below come from
        // the common module's R.
        setContentView(cn.caltelio.mmd.wallet.R.layout.activity_wallet_apply_result_status);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected Class<WalletApplyResultStatusPresenter> getPresenterClass() {
        return WalletApplyResultStatusPresenter.class;
    }

    @Override
    protected Class<StatusView> getModelClass() {
        return StatusView.class;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This pairs with the page-out event in onStop under the same page name.
        StatisticsUtils.getInstance().onEvent(getString(cn.caltelio.mmd.wallet.R.string.event_name_on_page_in, "applyResultPage"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        StatisticsUtils.getInstance().onEvent(getString(cn.caltelio.mmd.wallet.R.string.event_name_on_page_out, "applyResultPage"));
    }

}
