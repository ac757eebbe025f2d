/*
 * Shows a configured top card (title, amount, two descriptions, action text, background image)
 * above a repayment row, and swaps the card text according to wallet data once the user is logged
 * in. setData binds the configured content, asks for wallet status when logged in, and refreshes
 * the repayment row. The EventBus handlers then change the view: walletStatusChange rewrites the
 * card for wallet card statuses 4 and 3 and for all others, and sevenDayRepaymentAmountEvent fills
 * in the repayment amount. The handlers run on the main thread only while the view is attached,
 * since it registers on attach and unregisters on detach.
 */
package cn.caltelio.mmd.common.configcomponent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.caltelio.cache.ObjectCache;
import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.configcomponent.bean.BaseComponentBean;
import cn.caltelio.mmd.common.configcomponent.bean.CommonTopCardComponentBean;
import cn.caltelio.mmd.common.model.bean.WalletBean;
import cn.caltelio.antifraud.IntHolder;
import cn.caltelio.antifraud.LoginOutEvent;
import cn.caltelio.antifraud.AmountInfo;
import cn.caltelio.antifraud.WalletHolder;
import cn.caltelio.antifraud.HomeRequests;
import cn.caltelio.antifraud.DebugLogger;
import cn.caltelio.antifraud.StatisticsUtils;
import cn.caltelio.utillib.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallTopCardComponentView extends BaseComponentView implements View.OnClickListener {
    private ImageView bgImg;
    private TextView mTitleTxt;
    private TextView mContentTxt;
    private TextView descLeftTxt;
    private TextView descRightTxt;
    private TextView mActionTxt;
    private TextView repaymentDescTxt;
    private TextView repaymentMoneyTxt;

    /**
     * Set only by bindCardContent when the component bean has content, and null until then; the
     * default branch of walletStatusChange checks for that null.
     */
    private CommonTopCardComponentBean cardBean;


    public MallTopCardComponentView(Context context) {
        super(context);
    }

    public MallTopCardComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MallTopCardComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The subscriber methods below receive events only between this register and the
        // unregister in onDetachedFromWindow; events posted while the view is detached never reach
        // it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        // A background tap opens the configured action. A tap on the action text or the card
        // layout opens the wallet apply page and logs a click event keyed by the component id. A
        // tap on the repayment layout opens the repayment list.
        int id = v.getId();
        if (id == R.id.bg_img) {
            openLink(cardBean.getAction());
        } else if (id == R.id.action_txt || id == R.id.card_layout) {
            openLink("mmd://open?page=walletApply");
            StatisticsUtils.getInstance().onEvent(getContext().getString(R.string.event_name_on_click, componentBean.getId()));
        } else if (id == R.id.repayment_layout) {
            openLink("mmd://open?page=repaymentList");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These lookups must run before setData, because setData and every event handler write
        // into these views.
        bgImg = (ImageView) findViewById(R.id.bg_img);

        mTitleTxt = (TextView) findViewById(R.id.title_txt);
        mContentTxt = (TextView) findViewById(R.id.content_txt);
        descLeftTxt = (TextView) findViewById(R.id.desc_left_txt);

        mActionTxt = (TextView) findViewById(R.id.action_txt);
        descRightTxt = (TextView) findViewById(R.id.desc_right_txt);

        repaymentDescTxt = (TextView) findViewById(R.id.repayment_desc_txt);
        repaymentMoneyTxt = (TextView) findViewById(R.id.repayment_money_txt);

        findViewById(R.id.bg_img).setOnClickListener(this);
        findViewById(R.id.card_layout).setOnClickListener(this);
        findViewById(R.id.repayment_layout).setOnClickListener(this);
        mActionTxt.setOnClickListener(this);
    }

    /**
     * Makes the first setData bind the configured text even for a logged-in user, so the card is
     * filled before any wallet status is handled; later logged-in calls leave the card as the
     * wallet handler set it.
     */
    private boolean firstBind = true;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginCompleted(IntHolder loginCompleted) {
        // Login completion refreshes only the repayment row; passing -1 forces a fresh amount
        // request.
        updateRepaymentInfo(-1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOut(LoginOutEvent loginOutEvent) {
        // After logout, hasLogin is false, so setData rebinds the configured content and the
        // repayment row shows the login prompt.
        setData(componentBean);
    }

    @Override
    public void setData(BaseComponentBean componentBean) {
        super.setData(componentBean);
        if (firstBind) {
            firstBind = false;
            bindCardContent(componentBean);
        }
        // Example: on a first call while logged in, the content is bound at 118, wallet status is
        // requested here, and 125 requests the seven-day amount. On a later logged-in call, only
        // the two requests are made.
        if (AppConfig.getInstance().getUser().hasLogin()) {
            HomeRequests.requestWalletStatus(null);
        } else {
            bindCardContent(componentBean);
        }
        updateRepaymentInfo(-1);
    }


    private void bindCardContent(BaseComponentBean componentBean) {
        // Without content nothing changes, and cardBean keeps its earlier value.
        if (componentBean.getContent() != null) {
            cardBean = (CommonTopCardComponentBean) componentBean.getContent();
            mTitleTxt.setText(cardBean.getTitle());
            try {
                String content = cardBean.getContent();
                // The content is read as a whole-number amount for formatMoney. A non-numeric or
                // null value makes Integer.valueOf throw, and the raw string is shown instead.
                mContentTxt.setText(StringUtils.formatMoney(Integer.valueOf(content)));
            } catch (Exception e) {
                DebugLogger.logError("may be NumberFormatException ,give up !");
                mContentTxt.setText(cardBean.getContent());

            }

            descLeftTxt.setText(cardBean.getDescLeft());
            descRightTxt.setText(cardBean.getDescRight());

            // Forced visible because wallet status 4 hides the action text.
            mActionTxt.setVisibility(View.VISIBLE);
            mActionTxt.setText(cardBean.getActionDesc());

            GlideUtil.with(getContext()).load(cardBean.getBgUrl())
                    .placeholder(R.color.common_gray_light).error(R.color.common_gray_light)
                    .centerCrop().into(bgImg);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sevenDayRepaymentAmountEvent(AmountInfo amountInfo) {
        // Only amounts named "merchant" are applied, which matches the name this view uses in its
        // own requests; amounts under any other name are ignored.
        if (amountInfo.getName().equals("merchant")) {
            updateRepaymentInfo(amountInfo.getAmount());
        }
    }

    // A negative amount means it is not known yet and has to be requested.
    private void updateRepaymentInfo(int amount) {
        if (AppConfig.getInstance().getUser().hasLogin()) {
            repaymentDescTxt.setText(R.string.common_weight_insurance_repayment_desc);
            // Zero is a real amount and is shown formatted; only a negative amount triggers a
            // request.
            if (amount >= 0) {
                repaymentMoneyTxt.setText(getContext().getString(R.string.common_price, StringUtils.formatMoney(amount)));
            } else {
                HomeRequests.requestSevenDaysRepayAmount("merchant", null);
            }
        } else {
            // When logged out, the amount is cleared so no stale value remains beside the login
            // prompt.
            repaymentDescTxt.setText(R.string.common_repayment_to_login);
            repaymentMoneyTxt.setText("");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void walletStatusChange(WalletHolder walletHolder) {
        if (AppConfig.getInstance().getUser().hasLogin()) {
            WalletBean walletHome;
            // Wallet data carried by the event comes first; otherwise the wallet stored in
            // ObjectCache under "walletHomeBeanV3" is used.
            if (walletHolder != null && walletHolder.getWallet() != null) {
                walletHome = walletHolder.getWallet();
            } else {
                walletHome = (WalletBean) ObjectCache.getInstance().getSerializable("walletHomeBeanV3");
            }

            // With no wallet data at all, the card text is left unchanged and only the repayment
            // amount is requested.
            if (walletHome == null) {
                HomeRequests.requestSevenDaysRepayAmount("merchant", null);
                return;
            }

            // Status 4 shows the available limit with the total credit limit and hides the action.
            // Status 3 shows the available limit with an activate button. Any other status shows
            // the apply title and button with the configured amount.
            switch (walletHome.getCardStatus()) {
                default:

                    mTitleTxt.setText(R.string.common_mall_top_card_to_apply_title);
                    mActionTxt.setVisibility(View.VISIBLE);
                    mActionTxt.setText(R.string.common_mall_top_card_to_apply);
                    // If configured content was never bound, only the title and the action text
                    // change.
                    if (cardBean != null) {
                        try {
                            mContentTxt.setText(StringUtils.formatMoney(Integer.valueOf(cardBean.getContent())));
                        } catch (Exception e) {
                            DebugLogger.logError("may be NumberFormatException ,give up !");
                            mContentTxt.setText(cardBean.getContent());
                        }
                        descLeftTxt.setText(cardBean.getDescLeft());
                    }
                    break;
                // card ready to use
                case 4:
                    mTitleTxt.setText(R.string.common_mall_top_card_to_use_title);
                    mActionTxt.setVisibility(View.INVISIBLE);
                    mContentTxt.setText(StringUtils.formatMoney(walletHome.getAvailableLimit()));
                    descLeftTxt.setText(getContext().getString(R.string.common_mall_top_card_total, StringUtils.formatMoney(walletHome.getCreditLimit())));
                    break;
                // card waiting for activation
                case 3:
                    mTitleTxt.setText(R.string.common_mall_top_card_to_active_title);
                    mActionTxt.setVisibility(View.VISIBLE);
                    mActionTxt.setText(R.string.home_me_card_active_btn);
                    mContentTxt.setText(StringUtils.formatMoney(walletHome.getAvailableLimit()));
                    descLeftTxt.setText(R.string.common_mall_top_card_to_active);
                    break;
            }
        } else {
            // When logged out, setData rebinds the configured content instead of any wallet data.
            setData(componentBean);
        }
    }
}
