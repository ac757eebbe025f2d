package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.bean.CashLoanStatusBean;
import cn.caltelio.mmd.common.model.bean.WalletBankCardBean;

import java.util.List;

/**
 * Choosing the card a cash loan is paid to: the cards and the chosen one, the agreements, the
 * verify code countdown, the pay password dialog, and the commit's outcome.
 */
public interface CashLoanCardView extends BaseActivityView{
    void showAddCardView();

    void resetVerifyCodeButton();

    void showNoPasswordDialog();

    void showPasswordDialog();

    void dismissPasswordDialog();

    void showPasswordLoading();

    void disablePasswordInput();

    void enablePasswordInput();

    void showBankCardDialog(List<WalletBankCardBean> list, WalletBankCardBean walletBankCardBean);

    void showAgreementDialog(List<AgreementBean> list);

    void setVerifyCodeEnabled(boolean enabled);

    void onCommitSuccess(CashLoanStatusBean cashLoanStatusBean);

    void showCardInfo(WalletBankCardBean walletBankCardBean);

    void onAuditFail(CashLoanStatusBean cashLoanStatusBean);

    void updateCountDown(String textType, long millisUntilFinished);

    void showPasswordErrorDialog(String message);
}
