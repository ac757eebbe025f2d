package cn.caltelio.antifraud;

import java.util.List;

/**
 * View for the retail instalment apply form: merchant terms, amount, purpose and the order it makes.
 */
public interface BankCardView extends BaseActivityView {

    void showIntegerAmountTip();

    String getTdId();

    void showApplyTip(String remark, String stageNum);

    void showOrderTipDialog(String message, String orderNo);

    void setPurposeOptions(List<String> purposeList);

    void setSubmitEnabled(boolean enabled);

    void openWalletEntry();

    void setAmountMaxLength(int maxLength);

    void showMerchantName(String merchantName);

    void setAmountText(String amount);

    void showRepayDays(String repayDays);

    void showRepayAmount(String repayAmount);

    void showPurpose(String purpose);

    void openOrderDetail(String orderNo);

}
