package cn.caltelio.antifraud;

import java.util.ArrayList;

/**
 * Adds bank selection and card number display to the card-add view.
 */
public interface BankSelectView extends CardAddView {

    // 显示银行卡卡号
    void showCardNumber(String cardNo);

    // 设置银行选择界面的银行名称
    void setBankName(String bankname);

    // 显示银行列表选择UI
    void showBankSelector();

    // 显示银行列表
    void showBankList(ArrayList<String> arrayList);

    // 显示选择银行卡成功
    void showCardInfo(String bankNO, String bankName);
}
