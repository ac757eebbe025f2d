package cn.caltelio.antifraud;

import cn.caltelio.mmd.model.bean.GridItemBean;
import cn.caltelio.mmd.model.bean.MerchantBean;

import java.util.List;

public interface MerchantListView extends BaseActivityView {
    void showOnlineMerchants(List<MerchantBean> list);

    void showAdMerchants(List<GridItemBean> list);

    void showMerchantLists(List<GridItemBean> onlineList, List<MerchantBean> merchantList);

    void openWebPage(String url);

    void onProvinceSelected(String province);

    void openNativeLink(String link);

    void showDefaultCityToast(int flag);

    void showCurrentCityToast(String city, int flag);

    void startSelectCityActivity();

    void showEmptyView();

    void stopRefreshing();

    void showAllLoadedToast();

    void resetMerchantList();

    void onNoMoreData();

    void showOnLinkToast();

    void setRefreshOnly();
}
