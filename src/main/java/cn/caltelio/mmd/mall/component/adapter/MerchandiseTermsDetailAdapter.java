/*
 * Lists installment term rows, each showing a monthly payment text and an optional extra hint.
 * setTerms supplies the data as two parallel lists read at the same position, and the item count
 * comes from the first list only. RecyclerView drives onCreateViewHolder and onBindViewHolder,
 * which hand off to createTermsViewHolder and bindTerms.
 */
package cn.caltelio.mmd.mall.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.mmd.mall.R;
import cn.caltelio.utillib.StringUtil;

import java.util.List;

public class MerchandiseTermsDetailAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private LayoutInflater inflater;

    /**
     * Null until setTerms is called; getItemCount treats null as zero rows.
     */
    private List<String> mData;

    /**
     * Read at the same positions as mData, so it needs at least as many entries as mData.
     */
    private List<String> extraHints;

    public MerchandiseTermsDetailAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTermsViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTerms((TermsDetailViewHolder) holder, position);
    }

    public void bindTerms(TermsDetailViewHolder termsViewHolder, int position) {
        termsViewHolder.mMonthPayTxt.setText(mData.get(position));
        // A hint that StringUtil.isNull accepts hides the view with GONE so it takes no space. The
        // else branch sets VISIBLE again because a recycled holder may have been hidden.
        if (StringUtil.isNull(extraHints.get(position))) {
            termsViewHolder.mExtraTxt.setVisibility(View.GONE);
        } else {
            termsViewHolder.mExtraTxt.setVisibility(View.VISIBLE);
            termsViewHolder.mExtraTxt.setText(extraHints.get(position));
        }
    }

    /**
     * Only stores the lists; the caller must notify the adapter before the shown rows change.
     */
    public void setTerms(List<String> data, List<String> extraData) {
        mData = data;
        extraHints = extraData;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public TermsDetailViewHolder createTermsViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.mall_list_item_merchandise_terms_detail,
                parent, false);
        return new TermsDetailViewHolder(itemView);
    }

    /**
     * Being static, the holder keeps no reference to the adapter.
     */
    static class TermsDetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(cn.caltelio.mmd.R.id.hint_extra)
        TextView mExtraTxt;
        @BindView(cn.caltelio.mmd.R.id.month_pay_txt)
        TextView mMonthPayTxt;

        public TermsDetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
