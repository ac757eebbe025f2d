package cn.caltelio.mmd.mall.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.mall.R;

import java.util.List;

/**
 * One row an agreement in MallAgreementDialog, showing its title.
 */
public class MallAgreementAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<AgreementBean> agreements;

    public MallAgreementAdapter(Context context, List<AgreementBean> agreements) {
        this.inflater = LayoutInflater.from(context);
        this.agreements = agreements;
    }

    @Override
    public int getCount() {
        return agreements == null ? 0 : agreements.size();
    }

    @Override
    public AgreementBean getItem(int position) {
        return agreements.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mall_item_agreement, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.agreement_title_txt)).setText(getItem(position).getTitle());
        return convertView;
    }
}
