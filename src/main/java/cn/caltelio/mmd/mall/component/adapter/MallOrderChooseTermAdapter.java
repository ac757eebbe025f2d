/*
 * Lists instalment options for an order and reports which one the user taps. The caller supplies
 * the option list and a listener. Each row shows a formatted per-term payment and a term count,
 * and a tap on its text passes the row position and that option's term to the listener. Row
 * creation and binding go through createTermViewHolder and bindTermHolder, to which the
 * RecyclerView callbacks delegate.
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
import cn.caltelio.mmd.mall.R2;
import cn.caltelio.mmd.mall.model.bean.MallOrderChooseTermBean;
import cn.caltelio.utillib.StringUtils;

import java.util.List;

public class MallOrderChooseTermAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * The caller's list is held by reference, so its later changes show in rows bound after the
     * adapter is notified.
     */
    private List<MallOrderChooseTermBean> mData;
    private OnTermChooseListener listener;

    private LayoutInflater inflater;

    public MallOrderChooseTermAdapter(Context context, List<MallOrderChooseTermBean> data,
                                      OnTermChooseListener listener) {
        this.mContext = context;
        this.mData = data;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    static class TermViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.choose_term_txt)
        TextView mTermTxt;

        public TermViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public TermViewHolder createTermViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.list_item_mall_order_choose_term,
                viewGroup, false);
        return new TermViewHolder(view);
    }

    public void bindTermHolder(TermViewHolder viewHolder, final int position) {
        final MallOrderChooseTermBean bean = mData.get(position);
        // The payment, formatted by StringUtils.formatMoney, is passed first and the term second;
        // the placeholders in mall_order_choose_term must take them in that order.
        viewHolder.mTermTxt.setText(String.format(mContext.getString(R.string.mall_order_choose_term),
                StringUtils.formatMoney(bean.getTermPay()),bean.getTerm()));
        // A new listener replaces the one from the row's previous use on every bind; it reads the
        // term from mData at click time using the bind-time position.
        viewHolder.mTermTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, taps do nothing.
                if (listener != null) {
                    listener.onTermChosen(position,mData.get(position).getTerm());
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createTermViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindTermHolder((TermViewHolder)viewHolder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown and no exception is thrown.
        return mData == null ? 0 : mData.size();
    }

    public interface OnTermChooseListener {
        void onTermChosen(int position, int term);
    }
}
