/*
 * Binds the shared home-list presenter to a CosmeticHomeView and adds no behaviour.
 */
package cn.caltelio.antifraud;

public class OrderPresenter extends HomeListPresenter<CosmeticHomeView>{

    public OrderPresenter(CosmeticHomeView view) {
        super(view);
    }
}
