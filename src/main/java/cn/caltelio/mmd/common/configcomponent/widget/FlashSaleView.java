/*
 * Displays a flash-sale card from a FlashSaleContentBean, showing a title, subtitle, image,
 * countdown, and an action label and arrow that change with the sale state. setData picks the "to
 * start" or "to end" styling by comparing the bean's current time with its start time. It then
 * passes current, start and end times to the CountDownView and starts it only when setTimeRange
 * returns true. A tap anywhere on the card opens the bean's link and logs a click event carrying
 * that link. onFinishInflate must run before setData, because setData writes into the child views
 * it looks up.
 */
package cn.caltelio.mmd.common.configcomponent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.caltelio.antifraud.StatisticsUtils;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.component.widget.CountDownView;
import cn.caltelio.mmd.common.configcomponent.bean.BaseComponentBean;
import cn.caltelio.mmd.common.configcomponent.bean.FlashSaleContentBean;

import java.util.HashMap;

public class FlashSaleView extends BaseComponentView implements View.OnClickListener {
    private TextView countDownStateTxt;
    private CountDownView mCountDownView;
    private ImageView flashSaleImg;
    private TextView mActionTxt;
    private TextView mTitleTxt;
    private ImageView mArrowImg;
    private TextView subtitleTxt;

    /**
     * Holds the content from the last setData that carried content, and stays null until then.
     */
    private FlashSaleContentBean contentBean;

    public FlashSaleView(Context context) {
        super(context);
    }

    public FlashSaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlashSaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        // Taps that arrive before any content has been set do nothing.
        if (this.contentBean == null) {
            return;
        }
        openLink(this.contentBean.getLink());

        HashMap<String, Object> map = new HashMap<>();
        map.put("event_link", this.contentBean.getLink());
        // The event name is the click-event string resource formatted with this component's id, so
        // each configured component logs under its own name; the map adds the link that was
        // opened.
        StatisticsUtils.getInstance()
                .onEventWithParams(
                        getContext().getString(R.string.event_name_on_click, this.componentBean.getId()),
                        map);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.mTitleTxt = this.findViewById(R.id.title_txt);
        this.subtitleTxt = this.findViewById(R.id.subtitle_txt);

        this.flashSaleImg = this.findViewById(R.id.flash_sale_img);
        this.countDownStateTxt = this.findViewById(R.id.count_down_state_txt);
        this.mCountDownView = this.findViewById(R.id.count_down_view);
        this.mActionTxt = this.findViewById(R.id.action_txt);
        this.mArrowImg = this.findViewById(R.id.icon_img);

        // The listener is on the whole view rather than on one child, so a tap anywhere inside the
        // card counts.
        this.setOnClickListener(this);
    }

    @Override
    public void setData(BaseComponentBean bean) {
        super.setData(bean);
        // A null bean, or one with null content, leaves the previous texts, image and countdown in
        // place.
        if (bean != null && bean.getContent() != null) {
            // The cast requires this view to receive only beans whose content is a
            // FlashSaleContentBean; any other content type throws ClassCastException here.
            this.contentBean = (FlashSaleContentBean) bean.getContent();

            this.mTitleTxt.setText(this.contentBean.getTitle());
            this.subtitleTxt.setText(this.contentBean.getSubTitle());

            GlideUtil.with(this.getContext())
                    .load(this.contentBean.getImgUrl())
                    .placeholder(R.color.common_gray_light)
                    .error(R.color.common_gray_light)
                    .into(this.flashSaleImg);

            // sale has not started yet
            if (this.contentBean.getCurrentTime() < this.contentBean.getStartTime()) {
                this.countDownStateTxt.setText(this.getContext().getString(R.string.home_flash_sale_hint_to_start));
                this.mActionTxt.setText(this.getContext().getString(R.string.home_flash_sale_will_start));
                this.mActionTxt.setTextColor(ContextCompat.getColor(this.getContext(), R.color.common_color_dialog_negative));
                this.mArrowImg.setImageResource(R.drawable.icon_home_flash_sale_right_gray);
            } else {
                this.countDownStateTxt.setText(this.getContext().getString(R.string.home_flash_sale_hint_to_end));
                this.mActionTxt.setText(this.getContext().getString(R.string.home_flash_sale_get_right_now));
                this.mActionTxt.setTextColor(ContextCompat.getColor(this.getContext(), R.color.color_ff5566));
                this.mArrowImg.setImageResource(R.drawable.icon_home_flash_sale_right_red);
            }

            // The times are passed to setTimeRange as current, start, end; when it returns false,
            // start is not called.
            if (this.mCountDownView.setTimeRange(
                    this.contentBean.getCurrentTime(),
                    this.contentBean.getStartTime(),
                    this.contentBean.getEndTime())) {
                this.mCountDownView.start();
            }

        }
    }
}
