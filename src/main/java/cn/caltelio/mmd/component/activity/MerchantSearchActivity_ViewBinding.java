/*
 * Connects MerchantSearchActivity's view fields to views found under a root view, and attaches
 * listeners that forward clicks, focus changes and text changes to the activity's handler methods.
 * The constructor fills every field in one pass. It also keeps its own reference to each view that
 * got a listener, and to the text watcher, so unbind can detach exactly those. unbind then nulls
 * the activity's fields and this object's references. It can run once, because a second call finds
 * no activity and throws.
 */
package cn.caltelio.mmd.component.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;
import cn.caltelio.swipetoloadlayout.SwipeToLoadLayout;

public class MerchantSearchActivity_ViewBinding implements Unbinder {
    /**
     * Set back to null by unbind; unbind uses that null to refuse a second call.
     */
    private MerchantSearchActivity activity;
    /**
     * Views that received listeners, kept so unbind can remove those listeners.
     */
    private View backButtonView;
    private View inputEditView;
    /**
     * The same watcher instance must be passed to removeTextChangedListener, so it is held here.
     */
    private TextWatcher inputTextWatcher;
    private View deleteButtonView;
    private View netErrorView;
    private View coverView;
    private View cancelView;

    /**
     * The findRequired lookups throw an IllegalStateException naming the field or method when an
     * id is missing from the root. castView likewise throws when the found view is not of the
     * expected class.
     */
    public MerchantSearchActivity_ViewBinding(final MerchantSearchActivity activity, View obj) {
        this.activity = activity;
        activity.mSwipeToLoadLayout = Utils.findRequiredViewAsType(obj, R.id.swipe_to_load_layout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
        activity.mMerchantListView = Utils.findRequiredViewAsType(obj, R.id.merchant_list_view, "field 'mMerchantListView'", ListView.class);
        View tmpView = Utils.findRequiredView(obj, R.id.back_imgbtn, "field 'mBackImgBtn' and method 'onBackImgBtnClick'");
        activity.mBackImgBtn = Utils.castView(tmpView, R.id.back_imgbtn, "field 'mBackImgBtn'", ImageButton.class);
        this.backButtonView = tmpView;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so double taps do not run a handler twice.
        backButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onBackImgBtnClick();
            }
        });
        tmpView = Utils.findRequiredView(obj, R.id.input_edit, "field 'mInputEdit', method 'onEditFocusChange', and method 'onInputTxtChanged'");
        activity.mInputEdit = Utils.castView(tmpView, R.id.input_edit, "field 'mInputEdit'", EditText.class);
        this.inputEditView = tmpView;
        // The hasFocus argument is dropped, because onEditFocusChange reads focus from mInputEdit
        // itself.
        tmpView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                activity.onEditFocusChange();
            }
        });
        // Only onTextChanged forwards to the activity. It fires on every change, including setText
        // calls made by the activity's own handlers.
        this.inputTextWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                activity.onInputTxtChanged();
            }
        };
        ((TextView) tmpView).addTextChangedListener(this.inputTextWatcher);
        tmpView = Utils.findRequiredView(obj, R.id.delete_btn, "field 'mDeleteImg' and method 'onInputDeleteClick'");
        activity.mDeleteImg = Utils.castView(tmpView, R.id.delete_btn, "field 'mDeleteImg'", ImageView.class);
        this.deleteButtonView = tmpView;
        deleteButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onInputDeleteClick();
            }
        });
        tmpView = Utils.findRequiredView(obj, R.id.net_error_linearlayout, "field 'mNetErrorLayout' and method 'onNetErrorLayoutClick'");
        activity.mNetErrorLayout = Utils.castView(tmpView, R.id.net_error_linearlayout, "field 'mNetErrorLayout'", LinearLayout.class);
        this.netErrorView = tmpView;
        netErrorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onNetErrorLayoutClick();
            }
        });
        activity.mContentRootLayout = Utils.findRequiredViewAsType(obj, R.id.content_root_layout, "field 'mContentRootLayout'", LinearLayout.class);
        activity.mEmptyTxt = Utils.findRequiredViewAsType(obj, R.id.merchant_list_empty_txt, "field 'mEmptyTxt'", TextView.class);
        tmpView = Utils.findRequiredView(obj, R.id.view_cover, "field 'mCoverView' and method 'onCoverViewClick'");
        activity.mCoverView = tmpView;
        this.coverView = tmpView;
        tmpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onCoverViewClick();
            }
        });
        // The divider is stored as a plain View, with no cast and no listener.
        activity.mDivideView = Utils.findRequiredView(obj, R.id.search_box_divide_view, "field 'mDivideView'");
        tmpView = Utils.findRequiredView(obj, R.id.search_box_cancel_txt, "field 'mCancelTxt' and method 'onCancelClick'");
        activity.mCancelTxt = Utils.castView(tmpView, R.id.search_box_cancel_txt, "field 'mCancelTxt'", TextView.class);
        this.cancelView = tmpView;
        tmpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onCancelClick();
            }
        });
    }

    @Override
    public void unbind() {
        MerchantSearchActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            activity.mSwipeToLoadLayout = null;
            activity.mMerchantListView = null;
            activity.mBackImgBtn = null;
            activity.mInputEdit = null;
            activity.mDeleteImg = null;
            activity.mNetErrorLayout = null;
            activity.mContentRootLayout = null;
            activity.mEmptyTxt = null;
            activity.mCoverView = null;
            activity.mDivideView = null;
            activity.mCancelTxt = null;

            // Each listener is removed before its view reference is dropped, so the views no
            // longer call back into the activity.
            this.backButtonView.setOnClickListener(null);
            this.backButtonView = null;
            this.inputEditView.setOnFocusChangeListener(null);
            ((TextView) this.inputEditView).removeTextChangedListener(this.inputTextWatcher);
            this.inputTextWatcher = null;
            this.inputEditView = null;
            this.deleteButtonView.setOnClickListener(null);
            this.deleteButtonView = null;
            this.netErrorView.setOnClickListener(null);
            this.netErrorView = null;
            this.coverView.setOnClickListener(null);
            this.coverView = null;
            this.cancelView.setOnClickListener(null);
            this.cancelView = null;
        }
    }
}
