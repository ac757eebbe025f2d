/*
 * Connects BackerCommissionFragment to its layout: the constructor looks up the list, tip panel,
 * tip image and tip text by id into the fragment's fields and routes clicks on the tip panel to
 * onNetErrorClick; unbind undoes all of it.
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

public class BackerCommissionFragment_ViewBinding implements Unbinder {
  private BackerCommissionFragment target;

  /**
   * Kept only so unbind can remove the click listener that the constructor installed.
   */
  private View netErrorView;

  public BackerCommissionFragment_ViewBinding(final BackerCommissionFragment target, View source) {
    this.target = target;

    target.mCommissionRecyclerView = Utils.findRequiredViewAsType(source, R.id.backer_commission_recyclerview, "field 'mCommissionRecyclerView'", SwipeToLoadRecyclerView.class);
    View view;
    // The panel is found once, then cast into the field and given the click handler; a wrong view
    // type fails with the field name in the message.
    view = Utils.findRequiredView(source, R.id.net_error_linearlayout, "field 'mNetErrorLayout' and method 'onNetErrorClick'");
    target.mNetErrorLayout = Utils.castView(view, R.id.net_error_linearlayout, "field 'mNetErrorLayout'", LinearLayout.class);
    netErrorView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, which limits
    // duplicate retry requests.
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
    BackerCommissionFragment target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommissionRecyclerView = null;
    target.mNetErrorLayout = null;
    target.mTipImage = null;
    target.mTipTxt = null;

    netErrorView.setOnClickListener(null);
    netErrorView = null;
  }
}
