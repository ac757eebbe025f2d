package cn.caltelio.antifraud;

/**
 * Old-member apply step: the items the server asks for again, each shown with its result, and the
 * bank card choice after a successful submit.
 */
public interface CashLoanOldMemberView extends BaseActivityView {
    void setItemsVisible(boolean ocr, boolean handIdCard, boolean faceFront, boolean face, boolean contact, boolean phoneBill);
    void showOcrSuccess(String name, String idNo);
    void showOcrFailed();
    void setNextEnabled(boolean enabled);
    void openChooseBankCard();
}
