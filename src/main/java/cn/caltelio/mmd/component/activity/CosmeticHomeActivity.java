/*
 * Shows a cosmetic channel's home list. onCreate sets the layout, tags the presenter with channel
 * page type 2300 before the first home request, registers on EventBus and logs a page-in
 * statistic. Each ScreenOnEvent scrolls back to the top and requests the home info again.
 * onDestroy unregisters and logs the matching page-out statistic.
 */
package cn.caltelio.mmd.component.activity;

import android.os.Bundle;

import cn.caltelio.antifraud.CosmeticHomeView;
import cn.caltelio.antifraud.OrderPresenter;
import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.ScreenOnEvent;
import cn.caltelio.antifraud.StatisticsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CosmeticHomeActivity extends BaseRecyclerActivity<OrderPresenter,CosmeticHomeView> implements CosmeticHomeView{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cosmetic_home);

        presenter.setChannelPageType(2300);
        initViews();
        presenter.requestAppHomeInfo(false, cityCode);

        EventBus.getDefault().register(this);

        StatisticsUtils.getInstance().onEvent(getString(R.string.event_name_on_page_in, "20"));
    }

    /**
     * 重新订阅事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void screenOnEvent(ScreenOnEvent event) {
        //恢复页面到顶部，并且重新加载一次
        mRecyclerView.scrollBy(0, -scrollOffset);
        // scrollBy with the negated accumulated offset returns the list to the top; an offset of
        // 900 scrolls by -900. The offset is then zeroed and the presenter's page number reset
        // before the request is reissued.
        scrollOffset = 0;
        presenter.resetPageNo();
        presenter.requestAppHomeInfo(false, cityCode);
    }

    @Override
    protected void onDestroy() {
        // Unregistering happens before super.onDestroy, so no ScreenOnEvent is delivered to this
        // activity while it is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

        StatisticsUtils.getInstance().onEvent(getString(R.string.event_name_on_page_out, "20"));
    }

    @Override
    protected Class<OrderPresenter> getPresenterClass() {
        return OrderPresenter.class;
    }

    @Override
    protected Class<CosmeticHomeView> getModelClass() {
        return CosmeticHomeView.class;
    }
}
