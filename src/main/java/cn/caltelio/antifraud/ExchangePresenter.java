/*
 * Binds the shared home-list presenter to a CashLoanHomeView and adds no behaviour.
 */
package cn.caltelio.antifraud;

public class ExchangePresenter extends HomeListPresenter<CashLoanHomeView> {
    public ExchangePresenter(CashLoanHomeView view) {
        super(view);
    }
}
