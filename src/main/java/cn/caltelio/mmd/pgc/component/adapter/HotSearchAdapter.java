/*
 * Supplies TextView chips to a CustomFlexBox, one per HotSearchBean in its own list, and reports a
 * tap on a chip to a HotSearchClickListener. setItems copies entries into that list. getView
 * inflates one of two layouts depending on the viewType given at construction, labels the chip
 * with the bean's show key and tags it with its position. onClick uses that tag to look the bean
 * up again.
 */
package cn.caltelio.mmd.pgc.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.caltelio.mmd.common.component.widget.CustomFlexBox;
import cn.caltelio.mmd.pgc.R;
import cn.caltelio.mmd.pgc.model.bean.HotSearchBean;

import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;

public class HotSearchAdapter extends CustomFlexBox.Adapter2 implements View.OnClickListener {
    private ArrayList<HotSearchBean> items = new ArrayList<>();
    private LayoutInflater inflater;
    private Context mContext;
    // viewType 0、热门搜索  1、最近搜索
    private int viewType;

    private HotSearchClickListener listener;

    public interface HotSearchClickListener {
        void onHotSearchClick(HotSearchBean item);
    }

    public HotSearchAdapter(Context context, int viewType) {
        this.mContext = context;
        this.viewType = viewType;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public void setOnHotSearchClickListener(HotSearchClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(FlexboxLayout parent, int position) {
        TextView textView;
        // Any viewType other than 0 falls through to the recent-search layout.
        if (viewType == 0) {
            textView = (TextView) inflater.inflate(R.layout.pgc_layout_search_text, parent, false);
        } else {
            textView = (TextView) inflater.inflate(R.layout.pgc_layout_search_recent_text, parent, false);
        }
        textView.setText(items.get(position).getShowKey());
        // The position tag is the only link from a clicked view back to its bean; onClick reads it
        // back as an int and indexes items with it.
        textView.setTag(position);
        textView.setOnClickListener(this);
        return textView;
    }

    @Override
    public void onClick(View view) {
        int position = (int)view.getTag();
        if (position == -1) {
            return;
        }
        if (listener != null) {
            listener.onHotSearchClick(items.get(position));
        }
    }

    /**
     * Copies entries into the adapter's own list rather than keeping the caller's list, and null
     * or empty input clears it. Nothing is redrawn here, so the flexbox shows the new items only
     * when it next asks for views.
     */
    public void setItems(ArrayList<HotSearchBean> items) {
       if (items != null && items.size() > 0) {
           this.items.clear();
           this.items.addAll(items);
       } else {
           this.items.clear();
       }
    }
}
