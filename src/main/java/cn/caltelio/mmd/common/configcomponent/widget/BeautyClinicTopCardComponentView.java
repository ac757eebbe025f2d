/*
 * Drives the beauty-clinic top card on a configurable home page, switching between content from
 * the component config and live account data. setData binds the config card on its first call,
 * asks for clinic info when the user is logged in (or re-binds the config card when not), then
 * loads repayment info. Clinic data reaches the view through the ClinicInfoHolder subscriber, and
 * login and logout events re-run setData. The repaymentInfo and hasRepay fields are shared between
 * the repayment callback, the clinic subscriber and the click handler. EventBus registration lasts
 * from attach to detach.
 */
package cn.caltelio.mmd.common.configcomponent.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.configcomponent.bean.BaseComponentBean;
import cn.caltelio.mmd.common.configcomponent.bean.CommonTopCardComponentBean;
import cn.caltelio.mmd.common.model.bean.BeautyClinicInfoBean;
import cn.caltelio.mmd.common.model.bean.RepayInfo;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.antifraud.ClinicInfoHolder;
import cn.caltelio.antifraud.IntHolder;
import cn.caltelio.antifraud.LoginOutEvent;
import cn.caltelio.antifraud.HomeRequests;
import cn.caltelio.antifraud.Logger;
import cn.caltelio.antifraud.StatisticsUtils;
import cn.caltelio.utillib.StringUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BeautyClinicTopCardComponentView extends BaseComponentView implements View.OnClickListener {

    private ImageView backgroundImg;
    private ImageView mArrowImg;
    private TextView mTitleTxt;
    private TextView mContentTxt;
    private TextView mActionTxt;
    private TextView descLeftTxt;
    private TextView descRightTxt;

    /**
     * Config content cast in bindCard; onClick reads its action for the background image, so a
     * background click before any bind would find it null.
     */
    private CommonTopCardComponentBean cardBean;
    /**
     * Last repayment result, or null when logged out; it lets the clinic subscriber keep showing
     * the repayment row instead of the clinic remarks.
     */
    private RepayInfo repayInfo;

    /**
     * True only when the last repayment result had a positive amount; it decides where a
     * bottom-row click goes.
     */
    private boolean hasRepay = false;
    /**
     * Makes the first setData bind the config card even for a logged-in user, so the card shows
     * config values before clinic data arrives.
     */
    private boolean firstBind = true;

    public BeautyClinicTopCardComponentView(Context context) {
        super(context);
    }

    public BeautyClinicTopCardComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BeautyClinicTopCardComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Fills the card from the component's config content; the card is left unchanged when there is
     * no content.
     */
    private void bindCard(BaseComponentBean componentBean) {
        if (componentBean.getContent() == null) {
            return;
        }
        cardBean = (CommonTopCardComponentBean) componentBean.getContent();
        mTitleTxt.setText(cardBean.getTitle());
        // A numeric content string such as "12000" goes through Integer.valueOf and is shown
        // formatted as an amount; a non-numeric string throws and is shown as given.
        try {
            mContentTxt.setText(StringUtils.formatAmount(Integer.valueOf(cardBean.getContent())));
        } catch (Exception e) {
            Logger.logError("may be NumberFormatException ,give up !");
            mContentTxt.setText(cardBean.getContent());
        }
        mActionTxt.setVisibility(View.VISIBLE);
        mActionTxt.setText(cardBean.getActionDesc());
        descLeftTxt.setText(cardBean.getDescLeft());
        descRightTxt.setText(cardBean.getDescRight());
        GlideUtil.with(getContext()).load(cardBean.getBgUrl()).placeholder(R.color.common_gray_light).error(R.color.common_gray_light).centerCrop().into(backgroundImg);

        // Config data has no repayment, so the arrow that marks a repayment row stays hidden.
        mArrowImg.setVisibility(View.GONE);
    }

    /**
     * When logged in, asks for the first repayment and, on success, shows its due time and amount
     * in the bottom row. When logged out, clears local repayment state and the cached request
     * result so nothing from a previous user remains.
     */
    private void loadRepayInfo() {
        if (AppConfig.getInstance().getUser().hasLogin()) {
            HomeRequests.requestFirstRepaymentInfo(new VtCallback() {
                public void handleRepayInfo(RepayInfo info, String msg) {
                    repayInfo = info;
                    // With repayAmount 0 the flag becomes false and the bottom row keeps whatever
                    // text it already had.
                    hasRepay = info.repayAmount > 0;
                    if (info.repayAmount > 0) {
                        descLeftTxt.setText(info.repayTime);
                        descRightTxt.setText(getContext().getString(R.string.common_price, StringUtils.formatAmount(info.repayAmount)));
                        mArrowImg.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onSuccess(Object object, String msg) {
                    // The success payload is cast to RepayInfo; the other callbacks do nothing, so
                    // a failed request leaves the previous display and flags as they were.
                    handleRepayInfo((RepayInfo) object, msg);
                }

                @Override
                public void onFailure(String msg) {

                }

                @Override
                public void onError(String code, String msg) {

                }

                @Override
                public void onFinish() {

                }
            });
        } else {
            hasRepay = false;
            repayInfo = null;
            HomeRequests.clearFirstRepaymentInfoCache();
        }
    }

    /**
     * Fills the card from clinic data delivered on the main thread. When the event has no data, it
     * requests the clinic info again without a callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void beautyClinicCardChange(ClinicInfoHolder clinicInfoHolder) {
        if (AppConfig.getInstance().getUser().hasLogin()) {
            if (clinicInfoHolder == null || clinicInfoHolder.getClinicInfo() == null) {
                HomeRequests.requestBeautyClinicInfo((RequestCallback) null);
            } else {
                BeautyClinicInfoBean clinicInfoBean = clinicInfoHolder.getClinicInfo();
                mTitleTxt.setText(clinicInfoBean.getTitleDesc());
                mContentTxt.setText(StringUtils.formatAmount(clinicInfoBean.getAvailableLimit()));
                mActionTxt.setVisibility(View.VISIBLE);
                mActionTxt.setText(clinicInfoBean.getButtonDesc());
                // A positive repayment takes the bottom row over the clinic remarks, matching what
                // loadRepayInfo shows.
                if (repayInfo != null && repayInfo.repayAmount > 0) {
                    descLeftTxt.setText(repayInfo.repayTime);
                    descRightTxt.setText(getContext().getString(R.string.common_price, StringUtils.formatAmount(repayInfo.repayAmount)));
                    mArrowImg.setVisibility(View.VISIBLE);
                } else {
                    descLeftTxt.setText(clinicInfoBean.getRemark1());
                    descRightTxt.setText(clinicInfoBean.getRemark2());
                    mArrowImg.setVisibility(View.GONE);
                }

            }
        } else {
            // Logged out: setData re-binds the config card and clears repayment state.
            setData(componentBean);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration pairs with the unregister in onDetachedFromWindow, so events reach the view
        // only while it is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bg_img) {
            openLink(cardBean.getAction());
        } else if (id == R.id.action_txt || id == R.id.card_layout) {
            openLink("mmd://open?page=medicalBeautyPreAuthRoutePage");
            StatisticsUtils.getInstance().onEvent(getContext().getString(R.string.event_name_on_click, componentBean.getId()));
        } else if (id == R.id.bottom_layout) {
            // With a repayment due, the bottom row opens the repayment list; otherwise it acts
            // like the action button.
            if (hasRepay) {
                openLink("mmd://open?page=repaymentList");
            } else {
                openLink("mmd://open?page=medicalBeautyPreAuthRoutePage");
                StatisticsUtils.getInstance().onEvent(getContext().getString(R.string.event_name_on_click, componentBean.getId()));
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        // Dropping the cached repayment result makes the next loadRepayInfo fetch fresh data.
        HomeRequests.clearFirstRepaymentInfoCache();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        backgroundImg = (ImageView) findViewById(R.id.bg_img);
        mTitleTxt = (TextView) findViewById(R.id.title_txt);
        mContentTxt = (TextView) findViewById(R.id.content_txt);
        mActionTxt = (TextView) findViewById(R.id.action_txt);
        descLeftTxt = (TextView) findViewById(R.id.desc_left_txt);
        descRightTxt = (TextView) findViewById(R.id.desc_right_txt);
        mArrowImg = (ImageView) findViewById(R.id.arrow_img);

        backgroundImg.setOnClickListener(this);
        findViewById(R.id.card_layout).setOnClickListener(this);
        mActionTxt.setOnClickListener(this);
        findViewById(R.id.bottom_layout).setOnClickListener(this);

        // Loads the bold system font for the title only if the file exists; a missing or
        // unreadable file is logged and the title keeps its default typeface.
        try {
            File f = new File("/system/fonts/Roboto-Bold.ttf");
            if (f.exists()) {
                Typeface typeface = Typeface.createFromFile(f);
                mTitleTxt.setTypeface(typeface);
            } else {
                Logger.logError("Roboto-Bold font file is not exist.");
            }
        } catch (Exception e) {
            Logger.logError("Roboto-Bold font file is not exist.");
        }
    }

    /**
     * Both login and logout re-run setData, which fetches or clears data to match the new login
     * state; nothing happens before the first setData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginCompleted(IntHolder intHolder) {
        if (componentBean != null) {
            setData(componentBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOut(LoginOutEvent event) {
        if (componentBean != null) {
            setData(componentBean);
        }
    }

    @Override
    public void setData(BaseComponentBean componentBean) {
        super.setData(componentBean);
        // firstBind is cleared before binding, so later calls skip this and only logged-out users
        // get the config card re-bound below.
        if (firstBind) {
            firstBind = false;
            bindCard(componentBean);
        }
        if (AppConfig.getInstance().getUser().hasLogin()) {
            // No callback is passed; this view's clinic fields are filled only by
            // beautyClinicCardChange.
            HomeRequests.requestBeautyClinicInfo((RequestCallback) null);
        } else {
            bindCard(componentBean);
        }
        loadRepayInfo();
    }
}
