/*
 * Connects the views of a WalletApplyActivity to its fields and callbacks, and later disconnects
 * them. The constructor looks up each view in the source view. It stores the view on the target
 * and attaches click, focus and text listeners that call the activity's methods. Every view that
 * got a listener is also kept in a private field here, and so is every TextWatcher. That lets
 * unbind detach exactly those listeners and clear each reference. unbind can run only once for a
 * given binding.
 */
package cn.caltelio.mmd.wallet.apply.component.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.common.component.widget.KeyBoardLinearLayout;
import cn.caltelio.mmd.common.component.widget.KeyBoardScrollView;
import cn.caltelio.mmd.wallet.R;

/**
 * The binding holds the activity as target from construction until unbind. Until then, every
 * attached listener keeps calling into that activity.
 */
public class WalletApplyActivity_ViewBinding implements Unbinder {
    /**
     * This is non-null from the constructor until the first unbind. unbind uses the null value to
     * tell that the bindings are already cleared.
     */
    private WalletApplyActivity target;

    /**
     * Each View and TextWatcher pair below records a view that received listeners and the watcher
     * added to it. The pair is needed because removeTextChangedListener must be given the same
     * watcher instance that was added.
     */
    private View contactNameEditView;
    private TextWatcher contactNameTextWatcher;
    private View contactPhoneEditView;
    private TextWatcher contactPhoneTextWatcher;
    private View contactRelationEditView;
    private TextWatcher contactRelationTextWatcher;
    /**
     * The next button only ever gets a click listener, so it needs no watcher field.
     */
    private View nextView;
    private View tradeEditView;
    private TextWatcher tradeTextWatcher;
    private View educationEditView;
    private TextWatcher educationTextWatcher;
    private View incomeEditView;
    private TextWatcher incomeTextWatcher;
    private View companyEditView;
    private TextWatcher companyTextWatcher;
    /**
     * The company delete image is kept only so that unbind can remove its click listener.
     */
    private View companyDeleteView;
    private View qqEditView;
    private TextWatcher qqTextWatcher;
    /**
     * These layout rows are bound only for clicks and have no field on the target. These private
     * references are therefore the only way unbind can reach them.
     */
    private View contactNameLayoutView;
    private View contactPhoneLayoutView;
    private View contactRelationInputLayoutView;
    private View tradeLayoutView;
    private View educationLayoutView;
    private View incomeLayoutView;

    /**
     * Binding runs in a fixed order. Utils.findRequiredView throws if an id is absent from source,
     * and castView throws if the view has the wrong class. A layout that lacks any of these ids
     * therefore fails here instead of leaving a null field on the activity. The string passed with
     * each lookup names the field and methods tied to that view.
     */
    public WalletApplyActivity_ViewBinding(final WalletApplyActivity target, View source) {
        this.target = target;

        // This one local is reused for each view that needs both a field and listeners. The same
        // object is cast for the target's field, saved for unbind, and given its listeners.
        View view;
        target.mContactPhoneLayout = Utils.findRequiredViewAsType(source, R.id.contact_phone_item_layout, "field 'mContactPhoneLayout'", RelativeLayout.class);
        target.mContactNameLayout = Utils.findRequiredViewAsType(source, R.id.contact_name_item_layout, "field 'mContactNameLayout'", RelativeLayout.class);
        // The contact name edit gets three hooks: a debounced click, focus changes, and post-edit
        // text changes.
        view = Utils.findRequiredView(source, R.id.contact_name_edit, "field 'mContactNameEdit', method 'selectContactByName', method 'onContactNameFocusChange', and method 'afterContactNameTextChanged'");
        target.mContactNameEdit = Utils.castView(view, R.id.contact_name_edit, "field 'mContactNameEdit'", EditText.class);
        contactNameEditView = view;
        // DebouncingOnClickListener hands the first click to doClick and drops clicks that arrive
        // before it is re-enabled. A fast double tap therefore calls selectContactByName once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectContactByName();
            }
        });
        // Only the new focus state is passed on. The activity never receives the view itself.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onContactNameFocusChange(hasFocus);
            }
        });
        // Only afterTextChanged forwards to the activity, and it passes no text. The activity must
        // read mContactNameEdit itself. The other two callbacks do nothing.
        contactNameTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterContactNameTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(contactNameTextWatcher);
        // The phone edit repeats the three-hook pattern of the name edit, using the matching
        // select, focus and after-text methods.
        view = Utils.findRequiredView(source, R.id.contact_phone_edit, "field 'mContactPhoneEdit', method 'selectContactByPhone', method 'onContactPhoneFocusChange', and method 'afterContactPhoneTextChanged'");
        target.mContactPhoneEdit = Utils.castView(view, R.id.contact_phone_edit, "field 'mContactPhoneEdit'", EditText.class);
        contactPhoneEditView = view;
        // Clicks on the phone edit and on the contact_phone_layout row both end in
        // selectContactByPhone.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectContactByPhone();
            }
        });
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onContactPhoneFocusChange(hasFocus);
            }
        });
        // Like the name watcher, this watcher passes no text, so afterContactPhoneTextChanged has
        // to read mContactPhoneEdit.
        contactPhoneTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterContactPhoneTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(contactPhoneTextWatcher);
        // These are plain field bindings with no listeners. They are not kept privately, because
        // unbind only has to null them on the target.
        target.mContactNameOperaImg = Utils.findRequiredViewAsType(source, R.id.contact_name_opera_img, "field 'mContactNameOperaImg'", ImageView.class);
        target.mContactPhoneOperaImg = Utils.findRequiredViewAsType(source, R.id.contact_phone_opera_img, "field 'mContactPhoneOperaImg'", ImageView.class);
        target.mSelectContactRelationLayout = Utils.findRequiredViewAsType(source, R.id.select_contact_relation_layout, "field 'mSelectContactRelationLayout'", RelativeLayout.class);
        // The relation edit gets click and text hooks but no focus listener. Because of this,
        // unbind clears only those two hooks for it.
        view = Utils.findRequiredView(source, R.id.select_contact_relation_edit, "field 'mContactRelationEdit', method 'selectContactRelation', and method 'afterContactRelationTextChanged'");
        target.mContactRelationEdit = Utils.castView(view, R.id.select_contact_relation_edit, "field 'mContactRelationEdit'", EditText.class);
        contactRelationEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectContactRelation();
            }
        });
        // This watcher also fires when the activity sets the relation text from code, not only
        // when the user types.
        contactRelationTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterContactRelationTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(contactRelationTextWatcher);
        // The root and scroll containers must be a KeyBoardLinearLayout and a KeyBoardScrollView.
        // findRequiredViewAsType throws if the layout holds a different class under these ids.
        target.mWalletApplyRootViewLayout = Utils.findRequiredViewAsType(source, R.id.wallet_apply_root_view_layout, "field 'mWalletApplyRootViewLayout'", KeyBoardLinearLayout.class);
        target.mWalletApplyScrollView = Utils.findRequiredViewAsType(source, R.id.wallet_apply_scroll_view, "field 'mWalletApplyScrollView'", KeyBoardScrollView.class);
        // The next button is both a field on the target and a click target for next. Debouncing
        // keeps a fast double tap from calling next twice.
        view = Utils.findRequiredView(source, R.id.next_tv, "field 'mNextTxt' and method 'next'");
        target.mNextTxt = Utils.castView(view, R.id.next_tv, "field 'mNextTxt'", TextView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.next();
            }
        });
        // mWorkerViewLayout gets no listener, so it is not kept for unbind.
        target.mWorkerViewLayout = Utils.findRequiredViewAsType(source, R.id.status_work_layout, "field 'mWorkerViewLayout'", LinearLayout.class);
        // The trade, education and income edits share one pattern: a click that calls a select
        // method plus an after-text watcher, with no focus listener. Each edit has its own watcher
        // field.
        view = Utils.findRequiredView(source, R.id.trade_edit, "field 'mTradeEdit', method 'selectTrade', and method 'afterTradeTextChanged'");
        target.mTradeEdit = Utils.castView(view, R.id.trade_edit, "field 'mTradeEdit'", EditText.class);
        tradeEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectTrade();
            }
        });
        // This watcher forwards to afterTradeTextChanged on every edit, including text set from
        // code.
        tradeTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterTradeTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(tradeTextWatcher);
        // The education edit is wired the same way as trade. Its layout row below also calls
        // selectEducation.
        view = Utils.findRequiredView(source, R.id.education_edit, "field 'mEducationEdit', method 'selectEducation', and method 'afterEducationTextChanged'");
        target.mEducationEdit = Utils.castView(view, R.id.education_edit, "field 'mEducationEdit'", EditText.class);
        educationEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectEducation();
            }
        });
        educationTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterEducationTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(educationTextWatcher);
        // The income edit is wired the same way. Its income_layout row also calls selectIncome.
        view = Utils.findRequiredView(source, R.id.income_edit, "field 'mIncomeEdit', method 'selectIncome', and method 'afterIncomeTextChanged'");
        target.mIncomeEdit = Utils.castView(view, R.id.income_edit, "field 'mIncomeEdit'", EditText.class);
        incomeEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectIncome();
            }
        });
        incomeTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterIncomeTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(incomeTextWatcher);
        // Unlike the select-style edits above, the company edit has focus and text hooks but no
        // click listener. unbind mirrors this by clearing only its focus listener and watcher.
        view = Utils.findRequiredView(source, R.id.company_edit, "field 'mCompanyEdit', method 'onCompanyFocusChanged', and method 'afterCompanyTextChanged'");
        target.mCompanyEdit = Utils.castView(view, R.id.company_edit, "field 'mCompanyEdit'", EditText.class);
        companyEditView = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onCompanyFocusChanged(hasFocus);
            }
        });
        companyTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterCompanyTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(companyTextWatcher);
        // The delete image is both a field and a click target for deleteCompany.
        view = Utils.findRequiredView(source, R.id.company_delete_img, "field 'mCompanyDeleteImg' and method 'deleteCompany'");
        target.mCompanyDeleteImg = Utils.castView(view, R.id.company_delete_img, "field 'mCompanyDeleteImg'", ImageView.class);
        companyDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deleteCompany();
            }
        });
        // mQQEdit is wired like the company edit, with focus and after-text hooks only.
        view = Utils.findRequiredView(source, R.id.qq_edit, "field 'mQQEdit', method 'onQQTextFocusChanged', and method 'afterqqTextChange'");
        target.mQQEdit = Utils.castView(view, R.id.qq_edit, "field 'mQQEdit'", EditText.class);
        qqEditView = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onQQTextFocusChanged(hasFocus);
            }
        });
        qqTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterqqTextChange();
            }
        };
        ((TextView) view).addTextChangedListener(qqTextWatcher);
        // mQQDeleteImg gets a field from this binding but no click listener.
        target.mQQDeleteImg = Utils.findRequiredViewAsType(source, R.id.qq_delete_img, "field 'mQQDeleteImg'", ImageView.class);
        // From here on, the views have no field on the target and serve only as extra click areas.
        // Both the name row and the name edit call selectContactByName, so a tap on either one
        // reaches the same method.
        view = Utils.findRequiredView(source, R.id.contact_name_layout, "method 'selectContactByName'");
        contactNameLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectContactByName();
            }
        });
        view = Utils.findRequiredView(source, R.id.contact_phone_layout, "method 'selectContactByPhone'");
        contactPhoneLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectContactByPhone();
            }
        });
        // The relation input row duplicates the relation edit's click.
        view = Utils.findRequiredView(source, R.id.select_contact_relation_input_layout, "method 'selectContactRelation'");
        contactRelationInputLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectContactRelation();
            }
        });
        // The trade row duplicates the click on the trade edit.
        view = Utils.findRequiredView(source, R.id.trade_layout, "method 'selectTrade'");
        tradeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectTrade();
            }
        });
        // The education row duplicates the click on the education edit.
        view = Utils.findRequiredView(source, R.id.education_layout, "method 'selectEducation'");
        educationLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectEducation();
            }
        });
        // This is the last row binding. It has no field, so contact through this view happens only
        // via incomeLayoutView.
        view = Utils.findRequiredView(source, R.id.income_layout, "method 'selectIncome'");
        incomeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectIncome();
            }
        });
    }

    @Override
    public void unbind() {
        WalletApplyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is set to null before the rest of the work. So a second unbind fails at the check
        // above, even if the clearing below threw partway through.
        this.target = null;

        // Only the fields that the constructor assigned are nulled here. The click-only row views
        // never had target fields.
        target.mContactPhoneLayout = null;
        target.mContactNameLayout = null;
        target.mContactNameEdit = null;
        target.mContactPhoneEdit = null;
        target.mContactNameOperaImg = null;
        target.mContactPhoneOperaImg = null;
        target.mSelectContactRelationLayout = null;
        target.mContactRelationEdit = null;
        target.mWalletApplyRootViewLayout = null;
        target.mWalletApplyScrollView = null;
        target.mNextTxt = null;
        target.mWorkerViewLayout = null;
        target.mTradeEdit = null;
        target.mEducationEdit = null;
        target.mIncomeEdit = null;
        target.mCompanyEdit = null;
        target.mCompanyDeleteImg = null;
        target.mQQEdit = null;
        target.mQQDeleteImg = null;

        // Each listener is removed from the same view it was set on. The watcher field is cleared
        // only after removeTextChangedListener has used it, because removal needs the original
        // instance.
        contactNameEditView.setOnClickListener(null);
        contactNameEditView.setOnFocusChangeListener(null);
        ((TextView) contactNameEditView).removeTextChangedListener(contactNameTextWatcher);
        contactNameTextWatcher = null;
        contactNameEditView = null;
        contactPhoneEditView.setOnClickListener(null);
        contactPhoneEditView.setOnFocusChangeListener(null);
        ((TextView) contactPhoneEditView).removeTextChangedListener(contactPhoneTextWatcher);
        contactPhoneTextWatcher = null;
        contactPhoneEditView = null;
        contactRelationEditView.setOnClickListener(null);
        ((TextView) contactRelationEditView).removeTextChangedListener(contactRelationTextWatcher);
        contactRelationTextWatcher = null;
        contactRelationEditView = null;
        // The next button had only a click listener, so only that is cleared.
        nextView.setOnClickListener(null);
        nextView = null;
        tradeEditView.setOnClickListener(null);
        ((TextView) tradeEditView).removeTextChangedListener(tradeTextWatcher);
        tradeTextWatcher = null;
        tradeEditView = null;
        educationEditView.setOnClickListener(null);
        ((TextView) educationEditView).removeTextChangedListener(educationTextWatcher);
        educationTextWatcher = null;
        educationEditView = null;
        incomeEditView.setOnClickListener(null);
        ((TextView) incomeEditView).removeTextChangedListener(incomeTextWatcher);
        incomeTextWatcher = null;
        incomeEditView = null;
        // The company edit had no click listener, so only its focus listener and watcher are
        // removed.
        companyEditView.setOnFocusChangeListener(null);
        ((TextView) companyEditView).removeTextChangedListener(companyTextWatcher);
        companyTextWatcher = null;
        companyEditView = null;
        companyDeleteView.setOnClickListener(null);
        companyDeleteView = null;
        // The qq edit matches the company edit: focus listener and watcher only.
        qqEditView.setOnFocusChangeListener(null);
        ((TextView) qqEditView).removeTextChangedListener(qqTextWatcher);
        qqTextWatcher = null;
        qqEditView = null;
        // The click-only rows come last. Each one needs only its click listener cleared and its
        // reference dropped.
        contactNameLayoutView.setOnClickListener(null);
        contactNameLayoutView = null;
        contactPhoneLayoutView.setOnClickListener(null);
        contactPhoneLayoutView = null;
        contactRelationInputLayoutView.setOnClickListener(null);
        contactRelationInputLayoutView = null;
        tradeLayoutView.setOnClickListener(null);
        tradeLayoutView = null;
        educationLayoutView.setOnClickListener(null);
        educationLayoutView = null;
        incomeLayoutView.setOnClickListener(null);
        incomeLayoutView = null;
    }
}
