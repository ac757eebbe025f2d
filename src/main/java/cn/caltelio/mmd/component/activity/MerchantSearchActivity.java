/*
 * Lets the user type a keyword, submit it from the keyboard, and page through matching merchants
 * in a pull-to-refresh list. Tapping a row hands the merchant id to the presenter, which may call
 * back openWebPage. The presenter holds the query and paging state. The activity drives it through
 * requestMerchantList, resetSearchInfo, clear and reloadMerchantList, and it answers through the
 * view callbacks showMerchantList, showEmptyView, showNoMoreData, showNetError and stopLoading.
 * searchKeyword remembers the last submitted query so Cancel can put it back. The cancel text,
 * divider, back button, cover and delete icon are shown or hidden as the input gains focus,
 * changes or is submitted.
 */
package cn.caltelio.mmd.component.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.WebViewActivity;
import cn.caltelio.antifraud.SearchMerchantPresenter;
import cn.caltelio.antifraud.MerchantSearchView;
import cn.caltelio.mmd.component.adapter.MerchantListAdapter;
import cn.caltelio.mmd.model.bean.MerchantBean;
import cn.caltelio.swipetoloadlayout.OnLoadMoreListener;
import cn.caltelio.swipetoloadlayout.OnRefreshListener;
import cn.caltelio.swipetoloadlayout.SwipeToLoadLayout;
import cn.caltelio.utillib.StringUtils;

import java.util.List;

/**
 * Acts as its own list item-click, refresh and load-more listener, and as the view the presenter
 * drives.
 */
public class MerchantSearchActivity extends BaseFragmentActivity<SearchMerchantPresenter, MerchantSearchView> implements AdapterView.OnItemClickListener, MerchantSearchView, OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.swipe_to_load_layout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.merchant_list_view)
    ListView mMerchantListView;
    @BindView(R.id.back_imgbtn)
    ImageButton mBackImgBtn;
    @BindView(R.id.input_edit)
    EditText mInputEdit;
    @BindView(R.id.delete_btn)
    ImageView mDeleteImg;
    @BindView(R.id.net_error_linearlayout)
    LinearLayout mNetErrorLayout;
    @BindView(R.id.content_root_layout)
    LinearLayout mContentRootLayout;

    @BindView(R.id.merchant_list_empty_txt)
    TextView mEmptyTxt;

    @BindView(R.id.view_cover)
    View mCoverView;

    @BindView(R.id.search_box_divide_view)
    View mDivideView;
    @BindView(R.id.search_box_cancel_txt)
    TextView mCancelTxt;
    /**
     * Last keyword submitted from the keyboard. It is null until the first submit and is set back
     * to null by the delete icon, and while it is null Cancel closes the screen instead of
     * restoring text.
     */
    private String searchKeyword;

    private MerchantListAdapter merchantAdapter;

    /**
     * Shows a no-data message with an image above it, or clears both. setCompoundDrawables draws a
     * drawable only inside its bounds, so the bounds are taken from the drawable's minimum size.
     */
    private void updateEmptyView(boolean isShow) {
        if (isShow) {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.merchant_list_null_img);
            if (drawable != null) {
                //这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            mEmptyTxt.setText(getString(R.string.text_merchant_list_no_data));
            mEmptyTxt.setCompoundDrawables(null, drawable, null, null);
        } else {
            mEmptyTxt.setText("");
            mEmptyTxt.setCompoundDrawables(null, null, null, null);
        }
    }

    private void initViews() {
        // Province and city extras reach the presenter before any request can be made; either may
        // be null if the caller did not put it in the intent.
        Intent intent = getIntent();
        if (intent != null) {
            presenter.setLocation(intent.getStringExtra("extra_key_province"), intent.getStringExtra("extra_key_city"));
        }
        mSwipeToLoadLayout.setRefreshEnabled(true);
        mSwipeToLoadLayout.setLoadMoreEnabled(true);

        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        merchantAdapter = new MerchantListAdapter(this);
        mMerchantListView.setAdapter(merchantAdapter);
        mMerchantListView.setOnItemClickListener(this);

        mInputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The keyboard's search action, or an IME_NULL event such as a hardware Enter,
                // submits the trimmed text. Blank text returns false, so the event is not consumed
                // and no request is made.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    String key = v.getText().toString().trim();
                    if (StringUtils.isNull(key)) {
                        return false;
                    }
                    searchKeyword = key;
                    hideKeyboard();
                    // After a submit the cancel text and divider hide and the back button appears.
                    mCancelTxt.setVisibility(View.GONE);
                    mDivideView.setVisibility(View.GONE);
                    mBackImgBtn.setVisibility(View.VISIBLE);
                    updateEmptyView(false);

                    // True is passed only from this submit path; refresh and load-more pass false.
                    presenter.requestMerchantList(mInputEdit.getText().toString().trim(), true);
                    return true;
                }
                return false;
            }
        });
        postDelayed(new Runnable() {
            @Override
            public void run() {
                MerchantSearchActivity.this.showKeyboard();
            }
        }, 500);
    }

    private void hideKeyboard() {
        // Clearing focus also fires onEditFocusChange, which hides the cover and the delete icon.
        mInputEdit.clearFocus();
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mInputEdit.getWindowToken(), 0);
    }

    private void showKeyboard() {
        mInputEdit.requestFocus();
        //显示键盘
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mInputEdit, 0);
    }

    @Override
    public void showMerchantList(List<MerchantBean> merchants) {
        // A successful result hides the network-error panel and brings the content panel back.
        mNetErrorLayout.setVisibility(View.GONE);
        mContentRootLayout.setVisibility(View.VISIBLE);
        merchantAdapter.setMerchants(merchants);
    }

    @Override
    public void openWebPage(String url) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("web_url", url);
        startActivity(intent);
    }

    @OnClick(R.id.back_imgbtn)
    public void onBackImgBtnClick() {
        super.onBackPressed();
    }

    @OnClick(R.id.search_box_cancel_txt)
    public void onCancelClick() {
        // With a submitted keyword, Cancel puts that text back and closes the keyboard; with none,
        // it leaves the screen. setText fires onInputTxtChanged, which makes the cancel text and
        // divider visible, so hiding them has to come after it.
        if (this.searchKeyword != null) {
            mInputEdit.setText(searchKeyword);
            hideKeyboard();
            mCancelTxt.setVisibility(View.GONE);
            mDivideView.setVisibility(View.GONE);
        } else {
            this.finish();
        }
    }

    @OnClick(R.id.view_cover)
    public void onCoverViewClick() {
        mCoverView.setVisibility(View.GONE);
        hideKeyboard();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView, and initViews must follow bind, because it
        // uses the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_search);
        ButterKnife.bind(this);
        initViews();
    }

    @OnFocusChange(R.id.input_edit)
    public void onEditFocusChange() {
        // The cover is shown exactly while the input has focus. The delete icon shows only while
        // the input has focus and holds non-blank text.
        mCoverView.setVisibility(mInputEdit.hasFocus() ? View.VISIBLE : View.GONE);
        mDeleteImg.setVisibility(!mInputEdit.hasFocus() || TextUtils.isEmpty(mInputEdit.getText().toString().trim()) ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.delete_btn)
    public void onInputDeleteClick() {
        // Clears the keyword, the presenter's search state and the list. setText("") also runs the
        // empty branch of onInputTxtChanged, which repeats the reset and makes the cancel text and
        // divider visible.
        searchKeyword = null;
        mInputEdit.setText("");
        presenter.resetSearchInfo();
        merchantAdapter.clear();
        merchantAdapter.notifyDataSetChanged();
        hideKeyboard();
        mBackImgBtn.setVisibility(View.GONE);
        updateEmptyView(false);
    }

    @OnTextChanged(R.id.input_edit)
    public void onInputTxtChanged() {
        // Any edit, including setText from code, shows the cancel text and divider. Emptying the
        // box resets the search and the list and closes the keyboard. Non-empty text shows the
        // delete icon even when the input has no focus.
        String key = mInputEdit.getText().toString();
        mCancelTxt.setVisibility(View.VISIBLE);
        mDivideView.setVisibility(View.VISIBLE);
        if (key.isEmpty()) {
            mCoverView.setVisibility(View.GONE);
            mDeleteImg.setVisibility(View.GONE);
            presenter.resetSearchInfo();
            merchantAdapter.clear();
            merchantAdapter.notifyDataSetChanged();
            hideKeyboard();

        } else {
            mDeleteImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes the adapter directly, and only that merchant's id is passed on.
        presenter.handleMerchantClick(merchantAdapter.getItem(position).getMerchantId());
    }

    @OnClick(R.id.net_error_linearlayout)
    void onNetErrorLayoutClick() {
        // Both panels stay hidden while the presenter retries, until showMerchantList or
        // showNetError shows one again.
        mNetErrorLayout.setVisibility(View.GONE);
        mContentRootLayout.setVisibility(View.GONE);
        presenter.reloadMerchantList();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh drops both presenter and adapter state, then asks again for the current
        // box text with the submit flag false.
        presenter.clear();
        presenter.resetSearchInfo();
        merchantAdapter.clear();
        presenter.requestMerchantList(mInputEdit.getText().toString().trim(), false);

    }

    @Override
    protected Class<SearchMerchantPresenter> getPresenterClass() {
        return SearchMerchantPresenter.class;
    }

    @Override
    protected Class<MerchantSearchView> getModelClass() {
        return MerchantSearchView.class;
    }

    @Override
    public void showEmptyView() {
        // Registering the empty text as the list's empty view makes the ListView show it whenever
        // the adapter has no rows.
        mMerchantListView.setEmptyView(mEmptyTxt);
        updateEmptyView(true);
    }

    @Override
    public void onLoadMore() {
        // Unlike refresh, this does not call resetSearchInfo and does not clear the adapter, so
        // the presenter's search state carries into this request.
        presenter.clear();
        presenter.requestMerchantList(mInputEdit.getText().toString().trim(), false);
    }

    @Override
    public void stopLoading() {
        // Stops both the refresh and the load-more indicators, whichever one was running.
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void showNoMoreData() {
        showToast(R.string.has_load_all);
    }

    @Override
    public void showNetError() {
        mNetErrorLayout.setVisibility(View.VISIBLE);
        mContentRootLayout.setVisibility(View.GONE);
    }
}
