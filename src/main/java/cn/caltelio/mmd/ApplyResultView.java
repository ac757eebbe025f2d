/*
 * Contract for an apply-result screen: loading, empty and content states, applicant info, a result
 * status in three overloads adding times and a finish flag, and titled messages.
 */
package cn.caltelio.mmd;

import cn.caltelio.antifraud.BaseView;
import cn.caltelio.mmd.common.model.bean.ApplyInfoBean;
import cn.caltelio.mmd.wallet.apply.model.bean.ResultStatusBean;

public interface ApplyResultView extends BaseView {
    void showLoading();

    void hideLoading();

    void showEmpty();

    void showContent();

    void showApplyInfo(ApplyInfoBean applyInfoBean);


    void showResult(ResultStatusBean status);

    void showResult(ResultStatusBean status, int times);

    void showResult(ResultStatusBean status, int times, boolean isFinish);

    void showMessage(String title, String message);

    void showResultStatus(ResultStatusBean resultStatusBean);
}
