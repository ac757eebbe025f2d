/*
 * Shows a list of AddressBean entries in a RecyclerView, one inflated row per entry with receiver
 * name, phone and a joined address line, and hands the tapped row's bean to the registered
 * listener. The list is held by reference and replaced as a whole through setData, which redraws
 * every row. Rows whose address is the default one wrap the address in a formatted string whose
 * first six characters are colored.
 */
package cn.caltelio.mmd.component.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.model.bean.AddressBean;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter {

    private Context mContext;

    /**
     * Optional; while it is null, row taps do nothing.
     */
    private OnAddressClickListener clickListener;

    /**
     * Held by reference, not copied; getItemCount reads its size, so it must not be null.
     */
    private List<AddressBean> mDataList;

    public AddressAdapter(Context context, List<AddressBean> dataList){
        mContext = context;
        mDataList = dataList;
    }

    /**
     * Swaps the whole list and rebinds every row, since no per-item change is reported.
     */
    public void setData(List<AddressBean> dataList){ //刷新列表数据
        mDataList = dataList;
        notifyDataSetChanged();
    }

    public void setOnAddressClickListener(OnAddressClickListener listener){
        clickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new AddressViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_address_select_list, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AddressBean address = mDataList.get(position);
        // A fresh listener is set on each bind, capturing the final local, so a recycled row
        // always reports the bean it was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null){
                    clickListener.onAddressSelected(address);
                }
            }
        });

        AddressViewHolder viewHolder = (AddressViewHolder) holder;
        viewHolder.nameTxt.setText(address.getReceiverName());
        viewHolder.phoneTxt.setText(address.getReceiverPhone());
        // Parts are joined with no separator, and string concatenation turns a null part into the
        // text null.
        String fullAddressTxt = address.getProvince() + address.getCity() + address.getDistrict() + address.getDetailAddr();
        if (address.isDefaultUse()){
            SpannableStringBuilder builder = new SpannableStringBuilder(mContext.getString(R.string.address_select_address_modify, fullAddressTxt));
            ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ed970c));
            // Colors characters 0 to 5 of the formatted text, so that text must be at least six
            // characters long or setSpan throws; EXCLUSIVE_INCLUSIVE extends the color to text
            // inserted at index 6.
            builder.setSpan(redSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            viewHolder.addressTxt.setText(builder);
        } else {
            viewHolder.addressTxt.setText(fullAddressTxt);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Finds the three text views once per inflated row so binds reuse them.
     */
    private class AddressViewHolder extends RecyclerView.ViewHolder {

        TextView nameTxt;
        TextView phoneTxt;
        TextView addressTxt;

        private AddressViewHolder(View itemView) {
            super(itemView);
            nameTxt = (TextView) itemView.findViewById(R.id.address_manage_name_txt);
            phoneTxt = (TextView) itemView.findViewById(R.id.address_manage_phone_txt);
            addressTxt = (TextView) itemView.findViewById(R.id.address_manage_address_txt);
        }

    }

    public interface OnAddressClickListener{
        public void onAddressSelected(AddressBean address);
    }
}
