/*
 * Shows a recycler list whose first row is an add-address button and whose later rows are saved
 * addresses, each with set-default, delete and edit controls. onCreateViewHolder and
 * onBindViewHolder both branch on getItemViewType, which gives type 16 to position 0 and type 17
 * to every other position. The row count equals the list size, and address rows read mDataList at
 * their own position, so element 0 of the list is never drawn as an address. Every user action
 * goes to the one AddressActionListener set through setOnAddressActionListener, and is dropped
 * while none is set.
 */
package cn.caltelio.mmd.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.model.bean.AddressBean;

import java.util.ArrayList;
import java.util.List;

public class AddressManageAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<AddressBean> mDataList = new ArrayList<>();
    private AddressActionListener actionListener;

    /**
     * Stores the caller's list itself in place of the empty default, so later edits the caller
     * makes to that list show up after the next notify.
     */
    public AddressManageAdapter(Context context, List<AddressBean> list) {
        mContext = context;
        mDataList = list;
    }

    /**
     * Swaps in the new list and redraws every row, since any position may now hold a different
     * entry.
     */
    public void setAddresses(List<AddressBean> list) {
        mDataList = list;
        notifyDataSetChanged();
    }

    public void setOnAddressActionListener(AddressActionListener listener) {
        actionListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns 16 only for position 0, so every other position gets the address
        // layout.
        if (viewType == 16) {
            return new AddButtonViewHolder(
                    LayoutInflater.from(mContext).inflate(R.layout.item_address_manage_add, parent, false));
        } else {
            return new AddressViewHolder(
                    LayoutInflater.from(mContext).inflate(R.layout.item_address_manage, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);

        // The add row holds no data, so only its click handler is set.
        if (16 == type) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener == null) {
                        return;
                    }
                    // Passes true when the list holds at most one element. For example, size 1
                    // gives true and size 3 gives false; since row 0 never shows an address, size
                    // 1 means no address is listed.
                    actionListener.onAdd(mDataList.size() <= 1 ? true : false);
                }
            });

        } else {
            // Final so the anonymous handlers below can capture it; each rebind sets new handlers,
            // so a click reports the address the row currently shows.
            final AddressBean entity = mDataList.get(position);
            AddressViewHolder addressHolder = (AddressViewHolder)holder;

            addressHolder.nameTxt.setText(entity.getReceiverName());
            addressHolder.phoneTxt.setText(entity.getReceiverPhone());
            // The parts are joined with no separator: province "A", city "B", district "C" and
            // detail "D" display as "ABCD".
            addressHolder.addressTxt.setText(entity.getProvince() + entity.getCity() +
                    entity.getDistrict() + entity.getDetailAddr());

            // The icon and its text label share the same handling, so tapping either one sets the
            // default.
            addressHolder.defaultImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener == null) {
                        return;
                    }
                    // 已经是默认地址不触发
                    if (!entity.isDefaultUse()) {
                        actionListener.onSetDefault(entity);
                    }
                }
            });
            addressHolder.defaultTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener == null) {
                        return;
                    }
                    // 已经是默认地址不触发
                    if (!entity.isDefaultUse()) {
                        actionListener.onSetDefault(entity);
                    }
                }
            });

            // Delete and edit each have an icon and a text control wired to the same callback.
            addressHolder.deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener == null) {
                        return;
                    }
                    actionListener.onDelete(entity);
                }
            });
            addressHolder.deleteTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener == null) {
                        return;
                    }
                    actionListener.onDelete(entity);
                }
            });

            addressHolder.editImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener == null) {
                        return;
                    }
                    actionListener.onEdit(entity);
                }
            });
            addressHolder.editTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener == null) {
                        return;
                    }
                    actionListener.onEdit(entity);
                }
            });

            // Set on every bind because holders are recycled; without the else branch, a reused
            // view could keep the selected icon from an earlier default address.
            if (entity.isDefaultUse()) {
                addressHolder.defaultImg.setImageResource(R.drawable.icon_address_manage_selected);
            } else {
                addressHolder.defaultImg.setImageResource(R.drawable.icon_address_manage_normal);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 16;
        } else {
            return 17;
        }
    }

    /**
     * Looks up the row's child views once per inflated row, so binding needs no further
     * findViewById calls.
     */
    private class AddressViewHolder extends RecyclerView.ViewHolder {
        TextView nameTxt;
        TextView phoneTxt;
        TextView addressTxt;
        ImageView defaultImg;
        ImageView deleteImg;
        ImageView editImg;
        TextView deleteTxt;
        TextView editTxt;
        TextView defaultTxt;

        private AddressViewHolder(View view) {
            super(view);
            nameTxt = (TextView) view.findViewById(R.id.address_manage_name_txt);
            phoneTxt = (TextView) view.findViewById(R.id.address_manage_phone_txt);
            addressTxt = (TextView) view.findViewById(R.id.address_manage_address_txt);
            defaultImg = (ImageView) view.findViewById(R.id.address_manage_default_img);
            deleteImg = (ImageView) view.findViewById(R.id.address_manage_delete_img);
            editImg = (ImageView) view.findViewById(R.id.address_manage_edit_img);
            deleteTxt = (TextView) view.findViewById(R.id.address_manage_delete_txt);
            editTxt = (TextView) view.findViewById(R.id.address_manage_edit_txt);
            defaultTxt = (TextView) view.findViewById(R.id.address_manage_default_txt);
        }
    }

    /**
     * Has no fields because the add row is static content; only its item view's click listener is
     * set at bind time.
     */
    private class AddButtonViewHolder extends RecyclerView.ViewHolder {

        private AddButtonViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Callbacks fired from row clicks; onSetDefault is not fired for an address already marked as
     * default.
     */
    public interface AddressActionListener {
        public void onDelete(AddressBean addressBean);

        public void onEdit(AddressBean addressBean);

        public void onAdd(boolean first);

        public void onSetDefault(AddressBean addressBean);
    }

}
