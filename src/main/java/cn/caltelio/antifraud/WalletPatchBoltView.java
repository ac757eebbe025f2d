package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.order.model.bean.PatchBoltBean;
import cn.caltelio.mmd.wallet.pay.model.bean.SuningPatchBean;

import java.util.List;

/**
 * Picture counts and select type keys are plain ints; this contract declares no allowed values or
 * format for them.
 */
public interface WalletPatchBoltView extends BaseActivityView
{
    void showNetError();

    void openCamera();

    void finishPatchBolt();

    void openSuningPatch(SuningPatchBean suningPatchBean, String orderId);

    void showBolts(List<PatchBoltBean> boltList);

    void openUploadAgreement(String boltCode, String imgPath, String imgName, int maxPicCount);

    void setPatchEnabled(boolean flag);

    void showBoltGroup(String name, List<PatchBoltBean> boltList);

    void openAddCard(String orderId);

    void openCommonSelect(int typeKey, String title);
}
