package cn.caltelio.antifraud;

/**
 * The order view plus opening the cash loan order detail.
 */
public interface WalletDetailView extends WalletOrderView {

    void openCashLoanOrderDetail(String orderId);
}
