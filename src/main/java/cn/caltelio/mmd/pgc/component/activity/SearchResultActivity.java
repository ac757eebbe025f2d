/*
 * Search results screen with two pager pages, merchandise at position 0 and articles at position
 * 1, coordinated with SearchStatePresenter. onCreate binds the views, registers for bus events and
 * then runs setupPager. setupPager builds the adapter, reuses any fragments the fragment manager
 * still holds, and seeds the search type and key from the launching intent. Typing, the keyboard
 * search action and bus events are passed to the presenter. The presenter answers through the
 * SearchEditView methods, which switch tabs, show tips or push a key into both fragments. Those
 * callbacks use the fragment fields, so they rely on setupPager having run.
 */
package cn.caltelio.mmd.pgc.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.caltelio.antifraud.ArrayFragmentPagerAdapter;
import cn.caltelio.antifraud.SearchEditView;
import cn.caltelio.antifraud.SearchKeyFlagHolder;
import cn.caltelio.antifraud.SearchKeyHolder;
import cn.caltelio.antifraud.SearchStatePresenter;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.pgc.R;
import cn.caltelio.mmd.pgc.component.fragment.ArticleSearchFragment;
import cn.caltelio.mmd.pgc.component.fragment.MerchandiseSearchFragment;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchResultActivity extends BaseMvpActivity<SearchStatePresenter, SearchEditView> implements TextView.OnEditorActionListener, ViewPager.OnPageChangeListener, SearchEditView {

    @BindView(R.id.search_article_tab_txt)
    TextView mArticleTabTxt;

    @BindView(2131427944)
    ImageView mClearInputImg;

    @BindView(2131427945)
    EditText mInputEdit;

    @BindView(R.id.search_article_under_line_view)
    View mLeftUnderLineView;

    @BindView(2131427938)
    TextView mMerchandiseTabTxt;

    @BindView(2131427939)
    View mRightUnderLineView;

    @BindView(R.id.search_content_view_pager)
    ViewPager mViewPager;

    /**
     * Assigned in setupPager, either restored from the fragment manager or newly created;
     * selectTab and the view callbacks use them without null checks.
     */
    private ArticleSearchFragment articleSearchFragment;

    private MerchandiseSearchFragment merchandiseSearchFragment;

    private void setupPager() {
        ArrayFragmentPagerAdapter arrayFragmentPagerAdapter = new ArrayFragmentPagerAdapter(getSupportFragmentManager());
        // Reuse fragments the fragment manager already holds for the pager
        this.merchandiseSearchFragment = (MerchandiseSearchFragment) getSupportFragmentManager().findFragmentByTag(makeFragmentTag(this.mViewPager.getId(), 0L));
        // A new fragment is made only when no fragment is registered under the pager's tag for
        // this position.
        if (this.merchandiseSearchFragment == null) {
            this.merchandiseSearchFragment = new MerchandiseSearchFragment();
        }
        this.articleSearchFragment = (ArticleSearchFragment) getSupportFragmentManager().findFragmentByTag(makeFragmentTag(this.mViewPager.getId(), 1L));
        if (this.articleSearchFragment == null) {
            this.articleSearchFragment = new ArticleSearchFragment();
        }
        // The insertion order fixes the positions: merchandise is 0 and articles is 1. This
        // matches the item ids used in the tag lookups and the indices in selectTab.
        arrayFragmentPagerAdapter.addFragment(this.merchandiseSearchFragment);
        arrayFragmentPagerAdapter.addFragment(this.articleSearchFragment);
        this.mViewPager.setAdapter(arrayFragmentPagerAdapter);
        this.mViewPager.addOnPageChangeListener(this);
        this.mInputEdit.setOnEditorActionListener(this);
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras come back as null and are passed on unchanged.
            String searchKey = intent.getStringExtra("search_key");
            String searchType = intent.getStringExtra("search_type");
            presenter.setSearchType(searchType);
            // Setting the text fires the bound text watcher, so presenter.checkInputEdit also sees
            // the initial key.
            this.mInputEdit.setText(searchKey);
            this.articleSearchFragment.setSearchKey(searchKey);
            this.merchandiseSearchFragment.setSearchKey(searchKey);
        }
    }

    /**
     * Builds the tag a fragment is stored under for a given pager item. For example, viewId 42 and
     * itemId 1 give "android:switcher:42:1".
     */
    private String makeFragmentTag(int viewId, long itemId) {
        return "android:switcher:" + viewId + ":" + itemId;
    }

    /**
     * Styles both tabs for the page at position: the selected tab is dark and bold. Article (1) shows the left
     * underline and merchandise (0) the right.
     */
    private void selectTab(int position) {
        this.mArticleTabTxt.setTextColor(ContextCompat.getColor(this, position == 1 ? R.color.common_black_dark : R.color.common_black_light));
        this.mArticleTabTxt.getPaint().setFakeBoldText(position == 1);
        this.mLeftUnderLineView.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        this.mMerchandiseTabTxt.setTextColor(ContextCompat.getColor(this, position == 0 ? R.color.common_black_dark : R.color.common_black_light));
        this.mMerchandiseTabTxt.getPaint().setFakeBoldText(position == 0);
        this.mRightUnderLineView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // Only the move to the merchandise page releases the article fragment's video player. Any
        // position other than 0 or 1 styles both tabs as unselected and hides both underlines.
        if (position == 0) {
            this.articleSearchFragment.releaseVideoPlayer();
        }
    }

    @Override
    public void showSearchEmpty() {
        // Reports an empty search by showing the search hint text as a toast.
        showToast(R.string.pgc_search_hint_title);
    }

    @Override
    public void setClearVisible(boolean visible) {
        this.mClearInputImg.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Always switches to the article page; showTip only decides whether the article tip shows.
     * setCurrentItem may trigger onPageSelected, so selectTab can run twice.
     */
    @Override
    public void selectArticleTab(boolean showTip) {
        selectTab(1);
        this.mViewPager.setCurrentItem(1);
        if (showTip) {
            this.articleSearchFragment.showArticleTip();
        } else {
            this.articleSearchFragment.hideArticleTip();
        }
    }

    @Override
    public void selectMerchandiseTab(boolean showTip) {
        // Mirrors selectArticleTab for page 0. Here selectTab(0) also releases the article video
        // player.
        selectTab(0);
        this.mViewPager.setCurrentItem(0);
        if (showTip) {
            this.merchandiseSearchFragment.showMerchandiseTip();
        } else {
            this.merchandiseSearchFragment.hideMerchandiseTip();
        }
    }

    @Override
    public void setSearchText(String text) {
        // setText fires the text watcher, so presenter.checkInputEdit runs before either fragment
        // receives the key through applySearchKey.
        this.mInputEdit.setText(text);
        this.articleSearchFragment.applySearchKey(text);
        this.merchandiseSearchFragment.applySearchKey(text);
    }

    @Override
    protected Class<SearchStatePresenter> getPresenterClass() {
        return SearchStatePresenter.class;
    }

    @Override
    protected Class<SearchEditView> getModelClass() {
        return SearchEditView.class;
    }

    @OnClick({2131427922})
    void onArticleTabClick() {
        // Styling is not done here; the page change reaches onPageSelected, which calls selectTab.
        this.mViewPager.setCurrentItem(1);
    }

    @OnClick({2131427943})
    void onBackImgClick() {
        // Calls the superclass directly because the overridden onBackPressed calls this method,
        // and calling that override here would recurse without end.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // While JCVideoPlayer.backPress() returns true, the press is consumed and the activity stays
        // open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        onBackImgClick();
    }

    @OnClick({2131427944})
    void onClearInputClick() {
        // Clearing the text fires the watcher, so the presenter receives an empty string.
        this.mInputEdit.setText("");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The window background is made transparent before the content view is set.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.pgc_activity_search_result);
        // Binding must come before setupPager, which reads mViewPager and mInputEdit.
        ButterKnife.bind(this);
        // This registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        setupPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this the activity no longer receives SearchKeyHolder or SearchKeyFlagHolder
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Actions other than IME_ACTION_SEARCH return false so default handling runs.
        // The text is trimmed, so " tea " is checked as "tea".
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        presenter.checkEditSearch(textView.getText().toString().trim());
        // Returning true marks the search action as handled.
        return true;
    }

    @OnTextChanged({2131427945})
    void onInputEditTxtChanged() {
        // Unlike the editor action, this passes the untrimmed text. The caret is then moved to the
        // end, so after text is set from code, such as "tea", the selection sits at index 3.
        presenter.checkInputEdit(this.mInputEdit.getText().toString());
        this.mInputEdit.setSelection(this.mInputEdit.getText().length());
    }

    @OnClick({2131427938})
    void onMerchandiseTabClick() {
        this.mViewPager.setCurrentItem(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SearchKeyHolder searchKeyHolder) {
        // ThreadMode.MAIN delivers the event on the main thread, so the presenter can update views
        // directly.
        presenter.checkSearchKey(searchKeyHolder.getSearchKey());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SearchKeyFlagHolder searchKeyFlagHolder) {
        // The key and its from-history flag are passed to the presenter together.
        presenter.handleComplete(searchKeyFlagHolder.getSearchKey(), searchKeyFlagHolder.isFromHistory());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Swipes and tab clicks both reach this method, so tab styling stays in step with the
        // visible page.
        selectTab(position);
    }
}
