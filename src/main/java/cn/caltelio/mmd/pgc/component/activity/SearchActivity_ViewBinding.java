/*
 * Connects SearchActivity's layout views to its fields and sends text edits and clicks to its
 * handler methods. The constructor looks up each required view in the source hierarchy and assigns
 * it to the target's field. For views that carry a listener, it also keeps the view reference here
 * so unbind can detach that listener later. unbind clears the target's fields and every listener;
 * calling it again throws.
 */
package cn.caltelio.mmd.pgc.component.activity;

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

import cn.caltelio.mmd.common.component.widget.CustomFlexBox;
import cn.caltelio.mmd.pgc.R;

public class SearchActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bindings are live; unbind uses it as the flag and sets it to null first.
     */
    private SearchActivity target;
    /**
     * Kept alongside the watcher because removeTextChangedListener needs the same view and the
     * same watcher instance that were registered.
     */
    private View searchEditView;
    private TextWatcher searchEditTextWatcher;
    private View deleteImgView;
    private View clearInputImgView;
    private View cancelTxtView;

    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;
        // The description string names both the field and the handler, so a missing view produces
        // an error naming both.
        View view = Utils.findRequiredView(source, R.id.search_input_edit, "field 'mSearchEdit' and method 'onInputEditTxtChanged'");
        target.mSearchEdit = Utils.castView(view, R.id.search_input_edit, "field 'mSearchEdit'", EditText.class);
        this.searchEditView = view;
        // Only onTextChanged forwards to the activity, so the handler runs on every change,
        // including text set from code.
        this.searchEditTextWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                target.onInputEditTxtChanged();
            }
        };
        ((TextView) view).addTextChangedListener(this.searchEditTextWatcher);
        View view2 = Utils.findRequiredView(source, R.id.search_delete_recent_img, "field 'mDeleteImg' and method 'onDeleteRecentClick'");
        target.mDeleteImg = Utils.castView(view2, R.id.search_delete_recent_img, "field 'mDeleteImg'", ImageView.class);
        this.deleteImgView = view2;
        // DebouncingOnClickListener collapses rapid repeated taps, so onDeleteRecentClick is not
        // fired twice by a double tap.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view3) {
                target.onDeleteRecentClick();
            }
        });
        // These views have no listener, so they are fetched already cast and no reference is kept
        // here for unbind.
        target.mHotSearchBox = Utils.findRequiredViewAsType(source, R.id.search_hot_flex_box, "field 'mHotSearchBox'", CustomFlexBox.class);
        target.mRecentSearchBox = Utils.findRequiredViewAsType(source, R.id.search_recent_flex_box, "field 'mRecentSearchBox'", CustomFlexBox.class);
        View view3 = Utils.findRequiredView(source, R.id.search_result_clear_input_img, "field 'mClearInputImg' and method 'onClearInputClick'");
        target.mClearInputImg = Utils.castView(view3, R.id.search_result_clear_input_img, "field 'mClearInputImg'", ImageView.class);
        this.clearInputImgView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view4) {
                target.onClearInputClick();
            }
        });
        target.mRecentTitleLayout = Utils.findRequiredViewAsType(source, R.id.search_recent_title_layout, "field 'mRecentTitleLayout'", RelativeLayout.class);
        // The cancel text is bound only for its click and is never stored on the activity, so only
        // this object holds it.
        View view4 = Utils.findRequiredView(source, R.id.search_cancel_txt, "method 'onSearchCancelClick'");
        this.cancelTxtView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view5) {
                target.onSearchCancelClick();
            }
        });
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // A null target means unbind already ran.
        if (target != null) {
            this.target = null;
            target.mSearchEdit = null;
            target.mDeleteImg = null;
            target.mHotSearchBox = null;
            target.mRecentSearchBox = null;
            target.mClearInputImg = null;
            target.mRecentTitleLayout = null;
            ((TextView) this.searchEditView).removeTextChangedListener(this.searchEditTextWatcher);
            // The watcher is dropped only after it has been removed from the edit text just above.
            this.searchEditTextWatcher = null;
            this.searchEditView = null;
            this.deleteImgView.setOnClickListener(null);
            this.deleteImgView = null;
            this.clearInputImgView.setOnClickListener(null);
            this.clearInputImgView = null;
            this.cancelTxtView.setOnClickListener(null);
            this.cancelTxtView = null;
            return;
        }
        // A second unbind call fails here instead of dereferencing the listener views, which are
        // already null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
