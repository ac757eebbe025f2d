/*
 * Builds ListView rows for stores that show the name, phone and address, reusing each row's
 * ViewHolder through the view tag. Tapping a row's phone image reports that store's phone number
 * to the PhoneClickListener given to setPhoneClickListener. Without a listener, taps do nothing.
 */
package cn.caltelio.mmd.component.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.model.bean.StoreBean;

public class StoreListAdapter extends BaseListAdapter<StoreBean> {

    public interface PhoneClickListener {
        void onPhoneClick(String phone);
    }

    private PhoneClickListener phoneClickListener = null;

    public StoreListAdapter(Activity activity) {
        super(activity);
    }

    public void setPhoneClickListener(PhoneClickListener phoneClickListener) {
        this.phoneClickListener = phoneClickListener;
    }

    @Override
    public View getView(int position, View itemV, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (itemV == null) {
            // Inflating with a null parent means the layout root's own layout params are not
            // applied.
            itemV = LayoutInflater.from(activity).inflate(R.layout.listview_item_coupon_store, null);
            viewHolder = new ViewHolder(itemV);
            itemV.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) itemV.getTag();
        }

        StoreBean store = getItem(position);

        viewHolder.storeNameTxt.setText(store.getStoreName());
        viewHolder.storePhoneTxt.setText(store.getStorePhone());
        viewHolder.storeAddressTxt.setText(store.getStoreAddress());

        // Stored on the holder so the click handler reads the phone last bound to this row at the
        // moment of the tap.
        viewHolder.phone = store.getStorePhone();
        viewHolder.position = position;

        final ViewHolder clickHolder = viewHolder;
        // A new listener replaces the old one on every bind, so a reused row never keeps a
        // listener from its earlier position.
        viewHolder.phoneLinkImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at click time, so a listener set after the rows are
                // shown still receives taps.
                if (phoneClickListener != null) {
                    phoneClickListener.onPhoneClick(clickHolder.phone);
                }
            }
        });

        return itemV;
    }

    public static class ViewHolder {
        @BindView(R.id.store_name_txt)
        public TextView storeNameTxt;
        @BindView(R.id.store_phone_txt)
        public TextView storePhoneTxt;
        @BindView(R.id.store_address_txt)
        public TextView storeAddressTxt;
        @BindView(R.id.phone_link_img)
        public ImageView phoneLinkImg;
        public String phone;
        public int position;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
