package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.activation.model.bean.ApplyInfoBean2;

/**
 * View that shows the activation outcome from one ApplyInfoBean2.
 */
public interface ActivationResultView extends BaseView {
    void showResult(ApplyInfoBean2 applyInfoBean2);
}
