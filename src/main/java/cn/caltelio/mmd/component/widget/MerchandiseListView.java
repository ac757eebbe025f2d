/*
 * A compound view that inflates its layout into itself and shows merchandise items in a two-column
 * RecyclerView grid. setData passes the list to the adapter's replaceAll. The adapter reports
 * clicks back to this view, which looks up the clicked item and hands the bean to the listener set
 * through setOnListItemClickListener.
 */
package cn.caltelio.mmd.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.caltelio.antifraud.BaseRecyclerAdapter;
import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.component.adapter.MerchandiseListAdapter;
import cn.caltelio.mmd.model.bean.MerchandiseListItemBean;

import java.util.List;

public class MerchandiseListView extends LinearLayout implements
        BaseRecyclerAdapter.OnItemClickListener {

    private Context             mContext;
    private RecyclerView        mRecyclerView;
    private MerchandiseListAdapter merchandiseAdapter;
    private OnListItemClickListener onItemClickListener;

    public MerchandiseListView(Context context) {
        this(context, null);
    }

    public MerchandiseListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MerchandiseListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Inflating with this view as root attaches the layout as its children, so the returned
        // view is this one and findViewById searches it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_merchandise_list_view, this);
        mRecyclerView = view.findViewById(R.id.merchandise_recycler_view);
        // Two spans place two items in each row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        merchandiseAdapter = new MerchandiseListAdapter(mContext);
        mRecyclerView.setAdapter(merchandiseAdapter);
        // Registering this view as the adapter's listener routes item clicks through onItemClick
        // below.
        merchandiseAdapter.setOnItemClickListener(this);
    }

    public void setData(List<MerchandiseListItemBean> list) {
        merchandiseAdapter.replaceAll(list);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The listener is called without a check, so it must be set before any item is clicked;
        // the position indexes the adapter's current item list.
        onItemClickListener.onItemClick(merchandiseAdapter.getItems().get(position));
    }

    public interface OnListItemClickListener {
        void onItemClick(MerchandiseListItemBean bean);
    }

    public void setOnListItemClickListener(OnListItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
