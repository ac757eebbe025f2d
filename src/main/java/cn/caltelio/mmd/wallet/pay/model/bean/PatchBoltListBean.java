/*
 * Pairs a list of patch bolt entries with a memo string so both can travel as one Serializable
 * object; Java serialization succeeds only if the stored list and each PatchBoltBean in it are
 * serializable too.
 */
package cn.caltelio.mmd.wallet.pay.model.bean;

import cn.caltelio.mmd.wallet.order.model.bean.PatchBoltBean;

import java.io.Serializable;
import java.util.List;

public class PatchBoltListBean implements Serializable {

    private List<PatchBoltBean> mPatchBoltList;
    private String mPatchMemo;

    public List<PatchBoltBean> getPatchBoltList() {
        return mPatchBoltList;
    }

    public String getPatchMemo() {
        return mPatchMemo;
    }

    public void setPatchBoltList(List<PatchBoltBean> patchBoltList) {
        this.mPatchBoltList = patchBoltList;
    }

    public void setPatchMemo(String patchMemo) {
        this.mPatchMemo = patchMemo;
    }
}
