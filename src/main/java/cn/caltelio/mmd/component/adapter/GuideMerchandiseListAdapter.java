/*
 * Lists merchandise summaries in a ListView, one inflated row per item, with a holder stored in
 * each row's tag so recycled rows skip the view lookups. getView fills the name, merchant and
 * formatted minimum monthly pay, then loads the image through Glide. The list is used as given and
 * read by position on each call.
 */
package cn.caltelio.mmd.component.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.model.bean.MerchandiseSummaryBean;
import cn.caltelio.utillib.StringUtils;

import java.util.List;

public class GuideMerchandiseListAdapter extends BaseAdapter {
    private Context mContext;
    private List<MerchandiseSummaryBean> mList;

    /**
     * Leaves both the context and the list null; getCount then reports zero rows, so getView is
     * not reached.
     */
    public GuideMerchandiseListAdapter() {
    }

    public GuideMerchandiseListAdapter(Context context, List<MerchandiseSummaryBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Indexes the list directly, so the position must lie within its size.
     */
    public MerchandiseSummaryBean getMerchandise(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return getMerchandise(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row gets its holder in its tag here, so the cast below works for both new and
        // recycled rows.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.layout_merchandise_list_item, null);
            convertView.setTag(new CustomViewHolder(convertView));
        }

        CustomViewHolder holder = (CustomViewHolder) convertView.getTag();
        MerchandiseSummaryBean merchandiseSummaryBean = mList.get(position);
        holder.mMerchandiseName.setText(merchandiseSummaryBean.getMerchandiseName());
        // The minimum monthly pay is shown through StringUtils.formatAmount rather than as raw
        // text.
        holder.mMinMonthPay.setText(StringUtils.formatAmount(merchandiseSummaryBean.getMinMonthPay()));
        holder.mMerchantName.setText(merchandiseSummaryBean.getMerchantName());

        // The same placeholder drawable covers both the loading and the failed state; centerCrop
        // fills the image view.
        GlideUtil.with(mContext).load(merchandiseSummaryBean.getImageUrl())
                .error(R.drawable.pgc_merchandise_placeholder)
                .placeholder(R.drawable.pgc_merchandise_placeholder)
                .centerCrop()
                .dontAnimate()
                .into(holder.mMerchandiseImage);

        return convertView;
    }

    /**
     * ButterKnife fills the four annotated fields from the row when the holder is constructed.
     */
    class CustomViewHolder {
        @BindView(R.id.iv_merchandise_logo)
        ImageView mMerchandiseImage;
        @BindView(R.id.show_name)
        TextView mMerchandiseName;
        @BindView(R.id.show_min_month_pay)
        TextView mMinMonthPay;
        @BindView(R.id.tx_merchant_name)
        TextView mMerchantName;

        public CustomViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
