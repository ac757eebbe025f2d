/*
 * Wires the views of one followed-fans row into a FollowedFansHolder and later detaches them. The
 * constructor looks up seven views by resource id inside the row view and stores them on the
 * holder's fields. unbind sets the stored target and those fields back to null. The holder's
 * fields are only usable between construction and unbind, and unbind may run once per binding.
 */
package cn.caltelio.mmd.talent.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.talent.R;

public class BackerFansItemAdapter$FollowedFansHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; it becomes null on unbind, which is how a repeated unbind is detected.
     */
    private BackerFansItemAdapter.FollowedFansHolder target;

    public BackerFansItemAdapter$FollowedFansHolder_ViewBinding(BackerFansItemAdapter.FollowedFansHolder followedFansHolder, View view) {
        this.target = followedFansHolder;
        // Each lookup searches inside the given row view. The quoted text names the field in the
        // error raised when the id is missing, and the AsType variants also cast the found view to
        // the given class.
        followedFansHolder.mPlaceHolderView = Utils.findRequiredView(view, R.id.place_holder_view, "field 'mPlaceHolderView'");
        followedFansHolder.mFollowedFansAvatarImg = Utils.findRequiredViewAsType(view, R.id.backer_fans_followed_item_avatar_img, "field 'mFollowedFansAvatarImg'", ImageView.class);
        followedFansHolder.mFollowedFansNameTxt = Utils.findRequiredViewAsType(view, R.id.backer_fans_followed_item_name_txt, "field 'mFollowedFansNameTxt'", TextView.class);
        followedFansHolder.mFollowedFansIncomeTxt = Utils.findRequiredViewAsType(view, R.id.backer_fans_followed_item_income_txt, "field 'mFollowedFansIncomeTxt'", TextView.class);
        followedFansHolder.mFollowedFansCountTxt = Utils.findRequiredViewAsType(view, R.id.backer_fans_followed_item_fans_count_txt, "field 'mFollowedFansCountTxt'", TextView.class);
        followedFansHolder.mFansLineView = Utils.findRequiredView(view, R.id.backer_fans_line_view, "field 'mFansLineView'");
        followedFansHolder.mFansTipView = Utils.findRequiredView(view, R.id.backer_fans_item_tip_view, "field 'mFansTipView'");
    }

    @Override
    public void unbind() {
        BackerFansItemAdapter.FollowedFansHolder followedFansHolder = this.target;
        if (followedFansHolder != null) {
            // Clearing the target before the fields means a second call finds null and reaches the
            // exception below instead of clearing twice.
            this.target = null;
            followedFansHolder.mPlaceHolderView = null;
            followedFansHolder.mFollowedFansAvatarImg = null;
            followedFansHolder.mFollowedFansNameTxt = null;
            followedFansHolder.mFollowedFansIncomeTxt = null;
            followedFansHolder.mFollowedFansCountTxt = null;
            followedFansHolder.mFansLineView = null;
            followedFansHolder.mFansTipView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
