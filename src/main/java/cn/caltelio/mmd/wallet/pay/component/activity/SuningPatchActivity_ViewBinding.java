/*
 * Binds the card-entry screen: it assigns two edit texts, two clear icons and the submit button to
 * the activity's fields. It also attaches debounced click listeners to five views, which call the
 * clear, submit, scan and back methods. Each clicked view is kept in a field so that `unbind` can
 * detach its listener. `unbind` nulls the activity's fields and, like the constructor, may run
 * only once.
 */
package cn.caltelio.mmd.wallet.pay.component.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class SuningPatchActivity_ViewBinding implements Unbinder {
    /**
     * Null after `unbind`, which makes a second call throw.
     */
    private SuningPatchActivity target;
    private View viewCameraScan;
    private View viewAccountClear;
    private View viewSubmit;
    private View viewPhoneClear;
    private View viewBack;

    public SuningPatchActivity_ViewBinding(final SuningPatchActivity suningPatchActivity, View view) {
        this.target = suningPatchActivity;
        suningPatchActivity.mCardAddAccountEditText = Utils.findRequiredViewAsType(view, R.id.card_add_account_edittext, "field 'mCardAddAccountEditText'", EditText.class);
        suningPatchActivity.mCardAddPhoneEditText = Utils.findRequiredViewAsType(view, R.id.card_add_phone_edittext, "field 'mCardAddPhoneEditText'", EditText.class);
        // The account clear icon is both a bound field and a click target, so it is looked up
        // untyped and then cast.
        View accountClear = Utils.findRequiredView(view, R.id.card_add_account_clear_img, "field 'mAccountClearImg' and method 'cleanAccountValue'");
        suningPatchActivity.mAccountClearImg = Utils.castView(accountClear, R.id.card_add_account_clear_img, "field 'mAccountClearImg'", ImageView.class);
        this.viewAccountClear = accountClear;
        accountClear.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                suningPatchActivity.cleanAccountValue();
            }
        });
        // A click on the phone clear icon calls `cleanNamePhoneValue`, which empties only the
        // phone field.
        View phoneClear = Utils.findRequiredView(view, R.id.card_add_phone_imageview, "field 'mPhoneClearImg' and method 'cleanNamePhoneValue'");
        suningPatchActivity.mPhoneClearImg = Utils.castView(phoneClear, R.id.card_add_phone_imageview, "field 'mPhoneClearImg'", ImageView.class);
        this.viewPhoneClear = phoneClear;
        phoneClear.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                suningPatchActivity.cleanNamePhoneValue();
            }
        });
        View submit = Utils.findRequiredView(view, R.id.card_add_click_btn, "field 'mCardAddClickBtn' and method 'handleSubmit'");
        suningPatchActivity.mCardAddClickBtn = Utils.castView(submit, R.id.card_add_click_btn, "field 'mCardAddClickBtn'", TextView.class);
        this.viewSubmit = submit;
        // Debounced, so a fast double tap on submit cannot send two requests through
        // `handleSubmit`.
        submit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                suningPatchActivity.handleSubmit();
            }
        });
        // The camera view has no field on the activity; it is bound only to start the scan.
        View cameraScan = Utils.findRequiredView(view, R.id.card_add_account_camera, "method 'handleCameraScan'");
        this.viewCameraScan = cameraScan;
        cameraScan.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                suningPatchActivity.handleCameraScan();
            }
        });
        // The toolbar back view calls the activity's own `onBackPressed`, so it follows the same
        // path as the system back key.
        View back = Utils.findRequiredView(view, R.id.toolbar_back_imgbtn, "method 'onBackPressed'");
        this.viewBack = back;
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                suningPatchActivity.onBackPressed();
            }
        });
    }

    @Override
    public void unbind() {
        SuningPatchActivity suningPatchActivity = this.target;
        // Guards against clearing twice.
        if (suningPatchActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        suningPatchActivity.mCardAddAccountEditText = null;
        suningPatchActivity.mCardAddPhoneEditText = null;
        suningPatchActivity.mAccountClearImg = null;
        suningPatchActivity.mPhoneClearImg = null;
        suningPatchActivity.mCardAddClickBtn = null;
        // Listeners are removed because each one holds the activity. The views are then dropped so
        // that this object keeps nothing alive.
        this.viewAccountClear.setOnClickListener(null);
        this.viewAccountClear = null;
        this.viewPhoneClear.setOnClickListener(null);
        this.viewPhoneClear = null;
        this.viewSubmit.setOnClickListener(null);
        this.viewSubmit = null;
        this.viewCameraScan.setOnClickListener(null);
        this.viewCameraScan = null;
        this.viewBack.setOnClickListener(null);
        this.viewBack = null;
    }
}
