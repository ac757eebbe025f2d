package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.cashloan.model.bean.ImageLink;

import java.util.List;

/**
 * Audit result view showing image links, the order remark and the order description.
 */
public interface CashLoanTermsView extends BaseActivityView{
    void showImages(List<ImageLink> imageLinkList);
    void showOrderRemark(String remark);
    void showOrderDesc(String desc);
}
