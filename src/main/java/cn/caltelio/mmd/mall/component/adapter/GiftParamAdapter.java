/*
 * Shows a list of SelectableOption values as single-choice tag views in a CustomFlexBox and tracks
 * which one is picked. getView inflates and caches one TextView per position and tags it with that
 * position. onClick reads the tag back, rewrites the options' selected, enabled and required flags
 * and selectedIndex, lets notifyDataSetChanged restyle every cached view from those flags, and
 * reports the change to the listener. hideUnlisted and disableUnlisted let outside code hide or
 * grey out options whose value is not in a given list. The adapter keeps the caller's list and
 * writes flags straight onto its items, so those flags are the state that all styling reads.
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

public class GiftParamAdapter extends CustomFlexBox.Adapter2 implements View.OnClickListener {
    private Context mContext;
    private List<SelectableOption> params;
    private CustomFlexBox flexBox;
    /**
     * One slot per option, null until getView builds that position's view; refreshItem skips null
     * slots.
     */
    private List<TextView> itemViews;

    private String paramType;
    private LayoutInflater layoutInflater;
    /**
     * -1 means nothing is selected; otherwise it is the position of the option that onClick or
     * selectByValue marked selected.
     */
    private int selectedIndex = -1;
    private GiftParamAdapter.GiftParamSelectListener listener;

    public GiftParamAdapter(CustomFlexBox flexBox, String paramType, Context context, List<SelectableOption> params) {
        this.flexBox = flexBox;
        layoutInflater = LayoutInflater.from(context);
        this.paramType = paramType;
        mContext = context;
        this.params = params;

        // Pre-filled with nulls to the size of params so getView can set() by position; the
        // constructor therefore needs a non-null list.
        itemViews = new ArrayList<TextView>();
        for (int i = 0; i < params.size(); i ++) {
            itemViews.add(null);
        }
    }

    /**
     * Styling comes only from the option's flags. Required true hides the view (GONE) and skips
     * the rest. Otherwise enabled true gives the disable background, dark gray text and normal
     * font; else selected gives the gift-selected background, red text and bold font; else the
     * normal look. Enabled is tested before selected, so an option with both set is drawn as
     * disabled.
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
                    itemView.setBackgroundResource(R.drawable.mall_shape_bg_gift_param_selected);
                    itemView.setTextColor(ContextCompat.getColor(mContext, R.color.mall_text_red));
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
     * Restyles one position only when getView has already built its view; the text is not
     * rewritten, so only flag changes show.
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
        // A null list counts as zero items.
        return params == null ? 0 : params.size();
    }

    @Override
    public View getView(FlexboxLayout parent, int position) {
        // Reusing the cached view keeps one view per option, so refreshItem can reach the same
        // view that is on screen.
        TextView itemView = itemViews.get(position);

        if (itemView == null) {
            itemView = (TextView) layoutInflater.inflate(R.layout.mall_item_merchandise_param, parent, false);
        }

        SelectableOption item = params.get(position);
        String labelText = item.getValue();
        // For a type of "term" in any letter case the unit string resource is appended, so value
        // 12 is shown as 12 followed by that unit.
        if (paramType.equalsIgnoreCase("term")) {
            labelText += mContext.getString(R.string.mall_unit_term);
        }
        itemView.setText(labelText);
        this.applyItemStyle(itemView, item);

        // onClick casts this tag back to an int to find the option.
        itemView.setTag(position);
        itemView.setOnClickListener(this);

        itemViews.set(position, itemView);

        return itemView;
    }

    /**
     * Positions whose view has not been built yet are skipped by refreshItem.
     */
    public void notifyDataSetChanged() {
        for (int i = 0; i < params.size(); i++) {
            refreshItem(i);
        }
    }

    public void setOnParamSelectListener( GiftParamAdapter.GiftParamSelectListener listener ) {
        this.listener = listener;
    }

    /**
     * Sets required on each option whose value is not in resultValues (an exact, case-sensitive
     * contains), which hides it, and clears it on the rest. A hidden option that was selected
     * loses its selection and selectedIndex becomes -1, without a listener call. Example: values
     * A, B, C with resultValues [A, C] hides only B.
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
     * Same pattern as hideUnlisted, but unlisted options get enabled set, which draws them greyed
     * and makes onClick ignore them; listed options get enabled cleared and stay clickable.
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
     * Matching ignores case and every other option is unselected. With no match nothing is
     * selected and selectedIndex stays -1; if several match, each is marked selected and
     * selectedIndex holds the last of them.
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
        // Options with enabled set are drawn greyed, and taps on them do nothing.
        if (item.isEnabled()) {
            return ;
        }

        // Tapping the current choice toggles it off and also clears every option's hidden and
        // greyed flags, so the whole list is visible and clickable again; the listener gets
        // onDeselected before the views are restyled.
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
            // Picking a different option first clears the hidden and greyed flags on all options,
            // then marks the new one and unmarks the previous one if there was any.
            for (SelectableOption ii : params) {
                ii.setRequired(false);
                ii.setEnabled(false);
            }

            params.get(index).setSelected(true);
            if (selectedIndex != -1) {
                params.get(selectedIndex).setSelected(false);
            }
            notifyDataSetChanged();
            // refreshItem does not read selectedIndex, so setting it after the refresh does not
            // change the styling; the listener then sees the new index.
            selectedIndex = index;

            if (listener != null)   {
                listener.onSelected(this, index, paramType, params.get(index).getValue());
            }
        }
    }

    /**
     * Called after a tap changes the selection, with this adapter, the tapped position, the
     * paramType and that option's value.
     */
    public interface GiftParamSelectListener {
        void onSelected(GiftParamAdapter param, int index, String type, String value);
        void onDeselected(GiftParamAdapter param, int index, String type, String value);
    }
}
