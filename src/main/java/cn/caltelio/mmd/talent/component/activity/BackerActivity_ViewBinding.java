/*
 * Connects BackerActivity to its inflated views. The constructor looks up seven views by id into
 * the activity's fields and attaches debouncing click listeners to six more, each forwarding to an
 * activity handler. Each clickable view is also kept in a field so unbind can detach its listener.
 * unbind works once: it clears the target first, nulls the activity's view fields, removes each
 * listener and drops the kept views, and a second call throws IllegalStateException.
 */
package cn.caltelio.mmd.talent.component.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.talent.R;

public class BackerActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    private BackerActivity target;

    private View takeCommissionView;
    private View backView;
    private View levelInfoView;
    private View commissionDetailView;
    private View fansView;
    private View qaView;

    public BackerActivity_ViewBinding(final BackerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type. The quoted text names the field in that message.
        target.mBackerAvatarImg = Utils.findRequiredViewAsType(source, R.id.backer_avatar_img, "field 'mBackerAvatarImg'", ImageView.class);
        target.mBackerNameTxt = Utils.findRequiredViewAsType(source, R.id.backer_name_txt, "field 'mBackerNameTxt'", TextView.class);
        target.mBackerLevelInfoImg = Utils.findRequiredViewAsType(source, R.id.backer_level_info_img, "field 'mBackerLevelInfoImg'", ImageView.class);
        target.mBackerLevelImg = Utils.findRequiredViewAsType(source, R.id.backer_level_img, "field 'mBackerLevelImg'", ImageView.class);
        target.mCurrentCommissionTxt = Utils.findRequiredViewAsType(source, R.id.current_commission_money_txt, "field 'mCurrentCommissionTxt'", TextView.class);
        target.mTotalCommissionTxt = Utils.findRequiredViewAsType(source, R.id.total_commission_txt, "field 'mTotalCommissionTxt'", TextView.class);
        target.mWaitCommissionTxt = Utils.findRequiredViewAsType(source, R.id.wait_commission_txt, "field 'mWaitCommissionTxt'", TextView.class);
        // One local view variable is reused for each clickable view. Its value is copied into a
        // dedicated field before the next lookup overwrites it, which lets unbind reach every view
        // later.
        view = Utils.findRequiredView(source, R.id.take_commission_txt, "method 'onTakeOutClick'");
        takeCommissionView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread after the first one, so a rapid double tap calls onTakeOutClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTakeOutClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.back_imgbtn, "method 'onBackClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
        // The listener sits on the surrounding backer_level_info_layout rather than on the info
        // image, so a tap anywhere in that layout opens the level popup.
        view = Utils.findRequiredView(source, R.id.backer_level_info_layout, "method 'onBackerLevelDescClick'");
        levelInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackerLevelDescClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.backer_commission_detail_txt, "method 'onBackerCommissionClick'");
        commissionDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackerCommissionClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.backer_fans_txt, "method 'onBackerFansClick'");
        fansView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackerFansClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.backer_qa_txt, "method 'onBackerQAClick'");
        qaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackerQAClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is cleared before anything else, so a
        // repeated unbind hits the null check and throws instead of running twice.
        BackerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the views, so no stale view is
        // used after unbinding.
        target.mBackerAvatarImg = null;
        target.mBackerNameTxt = null;
        target.mBackerLevelInfoImg = null;
        target.mBackerLevelImg = null;
        target.mCurrentCommissionTxt = null;
        target.mTotalCommissionTxt = null;
        target.mWaitCommissionTxt = null;

        // Listeners are removed before their fields are dropped. Each anonymous listener captures
        // the activity as target, so leaving it attached would keep the activity reachable from
        // the view.
        takeCommissionView.setOnClickListener(null);
        takeCommissionView = null;
        backView.setOnClickListener(null);
        backView = null;
        levelInfoView.setOnClickListener(null);
        levelInfoView = null;
        commissionDetailView.setOnClickListener(null);
        commissionDetailView = null;
        fansView.setOnClickListener(null);
        fansView = null;
        qaView.setOnClickListener(null);
        qaView = null;
    }
}
