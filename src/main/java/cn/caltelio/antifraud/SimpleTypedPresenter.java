/*
 * Binds HomeListPresenter to InsuranceHomeView and adds no behaviour of its own.
 */
package cn.caltelio.antifraud;

public class SimpleTypedPresenter extends HomeListPresenter<InsuranceHomeView> {
    public SimpleTypedPresenter(InsuranceHomeView insuranceView) {
        super(insuranceView);
    }
}
