/*
 * Wires a GeekTaskAdapter.TaskHolder to its item layout: the constructor finds the three views by
 * id and stores them in the holder's fields, and unbind later clears them.
 */
package cn.caltelio.mmd.talent.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.talent.R;

public class GeekTaskAdapter$TaskHolder_ViewBinding implements Unbinder {
  private GeekTaskAdapter.TaskHolder target;

  public GeekTaskAdapter$TaskHolder_ViewBinding(GeekTaskAdapter.TaskHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the layout or the view has another type.
    target.mItemRelativeLayout = Utils.findRequiredViewAsType(source, R.id.task_item_relativelayout, "field 'mItemRelativeLayout'", RelativeLayout.class);
    target.mTaskImage = Utils.findRequiredViewAsType(source, R.id.task_bg_image, "field 'mTaskImage'", ImageView.class);
    target.mTaskDescTxt = Utils.findRequiredViewAsType(source, R.id.task_desc_txt, "field 'mTaskDescTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    GeekTaskAdapter.TaskHolder target = this.target;
    // Calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemRelativeLayout = null;
    target.mTaskImage = null;
    target.mTaskDescTxt = null;
  }
}
