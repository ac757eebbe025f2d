/*
 * Shows a list of gift records as fan rows in a RecyclerView, using one row layout for every item.
 * The constructor gives the RecyclerView a vertical linear layout manager. updateItems replaces or
 * extends the record list and asks for a full rebind. onBindViewHolder then fills each row from
 * the record at its position, loading the avatar as a bitmap through CircleTransform. The list
 * must hold GiftRecordBean objects, because binding casts each element to that type.
 */
package cn.caltelio.mmd.talent.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.component.widget.CircleTransform;
import cn.caltelio.mmd.talent.R;
import cn.caltelio.mmd.talent.model.bean.GiftRecordBean;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BackerFansItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Raw list read by onBindViewHolder and getItemCount; any element that is not a GiftRecordBean
     * fails with ClassCastException when its row is bound.
     */
    private List fansList = new ArrayList();
    private boolean showFollowed;

    public BackerFansItemAdapter(Context context, boolean showFollowed, RecyclerView recyclerView) {
        this.mContext = context;
        this.showFollowed = showFollowed;
        recyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is not consulted, so every row is a FollowedFansHolder, which onBindViewHolder
        // relies on when it casts.
        return new FollowedFansHolder(LayoutInflater.from(this.mContext).inflate(R.layout.talent_layout_backer_fans_followed_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GiftRecordBean giftRecordBean = (GiftRecordBean) this.fansList.get(position);
        FollowedFansHolder followedFansHolder = (FollowedFansHolder) viewHolder;
        View placeHolderView = followedFansHolder.mPlaceHolderView;
        View lineView = followedFansHolder.mFansLineView;
        // Placeholder and error use the same drawable, so a missing or failed avatar looks the
        // same as one still loading.
        GlideUtil.with(this.mContext).asBitmap().load(giftRecordBean.getHeadImage()).placeholder(R.drawable.talent_geek_task_img_holder).error(R.drawable.talent_geek_task_img_holder).transform(new CircleTransform(this.mContext)).into(followedFansHolder.mFollowedFansAvatarImg);
        followedFansHolder.mFollowedFansNameTxt.setText(giftRecordBean.getNickName());
        // The tip view shows only for pending records.
        followedFansHolder.mFansTipView.setVisibility(giftRecordBean.isPending() ? View.VISIBLE : View.GONE);
        followedFansHolder.mFollowedFansIncomeTxt.setText(this.mContext.getString(R.string.talent_backer_fans_income, StringUtils.formatAmount(giftRecordBean.getRecordId())));
        followedFansHolder.mFollowedFansCountTxt.setText(this.mContext.getString(R.string.talent_backer_fans_count, giftRecordBean.getOrderNo()));
        // Only the first row shows the top spacer, and every row but the last shows the divider.
        // With three records, rows 0 and 1 show the line and row 2 hides it; a single record shows
        // the spacer and no line.
        placeHolderView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        lineView.setVisibility(position == this.fansList.size() + -1 ? View.GONE : View.VISIBLE);
    }

    /**
     * With refresh, the adapter keeps the passed list itself rather than a copy, so later appends
     * go into the caller's list; otherwise items are appended. Either way notifyDataSetChanged
     * rebinds every row, which keeps the first-row spacer and last-row divider correct after the
     * size changes.
     */
    public void updateItems(boolean refresh, ArrayList items) {
        if (refresh) {
            this.fansList = items;
        } else {
            this.fansList.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.fansList.size();
    }

    class FollowedFansHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.backer_fans_followed_item_avatar_img)
        ImageView mFollowedFansAvatarImg;
        @BindView(R.id.backer_fans_followed_item_fans_count_txt)
        TextView mFollowedFansCountTxt;
        @BindView(R.id.backer_fans_followed_item_income_txt)
        TextView mFollowedFansIncomeTxt;
        @BindView(R.id.backer_fans_followed_item_name_txt)
        TextView mFollowedFansNameTxt;
        @BindView(R.id.place_holder_view)
        View mPlaceHolderView;
        @BindView(R.id.backer_fans_line_view)
        View mFansLineView;
        @BindView(R.id.backer_fans_item_tip_view)
        View mFansTipView;

        FollowedFansHolder(View view) {
            super(view);
            // Fills the annotated fields from the row view; they stay null until this runs.
            ButterKnife.bind(this, view);
        }
    }
}
