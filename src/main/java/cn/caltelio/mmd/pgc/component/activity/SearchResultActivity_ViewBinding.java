/*
 * Connects SearchResultActivity's layout views to its fields and routes edits and clicks to its
 * handlers. The constructor finds each required view in the source hierarchy, casts it where a
 * field needs a specific type, and assigns it to the activity. For views that carry a listener, it
 * keeps the view reference here so unbind can remove the text watcher and click listeners. unbind
 * clears the activity's fields, detaches every listener and may run only once.
 */
package cn.caltelio.mmd.pgc.component.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.pgc.R;

public class SearchResultActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bindings are live; unbind checks it and sets it to null.
     */
    private SearchResultActivity target;
    /**
     * Kept together with the watcher because removing a TextWatcher needs the same edit text and
     * the same watcher instance.
     */
    private View inputEditView;
    private TextWatcher inputEditTextWatcher;
    private View clearInputImgView;
    private View articleTabTxtView;
    private View merchandiseTabTxtView;
    private View backImgView;

    public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
        this.target = target;
        // The description names the field and handler, so a missing view produces an error naming
        // both.
        View view = Utils.findRequiredView(source, R.id.search_result_input_edit, "field 'mInputEdit' and method 'onInputEditTxtChanged'");
        target.mInputEdit = Utils.castView(view, R.id.search_result_input_edit, "field 'mInputEdit'", EditText.class);
        this.inputEditView = view;
        // Only onTextChanged forwards, so onInputEditTxtChanged runs on every change, including
        // setText calls from the activity.
        this.inputEditTextWatcher = new TextWatcher() {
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
        ((TextView) view).addTextChangedListener(this.inputEditTextWatcher);
        View view2 = Utils.findRequiredView(source, R.id.search_result_clear_input_img, "field 'mClearInputImg' and method 'onClearInputClick'");
        target.mClearInputImg = Utils.castView(view2, R.id.search_result_clear_input_img, "field 'mClearInputImg'", ImageView.class);
        this.clearInputImgView = view2;
        // The debouncing listener collapses rapid repeated taps into one handler call.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view3) {
                target.onClearInputClick();
            }
        });
        // The pager has no listener here, so it is assigned directly and no reference is kept for
        // unbind.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.search_content_view_pager, "field 'mViewPager'", ViewPager.class);
        View view3 = Utils.findRequiredView(source, R.id.search_article_tab_txt, "field 'mArticleTabTxt' and method 'onArticleTabClick'");
        target.mArticleTabTxt = Utils.castView(view3, R.id.search_article_tab_txt, "field 'mArticleTabTxt'", TextView.class);
        this.articleTabTxtView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view4) {
                target.onArticleTabClick();
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.search_merchandise_tab_txt, "field 'mMerchandiseTabTxt' and method 'onMerchandiseTabClick'");
        target.mMerchandiseTabTxt = Utils.castView(view4, R.id.search_merchandise_tab_txt, "field 'mMerchandiseTabTxt'", TextView.class);
        this.merchandiseTabTxtView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view5) {
                target.onMerchandiseTabClick();
            }
        });
        // Both underlines are plain View fields, so they are assigned without a cast.
        target.mLeftUnderLineView = Utils.findRequiredView(source, R.id.search_article_under_line_view, "field 'mLeftUnderLineView'");
        target.mRightUnderLineView = Utils.findRequiredView(source, R.id.search_merchandise_under_line_view, "field 'mRightUnderLineView'");
        // The back image is bound only for its click and is not stored on the activity.
        View view5 = Utils.findRequiredView(source, R.id.search_result_back_img, "method 'onBackImgClick'");
        this.backImgView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view6) {
                target.onBackImgClick();
            }
        });
    }

    @Override
    public void unbind() {
        SearchResultActivity target = this.target;
        // A null target means the bindings were already cleared.
        if (target != null) {
            this.target = null;
            target.mInputEdit = null;
            target.mClearInputImg = null;
            target.mViewPager = null;
            target.mArticleTabTxt = null;
            target.mMerchandiseTabTxt = null;
            target.mLeftUnderLineView = null;
            target.mRightUnderLineView = null;
            ((TextView) this.inputEditView).removeTextChangedListener(this.inputEditTextWatcher);
            // The watcher is dropped only after it has been removed from the edit text.
            this.inputEditTextWatcher = null;
            this.inputEditView = null;
            this.clearInputImgView.setOnClickListener(null);
            this.clearInputImgView = null;
            this.articleTabTxtView.setOnClickListener(null);
            this.articleTabTxtView = null;
            this.merchandiseTabTxtView.setOnClickListener(null);
            this.merchandiseTabTxtView = null;
            this.backImgView.setOnClickListener(null);
            this.backImgView = null;
            return;
        }
        // A second unbind call fails here instead of touching the listener views, which are
        // already null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
