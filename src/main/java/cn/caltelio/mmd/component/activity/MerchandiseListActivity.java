/*
 * Shows merchandise grouped by type in a swipeable pager with a scrolling tab strip above it, and
 * opens a detail screen for a tapped item. onCreate inflates the layout, binds the views and then
 * runs init. init styles the tabs, links them to the pager through one adapter and asks the
 * presenter for the list. The presenter answers through showMerchandiseList, which fills the
 * adapter, or through showNetError, which shows a tappable error view that repeats the request.
 */
package cn.caltelio.mmd.component.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.DebugLogger;
import cn.caltelio.antifraud.MerchandiseListPresenter2;
import cn.caltelio.antifraud.MerchandiseListView2;
import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.TabTextStyler;
import cn.caltelio.mmd.component.adapter.MerchandiseTypePagerAdapter;
import cn.caltelio.mmd.component.widget.viewpagertabindicator.indicator.IndicatorViewPagerBinder;
import cn.caltelio.mmd.component.widget.viewpagertabindicator.indicator.ScrollIndicatorView;
import cn.caltelio.mmd.component.widget.viewpagertabindicator.indicator.slidebar.TextScrollBar;
import cn.caltelio.mmd.model.bean.MerchandiseGroupBean;
import cn.caltelio.mmd.model.bean.MerchandiseListItemBean;

import java.util.List;

public class MerchandiseListActivity extends BaseFragmentActivity<MerchandiseListPresenter2, MerchandiseListView2> implements MerchandiseTypePagerAdapter.OnMerchandiseClickListener, MerchandiseListView2 {
    private MerchandiseTypePagerAdapter merchandiseAdapter;
    @BindView(R.id.merchandise_viewPager)
    ViewPager mMerchandiseViewPager;
    @BindView(R.id.net_error_linearlayout)
    LinearLayout mNetErrorLayout;
    @BindView(R.id.merchandise_type_indicator_view)
    ScrollIndicatorView mTypeScrollView;

    /**
     * Needs the bound views, so it runs only after ButterKnife.bind in onCreate.
     */
    private void init() {
        setCenterTitleById(R.string.title_merchandise_list);
        setMenuVisibility(View.GONE);
        // The text styler and the sliding bar are both given the amount color, so the tab
        // highlight and its bar share one color.
        mTypeScrollView.setOnTransitionListener(new TabTextStyler(getResources().getDimensionPixelSize(R.dimen.mar_pad_len_26px), getResources().getDimensionPixelSize(R.dimen.mar_pad_len_26px), ContextCompat.getColor(this, R.color.apply_merchandise_amount), ContextCompat.getColor(this, R.color.apply_merchandise_amount_tip_txt)));
        mTypeScrollView.setScrollBar(new TextScrollBar(this, mTypeScrollView, ContextCompat.getColor(this, R.color.apply_merchandise_amount), getResources().getDimensionPixelSize(R.dimen.mar_pad_len_4px), getResources().getDimensionPixelSize(R.dimen.mar_pad_len_40px), getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_50px)));
        // Keeps three pages on each side of the current one alive, so swiping among up to seven
        // type pages does not rebuild them.
        mMerchandiseViewPager.setOffscreenPageLimit(3);
        IndicatorViewPagerBinder indicatorViewPagerBinder = new IndicatorViewPagerBinder(mTypeScrollView, mMerchandiseViewPager);
        merchandiseAdapter = new MerchandiseTypePagerAdapter(this);
        indicatorViewPagerBinder.setAdapter(merchandiseAdapter);
        merchandiseAdapter.setOnMerchandiseClickListener(this);
        // The request is made last so the adapter already exists if the presenter answers before
        // init returns.
        presenter.getMerchandiseList();
    }

    @Override
    public void showMerchandiseList(List<MerchandiseGroupBean> list) {
        // The list must not be null, because its size is read here before the adapter sees it.
        DebugLogger.logInfo("MerchandiseListActivity:showMerchandiseView the length of data is " + list.size());
        mNetErrorLayout.setVisibility(View.GONE);
        merchandiseAdapter.setMerchandiseList(list);
    }

    @Override
    public void onMerchandiseClick(MerchandiseListItemBean merchandiseListItemBean) {
        DebugLogger.logInfo("MerchandiseListActivity:merchandise is click, the merchandiseId is " + merchandiseListItemBean.getMerchandiseId());
        Bundle bundle = new Bundle();
        // The detail screen is opened by route name through the base class's startActivity, with
        // the id under the key merchandiseId.
        bundle.putString("merchandiseId", merchandiseListItemBean.getMerchandiseId());
        startActivity("MerchandiseDetail", bundle);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        DebugLogger.logInfo("MerchandiseListActivity is onCreate.");
        setContentView(R.layout.activity_new_home_merchandise_list);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLogger.logInfo("MerchandiseListActivity is onDestroy.");
    }

    @OnClick({2131232066})
    public void onNetErrorLayoutClick() {
        // Tapping the error view reissues the same request that init made; the binding class
        // routes that view's clicks here.
        presenter.getMerchandiseList();
    }

    @Override
    protected Class<MerchandiseListPresenter2> getPresenterClass() {
        return MerchandiseListPresenter2.class;
    }

    @Override
    protected Class<MerchandiseListView2> getModelClass() {
        return MerchandiseListView2.class;
    }

    @Override
    public String getAllTypeName() {
        // Supplies the localized label for the all-types entry through the view interface.
        return getString(R.string.type_all);
    }

    @Override
    public void showNetError() {
        DebugLogger.logInfo("MerchandiseListActivity:handleNetWorkError the error view will show.");
        // The error view is hidden again only when a list arrives.
        mNetErrorLayout.setVisibility(View.VISIBLE);
    }
}
