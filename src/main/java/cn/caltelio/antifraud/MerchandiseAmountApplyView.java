package cn.caltelio.antifraud;

import cn.caltelio.mmd.model.bean.ApplyResultBean;

import java.util.List;

public interface MerchandiseAmountApplyView extends BaseActivityView {
    void showTermOptions(List<Integer> options);

    void showApplyResult(ApplyResultBean result);

    void setNextEnabled(boolean enabled);

    void showRepayAmount(String repayAmount);

    void showAmountRangeTip(String amount);

    void showTerm(int term);

    void showRightAmountTip();

    void showRepaymentInfo(String prin, String interest, String total);
}
