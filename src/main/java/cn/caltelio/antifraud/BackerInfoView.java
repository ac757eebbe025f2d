/*
 * View hooks to show backer rank data and to open the withdraw page.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.talent.model.bean.GeekRankInfo;

public interface BackerInfoView extends BaseActivityView {
    void showBackerInfo(GeekRankInfo bean);

    void showWithdrawPage(int rankValue);
}
