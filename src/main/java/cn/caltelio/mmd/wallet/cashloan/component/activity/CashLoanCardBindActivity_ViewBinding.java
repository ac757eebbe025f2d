/*
 * Binds the card screen's extra views on top of WalletCardAddActivity_ViewBinding. The super
 * constructor binds the base fields first. This class then finds the tip text, the two rows and
 * the two edits, and sends clicks on each row and on its edit to getBankName or getCityName.
 * Unbind clears this level's fields and listeners, then delegates to the base unbind.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.walletcard.component.activity.WalletCardAddActivity_ViewBinding;

public class CashLoanCardBindActivity_ViewBinding extends WalletCardAddActivity_ViewBinding {
  /**
   * Kept separately from the base binding's own reference, so the null check in unbind guards only
   * this level.
   */
  private CashLoanCardBindActivity target;

  private View bankNameLayoutView;

  private View bankNameEditView;

  private View bankCityLayoutView;

  private View bankCityEditView;

  public CashLoanCardBindActivity_ViewBinding(final CashLoanCardBindActivity target, View source) {
    // Java requires this call first, and it also means the base fields are set before this level
    // adds its own.
    super(target, source);

    this.target = target;

    View view;
    target.mTipsCashLoanTxt = Utils.findRequiredViewAsType(source, R.id.tips_cashloan_textview, "field 'mTipsCashLoanTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.get_bank_name_relativelayout, "field 'mBankNameRelativeLayout' and method 'getBankName'");
    target.mBankNameRelativeLayout = Utils.castView(view, R.id.get_bank_name_relativelayout, "field 'mBankNameRelativeLayout'", RelativeLayout.class);
    bankNameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getBankName();
      }
    });
    // The edit gets the same click action as its row, so tapping the text field itself also opens
    // the bank picker.
    view = Utils.findRequiredView(source, R.id.bank_name_edit, "field 'mBankNameEdit' and method 'getBankName'");
    target.mBankNameEdit = Utils.castView(view, R.id.bank_name_edit, "field 'mBankNameEdit'", EditText.class);
    bankNameEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getBankName();
      }
    });
    view = Utils.findRequiredView(source, R.id.get_bank_city_relativelayout, "field 'mBankCityRelativeLayout' and method 'getCityName'");
    target.mBankCityRelativeLayout = Utils.castView(view, R.id.get_bank_city_relativelayout, "field 'mBankCityRelativeLayout'", RelativeLayout.class);
    bankCityLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCityName();
      }
    });
    // The area edit likewise opens the area selector when tapped.
    view = Utils.findRequiredView(source, R.id.bank_city_edit, "field 'mBankCityEdit' and method 'getCityName'");
    target.mBankCityEdit = Utils.castView(view, R.id.bank_city_edit, "field 'mBankCityEdit'", EditText.class);
    bankCityEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCityName();
      }
    });
  }

  @Override
  public void unbind() {
    CashLoanCardBindActivity target = this.target;
    // Throws on a second call before anything is cleared, so the base unbind is never reached
    // twice through this path.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTipsCashLoanTxt = null;
    target.mBankNameRelativeLayout = null;
    target.mBankNameEdit = null;
    target.mBankCityRelativeLayout = null;
    target.mBankCityEdit = null;

    bankNameLayoutView.setOnClickListener(null);
    bankNameLayoutView = null;
    bankNameEditView.setOnClickListener(null);
    bankNameEditView = null;
    bankCityLayoutView.setOnClickListener(null);
    bankCityLayoutView = null;
    bankCityEditView.setOnClickListener(null);
    bankCityEditView = null;

    // The base unbind runs last, after this level's fields and listeners are gone.
    super.unbind();
  }
}
