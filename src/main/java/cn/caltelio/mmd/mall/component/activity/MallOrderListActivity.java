/*
 * Lists orders in five swipeable pages, indexed 0 to 4 in the order all, to pay, to deliver, to
 * receive and complete. Each page has a label that is recoloured to mark the current page. The
 * pager and its fragments are built on the first onResume and only reloaded on later ones. Every
 * onResume and every posted LoadingStub event asks the presenter for counts, which arrive through
 * showOrderCounts to fill three badges. Label taps and the starting pageIndex extra set both the
 * page and the highlight, while swipes recolour through the page listener.
 */
package cn.caltelio.mmd.mall.component.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.EmptyStateListView;
import cn.caltelio.antifraud.ListFragmentPagerAdapter;
import cn.caltelio.antifraud.LoadingStub;
import cn.caltelio.antifraud.OrderTypeCountPresenter;
import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.SelectableListView;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.component.widget.CartNumberTextView;
import cn.caltelio.mmd.common.component.widget.ViewPagerIndicator;
import cn.caltelio.mmd.mall.component.fragment.MallOrderListFragment;
import cn.caltelio.router.Router;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * SelectableListView is the base class's second type parameter, returned by getModelClass, and
 * also the interface through which the presenter's results reach this activity.
 */
public class MallOrderListActivity extends BaseMvpActivity<OrderTypeCountPresenter, SelectableListView> implements SelectableListView {

    @BindView(R.id.order_all_txt)
    TextView mAllOrderTxt;

    @BindView(R.id.order_complete_txt)
    TextView mFinishOrderTxt;
    /**
     * Null until the first setupViewPager; once set, it tells setupViewPager to reload the lists
     * instead of rebuilding the pager.
     */
    private ListFragmentPagerAdapter mListFragmentPagerAdapter;

    @BindView(cn.caltelio.mmd.mall.R.id.order_list_viewPager)
    ViewPager mOrderListViewPager;

    @BindView(R.id.order_to_delivery_txt)
    TextView mToDeliverTxt;

    /**
     * The three number badges belong to the to-deliver, to-pay and to-receive labels.
     * showOrderCounts fills them; the all and complete labels have no badge.
     */
    @BindView(R.id.to_delivery_number_txt)
    CartNumberTextView mToDeliveryTxt;

    @BindView(R.id.order_to_pay_txt)
    TextView mToPayOrderTxt;

    @BindView(R.id.to_pay_number_txt)
    CartNumberTextView mToPayTxt;

    @BindView(R.id.order_to_receive_txt)
    TextView mToReceiveOrderTxt;

    @BindView(R.id.to_receive_number_txt)
    CartNumberTextView mToReceiveTxt;

    @BindView(R.id.order_view_pager_indicator)
    ViewPagerIndicator mViewPagerIndicator;

    /**
     * Runs on every onResume, so it must stay cheap after the first call; the early return keeps
     * the adapter, fragments and page listener from being created twice.
     */
    private void setupViewPager() {
        if (this.mListFragmentPagerAdapter != null) {
            resetOrderLists();
            return;
        }
        this.mListFragmentPagerAdapter = new ListFragmentPagerAdapter(getSupportFragmentManager());
        // Page i gets key_page i, so each fragment's adapter position matches its argument.
        // highlightTab and the click handlers rely on this same 0 to 4 order.
        for (int i = 0; i < 5; i++) {
            Fragment mallOrderListFragment = new MallOrderListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("key_page", i);
            mallOrderListFragment.setArguments(bundle);
            this.mListFragmentPagerAdapter.addFragment(mallOrderListFragment);
        }
        this.mOrderListViewPager.setAdapter(this.mListFragmentPagerAdapter);
        // Keeps up to two pages on each side of the current one alive: from page 0, pages 1 and 2
        // stay loaded, and pages 3 and 4 are created when reached.
        this.mOrderListViewPager.setOffscreenPageLimit(2);
        // A pageIndex outside 0 to 4 leaves every label grey, because highlightTab matches no
        // index.
        int pageIndex = getIntent().getIntExtra("pageIndex", 0);
        // Called directly because the page listener is attached only after setCurrentItem, so the
        // initial selection would not recolour the labels.
        highlightTab(pageIndex);
        this.mViewPagerIndicator.setupWithViewPager(this.mOrderListViewPager, pageIndex);
        this.mViewPagerIndicator.setIndicatorDrawable(ContextCompat.getDrawable(this, cn.caltelio.mmd.mall.R.drawable.common_order_list_indicator));
        this.mOrderListViewPager.setCurrentItem(pageIndex);
        this.mOrderListViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                MallOrderListActivity.this.highlightTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    /**
     * Exactly one label gets the title colour and the other four get the negative colour. For
     * example, index 3 colours only mToReceiveOrderTxt, and index 5 colours none.
     */
    private void highlightTab(int index) {
        this.mAllOrderTxt.setTextColor(getResources().getColor(index == 0 ? cn.caltelio.mmd.mall.R.color.common_color_dialog_title : cn.caltelio.mmd.mall.R.color.common_color_dialog_negative));
        this.mToPayOrderTxt.setTextColor(getResources().getColor(index == 1 ? cn.caltelio.mmd.mall.R.color.common_color_dialog_title : cn.caltelio.mmd.mall.R.color.common_color_dialog_negative));
        this.mToDeliverTxt.setTextColor(getResources().getColor(index == 2 ? cn.caltelio.mmd.mall.R.color.common_color_dialog_title : cn.caltelio.mmd.mall.R.color.common_color_dialog_negative));
        this.mToReceiveOrderTxt.setTextColor(getResources().getColor(index == 3 ? cn.caltelio.mmd.mall.R.color.common_color_dialog_title : cn.caltelio.mmd.mall.R.color.common_color_dialog_negative));
        this.mFinishOrderTxt.setTextColor(getResources().getColor(index == 4 ? cn.caltelio.mmd.mall.R.color.common_color_dialog_title : cn.caltelio.mmd.mall.R.color.common_color_dialog_negative));
    }

    /**
     * Jumps to page 0. onPageSelected also calls highlightTab when the page actually changes, so
     * the extra call here only repeats the same colours.
     */
    @OnClick({2131427889})
    public void allOrderClick() {
        this.mOrderListViewPager.setCurrentItem(0);
        highlightTab(0);
    }

    /**
     * The complete label maps to the last page, 4.
     */
    @OnClick({2131427891})
    public void completeOrderClick() {
        this.mOrderListViewPager.setCurrentItem(4);
        highlightTab(4);
    }

    private void initView() {
        setCenterTitleById(cn.caltelio.mmd.mall.R.string.mall_order);
    }

    @Override // cn.caltelio.mmd.common.component.activity.BaseMvpActivity
    protected Class<SelectableListView> getModelClass() {
        return SelectableListView.class;
    }

    @Override // cn.caltelio.mmd.common.component.activity.BaseMvpActivity
    protected Class<OrderTypeCountPresenter> getPresenterClass() {
        return OrderTypeCountPresenter.class;
    }

    /**
     * With simpleBack true the default back handling runs. Otherwise it routes to myPage with side
     * animations and an empty extras bundle, and this method does not call finish.
     */
    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra("simpleBack", false)) {
            super.onBackPressed();
            return;
        }
        Bundle bundle = new Bundle();
        Router.createRequestFromString("mmd://open?page=myPage").withAnimations(cn.caltelio.mmd.mall.R.anim.side_left_in, cn.caltelio.mmd.mall.R.anim.side_right_out).withExtras(bundle).navigate(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.caltelio.mmd.mall.R.layout.mall_activity_mall_order_list);
        // bind must follow setContentView, because the @BindView ids are looked up in the layout
        // it inflates.
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy, so events are delivered for as long as the activity
        // exists, including while it is paused.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any posted LoadingStub triggers a count request, delivered on the main thread; the event
     * object itself is never read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrderNumberEvent(LoadingStub loadingSub) {
        this.presenter.requestOrderTypeCount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume this builds the pages; on later resumes it reloads every added list,
        // so returning from another screen shows fresh lists as well as fresh counts.
        setupViewPager();
        this.presenter.requestOrderTypeCount();
    }

    /**
     * Walks the pages the fragment manager holds, restored ones too. Fragments not yet added are
     * skipped, and only those implementing EmptyStateListView are reset.
     */
    @Override // cn.caltelio.antifraud.SelectableListView
    public void resetOrderLists() {
        for (Fragment item : getSupportFragmentManager().getFragments()) {
            if (item.isAdded() && (item instanceof EmptyStateListView)) {
                ((EmptyStateListView) item).reloadOrderList();
            }
        }
    }

    @Override // cn.caltelio.antifraud.SelectableListView
    public void showOrderCounts(List<Integer> orderCounts) {
        // A null list, or one with fewer than four entries, changes no badge. Index 0 feeds the
        // to-pay badge, 1 the to-deliver badge and 2 the to-receive badge. A zero hides its badge
        // and any other value is shown as text, so [2, 0, 5, 0] shows 2 and 5 and hides the
        // delivery badge.
        if (orderCounts != null && orderCounts.size() >= 4) {
            int toPayCount = orderCounts.get(0).intValue();
            if (toPayCount == 0) {
                this.mToPayTxt.setVisibility(View.GONE);
            } else {
                this.mToPayTxt.setVisibility(View.VISIBLE);
                this.mToPayTxt.setText(String.valueOf(toPayCount));
            }
            int toDeliveryCount = orderCounts.get(1).intValue();
            if (toDeliveryCount == 0) {
                this.mToDeliveryTxt.setVisibility(View.GONE);
            } else {
                this.mToDeliveryTxt.setVisibility(View.VISIBLE);
                this.mToDeliveryTxt.setText(String.valueOf(toDeliveryCount));
            }
            int toReceiveCount = orderCounts.get(2).intValue();
            if (toReceiveCount == 0) {
                this.mToReceiveTxt.setVisibility(View.GONE);
            } else {
                this.mToReceiveTxt.setVisibility(View.VISIBLE);
                this.mToReceiveTxt.setText(String.valueOf(toReceiveCount));
            }
        }
    }

    /**
     * Label-to-page mapping: to deliver is 2, to pay 1 and to receive 3, matching the key_page
     * order set in setupViewPager.
     */
    @OnClick({R.id.order_to_delivery_txt})
    public void toDeliveryOrderClick() {
        this.mOrderListViewPager.setCurrentItem(2);
        highlightTab(2);
    }

    @OnClick({R.id.order_to_pay_txt})
    public void toPayOrderClick() {
        this.mOrderListViewPager.setCurrentItem(1);
        highlightTab(1);
    }

    @OnClick({R.id.order_to_receive_txt})
    public void toReceiveOrderClick() {
        this.mOrderListViewPager.setCurrentItem(3);
        highlightTab(3);
    }
}
