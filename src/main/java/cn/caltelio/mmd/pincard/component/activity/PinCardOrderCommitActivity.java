/*
 * Shows the order confirmation page for a card group purchase and starts WeChat payment. It is the
 * view half of an MVP pair with PinCardPayPresenter. onCreate registers a receiver for the
 * wxPayResult broadcast, copies the launch extras into the presenter and asks it for the order
 * data, which comes back through showOrderInfo. Tapping pay hands a new IWXAPI to the presenter.
 * The payment result later arrives through the receiver, which passes its code on to the
 * presenter.
 */
package cn.caltelio.mmd.pincard.component.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.AppMetaUtils;
import cn.caltelio.antifraud.BroadcastHelper;
import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.antifraud.LogUtil;
import cn.caltelio.antifraud.PinCardInfoView;
import cn.caltelio.antifraud.PinCardPayPresenter;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.component.widget.RoundedCornerTransform;
import cn.caltelio.mmd.pincard.R;
import cn.caltelio.mmd.pincard.model.bean.CardMoneyBean;
import cn.caltelio.utillib.StringUtils;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class PinCardOrderCommitActivity extends BaseMvpActivity<PinCardPayPresenter, PinCardInfoView> implements PinCardInfoView {
    @BindView(R.id.card_img)
    ImageView mCardImg;
    @BindView(R.id.card_name_txt)
    TextView mCardNameTxt;
    @BindView(R.id.count_txt)
    TextView mCountTxt;
    @BindView(R.id.total_money_txt)
    TextView mTotalMoneyTxt;
    @BindView(R.id.merchant_name_txt)
    TextView mMerchantNameTxt;
    @BindView(R.id.group_type_txt)
    TextView mGroupTypeTxt;
    @BindView(R.id.money_txt)
    TextView mMoneyTxt;

    @BindView(R.id.order_amount_txt)
    TextView mOrderAmountTxt;

    private BroadcastHelper receiverManager;
    /**
     * Clears the presenter's open-WeChat flag before passing on the result code. A broadcast
     * without wxPayResultCode is passed on as code 0.
     */
    private BroadcastReceiver wxPayResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            presenter.setOpenWx(false);
            final int code = intent.getIntExtra("wxPayResultCode", 0);
            presenter.comeFromWXOperate(code);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_card_order_commit);
        setCenterTitleById(R.string.pincard_commit_order);
        ButterKnife.bind(this);
        receiverManager = BroadcastHelper.getInstance(this);
        // The receiver is registered before the pinCardType check, so it is active even when
        // onCreate returns early; onDestroy unregisters it either way.
        receiverManager.registerReceiver(wxPayResultReceiver, new IntentFilter("wxPayResult"));
        Intent intent = getIntent();
        int pinCardType = intent.getIntExtra("pinCardType", -1);
        // With no valid type the presenter gets no type, id, quantity or request, so the page
        // stays empty and only the error is logged.
        if (pinCardType == -1) {
            LogUtil.logError("Unknown pinCardType=" + pinCardType);
            return;
        }
        presenter.setPinCardType(pinCardType);
        // Type 0 identifies the order by sku, with 0 as the default sku. Every other type, such as
        // the 1 sent by PinCardJoinActivity, uses shareGroupId.
        if (pinCardType == 0) {
            int shareSkuId = intent.getIntExtra("shareSkuId", 0);
            presenter.setShareSkuId(shareSkuId);
        } else {
            String groupId = intent.getStringExtra("shareGroupId");
            presenter.setShareGroupId(groupId);
        }
        // A missing quantity counts as one card.
        int quantity = intent.getIntExtra("quantity", 1);
        presenter.setQuantity(quantity);
        presenter.requestOrderCommitInfo();
    }

    @Override
    public void showOrderInfo(CardMoneyBean bean, final int quantity) {
        mMerchantNameTxt.setText(bean.getMerchantName());
        GlideUtil.with(this).load(bean.getOrderNo()).transforms(new CenterCrop(), new RoundedCornerTransform(this, 5)).into(mCardImg);
        mCardNameTxt.setText(bean.getCardName());
        mGroupTypeTxt.setText(bean.getPayTime());
        // The unit price is shown once, and the line total and order amount are both money times
        // quantity. For example, 1990 and a quantity of 3 give 5970 before formatAmount.
        mMoneyTxt.setText(getString(R.string.common_price, StringUtils.formatAmount(bean.getMoney())));
        mCountTxt.setText(getString(R.string.pincard_order_detail_order_count_prefix, quantity));
        mTotalMoneyTxt.setText(getString(R.string.common_price, StringUtils.formatAmount(bean.getMoney() * quantity)));
        mOrderAmountTxt.setText(getString(R.string.common_price, StringUtils.formatAmount(bean.getMoney() * quantity)));
    }

    @Override
    public void openPayedPage(String orderId) {
        Intent intent = new Intent(this, PinCardPayedActivity.class);
        intent.putExtra("pinOrderId", orderId);
        startActivity(intent);
    }

    @Override
    protected Class<PinCardPayPresenter> getPresenterClass() {
        return PinCardPayPresenter.class;
    }

    @Override
    protected Class<PinCardInfoView> getModelClass() {
        return PinCardInfoView.class;
    }

    @Override
    public void showWechatUpdateRequired() {
        showToast(R.string.common_wx_update_wechat);
    }

    @Override
    public void showWechatNotInstalled() {
        showToast(R.string.common_wx_no_wechat);
    }

    @Override
    public void showWxPayCancelled() {
        showToast(R.string.common_wx_cancel_pay);
    }

    @OnClick(R.id.pay_layout)
    public void onPayClick() {
        final String appId = AppMetaUtils.readMetaData(this, "WEIXIN_APP_ID_NAME");
        final IWXAPI iWXAPI = WXAPIFactory.createWXAPI(this, appId);
        presenter.requestPrePayId(appId, iWXAPI);
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation first; the page is left only from the positive button's
        // callback.
        DefaultUiHelper.createDialogBuilder(this)
                .setTitle(R.string.common_dialog_title)
                .setContent(R.string.pincard_sure_exit_the_pay)
                .setPositiveText(R.string.common_dialog_sure)
                .setNegativeText(R.string.common_dialog_cancel)
                .setListener(new CommonDialog.ConfirmDialogListener() {
                    @Override
                    public void onPositiveClick(CommonDialog cancelDialog) {
                        // The qualified super call skips this override. A plain onBackPressed()
                        // would open the dialog again instead of leaving.
                        PinCardOrderCommitActivity.super.onBackPressed();
                    }
                })
                .create()
                .show();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter hears about every return to the foreground, including when WeChat hands
        // control back to the app.
        presenter.onResume();
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before onCreate reached the receiverManager
        // assignment.
        if (receiverManager != null) {
            receiverManager.unregisterReceiver(wxPayResultReceiver);
        }
        super.onDestroy();
    }

}
