/*
 * Connects the footer holder to its layout: the constructor looks up the required share TextView
 * by id and stores it in the holder, and unbind clears it again.
 */
package cn.caltelio.mmd.talent.component.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.talent.R;

public class GeekTaskDetailAdapter$TaskFootHolder_ViewBinding implements Unbinder {
    private GeekTaskDetailAdapter.TaskFootHolder target;

    public GeekTaskDetailAdapter$TaskFootHolder_ViewBinding(GeekTaskDetailAdapter.TaskFootHolder target, View source) {
        this.target = target;

        target.mShareTxt = Utils.findRequiredViewAsType(source, R.id.task_share_txt, "field 'mShareTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        GeekTaskDetailAdapter.TaskFootHolder target = this.target;
        // A second unbind call fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mShareTxt = null;
    }
}
