package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.cashloan.model.bean.ImageLink;

import java.util.List;

/**
 * Terms view showing image links, an error title or a tip.
 */
public interface CashLoanTermsView extends BaseActivityView{
    void showImages(List<ImageLink> imageLinkList);
    void showTermsError(String title);
    void showTermsTip(String title);
}
