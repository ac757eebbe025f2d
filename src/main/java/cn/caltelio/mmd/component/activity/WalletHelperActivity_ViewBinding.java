/*
 * Connects WalletHelperActivity to its layout. The constructor finds the web content container and
 * the service text in source, assigns the container to the activity, and routes debounced clicks
 * on the service text to clickFeedBack. unbind undoes both steps and may run only once; a second
 * call throws.
 */
package cn.caltelio.mmd.component.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;

public class WalletHelperActivity_ViewBinding implements Unbinder {
  private WalletHelperActivity target;

  private View serviceTxtView;

  public WalletHelperActivity_ViewBinding(final WalletHelperActivity target, View source) {
    this.target = target;

    View view;
    target.mWebViewContainer = Utils.findRequiredViewAsType(source, R.id.wallet_helper_web_content_layout, "field 'mWebViewContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.wallet_helper_service_txt, "method 'clickFeedBack'");
    // The service text is kept only so that unbind can remove its listener.
    serviceTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFeedBack();
      }
    });
  }

  @Override
  public void unbind() {
    WalletHelperActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebViewContainer = null;

    serviceTxtView.setOnClickListener(null);
    serviceTxtView = null;
  }
}
