/*
 * Displays a list of strings as label views in a CustomFlexBox, inflating each from the merchant
 * label layout and setting its text. Views are cached per position so a repeated getView call for
 * a position reuses the same view; there is no click or selection handling.
 */
package cn.caltelio.mmd.mall.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.caltelio.mmd.common.component.widget.CustomFlexBox;
import cn.caltelio.mmd.mall.R;

import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

public class MerchantLabelAdapter extends CustomFlexBox.Adapter2 {
    private Context mContext;
    private List<String> labels;
    private CustomFlexBox flexBox;
    /**
     * One entry per label, null until getView inflates that position.
     */
    private List<View> itemViews;

    private LayoutInflater layoutInflater;

    public MerchantLabelAdapter(CustomFlexBox flexBox, Context context, List<String> labels) {
        this.flexBox = flexBox;
        layoutInflater = LayoutInflater.from(context);
        mContext = context;
        this.labels = labels;
        // Filled with nulls to the label count so getView can set() by position; the constructor
        // needs a non-null labels list.
        itemViews = new ArrayList<View>();
        for (int i = 0; i < labels.size(); i ++) {
            itemViews.add(null);
        }
    }

    @Override
    public int getCount() {
        return labels == null ? 0 : labels.size();
    }

    @Override
    public View getView(FlexboxLayout parent, int position) {
        // A cached view is reused and only its text is set again.
        View itemView = itemViews.get(position);

        if (itemView == null) {
            itemView = layoutInflater.inflate(R.layout.list_item_merchant_label, parent, false);
        }

        String label = labels.get(position);
        // The label text goes into the child TextView with the merchant_label_txt id, not into the
        // root view.
        TextView txtLabel = (TextView)itemView.findViewById(R.id.merchant_label_txt);
        txtLabel.setText(label);
        itemViews.set(position, itemView);
        return itemView;
    }
}
