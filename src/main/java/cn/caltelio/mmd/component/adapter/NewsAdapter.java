/*
 * Builds ListView rows for news messages, reusing each row's ViewHolder through the view tag. Each
 * row is styled by read state. A message status of 0 counts as unread and gets the unread colors
 * and a visible dot. Any other number gets the read colors and hides the dot. The holder also
 * keeps the message id, order number and click type, which stay with the row view and are
 * overwritten on each bind.
 */
package cn.caltelio.mmd.component.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.model.bean.NewsMsgBean;

public class NewsAdapter extends BaseListAdapter<NewsMsgBean> {

    public NewsAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null convertView means there is no recycled row. Inflating with a null parent means
        // the layout root's own layout params are not applied.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate
                    (R.layout.listview_item_news, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        NewsMsgBean newsMsgBean = getItem(position);
        int lineColor, titleColor, contentColor, pointVisible;
        // getMsgStatus is a String parsed here. A null or non-numeric value throws
        // NumberFormatException, and no row is returned.
        if (Integer.parseInt(newsMsgBean.getMsgStatus()) == 0) {
            // 未读
            lineColor = ContextCompat.getColor(activity, R.color.color_news_item_line_unread);
            titleColor = ContextCompat.getColor(activity, R.color.color_news_item_title_unread);
            contentColor = ContextCompat.getColor(activity, R.color.color_news_item_content_unread);
            pointVisible = View.VISIBLE;
        } else {
            // 已读
            lineColor = ContextCompat.getColor(activity, R.color.color_news_item_line_read);
            titleColor = ContextCompat.getColor(activity, R.color.color_news_item_read);
            contentColor = ContextCompat.getColor(activity, R.color.color_news_item_read);
            pointVisible = View.GONE;
        }
        // Colors and dot visibility are set in both branches because a recycled row may still
        // carry the other state.
        viewHolder.msgLineView.setBackgroundColor(lineColor);
        viewHolder.msgTitleTxt.setTextColor(titleColor);
        viewHolder.msgContentTxt.setTextColor(contentColor);
        viewHolder.msgPointImg.setVisibility(pointVisible);

        viewHolder.msgTitleTxt.setText(newsMsgBean.getContentBean().getMsgTitle());

        viewHolder.msgContentTxt.setText(newsMsgBean.getContentBean().getMsgContent());
        viewHolder.msgTimeTxt.setText(newsMsgBean.getSentTime());
        // Every bind overwrites these fields, so a reused holder describes the message at its
        // current position.
        viewHolder.msgId = newsMsgBean.getMsgId();
        viewHolder.mOrderNo = newsMsgBean.getContentBean().getOrderNo();
        viewHolder.clickType = newsMsgBean.getClickType();
        return convertView;
    }

    public static class ViewHolder {
        @BindView(R.id.news_item_title)
        TextView msgTitleTxt;
        @BindView(R.id.news_line)
        View msgLineView;
        @BindView(R.id.news_point)
        ImageView msgPointImg;
        @BindView(R.id.new_item_content)
        TextView msgContentTxt;
        @BindView(R.id.news_item_date)
        TextView msgTimeTxt;
        public String msgId;
        public String clickType;
        public String mOrderNo;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
