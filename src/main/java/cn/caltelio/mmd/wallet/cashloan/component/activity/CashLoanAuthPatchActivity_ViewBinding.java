/*
 * Binds the activity's annotated fields and handlers to the inflated layout: the constructor looks
 * up each id in source, stores the view in the matching target field, and attaches debounced click
 * listeners and one text watcher that call the activity's handler methods. Several ids map to the
 * same handler, so tapping a row, its inner layout or its edit field all run the same action.
 * Every view that gets a listener is also kept in a field here so unbind can detach it later.
 * unbind sets all target fields and listener references to null and can run only once.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class CashLoanAuthPatchActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind; that null is what makes a second unbind throw.
     */
    private CashLoanAuthPatchActivity target;
    /**
     * Only views that carry a listener are kept here, so unbind can remove the listener; views
     * bound only as fields are not stored.
     */
    private View viewAuthSubmitBtn;
    private View viewIdCardNameDeleteImg;
    private TextWatcher viewIdCardNameEditTextWatcher;
    private View viewIdCardNameEdit;
    private View viewIdCardPhotoEdit;
    private View viewCellphoneBillEdit;
    private View viewCellphoneBillLayout;
    private View viewIdCardPhotoLayout;
    private View viewFaceDetectionLayout;
    private View viewFaceEdit;
    private View viewIdCardPhotoTextInputLayout;
    private View viewIdentifyHoldEditLayout;
    private View viewFaceTextInputLayout;
    private View viewIdentifyHoldLayout;
    private View viewHandIdCardEdit;
    private View viewPhoneBillLayout;

    /**
     * Each required lookup fails with the given description when the id is missing from source, so
     * a layout change that drops an id fails here rather than later with a null field.
     */
    public CashLoanAuthPatchActivity_ViewBinding(CashLoanAuthPatchActivity target, View source) {
        this.target = target;
        target.mCreditLevelLayout = Utils.findRequiredViewAsType(source, R.id.credit_level_layout, "field 'mCreditLevelLayout'", RelativeLayout.class);
        // One lookup serves both the field and the click handler; the view is cast separately to
        // fill the typed field.
        View view = Utils.findRequiredView(source, R.id.id_card_photo_layout, "field 'mOCRLayout' and method 'onOCRClick'");
        target.mOCRLayout = Utils.castView(view, R.id.id_card_photo_layout, "field 'mOCRLayout'", RelativeLayout.class);
        this.viewIdCardPhotoLayout = view;
        // The debouncing listener drops a click that follows another too quickly, so a fast double
        // tap does not start the scan screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOCRClick();
            }
        });
        // Like the scan row, the hand-held photo row has three clickable views that all call
        // onIdentifyClick.
        View viewIdentifyHoldLayout = Utils.findRequiredView(source, R.id.identify_hold_layout, "field 'mIdentifyLayout' and method 'onIdentifyClick'");
        target.mIdentifyLayout = Utils.castView(viewIdentifyHoldLayout, R.id.identify_hold_layout, "field 'mIdentifyLayout'", RelativeLayout.class);
        this.viewIdentifyHoldLayout = viewIdentifyHoldLayout;
        viewIdentifyHoldLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIdentifyClick();
            }
        });
        // The three face views all call onFaceDetectionClick, which goes through the presenter.
        View viewFaceDetectionLayout = Utils.findRequiredView(source, R.id.face_detection_layout, "field 'mFaceLayout' and method 'onFaceDetectionClick'");
        target.mFaceLayout = Utils.castView(viewFaceDetectionLayout, R.id.face_detection_layout, "field 'mFaceLayout'", RelativeLayout.class);
        this.viewFaceDetectionLayout = viewFaceDetectionLayout;
        viewFaceDetectionLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFaceDetectionClick();
            }
        });
        // The three phone-bill views all call onPhoneBillClick.
        View viewPhoneBillLayout = Utils.findRequiredView(source, R.id.phone_bill_layout, "field 'mPhoneBillLayout' and method 'onPhoneBillClick'");
        target.mPhoneBillLayout = Utils.castView(viewPhoneBillLayout, R.id.phone_bill_layout, "field 'mPhoneBillLayout'", RelativeLayout.class);
        this.viewPhoneBillLayout = viewPhoneBillLayout;
        viewPhoneBillLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPhoneBillClick();
            }
        });
        // The name and number rows are fields only, with no listener, so no reference to them is
        // kept.
        target.mIDNameLayout = Utils.findRequiredViewAsType(source, R.id.id_card_name_layout, "field 'mIDNameLayout'", RelativeLayout.class);
        target.mIDNoLayout = Utils.findRequiredViewAsType(source, R.id.id_card_no_layout, "field 'mIDNoLayout'", RelativeLayout.class);
        // Submit is the only view that calls onSubmitClick.
        View viewAuthSubmitBtn = Utils.findRequiredView(source, R.id.auth_submit_btn, "field 'mSubmitTxt' and method 'onSubmitClick'");
        target.mSubmitTxt = Utils.castView(viewAuthSubmitBtn, R.id.auth_submit_btn, "field 'mSubmitTxt'", TextView.class);
        this.viewAuthSubmitBtn = viewAuthSubmitBtn;
        viewAuthSubmitBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubmitClick();
            }
        });
        target.mIdCardOcrImg = Utils.findRequiredViewAsType(source, R.id.id_card_photo_img, "field 'mIdCardOcrImg'", ImageView.class);
        target.mIdentifyImg = Utils.findRequiredViewAsType(source, R.id.hand_id_card_img, "field 'mIdentifyImg'", ImageView.class);
        target.mFaceImg = Utils.findRequiredViewAsType(source, R.id.face_img, "field 'mFaceImg'", ImageView.class);
        // The delete icon is both a field, whose visibility the activity toggles, and the trigger
        // for onDeleteClick.
        View viewIdCardNameDeleteImg = Utils.findRequiredView(source, R.id.id_card_name_delete_img, "field 'mNameDelImg' and method 'onDeleteClick'");
        target.mNameDelImg = Utils.castView(viewIdCardNameDeleteImg, R.id.id_card_name_delete_img, "field 'mNameDelImg'", ImageView.class);
        this.viewIdCardNameDeleteImg = viewIdCardNameDeleteImg;
        viewIdCardNameDeleteImg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeleteClick();
            }
        });
        View viewIdCardNameEdit = Utils.findRequiredView(source, R.id.id_card_name_edit, "field 'mIDNameInput' and method 'onOCRNameChange'");
        target.mIDNameInput = Utils.castView(viewIdCardNameEdit, R.id.id_card_name_edit, "field 'mIDNameInput'", EditText.class);
        this.viewIdCardNameEdit = viewIdCardNameEdit;
        // Only onTextChanged forwards; it fires for user typing and for programmatic setText, and
        // the same watcher instance is kept so unbind can remove it.
        this.viewIdCardNameEditTextWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onOCRNameChange();
            }
        };
        ((TextView) viewIdCardNameEdit).addTextChangedListener(this.viewIdCardNameEditTextWatcher);
        // The number field has no handler, so edits to it are not reported to the activity.
        target.mIDNOInput = Utils.findRequiredViewAsType(source, R.id.id_card_no_edit, "field 'mIDNOInput'", EditText.class);
        // The scan result field is a second click target for onOCRClick besides the row layout.
        View viewIdCardPhotoEdit = Utils.findRequiredView(source, R.id.id_card_photo_edit, "field 'mOcrResultEdit' and method 'onOCRClick'");
        target.mOcrResultEdit = Utils.castView(viewIdCardPhotoEdit, R.id.id_card_photo_edit, "field 'mOcrResultEdit'", EditText.class);
        this.viewIdCardPhotoEdit = viewIdCardPhotoEdit;
        viewIdCardPhotoEdit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOCRClick();
            }
        });
        View viewCellphoneBillEdit = Utils.findRequiredView(source, R.id.cellphone_bill_edit, "field 'mBillEdit' and method 'onPhoneBillClick'");
        target.mBillEdit = Utils.castView(viewCellphoneBillEdit, R.id.cellphone_bill_edit, "field 'mBillEdit'", EditText.class);
        this.viewCellphoneBillEdit = viewCellphoneBillEdit;
        viewCellphoneBillEdit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPhoneBillClick();
            }
        });
        View viewHandIdCardEdit = Utils.findRequiredView(source, R.id.hand_id_card_edit, "field 'mIdentifyHoldEdit' and method 'onIdentifyClick'");
        target.mIdentifyHoldEdit = Utils.castView(viewHandIdCardEdit, R.id.hand_id_card_edit, "field 'mIdentifyHoldEdit'", EditText.class);
        this.viewHandIdCardEdit = viewHandIdCardEdit;
        viewHandIdCardEdit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIdentifyClick();
            }
        });
        View viewFaceEdit = Utils.findRequiredView(source, R.id.face_edit, "field 'mFaceEdit' and method 'onFaceDetectionClick'");
        target.mFaceEdit = Utils.castView(viewFaceEdit, R.id.face_edit, "field 'mFaceEdit'", EditText.class);
        this.viewFaceEdit = viewFaceEdit;
        viewFaceEdit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFaceDetectionClick();
            }
        });
        // These four views are bound for a method only and have no target field; the reference
        // here exists only for unbind.
        View viewIdCardPhotoTextInputLayout = Utils.findRequiredView(source, R.id.id_card_photo_text_input_layout, "method 'onOCRClick'");
        this.viewIdCardPhotoTextInputLayout = viewIdCardPhotoTextInputLayout;
        viewIdCardPhotoTextInputLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOCRClick();
            }
        });
        View viewIdentifyHoldEditLayout = Utils.findRequiredView(source, R.id.identify_hold_edit_layout, "method 'onIdentifyClick'");
        this.viewIdentifyHoldEditLayout = viewIdentifyHoldEditLayout;
        viewIdentifyHoldEditLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIdentifyClick();
            }
        });
        View viewFaceTextInputLayout = Utils.findRequiredView(source, R.id.face_text_input_layout, "method 'onFaceDetectionClick'");
        this.viewFaceTextInputLayout = viewFaceTextInputLayout;
        viewFaceTextInputLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFaceDetectionClick();
            }
        });
        View viewCellphoneBillLayout = Utils.findRequiredView(source, R.id.cellphone_bill_layout, "method 'onPhoneBillClick'");
        this.viewCellphoneBillLayout = viewCellphoneBillLayout;
        viewCellphoneBillLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPhoneBillClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Reads the field into a local so the null check and the clearing below act on one value.
        CashLoanAuthPatchActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so even a partial failure later leaves the binder marked as
        // used.
        this.target = null;
        // Nulls every view field so the activity holds no view references after unbinding.
        target.mCreditLevelLayout = null;
        target.mOCRLayout = null;
        target.mIdentifyLayout = null;
        target.mFaceLayout = null;
        target.mPhoneBillLayout = null;
        target.mIDNameLayout = null;
        target.mIDNoLayout = null;
        target.mSubmitTxt = null;
        target.mIdCardOcrImg = null;
        target.mIdentifyImg = null;
        target.mFaceImg = null;
        target.mNameDelImg = null;
        target.mIDNameInput = null;
        target.mIDNOInput = null;
        target.mOcrResultEdit = null;
        target.mBillEdit = null;
        target.mIdentifyHoldEdit = null;
        target.mFaceEdit = null;
        // Each anonymous listener captures target, so it is removed from its view before the
        // reference is dropped; otherwise the view would keep the activity reachable.
        this.viewIdCardPhotoLayout.setOnClickListener(null);
        this.viewIdCardPhotoLayout = null;
        this.viewIdentifyHoldLayout.setOnClickListener(null);
        this.viewIdentifyHoldLayout = null;
        this.viewFaceDetectionLayout.setOnClickListener(null);
        this.viewFaceDetectionLayout = null;
        this.viewPhoneBillLayout.setOnClickListener(null);
        this.viewPhoneBillLayout = null;
        this.viewAuthSubmitBtn.setOnClickListener(null);
        this.viewAuthSubmitBtn = null;
        this.viewIdCardNameDeleteImg.setOnClickListener(null);
        this.viewIdCardNameDeleteImg = null;
        ((TextView) this.viewIdCardNameEdit).removeTextChangedListener(this.viewIdCardNameEditTextWatcher);
        // The watcher must be removed with the same instance that was added, so it is cleared only
        // after removal.
        this.viewIdCardNameEditTextWatcher = null;
        this.viewIdCardNameEdit = null;
        this.viewIdCardPhotoEdit.setOnClickListener(null);
        this.viewIdCardPhotoEdit = null;
        this.viewCellphoneBillEdit.setOnClickListener(null);
        this.viewCellphoneBillEdit = null;
        this.viewHandIdCardEdit.setOnClickListener(null);
        this.viewHandIdCardEdit = null;
        this.viewFaceEdit.setOnClickListener(null);
        this.viewFaceEdit = null;
        this.viewIdCardPhotoTextInputLayout.setOnClickListener(null);
        this.viewIdCardPhotoTextInputLayout = null;
        this.viewIdentifyHoldEditLayout.setOnClickListener(null);
        this.viewIdentifyHoldEditLayout = null;
        this.viewFaceTextInputLayout.setOnClickListener(null);
        this.viewFaceTextInputLayout = null;
        // Last listener detached; after this the binder holds no views and no target.
        this.viewCellphoneBillLayout.setOnClickListener(null);
        this.viewCellphoneBillLayout = null;
    }
}
