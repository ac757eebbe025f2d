/*
 * Adds city and search-hint handling to the home list presenter. The city comes from CityApi, both
 * as an immediate return value and through a callback. Search hints rotate through one list held
 * in memory: each loadCacheSearchKeys call shows the next word, filling the list from the local
 * cache first and from a request last. A successful request caches the words and then re-enters
 * the rotation. mSearchKeyIndex is state shared across calls; it advances once per shown word and
 * wraps to the start.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.utillib.StringUtils;
import java.util.ArrayList;

public class HomeSearchPresenter extends HomeListPresenter{

    private HomeSearchView mView;
    private CityApi mCityModel;
    /**
     * Hints currently in rotation; null until a list is loaded.
     */
    private ArrayList<String> mSearchKeyList;

    /**
     * Index of the next hint to show; starts at 0.
     */
    private int mSearchKeyIndex;

    public HomeSearchPresenter(HomeSearchView view) {
        super(view);
        this.mView = view;
        mCityModel = new CityApi();
    }

    @Override
    public void clear() {
        mCityModel.cancelDefaultCityRequest();
        // Also clears the home info cache of the inherited model, passing 0.
        mHomeModel.clearHomeInfoCache(0);
    }

    /**
     * 获取最后一次选择的城市或者默认城市
     */
    public void getLastOrDefaultCity() {
        // The city can arrive both as the return value and through onSuccess, and every non-empty
        // one is passed to the view, so onCityChanged can run twice for one call.
        String city = mCityModel.getLastCity(new RequestCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String des) {

            }

            @Override
            public void onError(String des, String code) {

            }

            @Override
            public void onSuccess(String city, String des) {
                if (!StringUtils.isNull(city)) {
                    mView.onCityChanged(city);
                }
            }

            @Override
            public void onFinish() {

            }
        });
        if (!StringUtils.isNull(city)) {
            mView.onCityChanged(city);
        }
    }

    private void requestSearchKeys() {
        mHomeModel.requestSearchKeys(new VtCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String message) {
                Logger.logWarn("Request the search key list error, service error");
            }

            @Override
            public void onError(String message, String code) {
                Logger.logWarn("Request the search key list error, the code is [" +
                        code + "], the des is + [" + message + "]");
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onCompleted() {
                Logger.logWarn("Request the search key list, but the net is unavailable");
            }

            @Override
            public void onSuccess(Object data, String message) {
                mSearchKeyList = (ArrayList<String>) data;
                // The fetched words are cached whether or not the list is empty.
                mHomeModel.cacheSearchKeys(mSearchKeyList);
                // Calls back into loadCacheSearchKeys so a non-empty fresh list is shown through the
                // same rotation.
                if (mSearchKeyList != null && !mSearchKeyList.isEmpty()) {
                    loadCacheSearchKeys();
                }
            }
        });
    }

    public void loadCacheSearchKeys() {
        // 内存中没有搜索词时从本地缓存取
        if (mSearchKeyList == null || mSearchKeyList.isEmpty()) {
            mSearchKeyList = mHomeModel.getSearchKeyList();
        }

        // 从本地缓存或者服务请求回来后调用在界面赋值
        if(mSearchKeyList != null && !mSearchKeyList.isEmpty()) {
            // Wraps the index at the end: with three hints, calls show indexes 0, 1 and 2, then
            // the index equals 3 and is reset, so the fourth call shows index 0 again.
            if(mSearchKeyIndex == mSearchKeyList.size()){
                mSearchKeyIndex = 0;
            }
            mView.setSearchText(mSearchKeyList.get(mSearchKeyIndex));
            mSearchKeyIndex++;
        } else {
            // 没有搜索词再请求接口
            requestSearchKeys();
        }
    }

    public void saveLocationCity(String city) {
        mCityModel.saveLastCity(city);
    }
}
