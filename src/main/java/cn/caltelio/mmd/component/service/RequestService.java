/*
 * Prefetches home-screen data whenever the service receives a start command; it cannot be bound.
 * loadHomeData starts the common config, banner advert and operate config requests, then the
 * user-specific requests when logged in, then the province area data. The banner and text advert
 * requests run in a chain: the banner callback's onFinish starts the text request, and the text
 * callback's onFinish saves the combined homeAdvert. Both advert requests share the homeAdvert and
 * mCommonOperateModel fields.
 */
package cn.caltelio.mmd.component.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.caltelio.antifraud.HomeComponentRepository;
import cn.caltelio.antifraud.HomeRequests;
import cn.caltelio.antifraud.WalletApi;
import cn.caltelio.antifraud.WalletDictLoader;
import cn.caltelio.antifraud.WalletEntryHelper;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.bean.ActivityAdvertBean;
import cn.caltelio.mmd.common.model.bean.WalletHomeAdvertBean;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.wallet.apply.model.bean.ProvinceAreaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 后台加载数据的服务
 */

public class RequestService extends Service {


    /**
     * Collects banner and text advert data across the two chained requests. It is replaced with a
     * new object on each loadBannerAdverts call, so every start begins empty.
     */
    private WalletHomeAdvertBean homeAdvert;
    /**
     * loadBannerAdverts always replaces this, and loadOperateConfig creates one only if it is
     * null. Since loadBannerAdverts runs first in loadHomeData, loadOperateConfig normally reuses
     * that instance.
     */
    private HomeRequests mCommonOperateModel;

    /**
     * The four user-specific requests run only for a logged-in user. The other requests run on
     * every start.
     */
    private void loadHomeData() {
        loadCommonConfig();
        loadBannerAdverts();
        loadOperateConfig();

        if (AppConfig.getInstance().getUser().hasLogin()) {
            loadUserInfo();
            loadAccountInfo();
            requestCashLoanInfo();
            requestWalletStatus();
        }
        loadProvinceAreas();
    }

    private void loadOperateConfig() {
        if (mCommonOperateModel == null) {
            mCommonOperateModel = new HomeRequests();
        }
        mCommonOperateModel.requestNewCustomerGiftUrl((RequestCallback) null);
    }

    private void loadBannerAdverts() {

        mCommonOperateModel = new HomeRequests();
        homeAdvert = new WalletHomeAdvertBean();

        // The request with argument 10 fills the banner list, and the chained request with
        // argument 20 fills the text advert.
        mCommonOperateModel.requestActivityAdverts(10, new VtCallback() {
            @Override
            public void onFailure(String exception) {

            }

            public void handleAdverts(List<ActivityAdvertBean> resultData, String message) {
                // A null or empty result leaves the banner data unset on homeAdvert.
                if (resultData != null && resultData.size() > 0) {
                    homeAdvert.setBannerAdvertData(resultData);
                }
            }

            @Override
            public void onSuccess(Object resultData, String message) {
                // The raw cast assumes the callback delivers a List of ActivityAdvertBean.
                handleAdverts((List) resultData, message);
            }

            @Override
            public void onError(String errCode, String errMsg) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // Starting the text request from onFinish makes it follow the banner request
                // instead of running alongside it.
                loadTxtAdverts();
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    private void loadTxtAdverts() {

        mCommonOperateModel.requestActivityAdverts(20, new VtCallback() {
            @Override
            public void onFailure(String exception) {

            }

            public void handleTxtAdverts(List<ActivityAdvertBean> resultData, String message) {
                if (resultData != null && resultData.size() > 0) {
                    // Only the first text advert is kept. An empty or null list leaves the text
                    // advert unset.
                    homeAdvert.setTxtAdvertData(resultData.get(0));
                }
            }

            @Override
            public void onSuccess(Object resultData, String message) {
                handleTxtAdverts((List) resultData, message);
            }

            @Override
            public void onError(String errCode, String errMsg) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // Saves whatever the two callbacks filled in, so a field whose request returned no
                // data stays unset in the saved object.
                HomeRequests.saveWalletHomeAdvert(homeAdvert);
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    public void loadUserInfo() {
        WalletApi.queryOrderOrWalletStatus(null);
    }

    public void loadAccountInfo() {
        WalletApi.queryWallet(null);
    }

    public void loadCommonConfig() {
        HomeComponentRepository repository = new HomeComponentRepository();
        repository.requestHomeInfo(null, 1, 0, null);
    }

    public void loadProvinceAreas() {
        WalletDictLoader.preloadDicts();
        ArrayList<ProvinceAreaBean> cache = WalletDictLoader.getCachedCounties();
        // The network fetch runs only when the county cache, checked after preloadDicts, is null
        // or empty.
        if (cache == null || cache.size() == 0) {
            WalletDictLoader.fetchAreaList(null);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command reruns the full load, including when the service is already running.
        loadHomeData();
        return super.onStartCommand(intent, flags, startId);
    }

    public void requestCashLoanInfo() {
        HomeRequests.requestCashLoanStatus(false, null);
    }

    public void requestWalletStatus() {
        WalletEntryHelper.requestWelcomePage(null);
    }

}
