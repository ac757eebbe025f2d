/*
 * Drives a merchandise detail page: it loads a MerchandiseDetailBean, derives the activity state,
 * the cheapest and dearest sub-items and the total stock from it, then pushes prices, monthly pay,
 * countdown and sold-out state to the MerchandiseDetailPageView. The loaded bean, the selected
 * sub-item with its count and the activity state are shared by nearly every method, so
 * initIntentData must run before requestMerchandiseDetail, and the pricing, sharing and buying
 * paths expect a bean to be loaded. Network calls go through MerchandiseDetailApi and
 * ShoppingCartApi with callbacks that toggle the load view. Buying runs as a chain: the stock
 * check succeeds, then an order query is built and handed to the view.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.component.widget.CountDownView;
import cn.caltelio.mmd.common.model.bean.ShareInfoBean;
import cn.caltelio.mmd.common.model.bean.UserSession;
import cn.caltelio.mmd.common.model.helper.MeMePusherStatus;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.mall.model.bean.Coupon;
import cn.caltelio.mmd.mall.model.bean.SubmitOrderMerchandiseItemBean;
import cn.caltelio.mmd.mall.model.bean.SubmitOrderMerchantItemBean;
import cn.caltelio.mmd.mall.model.bean.SubmitOrderQueryBean;
import cn.caltelio.mmd.mall.model.bean.merchandisedetail.ActivityInfoBean;
import cn.caltelio.mmd.mall.model.bean.merchandisedetail.MerchandiseDetailBean;
import cn.caltelio.mmd.mall.model.bean.merchandisedetail.MerchandiseParamBean;
import cn.caltelio.mmd.mall.model.bean.merchandisedetail.SubjectMerchandiseBean;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MerchandiseDetailPresenter2 implements BasePresenter {
    /**
     * Sent as the share type when the share page is requested.
     */
    public static final int SHARE_TYPE_MERCHANDISE = 4;
    public static final int MERCHANT_TYPE_SELF = 1;
    public static final int MERCHANT_TYPE_GUILD = 2;
    /**
     * Sent with the share-success report.
     */
    public static final int CALLBACK_MERCHANDISE_TYPE = 211;

    private MerchandiseDetailApi mModel;
    private MerchandiseDetailPageView mView;
    private ShoppingCartApi mCartModel;
    /**
     * Last non-empty coupon list fetched; positions given to requestPickCoupon index into it.
     */
    private List<Coupon> mCouponList;

    /**
     * Set by initIntentData and sent with the detail request.
     */
    private long mDocumentNo;
    private String mMerchandiseId;
    private MeMePusherStatus mMeMePusherModel = new MeMePusherStatus();
    private SubjectMerchandiseBean mSelectedSub;
    /**
     * Quantity paired with mSelectedSub; reset to 1 on every successful detail load.
     */
    private int mSelectedCount = 1;
    /**
     * Loaded detail; null until the first successful detail response.
     */
    private MerchandiseDetailBean mTotalBean;
    /**
     * Regular-price extremes, recomputed on every load; activity extremes below are recomputed
     * only when the bean joins an activity.
     */
    private SubjectMerchandiseBean mMostCheapSub;
    private SubjectMerchandiseBean mMostExpensiveSub;
    private SubjectMerchandiseBean mActivityMostCheapSub;
    private SubjectMerchandiseBean mActivityMostExpensiveSub;
    /**
     * Cached once per load by getTotalStock, so it reflects the activity state at load time.
     */
    private int mTotalStock;
    /**
     * Stays TO_START until judgeActivityState runs for a loaded bean.
     */
    private CountDownView.State mActivityState = CountDownView.State.TO_START;

    /**
     * Detail error code that closes the page before its toast is shown.
     */
    private static final String MERCHANDISE_DETAIL_OFF_SHELF = "4050";
    /**
     * Coupon-pick error codes; each one, like any other non-login code, ends in a toast.
     */
    private static final String DRAW_CODE_OFF_SHELF = "3010";
    private static final String DRAW_CODE_IS_NONE = "3000";
    private static final String DRAW_CODE_OVERDUE = "3003";

    public MerchandiseDetailPresenter2(MerchandiseDetailPageView view) {
        this.mView = view;
        this.mModel = new MerchandiseDetailApi();
        this.mCartModel = new ShoppingCartApi();
        this.mCouponList = new ArrayList<>();
    }

    /**
     * Needs mTotalBean loaded. Only a running activity (TO_END) counts, so an ended activity falls
     * back to regular stock and pricing.
     */
    private boolean activityStarted() {
        return mTotalBean.isJoinActivity()
                && mActivityState == CountDownView.State.TO_END;
    }

    /**
     * Reached from requestCheckStock's success callback; it re-checks login and selection because
     * either may have changed while the check was running.
     */
    private void directBuy() {
        UserSession user = AppConfig.getInstance().getUser();
        if (!user.hasLogin()) {
            mView.openLoginForResult(0);
            return;
        }
        if (mSelectedSub == null) {
            // 103 is the request code used by the buy paths; the add-to-cart path uses 102.
            showParamsDialog(103);
            return;
        }
        SubmitOrderQueryBean query = new SubmitOrderQueryBean();

        // The query carries one merchant holding one item line: the selected sub-item at
        // mSelectedCount, with the bean's category ids sent as strings.
        query.setOrderFlag(1);
        query.setPhoneNo(AppConfig.getInstance().getUser().getPhone());

        //商品数据
        SubmitOrderMerchandiseItemBean item = new SubmitOrderMerchandiseItemBean();
        item.setMerchandiseId(mTotalBean.getMerchandiseId());
        item.setSubMerchandiseId(mSelectedSub.getSubMerchandiseId());
        item.setQuantity(mSelectedCount);
        item.setFirstCategoryId(String.valueOf(mTotalBean.getFirstCategoryId()));
        item.setSecondCategoryId(String.valueOf(mTotalBean.getSecondCategoryId()));
        List<SubmitOrderMerchandiseItemBean> merchandiseList = new ArrayList<>();
        merchandiseList.add(item);

        //商铺数据
        SubmitOrderMerchantItemBean merchant = new SubmitOrderMerchantItemBean();
        merchant.setMerchandiseList(merchandiseList);
        merchant.setMerchantId(mTotalBean.getMerchantId());
        List<SubmitOrderMerchantItemBean> merchantList = new ArrayList<>();
        merchantList.add(merchant);

        query.setMerchantList(merchantList);

        //跳转
        mView.openOrderSubmit(query);
    }

    /**
     * Uses the last entry of the terms array as the longest term, e.g. terms {3, 6, 12} give 12;
     * with no bean or no terms it falls back to 1.
     */
    private int getMaxTerm() {
        if (mTotalBean == null) {
            return 1;
        }
        int[] terms = mTotalBean.getTerms();
        if (terms == null) {
            return 1;
        }
        return terms[terms.length - 1];
    }

    /**
     * Converts the bean's parameter map into display rows; LinkedHashMap iteration keeps the
     * server's insertion order, and a null bean or map gives an empty list.
     */
    private ArrayList<MerchandiseParamBean> getMerchandiseParams(MerchandiseDetailBean
            merchandiseDetailBean) {
        ArrayList<MerchandiseParamBean> compareItems = new ArrayList<>();
        if (merchandiseDetailBean == null) {
            return compareItems;
        }

        LinkedHashMap<String, String> mapParams = merchandiseDetailBean.getParams();
        if (mapParams == null) {
            return compareItems;
        }
        for (Map.Entry<String, String> param : mapParams.entrySet()) {
            compareItems.add(new MerchandiseParamBean(param.getKey().toString(),
                    param.getValue().toString()));
        }
        return compareItems;
    }

    /**
     * Linear scan over all sub-items using either the activity price or the regular price. The
     * strict comparison keeps the first of equal prices, e.g. prices 300, 200, 200 pick the first
     * 200 item. A null or empty list gives null.
     */
    private SubjectMerchandiseBean getMostCheapSub(boolean isActivity) {
        if (mTotalBean == null) {
            return null;
        }
        List<SubjectMerchandiseBean> subjectMerchandiseBeans = mTotalBean
                .getSubjectMerchandiseBeanList();
        if (subjectMerchandiseBeans == null) {
            return null;
        }
        SubjectMerchandiseBean cheapest = null;
        for (SubjectMerchandiseBean bean : subjectMerchandiseBeans) {
            if (isActivity) {
                if (cheapest == null || cheapest.getActivityPrice() > bean.getActivityPrice()) {
                    cheapest = bean;
                }
            } else {
                if (cheapest == null || cheapest.getPrice() > bean.getPrice()) {
                    cheapest = bean;
                }
            }
        }
        return cheapest;
    }

    /**
     * Mirror of getMostCheapSub with the comparison reversed; ties again keep the earliest
     * sub-item.
     */
    private SubjectMerchandiseBean getMostExpensiveSub(boolean isActivity) {
        if (mTotalBean == null) {
            return null;
        }
        List<SubjectMerchandiseBean> subjectMerchandiseBeans = mTotalBean
                .getSubjectMerchandiseBeanList();
        if (subjectMerchandiseBeans == null) {
            return null;
        }
        SubjectMerchandiseBean expensive = null;
        for (SubjectMerchandiseBean bean : subjectMerchandiseBeans) {
            if (isActivity) {
                if (expensive == null || expensive.getActivityPrice() < bean.getActivityPrice()) {
                    expensive = bean;
                }
            } else {
                if (expensive == null || expensive.getPrice() < bean.getPrice()) {
                    expensive = bean;
                }
            }
        }
        return expensive;
    }

    /**
     * Sums regular and activity stock across all sub-items. While an activity is running the
     * smaller of the two sums is used: activity stocks 5 and 3 with regular stocks 10 and 20 give
     * min(8, 30) = 8. Otherwise only the regular sum counts. It reads mActivityState, so
     * judgeActivityState must run first.
     */
    private int getTotalStock() {
        if (mTotalBean == null) {
            return 0;
        }
        List<SubjectMerchandiseBean> subjectMerchandiseBeans = mTotalBean
                .getSubjectMerchandiseBeanList();
        if (subjectMerchandiseBeans == null) {
            return 0;
        }
        int totalActivityStock = 0;
        int totalStock = 0;
        for (SubjectMerchandiseBean bean : subjectMerchandiseBeans) {
            totalActivityStock += bean.getActivityStock();
            totalStock += bean.getStock();
        }
        if (activityStarted()) {
            return Math.min(totalActivityStock, totalStock);
        } else {
            return totalStock;
        }
    }

    /**
     * Classifies by the server-supplied current time rather than the device clock. A bean without
     * activity info counts as TO_START, so activityStarted stays false.
     */
    private void judgeActivityState(MerchandiseDetailBean bean) {
        ActivityInfoBean eventInfo = bean.getActivityInfoBean();
        if (eventInfo == null) {
            mActivityState = CountDownView.State.TO_START;
            return;
        }
        // Boundaries: current equal to start already counts as running, and current equal to end
        // counts as finished.
        if (eventInfo.getCurrentTime() < eventInfo.getStartTime()) {
            DebugLogger.logError("未开始");
            mActivityState = CountDownView.State.TO_START;
        } else if (eventInfo.getCurrentTime() < eventInfo.getEndTime()) {
            DebugLogger.logError("已开始");
            mActivityState = CountDownView.State.TO_END;
        } else {
            DebugLogger.logError("已结束");
            mActivityState = CountDownView.State.FINISH;
        }
    }

    /**
     * Preselects the only sub-item with quantity 1 when the stock that applies to the current
     * state, activity or regular, is positive; with several sub-items the user must pick in the
     * spec dialog.
     */
    private void selectSubIfJustOne() {
        List<SubjectMerchandiseBean> list = mTotalBean.getSubjectMerchandiseBeanList();
        if (list == null) {
            return;
        }
        if (list.size() == 1) {
            SubjectMerchandiseBean bean = list.get(0);
            if (bean == null) {
                return;
            }
            if (!activityStarted() && bean.getStock() > 0) {
                // This re-runs the price update and shows the selection in the view.
                setSelectedSubMerchandise(bean, 1);
            } else if (activityStarted() && bean.getActivityStock() > 0) {
                setSelectedSubMerchandise(bean, 1);
            }
        }
    }

    private void showAddCarAnim() {
        mView.showAddCarAnim();
    }

    private void updateCountDownView() {
        ActivityInfoBean eventInfo = mTotalBean.getActivityInfoBean();
        if (eventInfo == null) {
            return;
        }
        mView.showCountDown(eventInfo.getStartTime(), eventInfo.getEndTime(),
                eventInfo.getCurrentTime());
    }

    /**
     * paramsDataType 1 shows parameters as text rows; any other value shows a parameter image
     * instead. Sold-out depends on mTotalStock, so the stock must be computed before this call.
     */
    private void updateMerchandiseDetail(MerchandiseDetailBean bean) {
        mView.showDetail(bean);
        mView.showTags(bean.getMerchantLabels());
        mView.showImages(bean.getDetailImageUrlList());
        int dataType = bean.getParamsDataType();

        if (dataType == 1) {
            mView.showParams(getMerchandiseParams(bean));
        } else {
            mView.showParamsImage(bean.getParamsImageUrl());
        }
        mView.showInstructionImage(bean.getBuyInfoImageUrl());
        mView.setSoldOut(mTotalStock == 0);
        updatePriceAndMonthPay();
    }

    /**
     * Needs a loaded bean; reports the share under CALLBACK_MERCHANDISE_TYPE with the user's
     * phone.
     */
    public void callbackWhenShareSuccess() {
        String phone = AppConfig.getInstance().getUser().getPhone();
        mModel.reportShareSuccess(mTotalBean.getMerchandiseId(), phone, CALLBACK_MERCHANDISE_TYPE);
    }

    @Override
    public void clear() {
        mModel.clearRequestCache();
    }

    /**
     * Types 0 and 1 are gated by canForwardWechat, type 2 by canForwardTaobao, and types 3 and 4
     * by canForwardWxCircle. A failed check shows the matching not-installed notice and skips
     * sharing; any other type shares without a check.
     */
    public void handlerSharePlatformClick(ShareInfoBean shareInfoBean,
                                          int type, boolean canForwardWechat,
                                          boolean canForwardWxCircle, boolean canForwardTaobao) {

        boolean canForward = true;
        switch (type) {
        case 0:
            if (canForwardWechat) {
                canForward = true;
            } else {
                mView.showWeixinNotInstalled();
                canForward = false;
            }
            break;
        case 1:
            if (canForwardWechat) {
                canForward = true;
            } else {
                mView.showWeixinNotInstalled();
                canForward = false;
            }
            break;
        case 2:
            if (canForwardTaobao) {
                canForward = true;
            } else {
                mView.showWeiboNotInstalled();
                canForward = false;
            }
            break;
        case 3:
            if (canForwardWxCircle) {
                canForward = true;
            } else {
                mView.showQqNotInstalled();
                canForward = false;
            }
            break;
        case 4:
            if (canForwardWxCircle) {
                canForward = true;
            } else {
                mView.showQqNotInstalled();
                canForward = false;
            }
            break;
        default:
        }
        if (canForward)
            mView.shareToPlatform(shareInfoBean, type);
    }

    /**
     * Must be called before requestMerchandiseDetail and requestShareInfo, which send these
     * values.
     */
    public void initIntentData(String merchandiseId, long documentNo) {
        this.mMerchandiseId = merchandiseId;
        this.mDocumentNo = documentNo;
    }

    /**
     * With showAnimation true a missing selection returns silently; with false the spec dialog
     * opens with request code 102. Nothing happens before the detail loads.
     */
    public void requestAddCar(final boolean showAnimation) {
        if (mTotalBean == null) {
            return;
        }

        UserSession user = AppConfig.getInstance().getUser();
        if (!user.hasLogin()) {
            mView.openLoginForResult(0);
            return;
        }
        if (mSelectedSub == null) {
            if (!showAnimation) {
                showParamsDialog(102);
            }
            return;
        }
        mModel.updateCart(mTotalBean.getMerchantId(), mSelectedCount, mSelectedSub
                .getSubMerchandiseId(), new RequestCallback<String>() {

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onError(String errorInfo, String errorCode) {
                // Error code 111 sends the user to login and the main page instead of showing the
                // toast; the other callbacks here treat it the same way.
                if (errorCode.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                    return;
                }
                mView.showToast(errorInfo);
            }

            @Override
            public void onSuccess(String data, String message) {
                if (showAnimation) {
                    showAddCarAnim();
                } else {
                    mView.showAddCartSuccess();
                }
                // After a successful cart update the badge count is refreshed from the server and
                // the page posts its merchandise-detail event.
                requestCarCount();
                mView.postMerchandiseDetailEvent();
            }

            @Override
            public void onFailure(String errorString) {
                mView.showErrorNetworkToast(errorString);
            }
        });
    }

    /**
     * Logged-out users get no request; errors and failures leave the current badge untouched.
     */
    public void requestCarCount() {
        UserSession user = AppConfig.getInstance().getUser();
        if (!user.hasLogin()) return;

        mCartModel.queryCartNumber(new RequestCallback<Integer>() {
            @Override
            public void onStart() {
            }


            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Integer nums, String message) {
                DebugLogger.logDebug("MerchandiseDetail:requestCarCount count=" + nums);
                mView.setCartCount(nums);
            }

            @Override
            public void onError(String errorString, String errorCode) {
                DebugLogger.logDebug("MerchandiseDetail:requestCarCount is error=" + errorString);
            }

            @Override
            public void onFailure(String errorString) {

            }
        });
    }

    /**
     * Sends a one-element subItemList holding the quantity, sub-item id and a name built as
     * showName(selected params), e.g. Phone(Black 128G). Only a successful check continues to
     * directBuy.
     */
    public void requestCheckStock() {
        if (mTotalBean == null) {
            return;
        }

        UserSession user = AppConfig.getInstance().getUser();
        if (!user.hasLogin()) {
            mView.openLoginForResult(0);
            return;
        }
        if (mSelectedSub == null) {
            showParamsDialog(103);
            return;
        }

        // 创建商品信息Json对象
        JSONObject stockParamsJson = new JSONObject();
        try {
            JSONObject subItemInfo = new JSONObject();
            subItemInfo.put("num", mSelectedCount);
            subItemInfo.put("subItemId", mSelectedSub.getSubMerchandiseId());
            subItemInfo.put("subItemName", mTotalBean.getShowName() + "("
                    + mView.getSelectedParams() + ")");
            // 创建商品数组
            JSONArray subItemList = new JSONArray();
            subItemList.put(subItemInfo);
            stockParamsJson.put("subItemList", subItemList);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        mModel.checkInventory(stockParamsJson, new RequestCallback<String>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onError(String errorString, String errorCode) {
                if (errorCode.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                    return;
                }
                mView.showToast(errorString);
            }

            @Override
            public void onFailure(String errorString) {
                mView.showErrorNetworkToast(errorString);
            }

            @Override
            public void onSuccess(String data, String message) {
                directBuy();
            }
        });
    }

    /**
     * The literal 2 is passed to the API as given. An empty or null result shows a no-coupon
     * notice and leaves mCouponList unchanged.
     */
    public void requestCouponList(String couponSourceType) {
        if (mTotalBean == null) {
            return;
        }
        UserSession user = AppConfig.getInstance().getUser();
        if (!user.hasLogin()) {
            mView.openLoginForResult(0);
            return;
        }
        mModel.loadAvailableCoupons(mTotalBean.getMerchandiseId(), mTotalBean.getMerchantId(),
                couponSourceType, 2,
                mTotalBean.getFirstCategoryId(), mTotalBean.getSecondCategoryId(),
                new RequestCallback<List<Coupon>>() {
                    @Override
                    public void onStart() {
                        mView.showLoadView();
                    }

                    @Override
                    public void onFinish() {
                        mView.finishLoadView();
                    }

                    @Override
                    public void onSuccess(List<Coupon> couponList, String message) {
                        if (couponList == null || couponList.isEmpty()) {
                            mView.showNoCouponToPick();
                            return;
                        }
                        // The list is refilled in place rather than replaced, so the dialog and
                        // mCouponList hold the same object and later positions line up.
                        mCouponList.clear();
                        mCouponList.addAll(couponList);
                        mView.showCouponDialog(mCouponList);
                    }

                    @Override
                    public void onError(String errorString, String errorCode) {
                        if (errorCode.equals("111")) {
                            mView.startToLoginTransToMainActivity();
                            return;
                        }
                        mView.showToast(errorString);
                    }

                    @Override
                    public void onFailure(String errorString) {
                        mView.showErrorNetworkToast(errorString);
                    }
                });
    }

    /**
     * Sends the id and document number stored by initIntentData. A null bean ends in the
     * not-exist-and-back path.
     */
    public void requestMerchandiseDetail() {
        mModel.loadMerchandiseDetail(mMerchandiseId, mDocumentNo, new
                VtCallback<MerchandiseDetailBean>() {
                    @Override
                    public void onStart() {
                        mView.showLoadView();
                    }

                    @Override
                    public void onFinish() {
                        mView.finishLoadView();
                    }

                    @Override
                    public void onSuccess(MerchandiseDetailBean bean, String message) {
                        if (bean == null) {
                            mView.showNotExistAndBack();
                            return;
                        }

                        mView.setEmptyViewVisible(false);
                        mView.setNetErrorVisible(false);
                        // Order matters below: the activity state is set first because
                        // getTotalStock and the price updates read it; the selection is reset
                        // before the stock and view updates; single-item preselection comes last
                        // so it starts from the fresh state.
                        mTotalBean = bean;

                        judgeActivityState(bean);
                        mMostCheapSub = getMostCheapSub(false);
                        mMostExpensiveSub = getMostExpensiveSub(false);
                        if (bean.isJoinActivity()) {
                            mActivityMostCheapSub = getMostCheapSub(true);
                            mActivityMostExpensiveSub = getMostExpensiveSub(true);
                        }

                        mSelectedSub = null;
                        mSelectedCount = 1;
                        mTotalStock = getTotalStock();
                        updateMerchandiseDetail(bean);
                        selectSubIfJustOne();
                    }

                    @Override
                    public void onError(String errorString, String errorCode) {
                        // The network-error view is hidden for server errors and shown only from
                        // onCompleted.
                        mView.setNetErrorVisible(false);
                        if (errorCode.equals("111")) {
                            mView.startToLoginTransToMainActivity();
                            return;
                        }
                        if (errorCode.equals(MERCHANDISE_DETAIL_OFF_SHELF)) {
                            mView.closePage();
                        }
                        mView.showToast(errorString);
                    }

                    @Override
                    public void onFailure(String errorString) {
                        mView.showErrorNetworkToast(errorString);
                    }

                    @Override
                    public void onCompleted() {
                        mView.setNetErrorVisible(true);
                    }
                });
    }

    /**
     * position refers to mCouponList as filled by requestCouponList; on success that entry's code
     * is overwritten with the hasPicked marker and the view removes the same row.
     */
    public void requestPickCoupon(String couponCode, final int position, String couponSourceType,
                                  String sourceId) {
        UserSession user = AppConfig.getInstance().getUser();
        if (!user.hasLogin()) {
            mView.openLoginForResult(0);
            return;
        }

        mModel.pickCoupon(couponCode, couponSourceType, sourceId, new RequestCallback<String>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onSuccess(String data, String message) {
                mCouponList.get(position).setCouponCode("hasPicked");
                mView.removeCoupon(position);
                mView.showPickCouponSuccess();
            }

            @Override
            public void onError(String errorString, String errorCode) {
                // Every code except 111 ends in a toast of the server message; the named coupon
                // codes take the same path as the default.
                switch (errorCode) {
                case "111":
                    mView.startToLoginTransToMainActivity();
                    break;
                case DRAW_CODE_OVERDUE:
                    mView.showToast(errorString);
                    break;
                case DRAW_CODE_OFF_SHELF:
                    mView.showToast(errorString);
                    break;
                case DRAW_CODE_IS_NONE:
                    mView.showToast(errorString);
                    break;
                default:
                    mView.showToast(errorString);
                }
            }

            @Override
            public void onFailure(String errorString) {
                mView.showErrorNetworkToast(errorString);
            }
        });
    }

    /**
     * Needs a loaded bean when the response arrives, since the thumbnail and merchandise id are
     * read from it.
     */
    public void requestShareInfo() {
        UserSession user = AppConfig.getInstance().getUser();
        if (!user.hasLogin()) {
            mView.openLoginForResult(0);
            return;
        }
        mModel.requestSharePage(mMerchandiseId, SHARE_TYPE_MERCHANDISE,
                new RequestCallback<ShareInfoBean>() {
                    @Override
                    public void onStart() {
                        mView.showLoadView();
                    }

                    @Override
                    public void onFinish() {
                        mView.finishLoadView();
                    }

                    @Override
                    public void onSuccess(ShareInfoBean data, String message) {
                        // An empty share image is replaced with the merchandise thumbnail.
                        if (StringUtils.isNull(data.getImageUrl())) {
                            //当图片url为空的时候用商品的缩略图代替
                            data.setImageUrl(mTotalBean.getThumbnail());
                        }
                        // The merchandise id is appended as the first query parameter; for
                        // logged-in users of type 1 the phone bytes are Base64-encoded and
                        // appended as ccPhone.
                        data.setUrl(data.getUrl() + "?merchandiseId=" + mTotalBean.getMerchandiseId());
                        UserSession session = AppConfig.getInstance().getUser();
                        if (session.hasLogin() && session.getUserType() == 1) {
                            data.setUrl(data.getUrl() + "&ccPhone="
                                    + Base64Encoder.encode(session.getPhone()
                                    .getBytes()));
                        }

                        mView.showShareInfo(data);
                    }

                    @Override
                    public void onError(String errorString, String errorCode) {
                        mView.showToast(errorString);
                    }

                    @Override
                    public void onFailure(String errorString) {
                        mView.showErrorNoNetwork();
                    }
                });
    }

    /**
     * Public entry for a selection, used here by single-item preselection; prices are recomputed
     * before the view shows the chosen parameters. Needs a loaded bean.
     */
    public void setSelectedSubMerchandise(SubjectMerchandiseBean bean, int count) {
        mSelectedSub = bean;
        mSelectedCount = count;
        updatePriceAndMonthPay();
        mView.showSelectedParams(bean, count);
    }

    /**
     * Silently does nothing before load or when there are no sub-items. The dialog always receives
     * the regular-price extremes, even during an activity, plus the stock cached at load time.
     */
    public void showParamsDialog(int requestCode) {
        if (mTotalBean == null || mTotalBean.getSubjectMerchandiseBeanList() == null
                || mTotalBean.getSubjectMerchandiseBeanList().isEmpty()) {
            return;
        }

        UserSession user = AppConfig.getInstance().getUser();
        if (!user.hasLogin()) {
            mView.openLoginForResult(0);
            return;
        }
        mView.showSpecDialog(mTotalBean, mMostCheapSub, mMostExpensiveSub, mSelectedSub,
                mSelectedCount, mTotalStock, requestCode);
    }

    public void startMerchantPage() {
        if (mTotalBean == null)
            return;
        mView.openPage(mTotalBean.getMerchantUrl());
    }

    /**
     * With a selection it passes the selected item's regular price and count; otherwise the lowest
     * regular price among all sub-items with count 1, e.g. prices 500 and 300 give 300. -1 is
     * passed when there are no sub-items.
     */
    public void updateActivityConfigPrice() {
        if (mSelectedSub != null) {
            mView.showActivityConfigPrice(mSelectedSub.getPrice(), mSelectedCount);
        } else {
            List<Integer> pricies = new ArrayList<>();
            if (mTotalBean != null && mTotalBean.getSubjectMerchandiseBeanList() != null) {
                for (SubjectMerchandiseBean sub : mTotalBean.getSubjectMerchandiseBeanList()) {
                    pricies.add(sub.getPrice());
                }
            }
            if (pricies.isEmpty()) {
                mView.showActivityConfigPrice(-1, 1);
            } else {
                Collections.sort(pricies);
                mView.showActivityConfigPrice(pricies.get(0), 1);
            }
        }
    }

    /**
     * Pay is looked up by the longest term as a string key, e.g. term 12 uses key 12. A selection
     * multiplies it by the count (150 per month times 2 gives 300). Without a selection the
     * cheapest activity sub-item's single-unit value is shown, and 0 when no map applies.
     */
    public void updateActivityMonthPay() {
        int term = getMaxTerm();
        if (mSelectedSub != null) {
            HashMap<String, Integer> termsPay = mSelectedSub.getActivityTermPay();
            if (termsPay != null) {
                mView.showActivityMonthPay(termsPay.get(String.valueOf(term)) * mSelectedCount);
                return;
            }
        } else {
            if (mActivityMostCheapSub != null) {
                HashMap<String, Integer> termsPay = mActivityMostCheapSub.getActivityTermPay();
                if (termsPay != null) {
                    mView.showActivityMonthPay(termsPay.get(String.valueOf(term)));
                    return;
                }
            }
        }
        mView.showActivityMonthPay(0);
    }

    /**
     * Selected activity price times count, e.g. 199 times 3 gives 597; without a selection the
     * cheapest activity unit price, or 0 if none was computed.
     */
    public void updateActivityPrice() {
        if (mSelectedSub != null) {
            mView.showActivityPrice(mSelectedSub.getActivityPrice() * mSelectedCount);
        } else {
            if (mActivityMostCheapSub == null) {
                mView.showActivityPrice(0);
                return;
            }
            mView.showActivityPrice(mActivityMostCheapSub.getActivityPrice());
        }
    }

    /**
     * Selected original price with its count, or the lowest original price among sub-items with
     * count 1. Entries equal to -1 are skipped, and -1 is passed when none remain.
     */
    public void updateConfigPrice() {
        if (mSelectedSub != null) {
            mView.showConfigPrice(mSelectedSub.getOriginalPrice(), mSelectedCount);
        } else {
            List<Integer> pricies = new ArrayList<>();
            if (mTotalBean != null && mTotalBean.getSubjectMerchandiseBeanList() != null) {
                for (SubjectMerchandiseBean sub : mTotalBean.getSubjectMerchandiseBeanList()) {
                    if (sub.getOriginalPrice() != -1) pricies.add(sub.getOriginalPrice());
                }
            }
            if (pricies.isEmpty()) {
                mView.showConfigPrice(-1, 1);
            } else {
                Collections.sort(pricies);
                mView.showConfigPrice(pricies.get(0), 1);
            }
        }
    }

    /**
     * Same lookup as updateActivityMonthPay but on the regular term-pay maps. The unselected
     * branch needs both regular extremes present, though only the cheapest one's map is read.
     */
    public void updateMonthPay() {
        int term = getMaxTerm();
        if (mSelectedSub != null) {
            HashMap<String, Integer> termsPay = mSelectedSub.getTermPay();
            if (termsPay != null) {
                mView.showMonthPay(termsPay.get(String.valueOf(term)) * mSelectedCount);
                return;
            }
        } else if (mMostCheapSub != null && mMostExpensiveSub != null) {
            HashMap<String, Integer> termsPay = mMostCheapSub.getTermPay();
            if (termsPay != null) {
                mView.showMonthPay(termsPay.get(String.valueOf(term)));
                return;
            }
        }
        mView.showMonthPay(0);
    }

    /**
     * Selected price times count; otherwise the cheapest regular unit price, or 0 when there are
     * no sub-items.
     */
    public void updatePrice() {
        if (mSelectedSub != null) {
            mView.showPrice(mSelectedSub.getPrice() * mSelectedCount);
        } else {
            if (mMostCheapSub == null) {
                mView.showPrice(0);
                return;
            }
            mView.showPrice(mMostCheapSub.getPrice());
        }
    }

    /**
     * Three display modes. Without an activity only the regular price block shows. With an
     * activity that has not started or has finished, both the regular block and the flash-sale
     * block show. With a running activity the regular block is hidden. Activity prices and the
     * countdown are refreshed in both activity modes. Needs a loaded bean.
     */
    public void updatePriceAndMonthPay() {
        if (!mTotalBean.isJoinActivity()) {
            mView.setFlashSaleVisible(false);
            mView.setPriceAndMonthPayVisible(true);
            updatePrice();
            updateConfigPrice();
            updateMonthPay();
        } else {
            if (!activityStarted()) {
                mView.setFlashSaleVisible(true);
                mView.setPriceAndMonthPayVisible(true);
                updatePrice();
                updateConfigPrice();
                updateMonthPay();
            } else {
                mView.setFlashSaleVisible(true);
                mView.setPriceAndMonthPayVisible(false);
            }
            updateActivityPrice();
            updateActivityConfigPrice();
            updateActivityMonthPay();
            updateCountDownView();
        }
    }
}
