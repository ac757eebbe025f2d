/*
 * Draws a row of four tabs, each a clickable container holding a label and an underline, and
 * tracks which tab is selected. After inflation, the containers, labels and underlines are looked
 * up, and this view becomes the click handler for all four containers. A click is turned into an
 * index from 0 to 3 and passed to the listener. The highlight changes only through selectTab,
 * which bolds and recolors the new tab's label, shows its underline, and reverses that for the
 * previously selected tab.
 */
package cn.caltelio.mmd.mall.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.caltelio.mmd.common.model.helper.FontUtils;
import cn.caltelio.mmd.mall.R;

public class MerchandiseDetailTabView extends LinearLayout implements View.OnClickListener {

    /**
     * Label color for unselected tabs, read once in the constructor.
     */
    private int contentColor;

    public interface OnTabClickListener {
        void onTabClick(int tab);
    }

    /**
     * Index of the highlighted tab, or -1 before any selection. -1 matches no case in the
     * highlight switches, so the first selectTab call only highlights.
     */
    private int selectedTab = -1;

    View tabMerchandise;
    View tabDetail;
    View tabParams;
    View tabInstruction;

    TextView merchandiseTxt;
    TextView mDetailTxt;
    TextView mParamsTxt;
    TextView mInstructionTxt;

    View lineMerchandise;
    View lineDetail;
    View lineParams;
    View lineInstruction;

    OnTabClickListener listener;
    /**
     * Label color for the selected tab, read once in the constructor.
     */
    private int titleColor;


    public MerchandiseDetailTabView(Context context) {
        this(context, null);
    }

    public MerchandiseDetailTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MerchandiseDetailTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        titleColor = ContextCompat.getColor(context,R.color.common_color_dialog_title);
        contentColor = ContextCompat.getColor(context,R.color.common_color_dialog_content);
    }

    /**
     * Returns early for the index already selected, so that tab is not restyled. An index outside
     * 0..3 highlights nothing but still unhighlights the old tab and is stored. For example,
     * selectTab(1) then selectTab(7) leaves no tab highlighted and selectedTab at 7.
     */
    public void selectTab(int tab) {
        if (tab == selectedTab) {
            return;
        }
        highlightTab(tab);
        unhighlightTab(selectedTab);
        selectedTab = tab;
    }

    /**
     * Indices 0 to 3 map to the merchandise, detail, params and instruction tabs; any other value
     * falls through the switch with no effect. Requires onFinishInflate to have run, because the
     * label and line fields are null before then.
     */
    public void highlightTab(int tab) {
        switch (tab) {
            case 0:
                merchandiseTxt.setTextColor(titleColor);
                merchandiseTxt.setTypeface(FontUtils.loadFangZhengBoldFont(getContext()));
                lineMerchandise.setVisibility(View.VISIBLE);
                break;
            case 1:
                mDetailTxt.setTextColor(titleColor);
                mDetailTxt.setTypeface(FontUtils.loadFangZhengBoldFont(getContext()));
                lineDetail.setVisibility(View.VISIBLE);
                break;
            case 2:
                mParamsTxt.setTextColor(titleColor);
                mParamsTxt.setTypeface(FontUtils.loadFangZhengBoldFont(getContext()));
                lineParams.setVisibility(View.VISIBLE);
                break;
            case 3:
                mInstructionTxt.setTextColor(titleColor);
                mInstructionTxt.setTypeface(FontUtils.loadFangZhengBoldFont(getContext()));
                lineInstruction.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void unhighlightTab(int tab) {
        switch (tab) {
            case 0:
                merchandiseTxt.setTextColor(contentColor);
                merchandiseTxt.setTypeface(FontUtils.loadFangZhengNormalFont(getContext()));
                lineMerchandise.setVisibility(View.GONE);
                break;
            case 1:
                mDetailTxt.setTextColor(contentColor);
                mDetailTxt.setTypeface(FontUtils.loadFangZhengNormalFont(getContext()));
                lineDetail.setVisibility(View.GONE);
                break;
            case 2:
                mParamsTxt.setTextColor(contentColor);
                mParamsTxt.setTypeface(FontUtils.loadFangZhengNormalFont(getContext()));
                lineParams.setVisibility(View.GONE);
                break;
            case 3:
                mInstructionTxt.setTextColor(contentColor);
                mInstructionTxt.setTypeface(FontUtils.loadFangZhengNormalFont(getContext()));
                lineInstruction.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Only reports the tapped tab; it does not call selectTab, so the highlight moves only if the
     * listener asks for it. A view with none of the four ids leaves tab at -1 and is dropped.
     * Clicks are also dropped while no listener is set.
     */
    @Override
    public void onClick(View v) {
        int tab = -1;
        if (v.getId() == R.id.tab_merchandise) {
            tab = 0;
        } else if (v.getId() == R.id.tab_detail) {
            tab = 1;
        } else if (v.getId() == R.id.tab_params) {
            tab = 2;
        } else if (v.getId() == R.id.tab_instruction) {
            tab = 3;
        }
        if (tab != -1 && listener != null) {
            listener.onTabClick(tab);
        }
    }

    /**
     * Runs once the child views from the layout exist; every other method that touches the tab
     * fields depends on these lookups. A layout lacking one of the four tab container ids gets
     * null from findViewById and fails at setOnClickListener.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tabMerchandise = findViewById(R.id.tab_merchandise);
        tabDetail = findViewById(R.id.tab_detail);
        tabParams = findViewById(R.id.tab_params);
        tabInstruction = findViewById(R.id.tab_instruction);
        merchandiseTxt = (TextView) findViewById(R.id.merchandise_txt);
        mDetailTxt = (TextView) findViewById(R.id.detail_txt);
        mParamsTxt = (TextView) findViewById(R.id.params_txt);
        mInstructionTxt = (TextView) findViewById(R.id.instruction_txt);
        lineMerchandise = findViewById(R.id.line_merchandise);
        lineDetail = findViewById(R.id.line_detail);
        lineParams = findViewById(R.id.line_params);
        lineInstruction = findViewById(R.id.line_instruction);
        tabMerchandise.setOnClickListener(this);
        tabDetail.setOnClickListener(this);
        tabParams.setOnClickListener(this);
        tabInstruction.setOnClickListener(this);
    }

    /**
     * Passes clickability on to the four tab containers, which receive the clicks themselves.
     * Needs onFinishInflate to have set those fields first.
     */
    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        tabMerchandise.setClickable(clickable);
        tabDetail.setClickable(clickable);
        tabParams.setClickable(clickable);
        tabInstruction.setClickable(clickable);
    }

    /**
     * Replaces any previous listener; passing null stops click reports.
     */
    public void setListener(OnTabClickListener listener) {
        this.listener = listener;
    }

}
