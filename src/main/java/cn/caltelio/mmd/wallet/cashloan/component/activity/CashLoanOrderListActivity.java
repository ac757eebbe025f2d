/*
 * Hosts three CashLoanOrdersFragment pages in a ViewPager with an indicator, plus three tab texts
 * that jump to pages 0, 1 and 2. The pager and its adapter are built on the first onResume; on
 * each later resume the existing fragments that implement CashLoanRecordView are reset instead of
 * being rebuilt.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.CashLoanRecordView;
import cn.caltelio.antifraud.ListFragmentPagerAdapter;
import cn.caltelio.mmd.common.component.widget.ViewPagerIndicator;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.cashloan.component.fragment.CashLoanOrdersFragment;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;

public class CashLoanOrderListActivity extends WalletBaseActivity {

    /**
     * Null until the first onResume; once it is set, setupViewPager takes the refresh path instead
     * of building pages again.
     */
    private ListFragmentPagerAdapter mOrderListAdapter;
    @BindView(R.id.order_view_pager_indicator)
    ViewPagerIndicator mViewPagerIndicator;
    @BindView(R.id.order_list_viewPager)
    ViewPager mOrderListViewPager;

    @OnClick(R.id.order_all_txt)
    public void allOrderClick() {
        // Page indexes follow the order fragments are added in setupViewPager, so index 0 is the
        // fragment given argument_type 0.
        mOrderListViewPager.setCurrentItem(0);
    }

    @OnClick(R.id.order_in_process_txt)
    public void inProcessOrderClick() {
        mOrderListViewPager.setCurrentItem(1);
    }

    @OnClick(R.id.order_complete_txt)
    public void completeOrderClick() {
        mOrderListViewPager.setCurrentItem(2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_loan_order_list);
        // Binding happens here, before onResume, so the pager and indicator fields are already set
        // when setupViewPager runs.
        ButterKnife.bind(this);
        setCenterTitleById(R.string.wallet_cash_loan_order_list_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupViewPager();
    }

    private void setupViewPager() {
        if (mOrderListAdapter != null) {
            refreshVisibleFragments();
            return;
        }

        mOrderListAdapter = new ListFragmentPagerAdapter(getSupportFragmentManager());

        // Each page's argument_type equals its index: page 0 gets type 0, page 1 gets 1, page 2
        // gets 2.
        int[] orderStatus = new int[]{0, 1, 2};

        for (int i = 0; i < 3; i++) {
            Fragment mOrderFragment = new CashLoanOrdersFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("argument_type",
                    orderStatus[i]);
            mOrderFragment.setArguments(bundle);
            mOrderListAdapter.addFragment(mOrderFragment);
        }

        mOrderListViewPager.setAdapter(mOrderListAdapter);
        // With three pages, a limit of two keeps both other pages alive from any position, so
        // swiping never destroys one of these fragments.
        mOrderListViewPager.setOffscreenPageLimit(2);
        mViewPagerIndicator.setupWithViewPager(mOrderListViewPager, 0);
        mViewPagerIndicator.setIndicatorDrawable(ContextCompat.getDrawable(this, R.drawable.common_order_list_indicator));
    }

    private void refreshVisibleFragments() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Every fragment that is added and implements CashLoanRecordView is reset, which can
            // include pages other than the one on screen.
            if (fragment instanceof CashLoanRecordView && fragment.isAdded()) {
                ((CashLoanRecordView) fragment).resetView();
            }
        }
    }

    @Override
    protected Class getModelClass() {
        return null;
    }

    @Override
    protected Class getPresenterClass() {
        return null;
    }
}
