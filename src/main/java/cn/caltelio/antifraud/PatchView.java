/*
 * Screen contract that shows either a patch bean or a text message.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.pay.model.bean.SuningPatchBean;

public interface PatchView extends BaseActivityView
{
    void showPatch(SuningPatchBean suningPatchBean);

    void showPatchMessage(String message);
}
