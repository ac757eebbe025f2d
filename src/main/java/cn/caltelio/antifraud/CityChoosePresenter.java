/*
 * Loads the city chooser's data and drives the view's hot-city and open-city sections.
 * initCityInfos asks CityApi for a combined CityChooseBean. Both onSuccess and onDataLoaded apply
 * the same rule: each section is shown and filled when its list is non-empty and hidden otherwise.
 * requestHostCity and requestAllCity query the hot and all-city lists separately and apply that
 * rule to one section each. saveChooseCity hands the picked city to CityApi, and clear cancels the
 * city-info request.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.DataCallback;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.pincard.model.bean.CityBean;
import cn.caltelio.mmd.pincard.model.bean.CityChooseBean;

import java.util.List;

/**
 * 选择城市 {@link CityChoosePresenter}
 */
public class CityChoosePresenter implements BasePresenter {

    /**
     * {@link CityChoosePresenter} 需要访问的服务端
     */
    CityApi mCityModel;

    /**
     * {@link CityChoosePresenter} 需要访问的UI层
     */
    CityListView mView;

    /**
     * 初始化 {@link CityChoosePresenter}
     *
     * @param view
     *            View 层
     * @see #mCityModel
     * @see #mView
     */
    public CityChoosePresenter(CityListView view) {
        mCityModel = new CityApi();
        mView = view;
    }

    /**
     * 取消 {@link #mCityModel} 的请求
     */
    @Override
    public void clear() {
        // Cancels through cancelCityInfoRequest; the hot-city and all-city queries go through
        // other CityApi methods.
        mCityModel.cancelCityInfoRequest();
    }

    /**
     * Each request here and in the two private queries shows the shared loader in onStart and
     * hides it in onFinish, with section updates in between.
     */
    public void initCityInfos() {
        mCityModel.queryCityChoose(new DataCallback<CityChooseBean>() {
            @Override
            public void onStart() {
                // 加载数据时的等待动画
                mView.showLoadView();
            }

            // A null bean changes neither section, so whatever visibility the view had stays as it
            // was.
            @Override
            public void onSuccess(CityChooseBean cityChooseBean, String status) {
                // 如果有数据,就显示出来
                if (cityChooseBean != null) {
                    // Hot cities drive the hot-city section and fill its list; all cities drive
                    // the open-city section and fill that list. Both getters are dereferenced
                    // without a null check, so the bean must return non-null lists.
                    if (cityChooseBean.getHotCities().size() > 0) {
                        mView.setHotCitiesVisible(true);
                        mView.showHotCities(cityChooseBean.getHotCities());
                    } else {
                        mView.setHotCitiesVisible(false);
                    }
                    if (cityChooseBean.getAllCities().size() > 0) {
                        mView.setOpenCitiesVisible(true);
                        mView.showOpenCities(cityChooseBean.getAllCities());
                    } else {
                        mView.setOpenCitiesVisible(false);
                    }
                }
            }

            // Repeats the onSuccess rules, so the view ends in the same state whichever callback
            // delivers the bean. For example, a bean with three hot cities and an empty all-cities
            // list shows the hot section with those three and hides the open section.
            @Override
            public void onDataLoaded(CityChooseBean cityChooseBean, String status) {
                if (cityChooseBean != null) {
                    if (cityChooseBean.getHotCities().size() > 0) {
                        mView.setHotCitiesVisible(true);
                        mView.showHotCities(cityChooseBean.getHotCities());
                    } else {
                        mView.setHotCitiesVisible(false);
                    }
                    if (cityChooseBean.getAllCities().size() > 0) {
                        mView.setOpenCitiesVisible(true);
                        mView.showOpenCities(cityChooseBean.getAllCities());
                    } else {
                        mView.setOpenCitiesVisible(false);
                    }
                }
            }

            @Override
            public void onError(String message, String code) {
                mView.showToast(message);
            }

            @Override
            public void onFailure(String e) {
                mView.showErrorNetworkToast(e);
            }

            @Override
            public void onFinish() {
                // 数据加载完成时的动画
                mView.finishLoadView();
            }
        });
    }

    /**
     * Stores the pick through CityApi.saveLastCity; JoinPinCardListPresenter reads a city through
     * CityApi.getLastCity when it builds its list request.
     */
    public void saveChooseCity(String city) {
        mCityModel.saveLastCity(city);
    }

    /**
     * 返回热门城市列表
     */
    private void requestHostCity() {
        // Separate hot-city request. A null or empty list only hides the hot-city section and
        // shows nothing.
        mCityModel.queryHotCities(new PusherStatusCallback<List<CityBean>>() {
            @Override
            public void onSuccess(List<CityBean> cityBeans, String status) {
                if (cityBeans == null || cityBeans.size() == 0) {
                    mView.setHotCitiesVisible(false);
                } else {
                    mView.setHotCitiesVisible(true);
                    mView.showHotCities(cityBeans);
                }
            }

            @Override
            public void onStart() {
                // 加载数据时的等待动画
                mView.showLoadView();
            }

            @Override
            public void onError(String message, String code) {
                mView.showToast(message);
            }

            @Override
            public void onFailure(String e) {
                mView.showErrorNetworkToast(e);
            }

            @Override
            public void onFinish() {
                // 数据加载完成时的动画
                mView.finishLoadView();
            }

            // The status-check hook has an empty body, so only success, error, failure and the
            // loader callbacks reach the view.
            @Override
            public void onStatusChecked() {
            }
        });
    }

    /**
     * 请求所有城市列表
     */
    private void requestAllCity() {
        // Fetches the open cities as a list of their own; null and empty both hide the open-city
        // section, and anything else shows and fills it.
        mCityModel.queryAllCities(new PusherStatusCallback<List<CityBean>>() {
            @Override
            public void onSuccess(List<CityBean> cityBeans, String status) {
                if (cityBeans == null || cityBeans.size() == 0) {
                    mView.setOpenCitiesVisible(false);
                } else {
                    mView.setOpenCitiesVisible(true);
                    mView.showOpenCities(cityBeans);
                }
            }

            @Override
            public void onStart() {
                // 加载数据时的等待动画
                mView.showLoadView();
            }

            @Override
            public void onError(String message, String code) {
                mView.showToast(message);
            }

            @Override
            public void onFailure(String e) {
                mView.showErrorNetworkToast(e);
            }

            @Override
            public void onFinish() {
                // 数据加载完成时的动画
                mView.finishLoadView();
            }

            // Empty status-check hook, as in requestHostCity.
            @Override
            public void onStatusChecked() {
            }
        });
    }

}
