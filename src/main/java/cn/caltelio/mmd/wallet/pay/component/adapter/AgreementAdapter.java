/*
 * Shows agreement titles in a RecyclerView, one row per AgreementBean, and passes a clicked row's
 * bean to an optional listener. The list is held by reference, so callers change it and then
 * notify the adapter.
 */
package cn.caltelio.mmd.wallet.pay.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.wallet.R;

import java.util.List;

public class AgreementAdapter extends RecyclerView.Adapter {
    /**
     * While null, row clicks are ignored.
     */
    private OnAgreementClickListener listener;
    private Context mContext;
    private List<AgreementBean> mDataList;

    public interface OnAgreementClickListener {
        void onAgreementClick(AgreementBean agreementBean);
    }

    class AgreementViewHolder extends RecyclerView.ViewHolder {
        TextView nameTxt;

        public AgreementViewHolder(View view) {
            super(view);
            this.nameTxt = (TextView) view.findViewById(R.id.protocol_name_txt);
        }
    }

    /**
     * The list must be non-null because getItemCount calls size on it directly.
     */
    public AgreementAdapter(Context context, List<AgreementBean> list) {
        this.mContext = context;
        this.mDataList = list;
    }

    public void setOnAgreementClickListener(OnAgreementClickListener onAgreementClickListener) {
        this.listener = onAgreementClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new AgreementViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.wallet_item_dialog_agreement, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final AgreementBean agreementBean = this.mDataList.get(position);
        ((AgreementViewHolder) viewHolder).nameTxt.setText(agreementBean.getTitle());
        // A fresh listener is set on each bind so a recycled row reports the bean at its current
        // position, not the one it showed before.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AgreementAdapter.this.listener != null) {
                    AgreementAdapter.this.listener.onAgreementClick(agreementBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.mDataList.size();
    }
}
