/*
 * Binds the activity's eight form fields and next button from the inflated view tree, sends
 * next-button clicks to next(), and loads the five tag strings from resources, mirroring the
 * annotations on the activity's fields. unbind nulls the view references and removes the click
 * listener, but the tag strings stay set. It nulls target first, so a second call throws
 * IllegalStateException.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.common.component.widget.common.CommonInputView;
import cn.caltelio.mmd.common.component.widget.common.CommonSelectInputView;
import cn.caltelio.mmd.wallet.R;

public class CPSContactInfoActivity_ViewBinding implements Unbinder {
  private CPSContactInfoActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view after the target's field has
   * been nulled.
   */
  private View nextView;

  public CPSContactInfoActivity_ViewBinding(final CPSContactInfoActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes findRequiredViewAsType throw at bind time
    // instead of leaving a null for later.
    target.mDirectRelationView = Utils.findRequiredViewAsType(source, R.id.direct_relation_view, "field 'mDirectRelationView'", CommonSelectInputView.class);
    target.mDirectPhoneView = Utils.findRequiredViewAsType(source, R.id.direct_phone_view, "field 'mDirectPhoneView'", CommonSelectInputView.class);
    target.mDirectNameView = Utils.findRequiredViewAsType(source, R.id.direct_name_view, "field 'mDirectNameView'", CommonInputView.class);
    target.mAreaView = Utils.findRequiredViewAsType(source, R.id.area_view, "field 'mAreaView'", CommonSelectInputView.class);
    target.mAddressView = Utils.findRequiredViewAsType(source, R.id.address_view, "field 'mAddressView'", CommonInputView.class);
    target.mOtherRelationView = Utils.findRequiredViewAsType(source, R.id.other_relation_view, "field 'mOtherRelationView'", CommonSelectInputView.class);
    target.mOtherPhoneView = Utils.findRequiredViewAsType(source, R.id.other_phone_view, "field 'mOtherPhoneView'", CommonSelectInputView.class);
    target.mOtherNameView = Utils.findRequiredViewAsType(source, R.id.other_name_view, "field 'mOtherNameView'", CommonInputView.class);
    view = Utils.findRequiredView(source, R.id.next_txt, "field 'mNextTxt' and method 'next'");
    target.mNextTxt = Utils.castView(view, R.id.next_txt, "field 'mNextTxt'", TextView.class);
    nextView = view;
    // The debouncing listener ignores a repeated click posted in the same frame, so rapid taps
    // don't run next() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });

    // Tag strings come from the resources of the source view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mDirectRelationTag = res.getString(R.string.wallet_cps_contact_direct_relation);
    target.mDirectPhoneTag = res.getString(R.string.wallet_cps_contact_direct_phone);
    target.mAreaTag = res.getString(R.string.wallet_cps_contact_direct_area);
    target.mOtherRelationTag = res.getString(R.string.wallet_cps_contact_other_relation);
    target.mOtherPhoneTag = res.getString(R.string.wallet_cps_contact_other_phone_change);
  }

  @Override
  public void unbind() {
    CPSContactInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so a repeated unbind fails the check above before any field is
    // touched.
    this.target = null;

    target.mDirectRelationView = null;
    target.mDirectPhoneView = null;
    target.mDirectNameView = null;
    target.mAreaView = null;
    target.mAddressView = null;
    target.mOtherRelationView = null;
    target.mOtherPhoneView = null;
    target.mOtherNameView = null;
    target.mNextTxt = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}
