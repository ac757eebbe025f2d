/*
 * Wires the personal-info activity's view fields and handler methods to views found under a source
 * view. The constructor looks up each required view, casts it to the field's type, and attaches
 * click, focus or text listeners that forward to the activity's annotated methods. It keeps every
 * view and TextWatcher it attached a listener to, so unbind can detach exactly those. unbind
 * clears the activity's view fields and the listeners; a second call throws IllegalStateException.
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

public class CashLoanPersonalInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also serves as the marker that bindings were already cleared.
     */
    private CashLoanPersonalInfoActivity target;

    /**
     * Only views that received a listener are kept, because unbind must detach listeners from
     * those same instances; views that are only assigned to fields are not stored.
     */
    private View idCardPhotoEditView;
    private View idCardNameEditView;
    /**
     * Watchers are stored because removeTextChangedListener needs the same object that was added.
     */
    private TextWatcher idCardNameTextWatcher;
    private View idCardNoEditView;
    private TextWatcher idCardNoTextWatcher;
    private View faceEditView;
    private TextWatcher faceTextWatcher;
    private View nextTxtView;
    private View idCardNameDeleteImgView;
    private View idCardPhotoInputLayoutView;
    private View faceInputLayoutView;

    public CashLoanPersonalInfoActivity_ViewBinding(CashLoanPersonalInfoActivity target, View source) {
        this.target = target;

        View view;

        // If the view is missing or has the wrong type, the lookup throws with the quoted
        // description, which names the field.
        target.mIdCardPhotoLayout = Utils.findRequiredViewAsType(source, R.id.id_card_photo_relative_layout, "field 'mIdCardPhotoLayout'", RelativeLayout.class);
        target.mIdCardNameLayout = Utils.findRequiredViewAsType(source, R.id.id_card_name_relative_layout, "field 'mIdCardNameLayout'", RelativeLayout.class);
        target.mIdCardNoLayout = Utils.findRequiredViewAsType(source, R.id.id_card_no_relative_layout, "field 'mIdCardNoLayout'", RelativeLayout.class);
        target.mFaceLayout = Utils.findRequiredViewAsType(source, R.id.face_relative_layout, "field 'mFaceLayout'", RelativeLayout.class);
        // The view is found as a plain View for the listener and cast separately for the EditText
        // field, so one lookup serves both.
        view = Utils.findRequiredView(source, R.id.id_card_photo_edit, "field 'mIdCardPhotoEdit' and method 'takeIdCardPhoto'");
        target.mIdCardPhotoEdit = Utils.castView(view, R.id.id_card_photo_edit, "field 'mIdCardPhotoEdit'", EditText.class);
        idCardPhotoEditView = view;
        // A debouncing listener collapses rapid repeated taps into a single takeIdCardPhoto call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.takeIdCardPhoto();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_card_name_edit, "field 'mIdCardNameEdit', method 'onCardNameFocusChange', and method 'afterCardNameTextChanged'");
        target.mIdCardNameEdit = Utils.castView(view, R.id.id_card_name_edit, "field 'mIdCardNameEdit'", EditText.class);
        idCardNameEditView = view;
        // Only the hasFocus flag is forwarded; the focused view is dropped.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View focused, boolean hasFocus) {
                target.onCardNameFocusChange(hasFocus);
            }
        });
        // Only afterTextChanged forwards, which matches the AFTER_TEXT_CHANGED callback declared
        // in the activity; the other two methods do nothing.
        idCardNameTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                target.afterCardNameTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(idCardNameTextWatcher);
        // The ID-number field gets a text watcher only, with no click handler.
        view = Utils.findRequiredView(source, R.id.id_card_no_edit, "field 'mIdCardNoEdit' and method 'afterCardNoTextChanged'");
        target.mIdCardNoEdit = Utils.castView(view, R.id.id_card_no_edit, "field 'mIdCardNoEdit'", EditText.class);
        idCardNoEditView = view;
        idCardNoTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                target.afterCardNoTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(idCardNoTextWatcher);
        // The face field gets both a click handler and a text watcher, so programmatic setText
        // from the face-result methods also reaches afterFaceTextChanged.
        view = Utils.findRequiredView(source, R.id.face_edit, "field 'mFaceEdit', method 'takeFace', and method 'afterFaceTextChanged'");
        target.mFaceEdit = Utils.castView(view, R.id.face_edit, "field 'mFaceEdit'", EditText.class);
        faceEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.takeFace();
            }
        });
        faceTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                target.afterFaceTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(faceTextWatcher);
        // The next text's click always calls nextStep; whether it responds depends on the
        // clickability the activity sets in checkInputStatus.
        view = Utils.findRequiredView(source, R.id.next_txt, "field 'mNextTxt' and method 'nextStep'");
        target.mNextTxt = Utils.castView(view, R.id.next_txt, "field 'mNextTxt'", TextView.class);
        nextTxtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.nextStep();
            }
        });
        // Image fields without handlers are assigned but not kept for unbind.
        target.mIdCardPhotoImg = Utils.findRequiredViewAsType(source, R.id.id_card_photo_img, "field 'mIdCardPhotoImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.id_card_name_delete_img, "field 'mIdCardNameDeleteImg' and method 'deleteCardNameValue'");
        target.mIdCardNameDeleteImg = Utils.castView(view, R.id.id_card_name_delete_img, "field 'mIdCardNameDeleteImg'", ImageView.class);
        idCardNameDeleteImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.deleteCardNameValue();
            }
        });
        target.mFaceImg = Utils.findRequiredViewAsType(source, R.id.face_img, "field 'mFaceImg'", ImageView.class);
        // The two input-layout IDs are bound for clicks only; no field receives these views.
        view = Utils.findRequiredView(source, R.id.id_card_photo_text_input_layout, "method 'takeIdCardPhoto'");
        idCardPhotoInputLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.takeIdCardPhoto();
            }
        });
        // Like the face edit, this layout forwards to takeFace, so both entry points share the
        // same empty-field check.
        view = Utils.findRequiredView(source, R.id.face_text_input_layout, "method 'takeFace'");
        faceInputLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.takeFace();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local first so the field can be nulled before the clearing
        // work that follows.
        CashLoanPersonalInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields drops its references to the views.
        target.mIdCardPhotoLayout = null;
        target.mIdCardNameLayout = null;
        target.mIdCardNoLayout = null;
        target.mFaceLayout = null;
        target.mIdCardPhotoEdit = null;
        target.mIdCardNameEdit = null;
        target.mIdCardNoEdit = null;
        target.mFaceEdit = null;
        target.mNextTxt = null;
        target.mIdCardPhotoImg = null;
        target.mIdCardNameDeleteImg = null;
        target.mFaceImg = null;

        // Each stored view has its listener detached and its stored reference cleared; fields that
        // were never stored need no detaching.
        idCardPhotoEditView.setOnClickListener(null);
        idCardPhotoEditView = null;
        idCardNameEditView.setOnFocusChangeListener(null);
        ((TextView) idCardNameEditView).removeTextChangedListener(idCardNameTextWatcher);
        idCardNameTextWatcher = null;
        idCardNameEditView = null;
        ((TextView) idCardNoEditView).removeTextChangedListener(idCardNoTextWatcher);
        idCardNoTextWatcher = null;
        idCardNoEditView = null;
        faceEditView.setOnClickListener(null);
        ((TextView) faceEditView).removeTextChangedListener(faceTextWatcher);
        faceTextWatcher = null;
        faceEditView = null;
        nextTxtView.setOnClickListener(null);
        nextTxtView = null;
        idCardNameDeleteImgView.setOnClickListener(null);
        idCardNameDeleteImgView = null;
        idCardPhotoInputLayoutView.setOnClickListener(null);
        idCardPhotoInputLayoutView = null;
        faceInputLayoutView.setOnClickListener(null);
        faceInputLayoutView = null;
    }
}
