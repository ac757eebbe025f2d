/*
 * Shows the result of a pin order whose id comes in the "pinOrderId" intent extra. The presenter
 * requests the result and then calls back showMoreStatus with card details, showMoreInfo with
 * coupon information, or showNetError. The activity uses presenter.isPinSucceed and isPinPayed to
 * pick between the succeeded layout, the paid layout and a disabled state. The reward panels and
 * the coupon panel are ViewStubs that are inflated on demand, and succeedView, payedView and
 * prePinView record what has already been inflated. The result is requested again after a share
 * finishes and when a ScreenOnEvent arrives through EventBus, which is registered in onCreate and
 * unregistered in onDestroy.
 */
package cn.caltelio.mmd.pincard.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.mmd.pincard.R;
import cn.caltelio.mmd.pincard.R2;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.component.widget.CountDownView;
import cn.caltelio.antifraud.ScreenOnEvent;
import cn.caltelio.mmd.pincard.component.widget.PinGroupLayout;
import cn.caltelio.mmd.pincard.model.bean.CardBeanStub;
import cn.caltelio.mmd.pincard.model.bean.CardDetail;
import cn.caltelio.mmd.pincard.model.bean.CouponInfoBean;
import cn.caltelio.antifraud.PinCardPayedPresenter;
import cn.caltelio.antifraud.ShareDialogHelper;
import cn.caltelio.antifraud.PinCardMoreView;
import cn.caltelio.utillib.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PinCardPayedActivity extends BaseMvpActivity<PinCardPayedPresenter, PinCardMoreView> implements
        PinCardMoreView, CountDownView.OnTimerOverListener {

    @BindView(R2.id.pin_group_layout)
    PinGroupLayout mPinGroupLayout;
    @BindView(R2.id.payed_award_layout)
    ViewStub mRewardPayedLayout;
    @BindView(R2.id.succeed_award_layout)
    ViewStub mRewardSucceedLayout;
    @BindView(R2.id.timer_layout)
    LinearLayout mPinTimerLayout;
    @BindView(R2.id.share_imageView)
    ImageView mShareImg;
    @BindView(R2.id.payed_timer_view)
    CountDownView mPayedTimerView;
    @BindView(R2.id.content_layout)
    ScrollView mContentLayout;
    @BindView(R2.id.neterr_layout)
    LinearLayout mNetErrLayout;
    @BindView(R2.id.neterr_tip_txt)
    TextView mNetErrTipTxt;
    @BindView(R2.id.succeed_tip_layout)
    LinearLayout mSucceedTipLayout;
    @BindView(R2.id.pin_rule_layout)
    LinearLayout mPinRuleLayout;
    @BindView(R2.id.payed_tip_layout)
    LinearLayout mPayedTipLayout;
    @BindView(R2.id.wait_count_txt)
    TextView mWaitCountTxt;
    @BindView(R2.id.card_name_txt)
    TextView mCardNameTxt;
    @BindView(R2.id.payed_txt)
    TextView mPayedTxt;

    /**
     * Hold the roots of inflated stubs. A ViewStub leaves its parent when it is inflated and
     * cannot be inflated a second time, so these fields are used as guards against inflating
     * twice.
     */
    private View succeedView;
    private View payedView;
    private View prePinView;
    /**
     * True until the first call to showMoreStatus.
     */
    private boolean firstLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pincard_payed);
        ButterKnife.bind(this);
        setCenterTitleById(R.string.page_pinker_payed_title_completed);
        setMenuIcon(R.drawable.icon_payed_share);

        // Must stay paired with the unregister call in onDestroy; screenOnEvent receives events
        // only while the activity is registered.
        EventBus.getDefault().register(this);

        // The first load passes false, while refreshes after sharing or on screen-on pass true.
        presenter.requestPinResultInfo(false, getIntent().getStringExtra("pinOrderId"));
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown that showPayedResult starts.
        mPayedTimerView.stop();
        ShareDialogHelper.dismissShareDialog();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick(R2.id.main_action_txt)
    public void handleMainAction() {
        // A succeeded pin opens the card bag page through a deep link; any other state opens the
        // share dialog again.
        if (presenter.isPinSucceed()) {
            startActivity("mmd://open?page=cardBagPage");
        } else {
            showRetryDialog();
        }
    }

    public void showRetryDialog() {
        // When sharing finishes, the result is requested again with true so the page reflects any
        // change.
        ShareDialogHelper.shareToWechat(this,
                presenter.getPinResultBean().getBalance(), new ShareDialogHelper.ShareCallback() {
                    @Override
                    public void onShareFinished() {
                        presenter.requestPinResultInfo(true, getIntent().getStringExtra("pinOrderId"));
                    }
                });
    }

    @Override
    protected Class<PinCardPayedPresenter> getPresenterClass() {
        return PinCardPayedPresenter.class;
    }

    @Override
    protected Class<PinCardMoreView> getModelClass() {
        return PinCardMoreView.class;
    }

    @Override
    public void onBackPressed() {
        // Posts an empty CardBeanStub for subscribers, then opens the main activity in place of
        // the default back behaviour.
        EventBus.getDefault().post(new CardBeanStub());
        startMainActivity();
    }

    @Override
    public void onMenuClick() {
        showRetryDialog();
    }

    @OnClick(2131427486)
    public void showUserCardOrder() {
        Intent intent = new Intent(this, PinCardOrderDetailActivity.class);
        intent.putExtra("orderId", presenter.getPinResultBean().getOrderNo());
        startActivity(intent);
    }

    @OnClick(2131427796)
    public void reloadCardDetail() {
        presenter.requestPinResultInfo(false, getIntent().getStringExtra("pinOrderId"));
    }

    @OnClick(R2.id.pin_recycleview)
    public void showCardInfo() {
        Intent intent = new Intent(this, PinCardSponsorActivity.class);
        intent.putExtra("brandId", presenter.getPinResultBean().getBrandId());
        intent.putExtra("brandCardId", presenter.getPinResultBean().getTip());
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void screenOnEvent(ScreenOnEvent event) {
        presenter.requestPinResultInfo(true, getIntent().getStringExtra("pinOrderId"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 301 is the request code that showMoreStatus uses when it redirects to the order detail.
        // Coming back from that screen sends the user to the main activity instead of showing this
        // page.
        if (requestCode == 301) {
            startMainActivity();
        }
    }

    @Override
    public void onTimerOver() {
        // When the countdown ends, sharing and the paid button stop responding and the button gets
        // the disabled background. This is the same state as the unpaid branch of showMoreStatus.
        mShareImg.setClickable(false);
        mPayedTxt.setClickable(false);
        mPayedTxt.setBackgroundResource(R.drawable.btn_common_not_click_shape);
    }

    @Override
    public void showMoreStatus(CardDetail cardDetail) {
        // on the first result, a pin that is neither paid nor succeeded goes to the order detail instead
        if (firstLoad) {
            // The flag is cleared before the check, so the redirect happens at most once even if
            // later results are still neither paid nor succeeded.
            firstLoad = false;
            if (!presenter.isPinSucceed() && !presenter.isPinPayed()) {
                showToast(R.string.join_error_tip);
                Intent intent = new Intent(this, PinCardOrderDetailActivity.class);
                intent.putExtra("orderId", presenter.getPinResultBean().getOrderNo());
                startActivityForResult(intent, 301);
                // Returns without touching any view; onActivityResult handles what happens when
                // the detail screen closes.
                return;
            }
        }

        if (cardDetail != null) {
            mNetErrLayout.setVisibility(View.GONE);
            mContentLayout.setVisibility(View.VISIBLE);
            // Success is checked first, so a pin reported as both succeeded and paid shows the
            // succeeded layout.
            if (presenter.isPinSucceed()) {
                showSucceedResult(cardDetail.getMoneyInfo());
            } else if (presenter.isPinPayed()) {
                showPayedResult(cardDetail);
            } else {
                mShareImg.setClickable(false);
                mPayedTxt.setClickable(false);
                mPayedTxt.setBackgroundResource(R.drawable.btn_common_not_click_shape);
                mRewardSucceedLayout.setVisibility(View.GONE);
                mRewardPayedLayout.setVisibility(View.GONE);
            }
            // The avatars and the card name are set for every non-null result, whichever branch
            // ran above.
            mPinGroupLayout.setMemberAvatars(cardDetail.getLabels());
            mCardNameTxt.setText(cardDetail.getCardName());
        } else {
            // A null cardDetail shows the error panel but, unlike showNetError, does not change
            // the tip text.
            mNetErrLayout.setVisibility(View.VISIBLE);
            mContentLayout.setVisibility(View.GONE);
        }
    }

    private void showPayedResult(CardDetail cardDetail) {
        mShareImg.setVisibility(View.VISIBLE);
        mPayedTimerView.setOnTimerOverListener(this);
        mPayedTimerView.setRemainingTime(cardDetail.getStartTime());
        mPayedTimerView.start();
        mRewardSucceedLayout.setVisibility(View.GONE);
        mSucceedTipLayout.setVisibility(View.GONE);
        CardDetail.Notice notice = cardDetail.getNotice();
        // A null notice hides the paid reward stub. Otherwise the stub is inflated only once, and
        // its three texts are refreshed on every call.
        if (notice == null) {
            mRewardPayedLayout.setVisibility(View.GONE);
        } else {
            if (payedView == null) {
                mRewardPayedLayout.setLayoutResource(R.layout.layout_payed_awrad);
                payedView = mRewardPayedLayout.inflate();
            }
            ((TextView) payedView.findViewById(R.id.share_tip_txt)).setText(notice.getTitle());
            ((TextView) payedView.findViewById(R.id.share_info_txt)).setText(notice.getContent());
            ((TextView) payedView.findViewById(R.id.award_amount_txt)).setText(StringUtils.formatAmount(notice.getPrice()));
        }
        mWaitCountTxt.setText(String.valueOf(cardDetail.getTotalCount()));
    }

    private void showSucceedResult(CardDetail.MoneyInfo moneyInfo) {
        // The succeeded setup runs only until succeedView is set. showMoreInfo also sets
        // succeedView when the pin has succeeded, and this method returns early in that case as
        // well.
        if (succeedView != null) {
            return;
        }
        mPinTimerLayout.setVisibility(View.GONE);
        mShareImg.setVisibility(View.GONE);
        showRewardAmounts(moneyInfo);
        mPayedTipLayout.setVisibility(View.GONE);
        mPayedTxt.setText(R.string.page_pinker_succeed_btn_tip);
        mPinRuleLayout.setVisibility(View.GONE);
        mRewardPayedLayout.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPinGroupLayout.getLayoutParams();
        // Moves the group layout down by this dimension once the timer, tip and rule layouts above
        // it are gone.
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_60px);
        mPinGroupLayout.setLayoutParams(params);
    }

    private void showRewardAmounts(CardDetail.MoneyInfo moneyInfo) {
        if (moneyInfo == null) {
            mRewardSucceedLayout.setVisibility(View.GONE);
        } else if (moneyInfo.getMaxPrice() != 0d) {
            double cardPrice = moneyInfo.getFaceValue();
            double buyPrice = moneyInfo.getSellPrice();
            double pinPrice = moneyInfo.getMinPrice();
            double reward = moneyInfo.getMaxPrice();
            // The layout depends on how many of the three amounts are non-zero: all three use the
            // full layout, exactly two use the double layout, and anything else uses the single
            // layout. For example, sell 0, face 10 and min 5 has two non-zero amounts, so it goes
            // to showDoubleReward.
            if (buyPrice != 0 && cardPrice != 0 && pinPrice != 0) {
                showAllReward(cardPrice, buyPrice, pinPrice);
            } else if ((buyPrice == 0 && cardPrice != 0 && pinPrice != 0) || (buyPrice != 0 && cardPrice == 0 && pinPrice != 0) ||
                    (buyPrice != 0 && cardPrice != 0 && pinPrice == 0)) {
                showDoubleReward(buyPrice, cardPrice, pinPrice);
            } else {
                showSingleReward(buyPrice, cardPrice, pinPrice);
            }
            ((TextView) succeedView.findViewById(R.id.reward_amount_txt)).setText(StringUtils.formatAmount(reward));
        }
    }

    /**
     * In the full layout, award_join shows buyPrice, award_king shows cardPrice and award_share
     * shows pinPrice.
     */
    private void showAllReward(double cardPrice, double buyPrice, double pinPrice) {
        mRewardSucceedLayout.setLayoutResource(R.layout.layout_payed_succeed_awrad_all);
        succeedView = mRewardSucceedLayout.inflate();
        ((TextView) succeedView.findViewById(R.id.award_join_txt)).setText(StringUtils.formatAmount(buyPrice));
        ((TextView) succeedView.findViewById(R.id.award_king_txt)).setText(StringUtils.formatAmount(cardPrice));
        ((TextView) succeedView.findViewById(R.id.award_share_txt)).setText(StringUtils.formatAmount(pinPrice));
    }

    private void showDoubleReward(double buyPrice, double cardPrice, double pinPrice) {
        mRewardSucceedLayout.setLayoutResource(R.layout.layout_payed_succeed_awrad_2);
        succeedView = mRewardSucceedLayout.inflate();
        int firstTips = 0;
        int secondTips = 0;
        String firstAward = null;
        String secondAward = null;
        // The two non-zero amounts fill the slots in the order join, king, share. For example, buy
        // 0, card 8 and pin 3 puts "king" 8 first and "share" 3 second. The final else covers buy
        // and card non-zero with pin zero.
        if (buyPrice == 0 && cardPrice != 0 && pinPrice != 0) {
            firstTips = R.string.reward_pin_king;
            firstAward = StringUtils.formatAmount(cardPrice);
            secondTips = R.string.reward_pin_share;
            secondAward = StringUtils.formatAmount(pinPrice);
        } else if (buyPrice != 0 && cardPrice == 0 && pinPrice != 0) {
            firstTips = R.string.reward_pin_join;
            firstAward = StringUtils.formatAmount(buyPrice);
            secondTips = R.string.reward_pin_share;
            secondAward = StringUtils.formatAmount(pinPrice);
        } else {
            firstTips = R.string.reward_pin_join;
            firstAward = StringUtils.formatAmount(buyPrice);
            secondTips = R.string.reward_pin_king;
            secondAward = StringUtils.formatAmount(cardPrice);
        }
        ((TextView) succeedView.findViewById(R.id.reward_first_tip_txt)).setText(firstTips);
        ((TextView) succeedView.findViewById(R.id.award_join_txt)).setText(firstAward);
        ((TextView) succeedView.findViewById(R.id.reward_second_tip_txt)).setText(secondTips);
        ((TextView) succeedView.findViewById(R.id.award_share_txt)).setText(secondAward);
    }

    private void showSingleReward(double buyPrice, double cardPrice, double pinPrice) {
        mRewardSucceedLayout.setLayoutResource(R.layout.layout_payed_succeed_awrad_1);
        succeedView = mRewardSucceedLayout.inflate();
        int firstTips;
        String amounts;
        // Shows the single non-zero amount with its label. Any other combination, including all
        // three being zero, falls through to the share label with pinPrice.
        if (buyPrice != 0 && cardPrice == 0 && pinPrice == 0) {
            firstTips = R.string.reward_pin_join;
            amounts = StringUtils.formatAmount(buyPrice);
        } else if (buyPrice == 0 && cardPrice != 0 && pinPrice == 0) {
            firstTips = R.string.reward_pin_king;
            amounts = StringUtils.formatAmount(cardPrice);
        } else {
            firstTips = R.string.reward_pin_share;
            amounts = StringUtils.formatAmount(pinPrice);
        }
        ((TextView) succeedView.findViewById(R.id.tip_txt)).setText(firstTips);
        ((TextView) succeedView.findViewById(R.id.award_share_txt)).setText(amounts);
    }

    @Override
    public void showMoreInfo(CouponInfoBean couponInfo) {
        // Inflates the coupon item once, into the stub that matches the current state. If that
        // stub was already inflated, it no longer has a parent, and the method returns without
        // showing the coupon.
        if (prePinView == null) {
            if (presenter.isPinSucceed()) {
                if (mRewardSucceedLayout.getParent() == null) {
                    return;
                }
                mRewardSucceedLayout.setLayoutResource(R.layout.layout_pre_pin_item);
                succeedView = mRewardSucceedLayout.inflate();
                // The coupon layout now fills the stub in place of the reward layout, so
                // succeedView (or payedView below) points at the coupon view.
                prePinView = succeedView;
            } else {
                if (mRewardPayedLayout.getParent() == null) {
                    return;
                }
                mRewardPayedLayout.setLayoutResource(R.layout.layout_pre_pin_item);
                payedView = mRewardPayedLayout.inflate();
                prePinView = payedView;
            }
        }
        prePinView.setVisibility(View.VISIBLE);
        prePinView.setVisibility(View.VISIBLE);
        TextView discountTxt = prePinView.findViewById(R.id.coupon_discount_txt);
        TextView unitTxt = prePinView.findViewById(R.id.right_unit_txt);
        TextView typeTxt = prePinView.findViewById(R.id.coupon_type_txt);
        // Type 2 shows a cash amount and type 1 shows a discount. Any other type leaves these
        // three texts as they were.
        if (couponInfo.getType() == 2) {
            discountTxt.setText(couponInfo.getAmount());
            unitTxt.setText(R.string.mall_coupon_crash_unit);
            typeTxt.setText(getString(R.string.mall_cart_coupon_cash));
        } else if (couponInfo.getType() == 1) {
            discountTxt.setText(couponInfo.getDiscount());
            unitTxt.setText(R.string.mall_coupon_discount_unit);
            typeTxt.setText(getString(R.string.mall_cart_coupon_discount));
        }
        ((TextView) prePinView.findViewById(R.id.coupon_limit_txt)).setText(couponInfo.getCouponName());
        ((TextView) prePinView.findViewById(R.id.coupon_range_txt))
                .setText(getString(R.string.coupon_validity, couponInfo.getOriginalPrice(),
                        couponInfo.getCouponCode()));
        ((TextView) prePinView.findViewById(R.id.coupon_desc_txt)).setText(couponInfo.getValidTime());
        prePinView.invalidate();
    }

    @Override
    public void showNetError() {
        mNetErrLayout.setVisibility(View.VISIBLE);
        mContentLayout.setVisibility(View.GONE);
        // Besides switching to the error panel, this also sets the network error tip text.
        mNetErrTipTxt.setText(R.string.net_error_tip);
    }
}
