/*
 * List adapter for stage options: each row shows a term amount and a value formatted into one
 * string resource, and the divider under the last row is hidden. The holder also keeps the row's
 * value, term amount and both rates for code that reads them off the row.
 */
package cn.caltelio.mmd.component.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.model.bean.StageInfoBean;
import cn.caltelio.utillib.StringUtils;

public class ApplyStageAdapter extends BaseListAdapter<StageInfoBean> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.listview_item_apply_stage, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        StageInfoBean bean = getItem(position);
        // Term amounts are divided by 100.0 before formatting, e.g. 12345 reaches formatAmount as
        // 123.45.
        holder.mAmountTxt.setText(String.format(activity.getString(R.string.apply_merchandise_stage_info),
                StringUtils.formatAmount(bean.getTermAmt() / 100.0),
                bean.getValue()));
        holder.value = bean.getValue();
        holder.termAmt = bean.getTermAmt();
        holder.productApr = bean.getProductApr();
        holder.productLoanFeeApr = bean.getProductLoanFeeApr();
        // Only the last row hides its divider, and INVISIBLE keeps its space; other rows reset it
        // to VISIBLE because a recycled view may come from the last row.
        if (items.size() == position + 1) {
            holder.lineView.setVisibility(View.INVISIBLE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    protected ApplyStageAdapter() {
        // The cast makes null match the constructor that takes an Activity.
        super((Activity) null);
    }

    public static class ViewHolder {
        @BindView(R.id.apply_stage_amount_txt)
        TextView mAmountTxt;
        @BindView(R.id.apply_stage_line_view)
        View lineView;
        public int value;
        public int termAmt;
        public String productApr;
        public String productLoanFeeApr;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
