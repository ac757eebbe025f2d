/*
 * Shows joinable share groups in the brand detail row layout and counts down their remaining time.
 * startTimer schedules an ExpireTask on a Timer. Each second the task calls onTick, which posts to
 * the handler; the handler takes 1000 ms off every item and notifies each row with a payload.
 * Payload binds refresh only the countdown and the button's look, while full binds also load the
 * avatar and texts and attach the click handler. The timer never stops by itself; only stopTimer
 * ends it.
 */
package cn.caltelio.mmd.pincard.component.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.antifraud.SafeHandler;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.component.widget.CircleTransform;
import cn.caltelio.mmd.pincard.R;
import cn.caltelio.mmd.pincard.model.bean.BrandShareGroupListBean;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class BrandJoinPinCardListAdapter extends RecyclerView.Adapter<BrandJoinPinCardListAdapter.JoinPinCardListItemHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Starts empty so counts and ticks work before data arrives; setData may still set null, which
     * getItemCount and the handler both allow.
     */
    private List<BrandShareGroupListBean> mData = new ArrayList<>();
    private ExpireTask expireTask;
    private Timer timer;
    private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
    public BrandJoinPinCardListAdapter(Context context, List<BrandShareGroupListBean> dataList) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        if (dataList != null) {
            mData = dataList;
        }
    }

    /**
     * With partial false every field is bound. With partial true only the countdown and the button
     * background change, so the avatar is not reloaded every second.
     */
    private void bindItem(final JoinPinCardListItemHolder holder, final int position, boolean partial) {
        final BrandShareGroupListBean bean = mData.get(position);
        if (!partial) {
            GlideUtil.with(mContext)
                    .load(bean.userHeadPic)
                    .skipMemoryCache(true)
                    .placeholder(R.color.common_gray_light)
                    .error(R.color.common_gray_light)
                    .transforms(new CenterCrop(), new CircleTransform(mContext))
                    .into(holder.headImg);
            holder.nameTxt.setText(bean.userNickname);
            holder.cardDescTxt.setText(bean.merchandiseName);
            holder.remainSeatTxt.setText(mContext.getString(R.string.pincard_brand_detail_item_card_remain_seat, bean.remainPeopleNumber));
            // The listener must be set before a row's full bind to reach its button, and the
            // position reported is the one from that bind.
            if (itemClickListener != null) {
                holder.confirmTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks on expired items are ignored, checked when the click happens.
                        if (bean.expire < 1000) return;
                        itemClickListener.onJoinPinCardItemClick(position);
                    }
                });
            }
        }
        // The disabled look is applied for 0 to 999 ms only. Otherwise the row's own background is restored.
        if (bean.expire < 1000 && bean.expire >= 0) {
            holder.confirmTxt.setBackgroundResource(R.drawable.btn_common_disable_shape);
        } else {
            holder.confirmTxt.setBackground(holder.confirmDefaultBackground);
        }
        holder.remainTimeTxt.setText(formatRemaining(bean.expire));
    }
    /**
     * Uses the same HH:mm:ss form as the brand detail list but has no under-a-second guard: 0 ms
     * gives "00:00:00" and 5,400,000 ms gives "01:30:00".
     */
    private String formatRemaining(long remainingTime) {
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        int hour = (int) (remainingTime / (1000 * 60 * 60));
        String time = hour > 0 ? (hour < 10 ? "0" + hour : String.valueOf(hour)) : "00";
        time += ":" + timeFormat.format(remainingTime);
        return time;
    }

    @Override
    public void onBindViewHolder(JoinPinCardListItemHolder holder, int position, List<Object> payloads) {
        // Non-empty payloads come from the handler's notifyItemChanged(i, 0) and ask for a partial
        // bind.
        bindItem(holder, position, !payloads.isEmpty());
    }

    @Override
    public void onBindViewHolder(JoinPinCardListItemHolder holder, int position) {
        bindItem(holder, position, false);
    }

    private OnJoinPinCardItemClickListener itemClickListener;
    public interface OnJoinPinCardItemClickListener {
        void onJoinPinCardItemClick(int position);
    }
    public void setOnJoinPinCardItemClickListener(OnJoinPinCardItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public JoinPinCardListItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public JoinPinCardListItemHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_brand_detail_pin_card, parent, false);
        return new JoinPinCardListItemHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 :mData.size();
    }
    /**
     * Does not notify the adapter, so the caller must refresh the list to show the new data.
     */
    public void setData(List<BrandShareGroupListBean> dataList) {
        this.mData = dataList;
    }
    /**
     * Stopping first leaves a single timer running. The first tick comes after one second, then
     * one every second.
     */
    public void startTimer() {
        stopTimer();
        timer = new Timer();
        expireTask = new ExpireTask(this);
        timer.schedule(expireTask, 1000, 1000);
    }
    public void stopTimer() {
        if (expireTask != null) {
            expireTask.cancel();
            expireTask = null;
        }
        if (timer != null) {
            timer.cancel();
            Log.i("JoinPinCardListAdapter", "Timer purge=" + timer.purge());
            timer = null;
        }
    }
    /**
     * Holds the adapter through a soft reference, so the task alone does not keep it reachable;
     * once the reference is cleared, ticks do nothing.
     */
    private static class ExpireTask extends TimerTask {
        private SoftReference<BrandJoinPinCardListAdapter> adapterRef;
        public ExpireTask(BrandJoinPinCardListAdapter adapter) {
            adapterRef = new SoftReference<>(adapter);
        }
        @Override
        public void run() {
            BrandJoinPinCardListAdapter adapter = adapterRef.get();
            if (adapter != null) adapter.onTick();
        }
    }
    public void onTick() {
        handler.sendEmptyMessage(0);
    }
    private SafeHandler handler = new SafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            for (int i = 0; mData != null && i < mData.size(); i++) {
                BrandShareGroupListBean bean = mData.get(i);
                // Time falls by 1000 and floors at 0, for example 2500, then 1500, then 500, then
                // 0. Each row is then notified with payload 0.
                bean.expire = bean.expire <= 1000 ? 0 : bean.expire - 1000;
                notifyItemChanged(i, 0);
            }
            return true;
        }
    });
    class JoinPinCardListItemHolder extends RecyclerView.ViewHolder {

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
         * The button's background as inflated, restored whenever an item is outside the 0 to 999
         * ms range.
         */
        Drawable confirmDefaultBackground;

        public JoinPinCardListItemHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            confirmDefaultBackground = confirmTxt.getBackground();
        }
    }
}
