/*
 * Connects BackerFansFragment to its layout: the constructor fills the list, tip panel, tip image
 * and tip text fields by id and sends tip-panel clicks to onNetErrorClick; unbind clears the
 * fields and removes that click handler.
 */
package cn.caltelio.mmd.talent.component.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.talent.R;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

public class BackerFansFragment_ViewBinding implements Unbinder {
  private BackerFansFragment target;

  /**
   * Held only so unbind can detach the click listener from the panel.
   */
  private View netErrorView;

  public BackerFansFragment_ViewBinding(final BackerFansFragment target, View source) {
    this.target = target;

    // Uses the id gift_recycler_view, matching the @BindView on mFansRecyclerView; each lookup
    // fails at once if a view is missing or of another type.
    target.mFansRecyclerView = Utils.findRequiredViewAsType(source, R.id.gift_recycler_view, "field 'mFansRecyclerView'", SwipeToLoadRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.net_error_linearlayout, "field 'mNetErrorLayout' and method 'onNetErrorClick'");
    target.mNetErrorLayout = Utils.castView(view, R.id.net_error_linearlayout, "field 'mNetErrorLayout'", LinearLayout.class);
    netErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNetErrorClick();
      }
    });
    target.mTipImage = Utils.findRequiredViewAsType(source, R.id.tip_image, "field 'mTipImage'", ImageView.class);
    target.mTipTxt = Utils.findRequiredViewAsType(source, R.id.tip_txt, "field 'mTipTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    BackerFansFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFansRecyclerView = null;
    target.mNetErrorLayout = null;
    target.mTipImage = null;
    target.mTipTxt = null;

    netErrorView.setOnClickListener(null);
    netErrorView = null;
  }
}
