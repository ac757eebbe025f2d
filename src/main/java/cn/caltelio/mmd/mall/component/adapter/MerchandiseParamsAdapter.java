/*
 * Lists merchandise parameters as title and content rows on top of BaseRecyclerAdapter, which
 * supplies the item list, the inflater and the click listener used here. The constructor loads the
 * data with replaceAll. Rows are inflated with the base adapter's inflater and bound from getItems
 * by position, and each holder passes the base listener on to ClickableViewHolder.
 */
package cn.caltelio.mmd.mall.component.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.antifraud.BaseRecyclerAdapter;
import cn.caltelio.antifraud.ClickableViewHolder;
import cn.caltelio.mmd.mall.R;
import cn.caltelio.mmd.mall.model.bean.merchandisedetail.MerchandiseParamBean;

import java.util.List;

public class MerchandiseParamsAdapter extends BaseRecyclerAdapter<MerchandiseParamBean> {

    public MerchandiseParamsAdapter(Context context, List<MerchandiseParamBean> data) {
        super(context);
        // The items go into the base class rather than a field here, which is why onBindViewHolder
        // reads them through getItems.
        replaceAll(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_merchandise_params_item, parent, false);
        // The base adapter's clickListener reaches each new holder through ClickableViewHolder's
        // constructor.
        return new MerchandiseParamsViewHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindParam((MerchandiseParamsViewHolder) holder, getItems().get(position));
    }

    /**
     * A null holder or a null item returns before any text is set.
     */
    private void bindParam(MerchandiseParamsViewHolder holder, MerchandiseParamBean item) {
        if (holder == null || item == null) {
            return;
        }
        holder.mTitleTxt.setText(item.getParamTitle());
        holder.mContentTxt.setText(item.getParamContent());
    }

    class MerchandiseParamsViewHolder extends ClickableViewHolder {

        @BindView(R.id.merchandise_params_title)
        TextView mTitleTxt;

        @BindView(R.id.merchandise_params_content)
        TextView mContentTxt;

        public MerchandiseParamsViewHolder(View itemView, BaseRecyclerAdapter.OnItemClickListener l) {
            super(itemView, l);
            ButterKnife.bind(this, itemView);
        }
    }

}
