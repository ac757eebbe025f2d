package cn.caltelio.antifraud;

import java.util.ArrayList;

/**
 * Adds bank and city selection, the agreement page and the finish with a result to the card-add
 * view.
 */
public interface BankSelectView extends CardAddView {

    void setBankCity(String city);

    // 设置银行选择界面的银行名称
    void setBankName(String bankname);

    void finishWithResult();

    // 显示银行列表
    void showBankList(ArrayList<String> arrayList);

    void openWebPage(String title, String url);
}
