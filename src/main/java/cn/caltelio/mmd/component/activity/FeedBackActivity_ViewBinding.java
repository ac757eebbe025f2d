/*
 * Connects FeedBackActivity's fields and callbacks to views found under a source view. The
 * constructor looks up each required view, casts it into the matching activity field and attaches
 * listeners that forward to onTextChanged or handleSendFeedback. The views and watchers are kept
 * in fields so that unbind can detach exactly those listeners and null the activity fields. unbind
 * works once: the first call clears target, and a second call throws IllegalStateException.
 */
package cn.caltelio.mmd.component.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;

/**
 * 绑定反馈页面的控件和事件
 */
public class FeedBackActivity_ViewBinding implements Unbinder {
    private FeedBackActivity target;

    private View contactEditView;
    private TextWatcher contactEditTextWatcher;
    private View contentEditView;
    private TextWatcher contentEditTextWatcher;
    private View submitBtnView;

    public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description naming the field and method if the id
        // is missing, and castView checks the view against EditText.
        view = Utils.findRequiredView(source, R.id.feedback_contact_edit, "field 'mContactEdit' and method 'onTextChanged'");
        target.mContactEdit = Utils.castView(view, R.id.feedback_contact_edit, "field 'mContactEdit'", EditText.class);
        contactEditView = view;
        // Only onTextChanged forwards to the activity, so every edit in either field triggers a
        // button-status check.
        contactEditTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                target.onTextChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        ((TextView) view).addTextChangedListener(contactEditTextWatcher);

        view = Utils.findRequiredView(source, R.id.feedback_content_edit, "field 'mContentEdit' and method 'onTextChanged'");
        target.mContentEdit = Utils.castView(view, R.id.feedback_content_edit, "field 'mContentEdit'", EditText.class);
        contentEditView = view;
        contentEditTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                target.onTextChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        ((TextView) view).addTextChangedListener(contentEditTextWatcher);

        view = Utils.findRequiredView(source, R.id.feedback_submit_btn, "field 'mSubmitBtn' and method 'handleSendFeedback'");
        target.mSubmitBtn = Utils.castView(view, R.id.feedback_submit_btn, "field 'mSubmitBtn'", TextView.class);
        submitBtnView = view;
        // The debouncing listener filters rapid repeated taps before they reach
        // handleSendFeedback.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.handleSendFeedback();
            }
        });
    }

    @Override
    public void unbind() {
        FeedBackActivity target = this.target;
        // target is read and nulled first, so a second unbind fails at once instead of touching
        // the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared first, then each watcher is removed from the same view instance it
        // was added to.
        target.mContactEdit = null;
        target.mContentEdit = null;
        target.mSubmitBtn = null;

        ((TextView) contactEditView).removeTextChangedListener(contactEditTextWatcher);
        contactEditTextWatcher = null;
        contactEditView = null;

        ((TextView) contentEditView).removeTextChangedListener(contentEditTextWatcher);
        contentEditTextWatcher = null;
        contentEditView = null;

        // Clearing the click listener releases the anonymous listener that refers to target.
        submitBtnView.setOnClickListener(null);
        submitBtnView = null;
    }
}
