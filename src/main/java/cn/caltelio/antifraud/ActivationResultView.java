package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.activation.model.bean.ApplyInfoBean2;

/**
 * View of the doctor detail page, which shows the doctor held in an ApplyInfoBean2.
 */
public interface ActivationResultView extends BaseActivityView {
    void showResult(ApplyInfoBean2 applyInfoBean2);
}
