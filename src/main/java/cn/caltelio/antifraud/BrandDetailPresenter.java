/*
 * Loads a brand's detail page and hands each part of the result to the view. handlePageInfo builds
 * a signed request through BrandShareApi. Its anonymous callback drives the view's loading, error
 * and login states. On success the returned bean replaces mBrandDetailBean, and refreshViewData
 * shows only the sections that carry data. The click handlers reuse mBrandId, which handlePageInfo
 * sets and a positive brand id in the response can overwrite.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.pincard.model.bean.BrandDetailBean;

import java.util.HashMap;
import java.util.Map;

public class BrandDetailPresenter implements BasePresenter {

    private BrandDetailView mView;
    /**
     * Starts as an empty bean so refreshViewData has something to read before any response. A
     * successful response replaces it, and if that response is null the refresh returns early.
     */
    private BrandDetailBean mBrandDetailBean = new BrandDetailBean();
    private BrandShareApi mModel;
    private CityApi mCityModel;
    private String mBrandId;
    private String mCity;

    public BrandDetailPresenter(BrandDetailView brandDetailView) {
        mView = brandDetailView;
        mModel = new BrandShareApi();
        mCityModel = new CityApi();
    }

    /**
     * Each section is shown only when its data is present, so a missing part leaves that area of
     * the view as it was instead of filling it with empty content. Brand info also needs a
     * non-null picture list, and share info needs at least one share group.
     */
    private void refreshViewData() {
        if (mBrandDetailBean == null) {
            return;
        }

        //品牌信息
        if (mBrandDetailBean.brandInfo != null && mBrandDetailBean.brandInfo.brandPicList != null) {
            // An id of zero or below keeps the id that was passed to handlePageInfo, so the click
            // handlers still have a brand to open.
            if (mBrandDetailBean.brandInfo.brandId > 0) {
                mBrandId = String.valueOf(mBrandDetailBean.brandInfo.brandId);
            }
            mView.showBrandInfo(mBrandDetailBean.brandInfo);
        }

        //共享卡信息
        if (mBrandDetailBean.brandCardList != null) {
            mView.showBrandCards(mBrandDetailBean.brandCardList);
        }

        //共享信息
        if (mBrandDetailBean.shareInfo != null && mBrandDetailBean.shareInfo.shareGroupList !=
                null && mBrandDetailBean.shareInfo.shareGroupList.size() > 0) {
            mView.showShareInfo(mBrandDetailBean.shareInfo);
        }

        //门店信息
        if (mBrandDetailBean.storeVO != null) {
            mView.showStore(mBrandDetailBean.storeVO);
        }

        //使用说明
        if (mBrandDetailBean.instructionsInfo != null) {
            mView.showInstructions(mBrandDetailBean.instructionsInfo);
        }
    }

    @Override
    public void clear() {
        if (mModel != null) {
            // Cancels the outstanding brand detail request through the model. Call it when the
            // view goes away so later callbacks are not started for it.
            mModel.cancelBrandDetailRequest();
        }
    }

    public void clickPinCardSponsor(String cardName) {
        mView.openPinCardSponsor(mBrandId, cardName);
    }

    public void clickStoreLayout() {
        mView.openStoreList(mBrandId, mCity);
    }

    public void handlePageInfo(final String brandId) {
        mBrandId = brandId;
        // Every request in these classes carries a millisecond timestamp plus a signature over its
        // parameters.
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("brandId", brandId);
        params.put("city", mCityModel.getLastCity(null));
        // SignUtil reads the map as it stands at this point. The signature must therefore be put
        // last, and any parameter added after it would not be covered.
        params.put("sign", SignUtil.signParams(params));
        mModel.queryBrandDetail(params, new VtCallback() {
            @Override
            public void onSuccess(Object data, String code) {
                onBrandDetail((BrandDetailBean) data, code);
            }

            @Override
            public void onError(String message, String code) {
                // Code "111" sends the user to login and on to the main activity. Every other
                // error code only shows the server's message as a toast.
                if (code.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(message);
                }
            }

            public void onBrandDetail(BrandDetailBean brandDetailBean, String code) {
                // Replaces the whole bean, so sections missing from this response are not rebuilt
                // from an earlier one.
                mBrandDetailBean = brandDetailBean;
                refreshViewData();
            }

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFailure(String errorMessage) {
                mView.showErrorNetworkToast(errorMessage);
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onCompleted() {
                mView.showErrorNoNetwork();
            }
        });
    }
}
