/*
 * Shows a vertical list of tasks in a RecyclerView, each row with a banner image loaded through
 * GlideUtil, a shortened name, and a click that hands the task's detail URL to the hosting
 * context. The constructor sets up the RecyclerView's layout manager and divider but does not
 * attach itself as that view's adapter. Data arrives through updateTasks, which either replaces or
 * extends taskList before redrawing everything.
 */
package cn.caltelio.mmd.talent.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.utillib.StringUtils;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.talent.R;
import cn.caltelio.mmd.talent.model.bean.ActivityInfoBean;

import java.util.ArrayList;

public class GeekTaskAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private ArrayList<ActivityInfoBean> taskList = new ArrayList<>();

    /**
     * Must be implemented by the Context passed to the constructor, since row clicks cast mContext
     * to this type.
     */
    public interface OnTaskClickListener {
        void openActivityUrl(String activityUrl);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTaskHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTaskHolder((TaskHolder) holder, position);
    }

    /**
     * Only configures the given RecyclerView with a linear layout and a divider drawn from
     * talent_shape_task_divider; the caller still has to set this adapter on it.
     */
    public GeekTaskAdapter(Context mContext, RecyclerView recyclerView) {
        this.mContext = mContext;
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this.mContext, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(this.mContext.getResources().getDrawable(R.drawable.talent_shape_task_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);

    }

    public TaskHolder createTaskHolder(ViewGroup parent, int viewType) {
        return new TaskHolder(LayoutInflater.from(mContext).inflate(R.layout.talent_layout_geek_task_item, parent, false));
    }

    public void bindTaskHolder(TaskHolder holder, int position) {

        // Captured as final for the click listener; each bind replaces the row's listener, so a
        // recycled row always opens the URL of its current task.
        final ActivityInfoBean task = taskList.get(position);

        // Throws ClassCastException on click if mContext does not implement OnTaskClickListener.
        holder.mItemRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OnTaskClickListener) mContext).openActivityUrl(task.getActivityDetailUrl());
            }
        });

        // The same holder image is shown while the banner loads and if loading fails.
        GlideUtil.with(mContext).load(task.getActivityBanner())
                .placeholder(R.drawable.talent_geek_task_img_holder)
                .error(R.drawable.talent_geek_task_img_holder)
                .into(holder.mTaskImage);

        // Passes a limit of 30 to StringUtils.ellipsize for the task name.
        holder.mTaskDescTxt.setText(StringUtils.ellipsize(task.getActivityName(), 30));
    }

    /**
     * On refresh the caller's list is kept by reference, not copied, so later appends also change
     * that list. tasks must be non-null.
     */
    public void updateTasks(boolean isRefresh, ArrayList<ActivityInfoBean> tasks) {

        if (isRefresh) {
            taskList = tasks;
        } else {
            taskList.addAll(tasks);
        }
        // Redraws the whole list on both refresh and append, so RecyclerView runs no per-item
        // change animations.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return taskList.size();
    }

    class TaskHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.task_item_relativelayout)
        RelativeLayout mItemRelativeLayout;

        @BindView(R.id.task_bg_image)
        ImageView mTaskImage;

        @BindView(R.id.task_desc_txt)
        TextView mTaskDescTxt;

        TaskHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
