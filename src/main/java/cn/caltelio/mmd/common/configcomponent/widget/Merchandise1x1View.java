/*
 * Shows one product as an image, name, description and price, with an optional monthly payment and
 * an optional struck-through configured price. setData fills the views from the content bean and
 * uses -1 to hide either optional price. A tap anywhere on the card opens the product link and
 * logs a click event with that link.
 */
package cn.caltelio.mmd.common.configcomponent.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.configcomponent.bean.BaseComponentBean;
import cn.caltelio.mmd.common.configcomponent.bean.Merchandise1x1ContentBean;
import cn.caltelio.antifraud.StatisticsUtils;
import cn.caltelio.utillib.StringUtils;

import java.util.HashMap;

public class Merchandise1x1View extends BaseComponentView implements View.OnClickListener {

    private ImageView mMerchandiseImg;
    private TextView mMerchandiseName;
    private TextView descTxt;
    private TextView labelMonthPayTxt;
    private TextView mMonthPayTxt;
    private TextView mPriceTxt;
    private TextView mConfigPriceTxt;
    /**
     * Null until setData receives content; onClick does nothing while it is null.
     */
    private Merchandise1x1ContentBean contentBean;

    public Merchandise1x1View(Context context) {
        super(context);
    }

    public Merchandise1x1View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Merchandise1x1View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        if (contentBean == null) {
            return;
        }
        openLink(contentBean.getLink());
        HashMap<String, Object> map = new HashMap<>();
        map.put("event_link", contentBean.getLink());
        StatisticsUtils.getInstance().onEventWithParams(getContext().getString(
                R.string.event_name_on_click, componentBean.getId()), map);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mMerchandiseImg = (ImageView) findViewById(R.id.merchandise_img);

        mMerchandiseName = (TextView) findViewById(R.id.name_txt);
        descTxt = (TextView) findViewById(R.id.desc_txt);
        labelMonthPayTxt = (TextView) findViewById(R.id.label_month_pay_txt);
        mMonthPayTxt = (TextView) findViewById(R.id.month_pay_txt);

        mPriceTxt = (TextView) findViewById(R.id.price_txt);
        mConfigPriceTxt = (TextView) findViewById(R.id.config_price_txt);
        // The listener is set on the whole component, so a tap anywhere on the card opens the
        // product link.
        setOnClickListener(this);
    }

    @Override
    public void setData(BaseComponentBean componentBean) {
        super.setData(componentBean);
        // A null bean or null content returns early and leaves the earlier product on screen.
        if (componentBean == null || componentBean.getContent() == null) {
            return;
        }

        contentBean = (Merchandise1x1ContentBean) componentBean.getContent();

        // A light gray color fills the image while it loads and when loading fails.
        GlideUtil.with(getContext()).load(contentBean.getImgUrl())
                .placeholder(R.color.common_gray_light).error(R.color.common_gray_light).into(mMerchandiseImg);

        mMerchandiseName.setText(contentBean.getName());
        descTxt.setText(contentBean.getDesc());

        // Prices go through formatMoney and are then placed into the shared money template, which
        // is also used for the monthly and configured prices.
        mPriceTxt.setText(getContext().getString(R.string.home_merchandise_scroll_money
                , StringUtils.formatMoney(contentBean.getPrice())));

        // -1 means there is no monthly payment, so both the label and the value are hidden. Any
        // other value, including 0, is shown.
        if (contentBean.getMinMonthPay() == -1) {
            labelMonthPayTxt.setVisibility(GONE);
            mMonthPayTxt.setVisibility(GONE);
        } else {
            labelMonthPayTxt.setVisibility(VISIBLE);
            mMonthPayTxt.setVisibility(VISIBLE);

            mMonthPayTxt.setText(getContext().getString(R.string.home_merchandise_scroll_money
                    , StringUtils.formatMoney(contentBean.getMinMonthPay())));
        }
        // -1 means there is no configured price to compare against; otherwise the configured price
        // is shown with a strike-through.
        if (contentBean.getConfigPrice() == -1) {
            mConfigPriceTxt.setVisibility(GONE);
        } else {
            mConfigPriceTxt.setVisibility(VISIBLE);
            mConfigPriceTxt.setText(getContext().getString(R.string.home_merchandise_scroll_money
                    , StringUtils.formatMoney(contentBean.getConfigPrice())));
            // Adds the strike-through flag while keeping the paint's other flags.
            mConfigPriceTxt.setPaintFlags(mConfigPriceTxt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
