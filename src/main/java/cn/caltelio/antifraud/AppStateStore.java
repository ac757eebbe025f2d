/*
 * Gathers read and write helpers for app state. The me-card dialog info is kept in ObjectCache
 * under the key "me_card_info", while flags and times go through PreferenceStore. Every method
 * only forwards, so the class holds no state of its own.
 */
package cn.caltelio.antifraud;

import cn.caltelio.cache.ObjectCache;
import cn.caltelio.mmd.common.model.helper.PreferenceStore;
import cn.caltelio.mmd.wallet.common.model.bean.MeCardDialogInfo;

/**
* 存取数据模型
*/

public class AppStateStore {
    // 清除美卡缓存
    public static void clearMeCardCache() {
        // Clears both the cached object and the stored me-card state, so neither source keeps old
        // data after a reset.
        ObjectCache.getInstance().remove("me_card_info");
        PreferenceStore.resetMeCardState();
    }

    // 记录广告显示的时间
    public static void markAdvertShown() {
        PreferenceStore.markAdvertShown();
    }

    // 获取最近一次检查时间
    public static long getLastCheckTime() {
        return PreferenceStore.getLastCheckTime();
    }

    // 获取新手成功标记，默认失败
    public static boolean getBeginnersFinishStatus() {
        // Passes false as the default used when no status has been stored.
        return PreferenceStore.getBeginnersFinishStatus(false);
    }

    // 保存新手的完成状况
    public void saveBeginnersFinishStatus(boolean finish) {
        PreferenceStore.saveBeginnersFinishStatus(finish);
    }

    // 记录美卡弹窗已显示
    public void markMeCardDialogShown() {
        PreferenceStore.markMeCardDialogShown();
    }

    // 判断美卡弹窗是否显示过
    public boolean isDialogShown() {
        return PreferenceStore.isDialogShown();
    }

    // 获取美卡弹窗信息
    public MeCardDialogInfo getMeCardInfo() {
        // The cast assumes the entry under "me_card_info" was stored as a MeCardDialogInfo, as
        // saveMeCardInfo does.
        return (MeCardDialogInfo)ObjectCache.getInstance().get("me_card_info");
    }

    // 保存美卡信息
    public void saveMeCardInfo(MeCardDialogInfo dialogInfo) {
        // Uses the same key that getMeCardInfo reads and clearMeCardCache removes.
        ObjectCache.getInstance().putInternal("me_card_info", dialogInfo);
    }

    // 开关弹窗
    public void setAutoShowEnabled(boolean flag) {
        PreferenceStore.setAutoShowEnabled(flag);
    }
}
