package cn.caltelio.antifraud;

public interface WalletTradingDetailView extends WalletOrderView {

    void openPayPage(String str);

    void openDetailPage(String orderNo);

    void openRepayPage(String orderNo);
}
