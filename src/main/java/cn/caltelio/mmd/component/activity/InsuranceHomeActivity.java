/*
 * Insurance home list screen built on the shared recycler activity. It sets a channel page type,
 * loads the first page of home data for cityCode, and reloads from the top whenever a
 * ScreenOnEvent arrives. Page-in and page-out statistics events bracket its lifetime.
 */
package cn.caltelio.mmd.component.activity;

import android.os.Bundle;

import cn.caltelio.antifraud.InsuranceHomeView;
import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.ScreenOnEvent;
import cn.caltelio.antifraud.SimpleTypedPresenter;
import cn.caltelio.antifraud.StatisticsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InsuranceHomeActivity extends BaseRecyclerActivity<SimpleTypedPresenter, InsuranceHomeView> implements InsuranceHomeView {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_home);
        presenter.setChannelPageType(2200);
        initViews();
        presenter.requestAppHomeInfo(false, cityCode);
        // Registered after the first request and unregistered in onDestroy, so screenOnEvent runs
        // only while the activity exists.
        EventBus.getDefault().register(this);
        StatisticsUtils.getInstance().onEvent(getString(R.string.event_name_on_page_in, "24"));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        StatisticsUtils.getInstance().onEvent(getString(R.string.event_name_on_page_out, "24"));
    }

    @Override
    protected Class<SimpleTypedPresenter> getPresenterClass() {
        return SimpleTypedPresenter.class;
    }

    @Override
    protected Class<InsuranceHomeView> getModelClass() {
        return InsuranceHomeView.class;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void screenOnEvent(ScreenOnEvent event) {
        // Scrolling by the negative tracked offset returns the list to the top; zeroing the offset
        // and resetting the page number make the next request start again from the first page.
        mRecyclerView.scrollBy(0, -scrollOffset);
        scrollOffset = 0;
        presenter.resetPageNo();
        presenter.requestAppHomeInfo(false, cityCode);
    }
}
