/*
 * Shows a brand's share groups, each row with an avatar, a name, a card name, the seats left and a
 * live countdown with a join button. replaceAll keeps the full list, gives the base adapter at
 * most maxCount items and starts a timer. Once a second, on the timer's thread, the timer takes
 * 1000 ms off every unexpired item and posts a message to the handler. The handler redraws all
 * rows, and once no item has time left it stops the timer.
 */
package cn.caltelio.mmd.pincard.component.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.antifraud.BaseRecyclerAdapter;
import cn.caltelio.antifraud.ClickableViewHolder;
import cn.caltelio.antifraud.SafeHandler;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.component.widget.CircleTransform;
import cn.caltelio.mmd.pincard.R;
import cn.caltelio.mmd.pincard.model.bean.BrandDetailBean;
import cn.caltelio.mmd.pincard.model.bean.BrandDetailBean.ShareInfoBean;
import cn.caltelio.utillib.StringUtils;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class BrandDetailPinCardAdapter extends BaseRecyclerAdapter<BrandDetailBean.ShareInfoBean.ShareGroupListBean> {
    /**
     * Message codes from the timer task; the handler tells them apart only to decide whether to
     * stop the timer.
     */
    private static int MSG_TICK = 1024;
    private static int MSG_ALL_EXPIRED = 2048;
    /**
     * Row limit for the base adapter; zero or below, like the default -1, means no limit.
     */
    private int maxCount = -1;
    private Timer timer;
    private TimerTask timerTask;
    private OnShareClickListener onShareClickListener;
    private boolean countdownStarted = false;
    private List<? extends ShareInfoBean.ShareGroupListBean> mDataList;
    private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
    /**
     * Formats milliseconds as HH:mm:ss, with hours not wrapping at 24. For 3,725,000 ms the hour
     * is 1, giving "01", and the UTC format of the value gives "02:05", so the result is
     * "01:02:05". Anything under a second gives "00:00:00".
     */
    private String formatRemaining(long remainingTime) {
        if (remainingTime < 1000) return "00:00:00";
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        int hour = (int) (remainingTime / (1000 * 60 * 60));
        String time = hour > 0 ? (hour < 10 ? "0" + hour : String.valueOf(hour)) : "00";
        time += ":" + timeFormat.format(remainingTime);
        return time;
    }
    /**
     * Cancels both the timer and the task and drops them, so replaceAll can start a fresh pair; it
     * does nothing when neither exists.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }
     /**
      * Every message redraws all rows; MSG_ALL_EXPIRED also ends the timer after that last redraw.
      */
     private SafeHandler handler = new SafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            notifyDataSetChanged();
            if (msg.what == MSG_ALL_EXPIRED) {
                stopTimer();
            }
            return true;
        }
    });
    /**
     * The listener is attached only when a row is first bound to a bean, so it must be set before
     * binding to reach that row's button.
     */
    public void setOnItemClickListener(OnShareClickListener listener) {
        onShareClickListener = listener;
    }

    public BrandDetailPinCardAdapter(Context context, int maxCount) {
        super(context);
        this.maxCount = maxCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_brand_detail_pin_card, parent, false);
        return new ViewHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ShareInfoBean.ShareGroupListBean bean = getItems().get(position);
        ViewHolder holder = (ViewHolder) viewHolder;
        // Avatar, texts, seat count and click listener are bound only when the holder shows a new
        // bean. Later binds refresh only the time and the button background.
        if (holder.boundBean != bean) {
            holder.boundBean = bean;
            if (!StringUtils.isNull(bean.userHeadPic)) {
                GlideUtil.with(mContext)
                    .load(bean.userHeadPic)
                    .skipMemoryCache(true)
                    .placeholder(R.color.common_gray_light)
                    .error(R.color.common_gray_light)
                    .transforms(new CenterCrop(), new CircleTransform(mContext))
                    .into(holder.headImg);
            }
            holder.nameTxt.setText(bean.userName);
            holder.cardDescTxt.setText(bean.brandCardName);
            holder.remainSeatTxt.setText(mContext.getString(R.string.pincard_brand_detail_item_card_remain_seat, bean.remainPeopleNumber));
            if (onShareClickListener != null) {
                holder.confirmTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The time is checked when the click happens, because the bean's time
                        // keeps falling after the bind.
                        if (bean.expireTime < 1000) return;
                        onShareClickListener.onShareClick(bean);
                    }
                });
            }
        }
        // Under a second left the button looks disabled; otherwise it gets the row's own background back.
        if (bean.expireTime < 1000) {
            holder.confirmTxt.setBackgroundResource(R.drawable.btn_common_disable_shape);
        } else {
            holder.confirmTxt.setBackground(holder.confirmDefaultBackground);
        }
        holder.remainTimeTxt.setText(formatRemaining(bean.expireTime));
    }
    /**
     * Each position is its own view type, so a holder is only reused at its own position, which
     * keeps boundBean matching the row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * data must not be null. With maxCount 3 and five items, the base adapter gets the first
     * three, but the timer counts down all five.
     */
    @Override
    public void replaceAll(List<? extends ShareInfoBean.ShareGroupListBean> data) {
        stopTimer();
        mDataList = data;
        super.replaceAll(maxCount > 0 && maxCount < data.size() ? data.subList(0, maxCount) : data);
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                int count = 0;
                // An item counts as live if it had at least a second left at the start of the
                // tick: 1500 ms drops to 500 and counts, then is skipped on the next tick.
                for (ShareInfoBean.ShareGroupListBean shareGroupListBean : mDataList) {
                    if (shareGroupListBean.expireTime < 1000) {
                        continue;
                    } else {
                        shareGroupListBean.expireTime -= 1000;
                    }
                    count++;
                }
                // Marks that the countdown has begun.
                countdownStarted = true;
                // MSG_ALL_EXPIRED goes out only on a tick with no live item, one tick after the
                // last item runs out. The first tick comes after one second.
                handler.sendEmptyMessage(count == 0 ? MSG_ALL_EXPIRED : MSG_TICK);
            }
        };
        timer.schedule(timerTask, 1000, 1000);
    }
    /**
     * Returns the full list given to replaceAll, so binding reads the same bean objects that the
     * timer changes.
     */
    @Override
    public List<ShareInfoBean.ShareGroupListBean> getItems() {
        return (List<ShareInfoBean.ShareGroupListBean>) mDataList;
    }
    static class ViewHolder extends ClickableViewHolder {
        @BindView(R.id.head_img)
        ImageView headImg;
        @BindView(R.id.name_txt)
        TextView nameTxt;
        @BindView(R.id.card_desc_txt)
        TextView cardDescTxt;
        @BindView(R.id.remain_seat_txt)
        TextView remainSeatTxt;
        @BindView(R.id.remain_time_txt)
        TextView remainTimeTxt;
        @BindView(R.id.confirm_txt)
        TextView confirmTxt;
        /**
         * Bean last bound here, compared by identity; the button's background as inflated is kept
         * to put back when an item is live.
         */
        ShareInfoBean.ShareGroupListBean boundBean;
        Drawable confirmDefaultBackground;
        public ViewHolder(View v, BaseRecyclerAdapter.OnItemClickListener clickListener) {
            super(v, clickListener);
            ButterKnife.bind(this, v);
            confirmDefaultBackground = confirmTxt.getBackground();
        }
    }
    public interface OnShareClickListener {
        void onShareClick(ShareInfoBean.ShareGroupListBean bean);
    }
}
