package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.bean.BankCardDetail;
import cn.caltelio.mmd.common.model.bean.WalletBankCardBean;
import cn.caltelio.mmd.wallet.cashloan.model.bean.LoanQuote;
import cn.caltelio.mmd.wallet.cashloan.model.bean.OrderStatus;

import java.util.List;

/**
 * Loan form view: bank cards, agreements, quotes, per-field tips, and loading, empty, content and
 * error states.
 */
public interface CashLoanFormView extends BaseActivityView{
    void showBankCards(List<WalletBankCardBean> cardBeanList);
    void showAgreements(List<AgreementBean> agreementBeanList);
    void showBankCardDetail(BankCardDetail bankCardDetail);
    /**
     * A single quote is shown together with the term currently chosen.
     */
    void showQuote(LoanQuote loanQuote, int currentTerm);
    void showSelectedCard(String title, String subTitle, WalletBankCardBean cardBean);

    void showAgreementList(List<AgreementBean> agreementBeanList);
    void showPhoneInfo(String phone, String authStatus);
    void showNameInfo(String name, String authStatus);
    void showOrderStatus(boolean isErrorState, List<OrderStatus> orderStatusList);
    void setSubmitEnabled(boolean bool);
    void setAgreementChecked(boolean isChecked);
    /**
     * The list of quotes is shown with an index into that list.
     */
    void showQuotes(List<LoanQuote> list,int index);
    void showNameTip(String content);
    void showPhoneTip(String content);
    void showIdTip(String content);
    void showBankTip(String content);
    void showAddressTip(String content);
    void showCodeTip(String content);
    void showMoneyTip(String content);
    void showTermTip(String content);
    void showRateTip(String content);
    void showFeeTip(String content);
    void showDateTip(String content);
    void showTimeTip(String content);
    void showNoteTip(String content);
    /**
     * Takes the step together with the max and min term, in that order.
     */
    void setStep(int step, int maxTerm, int minTerm);
    void resetView();

    void showFormLoading();
    void hideFormLoading();

    void showFormEmpty();
    void showFormContent();
    void showFormError();
}
