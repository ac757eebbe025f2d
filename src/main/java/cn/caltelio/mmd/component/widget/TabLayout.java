/*
 * Horizontal LinearLayout meant to hold tabs; both constructors force horizontal orientation and
 * prepare the shared layout params for its children.
 */
package cn.caltelio.mmd.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class TabLayout extends LinearLayout {
    private Context mContext;
    private LayoutParams tabParams;
    private int tabCount = 0;
    private int selectedTab = -1;
    private ArrayList<Object> tabs = new ArrayList<>();

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    public TabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        setOrientation(HORIZONTAL);
        // A width of 0 with weight 1 and full height makes children that use these params share
        // the row width equally.
        tabParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);

    }
}
