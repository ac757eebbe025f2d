/*
 * Shows one of two lists in a single ListView, chosen once by the mode string given to the
 * constructor. The mode "value_type_project" shows project entries; any other mode shows plain
 * type names. getCount, getItem and getView all test the same mode, so the adapter never mixes the
 * two lists. Each row shows a label and a click listener that calls back to the presenter. A
 * project row with a non-empty values array calls skipToType, a project row without one calls
 * justSelectProjectAndGoBack, and a name row calls skipFromTypeToProject.
 */
package cn.caltelio.mmd.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.caltelio.antifraud.MerchandiseTypePresenter;
import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.model.bean.MerchantInfoBean;

import java.util.ArrayList;
import java.util.List;

public class ApplyMerchandiseTypeAdapter extends BaseAdapter {
    private Context mContext;
    private MerchandiseTypePresenter selectListener;
    private List<MerchantInfoBean.ProjectType> projectTypes = new ArrayList<>();
    private List<String> typeNames = new ArrayList<>();
    /**
     * Compared with equals() on every call, so a null mode makes getCount throw
     * NullPointerException.
     */
    private String mType;

    public ApplyMerchandiseTypeAdapter(Context context, MerchandiseTypePresenter listener, String type) {
        mContext = context;
        selectListener = listener;
        mType = type;
    }

    private void bindProjectItem(MerchandiseItemHolder holder, final int position) {
        // The click listener below looks up projectTypes by the captured position when the click
        // happens, not when the row is bound.
        holder.mDescTxt.setText(projectTypes.get(position).getKey());

        holder.mItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null values array and an empty one are treated alike. Both end selection with
                // just the key, while a key with, for example, three values opens the next level
                // with those values.
                if (projectTypes.get(position).getValues() != null && projectTypes.get(position).getValues().length > 0) {
                    selectListener.skipToType(projectTypes.get(position).getValues(), projectTypes.get(position).getKey());
                } else {
                    selectListener.justSelectProjectAndGoBack(projectTypes.get(position).getKey());
                }
            }
        });
    }

    private void bindTypeItem(MerchandiseItemHolder holder, final int position) {
        holder.mDescTxt.setText(typeNames.get(position));
        holder.mItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectListener.skipFromTypeToProject(typeNames.get(position));
            }
        });
    }

    /**
     * Appends without clearing, so calling this twice with the same list shows each project twice.
     */
    public void addProjects(List<MerchantInfoBean.ProjectType> projectTypeList) {
        projectTypes.addAll(projectTypeList);
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes the caller makes to it
     * appear after the next notifyDataSetChanged.
     */
    public void setTypeNames(List<String> typeNames) {
        this.typeNames = typeNames;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mType.equals("value_type_project")) {
            return projectTypes.size();
        } else {
            return typeNames.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (mType.equals("value_type_project")) {
            return projectTypes.get(position);
        } else {
            return typeNames.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MerchandiseItemHolder itemHolder;
        View view;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // Inflated with a null parent, so the root element's layout_* attributes are not
            // applied.
            view = inflater.inflate(R.layout.listview_item_merchandise_list, null);
            itemHolder = new MerchandiseItemHolder(view);
            // Storing the holder in the tag lets a recycled row skip the findViewById lookups.
            view.setTag(itemHolder);
        } else {
            view = convertView;
            itemHolder = (MerchandiseItemHolder) view.getTag();
        }

        // Each bind replaces the row's click listener, so a recycled view always reports the
        // position it currently shows.
        if (mType.equals("value_type_project")) {
            bindProjectItem(itemHolder, position);
        } else {
            bindTypeItem(itemHolder, position);
        }
        return view;
    }

    class MerchandiseItemHolder {
        LinearLayout mItemLayout;
        TextView mDescTxt;

        public MerchandiseItemHolder(View v) {
            mItemLayout = (LinearLayout) v.findViewById(R.id.select_item_layout);
            mDescTxt = (TextView) v.findViewById(R.id.merchandise_name_txt);
        }
    }
}
