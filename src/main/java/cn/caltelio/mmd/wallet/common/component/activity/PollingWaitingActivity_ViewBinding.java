/*
 * Butter Knife view binding for the polling wait screen. The constructor looks up three required
 * views in the given root by id, checks their types, and stores them in the activity's image,
 * message and progress fields. Unbind then clears those fields and drops the activity reference.
 */
package cn.caltelio.mmd.wallet.common.component.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.common.component.widget.PollingProgressView;

public class PollingWaitingActivity_ViewBinding implements Unbinder {
    private PollingWaitingActivity target;

    public PollingWaitingActivity_ViewBinding(PollingWaitingActivity target, View source) {
        this.target = target;
        target.mWaitingView = Utils.findRequiredViewAsType(source, R.id.waiting_img, "field 'mWaitingView'", ImageView.class);
        target.mMsgView = Utils.findRequiredViewAsType(source, R.id.waiting_txt, "field 'mMsgView'", TextView.class);
        target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressView'", PollingProgressView.class);
    }

    @Override
    public void unbind() {
        PollingWaitingActivity target = this.target;
        // A null target means unbind already ran, so a second call fails instead of silently
        // passing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is cleared before the fields so this binding no longer holds the
        // activity.
        this.target = null;
        target.mWaitingView = null;
        target.mMsgView = null;
        target.mProgressView = null;
    }
}
