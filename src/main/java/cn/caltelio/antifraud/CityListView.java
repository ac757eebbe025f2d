package cn.caltelio.antifraud;

import cn.caltelio.mmd.pincard.model.bean.CityBean;

import java.util.List;

/**
 * City list contract, with separate flags for refresh and load-more progress.
 */
public interface CityListView extends BaseActivityView{

    void showCityList(List<CityBean> cityBeanList);

    void appendCityList(List<CityBean> cityBeanList);

    void setCityLoadingMore(boolean isLoading);

    void setCityRefreshing(boolean isRefreshing);
}
