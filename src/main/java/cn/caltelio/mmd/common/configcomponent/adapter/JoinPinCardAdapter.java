/*
 * Shows a RecyclerView list of cards with a countdown: each card has an image, a group name, a row
 * of member avatars, a remaining member count, a timer and an action button. startCountdown
 * schedules a Timer that calls tick once a second; tick sends a message to countdownHandler, whose
 * callback takes one second off every unit's left time in mData and calls notifyItemChanged with a
 * payload. That payload sends the bind down the payload path, where bindWithPayloads asks bindCard
 * for a countdown-only refresh, so images and avatars are not reloaded each second. The timer
 * keeps running until stopCountdown is called, and startCountdown can be called again at any time.
 */
package cn.caltelio.mmd.common.configcomponent.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.caltelio.antifraud.SafeHandler;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.component.widget.RoundBorderImageView;
import cn.caltelio.mmd.common.component.widget.RoundedCornerTransform;
import cn.caltelio.mmd.common.configcomponent.bean.unit.JoinPinCardUnit;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class JoinPinCardAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<JoinPinCardUnit> mData = new ArrayList<>();
    private Timer timer;
    private CountdownTask timerTask;
    /**
     * Runs the per-second step: left times are clamped so 1500 ms becomes 500 and 800 ms becomes 0
     * instead of going negative. Passing payload 0 to notifyItemChanged makes the payload list
     * non-empty, which selects the countdown-only bind. The units are changed in place, so the
     * list handed to the constructor or setData sees the new times too.
     */
    private SafeHandler countdownHandler = new SafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            for (int i = 0; i < mData.size(); i++) {
                JoinPinCardUnit joinPinCardUnit = mData.get(i);

                long leftTime = joinPinCardUnit.getLeftTime() <= 1000 ? 0 : joinPinCardUnit.getLeftTime() - 1000;
                joinPinCardUnit.setLeftTime(leftTime);

                notifyItemChanged(i, 0);
            }
            return true;
        }
    });

    public JoinPinCardAdapter(Context context, List<JoinPinCardUnit> data) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        if (data != null) {
            mData = data;
        }
    }

    public interface JoinPinCardClickListener {
        void onItemClick(int position, String link);
    }

    private JoinPinCardClickListener listener;

    public void setOnItemClickListener(JoinPinCardClickListener listener) {
        this.listener = listener;
    }

    class JoinPinCardViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView cardImg;
        TextView mNameTxt;
        TextView memberCountTxt;
        TextView preCountTxt;
        TextView countTxt;
        TextView sufCountTxt;
        RelativeLayout headImgContainer;
        TextView mTimeTxt;
        TextView mActionTxt;

        public JoinPinCardViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            cardImg = itemView.findViewById(R.id.card_img);
            memberCountTxt = itemView.findViewById(R.id.member_count_txt);
            mNameTxt = itemView.findViewById(R.id.card_name_txt);
            preCountTxt = itemView.findViewById(R.id.pre_count_txt);
            countTxt = itemView.findViewById(R.id.count_txt);
            sufCountTxt = itemView.findViewById(R.id.suf_count_txt);
            headImgContainer = itemView.findViewById(R.id.head_img_container_layout);
            mTimeTxt = itemView.findViewById(R.id.time_txt);
            mActionTxt = itemView.findViewById(R.id.action_txt);
        }
    }

    /**
     * Everything inside the !isUpdate block loads images and rebuilds views; the button background
     * and timer text after it are set on both paths.
     */
    private void bindCard(final JoinPinCardViewHolder holder, final int position, boolean isUpdate) {
        final JoinPinCardUnit unit = mData.get(position);
        // a payload update only refreshes the countdown part
        if (!isUpdate) {
            GlideUtil.with(mContext)
                    .load(unit.getImgUrl())
                    .placeholder(R.color.common_gray)
                    .error(R.color.common_gray)
                    .transforms(new CenterCrop(),new RoundedCornerTransform(mContext,5))
                    .into(holder.cardImg);

            holder.memberCountTxt.setText(mContext.getString(R.string.join_pin_card_all_member_count, unit.getAllMemberCount()));
            holder.mNameTxt.setText(unit.getGroupName());

            int headMarginWithPx = mContext.getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_36px);
            int headLeftMarginPx = mContext.getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_26px);

            // The container is cleared before avatars are added, since a recycled holder still
            // carries the previous unit's avatars.
            holder.headImgContainer.removeAllViews();
            if (unit.getHeadImgList() != null && !unit.getHeadImgList().isEmpty()) {
                // The loop runs getAllMemberCount times, not once per URL: positions past the end
                // of the head image list get a null URL and are left to the default avatar set as
                // placeholder and error image. Each avatar is shifted right by i steps of
                // headLeftMarginPx, so the third one sits at 2 * headLeftMarginPx.
                for (int i = 0; i < unit.getAllMemberCount(); i++) {
                    String headImgUrl = null;
                    if (i < unit.getHeadImgList().size()) {
                        headImgUrl = unit.getHeadImgList().get(i);
                    }

                    RoundBorderImageView roundImageView = new RoundBorderImageView(mContext);
                    roundImageView.setShapeType(1);
                    roundImageView.setBorderWidth(1);
                    roundImageView.setBorderColor(mContext.getResources().getColor(R.color.common_color_dialog_negative));
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(headMarginWithPx, headMarginWithPx);
                    params.leftMargin = headLeftMarginPx * i;
                    holder.headImgContainer.addView(roundImageView, params);

                    GlideUtil.with(mContext)
                            .load(headImgUrl)
                            .placeholder(R.drawable.icon_default_avatar)
                            .error(R.drawable.icon_default_avatar)
                            .transform(new CircleCrop())
                            .into(roundImageView);
                }
            }
            holder.countTxt.setText(String.valueOf(unit.getLeftMemberCount()));

            // The unit is read again from mData at click time, so a card whose time has run out
            // since it was bound no longer reaches the listener.
            holder.mActionTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mData.get(position).getLeftTime() <= 0) {
                        return;
                    }
                    if (listener != null) {
                        listener.onItemClick(position, mData.get(position).getLink());
                    }
                }
            });
        }



        // A card with no time left gets the disabled background, matching the click guard above.
        if (unit.getLeftTime() <= 0) {
            holder.mActionTxt.setBackgroundResource(R.drawable.shape_pin_card_btn_bg_disable);
        } else {
            holder.mActionTxt.setBackgroundResource(R.drawable.shape_pin_card_btn_bg);
        }

        // Splits milliseconds into hours, minutes and seconds, dropping any rest below one second.
        // For 3,725,000 ms: hour = 1, 125,000 ms remain, min = 2, 5,000 ms remain, second = 5,
        // giving 01, 02 and 05.
        long leftTime = unit.getLeftTime();
        int hour = (int) (leftTime / (60 * 60 * 1000));
        long minus = leftTime - hour * 60 * 60 * 1000;

        int min = (int) (minus / (60 * 1000));
        minus = minus - min * 60 * 1000;

        int second = (int) (minus / 1000);
        // Values under ten are padded to two digits; hours are not capped, so 100 hours shows as
        // 100.
        String hourStr = hour < 10 ? "0" + hour : String.valueOf(hour);
        String minStr = min < 10 ? "0" + min : String.valueOf(min);
        String secondStr = second < 10 ? "0" + second : String.valueOf(second);

        holder.mTimeTxt.setText(mContext.getString(R.string.pincard_join_pin_card_time_txt, hourStr, minStr, secondStr));
    }

    public JoinPinCardViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.list_item_home_join_pin_card_list, parent, false);
        return new JoinPinCardViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        } else {
            return mData.size();
        }
    }

    /**
     * Swaps the list without notifying RecyclerView; a null list is ignored and the old data
     * stays.
     */
    public void setData(List<JoinPinCardUnit> data) {
        if (data != null) {
            mData = data;
        }
    }

    public void bind(@NonNull JoinPinCardViewHolder holder, int position) {
        bindCard(holder, position, false);
    }

    /**
     * An empty payload payloads means a full bind. Any payload means a countdown-only refresh.
     */
    public void bindWithPayloads(@NonNull JoinPinCardViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            bindCard(holder, position, false);
        } else {
            bindCard(holder, position, true);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // RecyclerView binds through this overload, passing an empty payload list for a full bind,
        // so both kinds of bind arrive here.
        bindWithPayloads((JoinPinCardViewHolder) holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bind((JoinPinCardViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }

    /**
     * Stops any running countdown first, so repeated calls do not leave two timers ticking. The
     * first tick comes one second after the call, then one every second.
     */
    public void startCountdown() {
        stopCountdown();
        timer = new Timer();
        timerTask = new CountdownTask(this);
        timer.schedule(timerTask, 1000, 1000);
    }

    public void stopCountdown() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        if (timer != null) {
            timer.cancel();
            // cancel stops the timer from scheduling further runs; purge then drops cancelled
            // tasks from its queue and the number removed is logged.
            Log.i("JoinPinCardAdapter", "Timer purge=" + timer.purge());
            timer = null;
        }
    }

    /**
     * Called from the Timer's background thread; it only sends a message, leaving the data changes
     * and item notifications to countdownHandler's callback.
     */
    public void tick() {
        countdownHandler.sendEmptyMessage(0);
    }

    /**
     * Static and holding the adapter through a SoftReference, so the scheduled task does not keep
     * the adapter strongly reachable; once the reference is cleared, each run does nothing.
     */
    private static class CountdownTask extends TimerTask {
        private SoftReference<JoinPinCardAdapter> adapterRef = null;
        public CountdownTask(JoinPinCardAdapter adapter) {
            adapterRef = new SoftReference<>(adapter);
        }

        @Override
        public void run() {
            JoinPinCardAdapter adapter = adapterRef.get();
            if (adapter != null) {
                adapter.tick();
            }
        }
    }
}
