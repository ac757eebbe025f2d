/*
 * Shows a small cash loan card that starts from configured content (title, up to three tags, a
 * limit line and an apply button). For a logged-in user, loan status received over the event bus
 * overwrites that content. setData renders the configured content on its first call and whenever
 * the user is logged out, and when logged in it calls HomeRequests.requestCashLoanStatus instead.
 * The CashLoanStatusHolder subscriber fills the name, button, description and amount from the
 * event, or from the object cache when the event has none. A logout, or a status event while
 * logged out, runs setData again with the last rendered bean, and taps on the button or the card
 * log a click and open the apply page.
 */
package cn.caltelio.mmd.common.configcomponent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.caltelio.cache.ObjectCache;
import cn.caltelio.antifraud.CashLoanStatusHolder;
import cn.caltelio.antifraud.HomeRequests;
import cn.caltelio.antifraud.LogoutEvent;
import cn.caltelio.antifraud.StatisticsUtils;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.configcomponent.bean.BaseComponentBean;
import cn.caltelio.mmd.common.configcomponent.bean.CashLoanContentBean;
import cn.caltelio.mmd.common.model.bean.CashLoanStatusBean;
import cn.caltelio.utillib.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmallCashLoanView extends BaseComponentView
        implements View.OnClickListener {

    private TextView mNameTxt;
    private TextView labelFirstTxt;
    private TextView labelSecondTxt;
    private TextView labelThirdTxt;
    private TextView limitDescTxt;
    private TextView mLimitTxt;
    private TextView rightOperateTxt;

    /**
     * Set only by renderContent. onClick ignores taps while it is null.
     */
    private CashLoanContentBean contentBean;
    /**
     * Set only by the status subscriber.
     */
    private CashLoanStatusBean cashLoanStatus;
    /**
     * The last bean renderContent accepted. The logout handler and status events that arrive while
     * logged out pass it back to setData.
     */
    private BaseComponentBean renderedComponentBean;
    /**
     * Makes the first setData render the configured content even for a logged-in user, so the card
     * is filled before any status arrives.
     */
    private boolean firstLoad = true;

    public SmallCashLoanView(Context context) {
        super(context);
    }

    public SmallCashLoanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallCashLoanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mNameTxt = (TextView) findViewById(R.id.name_txt);
        labelFirstTxt = (TextView) findViewById(R.id.label_first_txt);
        labelSecondTxt = (TextView) findViewById(R.id.label_second_txt);
        labelThirdTxt = (TextView) findViewById(R.id.label_third_txt);
        limitDescTxt = (TextView) findViewById(R.id.limit_desc_txt);
        mLimitTxt = (TextView) findViewById(R.id.limit_txt);
        rightOperateTxt = (TextView) findViewById(R.id.right_operate_txt);
        rightOperateTxt.setOnClickListener(this);
        // The button and the card container both route to onClick, which accepts either id.
        findViewById(R.id.card_layout).setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setData(BaseComponentBean baseComponentBean) {
        super.setData(baseComponentBean);
        if (firstLoad) {
            firstLoad = false;
            renderContent(baseComponentBean);
        }
        // While logged out the configured content is rendered on every call, and on the first call
        // twice, which only rewrites the same texts.
        if (AppConfig.getInstance().getUser().hasLogin()) {
            HomeRequests.requestCashLoanStatus(false, null);
        } else {
            renderContent(baseComponentBean);
        }
    }

    private void renderContent(BaseComponentBean baseComponentBean) {
        if (baseComponentBean != null && baseComponentBean.getContent() != null) {
            renderedComponentBean = baseComponentBean;
            contentBean = (CashLoanContentBean) baseComponentBean.getContent();
            mNameTxt.setText(contentBean.getTitle());
            // Tags fill the labels by count: one tag uses the first label, two use the first and
            // third with the middle one hidden, and three use all of them. Any other count,
            // including zero, leaves the labels as they were.
            switch (contentBean.getTagList().size()) {
                case 1:
                    labelFirstTxt.setVisibility(VISIBLE);
                    labelFirstTxt.setText(contentBean.getTagList().get(0));
                    labelSecondTxt.setVisibility(GONE);
                    labelThirdTxt.setVisibility(GONE);
                    break;
                case 2:
                    labelFirstTxt.setVisibility(VISIBLE);
                    labelThirdTxt.setVisibility(VISIBLE);
                    labelFirstTxt.setText(contentBean.getTagList().get(0));
                    labelThirdTxt.setText(contentBean.getTagList().get(1));
                    labelSecondTxt.setVisibility(GONE);
                    break;
                case 3:
                    labelThirdTxt.setVisibility(VISIBLE);
                    labelFirstTxt.setVisibility(VISIBLE);
                    labelSecondTxt.setVisibility(VISIBLE);
                    labelFirstTxt.setText(contentBean.getTagList().get(0));
                    labelSecondTxt.setText(contentBean.getTagList().get(1));
                    labelThirdTxt.setText(contentBean.getTagList().get(2));
                    break;
            }
            // The description goes through the colon string resource and the maximum amount
            // through formatAmount.
            limitDescTxt.setText(getContext().getString(R.string.common_symbol_colon,
                    contentBean.getDisplayWords()));
            mLimitTxt.setText(StringUtils.formatAmount(contentBean.getMaxAmount()));
            // In configured mode the button is always visible with the apply text, which undoes a
            // button hidden by an earlier status.
            rightOperateTxt.setVisibility(VISIBLE);
            rightOperateTxt.setText(R.string.home_small_cash_loan_to_apply);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps do nothing until configured content has been rendered once.
        if (contentBean == null) return;
        int id = v.getId();
        if (id == R.id.right_operate_txt || id == R.id.card_layout) {
            StatisticsUtils.getInstance().onEvent(
                    getContext().getString(R.string.event_name_on_click, componentBean.getId()));
            openCashLoanApply();
        }
    }

    private void openCashLoanApply() {
        String link = "mmd://open?page=cashLoanApply";
        openLink(link);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cashLoanStatusChange(CashLoanStatusHolder holder) {
        // Status values apply only to a logged-in user. Otherwise the card falls back to
        // configured content through setData.
        if (AppConfig.getInstance().getUser().hasLogin()) {
            // A null holder or status falls back to the bean cached under walletCashBean. If that
            // is also missing, a new status request is made and the view is left unchanged.
            cashLoanStatus = (holder == null || holder.getStatus() == null) ?
                    (CashLoanStatusBean) ObjectCache.getInstance().getSerializable("walletCashBean") : holder.getStatus();

            if (cashLoanStatus == null) {
                HomeRequests.requestCashLoanStatus(false, null);
                return;
            }

            // An empty button word hides the button rather than showing a blank one.
            if (!StringUtils.isNull(cashLoanStatus.getButtonWord())) {
                rightOperateTxt.setVisibility(VISIBLE);
                rightOperateTxt.setText(cashLoanStatus.getButtonWord());
            } else {
                rightOperateTxt.setVisibility(GONE);
            }

            mNameTxt.setText(cashLoanStatus.getProductName());
            limitDescTxt.setText(getContext().getString(R.string.common_symbol_colon,
                    cashLoanStatus.getDesc()));
            // A non-empty amount remark replaces the formatted amount in the limit line.
            if (!StringUtils.isNull(cashLoanStatus.getAmountRemark())) {
                mLimitTxt.setText(cashLoanStatus.getAmountRemark());
            } else {
                mLimitTxt.setText(StringUtils.formatAmount(cashLoanStatus.getAmount()));
            }
        } else {
            // If nothing was ever rendered, renderedComponentBean is null and renderContent leaves
            // the views untouched.
            setData(renderedComponentBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOut(LogoutEvent event) {
        setData(renderedComponentBean);
    }
}
