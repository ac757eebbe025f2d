/*
 * Shows gifts in two swipeable pages, with the waiting tab at index 0 and the received tab at
 * index 1, and keeps a pair of tab labels in step with the pager. Taps on a label or its container
 * and page swipes both go through selectTab, which restyles the labels, records the tab in
 * currentTab and moves the pager. The presenter drives loading through showTabLoadView and
 * finishTabLoadView, which act only for the tab currently shown, and it asks for the received page
 * to be reloaded through refreshReceivedGifts.
 */
package cn.caltelio.mmd.talent.component.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.ActionView;
import cn.caltelio.antifraud.GeekGiftPresenter;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.talent.R;
import cn.caltelio.mmd.talent.R2;
import cn.caltelio.mmd.talent.component.adapter.GeekGiftDetailPagerAdapter;
import cn.caltelio.mmd.talent.component.fragment.GeekGiftDetailFragment;

public class GeekGiftActivity extends BaseMvpActivity<GeekGiftPresenter, ActionView> implements ActionView {

    @BindView(R2.id.gift_viewpager)
    ViewPager mGiftViewPager;

    @BindView(R2.id.received_txt)
    TextView mReceivedTxt;

    @BindView(R2.id.waiting_txt)
    TextView mWaitingTxt;

    private GeekGiftDetailPagerAdapter giftPagerAdapter;

    // 0 = waiting tab, 1 = received tab
    private int currentTab = 0;

    @OnClick(R2.id.back_image)
    void onBackClick() {
        GeekGiftActivity.this.handleBackClick();
    }

    /**
     * Bound to both the label and its surrounding layout, so either tap selects the received tab.
     */
    @OnClick({R2.id.received_layout, R2.id.received_txt})
    void onSelectReceivedGiftBackClick() {
        selectTab(false);
    }

    @OnClick({R2.id.waiting_layout, R2.id.waiting_txt})
    void onSelectWaitingGiftClick() {
        selectTab(true);
    }

    private void selectTab(boolean isWaitingTab) {
        // Returns when the requested tab is already current. This also ends the call that
        // onPageSelected makes back into this method once setCurrentItem below moves the pager.
        if ((isWaitingTab && currentTab == 0) || (!isWaitingTab && currentTab == 1)) {
            return;
        }

        mWaitingTxt.setBackgroundResource(isWaitingTab ? R.mipmap.talent_geek_gift_item_black :
                R.color.transparent);
        mReceivedTxt.setBackgroundResource(isWaitingTab ? R.color.transparent :
                R.mipmap.talent_geek_gift_item_black);
        mWaitingTxt.setTextColor(ContextCompat.getColor(this, isWaitingTab ?
                R.color.common_black_dark : R.color.common_black_light));
        mReceivedTxt.setTextColor(ContextCompat.getColor(this, isWaitingTab ?
                R.color.common_black_light : R.color.common_black_dark));
        // Set before setCurrentItem so that the re-entrant call through onPageSelected sees the
        // new tab and returns at the guard.
        currentTab = isWaitingTab ? 0 : 1;
        mGiftViewPager.setCurrentItem(currentTab, true);
    }

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Page 0 is the waiting tab, so any other position selects received.
            selectTab(position == 0);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    // Only reacts when the request belongs to the currently shown tab
    @Override
    public void showTabLoadView(boolean isWaitingTab) {
        if ((isWaitingTab && currentTab == 0) || (!isWaitingTab && currentTab == 1)) {
            showLoadView();
        }
    }

    @Override
    public void finishTabLoadView(boolean isWaitingTab) {
        // Same tab test as showTabLoadView: true matches tab 0 and false matches tab 1.
        if ((isWaitingTab && currentTab == 0) || (!isWaitingTab && currentTab == 1)) {
            finishLoadView();
        }
    }

    @Override
    public void refreshReceivedGifts() {
        // Index 1 is the received page. If that fragment is null or not yet attached, nothing is
        // refreshed.
        GeekGiftDetailFragment fragment = giftPagerAdapter.getGiftDetailFragment(1);
        if (fragment != null && fragment.isAdded()) {
            fragment.refreshGiftInfo();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.talent_activity_geek_gift);
        ButterKnife.bind(this);

        giftPagerAdapter = new GeekGiftDetailPagerAdapter(2, getSupportFragmentManager());
        mGiftViewPager.setAdapter(giftPagerAdapter);
        mGiftViewPager.addOnPageChangeListener(pageChangeListener);

        int tabIndex = getIntent().getIntExtra("tabIndex", 0);
        // Only the value 1 changes the page; a missing extra or any other value stays on the
        // waiting tab. Moving the pager fires the listener registered above, which runs
        // selectTab(false) and restyles the labels.
        if (1 == tabIndex) {
            mGiftViewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unlike finishTabLoadView, this calls finishLoadView whatever tab is current.
        finishLoadView();
    }

    @Override
    protected Class<GeekGiftPresenter> getPresenterClass() {
        return GeekGiftPresenter.class;
    }

    @Override
    protected Class<ActionView> getModelClass() {
        return ActionView.class;
    }
}
