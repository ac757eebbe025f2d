/*
 * Assigns the select screen's recycler view to its activity field and clears it again on unbind.
 * The lookup throws if the layout lacks the view, and a second unbind throws because target is
 * already null.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class WSMSelectActivity_ViewBinding implements Unbinder {
  private WSMSelectActivity target;

  public WSMSelectActivity_ViewBinding(WSMSelectActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.select_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WSMSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
