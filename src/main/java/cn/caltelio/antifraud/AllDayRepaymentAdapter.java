package cn.caltelio.antifraud;

import android.content.Context;

/**
 * The repayment list of the all-day tab: RepaymentListViewAdapter's rows, where a whole order is
 * chosen to be settled early (its clear total), with a tapped order handed to the tab's
 * RepayListPresenter.
 */
public class AllDayRepaymentAdapter extends RepaymentListViewAdapter {

    public AllDayRepaymentAdapter(Context context, RepayListPresenter presenter) {
        super(context, presenter);
    }
}
