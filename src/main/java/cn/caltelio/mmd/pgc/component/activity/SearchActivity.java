/*
 * Runs the search entry screen: a text field plus two flexbox tag lists, one for hot searches and
 * one for recent searches, both filled by HotSearchAdapter. Typing, the keyboard's search action
 * and taps on either tag list go to RecentSearchPresenter. The RecentSearchView methods here are
 * how results come back as hints, lists and navigation. Setup from the launching intent runs once
 * in onCreate, while the recent list is reloaded on every onResume.
 */
package cn.caltelio.mmd.pgc.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.component.widget.CustomFlexBox;
import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.mmd.pgc.R;
import cn.caltelio.mmd.pgc.component.adapter.HotSearchAdapter;
import cn.caltelio.mmd.pgc.model.bean.HotSearchBean;
import cn.caltelio.antifraud.RecentSearchPresenter;
import cn.caltelio.antifraud.RecentSearchView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;

public class SearchActivity extends BaseMvpActivity<RecentSearchPresenter, RecentSearchView> implements TextView.OnEditorActionListener, HotSearchAdapter.HotSearchClickListener, RecentSearchView {
    /**
     * The two adapters are the same class and share this activity as click listener; only the
     * second constructor argument (0 for hot, 1 for recent) tells them apart.
     */
    private HotSearchAdapter hotSearchAdapter;
    private HotSearchAdapter recentSearchAdapter;
    /**
     * Built on first use in onDeleteRecentClick and reused afterwards.
     */
    private CommonDialog deleteRecentDialog;
    @BindView(R.id.search_input_clear_img)
    ImageView mClearInputImg;
    @BindView(R.id.search_delete_recent_img)
    ImageView mDeleteImg;
    @BindView(R.id.search_hot_box_layout)
    CustomFlexBox mHotSearchBox;
    @BindView(R.id.search_recent_box_layout)
    CustomFlexBox mRecentSearchBox;
    @BindView(R.id.search_recent_layout)
    RelativeLayout mRecentTitleLayout;
    @BindView(R.id.search_input_edit_txt)
    EditText mSearchEdit;
    private String mSearchType;

    /**
     * Reads search_key from the intent and hands it, with the default hint string, to the
     * presenter. The keyboard is raised 500 ms later rather than at once, because a soft-input
     * request made before the window has focus is commonly ignored.
     */
    private void initViews() {
        hotSearchAdapter = new HotSearchAdapter(this, 0);
        recentSearchAdapter = new HotSearchAdapter(this, 1);
        hotSearchAdapter.setOnHotSearchClickListener(this);
        recentSearchAdapter.setOnHotSearchClickListener(this);
        mSearchEdit.setOnEditorActionListener(this);
        Intent intent = getIntent();
        String searchKey = intent.getStringExtra("search_key");
        // search_type is only forwarded to SearchResultActivity in openSearchResult.
        mSearchType = intent.getStringExtra("search_type");
        presenter.initSearch(searchKey, getString(R.string.pgc_search_hint_title));
        postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        }, 500L);
    }

    private void hideKeyboard() {
        mSearchEdit.clearFocus();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mSearchEdit.getWindowToken(), 0);
    }

    private void showKeyboard() {
        mSearchEdit.requestFocus();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(mSearchEdit, 0);
    }

    @Override
    public void showEmptyRecent() {
        mRecentTitleLayout.setVisibility(View.GONE);
        mRecentSearchBox.setVisibility(View.GONE);
    }

    /**
     * Both adapters report here, so hot and recent tags take the same path: the keyboard is
     * hidden, then the bean goes to the presenter.
     */
    @Override
    public void onHotSearchClick(HotSearchBean bean) {
        hideKeyboard();
        presenter.handleSearch(bean);
    }

    @Override
    public void setClearVisible(boolean visible) {
        mClearInputImg.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Stops any playing JCVideoPlayer videos after launching the URL.
     */
    @Override
    public void openUrl(String url) {
        startActivity(url);
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Passes the key and the original search_type on to the result screen, then calls closeSelf.
     */
    @Override
    public void openSearchResult(String searchKey) {
        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("search_key", searchKey);
        intent.putExtra("search_type", mSearchType);
        startActivity(intent);
        closeSelf();
    }

    @Override
    public void setSearchHint(String hintTitle) {
        mSearchEdit.setHint(hintTitle);
    }

    /**
     * Back goes through the cancel handler, so the keyboard is hidden first.
     */
    @Override
    public void onBackPressed() {
        onSearchCancelClick();
    }

    /**
     * Setting empty text fires onInputEditTxtChanged, so the presenter sees the cleared input just
     * as it would see typed deletion.
     */
    @OnClick(R.id.search_input_clear_img)
    void onClearInputClick() {
        mSearchEdit.setText("");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.pgc_activity_search);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Only the positive button calls deleteRecentSearch.
     */
    @OnClick(2131427930)
    void onDeleteRecentClick() {
        if (deleteRecentDialog == null) {
            deleteRecentDialog = DefaultUiHelper.createDialogBuilder(this)
                    .setPositiveText(getString(R.string.action_confirm))
                    .setNegativeText(getString(R.string.action_cancel))
                    .setContent(getString(R.string.pgc_search_recent_delete_tip))
                    
                    .setListener(new CommonDialog.ConfirmDialogListener() {
                        @Override
                        public void onPositiveClick(CommonDialog dialog) {
                            presenter.deleteRecentSearch();
                        }
                    })
                    .build();
        }
        deleteRecentDialog.show();
    }

    /**
     * Only the search action is consumed; other actions return false and are left to default
     * handling. Text and hint are both trimmed, so "  cats " arrives as "cats".
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            presenter.checkEditSearch(v.getText().toString().trim(), v.getHint().toString().trim());
            return true;
        }
        return false;
    }

    /**
     * Runs on every change, including programmatic ones such as clearing. Moving the cursor to the
     * end leaves the text unchanged, so it does not trigger this handler again.
     */
    @OnTextChanged({R.id.search_input_edit_txt})
    void onInputEditTxtChanged() {
        presenter.checkInputEdit(mSearchEdit.getText().toString());
        mSearchEdit.setSelection(mSearchEdit.getText().length());
    }

    /**
     * Reloads recent searches on each resume, not only when the screen is created.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.initRecentList();
    }

    /**
     * Calls super.onBackPressed because onBackPressed here delegates to this method, so calling
     * the override would loop.
     */
    @OnClick(2131427927)
    void onSearchCancelClick() {
        hideKeyboard();
        super.onBackPressed();
    }

    /**
     * A non-empty list shows the delete icon, title and box. An empty list only hides the delete
     * icon and leaves the title and box to showEmptyRecent. The adapter is reassigned to the box
     * after its items change.
     */
    @Override
    public void showRecentList(ArrayList<HotSearchBean> recentList) {
        recentSearchAdapter.setItems(recentList);
        mRecentSearchBox.setAdapter(recentSearchAdapter);
        mDeleteImg.setVisibility(recentList.size() > 0 ? View.VISIBLE : View.GONE);
        if (recentList.size() > 0) {
            mRecentTitleLayout.setVisibility(View.VISIBLE);
            mRecentSearchBox.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Class<RecentSearchPresenter> getPresenterClass() {
        return RecentSearchPresenter.class;
    }

    @Override
    protected Class<RecentSearchView> getModelClass() {
        return RecentSearchView.class;
    }

    @Override
    public void showHotSearch(ArrayList<HotSearchBean> hotSearch) {
        hotSearchAdapter.setItems(hotSearch);
        mHotSearchBox.setAdapter(hotSearchAdapter);
    }
}
