/*
 * Shows a user's pin-card orders on three swipeable pages: all, in process and completed. Each
 * page is a PinCardOrderListFragment, and its "extra_order_type" argument tells it which orders to
 * list. Tapping one of the three tab labels moves the ViewPager to page 0, 1 or 2. The adapter and
 * fragments are built on the first onResume. On every later resume, the fragments that already
 * exist are asked to reset their views instead of being rebuilt.
 */
package cn.caltelio.mmd.pincard.component.activity;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.component.widget.ViewPagerIndicator;
import cn.caltelio.antifraud.ListFragmentPagerAdapter;
import cn.caltelio.mmd.pincard.R;
import cn.caltelio.mmd.pincard.R2;
import cn.caltelio.mmd.pincard.component.fragment.PinCardOrderListFragment;
import cn.caltelio.antifraud.PinCardRecordListView;

public class PinCardOrderListActivity extends BaseMvpActivity {
    @BindView(R2.id.order_view_pager_indicator)
    ViewPagerIndicator mViewPagerIndicator;
    @BindView(R2.id.order_list_viewPager)
    ViewPager mOrderListViewPager;

    /**
     * Null until the first onResume runs. Once it is non-null, setupViewPager resets the existing
     * pages instead of creating new ones.
     */
    private ListFragmentPagerAdapter pagerAdapter;

    @OnClick(R2.id.order_all_txt)
    public void onAllOrderTabClick() {
        mOrderListViewPager.setCurrentItem(0);
    }

    @OnClick(R2.id.order_in_process_txt)
    public void onInProcessTabClick() {
        mOrderListViewPager.setCurrentItem(1);
    }

    @OnClick(R2.id.order_complete_txt)
    public void onCompletedTabClick() {
        mOrderListViewPager.setCurrentItem(2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pincard_order_list);
        ButterKnife.bind(this);
        setCenterTitleById(R.string.pincard_order_list_page_name);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the lists are reset whenever the user comes back from another
        // screen.
        setupViewPager();
    }

    private void setupViewPager() {
        if (pagerAdapter != null) {
            resetFragmentViews();
        } else {
            pagerAdapter = new ListFragmentPagerAdapter(getSupportFragmentManager());
            // Each index matches a tab position: "" for page 0 (all), "1" for page 1 and "2" for
            // page 2. The loop count of 3 here and in resetFragmentViews must match this array's
            // length.
            final String orderFilterType[] = {"", "1", "2"};
            for (int i = 0; i < 3; i++) {
                PinCardOrderListFragment orderListFragment = new PinCardOrderListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("extra_order_type", orderFilterType[i]);
                orderListFragment.setArguments(bundle);
                pagerAdapter.addFragment(orderListFragment);
            }
            mOrderListViewPager.setAdapter(pagerAdapter);
            // With three pages, a limit of 2 keeps every page's fragment alive at the same time.
            mOrderListViewPager.setOffscreenPageLimit(2);
            mViewPagerIndicator.setupWithViewPager(mOrderListViewPager, 0);
            mViewPagerIndicator.setIndicatorDrawable(ContextCompat.getDrawable(this, R.drawable.common_order_list_indicator));
        }
    }

    private void resetFragmentViews() {
        for (int index = 0; index < 3; index++) {
            Fragment fragment = pagerAdapter.getItem(index);
            // A fragment is reset only if it implements PinCardRecordListView and is currently
            // added; any other fragment is skipped without a warning.
            if (fragment instanceof PinCardRecordListView && fragment.isAdded()) {
                ((PinCardRecordListView) fragment).resetView();
            }
        }
    }

    @Override
    protected Class getPresenterClass() {
        // Returns null, so no presenter class is given to the base activity.
        return null;
    }

    @Override
    protected Class getModelClass() {
        return null;
    }
}
