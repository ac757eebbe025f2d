/*
 * Lists stores with name, address, business hours and an optional distance, and reports a tap on a
 * row to a listener by position. createStoreViewHolder inflates a row whose holder gets its views
 * from ButterKnife, and bindItem fills them from the store at that position.
 */
package cn.caltelio.mmd.pincard.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.mmd.pincard.R;
import cn.caltelio.mmd.pincard.model.bean.StoreSimpleBean;
import cn.caltelio.utillib.StringUtils;

import java.util.List;

public class PinCardStoreListAdapter extends RecyclerView.Adapter {

    public interface OnStoreItemClickListener {
        public void onItemClick(int position);
    }

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Kept as given. It may be null, and getItemCount then reports no rows.
     */
    private List<StoreSimpleBean> mData;

    private OnStoreItemClickListener listener;

    public PinCardStoreListAdapter(Context context, List<StoreSimpleBean> datas) {
        mContext = context;
        mData = datas;
        inflater = LayoutInflater.from(mContext);
    }

    public void bindItem(PinCardStoreListAdapter.StoreViewHolder itemHolderView, final int position) {
        StoreSimpleBean bean = mData.get(position);
        itemHolderView.storeNameTxt.setText(bean.getStoreName());
        itemHolderView.addressTxt.setText(bean.getStoreAddress());
        // Both branches set the icon and the text, so a recycled row never keeps the previous
        // store's distance. With no distance, the icon is taken out of the layout, not just
        // hidden.
        if (StringUtils.isNull(bean.getDistance())) {
            itemHolderView.locationImg.setVisibility(View.GONE);
            itemHolderView.distanceTxt.setText("");
        } else {
            itemHolderView.locationImg.setVisibility(View.VISIBLE);
            itemHolderView.distanceTxt.setText(bean.getDistance());
        }
        itemHolderView.hourTxt.setText(bean.getBusinessHours());

        // The listener field is read at click time, so a listener set after binding still gets the
        // tap. The position passed is the one captured at bind time.
        itemHolderView.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    public void setOnStoreItemClickListener(OnStoreItemClickListener l) {
        listener = l;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStoreViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((StoreViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public StoreViewHolder createStoreViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_pin_card_store, parent, false);
        return new StoreViewHolder(view);
    }

    class StoreViewHolder extends RecyclerView.ViewHolder {

        View contentView;

        @BindView(R.id.store_name_txt)
        TextView storeNameTxt;
        @BindView(R.id.address_txt)
        TextView addressTxt;
        @BindView(R.id.distance_txt)
        TextView distanceTxt;
        @BindView(R.id.hour_txt)
        TextView hourTxt;
        @BindView(R.id.location_img)
        ImageView locationImg;

        public StoreViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
            // Fills the @BindView fields through the binding class for this holder, which throws
            // if any of the five views is missing.
            ButterKnife.bind(this, itemView);
        }
    }
}
