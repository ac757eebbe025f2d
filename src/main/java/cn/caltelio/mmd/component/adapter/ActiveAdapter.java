/*
 * List adapter that draws each activity message as a row with picture, title, content and sent
 * time. getView reuses the row view and the holder stored in its tag, and loads the picture
 * through Glide. It also copies the message id, title and page url into the holder, so code that
 * holds the row view can read them.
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
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.model.bean.ActiveMsgBean;

public class ActiveAdapter extends BaseListAdapter<ActiveMsgBean> {
    public ActiveAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and bound only when no view is recycled; the holder is kept in the
        // tag so later reuse skips the id lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.listview_item_active, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ActiveMsgBean messageInfo = getItem(position);
        // The same default drawable shows while loading and on failure; DiskCacheStrategy.ALL
        // keeps both the source and the transformed picture on disk.
        GlideUtil.with(this.activity).load(messageInfo.getMsgPicUrl()).placeholder(R.drawable.wallet_active_msg_default).error(R.drawable.wallet_active_msg_default).centerCrop().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(holder.activeImg);
        holder.titleTxt.setText(messageInfo.getMsgTitle());
        holder.contentTxt.setText(messageInfo.getMsgContent());
        holder.dateTxt.setText(messageInfo.getSentTime());
        holder.msgId = messageInfo.getMsgId();
        holder.msgTitle = messageInfo.getMsgTitle();
        holder.msgH5Url = messageInfo.getMsgH5Url();
        return convertView;
    }

    /**
     * Views are filled by ButterKnife from the BindView ids; the three public strings are set for
     * each row by getView.
     */
    public static class ViewHolder {
        @BindView(R.id.active_title)
        TextView titleTxt;
        @BindView(R.id.active_content)
        TextView contentTxt;
        @BindView(R.id.active_date)
        TextView dateTxt;
        @BindView(R.id.active_img)
        ImageView activeImg;

        public String msgId;
        public String msgTitle;
        public String msgH5Url;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
