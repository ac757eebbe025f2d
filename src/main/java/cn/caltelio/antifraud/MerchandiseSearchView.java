package cn.caltelio.antifraud;

import cn.caltelio.mmd.mall.model.bean.DeliveryPicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * View for merchandise search results, search history and loading state.
 */
public interface MerchandiseSearchView extends BaseActivityView {
    void showMessage(String message);

    void showSearchResults(List<DeliveryPicBean> list);

    void showHistory(ArrayList<String> list);

    void showLoading(boolean isShow);
}
