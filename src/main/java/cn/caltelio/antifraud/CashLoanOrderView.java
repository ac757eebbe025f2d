package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.cashloan.model.bean.LocalFileInfo;

import java.util.List;

/**
 * Voucher view: the empty form to add a voucher, the camera, each picture taken, a voucher's
 * detail and the upload's success.
 */
public interface CashLoanOrderView extends BaseActivityView{
    void showVoucherDetail(String amount, List<LocalFileInfo> localFileInfoList);
    void addPic(LocalFileInfo localFileInfo);
    void initView();
    void openCamera();
    void showUpdateSuccessDialog();
}
