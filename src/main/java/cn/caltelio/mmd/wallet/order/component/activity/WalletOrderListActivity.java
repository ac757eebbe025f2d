/*
 * Shows three order lists in a swipeable pager, each a WalletOrderListFragment given its index
 * through the "key_page" argument, with an indicator strip and three tab labels that jump to pages
 * 0, 1 and 2. onCreate inflates the layout, binds the views with ButterKnife and sets the title.
 * onResume then builds the pager the first time it runs. On each later resume it asks the
 * fragments already added to reload their lists instead of rebuilding them.
 */
package cn.caltelio.mmd.wallet.order.component.activity;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.BlankViewPresenter;
import cn.caltelio.antifraud.ConfirmView;
import cn.caltelio.antifraud.ListFragmentPagerAdapter;
import cn.caltelio.antifraud.PatchBoltView;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.component.widget.ViewPagerIndicator;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.R2;
import cn.caltelio.mmd.wallet.order.component.fragment.WalletOrderListFragment;

public class WalletOrderListActivity extends BaseMvpActivity<BlankViewPresenter, ConfirmView> implements ConfirmView {
    /**
     * Number of pages: it bounds the loop in setupViewPager and sets the offscreen limit, and the
     * tab handlers assume pages 0 to 2 exist, so changing it means changing those as well.
     */
    private static final int ORDER_TYPE_COUNT = 3;

    @BindView(R2.id.order_view_pager_indicator)
    ViewPagerIndicator mViewPagerIndicator;
    @BindView(R2.id.order_list_viewPager)
    ViewPager mOrderListViewPager;
    private ListFragmentPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because binding looks up the annotated
        // ids in the inflated views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity_wallet_order_list);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so it is where the pager is first built
        // rather than in onCreate.
        setupViewPager();
    }

    private void refreshFragments() {
        // Only fragments that are currently added and implement PatchBoltView are asked to reload;
        // fragments that are not attached are skipped.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PatchBoltView && fragment.isAdded()) {
                ((PatchBoltView)fragment).reloadOrderList();
            }
        }
    }

    private void setupViewPager() {
        // pagerAdapter also works as a built-once flag: when it is non-null the pages already
        // exist, so this call only refreshes them and returns.
        if (pagerAdapter != null) {
            refreshFragments();
            return;
        }
        pagerAdapter = new ListFragmentPagerAdapter(getSupportFragmentManager());
        Fragment fragment;
        Bundle args;
        for (int i = 0; i < ORDER_TYPE_COUNT; i++) {
            fragment = new WalletOrderListFragment();
            args = new Bundle();
            // Page index 0, 1 or 2, matching the positions used by the three tab click handlers
            // below.
            args.putInt("key_page", i);
            fragment.setArguments(args);
            pagerAdapter.addFragment(fragment);
        }
        mOrderListViewPager.setAdapter(pagerAdapter);
        // A limit of ORDER_TYPE_COUNT - 1, which is 2 here, keeps all three pages alive whichever
        // page is shown.
        mOrderListViewPager.setOffscreenPageLimit(ORDER_TYPE_COUNT - 1);
        // Links the indicator to the pager with page 0 selected at the start.
        mViewPagerIndicator.setupWithViewPager(mOrderListViewPager, 0);
        mViewPagerIndicator.setIndicatorDrawable(ContextCompat.getDrawable(this, R.drawable.common_order_list_indicator));
    }

    @OnClick(R2.id.order_all_txt)
    public void allOrderClick(){
        mOrderListViewPager.setCurrentItem(0);
    }

    @OnClick({R2.id.order_in_process_txt})
    public void inProcessOrderClick(){
        mOrderListViewPager.setCurrentItem(1);
    }

    @OnClick({R2.id.order_complete_txt})
    public void completeOrderClick(){
        mOrderListViewPager.setCurrentItem(2);
    }

    private void initView() {
        setCenterTitleById(R.string.wallet_order_list_title);
    }

    @Override
    protected Class<BlankViewPresenter> getPresenterClass() {
        return BlankViewPresenter.class;
    }

    @Override
    protected Class<ConfirmView> getModelClass() {
        return ConfirmView.class;
    }
}
