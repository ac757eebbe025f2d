package cn.caltelio.antifraud;

import android.content.Context;

/**
 * The repayment list of the all-day tab: the rows of RepaymentListAdapter, with a tapped order
 * handed to the all-day tab's RepayListPresenter.
 */
public class AllDayRepaymentAdapter extends RepaymentListAdapter {

    public AllDayRepaymentAdapter(Context context, final RepayListPresenter presenter) {
        super(context, new RepayListPresenter2(null) {
            @Override
            public void gotoOrderDetail(String orderType, String orderId) {
                presenter.gotoOrderDetail(orderType, orderId);
            }
        });
    }
}
