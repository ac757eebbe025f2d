/*
 * Binds the section title holder. The divider line is looked up as a plain View with no cast, and
 * the title TextView and progress ImageView as typed views, all by required id. Unbind clears the
 * holder reference and the three fields, and throws on a second call.
 */
package cn.caltelio.mmd.talent.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.talent.R;

public class GeekTaskDetailAdapter$TaskTitleHolder_ViewBinding implements Unbinder {
    private GeekTaskDetailAdapter.TaskTitleHolder target;

    public GeekTaskDetailAdapter$TaskTitleHolder_ViewBinding(GeekTaskDetailAdapter.TaskTitleHolder target, View source) {
        this.target = target;

        target.mLineView = Utils.findRequiredView(source, R.id.line_view, "field 'mLineView'");
        target.mTaskTitleTxt = Utils.findRequiredViewAsType(source, R.id.gift_progress_title_txt, "field 'mTaskTitleTxt'", TextView.class);
        // The gift row binds this same id as well; each lookup searches only its own item view.
        target.mProgressImage = Utils.findRequiredViewAsType(source, R.id.progress_image, "field 'mProgressImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        GeekTaskDetailAdapter.TaskTitleHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLineView = null;
        target.mTaskTitleTxt = null;
        target.mProgressImage = null;
    }
}
