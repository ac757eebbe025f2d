/*
 * Shows one pin-card order. On every onResume() and on a retry tap, it asks the presenter for the
 * order detail using the orderNo read from the launching intent. The presenter answers through the
 * PinCardDetailView callbacks, either showNetError() or showCardDetail(). showCardDetail() uses
 * integer codes in the bean to choose which sections show and how the refund button behaves, then
 * fills the text, price and image views. A finished countdown and a screen-on bus event, the
 * latter only while the presenter reports the order as in process, both request the detail again.
 * onDestroy() stops the countdown and unregisters from the bus.
 */
package cn.caltelio.mmd.pincard.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.component.widget.CountDownView;
import cn.caltelio.antifraud.PinCardDetailView;
import cn.caltelio.antifraud.PinCardOrderDetailPresenter;
import cn.caltelio.antifraud.ScreenOnEvent;
import cn.caltelio.antifraud.ShareDialogHelper;
import cn.caltelio.mmd.pincard.component.widget.PinGroupLayout;
import cn.caltelio.mmd.pincard.model.bean.ShareGroupDetailBean;
import cn.caltelio.utillib.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PinCardOrderDetailActivity extends BaseMvpActivity<PinCardOrderDetailPresenter, PinCardDetailView> implements PinCardDetailView {

    @BindView(R.id.pay_detail_layout)
    LinearLayout mPayLayout;

    @BindView(R.id.order_no_txt)
    TextView mOrderNoTxt;

    @BindView(R.id.group_member_header_layout)
    PinGroupLayout mHeadersLayout;

    @BindView(R.id.net_error_linearlayout)
    LinearLayout mNetErrorLayout;

    @BindView(R.id.count_down_view)
    CountDownView mCountDownView;

    @BindView(R.id.order_status_txt)
    TextView mStatusTxt;

    @BindView(R.id.group_info_layout)
    LinearLayout mGroupInfoLayout;

    @BindView(R.id.person_left_count_txt)
    TextView mCountLeftTxt;

    @BindView(R.id.merchant_amount_txt)
    TextView mMerChantAmountTxt;

    @BindView(2131428084)
    TextView mSumAmountTxt;

    @BindView(R.id.card_img)
    ImageView mCardImg;

    @BindView(R.id.pay_channel_txt)
    TextView mPayChannelTxt;

    @BindView(R.id.card_name_txt)
    TextView mCardNameTxt;

    @BindView(R.id.order_status_change_time_txt)
    TextView mStatusChangeTime;

    @BindView(R.id.order_create_time)
    TextView mOrderTimeTxt;

    @BindView(R.id.completed_tip_layout)
    LinearLayout mCompletedTipLayout;

    @BindView(R.id.refund_operate_txt)
    TextView mRefundOperateTxt;

    @BindView(R.id.card_info_layout)
    LinearLayout mCardInfoLayout;

    @BindView(R.id.order_status_layout)
    LinearLayout mOrderStatusLayout;

    @BindView(R.id.content_layout)
    ScrollView mScrollView;

    @BindView(2131428098)
    LinearLayout mTagLayout;

    @BindView(R.id.amount_sum_txt)
    TextView mAmountSumTxt;

    @BindView(R.id.order_price_txt)
    TextView mOrderPriceTxt;

    @BindView(R.id.group_type)
    TextView mGourpTypeTxt;

    @BindView(R.id.order_detail_operate_txt)
    TextView mOperateTxt;

    @BindView(2131428119)
    LinearLayout mTimeLayout;

    @BindView(2131428193)
    LinearLayout mUnCompletedTipLayout;

    @BindView(R.id.card_count_txt)
    TextView mCardCountTxt;

    @BindView(R.id.brand_name_txt)
    TextView mBrandNameTxt;
    /**
     * 订单号
     */
    String orderNo;

    /**
     * Called when the request fails; it swaps the scroll content for the error layout, and tapping
     * that layout calls onNetErrorClick() to retry.
     */
    @Override
    public void showNetError() {
        mNetErrorLayout.setVisibility(View.VISIBLE);
        mScrollView.setVisibility(View.GONE);
    }

    @Override
    public void openCardBag() {
        // Passes a scheme URI to a base-class startActivity overload that takes a string, which
        // opens the card bag page.
        startActivity("mmd://open?page=cardBagPage");
    }

    @Override
    public void showCardDetail(ShareGroupDetailBean data) {
        // Undoes showNetError(), so a successful retry brings the content back.
        mNetErrorLayout.setVisibility(View.GONE);
        mScrollView.setVisibility(View.VISIBLE);
        // A total amount code of 3 or 4 hides the whole group section. Any other code shows it and
        // then splits: code 1 takes the joined branch with the countdown, and every other code
        // takes the completed branch.
        if (data.getTotalAmount() == 3 || data.getTotalAmount() == 4) {
            mGroupInfoLayout.setVisibility(View.GONE);
        } else {
            mGroupInfoLayout.setVisibility(View.VISIBLE);
            // The head picture list and the getRemainTimes() count both go to the presenter, and
            // the list it returns is what the avatar layout shows.
            int headerImgTotal = data.getRemainTimes();
            mHeadersLayout.setMemberAvatars(presenter.addHeaderUrls(data.getUserHeadPicList(), headerImgTotal));
            if (data.getTotalAmount() == 1) {
                /* 已参团 */
                mTimeLayout.setVisibility(View.VISIBLE);
                // When the countdown reports it is over, the listener requests the order again, so
                // the page picks up whatever state the order moved to.
                mCountDownView.setRemainingTime(data.getExpireTime());
                mCountDownView.start();
                mCountDownView.setOnTimerOverListener(new CountDownView.OnTimerOverListener() {
                    @Override
                    public void onTimerOver() {
                        presenter.requestOrderDetail(orderNo);
                    }
                });
                mUnCompletedTipLayout.setVisibility(View.VISIBLE);
                mCompletedTipLayout.setVisibility(View.GONE);
                mCountLeftTxt.setText(String.valueOf(data.getTotalTimes()));
                // The operate label chosen here tells the user what topOperaClick() will do; the
                // presenter decides the actual action in handleOperation().
                mOperateTxt.setText(cn.caltelio.mmd.pincard.R.string.pincard_order_detail_operate_invert);
                mTagLayout.setVisibility(View.VISIBLE);
            } else {
                /* 已完成 */
                mOperateTxt.setText(cn.caltelio.mmd.pincard.R.string.pincard_order_detail_operate_check);
                mTimeLayout.setVisibility(View.GONE);
                mUnCompletedTipLayout.setVisibility(View.GONE);
                mCompletedTipLayout.setVisibility(View.VISIBLE);
                mTagLayout.setVisibility(View.GONE);
            }
        }
        mBrandNameTxt.setText(data.getMerchantName());
        mOrderNoTxt.setText(getString(cn.caltelio.mmd.pincard.R.string.pincard_order_detail_order_no_prefix, data.getOrderNo()));
        // The image is loaded from getCardId(); the light gray colour shows while loading and also
        // on failure.
        GlideUtil.with(this)
                .load(data.getCardId())
                .placeholder(cn.caltelio.mmd.pincard.R.color.common_gray_light)
                .error(cn.caltelio.mmd.pincard.R.color.common_gray_light)
                .into(mCardImg);
        mCardNameTxt.setText(data.getCardName());
        mGourpTypeTxt.setText(getString(cn.caltelio.mmd.pincard.R.string.pincard_order_detail_order_type_people_count, data.getRemainTimes()));

        // formatAmount turns the raw amount into display text before the common_price template
        // wraps it.
        mOrderPriceTxt.setText(getString(cn.caltelio.mmd.pincard.R.string.common_price, StringUtils.formatAmount(data.getShareCount())));

        mCardCountTxt.setText(getString(cn.caltelio.mmd.pincard.R.string.pincard_order_detail_order_count_prefix, data.getShareAmount()));

        // Refund button state works as follows. Code 2 hides the button, and code 1 shows it
        // enabled. Any other code shows it disabled, and getRemainPeopleNumber() then picks the
        // label: 3 for refund in progress, 4 for success, 5 for failure. Any other value keeps
        // whatever text the view already had.
        if (data.getTotalAmount() == 2) {
            /* 申请退款 操作隐藏 */
            mRefundOperateTxt.setVisibility(View.GONE);
        } else {
            mRefundOperateTxt.setVisibility(View.VISIBLE);
            if (data.getTotalAmount() == 1) {
                /* 申请退款 可以点击 */
                mRefundOperateTxt.setEnabled(true);
            } else {
                /* 不能点击*/
                mRefundOperateTxt.setEnabled(false);
                if (data.getRemainPeopleNumber() == 3) {
                    /* 退款中*/
                    mRefundOperateTxt.setText(cn.caltelio.mmd.pincard.R.string.pincard_order_detail_refund_ing);
                } else if (data.getRemainPeopleNumber() == 4) {
                    /* 退款成功*/
                    mRefundOperateTxt.setText(cn.caltelio.mmd.pincard.R.string.pincard_order_detail_refund_success);
                } else if (data.getRemainPeopleNumber() == 5) {
                    /* 退款失败*/
                    mRefundOperateTxt.setText(cn.caltelio.mmd.pincard.R.string.pincard_order_detail_refund_fail);
                }
            }
        }
        // getAcquireAmount() feeds two views: mAmountSumTxt shows it bare, and mMerChantAmountTxt
        // shows it inside the price template.
        mAmountSumTxt.setText(StringUtils.formatAmount(data.getAcquireAmount()));
        mOrderTimeTxt.setText(getString(cn.caltelio.mmd.pincard.R.string.pincard_order_detail_order_create_time_prefix, data.getShareCardName()));
        // The status, change-time and pay-channel views are set straight from bean getters, with
        // no formatting applied.
        mStatusTxt.setText(data.getCardPicture());
        mStatusChangeTime.setText(data.getShareGroupId());
        mPayChannelTxt.setText(data.getBrandImgUrl());
        mMerChantAmountTxt.setText(getString(cn.caltelio.mmd.pincard.R.string.common_price, StringUtils.formatAmount(data.getAcquireAmount())));
        mSumAmountTxt.setText(getString(cn.caltelio.mmd.pincard.R.string.common_price, StringUtils.formatAmount(data.getPeopleNumber())));
    }

    @Override
    public void shareToWechat(long shareGroupId) {
        // The share dialog that the helper may show is dismissed in onDestroy().
        ShareDialogHelper.shareToWechat(this, shareGroupId);
    }

    @OnClick(2131427830)
    public void topOperaClick() {
        // The presenter decides what the operate button does; showCardDetail() only sets its
        // label.
        presenter.handleOperation();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind so the annotated views exist. The first
        // request waits for onResume(), which runs after onCreate() has read orderNo.
        super.onCreate(savedInstanceState);
        setContentView(cn.caltelio.mmd.pincard.R.layout.activity_pincard_order_detail);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy(), so screenOnEvent() can arrive for the
        // activity's whole life, including while it is paused.
        EventBus.getDefault().register(this);
        setCenterTitleById(cn.caltelio.mmd.pincard.R.string.pincard_order_detail_page_name);
        // If the intent has no orderId extra, orderNo stays null, and that null is passed to every
        // request and to the refund screen.
        orderNo = getIntent().getStringExtra("orderId");
    }

    @Override
    protected void onDestroy() {
        // Stopping the countdown keeps its over listener from starting a request after the
        // activity is gone.
        if (mCountDownView != null)
            mCountDownView.stop();
        EventBus.getDefault().unregister(this);
        ShareDialogHelper.dismissShareDialog();
        super.onDestroy();
    }

    @OnClick(2131427796)
    public void onNetErrorClick() {
        // Retry from the error layout; it sends the same request as onResume().
        presenter.requestOrderDetail(orderNo);
    }

    @OnClick(2131427904)
    public void onRefundClick() {
        /*申请退款*/
        Intent intent = new Intent();
        // The order number and presenter.getMoney() go to ExitPinCardActivity under the extra keys
        // extra_order_no and keyPinCardReturnMoney.
        intent.setClass(this, ExitPinCardActivity.class);
        intent.putExtra("extra_order_no", orderNo);
        intent.putExtra("keyPinCardReturnMoney", presenter.getMoney());
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting on every resume means returning from ExitPinCardActivity or any other screen
        // shows the order's current state.
        presenter.requestOrderDetail(orderNo);
    }

    @Override
    protected Class<PinCardOrderDetailPresenter> getPresenterClass() {
        return PinCardOrderDetailPresenter.class;
    }

    @Override
    protected Class<PinCardDetailView> getModelClass() {
        return PinCardDetailView.class;
    }

    /**
     * MAIN thread mode delivers the event on the UI thread. The refresh runs only while
     * presenter.isInProcess() is true, so orders in other states are not re-requested when the
     * screen turns on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void screenOnEvent(ScreenOnEvent event) {
        if (presenter.isInProcess()) {
            presenter.requestOrderDetail(orderNo);
        }
    }
}
