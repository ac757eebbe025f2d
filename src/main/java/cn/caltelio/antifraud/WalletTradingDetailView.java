/*
 * Adds the three detail jumps chosen between by WalletTradingDetailPresenter.checkOrderType.
 */
package cn.caltelio.antifraud;

public interface WalletTradingDetailView extends WalletOrderView {

    void openMallOrderDetail(String orderNo);

    void openRetailingOrderDetail(String orderNo);

    void openWalletOrderDetail(String orderNo);
}
