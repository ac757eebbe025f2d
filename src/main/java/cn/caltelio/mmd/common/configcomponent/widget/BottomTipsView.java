/*
 * Shows the tips text from the component config in one text view, doing nothing when there is no
 * content.
 */
package cn.caltelio.mmd.common.configcomponent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.configcomponent.bean.BaseComponentBean;
import cn.caltelio.mmd.common.configcomponent.bean.BottomTipsContentBean;

public class BottomTipsView extends BaseComponentView {
    private TextView tipsTxt;

    private String tips;

    public BottomTipsView(Context context) {
        super(context);
    }

    public BottomTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tipsTxt = (TextView) findViewById(R.id.tips_txt);
    }

    @Override
    public void setData(BaseComponentBean componentBean) {
        super.setData(componentBean);
        if (componentBean == null || componentBean.getContent() == null) {
            return;
        }
        BottomTipsContentBean tipsContentBean = (BottomTipsContentBean) componentBean.getContent();
        // Kept in a field as well as shown, so the last tips text stays available after binding.
        tips = tipsContentBean.getTips();
        tipsTxt.setText(tips);
    }
}
