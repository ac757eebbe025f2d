/*
 * Screen contract for a wallet order detail. It shows the order, its agreements, bank cards and
 * balance, opens web pages and repayment detail, and reports repayment success, failure or a
 * network error. WalletTradingDetailView extends it.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.bean.BankCardDetail;
import cn.caltelio.mmd.common.model.bean.WalletBankCardBean;
import cn.caltelio.mmd.wallet.order.model.bean.OrderDetail;

import java.util.List;

public interface WalletOrderView extends BaseView, BaseActivityView {

    void showAgreements(List<AgreementBean> agreementBeanList);

    /**
     * Takes the bank logo and card number as separate strings alongside the card bean.
     */
    void showBankCardDetail(String bankLogo, String bankCardNo, WalletBankCardBean walletBankCardBean);

    void showTradingDetail(OrderDetail walletTradingDetailBean);

    void showBankCards(List<WalletBankCardBean> bankCardBeanList);

    void showWechatNotInstalled();

    void showWechatUpdateRequired();

    void openWebPage(String url);

    /**
     * finalPayMoney is an int while realPayValue is text; showRepaymentDialog below takes the same
     * pair plus isPayOff.
     */
    void openRepayDetail(int finalPayMoney, String realPayValue);

    void showBalance(BankCardDetail balance);

    void showRepaymentDialog(boolean isPayOff, int finalPayMoney, String realPayValue);

    void showNetError();

    void openRepaySuccessResult();

    void showRepayFailTip();
}
