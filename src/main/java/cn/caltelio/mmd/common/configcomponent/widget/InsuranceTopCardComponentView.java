/*
 * Fills a top card from a CommonTopCardComponentBean with a title, content, left and right
 * descriptions, action text and a centre-cropped background image. A tap on the card becomes a
 * routed navigation. onClick builds a Router request from the card's action string with a
 * slide-in-right and slide-out-left animation pair, starts it from this view's context, and then
 * logs the click.
 */
package cn.caltelio.mmd.common.configcomponent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.caltelio.antifraud.StatisticsUtils;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.configcomponent.bean.BaseComponentBean;
import cn.caltelio.mmd.common.configcomponent.bean.CommonTopCardComponentBean;
import cn.caltelio.router.Router;
import cn.caltelio.utillib.StringUtils;

public class InsuranceTopCardComponentView extends BaseComponentView implements View.OnClickListener {
    private TextView mTitleTxt;
    private TextView mContentTxt;
    private TextView descLeftTxt;
    private TextView mActionTxt;
    private ImageView bgImg;
    private TextView descRightTxt;

    /**
     * Null until setData gets a non-null bean; it is set to null when a bean with null content
     * arrives.
     */
    private CommonTopCardComponentBean cardBean;

    public InsuranceTopCardComponentView(Context context) {
        super(context);
    }

    public InsuranceTopCardComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InsuranceTopCardComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        // When no card is stored or the action is empty by StringUtils.isNull, a click neither
        // navigates nor logs.
        if (this.cardBean != null && !StringUtils.isNull(this.cardBean.getAction())) {
            Router.createRequestFromString(this.cardBean.getAction())
                    .anim(R.anim.side_right_in, R.anim.side_left_out)
                    .go(this.getContext());

            // The event is logged after navigation and inside the same check, so a card without an
            // action logs nothing.
            StatisticsUtils.getInstance()
                    .onEvent(getContext().getString(R.string.event_name_on_click, this.componentBean.getId()));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.bgImg = this.findViewById(R.id.bg_img);
        this.mTitleTxt = this.findViewById(R.id.title_txt);
        this.mContentTxt = this.findViewById(R.id.content_txt);
        this.descLeftTxt = this.findViewById(R.id.desc_left_txt);
        this.mActionTxt = this.findViewById(R.id.action_txt);
        this.descRightTxt = this.findViewById(R.id.desc_right_txt);

        // The listener is on the whole card, so a tap anywhere on it triggers the action.
        this.setOnClickListener(this);
    }

    @Override
    public void setData(BaseComponentBean bean) {
        super.setData(bean);

        // With a null bean, the method returns before cardBean is assigned, so the previous card
        // and its click action stay in place.
        if (bean == null) {
            return;
        }

        this.cardBean = (CommonTopCardComponentBean) bean.getContent();

        // With null content, cardBean is now null, so taps stop doing anything even though the old
        // texts and image remain on screen.
        if (this.cardBean == null) {
            return;
        }

        this.mTitleTxt.setText(this.cardBean.getTitle());
        this.mContentTxt.setText(this.cardBean.getContent());
        this.descLeftTxt.setText(this.cardBean.getDescLeft());
        this.descRightTxt.setText(this.cardBean.getDescRight());
        this.mActionTxt.setText(this.cardBean.getActionDesc());

        // centerCrop fills the background view; the grey colour shows while loading and when the
        // load fails.
        GlideUtil.with(this.getContext())
                .load(this.cardBean.getBgUrl())
                .placeholder(R.color.common_gray_light)
                .error(R.color.common_gray_light)
                .centerCrop()
                .into(this.bgImg);
    }
}
