/*
 * Wires the personal message screen's views to its fields and routes taps on six row layouts to
 * the screen's handler methods, then undoes that wiring. The constructor finds each required view
 * in source by id and assigns it to target. For the six clickable rows it also keeps the view in a
 * field and installs a debouncing click listener that calls the matching method on target. unbind
 * is meant to run once after construction: it nulls target's fields, detaches the six listeners
 * and drops the kept views, and a second call throws IllegalStateException.
 */
package cn.caltelio.mmd.component.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;

public class WalletPersonalMessageActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the screen's fields; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private WalletPersonalMessageActivity target;

  /**
   * This and the other five View fields keep the rows that got click listeners, so unbind can
   * remove those listeners from the very same views.
   */
  private View qqLayoutView;

  private View nicknameLayoutView;

  private View headLayoutView;

  private View creditLayoutView;

  private View jingDongLayoutView;

  private View emailLayoutView;

  public WalletPersonalMessageActivity_ViewBinding(WalletPersonalMessageActivity target,
      View source) {
    this.target = target;

    View view;
    // If the id is absent from source or the view has another type, findRequiredViewAsType throws
    // an exception naming the quoted field, so binding stops at the first missing view.
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.wallet_personal_head_img, "field 'mHeadImg'", ImageView.class);
    target.mNicknameTxt = Utils.findRequiredViewAsType(source, R.id.wallet_personal_nickname_txt, "field 'mNicknameTxt'", TextView.class);
    target.mPhoneTxt = Utils.findRequiredViewAsType(source, R.id.wallet_personal_phone_txt, "field 'mPhoneTxt'", TextView.class);
    target.mCreditTxt = Utils.findRequiredViewAsType(source, R.id.wallet_personal_credit_txt, "field 'mCreditTxt'", TextView.class);
    target.mCreditArrowImg = Utils.findRequiredViewAsType(source, R.id.credit_arrow_img, "field 'mCreditArrowImg'", ImageView.class);
    target.mJingDongTxt = Utils.findRequiredViewAsType(source, R.id.wallet_personal_jing_dong_txt, "field 'mJingDongTxt'", TextView.class);
    target.mJingDongArrowImg = Utils.findRequiredViewAsType(source, R.id.jing_dong_arrow_img, "field 'mJingDongArrowImg'", ImageView.class);
    target.mEmailTxt = Utils.findRequiredViewAsType(source, R.id.wallet_personal_email_txt, "field 'mEmailTxt'", TextView.class);
    target.mQQTxt = Utils.findRequiredViewAsType(source, R.id.wallet_personal_qq_txt, "field 'mQQTxt'", TextView.class);
    // A row with a click handler is looked up once as a plain View, cast for the field and kept,
    // because the same view both fills the field and carries the listener.
    view = Utils.findRequiredView(source, R.id.wallet_head_icon_layout, "field 'mHeadLayout' and method 'setHeadIcon'");
    target.mHeadLayout = Utils.castView(view, R.id.wallet_head_icon_layout, "field 'mHeadLayout'", RelativeLayout.class);
    headLayoutView = view;
    // The debouncing listener filters rapid repeat clicks, so a quick double tap does not run
    // setHeadIcon twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setHeadIcon();
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_nickname_layout, "field 'mNicknameLayout' and method 'setNickname'");
    target.mNicknameLayout = Utils.castView(view, R.id.wallet_nickname_layout, "field 'mNicknameLayout'", RelativeLayout.class);
    nicknameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setNickname();
      }
    });
    // The phone row is bound as a field only, gets no click listener and so is not kept for
    // unbind.
    target.mPhoneLayout = Utils.findRequiredViewAsType(source, R.id.wallet_phone_layout, "field 'mPhoneLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.wallet_credit_layout, "field 'mCreditLayout' and method 'setCredit'");
    target.mCreditLayout = Utils.castView(view, R.id.wallet_credit_layout, "field 'mCreditLayout'", RelativeLayout.class);
    creditLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setCredit();
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_jingdong_layout, "field 'mJingDongLayout' and method 'setJingDong'");
    target.mJingDongLayout = Utils.castView(view, R.id.wallet_jingdong_layout, "field 'mJingDongLayout'", RelativeLayout.class);
    jingDongLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setJingDong();
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_email_layout, "field 'mEmailLayout' and method 'setEmail'");
    target.mEmailLayout = Utils.castView(view, R.id.wallet_email_layout, "field 'mEmailLayout'", RelativeLayout.class);
    emailLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_qq_layout, "field 'mQQLayout' and method 'setQQ'");
    target.mQQLayout = Utils.castView(view, R.id.wallet_qq_layout, "field 'mQQLayout'", RelativeLayout.class);
    qqLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setQQ();
      }
    });
    // The refresh layout is bound to the network error layout id and has no listener.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.net_error_linearlayout, "field 'mRefreshLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WalletPersonalMessageActivity target = this.target;
    // target is copied to a local first, so the null check and the clearing below use the same
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call fails at the check above.
    this.target = null;

    // Nulling these stops the screen object from holding on to views after unbinding.
    target.mHeadImg = null;
    target.mNicknameTxt = null;
    target.mPhoneTxt = null;
    target.mCreditTxt = null;
    target.mCreditArrowImg = null;
    target.mJingDongTxt = null;
    target.mJingDongArrowImg = null;
    target.mEmailTxt = null;
    target.mQQTxt = null;
    target.mHeadLayout = null;
    target.mNicknameLayout = null;
    target.mPhoneLayout = null;
    target.mCreditLayout = null;
    target.mJingDongLayout = null;
    target.mEmailLayout = null;
    target.mQQLayout = null;
    target.mRefreshLayout = null;

    // Each anonymous listener holds target, so removing it from the kept view lets the screen
    // object be released even if the view outlives it.
    headLayoutView.setOnClickListener(null);
    headLayoutView = null;
    nicknameLayoutView.setOnClickListener(null);
    nicknameLayoutView = null;
    creditLayoutView.setOnClickListener(null);
    creditLayoutView = null;
    jingDongLayoutView.setOnClickListener(null);
    jingDongLayoutView = null;
    emailLayoutView.setOnClickListener(null);
    emailLayoutView = null;
    qqLayoutView.setOnClickListener(null);
    qqLayoutView = null;
  }
}
