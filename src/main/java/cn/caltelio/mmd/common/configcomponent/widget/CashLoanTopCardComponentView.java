/*
 * Drives the cash-loan top card, mixing config content with live loan status and a seven-day
 * repayment amount. setData binds the config card on its first call and fetches loan status or
 * re-binds config depending on login. It then refreshes the repayment row. Status and amount
 * arrive as EventBus events while the view is attached. A negative amount passed to
 * updateRepayment means "fetch it", and the amount event feeds the real value back in.
 */
package cn.caltelio.mmd.common.configcomponent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.caltelio.cache.ObjectCache;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.configcomponent.bean.BaseComponentBean;
import cn.caltelio.mmd.common.configcomponent.bean.CommonTopCardComponentBean;
import cn.caltelio.mmd.common.model.bean.CashLoanStatusBean;
import cn.caltelio.antifraud.CashLoanStatusHolder;
import cn.caltelio.antifraud.IntHolder;
import cn.caltelio.antifraud.LoginOutEvent;
import cn.caltelio.antifraud.AmountInfo;
import cn.caltelio.antifraud.HomeRequests;
import cn.caltelio.antifraud.Logger;
import cn.caltelio.antifraud.StatisticsUtils;
import cn.caltelio.utillib.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CashLoanTopCardComponentView extends BaseComponentView implements View.OnClickListener {

    private ImageView backgroundImg;
    private TextView mTitleTxt;
    private TextView mContentTxt;
    private TextView mActionTxt;
    private TextView descLeftTxt;
    private TextView descRightTxt;
    private TextView repaymentDescTxt;
    private TextView repaymentMoneyTxt;

    private CommonTopCardComponentBean cardBean;

    /**
     * Makes the first setData bind the config card even when logged in, so the card has content
     * before the loan status arrives.
     */
    private boolean firstBind = true;

    public CashLoanTopCardComponentView(Context context) {
        super(context);
    }

    public CashLoanTopCardComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CashLoanTopCardComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Fills the card from config content; "5000" is formatted as an amount, while non-numeric text
     * throws inside the try and is shown as given.
     */
    private void bindCard(BaseComponentBean componentBean) {
        if (componentBean.getContent() == null) {
            return;
        }
        cardBean = (CommonTopCardComponentBean) componentBean.getContent();
        mTitleTxt.setText(cardBean.getTitle());
        try {
            mContentTxt.setText(StringUtils.formatAmount(Integer.valueOf(cardBean.getContent())));
        } catch (Exception e) {
            Logger.logError("may be NumberFormatException ,give up !");
            mContentTxt.setText(cardBean.getContent());
        }
        descLeftTxt.setText(cardBean.getDescLeft());
        descRightTxt.setText(cardBean.getDescRight());
        mActionTxt.setVisibility(VISIBLE);
        mActionTxt.setText(cardBean.getActionDesc());
        GlideUtil.with(getContext()).load(cardBean.getBgUrl()).placeholder(R.color.common_gray_light).error(R.color.common_gray_light).centerCrop().into(backgroundImg);
    }

    /**
     * Logged in: shows the repayment caption, then either the given amount (0 or more) or, for a
     * negative value, requests the seven-day amount under the "cashLoan" name. Logged out: shows a
     * login prompt and empties the amount.
     */
    private void updateRepayment(int sevenRepayAmount) {
        if (AppConfig.getInstance().getUser().hasLogin()) {
            repaymentDescTxt.setText(R.string.common_weight_insurance_repayment_desc);
            if (sevenRepayAmount >= 0) {
                repaymentMoneyTxt.setText(getContext().getString(R.string.common_price, StringUtils.formatAmount(sevenRepayAmount)));
            } else {
                HomeRequests.requestSevenDaysRepayAmount("cashLoan", null);
            }
        } else {
            repaymentDescTxt.setText(R.string.common_repayment_to_login);
            repaymentMoneyTxt.setText("");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cashLoanStatusChange(CashLoanStatusHolder cashLoanStatusHolder) {
        if (AppConfig.getInstance().getUser().hasLogin()) {
            CashLoanStatusBean statusBean = null;
            if (cashLoanStatusHolder == null || cashLoanStatusHolder.getStatus() == null) {
                statusBean = (CashLoanStatusBean) ObjectCache.getInstance().getSerializable("walletCashBean");
            } else {
                statusBean = cashLoanStatusHolder.getStatus();
            }
            if (statusBean == null) {
                HomeRequests.requestCashLoanStatus(false, null);
                return;
            }
            if (!StringUtils.isNull(statusBean.getButtonWord())) {
                mActionTxt.setVisibility(VISIBLE);
                mActionTxt.setText(statusBean.getButtonWord());
            } else {
                // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                // shift when the button has no text.
                mActionTxt.setVisibility(INVISIBLE);
            }
            mTitleTxt.setText(statusBean.getDesc());
            // A non-empty amount remark is shown in place of the formatted numeric amount.
            if (!StringUtils.isNull(statusBean.getAmountRemark())) {
                mContentTxt.setText(statusBean.getAmountRemark());
            } else {
                mContentTxt.setText(StringUtils.formatAmount(statusBean.getAmount()));
            }
        } else {
            // Logged out: setData re-binds the config card and shows the login prompt in the
            // repayment row.
            setData(componentBean);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bg_img) {
            // The background image opens the config action, so it needs bindCard to have run
            // first.
            openLink(cardBean.getAction());
        } else if (id == R.id.action_txt || id == R.id.card_layout) {
            openLink("mmd://open?page=cashLoanApply");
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

        backgroundImg = (ImageView) findViewById(R.id.bg_img);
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
     * Login only refreshes the repayment row, by requesting the amount.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginCompleted(IntHolder intHolder) {
        updateRepayment(-1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOut(LoginOutEvent event) {
        // Logout re-runs setData, which re-binds the config card and resets the repayment row.
        setData(componentBean);
    }

    @Override
    public void setData(BaseComponentBean componentBean) {
        super.setData(componentBean);
        if (firstBind) {
            firstBind = false;
            bindCard(componentBean);
        }
        // The status request passes no callback; its result is shown only through
        // cashLoanStatusChange.
        if (AppConfig.getInstance().getUser().hasLogin()) {
            HomeRequests.requestCashLoanStatus(false, null);
        } else {
            bindCard(componentBean);
        }
        // Always called with -1, so a logged-in user's amount is requested and shown only once
        // sevenDayRepaymentAmountEvent arrives.
        updateRepayment(-1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sevenDayRepaymentAmountEvent(AmountInfo amountInfo) {
        // Only amounts tagged "cashLoan" are applied, since the same event type may carry amounts
        // for other names; an amount of 0 shows as a formatted zero price.
        if (amountInfo.getName().equals("cashLoan")) {
            updateRepayment(amountInfo.getAmount());
        }
    }
}
