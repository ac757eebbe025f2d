/*
 * View that MerchandiseListPresenter drives: category and filter lists, the filter layer, the
 * title, the merchandise list, the cart count and the refresh and load-more indicators.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.mall.model.bean.InstallmentMerchandise;
import cn.caltelio.mmd.mall.model.bean.MerchandiseTypeBean;

import java.util.List;

public interface TotalMerchandiseListView extends BaseActivityView {
    void navigateToDetail(String merchandiseId);

    void showFilterLayer();

    void hideFilterLayer();

    void showCategoryList(List<? extends MerchandiseTypeNode> list, int position);

    void showNetworkError();

    void showSubCategory(MerchandiseTypeBean bean, String secondLabelId);

    void showDefaultTitle();

    void setCenterTitle(String subTitle);

    void showFilterList(List<? extends MerchandiseTypeNode> secondList);

    void selectCategory(int newPosition);

    void selectFilter(int filterPosition);

    /**
     * isNull is true when the latest fetched page, not the whole list, is null or empty.
     */
    void showMerchandiseList(List<InstallmentMerchandise> list, boolean isNull);

    void clearAnimation();

    void showCartNumber(Integer cartNum);

    void stopRefreshing();

    /**
     * The presenter calls this after a silent page-1 load succeeds.
     */
    void enableListControls();

    void stopLoadingMore();
}
