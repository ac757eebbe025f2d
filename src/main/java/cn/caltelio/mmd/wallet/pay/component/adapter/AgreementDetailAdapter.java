/*
 * Feeds a list view with agreement rows, each showing a label for its position and the agreement's
 * title. getView inflates a row only when no recycled view is given, and otherwise reuses the
 * holder that AgreementDetailHolder stored as the row's tag, so each row view looks up its two
 * text views only once.
 */
package cn.caltelio.mmd.wallet.pay.component.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.wallet.R;

import java.util.ArrayList;
import java.util.Arrays;

public class AgreementDetailAdapter extends BaseAdapter {
    /**
     * Ten fixed labels are used for the first ten rows; rows at position ten and above fall back
     * to a plain number.
     */
    private static final ArrayList<String> agreementNames = new ArrayList<>(Arrays.asList("协议一", "协议二", "协议三", "协议四", "协议五", "协议六",
                                                                                          "协议七", "协议八", "协议九", "协议十"));
    private final Context mContext;
    private final ArrayList<AgreementBean> agreements;

    public AgreementDetailAdapter(final ArrayList<AgreementBean> agreements, final Context mContext) {
        this.agreements = agreements;
        this.mContext = mContext;
    }

    public AgreementBean getAgreement(final int agreementIndex) {
        return agreements.get(agreementIndex);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows; getAgreement and getView
        // do not check for null and rely on this.
        if (agreements == null) {
            return 0;
        } else {
            return agreements.size();
        }
    }

    @Override
    public Object getItem(final int position) {
        return getAgreement(position);
    }

    @Override
    public long getItemId(final int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        AgreementDetailHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.listview_item_agreement_detail, null);
            holder = new AgreementDetailHolder(convertView);
        } else {
            holder = (AgreementDetailHolder) convertView.getTag();
        }
        holder.titleTxt.setText(agreements.get(position).getTitle());
        // Positions 0 to 9 take the matching fixed label; position 12, for example, is past the
        // ten labels and shows "13".
        holder.agreementIdTxt.setText(position < agreementNames.size() ? agreementNames.get(position) : String.valueOf(position + 1));
        return convertView;
    }

    static class AgreementDetailHolder {
        public TextView agreementIdTxt;
        public TextView titleTxt;

        public AgreementDetailHolder(final View itemView) {
            agreementIdTxt = itemView.findViewById(R.id.agreement_item_id_txt);
            titleTxt = itemView.findViewById(R.id.agreement_item_title_txt);
            // Storing the holder as the tag is what lets getView's recycled branch cast getTag()
            // back to this type.
            itemView.setTag(this);
        }
    }
}
