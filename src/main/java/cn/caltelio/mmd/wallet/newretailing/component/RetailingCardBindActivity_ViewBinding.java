/*
 * Connects RetailingCardBindActivity to its layout. Each required view is looked up in the source,
 * and the four bank name and city views are cast and stored into the activity's fields. Debouncing
 * click listeners attached to them call the activity's handlers. The parent binding runs first, so
 * inherited fields are set before these. unbind undoes the work: it clears the activity's fields,
 * detaches each listener, drops its own references, then lets the parent unbind.
 */
package cn.caltelio.mmd.wallet.newretailing.component;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.walletcard.component.activity.WalletCardAddActivity_ViewBinding;

public class RetailingCardBindActivity_ViewBinding extends WalletCardAddActivity_ViewBinding {
    /**
     * Held so unbind can clear the activity's fields; set to null to mark the binding as released.
     */
    private RetailingCardBindActivity target;

    /**
     * Each stored view keeps its listener reachable so unbind can detach it later.
     */
    private View bankNameLayoutView;
    private View bankNameEditView;
    private View bankCityLayoutView;
    private View bankCityEditView;

    private View protocolView;
    private View bindButtonView;

    public RetailingCardBindActivity_ViewBinding(final RetailingCardBindActivity target, View source) {
        super(target, source);

        this.target = target;
        View view;

        // The description string names the field and method for the error raised when the view is
        // missing from the layout.
        view = Utils.findRequiredView(source, R.id.get_bank_name_relativelayout, "field 'mBankNameRelativeLayout' and method 'getBankName'");
        target.mBankNameRelativeLayout = Utils.castView(view, R.id.get_bank_name_relativelayout, "field 'mBankNameRelativeLayout'", RelativeLayout.class);
        bankNameLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.getBankName();
            }
        });

        // Both the bank-name row and its edit field call getBankName, so a tap on either starts
        // the same flow.
        view = Utils.findRequiredView(source, R.id.bank_name_edit, "field 'mBankNameEdit' and method 'getBankName'");
        target.mBankNameEdit = Utils.castView(view, R.id.bank_name_edit, "field 'mBankNameEdit'", EditText.class);
        bankNameEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.getBankName();
            }
        });

        view = Utils.findRequiredView(source, R.id.get_bank_city_relativelayout, "field 'mBankCityRelativeLayout' and method 'getCityName'");
        target.mBankCityRelativeLayout = Utils.castView(view, R.id.get_bank_city_relativelayout, "field 'mBankCityRelativeLayout'", RelativeLayout.class);
        bankCityLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.getCityName();
            }
        });

        // Same pairing for city: the row and the field both call getCityName.
        view = Utils.findRequiredView(source, R.id.bank_city_edit, "field 'mBankCityEdit' and method 'getCityName'");
        target.mBankCityEdit = Utils.castView(view, R.id.bank_city_edit, "field 'mBankCityEdit'", EditText.class);
        bankCityEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.getCityName();
            }
        });

        // The protocol link and bind button are only wired to click handlers, not stored in
        // activity fields.
        view = Utils.findRequiredView(source, R.id.protocol_about_txt, "method 'onProtocolClick'");
        protocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onProtocolClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.card_add_click_btn, "method 'bindCardClick'");
        bindButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.bindCardClick();
            }
        });
    }

    @Override
    public void unbind() {
        RetailingCardBindActivity target = this.target;
        // A second unbind call throws, since the first one set target to null.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }

        this.target = null;

        // Activity fields are cleared before listeners, so no stale view stays reachable from the
        // activity.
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
        protocolView.setOnClickListener(null);
        protocolView = null;
        bindButtonView.setOnClickListener(null);
        bindButtonView = null;

        // Parent unbind runs last, after this class's own views are released.
        super.unbind();
    }
}
