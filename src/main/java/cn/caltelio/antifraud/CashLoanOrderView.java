package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.cashloan.model.bean.LocalFileInfo;

import java.util.List;

/**
 * Order view listing the local files for an order, with empty and loading states.
 */
public interface CashLoanOrderView extends BaseActivityView{
    void showFiles(String order, List<LocalFileInfo> localFileInfoList);
    void showLocalFile(LocalFileInfo localFileInfo);
    void showOrderEmpty();
    void showOrderLoading();
    void hideOrderLoading();
}
