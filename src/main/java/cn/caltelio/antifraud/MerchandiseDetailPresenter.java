/*
 * Drives a merchandise detail screen for an activity. initIntentData stores the identifiers that
 * the later requests need. requestMerchandiseDetail loads the detail bean, picks the most
 * expensive sub-merchandise and renders the detail. Once the user has picked a sub-merchandise,
 * handlerGetForFreeClick checks the activity (or skips the check when a rights record id is
 * present) and opens the order screen with a zero-amount order bean. Without a pick, the same
 * click opens the parameter dialog instead. The loaded bean and the selection are shared state
 * read by the order builder and the price display.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.mall.model.bean.SubmitOrderMerchandiseItemBean;
import cn.caltelio.mmd.mall.model.bean.SubmitOrderMerchantItemBean;
import cn.caltelio.mmd.mall.model.bean.SubmitOrderQueryBean;
import cn.caltelio.mmd.mall.model.bean.merchandisedetail.MerchandiseDetailBean;
import cn.caltelio.mmd.mall.model.bean.merchandisedetail.MerchandiseParamBean;
import cn.caltelio.mmd.mall.model.bean.merchandisedetail.SubjectMerchandiseBean;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MerchandiseDetailPresenter implements BasePresenter {

    private MerchandiseDetailView mView;

    private ActivityMerchandiseApi mGiftDetailModel;

    private String mMerchandiseId;

    private String mActivityId;

    private String mOrderNo;

    private String mCCPhone;

    private String mRightsRecordId;

    /**
     * Null until a detail request succeeds; most methods check it before use.
     */
    private MerchandiseDetailBean mTotalBean;

    /**
     * The sub-merchandise chosen in the dialog; null means nothing is chosen yet.
     */
    private SubjectMerchandiseBean mSelectedSub;

    /**
     * Computed once per successful load; the price display falls back to it while nothing is
     * selected.
     */
    private SubjectMerchandiseBean mMostExpensiveSub;

    public MerchandiseDetailPresenter(MerchandiseDetailView view) {
        mView = view;
        mGiftDetailModel = new ActivityMerchandiseApi();
    }

    /**
     * Requires both the loaded detail and a selected sub. It builds one merchant holding one
     * merchandise with quantity 1, and every amount set to 0. The sub-merchandise name comes from
     * the detail's show name, and the specification text comes from the view.
     */
    private SubmitOrderQueryBean generateSubmitBean() {
        SubmitOrderQueryBean orderQueryBean = new SubmitOrderQueryBean();
        orderQueryBean.setOrderFlag(1);
        orderQueryBean.setPeriods(1);
        orderQueryBean.setPhoneNo(AppConfig.getInstance().getUser().getPhone());
        orderQueryBean.setActualAmount(0);
        orderQueryBean.setAmount(0);
        orderQueryBean.setDiscountAmount(0);
        orderQueryBean.setLogisticsAmount(0);
        orderQueryBean.setMonthlyAmount(0);
        orderQueryBean.setMonthlyInterest(0);
        orderQueryBean.setOrderAmount(0);

        List<SubmitOrderMerchantItemBean> merchantItemBeen = new ArrayList<>();
        SubmitOrderMerchantItemBean merchantItem = new SubmitOrderMerchantItemBean();
        merchantItem.setAmountOfMerchant(0);
        merchantItem.setMerchantId(mTotalBean.getMerchantId());
        merchantItem.setMerchantName(mTotalBean.getMerchantName());
        List<SubmitOrderMerchandiseItemBean> merchandiseItemBeen = new ArrayList<>();
        SubmitOrderMerchandiseItemBean merchandiseItemBean = new SubmitOrderMerchandiseItemBean();
        merchandiseItemBean.setAmountOfMerchandise(0);
        merchandiseItemBean.setFirstCategoryId(String.valueOf(mTotalBean.getFirstCategoryId()));
        merchandiseItemBean.setMerchandiseId(mTotalBean.getMerchandiseId());
        // Uses the selected sub's image, or falls back to the first detail image when the sub has
        // none.
        merchandiseItemBean.setMerchandiseImgUrl(StringUtils.isNull(mSelectedSub.getImageUrl())
                ? mTotalBean.getImageUrlList().get(0)
                : mSelectedSub.getImageUrl());
        merchandiseItemBean.setQuantity(1);
        merchandiseItemBean.setSecondCategoryId(String.valueOf(mTotalBean.getSecondCategoryId()));
        merchandiseItemBean.setSubMerchandiseId(mSelectedSub.getSubMerchandiseId());
        merchandiseItemBean.setSubMerchandiseName(mTotalBean.getShowName());
        merchandiseItemBean.setSpecification(mView.getSelectedParams());

        merchandiseItemBeen.add(merchandiseItemBean);

        merchantItem.setMerchandiseList(merchandiseItemBeen);
        merchantItemBeen.add(merchantItem);
        orderQueryBean.setMerchantList(merchantItemBeen);

        return orderQueryBean;
    }

    /**
     * Turns each params entry into a key-value bean in the map's iteration order. A null bean
     * gives an empty list.
     */
    private ArrayList<MerchandiseParamBean> getMerchandiseParams(MerchandiseDetailBean bean) {
        ArrayList<MerchandiseParamBean> paramList = new ArrayList<>();
        if (bean != null) {
            Map<String, String> map = bean.getParams();
            Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                MerchandiseParamBean paramBean = new MerchandiseParamBean(entry.getKey().toString(), entry.getValue().toString());
                paramList.add(paramBean);
            }
        }
        return paramList;
    }

    /**
     * A strict comparison keeps the first of equal prices. For prices [5, 3, 3] the sub at index 1
     * wins. A null or empty list returns null.
     */
    private SubjectMerchandiseBean getMostCheapSub() {
        if (mTotalBean == null) {
            return null;
        }

        List<SubjectMerchandiseBean> subs = mTotalBean.getSubjectMerchandiseBeanList();
        if (subs == null) {
            return null;
        }

        SubjectMerchandiseBean resultSub = null;
        for (SubjectMerchandiseBean sub : subs) {
            if (resultSub == null || resultSub.getPrice() > sub.getPrice()) {
                resultSub = sub;
            }
        }
        return resultSub;
    }

    /**
     * Mirrors the cheapest search with the comparison reversed. For prices [5, 8, 8] the sub at
     * index 1 wins.
     */
    private SubjectMerchandiseBean getMostExpensiveSub() {
        if (mTotalBean == null) {
            return null;
        }

        List<SubjectMerchandiseBean> subs = mTotalBean.getSubjectMerchandiseBeanList();
        if (subs == null) {
            return null;
        }

        SubjectMerchandiseBean resultSub = null;
        for (SubjectMerchandiseBean sub : subs) {
            if (resultSub == null || resultSub.getPrice() < sub.getPrice()) {
                resultSub = sub;
            }
        }
        return resultSub;
    }

    private void startOrderSubmitActivity() {
        mView.navigateToOrder(generateSubmitBean(), mOrderNo, mActivityId);
    }

    /**
     * When a rights record id is present, the activity check is skipped and the order opens at
     * once.
     */
    public void checkUserHasActivity() {
        if (mRightsRecordId != null) {
            startOrderSubmitActivity();
            return;
        }

        // Only a successful check leads to the order; failure shows the net error view and an error
        // shows its message and goes back to the main page.
        mGiftDetailModel.requestCheckActivity(mActivityId, mCCPhone, mOrderNo, new RequestCallback<String>() {
            @Override
            public void onFailure(String errorMessage) {
                mView.setNetErrorVisible(true);
            }

            @Override
            public void onSuccess(String data, String msg) {
                onActivityChecked(data, msg);
            }

            public void onActivityChecked(String data, String msg) {
                startOrderSubmitActivity();
            }

            @Override
            public void onError(String message, String errorCode) {
                mView.showMessageAndBackToMain(message);
            }

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }
        });
    }

    @Override
    public void clear() {
        mGiftDetailModel.clearRequestCache();
    }

    public String getRightsRecordId() {
        return mRightsRecordId;
    }

    /**
     * With no selection, the click opens the dialog so the user can pick one first.
     */
    public void handlerGetForFreeClick() {
        if (mSelectedSub != null) {
            checkUserHasActivity();
        } else {
            showParamsDialog();
        }
    }

    /**
     * Must run before any request, because the requests read these fields.
     */
    public void initIntentData(String merchandiseId, String activityId, String orderNo, String CCPhone, String rightsRecordId) {
        mMerchandiseId = merchandiseId;
        mActivityId = activityId;
        mOrderNo = orderNo;
        mCCPhone = CCPhone;
        mRightsRecordId = rightsRecordId;
    }

    public void requestMerchandiseDetail() {
        mGiftDetailModel.requestMerchandiseDetail(mMerchandiseId, mActivityId, mOrderNo, mRightsRecordId, new VtCallback<MerchandiseDetailBean>() {
            @Override
            public void onFailure(String errorMessage) {
                mView.showErrorNetworkToast(errorMessage);
            }

            @Override
            public void onSuccess(MerchandiseDetailBean data, String msg) {
                onDetailLoaded(data, msg);
            }

            // The order matters here. mTotalBean must be set before getMostExpensiveSub reads it,
            // and mMostExpensiveSub must be set before updateMerchandiseDetail shows the price
            // through updateMostExpensivePrice.
            public void onDetailLoaded(MerchandiseDetailBean data, String msg) {
                mView.setNetErrorVisible(false);
                mTotalBean = data;
                mMostExpensiveSub = getMostExpensiveSub();
                updateMerchandiseDetail(data);
            }

            @Override
            public void onError(String message, String errorCode) {
                mView.setNetErrorVisible(false);
                // The error code "111" sends the user to login; any other code shows the message
                // as a toast.
                if (errorCode.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(message);
                }
            }

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onCompleted() {
                mView.setNetErrorVisible(true);
            }
        });
    }

    public void setSelectedSubMerchandise(SubjectMerchandiseBean sub) {
        mSelectedSub = sub;
    }

    /**
     * Does nothing when there are no sub-merchandises. A logged-out user is sent to login with
     * request code 0 instead of the dialog.
     */
    public void showParamsDialog() {
        if (mTotalBean == null || mTotalBean.getSubjectMerchandiseBeanList() == null || mTotalBean.getSubjectMerchandiseBeanList().isEmpty()) {
            return;
        }

        if (!AppConfig.getInstance().getUser().hasLogin()) {
            mView.openLoginForResult(0);
            return;
        }

        mView.showDetailWithSubject(mTotalBean, mSelectedSub);
    }

    public void updateMerchandiseDetail(MerchandiseDetailBean bean) {
        // A null bean leaves the view untouched.
        if (bean == null) {
            return;
        }

        mView.showDetail(bean);
        updateMostExpensivePrice();
        mView.showImages(bean.getDetailImageUrlList());
        // Type 1 renders params as key-value rows. Any other type shows the params image URL
        // through showParamsImage, if one is present.
        if (bean.getParamsDataType() == 1) {
            if (bean.getParams() != null) {
                mView.showParams(getMerchandiseParams(bean));
            }
        } else {
            if (!StringUtils.isNull(bean.getParamsImageUrl())) {
                mView.showParamsImage(bean.getParamsImageUrl());
            }
        }
        mView.showBuyInfoImage(bean.getBuyInfoImageUrl());
    }

    /**
     * Shows the selected sub's price, or the most expensive sub's price while nothing is selected,
     * or 0 when neither exists. With subs priced 5 and 8 and no selection, it shows 8.
     */
    public void updateMostExpensivePrice() {
        SubjectMerchandiseBean sub = (mSelectedSub == null) ? mMostExpensiveSub : mSelectedSub;
        if (sub == null) {
            mView.showOriginPrice(0);
        } else {
            mView.showOriginPrice(sub.getPrice());
        }
    }
}
