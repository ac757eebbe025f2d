package cn.caltelio.antifraud;

/**
 * The less-amount page: shows the description and the remark that the page was opened with.
 */
public class LessAmountPresenter implements BasePresenter {

    private final OrderActionListener mView;

    public LessAmountPresenter(OrderActionListener view) {
        mView = view;
    }

    public void dealDescAndRemark(String desc, String remark) {
        mView.onOrderSelected(desc);
        mView.onOrderCancelled(remark);
    }

    @Override
    public void clear() {
    }
}
