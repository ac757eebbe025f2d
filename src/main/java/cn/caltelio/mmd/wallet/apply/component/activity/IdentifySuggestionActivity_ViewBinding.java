/*
 * Connects IdentifySuggestionActivity's fields to views found under the given root. The
 * constructor looks up the tip image, both title texts and the action text through Utils'
 * required-view lookups, and attaches a debouncing click listener that calls startOcr. unbind
 * reverses this by clearing the four fields and removing the listener. Because target is nulled on
 * the first unbind, a second call throws IllegalStateException.
 */
package cn.caltelio.mmd.wallet.apply.component.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class IdentifySuggestionActivity_ViewBinding implements Unbinder {
  private IdentifySuggestionActivity target;

  private View actionView;

  public IdentifySuggestionActivity_ViewBinding(IdentifySuggestionActivity target, View source) {
    this.target = target;

    target.mStatusTipImg = Utils.findRequiredViewAsType(source, R.id.status_tag_img, "field 'mStatusTipImg'", ImageView.class);
    target.mTipTitleTxt = Utils.findRequiredViewAsType(source, R.id.status_tip_title, "field 'mTipTitleTxt'", TextView.class);
    target.mSubTipTitleTxt = Utils.findRequiredViewAsType(source, R.id.status_tip_sub_title, "field 'mSubTipTitleTxt'", TextView.class);
    // A single lookup serves both the field and the click target, and the view is kept in
    // actionView so unbind can detach its listener.
    View view = Utils.findRequiredView(source, R.id.action_txt, "field 'mActionTxt' and method 'startOcr'");
      target.mActionTxt = Utils.castView(view, R.id.action_txt, "field 'mActionTxt'", TextView.class);
      actionView = view;
      actionView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.startOcr();
        }
      });
  }

  @Override
  public void unbind() {
    IdentifySuggestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusTipImg = null;
    target.mTipTitleTxt = null;
    target.mSubTipTitleTxt = null;
    target.mActionTxt = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    actionView.setOnClickListener(null);
    actionView = null;

  }
}
