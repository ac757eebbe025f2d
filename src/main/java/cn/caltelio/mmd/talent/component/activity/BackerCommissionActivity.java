/*
 * Shows commission detail as two pages of the same fragment type inside a swipeable pager, with
 * two tab headers above it. The pages are told apart by an "index" argument of 0 or 1. The pager's
 * page listener and the two tab click handlers all lead into one routine that recolours the tab
 * texts and shows the selected tab's underline, so headers and page stay in step however the user
 * moves. The withdraw-status callbacks read the pager's current page to decide whether to show or
 * finish the loading view. No presenter or model class is supplied.
 */
package cn.caltelio.mmd.talent.component.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.component.widget.FixViewPager;
import cn.caltelio.mmd.talent.R;
import cn.caltelio.mmd.talent.component.adapter.ListFragmentPagerAdapter;
import cn.caltelio.mmd.talent.component.fragment.BackerCommissionFragment;
import cn.caltelio.antifraud.WithdrawStatusView;

import java.util.ArrayList;
import java.util.List;

public class BackerCommissionActivity extends BaseMvpActivity implements WithdrawStatusView {

    @BindView(2131427980)
    TextView mTabInTxt;

    @BindView(2131427981)
    View mTabLineInView;

    @BindView(2131427984)
    TextView mTabOutTxt;

    @BindView(2131427982)
    View mTabLineOutView;

    @BindView(R.id.commission_detail_view_pager)
    FixViewPager mViewPager;

    /**
     * Builds the pages in list order, so pager position 0 holds the fragment given index 0 and
     * position 1 the one given index 1. The tab handlers and updateTabColors rely on this mapping.
     */
    private void initViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();

        BackerCommissionFragment inFragment = new BackerCommissionFragment();

        Bundle inBundle = new Bundle();
        inBundle.putInt("index", 0);
        inFragment.setArguments(inBundle);
        fragmentList.add(inFragment);

        BackerCommissionFragment outFragment = new BackerCommissionFragment();
        Bundle outBundle = new Bundle();
        outBundle.putInt("index", 1);
        outFragment.setArguments(outBundle);
        fragmentList.add(outFragment);

        ListFragmentPagerAdapter fragmentPagerAdapter = new ListFragmentPagerAdapter(getSupportFragmentManager());

        fragmentPagerAdapter.setFragments(fragmentList);

        mViewPager.setAdapter(fragmentPagerAdapter);

        // Enables swiping between the two pages on this pager subclass.
        mViewPager.setCanScroll(true);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the headers in step when the page changes by swipe, not only by tab click.
                updateTabColors(position);
            }
        });
    }

    /**
     * Highlights the header that matches index and dims the other. Index 0 selects the in tab and
     * 1 the out tab; any other value leaves both dimmed and both underlines hidden. INVISIBLE
     * rather than GONE keeps the underline's space, so the header row doesn't shift.
     */
    private void updateTabColors(int index) {
        mTabInTxt.setTextColor(androidx.core.content.ContextCompat.getColor(this, index == 0 ?
                R.color.common_color_dialog_positive : R.color.common_color_dialog_negative));
        mTabLineInView.setVisibility(index == 0 ? View.VISIBLE : View.INVISIBLE);

        mTabOutTxt.setTextColor(androidx.core.content.ContextCompat.getColor(this, index == 1 ?
                R.color.common_color_dialog_positive : R.color.common_color_dialog_negative));
        mTabLineOutView.setVisibility(index == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override // cn.caltelio.antifraud.WithdrawStatusView
    public void setCanWithdraw(boolean isSuccess) {
        // Any page other than 0 counts as tab 1. The load view is shown only when the result
        // matches the tab: success on tab 0 or failure on tab 1. For example, success while on tab
        // 1 does nothing.
        int tabIndex = mViewPager.getCurrentItem() == 0 ? 0 : 1;
        if ((isSuccess && tabIndex == 0) || (!isSuccess && tabIndex == 1)) {
            showLoadView();
        }
    }

    @Override // cn.caltelio.antifraud.WithdrawStatusView
    public void setCanApply(boolean isSuccess) {
        // Uses the same page-and-result matching as setCanWithdraw, but ends the loading view
        // instead of showing it.
        int tabIndex = mViewPager.getCurrentItem() == 0 ? 0 : 1;
        if ((isSuccess && tabIndex == 0) || (!isSuccess && tabIndex == 1)) {
            finishLoadView();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talent_activity_backer_detail);
        // Binding must follow setContentView so the annotated views exist. It must also come
        // before initViewPager, which uses mViewPager.
        ButterKnife.bind(this);
        setCenterTitleById(R.string.talent_backer_income_detail);
        initViewPager();
    }

    @OnClick(2131427979)
    public void onTabInClick() {
        // Colours are set here directly as well, since the page listener only reports a change of
        // page and stays silent when this tab's page is already current.
        mViewPager.setCurrentItem(0, true);
        updateTabColors(0);
    }

    @OnClick(2131427983)
    public void onTabOutClick() {
        mViewPager.setCurrentItem(1, true);
        updateTabColors(1);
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
