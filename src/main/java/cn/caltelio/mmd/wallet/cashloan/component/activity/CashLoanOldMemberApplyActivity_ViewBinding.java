/*
 * Connects the views of the activity's layout to its fields, and sends clicks and one focus change
 * to the activity's handler methods. The constructor searches the given root view for each id,
 * casts the view to the field's type and sets the listeners. It keeps every view that has a
 * listener in a field of its own, so that unbind can remove those listeners later. Six handlers
 * (takeOcr, handIdCardClick, faceFrontClick, takeFace, selectContact, cellphoneBill) are each
 * reached from two views. Call unbind at most once after construction, because a second call
 * throws.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

/**
 * Implements the library's Unbinder, so the owner can release every binding through one unbind
 * call when the screen goes away.
 */
public class CashLoanOldMemberApplyActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. Unbind then sets it to null and uses that null to
     * detect a repeated unbind.
     */
    private CashLoanOldMemberApplyActivity target;

    /**
     * These fields hold the views that carry a listener, kept only so unbind can remove those
     * listeners. Three of them (face text input layout, contact layout, cellphone bill layout)
     * have no matching field on the activity.
     */
    private View viewIdCardPhotoLayout;

    private View viewHandIdCardLayout;

    private View viewFaceFrontLayout;

    private View viewIdCardPhotoEdit;

    private View viewIdCardNameEdit;

    private View viewIdCardNameDeleteImg;

    private View viewHandIdCardEdit;

    private View viewFaceFrontEdit;

    private View viewFaceEdit;

    private View viewContactEdit;

    private View viewCellphoneBillEdit;

    private View viewNextTxt;

    private View viewFaceTextInputLayout;

    private View viewContactLayout;

    private View viewCellphoneBillLayout;

    /**
     * The source view is the root searched for each id. A missing id, or a view of the wrong
     * class, throws at once. The quoted description names the field or method involved, and the
     * resulting error message includes it.
     */
    public CashLoanOldMemberApplyActivity_ViewBinding(final CashLoanOldMemberApplyActivity target, View source) {
        this.target = target;

        View view;
        // Uses findRequiredView followed by castView, instead of the one-step lookup. The uncast
        // view is needed below to attach the listener and to store it for unbind.
        view = Utils.findRequiredView(source, R.id.id_card_photo_relative_layout, "field 'mIdCardPhotoLayout' and method 'takeOcr'");
        target.mIdCardPhotoLayout = Utils.castView(view, R.id.id_card_photo_relative_layout, "field 'mIdCardPhotoLayout'", RelativeLayout.class);
        viewIdCardPhotoLayout = view;
        // The debouncing listener ignores more clicks until the main thread resets it. A fast
        // double tap therefore calls the handler once, not twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.takeOcr();
            }
        });
        // Views with no handler are looked up and cast in one step. They are not stored here, so
        // unbind only sets their activity field to null.
        target.mIdCardNameLayout = Utils.findRequiredViewAsType(source, R.id.id_card_name_relative_layout, "field 'mIdCardNameLayout'", RelativeLayout.class);
        target.mIdCardNoLayout = Utils.findRequiredViewAsType(source, R.id.id_card_no_relative_layout, "field 'mIdCardNoLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.hand_id_card_layout, "field 'mHandIdCardLayout' and method 'handIdCardClick'");
        target.mHandIdCardLayout = Utils.castView(view, R.id.hand_id_card_layout, "field 'mHandIdCardLayout'", RelativeLayout.class);
        viewHandIdCardLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handIdCardClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.face_front_layout, "field 'mFaceFrontLayout' and method 'faceFrontClick'");
        target.mFaceFrontLayout = Utils.castView(view, R.id.face_front_layout, "field 'mFaceFrontLayout'", RelativeLayout.class);
        viewFaceFrontLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.faceFrontClick();
            }
        });
        // Runs the same takeOcr handler as the photo layout above, so tapping the text field or
        // the layout around it gives the same result.
        view = Utils.findRequiredView(source, R.id.id_card_photo_edit, "field 'mIdCardPhotoEdit' and method 'takeOcr'");
        target.mIdCardPhotoEdit = Utils.castView(view, R.id.id_card_photo_edit, "field 'mIdCardPhotoEdit'", EditText.class);
        viewIdCardPhotoEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.takeOcr();
            }
        });
        // Binds a focus listener, not a click listener. It is not debounced, and it fires when
        // focus is gained and again when it is lost, passing hasFocus as true or false.
        view = Utils.findRequiredView(source, R.id.id_card_name_edit, "field 'mIdCardNameEdit' and method 'cardNameFocusChange'");
        target.mIdCardNameEdit = Utils.castView(view, R.id.id_card_name_edit, "field 'mIdCardNameEdit'", EditText.class);
        viewIdCardNameEdit = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.cardNameFocusChange(hasFocus);
            }
        });
        target.mIdCardNoEdit = Utils.findRequiredViewAsType(source, R.id.id_card_no_edit, "field 'mIdCardNoEdit'", EditText.class);
        target.mIdCardPhotoImg = Utils.findRequiredViewAsType(source, R.id.id_card_photo_img, "field 'mIdCardPhotoImg'", ImageView.class);
        // A tap on this image calls deleteCardNameValue. The name field itself is bound above only
        // for focus changes.
        view = Utils.findRequiredView(source, R.id.id_card_name_delete_img, "field 'mIdCardNameDeleteImg' and method 'deleteCardNameValue'");
        target.mIdCardNameDeleteImg = Utils.castView(view, R.id.id_card_name_delete_img, "field 'mIdCardNameDeleteImg'", ImageView.class);
        viewIdCardNameDeleteImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deleteCardNameValue();
            }
        });
        // Goes to handIdCardClick, like the hand ID card layout, so either view starts the same
        // action.
        view = Utils.findRequiredView(source, R.id.hand_id_card_edit, "field 'mHandIdCardEdit' and method 'handIdCardClick'");
        target.mHandIdCardEdit = Utils.castView(view, R.id.hand_id_card_edit, "field 'mHandIdCardEdit'", EditText.class);
        viewHandIdCardEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handIdCardClick();
            }
        });
        // Goes to faceFrontClick, like the face-front layout above.
        view = Utils.findRequiredView(source, R.id.face_front_edit, "field 'mFaceFrontEdit' and method 'faceFrontClick'");
        target.mFaceFrontEdit = Utils.castView(view, R.id.face_front_edit, "field 'mFaceFrontEdit'", EditText.class);
        viewFaceFrontEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.faceFrontClick();
            }
        });
        target.mHandIdCardImg = Utils.findRequiredViewAsType(source, R.id.hand_id_card_img, "field 'mHandIdCardImg'", ImageView.class);
        target.mFaceFrontImg = Utils.findRequiredViewAsType(source, R.id.face_front_img, "field 'mFaceFrontImg'", ImageView.class);
        target.mFaceRelativeLayout = Utils.findRequiredViewAsType(source, R.id.face_relative_layout, "field 'mFaceRelativeLayout'", RelativeLayout.class);
        // takeFace is also bound to the face text input layout further down, so both views lead to
        // it.
        view = Utils.findRequiredView(source, R.id.face_edit, "field 'mFaceEdit' and method 'takeFace'");
        target.mFaceEdit = Utils.castView(view, R.id.face_edit, "field 'mFaceEdit'", EditText.class);
        viewFaceEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.takeFace();
            }
        });
        target.mFaceImg = Utils.findRequiredViewAsType(source, R.id.face_img, "field 'mFaceImg'", ImageView.class);
        target.mContactRelativeLayout = Utils.findRequiredViewAsType(source, R.id.contact_relative_layout, "field 'mContactRelativeLayout'", RelativeLayout.class);
        // selectContact is reached from this text field and from the contact layout near the end.
        view = Utils.findRequiredView(source, R.id.contact_edit, "field 'mContactEdit' and method 'selectContact'");
        target.mContactEdit = Utils.castView(view, R.id.contact_edit, "field 'mContactEdit'", EditText.class);
        viewContactEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectContact();
            }
        });
        target.mCellPhoneBillRelativeLayout = Utils.findRequiredViewAsType(source, R.id.cellphone_bill_relative_layout, "field 'mCellPhoneBillRelativeLayout'", RelativeLayout.class);
        // cellphoneBill is reached from this text field and from the cellphone bill layout near
        // the end.
        view = Utils.findRequiredView(source, R.id.cellphone_bill_edit, "field 'mCellphoneBillEdit' and method 'cellphoneBill'");
        target.mCellphoneBillEdit = Utils.castView(view, R.id.cellphone_bill_edit, "field 'mCellphoneBillEdit'", EditText.class);
        viewCellphoneBillEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cellphoneBill();
            }
        });
        // The only view bound to nextStep.
        view = Utils.findRequiredView(source, R.id.next_txt, "field 'mNextTxt' and method 'nextStep'");
        target.mNextTxt = Utils.castView(view, R.id.next_txt, "field 'mNextTxt'", TextView.class);
        viewNextTxt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.nextStep();
            }
        });
        // The description names a method but no field, because the activity keeps no reference to
        // this view. No cast is done, since only View methods are called on it.
        view = Utils.findRequiredView(source, R.id.face_text_input_layout, "method 'takeFace'");
        viewFaceTextInputLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.takeFace();
            }
        });
        view = Utils.findRequiredView(source, R.id.contact_layout, "method 'selectContact'");
        viewContactLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectContact();
            }
        });
        view = Utils.findRequiredView(source, R.id.cellphone_bill_layout, "method 'cellphoneBill'");
        viewCellphoneBillLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cellphoneBill();
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the activity to a local before the field is cleared, so the nulling below can
        // still reach it.
        CashLoanOldMemberApplyActivity target = this.target;
        // A second unbind finds target already null and throws here, before any view field is
        // touched.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Sets to null every one of the 22 activity fields assigned in the constructor. Activity
        // code that uses them after unbind will hit a null reference.
        target.mIdCardPhotoLayout = null;
        target.mIdCardNameLayout = null;
        target.mIdCardNoLayout = null;
        target.mHandIdCardLayout = null;
        target.mFaceFrontLayout = null;
        target.mIdCardPhotoEdit = null;
        target.mIdCardNameEdit = null;
        target.mIdCardNoEdit = null;
        target.mIdCardPhotoImg = null;
        target.mIdCardNameDeleteImg = null;
        target.mHandIdCardEdit = null;
        target.mFaceFrontEdit = null;
        target.mHandIdCardImg = null;
        target.mFaceFrontImg = null;
        target.mFaceRelativeLayout = null;
        target.mFaceEdit = null;
        target.mFaceImg = null;
        target.mContactRelativeLayout = null;
        target.mContactEdit = null;
        target.mCellPhoneBillRelativeLayout = null;
        target.mCellphoneBillEdit = null;
        target.mNextTxt = null;

        // Each listener captures the activity, so removing it stops the views from keeping the
        // activity reachable. All 15 stored views are cleared the same way.
        viewIdCardPhotoLayout.setOnClickListener(null);
        viewIdCardPhotoLayout = null;
        viewHandIdCardLayout.setOnClickListener(null);
        viewHandIdCardLayout = null;
        viewFaceFrontLayout.setOnClickListener(null);
        viewFaceFrontLayout = null;
        viewIdCardPhotoEdit.setOnClickListener(null);
        viewIdCardPhotoEdit = null;
        // The name field holds a focus listener, so it is cleared with the matching setter.
        // Clearing its click listener would leave the focus listener in place.
        viewIdCardNameEdit.setOnFocusChangeListener(null);
        viewIdCardNameEdit = null;
        viewIdCardNameDeleteImg.setOnClickListener(null);
        viewIdCardNameDeleteImg = null;
        viewHandIdCardEdit.setOnClickListener(null);
        viewHandIdCardEdit = null;
        viewFaceFrontEdit.setOnClickListener(null);
        viewFaceFrontEdit = null;
        viewFaceEdit.setOnClickListener(null);
        viewFaceEdit = null;
        viewContactEdit.setOnClickListener(null);
        viewContactEdit = null;
        viewCellphoneBillEdit.setOnClickListener(null);
        viewCellphoneBillEdit = null;
        viewNextTxt.setOnClickListener(null);
        viewNextTxt = null;
        // These last three views exist here only for their listeners, so this is the only cleanup
        // they need.
        viewFaceTextInputLayout.setOnClickListener(null);
        viewFaceTextInputLayout = null;
        viewContactLayout.setOnClickListener(null);
        viewContactLayout = null;
        viewCellphoneBillLayout.setOnClickListener(null);
        viewCellphoneBillLayout = null;
    }
}
