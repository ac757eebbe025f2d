package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.bean.BankCardDetail;
import cn.caltelio.mmd.common.model.bean.WalletBankCardBean;
import cn.caltelio.mmd.wallet.order.model.bean.OrderDetail;

import java.util.List;

/**
 * Screen contract for wallet order pages. WalletDetailView and WalletTradingDetailView extend it,
 * so their screens must implement anything added here.
 */
public interface WalletOrderView extends BaseView, BaseActivityView {

    void showAgreements(List<AgreementBean> agreementBeanList);

    void showBankCardDetail(String bankLogo, String bankCardNo, WalletBankCardBean walletBankCardBean);

    void showTradingDetail(OrderDetail walletTradingDetailBean);

    void showBankCards(List<WalletBankCardBean> bankCardBeanList);

    void showLoading();

    void hideLoading();

    void showMessage(String message);

    void showErrorCode(int errCode, String msg);

    void showBalance(BankCardDetail balance);

    void showResult(boolean isOpen, int paymentPassWordLength, String orderNo);

    void finishRefresh();

    void showRetry();

    void showEmptyState();
}
