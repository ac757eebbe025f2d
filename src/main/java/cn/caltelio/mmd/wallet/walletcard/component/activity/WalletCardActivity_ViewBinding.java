/*
 * Connects WalletCardActivity's fields to the views in its layout and routes three view clicks to
 * the activity's handler methods. The constructor looks up each view by id in source and stores it
 * in the target, and unbind later reverses that. The views that carry a click listener are also
 * kept in this object so unbind can detach their listeners. unbind may run only once, because it
 * clears target and treats an already-null target as an error.
 */
package cn.caltelio.mmd.wallet.walletcard.component.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

public class WalletCardActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value is how a second unbind call is
   * detected.
   */
  private WalletCardActivity target;

  /**
   * Kept only so unbind can remove the click listener; backView and rightTitleView serve the same
   * purpose.
   */
  private View netErrorView;

  private View backView;

  private View rightTitleView;

  public WalletCardActivity_ViewBinding(final WalletCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // handler so that error is readable.
    view = Utils.findRequiredView(source, R.id.net_error_linearlayout, "field 'mNetErrorLayout' and method 'errorLayoutClick'");
    target.mNetErrorLayout = Utils.castView(view, R.id.net_error_linearlayout, "field 'mNetErrorLayout'", LinearLayout.class);
    netErrorView = view;
    // A debouncing listener suppresses rapid repeat clicks, so one tap calls errorLayoutClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.errorLayoutClick();
      }
    });
    // These two views have no click handler, so they are only cast and assigned, with no local
    // reference kept.
    target.mWalletCardContentLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_load_recycler_view, "field 'mWalletCardContentLayout'", SwipeToLoadRecyclerView.class);
    target.mCenterTitleTxt = Utils.findRequiredViewAsType(source, R.id.toolbar_center_title_txt, "field 'mCenterTitleTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back_imgbtn, "field 'mBackImaBtn' and method 'backImgBtnClick'");
    target.mBackImaBtn = Utils.castView(view, R.id.toolbar_back_imgbtn, "field 'mBackImaBtn'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backImgBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right_title_txt, "field 'mToolBarRightTxt' and method 'rightTitleClick'");
    target.mToolBarRightTxt = Utils.castView(view, R.id.toolbar_right_title_txt, "field 'mToolBarRightTxt'", TextView.class);
    rightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightTitleClick();
      }
    });
  }

  @Override
  public void unbind() {
    WalletCardActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNetErrorLayout = null;
    target.mWalletCardContentLayout = null;
    target.mCenterTitleTxt = null;
    target.mBackImaBtn = null;
    target.mToolBarRightTxt = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks that point at the activity.
    netErrorView.setOnClickListener(null);
    netErrorView = null;
    backView.setOnClickListener(null);
    backView = null;
    rightTitleView.setOnClickListener(null);
    rightTitleView = null;
  }
}
