/*
 * View for a category page: it shows merchandise type beans or a network error, sets the search
 * text and cart count, and highlights one position.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.mall.model.bean.MerchandiseTypeBean;

import java.util.List;

public interface MerchandiseCategoryView extends BaseActivityView {
    void showCategories(List<MerchandiseTypeBean> list);

    void showNetworkError();

    void setSearchText(String text);

    void highlightPosition(int position);

    void setCartCount(int cartNumber);
}
