/*
 * Shows a component's main title and an optional subtitle, and makes the whole view a tap target
 * that passes the title's link to a registered TitleClickListener. setData fills both text views
 * from the content bean's title unit. onClick reads the same stored content, so a tap before any
 * data arrives, or with no listener set, does nothing.
 */
package cn.caltelio.mmd.common.configcomponent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.configcomponent.bean.BaseComponentBean;
import cn.caltelio.mmd.common.configcomponent.bean.TitleContentBean;
import cn.caltelio.mmd.common.configcomponent.bean.unit.TitleUnit;
import cn.caltelio.utillib.StringUtils;

public class TitleView extends BaseComponentView implements View.OnClickListener {
    private TextView mTitleTxt;
    private TextView subtitleTxt;
    private TitleClickListener listener;

    private TitleContentBean titleContent;

    public TitleView(Context context) {
        super(context);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TitleClickListener getListener() {
        return listener;
    }

    public void setListener(TitleClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTitleTxt = (TextView) findViewById(R.id.title_txt);
        subtitleTxt = (TextView) findViewById(R.id.subtitle_txt);
        // The view itself receives clicks, not just its text views.
        this.setOnClickListener(this);
    }

    @Override
    public void setData(BaseComponentBean data) {
        super.setData(data);
        // Missing content returns before titleContent is replaced, so the old text stays and a tap
        // still uses the earlier link.
        if (data == null || data.getContent() == null) {
            return;
        }
        titleContent = (TitleContentBean) data.getContent();
        // With no title unit the texts keep their old values, and onClick also finds no unit and
        // ignores taps.
        if (titleContent.getTitleUnit() == null) {
            return;
        }
        mTitleTxt.setText(titleContent.getTitleUnit().getMainTitle());
        // A subtitle that StringUtils.isNull rejects is set to GONE so it takes no space;
        // otherwise it is shown again, undoing an earlier hide.
        if (StringUtils.isNull(titleContent.getTitleUnit().getSubTitle())) {
            subtitleTxt.setVisibility(View.GONE);
        } else {
            subtitleTxt.setText(titleContent.getTitleUnit().getSubTitle());
            subtitleTxt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null && titleContent != null) {
            TitleUnit titleUnit = titleContent.getTitleUnit();
            if (titleUnit == null) {
                return;
            }
            listener.onTitleClick(titleUnit.getLink());
        }
    }

    public interface TitleClickListener {
        void onTitleClick(String link);
    }
}
