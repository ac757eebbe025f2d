package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.activation.model.bean.ApplyInfoBean;

/**
 * View of the doctor detail page, which shows the doctor held in an ApplyInfoBean.
 */
public interface ActivationResultView extends BaseActivityView {
    void showResult(ApplyInfoBean applyInfoBean2);
}
