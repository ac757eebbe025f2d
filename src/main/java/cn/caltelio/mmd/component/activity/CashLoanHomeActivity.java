/*
 * Shows the cash-loan home screen as a recycler list whose content is requested through
 * ExchangePresenter, and requests it again whenever a ScreenOnEvent arrives. onCreate sets the
 * channel page type, builds the views, requests home info for cityCode, registers for events and
 * records a page-in statistic. onDestroy unregisters and records the matching page-out.
 */
package cn.caltelio.mmd.component.activity;

import android.os.Bundle;

import cn.caltelio.antifraud.CashLoanHomeView;
import cn.caltelio.antifraud.ExchangePresenter;
import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.ScreenOnEvent;
import cn.caltelio.antifraud.StatisticsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CashLoanHomeActivity extends BaseRecyclerActivity<ExchangePresenter, CashLoanHomeView> implements CashLoanHomeView {
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_cash_loan_home);
        this.presenter.setChannelPageType(2100);
        this.initViews();
        this.presenter.requestAppHomeInfo(false, this.cityCode);
        EventBus.getDefault().register(this);
        StatisticsUtils.getInstance().onEvent(this.getString(R.string.event_name_on_page_in, new Object[]{String.valueOf(22)}));
    }

    @Override protected Class<ExchangePresenter> getPresenterClass() {
        return ExchangePresenter.class;
    }

    @Override protected Class<CashLoanHomeView> getModelClass() {
        return CashLoanHomeView.class;
    }

    @Subscribe(threadMode=ThreadMode.MAIN) public void screenOnEvent(ScreenOnEvent event) {
        // Scrolls back by the stored offset (for example, an offset of 300 scrolls by -300) and
        // zeroes it. Page numbering is then reset before the request repeats.
        this.mRecyclerView.scrollBy(0, -this.scrollOffset);
        this.scrollOffset = 0;
        this.presenter.resetPageNo();
        this.presenter.requestAppHomeInfo(false, this.cityCode);
    }

    @Override protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        StatisticsUtils.getInstance().onEvent(this.getString(R.string.event_name_on_page_out, new Object[]{String.valueOf(22)}));
    }
}
