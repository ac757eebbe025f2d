/*
 * Connects a cash-loan base-info screen's views to its activity. The constructor looks up each
 * required view under the given root, stores it in one of the activity's fields, and routes
 * clicks, focus changes and finished text edits to the activity's handler methods. It keeps its
 * own reference to each view and listener so that unbind can later detach exactly those listeners.
 * The calls must run in order: construct once, then call unbind once. A second unbind throws, and
 * so does binding against a root that lacks any listed view.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

/**
 * Butter Knife Unbinder for CashLoanBaseInfoActivity. Its private fields exist only so that unbind
 * can undo what the constructor attached.
 */
public class CashLoanBaseInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. Nulling it is how a repeated unbind is detected and
     * rejected.
     */
    private CashLoanBaseInfoActivity target;

    /**
     * Each edit view is paired with its TextWatcher. removeTextChangedListener matches by
     * instance, so the exact watcher object must be kept. A freshly made watcher would not remove
     * the one that was attached.
     */
    private View scholarEditView;
    private TextWatcher scholarEditTextWatcher;
    private View schoolEditView;
    private TextWatcher schoolEditTextWatcher;
    private View timeEditView;
    private TextWatcher timeEditTextWatcher;
    private View contactEditView;
    private TextWatcher contactEditTextWatcher;
    private View areaEditView;
    private TextWatcher areaEditTextWatcher;
    private View detailAreaEditView;
    private TextWatcher detailAreaEditTextWatcher;
    private View tradeEditView;
    private TextWatcher tradeEditTextWatcher;
    private View educationEditView;
    private TextWatcher educationEditTextWatcher;
    private View companyEditView;
    private TextWatcher companyEditTextWatcher;
    private View workContactEditView;
    private TextWatcher workContactEditTextWatcher;
    /**
     * The house-area edit only gets a click listener and no text watcher, so it has no watcher
     * field and unbind removes only its click listener.
     */
    private View houseAreaEditView;
    private View houseDetailAreaEditView;
    private TextWatcher houseDetailAreaEditTextWatcher;
    private View incomeEditView;
    private TextWatcher incomeEditTextWatcher;
    /**
     * The delete icons and the next button only get click listeners. They are kept here alongside
     * the activity's own fields so unbind can clear those listeners after the activity fields are
     * nulled.
     */
    private View companyDeleteImgView;
    private View detailAreaDeleteImgView;
    private View houseDetailAreaDeleteImgView;
    private View nextTxtView;
    /**
     * The row layouts are never assigned to activity fields. They are held here only so their
     * click listeners can be cleared on unbind.
     */
    private View scholarLayoutView;
    private View schoolLayoutView;
    private View timeLayoutView;
    private View contactLayoutView;
    private View workContactLayoutView;
    private View areaLayoutView;
    private View houseAreaLayoutView;
    private View tradeLayoutView;
    private View incomeLayoutView;
    private View educationLayoutView;

    /**
     * source is the root that every lookup searches. Utils.findRequiredView throws
     * IllegalStateException when an id is absent, and castView throws when the view has the wrong
     * type, so a layout missing any of these ids fails here rather than later.
     */
    public CashLoanBaseInfoActivity_ViewBinding(final CashLoanBaseInfoActivity target, View source) {
        this.target = target;

        // The two status layouts are fields only. No listener is attached, so unbind just nulls
        // them.
        target.mStudentStatusLayout = Utils.findRequiredViewAsType(source, R.id.student_status_layout, "field 'mStudentStatusLayout'", LinearLayout.class);
        target.mWorkStatusLayout = Utils.findRequiredViewAsType(source, R.id.work_status_layout, "field 'mWorkStatusLayout'", LinearLayout.class);
        // One local is reused for every lookup. Each block stores it into the matching private
        // field before the local is overwritten by the next lookup.
        View view;
        // The description string only feeds the exception message if the lookup fails. It names
        // the field and both handler methods bound to this view.
        view = Utils.findRequiredView(source, R.id.scholar_edit, "field 'mScholarEdit', method 'selectScholar', and method 'afterScholarTextChanged'");
        target.mScholarEdit = Utils.castView(view, R.id.scholar_edit, "field 'mScholarEdit'", EditText.class);
        scholarEditView = view;
        // DebouncingOnClickListener forwards a click to doClick and then ignores further clicks on
        // any debouncing listener until the main thread has posted its re-enable step. Rapid
        // double taps therefore reach selectScholar once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectScholar();
            }
        });
        // Only afterTextChanged does anything. No Editable is passed on, so
        // afterScholarTextChanged must read mScholarEdit itself. It also fires for programmatic
        // setText calls, not only typing.
        scholarEditTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterScholarTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(scholarEditTextWatcher);
        // The school, time, contact and area blocks below follow the same pattern as the scholar
        // block: a required EditText, a debounced click to a select method, and a watcher that
        // forwards finished edits.
        view = Utils.findRequiredView(source, R.id.school_edit, "field 'mSchoolEdit', method 'selectSchool', and method 'afterSchoolTextChanged'");
        target.mSchoolEdit = Utils.castView(view, R.id.school_edit, "field 'mSchoolEdit'", EditText.class);
        schoolEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectSchool();
            }
        });
        schoolEditTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterSchoolTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(schoolEditTextWatcher);
        view = Utils.findRequiredView(source, R.id.time_edit, "field 'mTimeEdit', method 'selectTime', and method 'afterTimeTextChanged'");
        target.mTimeEdit = Utils.castView(view, R.id.time_edit, "field 'mTimeEdit'", EditText.class);
        timeEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectTime();
            }
        });
        timeEditTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterTimeTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(timeEditTextWatcher);
        view = Utils.findRequiredView(source, R.id.contact_edit, "field 'mContactEdit', method 'selectContact', and method 'afterContactTextChanged'");
        target.mContactEdit = Utils.castView(view, R.id.contact_edit, "field 'mContactEdit'", EditText.class);
        contactEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectContact();
            }
        });
        contactEditTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterContactTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(contactEditTextWatcher);
        view = Utils.findRequiredView(source, R.id.area_edit, "field 'mAreaEdit', method 'selectArea', and method 'afterAreaTextChanged'");
        target.mAreaEdit = Utils.castView(view, R.id.area_edit, "field 'mAreaEdit'", EditText.class);
        areaEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectArea();
            }
        });
        areaEditTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterAreaTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(areaEditTextWatcher);
        // The detail-area edit gets a focus listener instead of a click listener. unbind must
        // therefore clear it with setOnFocusChangeListener, not setOnClickListener.
        view = Utils.findRequiredView(source, R.id.detail_area_edit, "field 'mDetailAreaEdit', method 'onDetailAreaFocusChange', and method 'afterDetailAreaTextChanged'");
        target.mDetailAreaEdit = Utils.castView(view, R.id.detail_area_edit, "field 'mDetailAreaEdit'", EditText.class);
        detailAreaEditView = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // hasFocus is passed through unchanged: true when the field gains focus, false
                // when it loses it.
                target.onDetailAreaFocusChange(hasFocus);
            }
        });
        detailAreaEditTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterDetailAreaTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(detailAreaEditTextWatcher);
        view = Utils.findRequiredView(source, R.id.trade_edit, "field 'mTradeEdit', method 'selectTrade', and method 'afterTradeTextChanged'");
        target.mTradeEdit = Utils.castView(view, R.id.trade_edit, "field 'mTradeEdit'", EditText.class);
        tradeEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectTrade();
            }
        });
        tradeEditTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterTradeTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(tradeEditTextWatcher);
        view = Utils.findRequiredView(source, R.id.education_edit, "field 'mEducationEdit', method 'selectEducation', and method 'afterEducationTextChanged'");
        target.mEducationEdit = Utils.castView(view, R.id.education_edit, "field 'mEducationEdit'", EditText.class);
        educationEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectEducation();
            }
        });
        educationEditTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterEducationTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(educationEditTextWatcher);
        // The company edit is bound the same way as detail area: focus changes go to
        // onCompanyFocusChange and text edits go to afterCompanyTextChanged.
        view = Utils.findRequiredView(source, R.id.company_edit, "field 'mCompanyEdit', method 'onCompanyFocusChange', and method 'afterCompanyTextChanged'");
        target.mCompanyEdit = Utils.castView(view, R.id.company_edit, "field 'mCompanyEdit'", EditText.class);
        companyEditView = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onCompanyFocusChange(hasFocus);
            }
        });
        companyEditTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterCompanyTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(companyEditTextWatcher);
        // Clicks here call the same selectContact as the contact edit and both contact layouts.
        // The handler gets no argument, so it cannot tell which of the four views was tapped. Only
        // the text watchers differ between the two contact edits.
        view = Utils.findRequiredView(source, R.id.work_contact_edit, "field 'mWorkContactEdit', method 'selectContact', and method 'afterWorkContactTextChanged'");
        target.mWorkContactEdit = Utils.castView(view, R.id.work_contact_edit, "field 'mWorkContactEdit'", EditText.class);
        workContactEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectContact();
            }
        });
        workContactEditTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterWorkContactTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(workContactEditTextWatcher);
        // The house-area edit shares selectArea with the area edit and both area layouts, and it
        // has no text watcher. Edits here therefore trigger no after-changed callback, unlike the
        // area edit.
        view = Utils.findRequiredView(source, R.id.house_area_edit, "field 'mHouseAreaEdit' and method 'selectArea'");
        target.mHouseAreaEdit = Utils.castView(view, R.id.house_area_edit, "field 'mHouseAreaEdit'", EditText.class);
        houseAreaEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectArea();
            }
        });
        // The house detail-area edit repeats the detail-area pattern. Focus goes to
        // onHouseDetailAreaFocusChange and finished edits go to afterHouseDetailTextChanged.
        view = Utils.findRequiredView(source, R.id.house_detail_area_edit, "field 'mHouseDetailAreaEdit', method 'onHouseDetailAreaFocusChange', and method 'afterHouseDetailTextChanged'");
        target.mHouseDetailAreaEdit = Utils.castView(view, R.id.house_detail_area_edit, "field 'mHouseDetailAreaEdit'", EditText.class);
        houseDetailAreaEditView = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onHouseDetailAreaFocusChange(hasFocus);
            }
        });
        houseDetailAreaEditTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterHouseDetailTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(houseDetailAreaEditTextWatcher);
        view = Utils.findRequiredView(source, R.id.income_edit, "field 'mIncomeEdit', method 'selectIncome', and method 'afterIncomeTextChanged'");
        target.mIncomeEdit = Utils.castView(view, R.id.income_edit, "field 'mIncomeEdit'", EditText.class);
        incomeEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectIncome();
            }
        });
        incomeEditTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterIncomeTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(incomeEditTextWatcher);
        // The three delete icons are ImageViews whose debounced clicks call the matching delete
        // method on the activity. They have no watchers or focus listeners.
        view = Utils.findRequiredView(source, R.id.company_delete_img, "field 'mCompanyDeleteImg' and method 'deleteCompanyEditContent'");
        target.mCompanyDeleteImg = Utils.castView(view, R.id.company_delete_img, "field 'mCompanyDeleteImg'", ImageView.class);
        companyDeleteImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deleteCompanyEditContent();
            }
        });
        view = Utils.findRequiredView(source, R.id.detail_area_delete_img, "field 'mDetailAreaDeleteImg' and method 'deleteDetailAreaEditContent'");
        target.mDetailAreaDeleteImg = Utils.castView(view, R.id.detail_area_delete_img, "field 'mDetailAreaDeleteImg'", ImageView.class);
        detailAreaDeleteImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deleteDetailAreaEditContent();
            }
        });
        view = Utils.findRequiredView(source, R.id.house_detail_area_delete_img, "field 'mHouseDetailAreaDeleteImg' and method 'deleteHouseDetailAreaEditContent'");
        target.mHouseDetailAreaDeleteImg = Utils.castView(view, R.id.house_detail_area_delete_img, "field 'mHouseDetailAreaDeleteImg'", ImageView.class);
        houseDetailAreaDeleteImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deleteHouseDetailAreaEditContent();
            }
        });
        // The next control is cast to TextView, not EditText. A click on it calls next, which is
        // the screen's forward action.
        view = Utils.findRequiredView(source, R.id.next_txt, "field 'mNextTxt' and method 'next'");
        target.mNextTxt = Utils.castView(view, R.id.next_txt, "field 'mNextTxt'", TextView.class);
        nextTxtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.next();
            }
        });
        // Each row layout below is bound only for its click, with no field on the activity. A tap
        // on the row calls the same select method as a tap on the edit inside it, so either path
        // opens the same chooser.
        scholarLayoutView = Utils.findRequiredView(source, R.id.scholar_layout, "method 'selectScholar'");
        scholarLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectScholar();
            }
        });
        schoolLayoutView = Utils.findRequiredView(source, R.id.school_layout, "method 'selectSchool'");
        schoolLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectSchool();
            }
        });
        timeLayoutView = Utils.findRequiredView(source, R.id.time_layout, "method 'selectTime'");
        timeLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectTime();
            }
        });
        contactLayoutView = Utils.findRequiredView(source, R.id.contact_layout, "method 'selectContact'");
        contactLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectContact();
            }
        });
        // The work-contact row also calls selectContact, matching the contact row and both contact
        // edits.
        workContactLayoutView = Utils.findRequiredView(source, R.id.work_contact_layout, "method 'selectContact'");
        workContactLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectContact();
            }
        });
        areaLayoutView = Utils.findRequiredView(source, R.id.area_layout, "method 'selectArea'");
        areaLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectArea();
            }
        });
        // The house-area row reuses selectArea, the same handler as the area row and both area
        // edits.
        houseAreaLayoutView = Utils.findRequiredView(source, R.id.house_area_layout, "method 'selectArea'");
        houseAreaLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectArea();
            }
        });
        tradeLayoutView = Utils.findRequiredView(source, R.id.trade_layout, "method 'selectTrade'");
        tradeLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectTrade();
            }
        });
        incomeLayoutView = Utils.findRequiredView(source, R.id.income_layout, "method 'selectIncome'");
        incomeLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectIncome();
            }
        });
        educationLayoutView = Utils.findRequiredView(source, R.id.education_layout, "method 'selectEducation'");
        educationLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectEducation();
            }
        });
    }

    /**
     * Undoes the constructor's work. It detaches every listener it attached and drops all view
     * references held here and in the activity, so nothing keeps the old view tree alive.
     */
    @Override
    public void unbind() {
        // target is copied to a local before the field is nulled. The rest of the method can still
        // reach the activity, while any later unbind sees null and throws.
        CashLoanBaseInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Activity fields are nulled before the listeners are removed. The activity must not touch
        // these fields after unbind, or it will get a NullPointerException.
        target.mStudentStatusLayout = null;
        target.mWorkStatusLayout = null;
        target.mScholarEdit = null;
        target.mSchoolEdit = null;
        target.mTimeEdit = null;
        target.mContactEdit = null;
        target.mAreaEdit = null;
        target.mDetailAreaEdit = null;
        target.mTradeEdit = null;
        target.mEducationEdit = null;
        target.mCompanyEdit = null;
        target.mWorkContactEdit = null;
        target.mHouseAreaEdit = null;
        target.mHouseDetailAreaEdit = null;
        target.mIncomeEdit = null;
        target.mCompanyDeleteImg = null;
        target.mDetailAreaDeleteImg = null;
        target.mHouseDetailAreaDeleteImg = null;
        target.mNextTxt = null;

        ((TextView) scholarEditView).removeTextChangedListener(scholarEditTextWatcher);
        // The watcher is dropped only after the removal above has used it. Nulling it first would
        // pass null to removeTextChangedListener and leave the original watcher attached.
        scholarEditTextWatcher = null;
        scholarEditView.setOnClickListener(null);
        scholarEditView = null;
        ((TextView) schoolEditView).removeTextChangedListener(schoolEditTextWatcher);
        schoolEditTextWatcher = null;
        schoolEditView.setOnClickListener(null);
        schoolEditView = null;
        ((TextView) timeEditView).removeTextChangedListener(timeEditTextWatcher);
        timeEditTextWatcher = null;
        timeEditView.setOnClickListener(null);
        timeEditView = null;
        ((TextView) contactEditView).removeTextChangedListener(contactEditTextWatcher);
        contactEditTextWatcher = null;
        contactEditView.setOnClickListener(null);
        contactEditView = null;
        ((TextView) areaEditView).removeTextChangedListener(areaEditTextWatcher);
        areaEditTextWatcher = null;
        areaEditView.setOnClickListener(null);
        areaEditView = null;
        ((TextView) detailAreaEditView).removeTextChangedListener(detailAreaEditTextWatcher);
        detailAreaEditTextWatcher = null;
        // The detail-area view received a focus listener, so that is the listener cleared here.
        // Its click listener was never set.
        detailAreaEditView.setOnFocusChangeListener(null);
        detailAreaEditView = null;
        ((TextView) tradeEditView).removeTextChangedListener(tradeEditTextWatcher);
        tradeEditTextWatcher = null;
        tradeEditView.setOnClickListener(null);
        tradeEditView = null;
        ((TextView) educationEditView).removeTextChangedListener(educationEditTextWatcher);
        educationEditTextWatcher = null;
        educationEditView.setOnClickListener(null);
        educationEditView = null;
        ((TextView) companyEditView).removeTextChangedListener(companyEditTextWatcher);
        companyEditTextWatcher = null;
        // The company edit is cleared like detail area: watcher first, then the focus listener,
        // then the stored view.
        companyEditView.setOnFocusChangeListener(null);
        companyEditView = null;
        ((TextView) workContactEditView).removeTextChangedListener(workContactEditTextWatcher);
        workContactEditTextWatcher = null;
        workContactEditView.setOnClickListener(null);
        workContactEditView = null;
        // There is no watcher to remove for the house-area edit, so only its click listener is
        // cleared.
        houseAreaEditView.setOnClickListener(null);
        houseAreaEditView = null;
        ((TextView) houseDetailAreaEditView).removeTextChangedListener(houseDetailAreaEditTextWatcher);
        houseDetailAreaEditTextWatcher = null;
        // The house detail-area edit also gets its focus listener cleared, matching what the
        // constructor attached.
        houseDetailAreaEditView.setOnFocusChangeListener(null);
        houseDetailAreaEditView = null;
        ((TextView) incomeEditView).removeTextChangedListener(incomeEditTextWatcher);
        incomeEditTextWatcher = null;
        incomeEditView.setOnClickListener(null);
        incomeEditView = null;
        // The delete icons and the next button each had only a click listener, so clearing that
        // and the stored reference finishes their teardown.
        companyDeleteImgView.setOnClickListener(null);
        companyDeleteImgView = null;
        detailAreaDeleteImgView.setOnClickListener(null);
        detailAreaDeleteImgView = null;
        houseDetailAreaDeleteImgView.setOnClickListener(null);
        houseDetailAreaDeleteImgView = null;
        nextTxtView.setOnClickListener(null);
        nextTxtView = null;
        // The row layouts had only click listeners and no activity fields. Clearing the listener
        // and the private reference is all they need.
        scholarLayoutView.setOnClickListener(null);
        scholarLayoutView = null;
        schoolLayoutView.setOnClickListener(null);
        schoolLayoutView = null;
        timeLayoutView.setOnClickListener(null);
        timeLayoutView = null;
        contactLayoutView.setOnClickListener(null);
        contactLayoutView = null;
        workContactLayoutView.setOnClickListener(null);
        workContactLayoutView = null;
        areaLayoutView.setOnClickListener(null);
        areaLayoutView = null;
        houseAreaLayoutView.setOnClickListener(null);
        houseAreaLayoutView = null;
        tradeLayoutView.setOnClickListener(null);
        tradeLayoutView = null;
        incomeLayoutView.setOnClickListener(null);
        incomeLayoutView = null;
        educationLayoutView.setOnClickListener(null);
        educationLayoutView = null;
    }
}
