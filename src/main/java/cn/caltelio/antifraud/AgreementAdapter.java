/*
 * Feeds a list of agreement beans to an Android list view, showing each agreement's title in a
 * single TextView row. Row positions index straight into the held list.
 */
package cn.caltelio.antifraud;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.wallet.R;

import java.util.ArrayList;
import java.util.List;

public class AgreementAdapter extends BaseAdapter {

    private Context mContext;

    private List<AgreementBean> agreements = new ArrayList<>();

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list appear once
     * notifyDataSetChanged runs.
     */
    public AgreementAdapter(Context context, List<AgreementBean> agreementNames) {
        this.mContext = context;
        this.agreements = agreementNames;
    }

    public AgreementBean getAgreement(int position) {
        return agreements.get(position);
    }

    @Override
    public int getCount() {
        return agreements.size();
    }

    @Override
    public Object getItem(int i) {
        return getAgreement(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Casts the recycled row directly, so the root of the row layout must be a TextView.
        TextView textView = (TextView) view;
        if (view == null) {
            textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.listview_item_agreement, viewGroup, false);
        }
        textView.setText(agreements.get(i).getTitle());
        return textView;
    }
}
