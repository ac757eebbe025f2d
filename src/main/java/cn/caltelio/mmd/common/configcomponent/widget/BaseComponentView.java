/*
 * Base row for configured components: stores the component bean given to setData, shows or hides a
 * divider from its flag, and offers openLink, which hands a link string to the router with
 * slide-in animations.
 */
package cn.caltelio.mmd.common.configcomponent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.configcomponent.bean.BaseComponentBean;
import cn.caltelio.router.Router;

public class BaseComponentView extends LinearLayout {
    protected BaseComponentBean componentBean;

    protected View dividerLayout;

    public BaseComponentView(Context context) {
        this(context, null);
    }

    public BaseComponentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds a router request from the raw string and starts it from this view's context with a
     * right-in, left-out transition.
     */
    protected void openLink(String linkUrl) {
        Router.createRequestFromString(linkUrl)
                .anim(R.anim.side_right_in, R.anim.side_left_out)
                .go(getContext());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dividerLayout = findViewById(R.id.home_component_divider_layout);
    }

    /**
     * Relies on onFinishInflate having found the divider; null data returns early and keeps the
     * previously stored bean.
     */
    public void setData(BaseComponentBean data) {
        if (data == null) {
            return;
        }
        componentBean = data;
        dividerLayout.setVisibility(data.isShowDivider() ? VISIBLE : GONE);
    }
}
