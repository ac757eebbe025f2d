/*
 * A home screen built on BaseRecyclerActivity with WalletPresenter. onCreate sets a channel page
 * type, builds the views and requests home info for the base class's cityCode. A ScreenOnEvent
 * resets the scroll position and paging, then requests the same info again. Page-in and page-out
 * statistics events are sent, and the activity stays registered on the EventBus from onCreate
 * until onDestroy.
 */
package cn.caltelio.mmd.component.activity;

import android.os.Bundle;

import cn.caltelio.antifraud.ScreenOnEvent;
import cn.caltelio.antifraud.PinCardHomeView;
import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.StatisticsUtils;
import cn.caltelio.antifraud.WalletPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PinCardHomeActivity extends BaseRecyclerActivity<WalletPresenter, PinCardHomeView>
    implements PinCardHomeView {

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pincard_home);

        // Set before the first request, so the presenter already holds this page type when
        // requestAppHomeInfo runs.
        presenter.setChannelPageType(2400);
        initViews();
        presenter.requestAppHomeInfo(false, super.cityCode);

        EventBus.getDefault().register(this);

        StatisticsUtils.getInstance().onEvent(this.getString(R.string.event_name_on_page_in, "21"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void screenOnEvent(ScreenOnEvent event) {
        // Scrolls back by the accumulated scrollOffset, for example scrollBy(0, -300) for an
        // offset of 300, then zeros the counter so the two stay in step.
        mRecyclerView.scrollBy(0, -scrollOffset);
        scrollOffset = 0;
        // Paging is reset before the request, so the reload does not continue from the earlier
        // page number.
        presenter.resetPageNo();
        presenter.requestAppHomeInfo(false, super.cityCode);
    }

    @Override protected Class<WalletPresenter> getPresenterClass() {
        return WalletPresenter.class;
    }

    @Override protected Class<PinCardHomeView> getModelClass() {
        return PinCardHomeView.class;
    }

    @Override protected void onDestroy() {
        // Unregistered before super.onDestroy, so no event is delivered during teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        StatisticsUtils.getInstance().onEvent(this.getString(R.string.event_name_on_page_out, "22"));
    }
}
