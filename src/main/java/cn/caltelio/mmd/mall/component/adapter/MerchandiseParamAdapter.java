/*
 * Renders a list of SelectableOption values as single-choice tag views in a CustomFlexBox, keeping
 * one cached TextView per position. Taps go through onClick, which rewrites the options' selected,
 * enabled and required flags together with selectedIndex, restyles every built view with
 * notifyDataSetChanged and tells the listener. Outside code can hide options (hideUnlisted), grey
 * them out (disableUnlisted), preselect one by value, or grey out and deselect everything
 * (disableAllParams). The list passed to the constructor is kept and its items are changed in
 * place, so their flags are the state that styling reads.
 */
package cn.caltelio.mmd.mall.component.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.caltelio.mmd.common.component.widget.CustomFlexBox;
import cn.caltelio.mmd.common.model.helper.FontUtils;
import cn.caltelio.mmd.mall.R;
import cn.caltelio.mmd.mall.model.bean.merchandisedetail.SelectableOption;

import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

public class MerchandiseParamAdapter extends CustomFlexBox.Adapter2 implements View.OnClickListener {
    private Context mContext;
    private List<SelectableOption> params;
    private CustomFlexBox flexBox;
    /**
     * Indexed like params; a slot stays null until getView inflates that position, and refreshItem
     * ignores null slots.
     */
    private List<TextView> itemViews;

    private String paramType;
    private LayoutInflater layoutInflater;
    /**
     * Holds -1 when no option is picked, else the picked option's position.
     */
    private int selectedIndex = -1;
    private MerchandiseParamSelectListener listener;

    public MerchandiseParamAdapter(CustomFlexBox flexBox, String paramType, Context context, List<SelectableOption> params) {
        this.flexBox = flexBox;
        layoutInflater = LayoutInflater.from(context);
        this.paramType = paramType;
        mContext = context;
        this.params = params;

        // Padding with nulls lets getView store views by position with set(); params must not be
        // null here.
        itemViews = new ArrayList<TextView>();
        for (int i = 0; i < params.size(); i ++) {
            itemViews.add(null);
        }
    }

    /**
     * Required true means the view is GONE and nothing else is styled. A visible option with
     * enabled set gets the disable background, dark gray text and normal font. Otherwise a
     * selected option gets the merchandise-selected background, the dialog positive color and bold
     * font, and an unselected one the normal background and content color. Because enabled is
     * tested first, an option that is both enabled and selected looks disabled.
     */
    private void applyItemStyle(TextView itemView, SelectableOption item) {
        if (item.isRequired()) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
            Typeface font;

            if (item.isEnabled()) {
                itemView.setBackgroundResource(R.drawable.mall_shape_bg_merchandise_param_disable);
                itemView.setTextColor(ContextCompat.getColor(mContext, R.color.common_gray_dark));
                font = FontUtils.loadFangZhengNormalFont(mContext);
            } else {
                if (item.isSelected()) {
                    itemView.setBackgroundResource(R.drawable.mall_shape_bg_merchandise_param_selected);
                    itemView.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_dialog_positive));
                    font = FontUtils.loadFangZhengBoldFont(mContext);
                } else {
                    itemView.setBackgroundResource(R.drawable.mall_shape_bg_merchandise_param_normal);
                    itemView.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_dialog_content));
                    font = FontUtils.loadFangZhengNormalFont(mContext);
                }
            }
            itemView.setTypeface(font);
        }
    }

    /**
     * Does nothing for a position whose view getView has not yet built; only colors, background,
     * font and visibility are refreshed, not the label text.
     */
    private void refreshItem(int index) {
        if (index == -1) {
            return ;
        }
        TextView itemView = itemViews.get(index);
        SelectableOption item = params.get(index);
        if (itemView == null || item == null) {
            return ;
        }
        applyItemStyle(itemView, item);
    }

    /**
     * 获取所选择的项对应的索引
     * @return  返回当前选择的项的索引，如果没有选中项，返回-1
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * 获取当前所选择的项
     * @return  返回所选择的item
     */
    public SelectableOption getSelectedParam() {
        if (selectedIndex == -1) {
            return null;
        } else {
            return params.get(selectedIndex);
        }
    }

    public String getParamType() {
        return paramType;
    }

    @Override
    public int getCount() {
        // Treats a null list as empty.
        return params == null ? 0 : params.size();
    }

    /**
     * 将当前的所有item置为不可选并取消选中
     *
     */
    public void disableAllParams() {
        // Sets enabled on every option, which greys it and makes taps ignored, clears selection
        // and required so every option stays visible, and resets selectedIndex without calling the
        // listener.
        for (SelectableOption item : params) {
            item.setEnabled(true);
            item.setSelected(false);
            item.setRequired(false);
        }
        selectedIndex = -1;
        notifyDataSetChanged();
    }
    @Override
    public View getView(FlexboxLayout parent, int position) {
        // Getting the cached view first keeps the view that refreshItem later restyles the same
        // one that is shown.
        TextView itemView = itemViews.get(position);

        if (itemView == null) {
            itemView = (TextView) layoutInflater.inflate(R.layout.mall_item_merchandise_param, parent, false);
        }

        SelectableOption item = params.get(position);
        String labelText = item.getValue();
        // A paramType of "term" (any case) appends the unit string resource to the value, e.g. 6
        // becomes 6 plus the unit.
        if (paramType.equalsIgnoreCase("term")) {
            labelText += mContext.getString(R.string.mall_unit_term);
        }
        itemView.setText(labelText);
        this.applyItemStyle(itemView, item);

        // The position stored as the tag is how onClick finds the tapped option.
        itemView.setTag(position);
        itemView.setOnClickListener(this);

        itemViews.set(position, itemView);

        return itemView;
    }

    /**
     * Walks every position and restyles those that already have a view.
     */
    public void notifyDataSetChanged() {
        for (int i = 0; i < params.size(); i++) {
            refreshItem(i);
        }
    }

    public void setOnParamSelectListener( MerchandiseParamSelectListener listener ) {
        this.listener = listener;
    }

    /**
     * Options whose value is missing from resultValues (case-sensitive) get required set and are
     * hidden; listed ones get it cleared and are shown. If the selected option is hidden, it is
     * unselected and selectedIndex drops to -1 with no listener call. Example: values S, M, L with
     * resultValues [M] hides S and L.
     */
    public void hideUnlisted( List<String> resultValues ) {
        for ( SelectableOption item : params ) {
            if (!resultValues.contains(item.getValue())) {
                item.setRequired(true);
                if (item.isSelected()) {
                    selectedIndex = -1;
                    item.setSelected(false);
                }
            } else {
                item.setRequired(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Works like hideUnlisted but uses the enabled flag, so unlisted options stay visible yet
     * greyed and untappable, and listed options are made tappable.
     */
    public void disableUnlisted(List<String> resultValues) {
        for ( SelectableOption item : params ) {
            if ( !resultValues.contains(item.getValue()) ) {
                item.setEnabled(true);

                if (item.isSelected()) {
                    selectedIndex = -1;
                    item.setSelected(false);
                }
            } else {
                item.setEnabled(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Compares values without regard to case and unselects every non-match. If nothing matches,
     * selectedIndex stays -1; if more than one matches, all of them are marked selected and
     * selectedIndex ends at the last match.
     */
    public void selectByValue(String value) {
        selectedIndex = -1;
        for (int i = 0; i < params.size(); i ++) {
            SelectableOption item = params.get(i);
            if (item.getValue().equalsIgnoreCase(value)) {
                item.setSelected(true);
                selectedIndex = i;
            } else {
                item.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        int index = (int)view.getTag();
        if (index == -1) {
            return ;
        }

        SelectableOption item = params.get(index);
        // Options with enabled set are shown greyed, so taps on them are ignored.
        if (item.isEnabled()) {
            return ;
        }

        // A tap on the selected option clears selected, required and enabled on every option,
        // restoring the full list, and resets selectedIndex; onDeselected is called before the
        // restyle.
        if (index == selectedIndex) {
            for (SelectableOption current : params) {
                current.setRequired(false);
                current.setEnabled(false);
                current.setSelected(false);
            }
            selectedIndex = -1;

            if (listener != null)   {
                listener.onDeselected(this, index, paramType, params.get(index).getValue());
            }

            notifyDataSetChanged();
        } else {
            // Before selecting the tapped option, hidden and greyed flags are cleared on all
            // options, then the previous selection, if any, is unmarked.
            for (SelectableOption ii : params) {
                ii.setRequired(false);
                ii.setEnabled(false);
            }

            params.get(index).setSelected(true);
            if (selectedIndex != -1) {
                params.get(selectedIndex).setSelected(false);
            }
            notifyDataSetChanged();
            // The restyle does not depend on selectedIndex, so it is stored afterwards and is
            // already current when onSelected runs.
            selectedIndex = index;

            if (listener != null)   {
                listener.onSelected(this, index, paramType, params.get(index).getValue());
            }
        }
    }

    /**
     * Receives selection changes with this adapter, the tapped position, the paramType and the
     * option's value.
     */
    public interface MerchandiseParamSelectListener {
        void onSelected(MerchandiseParamAdapter param, int index, String type, String value);
        void onDeselected(MerchandiseParamAdapter param, int index, String type, String value);
    }
}
