/*
 * Binds the head holder of the task detail list. Seven required views are looked up by id and
 * stored in the holder. The rule button is found as a plain view and given a click listener that
 * calls the holder's clickTaskRuleButton. Unbind nulls the holder reference, the seven fields and
 * the button, and throws if it is called again.
 */
package cn.caltelio.mmd.talent.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.talent.R;

public class GeekTaskDetailAdapter$TaskHeadHolder_ViewBinding implements Unbinder {
    private GeekTaskDetailAdapter.TaskHeadHolder target;

    /**
     * Kept only so that unbind can remove the listener set in the constructor.
     */
    private View ruleButtonView;

    public GeekTaskDetailAdapter$TaskHeadHolder_ViewBinding(final GeekTaskDetailAdapter.TaskHeadHolder target, View source) {
        this.target = target;

        target.mDetailBackgroundImage = Utils.findRequiredViewAsType(source, R.id.task_detail_bg_image, "field 'mDetailBackgroundImage'", ImageView.class);
        target.mTaskTimeTxt = Utils.findRequiredViewAsType(source, R.id.task_time_txt, "field 'mTaskTimeTxt'", TextView.class);
        target.mTaskInfoTxt = Utils.findRequiredViewAsType(source, R.id.task_info_txt, "field 'mTaskInfoTxt'", TextView.class);
        target.mReceivedCountTxt = Utils.findRequiredViewAsType(source, R.id.task_gift_rec_txt, "field 'mReceivedCountTxt'", TextView.class);
        target.mNextCountTxt = Utils.findRequiredViewAsType(source, R.id.task_gift_next_txt, "field 'mNextCountTxt'", TextView.class);
        target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", LinearLayout.class);
        target.mCompletedTxt = Utils.findRequiredViewAsType(source, R.id.completed_txt, "field 'mCompletedTxt'", TextView.class);
        ruleButtonView = Utils.findRequiredView(source, R.id.task_rule_btn, "method 'clickTaskRuleButton'");
        // ButterKnife's debouncing listener ignores a second tap that arrives before the first has
        // been handled on the main thread, so a quick double tap calls clickTaskRuleButton once.
        ruleButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTaskRuleButton();
            }
        });
    }

    @Override
    public void unbind() {
        GeekTaskDetailAdapter.TaskHeadHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDetailBackgroundImage = null;
        target.mTaskTimeTxt = null;
        target.mTaskInfoTxt = null;
        target.mReceivedCountTxt = null;
        target.mNextCountTxt = null;
        target.mProgressLayout = null;
        target.mCompletedTxt = null;

        // The listener is removed before the reference is dropped, so it can no longer reach the
        // holder.
        ruleButtonView.setOnClickListener(null);
        ruleButtonView = null;
    }
}
