/*
 * Shows merchants in a list view, with a logo, display name and address per row. setMerchants
 * passes non-null lists to the base class's addAll and then refreshes. getView reuses rows through
 * a holder kept in the view's tag.
 */
package cn.caltelio.mmd.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.component.widget.CircleTransform;
import cn.caltelio.mmd.model.bean.MerchantBean;

import java.util.List;

public class MerchantListAdapter extends BaseListAdapter<MerchantBean> {

    public MerchantListAdapter(Context context) {
        super(context);
    }

    public void setMerchants(List<MerchantBean> merchants) {
        if (merchants == null) {
            return;
        }
        this.addAll(merchants);
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MerchantViewHolder holder = null;
        MerchantBean merchantBean = getItem(position);
        // A new row inflates the layout and caches its child views in a holder stored as the tag;
        // a reused row takes its holder back from the tag.
        if (convertView == null) {
            holder = new MerchantViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_merchant_list, null);

            holder.logoImg = (ImageView) convertView.findViewById(R.id.iv_merchant_list_merchant_logo);
            holder.nameTxt = (TextView) convertView.findViewById(R.id.tx_merchant_name);
            holder.addressTxt = (TextView) convertView.findViewById(R.id.tx_merchant_address);

            convertView.setTag(holder);
        } else {
            holder = (MerchantViewHolder) convertView.getTag();
        }

        // With a null item, the row keeps whatever a reused view last showed.
        if (merchantBean != null) {
            // The default logo shows both while loading and when loading fails, and the loaded
            // image passes through CircleTransform.
            GlideUtil.with(mContext)
                    .load(merchantBean.getMerchantLogoPath())
                    .placeholder(R.drawable.icon_merchant_list_logo_default)
                    .error(R.drawable.icon_merchant_list_logo_default)
                    .transform(new CircleTransform(mContext))
                    .into(holder.logoImg);
            holder.nameTxt.setText(merchantBean.getMerchantDisplayName());
            holder.addressTxt.setText(merchantBean.getAddress());
        }

        return convertView;
    }

    /**
     * Caches the row's three child views so they are looked up only once per inflated row.
     */
    static final class MerchantViewHolder {
        ImageView logoImg;
        TextView nameTxt;
        TextView addressTxt;
    }
}
