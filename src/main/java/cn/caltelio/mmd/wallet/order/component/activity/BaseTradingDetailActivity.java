/*
 * Base screen for one order's trading detail and its repayment flow, with the presenter doing the
 * data work and calling back into this view. onCreate reads the order number from the launching
 * intent, asks the presenter for the order detail and the bank info, and listens on a local
 * broadcast for WeChat pay results. The presenter answers through the view methods here, which
 * fill the order header, rebuild one row per repayment plan item, and show the bank, agreement and
 * repayment dialogs. Shared state is small: webOpened makes onResume refresh the bank info once
 * after a web bind page, and bankListDialog keeps at most one bank list on screen.
 */
package cn.caltelio.mmd.wallet.order.component.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.AppMetaUtils;
import cn.caltelio.antifraud.BankCardAdapter;
import cn.caltelio.antifraud.BankCardDialog;
import cn.caltelio.antifraud.BroadcastHelper;
import cn.caltelio.antifraud.DialogFactory;
import cn.caltelio.antifraud.RepayPresenter;
import cn.caltelio.antifraud.RepaymentDialog;
import cn.caltelio.antifraud.ResultOfPayPresenter;
import cn.caltelio.antifraud.WalletOrderView;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.component.widget.RoundBorderImageView;
import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.bean.BankCardDetail;
import cn.caltelio.mmd.common.model.bean.WalletBankCardBean;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;
import cn.caltelio.mmd.wallet.common.component.widget.AgreementListDialog2;
import cn.caltelio.mmd.wallet.common.component.widget.ClearFeeDialog;
import cn.caltelio.mmd.wallet.order.model.bean.OrderDetail;
import cn.caltelio.mmd.wallet.order.model.bean.RepayPlanBean;
import cn.caltelio.mmd.wallet.pay.component.activity.ResultOfPayActivity;
import cn.caltelio.mmd.wallet.pay.model.bean.PayResultBuilder;
import cn.caltelio.mmd.wallet.pay.model.bean.ResultOfPayBean;
import cn.caltelio.mmd.wallet.repay.component.activity.WalletRepayDetailActivity;
import cn.caltelio.router.Router;
import cn.caltelio.utillib.StringUtils;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

public abstract class BaseTradingDetailActivity<T extends RepayPresenter, K extends WalletOrderView>
        extends WalletBaseActivity<T, K>
        implements WalletOrderView {

    //打开网页后置为true，返回时刷新银行卡信息。
    private boolean webOpened = false;
    /**
     * Replaced on each showBankCards call, dismissed after a pick, and dismissed and cleared in
     * onDestroy.
     */
    private BankCardDialog bankListDialog;

    /**
     * Kept so onDestroy can unregister the same receiver; the null check there covers a destroy
     * that happens before onCreate has set it.
     */
    private BroadcastHelper mLocalBroadcastHelper;

    @BindView(R.id.mLogoImg)
    RoundBorderImageView mLogoImg;

    @BindView(R.id.mMerchantNameTxt)
    TextView mMerchantNameTxt;

    @BindView(R.id.mMerchandiseMoneyTxt)
    TextView mMerchandiseMoneyTxt;

    @BindView(R.id.mOrderTimeTxt)
    TextView mOrderTimeTxt;

    @BindView(R.id.mOrderIdTxt)
    TextView mOrderIdTxt;

    @BindView(R.id.mBankLayout)
    FrameLayout mBankLayout;

    @BindView(R.id.mChangeBankLayout)
    LinearLayout mChangeBankLayout;

    @BindView(R.id.mAddBankLayout)
    LinearLayout mAddBankLayout;

    @BindView(R.id.mRepaymentLinearLayout)
    LinearLayout mRepaymentLinearLayout;

    @BindView(R.id.mBankIconImg)
    ImageView mBankIconImg;

    @BindView(R.id.mBankNameTxt)
    TextView mBankNameTxt;

    @BindView(R.id.mBankNumTxt)
    TextView mBankNumTxt;

    @BindView(R.id.mOrderIdLayout)
    LinearLayout mOrderIdLayout;

    @BindView(R.id.mOrderTimeLayout)
    LinearLayout mOrderTimeLayout;

    @BindView(R.id.mNetErrorLayout)
    LinearLayout mNetErrorLayout;

    @BindView(R.id.mOrderNoLayout)
    LinearLayout mOrderNoLayout;

    @BindView(R.id.mOrderNoTxt)
    TextView mOrderNoTxt;

    //底部布局
    @BindView(R.id.mBottomDoubleLayout)
    LinearLayout mBottomDoubleLayout;

    @BindView(R.id.mBottomNowLayout)
    LinearLayout mBottomNowLayout;

    @BindView(R.id.mBottomBeforeLayout)
    LinearLayout mBottomBeforeLayout;

    @BindView(R.id.mMerchantSkipNameTxt)
    TextView mMerchantSkipNameTxt;

    private void initView() {
        setCenterTitleById(R.string.wallet_repayment_detail_title);
    }

    @Override
    public void showWechatNotInstalled() {
        showToast(R.string.wallet_repayment_list_no_wechat);
    }

    @Override
    public void showWechatUpdateRequired() {
        showToast(R.string.wallet_repayment_list_update_wechat);
    }

    @Override
    public void showRepayFailTip() {
        showToast(R.string.wallet_repayment_list_repay_fail);
    }

    /**
     * Any list still showing is dismissed first, so a second call never stacks dialogs and the
     * field always points at the visible one.
     */
    @Override
    public void showBankCards(List<WalletBankCardBean> bankCardList) {
        if ((null != bankListDialog) && bankListDialog.isShowing()) {
            bankListDialog.dismiss();
        }
        // Picks go to bankSelectListener, which passes them to the presenter and then closes this
        // dialog.
        bankListDialog = DialogFactory.createBankCardDialog(this, bankCardList, null, bankSelectListener);
        bankListDialog.show();
    }

    /**
     * Hidden again at the start of showTradingDetail; tapping it reloads the detail through
     * onNetErrorLayoutClick.
     */
    @Override
    public void showNetError() {
        mNetErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void openRepaySuccessResult() {
        //还款成功。
        Intent intent = new Intent(this, ResultOfPayActivity.class);

        // Both skip and back actions below lead to the wallet activity, so either button on the
        // result screen leaves this order flow.
        PayResultBuilder payResultBuilder = new PayResultBuilder()
                .withTitle(getString(R.string.wallet_repay_title))
                .withResultImg(R.drawable.wallet_repay_seccess)
                .withResult(getString(R.string.wallet_repay_success_desc))
                .withContent(getString(R.string.wallet_repay_success_info))
                .withBtnContent(getString(R.string.wallet_repay_back))
                .withPayResultStatus(ResultOfPayBean.PAY_RESULT_STATUS_OTHER)
                .withWhereFromType(ResultOfPayBean.PAY_RESULT_FROM_REPAYMENT);

        ResultOfPayBean resultOfPayBean = payResultBuilder.build();

        // The extra keys are plain strings, and the receiving screen reads them by name, so a key
        // renamed here must be renamed there too.
        intent.putExtra("result_pay_bean", resultOfPayBean);
        intent.putExtra("skip_action", ResultOfPayPresenter.ACTION_TO_WALLET_ACTIVITY);
        intent.putExtra("back_action", ResultOfPayPresenter.ACTION_TO_WALLET_ACTIVITY);
        startActivity(intent);
    }

    @Override
    public void showAgreements(List<AgreementBean> agreementList) {
        // Each agreement the user picks opens the routed web page, with the agreement title as
        // "title" and its description as "data".
        AgreementListDialog2 dialog = DialogFactory.createAgreementDialog(this, agreementList);
        dialog.setListener(new AgreementListDialog2.AgreementSelectListener() {
            @Override
            public void onAgreementSelected(AgreementBean bean) {
                Bundle bundle = new Bundle();
                bundle.putString("title", bean.getTitle());
                bundle.putString("data", bean.getDesc());
                Router.createRequestFromString("mmd://open?page=web")
                        .anim(cn.caltelio.mmd.common.R.anim.side_right_in, cn.caltelio.mmd.common.R.anim.side_left_out)
                        .extras(bundle)
                        .go(BaseTradingDetailActivity.this);
            }
        });
        dialog.show();
    }

    /**
     * Three states: a null or unchecked card hides the whole bank block; a card missing its number
     * or bank name shows only the add-card row; a card with both shows the change-card row with
     * icon, name and number. For example, a checked card with a bank name but an empty number
     * shows the add-card row.
     */
    @Override
    public void showBalance(BankCardDetail bankCardDetail) {
        if (null == bankCardDetail || !bankCardDetail.isChecked()) {
            mBankLayout.setVisibility(View.GONE);
        } else {
            mBankLayout.setVisibility(View.VISIBLE);
            if (StringUtils.isNull(bankCardDetail.getBankCardNo()) || StringUtils.isNull(bankCardDetail.getBankName())) {
                mChangeBankLayout.setVisibility(View.GONE);
                mAddBankLayout.setVisibility(View.VISIBLE);
            } else {
                mChangeBankLayout.setVisibility(View.VISIBLE);
                mAddBankLayout.setVisibility(View.GONE);
                // The icon is loaded from getBankCode, and the default order icon stands in while
                // it loads and if loading fails.
                GlideUtil.with(this).load(bankCardDetail.getBankCode())
                        .placeholder(cn.caltelio.mmd.common.R.drawable.order_icon_default)
                        .error(cn.caltelio.mmd.common.R.drawable.order_icon_default)
                        .into(mBankIconImg);
                mBankNameTxt.setText(bankCardDetail.getBankName());
                mBankNumTxt.setText(bankCardDetail.getBankCardNo());
            }
        }
    }

    @Override
    public void showBankCardDetail(
            String bindUrl,
            String orderIdForResult,
            WalletBankCardBean bean
    ) {
        if (!StringUtils.isNull(bindUrl)) {
            if (bindUrl.toLowerCase().startsWith("http")) {
                Bundle bundle = new Bundle();
                bundle.putString("web_url", bindUrl);
                startActivity("mmd://open?page=web", bundle);
                webOpened = true;
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderIdForResult);
                bundle.putString("scene", "tradeDetail");
                bundle.putSerializable("card_bean", bean);
                startActivityForResult(bindUrl, 2, bundle);

            }
        }

    }

    /**
     * The final parameters are captured by the callbacks below. The WeChat choice hands the
     * payment to the presenter, and its outcome comes back later through wxPayResultReceiver; the
     * bank card choice opens the repay detail screen.
     */
    @Override
    public void showRepaymentDialog(final boolean isPayOff, final int finalPayMoney, final String realPayValue) {
        RepaymentDialog dialog = DialogFactory.createLoadingDialog(this);
        dialog.setCallback(new RepaymentDialog.Callback() {
            @Override
            public void onWechatRepaymentSelected() {
                // The app id is read from the app's metadata under this key and used both to
                // create the API object and in the repay call.
                String appId = AppMetaUtils.readMetaData(BaseTradingDetailActivity.this, "WEIXIN_APP_ID_NAME");

                IWXAPI api = WXAPIFactory.createWXAPI(BaseTradingDetailActivity.this, appId);
                presenter.repayByWechat(isPayOff, appId, api, finalPayMoney);
            }

            @Override
            public void onBankcardRepaymentSelected() {
                openRepayDetail(finalPayMoney, realPayValue);
            }
        });
        dialog.show();
    }

    @Override
    public void showTradingDetail(OrderDetail walletTradingDetailBean) {
        // A successful load clears any earlier network error state.
        mNetErrorLayout.setVisibility(View.GONE);
        //加载商品图片
        GlideUtil.with(this)
                .load(walletTradingDetailBean.getProductName())
                .placeholder(R.drawable.place_holder_merchant_list_item)
                .error(R.drawable.place_holder_merchant_list_item)
                .centerCrop()
                .into(mLogoImg);

        // The "skip" name carries the formatted tag text; the plain name below carries the raw tag
        // text, and the status decides which of the two is shown.
        mMerchantSkipNameTxt.setText(getString(R.string.wallet_trading_detail_merchandise_name, walletTradingDetailBean.getTagsText()));

        //商品名字
        mMerchantNameTxt.setText(walletTradingDetailBean.getTagsText());
        // statusDone hides the skip name, the order time and the order id rows and makes the logo
        // unclickable, while showing the plain name; every other status does the reverse. The logo
        // and skip name taps lead to onMerchantNameClick.
        mMerchantSkipNameTxt.setVisibility(walletTradingDetailBean.getStatus() == OrderDetail.statusDone ?
                View.GONE
                :
                View.VISIBLE
        );
        mLogoImg.setClickable(walletTradingDetailBean.getStatus() != OrderDetail.statusDone);
        mMerchantNameTxt.setVisibility(walletTradingDetailBean.getStatus() == OrderDetail.statusDone ?
                View.VISIBLE
                :
                View.GONE
        );
        mOrderTimeLayout.setVisibility(walletTradingDetailBean.getStatus() == OrderDetail.statusDone ?
                View.GONE
                :
                View.VISIBLE
        );
        mOrderIdLayout.setVisibility(walletTradingDetailBean.getStatus() == OrderDetail.statusDone ?
                View.GONE
                :
                View.VISIBLE
        );
        //商品金额
        mMerchandiseMoneyTxt.setText(getString(R.string.wallet_trading_detail_money_unit,
                walletTradingDetailBean.getPeriodCountText()));

        int textColor;
        // Old rows are cleared so a repeated load, such as a retry after a network error, does not
        // append duplicate rows.
        mRepaymentLinearLayout.removeAllViews();
        for (final RepayPlanBean walletTradingRepayBean : walletTradingDetailBean.getItems()) {
            // With a null parent the item root's layout_ attributes are ignored, and addView below
            // gives it the container's default layout params.
            View repaymentView = LayoutInflater.from(this).inflate(R.layout.item_trade_detail_repayment, null, false);

            // The colour is reset on every pass: settled rows are grey, overdue or partial rows
            // are dark black, and any other status keeps this light black.
            textColor = ContextCompat.getColor(this, R.color.common_black_light);

            if (RepayPlanBean.REPAY_STATUS_SETTLED == walletTradingRepayBean.getRepayStatus()) {
                //已经还清
                textColor = ContextCompat.getColor(this, R.color.common_gray_dark);
            } else if (RepayPlanBean.REPAY_STATUS_OVERDUE == walletTradingRepayBean.getRepayStatus()
                    || RepayPlanBean.REPAY_STATUS_PARTIAL == walletTradingRepayBean.getRepayStatus()) {
                //逾期或者部分还款
                textColor = ContextCompat.getColor(this, R.color.common_black_dark);
            }

            TextView repayTermTxt = (TextView) repaymentView.findViewById(R.id.repay_term_txt);
            TextView repayTermDescTxt = (TextView) repaymentView.findViewById(R.id.repay_term_desc_txt);
            // One string carries both the term and the overdue days of this plan item.
            repayTermTxt.setText(getString(R.string.wallet_trading_repayment_amount,
                    walletTradingRepayBean.getTerm(),
                    walletTradingRepayBean.getOverdueDays())
            );
            repayTermTxt.setTextColor(textColor);
            repayTermDescTxt.setText(walletTradingRepayBean.getDesc());
            repayTermDescTxt.setTextColor(textColor);

            TextView repayTermAmountTxt = (TextView) repaymentView.findViewById(R.id.repay_term_amount_txt);
            repayTermAmountTxt.setText(getString(R.string.wallet_trading_detail_money_unit,
                    walletTradingRepayBean.getRepayAmountText())
            );
            repayTermAmountTxt.setTextColor(textColor);

            ImageView repayTermImg = (ImageView) repaymentView.findViewById(R.id.repay_term_img);

            // Settled items get a different question icon; tapping either icon opens a detail
            // dialog for this same plan item, captured through the final loop variable.
            repayTermImg.setImageResource(RepayPlanBean.REPAY_STATUS_SETTLED == walletTradingRepayBean.getRepayStatus() ?
                    R.drawable.icon_trading_detail_question_before
                    :
                    R.drawable.icon_trading_detail_question_normal
            );
            repayTermImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogFactory.createOrderDetailDialog(BaseTradingDetailActivity.this, walletTradingRepayBean).show();
                }
            });

            mRepaymentLinearLayout.addView(repaymentView);

        }


        // payStatus picks the bottom bar: typeRefund shows the double-button bar, typeRepay the
        // "now" bar and typeLoan the "before" bar; a value matching none of them hides all three.
        mBottomDoubleLayout.setVisibility(walletTradingDetailBean.getPayStatus() == OrderDetail.typeRefund ?
                View.VISIBLE
                :
                View.GONE
        );
        mBottomNowLayout.setVisibility(walletTradingDetailBean.getPayStatus() == OrderDetail.typeRepay ?
                View.VISIBLE
                :
                View.GONE
        );
        mBottomBeforeLayout.setVisibility(walletTradingDetailBean.getPayStatus() == OrderDetail.typeLoan ?
                View.VISIBLE
                :
                View.GONE
        );

        //订单创建时间
        mOrderTimeTxt.setText(walletTradingDetailBean.getMerchantName());

        //显示订单号或者批准号
        mOrderIdTxt.setText(walletTradingDetailBean.getStatus() == OrderDetail.statusPending ?
                walletTradingDetailBean.getCreateTime()
                :
                walletTradingDetailBean.getOrderNo()
        );

        // This row is shown for every status, with the value from getProductImage.
        mOrderNoLayout.setVisibility(View.VISIBLE);
        mOrderNoTxt.setText(walletTradingDetailBean.getProductImage());
    }

    /**
     * Unlike showBankCardDetail, this leaves webOpened unset, so returning from this page does not
     * refresh the bank info.
     */
    @Override
    public void openWebPage(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("web_url", url);
        startActivity("mmd://open?page=web", bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2 matches the request in showBankCardDetail; only RESULT_OK triggers a forced bank
        // info reload, and a cancel changes nothing.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                presenter.requestBankInfo(true);
            }
        }

    }

    @OnClick(R.id.mFinanceServiceTxt)
    void onAgreementClick() {
        presenter.requestAgreement();
    }

    @OnClick(R.id.mBankInfoLayout)
    public void onBankInfoLayoutClick() {
        presenter.handleBankInfoClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so the bound views exist, and binding
        // comes before the presenter requests whose answers write to those views.
        setContentView(R.layout.walletl_activity_trading_detail);
        ButterKnife.bind(this);
        initView();
        // The same extra is read again on a network error retry, so that retry asks for the same
        // order.
        presenter.handleDetailData(getIntent().getStringExtra("extra_key_order_no"));
        presenter.requestBankInfo(false);

        mLocalBroadcastHelper = BroadcastHelper.getInstance(this);

        // Only local broadcasts with this exact action string reach the receiver.
        mLocalBroadcastHelper.registerReceiver(wxPayResultReceiver, new IntentFilter("wxPayResult"));
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops presenter callbacks after the screen is gone, and dismissing the
        // bank list dialog avoids leaking its window past the activity.
        super.onDestroy();

        if (null != mLocalBroadcastHelper) {
            mLocalBroadcastHelper.unregisterReceiver(wxPayResultReceiver);
        }

        if ((null != bankListDialog) && bankListDialog.isShowing()) {
            bankListDialog.dismiss();

        }
        bankListDialog = null;
    }

    /**
     * The logo only takes part when the order is not done, since showTradingDetail makes it
     * unclickable for done orders.
     */
    @OnClick({R.id.mLogoImg, R.id.mMerchantSkipNameTxt})
    void onMerchantNameClick() {
        presenter.checkOrderType();

    }

    @OnClick(R.id.mNetErrorLayout)
    void onNetErrorLayoutClick() {
        presenter.handleDetailData(getIntent().getStringExtra("extra_key_order_no"));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared right after the refresh, so each web bind page triggers one reload
        // at most.
        if (webOpened) {
            presenter.requestBankInfo(true);

            webOpened = false;
        }
    }

    @OnClick({R.id.mRepaymentNowBtn, 2131428633})
    void repaymentBeforeClick() {
        // Taps closer together than 800 ms are dropped, and a true result from checkThirdRepay
        // ends the handler before any dialog opens.
        if (isFastClick(800)) {
            return;
        }
        if (presenter.checkThirdRepay()) {
            return;
        }
        // The dialog is built from the presenter's current detail bean; confirming it checks the
        // repayment status with true.
        ClearFeeDialog clearFeeDialog = DialogFactory.createOrderDialog(this,
                presenter.getWalletTradingDetailBean());
        clearFeeDialog.setListener(new ClearFeeDialog.ClearFeeListener() {
            @Override
            public void onClearFee(OrderDetail walletTradingDetailBean) {
                presenter.checkRepaymentStatus(true);
            }
        });
        clearFeeDialog.show();

    }

    @OnClick({R.id.mRepaymentLeftBtn, 2131428636})
    void repaymentNowClick() {
        // Same guards as the handler above, but it skips the fee dialog and checks the repayment
        // status with false.
        if (isFastClick(800)) {
            return;
        }
        if (presenter.checkThirdRepay()) {
            return;
        }
        presenter.checkRepaymentStatus(false);
    }

    /**
     * 银行列表点击事件。
     */
    BankCardAdapter.OnBankCardSelectListener bankSelectListener = new BankCardAdapter.OnBankCardSelectListener() {
        @Override
        public void onBankCardSelected(WalletBankCardBean bean) {
            presenter.handleBankListItemClick(bean);
            if (null != bankListDialog) {
                bankListDialog.dismiss();
            }
        }

        @Override
        public void onAddCardClick() {
            presenter.handleBankListItemClick(null);

            if (null != bankListDialog) {
                bankListDialog.dismiss();
            }
        }
    };

    private BroadcastReceiver wxPayResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the code extra is passed on as 0.
            int errorCode = intent.getIntExtra("wxPayResultCode", 0);
            presenter.comeFromWXOperate(errorCode);
        }
    };

    @Override
    public void openRepayDetail(int finalPayMoney, String realPayValue) {
        // The amount goes as an int and realPayValue goes under the repay id key, along with the
        // order id taken from the presenter.
        Intent intent = new Intent(this, WalletRepayDetailActivity.class);
        intent.putExtra("key_repay_amount", finalPayMoney);
        intent.putExtra("key_repay_id", realPayValue);
        intent.putExtra("orderId", presenter.getOrderId());
        startActivity(intent);
    }
}
