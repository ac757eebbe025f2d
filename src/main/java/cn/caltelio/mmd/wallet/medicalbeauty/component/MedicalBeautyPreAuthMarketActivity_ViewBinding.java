/*
 * Connects MedicalBeautyPreAuthMarketActivity to its inflated layout. The constructor looks up the
 * three @BindView fields and attaches click listeners for apply, back and agreement. It keeps each
 * clicked view so unbind can detach its listener later. unbind clears the activity's fields and
 * listeners and may run only once; a second call throws IllegalStateException.
 */
package cn.caltelio.mmd.wallet.medicalbeauty.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class MedicalBeautyPreAuthMarketActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MedicalBeautyPreAuthMarketActivity target;

  /**
   * Kept only so unbind can remove the listener; the activity has no field for this view.
   */
  private View applyView;

  private View backView;

  private View agreementView;

  public MedicalBeautyPreAuthMarketActivity_ViewBinding(MedicalBeautyPreAuthMarketActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing or the view has another type, and the
    // message names the field.
    target.mToolBarLayout = Utils.findRequiredViewAsType(source, R.id.trans_tool_bar_layout, "field 'mToolBarLayout'", RelativeLayout.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'mTitleView'", TextView.class);
    target.mMarketImg = Utils.findRequiredViewAsType(source, R.id.market_img, "field 'mMarketImg'", ImageView.class);
    // The three clickable views are found without casting, because only their click listeners are
    // needed.
    view = Utils.findRequiredView(source, R.id.apply_btn, "method 'onApplyClick'");
    applyView = view;
    // A debouncing listener filters out a second tap that arrives before it has re-enabled itself,
    // so a fast double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_protocal_txt, "method 'onAgreementClick'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgreementClick();
      }
    });
  }

  @Override
  public void unbind() {
    MedicalBeautyPreAuthMarketActivity target = this.target;
    // Reads the target into a local first, so the checks and clearing below use one consistent
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so they no longer point into the old view tree.
    target.mToolBarLayout = null;
    target.mTitleView = null;
    target.mMarketImg = null;

    // Detaches every click listener before dropping the view reference, so the views stop calling
    // back into the activity.
    applyView.setOnClickListener(null);
    applyView = null;
    backView.setOnClickListener(null);
    backView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
