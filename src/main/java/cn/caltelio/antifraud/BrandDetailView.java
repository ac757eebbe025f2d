package cn.caltelio.antifraud;

import cn.caltelio.mmd.pincard.model.bean.BrandDetailBean;

import java.util.List;

/**
 * View contract for the brand detail screen. Each method renders one part of a BrandDetailBean.
 */
public interface BrandDetailView extends BaseActivityView {

    void showBrandInfo(BrandDetailBean.BrandInfoBean brandInfoBean);

    void showBrandTextPair(String title1, String title2);

    void showBrandCards(List<BrandDetailBean.BrandCardInfoBean> cardList);

    void showInstructions(BrandDetailBean.InstructionsInfoBean instructionsInfoBean);

    void showShareInfo(BrandDetailBean.ShareInfoBean shareInfoBean);

    void showBrandTexts(String text1, String text2);

    void showStore(BrandDetailBean.StoreBean storeBean);
}
