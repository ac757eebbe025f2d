/*
 * Connects the authorization screen's layout to its handler methods. The three edit fields each
 * get a click listener and an after-text-changed watcher, the three row layouts reuse the same
 * click method as their field, and the next button calls nextStep. Every view and watcher it
 * attaches is kept in a field, so unbind can detach exactly those instances and null the
 * activity's view fields. The constructor needs an already inflated source view, and unbind may
 * run only once.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class CashLoanAuthorizationActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null here means the bindings were already cleared.
   */
  private CashLoanAuthorizationActivity target;

  /**
   * The views are kept so unbind can remove their listeners without searching the layout again.
   */
  private View cellphoneBillEditView;

  /**
   * The watcher instance is stored because removeTextChangedListener needs the same object that
   * was added.
   */
  private TextWatcher cellphoneBillTextWatcher;

  private View cellphoneBillLayoutView;

  private View bankCardEditView;

  private TextWatcher bankCardTextWatcher;

  private View bankCardLayoutView;

  private View zmAuthorizationEditView;

  private TextWatcher zmAuthorizationTextWatcher;

  private View zmAuthorizationLayoutView;

  private View nextView;

  /**
   * source is the root searched for each id; findRequiredView throws when an id is absent, and the
   * description string names the field and methods in that error.
   */
  public CashLoanAuthorizationActivity_ViewBinding(final CashLoanAuthorizationActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cellphone_bill_edit, "field 'mCellphoneBillEdit', method 'cellphoneBill', and method 'afterCellphoneBillChanged'");
    // castView fails if the found view is not an EditText, so a layout change to another widget
    // type surfaces at bind time.
    target.mCellphoneBillEdit = Utils.castView(view, R.id.cellphone_bill_edit, "field 'mCellphoneBillEdit'", EditText.class);
    cellphoneBillEditView = view;
    // The debouncing listener suppresses rapid repeat clicks, so one tap cannot open the same
    // sub-screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cellphoneBill();
      }
    });
    // Only afterTextChanged forwards to the activity, matching the AFTER_TEXT_CHANGED callback;
    // the other two methods are empty.
    cellphoneBillTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Also fires on programmatic setText, not only on user typing.
        target.afterCellphoneBillChanged();
      }
    };
    ((TextView) view).addTextChangedListener(cellphoneBillTextWatcher);
    // The bank card field repeats the same pattern: a click handler plus a text watcher.
    view = Utils.findRequiredView(source, R.id.bank_card_edit, "field 'mBankCardEdit', method 'bankCard', and method 'afterBankCardTextChanged'");
    target.mBankCardEdit = Utils.castView(view, R.id.bank_card_edit, "field 'mBankCardEdit'", EditText.class);
    bankCardEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bankCard();
      }
    });
    bankCardTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterBankCardTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(bankCardTextWatcher);
    // The Zm field follows the same pattern, so all three rows re-check status on any text change.
    view = Utils.findRequiredView(source, R.id.zm_authorization_edit, "field 'mZmAuthorizationEdit', method 'zmAuthorization', and method 'afterZmAuthorizationChanged'");
    target.mZmAuthorizationEdit = Utils.castView(view, R.id.zm_authorization_edit, "field 'mZmAuthorizationEdit'", EditText.class);
    zmAuthorizationEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zmAuthorization();
      }
    });
    zmAuthorizationTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterZmAuthorizationChanged();
      }
    };
    ((TextView) view).addTextChangedListener(zmAuthorizationTextWatcher);
    // The next button gets a click handler only, with no watcher; its enabled state comes from
    // setNextButtonEnabled.
    view = Utils.findRequiredView(source, R.id.authorization_next, "field 'mNextTxt' and method 'nextStep'");
    target.mNextTxt = Utils.castView(view, R.id.authorization_next, "field 'mNextTxt'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextStep();
      }
    });
    // The row layouts are not stored on the activity; they only forward clicks, so tapping
    // anywhere in a row behaves like tapping its field.
    view = Utils.findRequiredView(source, R.id.cellphone_bill_layout, "method 'cellphoneBill'");
    cellphoneBillLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cellphoneBill();
      }
    });
    view = Utils.findRequiredView(source, R.id.bank_card_layout, "method 'bankCard'");
    bankCardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bankCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.zm_authorization_layout, "method 'zmAuthorization'");
    zmAuthorizationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zmAuthorization();
      }
    });
  }

  @Override
  public void unbind() {
    CashLoanAuthorizationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the teardown, so a second unbind call hits the guard above.
    this.target = null;

    // Nulling these fields stops the activity from holding the views after unbinding.
    target.mCellphoneBillEdit = null;
    target.mBankCardEdit = null;
    target.mZmAuthorizationEdit = null;
    target.mNextTxt = null;

    cellphoneBillEditView.setOnClickListener(null);
    ((TextView) cellphoneBillEditView).removeTextChangedListener(cellphoneBillTextWatcher);
    // The reference is nulled only after the listener is removed; clearing it first would leave
    // the watcher attached with no way to remove it.
    cellphoneBillTextWatcher = null;
    cellphoneBillEditView = null;
    cellphoneBillLayoutView.setOnClickListener(null);
    cellphoneBillLayoutView = null;
    bankCardEditView.setOnClickListener(null);
    ((TextView) bankCardEditView).removeTextChangedListener(bankCardTextWatcher);
    bankCardTextWatcher = null;
    bankCardEditView = null;
    bankCardLayoutView.setOnClickListener(null);
    bankCardLayoutView = null;
    zmAuthorizationEditView.setOnClickListener(null);
    ((TextView) zmAuthorizationEditView).removeTextChangedListener(zmAuthorizationTextWatcher);
    zmAuthorizationTextWatcher = null;
    zmAuthorizationEditView = null;
    zmAuthorizationLayoutView.setOnClickListener(null);
    zmAuthorizationLayoutView = null;
    // The next button has no watcher, so only its click listener is removed.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
