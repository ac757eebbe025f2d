package cn.caltelio.antifraud;

import cn.caltelio.mmd.pincard.model.bean.BrandDetailBean;

import java.util.List;

/**
 * View contract for the brand detail screen. Each show method renders one part of a BrandDetailBean;
 * the open methods start the store list and the sponsor screens.
 */
public interface BrandDetailView extends BaseActivityView {

    void showBrandInfo(BrandDetailBean.BrandInfoBean brandInfoBean);

    void openStoreList(String brandId, String city);

    void showBrandCards(List<BrandDetailBean.BrandCardInfoBean> cardList);

    void showInstructions(BrandDetailBean.InstructionsInfoBean instructionsInfoBean);

    void showShareInfo(BrandDetailBean.ShareInfoBean shareInfoBean);

    void openPinCardSponsor(String brandId, String brandCardId);

    void showStore(BrandDetailBean.StoreBean storeBean);
}
