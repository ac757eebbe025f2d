/*
 * Finds the single RecyclerView in the given root and assigns it to the activity's field. unbind
 * clears that field and refuses to run a second time.
 */
package cn.caltelio.mmd.wallet.walletcard.component.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class WalletAddCardHelpActivity_ViewBinding implements Unbinder {
  private WalletAddCardHelpActivity target;

  public WalletAddCardHelpActivity_ViewBinding(WalletAddCardHelpActivity target, View source) {
    this.target = target;

    target.mCardHelpContentLayout = Utils.findRequiredViewAsType(source, R.id.add_card_help_content_layout, "field 'mCardHelpContentLayout'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WalletAddCardHelpActivity target = this.target;
    // Guards against unbinding twice, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardHelpContentLayout = null;
  }
}
