/*
 * Carries the two city lists for a chooser, all cities and hot cities, each stored by reference
 * exactly as passed to its setter. Both lists stay null until set.
 */
package cn.caltelio.mmd.pincard.model.bean;

import java.io.Serializable;
import java.util.List;

public class CityChooseBean implements Serializable {

    private List<CityBean> mAllCities;
    private List<CityBean> mHotCities;

    public List<CityBean> getAllCities() {
        return mAllCities;
    }

    public List<CityBean> getHotCities() {
        return mHotCities;
    }

    public void setAllCities(List<CityBean> mAllCities) {
        this.mAllCities = mAllCities;
    }

    public void setHotCities(List<CityBean> mHotCities) {
        this.mHotCities = mHotCities;
    }
}
