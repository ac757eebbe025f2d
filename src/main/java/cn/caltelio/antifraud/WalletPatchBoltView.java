package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.order.model.bean.PatchBoltBean;
import cn.caltelio.mmd.wallet.pay.model.bean.SuningPatchBean;

import java.util.List;

/**
 * Colour and status codes are plain ints; this contract declares no allowed values or format for
 * them.
 */
public interface WalletPatchBoltView extends BaseActivityView
{
    void showPatchStart();

    void showPatchProgress();

    void showPatchDone();

    void showPatchResult(SuningPatchBean suningPatchBean, String orderId);

    void showBolts(List<PatchBoltBean> boltList);

    void showBoltDetail(String name, String category, String version, int color);

    void setPatchEnabled(boolean flag);

    void showBoltGroup(String name, List<PatchBoltBean> boltList);

    void showPatchError(String orderId);

    void showPatchStatus(int typeKey, String title);
}
