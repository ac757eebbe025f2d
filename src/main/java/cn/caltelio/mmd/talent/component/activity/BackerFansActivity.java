/*
 * Shows a backer's fans split into a followed page and a purchased page in a two-page pager, with
 * two text headers acting as tabs. Clicks on a header or its surrounding layout, and swipes
 * reported by the page listener, all go through selectTab. selectTab restyles both headers,
 * records the choice in selectedIndex and moves the pager. selectedIndex is the shared state: it
 * stops selectTab from running twice and decides whether the status callbacks show or finish the
 * load view. Fan counts arrive through showFansTotal and showFansSub and are formatted into the
 * header texts.
 */
package cn.caltelio.mmd.talent.component.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.talent.component.adapter.BackerFansPagerAdapter;
import cn.caltelio.antifraud.FansView;

public class BackerFansActivity extends BaseMvpActivity implements FansView {

    @BindView(R.id.backer_fans_viewpager)
    ViewPager mFansViewPager;

    @BindView(R.id.backer_followed_txt)
    TextView mFollowedTxt;

    @BindView(R.id.backer_purchased_txt)
    TextView mPurchasedTxt;

    /**
     * Holds 0 for followed and 1 for purchased. It starts at 0 to match the pager's first page, so
     * the followed header's first look comes from the layout, not from selectTab.
     */
    private int selectedIndex = 0;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Any page other than 0 is treated as the purchased page.
            selectTab(position == 0);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private void selectTab(boolean isFollowed) {
        // Returning when the tab is already selected also ends the round trip: setCurrentItem
        // below fires onPageSelected, which calls back in and stops here.
        if ((isFollowed && selectedIndex == 0) || (!isFollowed && selectedIndex == 1)) {
            return;
        }

        mFollowedTxt.setBackgroundResource(isFollowed ? cn.caltelio.mmd.talent.R.mipmap.talent_geek_gift_item
                : cn.caltelio.mmd.talent.R.color.transparent);
        mPurchasedTxt.setBackgroundResource(!isFollowed ? cn.caltelio.mmd.talent.R.mipmap.talent_geek_gift_item
                : cn.caltelio.mmd.talent.R.color.transparent);

        mFollowedTxt.setTextColor(androidx.core.content.ContextCompat.getColor(this,
                isFollowed ? cn.caltelio.mmd.talent.R.color.common_yellow_dark
                        : cn.caltelio.mmd.talent.R.color.common_black_light));
        mPurchasedTxt.setTextColor(androidx.core.content.ContextCompat.getColor(this,
                !isFollowed ? cn.caltelio.mmd.talent.R.color.common_yellow_dark
                        : cn.caltelio.mmd.talent.R.color.common_black_light));

        // Updated before setCurrentItem so the callback it triggers sees the new index and returns
        // early.
        selectedIndex = isFollowed ? 0 : 1;

        mFansViewPager.setCurrentItem(selectedIndex, true);
    }

    @Override // cn.caltelio.antifraud.FansView
    public void setCanWithdraw(boolean isSuccess) {
        // Shows the load view only when the result matches the tab: success on followed (0) or
        // failure on purchased (1).
        if ((isSuccess && selectedIndex == 0) || (!isSuccess && selectedIndex == 1)) {
            showLoadView();
        }
    }

    @Override // cn.caltelio.antifraud.FansView
    public void setCanApply(boolean isSuccess) {
        if ((isSuccess && selectedIndex == 0) || (!isSuccess && selectedIndex == 1)) {
            finishLoadView();
        }
    }

    @Override // cn.caltelio.antifraud.FansView
    public void showFansTotal(String count) {
        // The count goes into the title format string as given, so any preformatted text works.
        mFollowedTxt.setText(getString(cn.caltelio.mmd.talent.R.string.talent_backer_fans_followed_title, count));
    }

    @Override // cn.caltelio.antifraud.FansView
    public void showFansSub(String count) {
        mPurchasedTxt.setText(getString(cn.caltelio.mmd.talent.R.string.talent_backer_fans_purchased_title, count));
    }

    @OnClick(2131427422)
    void onBackClick() {
        handleBackClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.caltelio.mmd.talent.R.layout.talent_activity_backer_fans);
        ButterKnife.bind(this);
        // The adapter gets two pages, matching the two headers and the 0/1 values of
        // selectedIndex.
        BackerFansPagerAdapter pagerAdapter = new BackerFansPagerAdapter(2, getSupportFragmentManager());
        mFansViewPager.setAdapter(pagerAdapter);
        mFansViewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends any loading view still shown when the screen goes away.
        finishLoadView();
    }

    @OnClick({2131427432, 2131427431})
    void onSelectFollowedClick() {
        selectTab(true);
    }

    @OnClick({2131427438, 2131427437})
    void onSelectPurchasedClick() {
        selectTab(false);
    }

    @Override // cn.caltelio.mmd.common.component.activity.BaseMvpActivity
    protected Class getPresenterClass() {
        return null;
    }

    @Override // cn.caltelio.mmd.common.component.activity.BaseMvpActivity
    protected Class getModelClass() {
        return null;
    }
}
