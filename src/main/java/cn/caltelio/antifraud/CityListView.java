package cn.caltelio.antifraud;

import cn.caltelio.mmd.pincard.model.bean.CityBean;

import java.util.List;

/**
 * City list contract, with separate visibility flags for the hot and open city sections.
 */
public interface CityListView extends BaseActivityView{

    void showHotCities(List<CityBean> cities);

    void showOpenCities(List<CityBean> cities);

    void setOpenCitiesVisible(boolean visible);

    void setHotCitiesVisible(boolean visible);
}
