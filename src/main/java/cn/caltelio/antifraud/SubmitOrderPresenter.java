/*
 * Runs the order-submission screen. handleViewData first fetches the default address. When that
 * request finishes, an order type of 2 shows the passed query bean as it is, and any other type
 * asks organizeOrder to build the order. Choosing a coupon edits the shared mSubmitOrderQueryBean
 * in place and snapshots the previous choice. It then asks queryOrderAmount for a repriced order
 * and rolls back if no success arrives. Creating an order reads mSubmitAddressBean,
 * mSubmitOrderQueryBean, mIdNo and the setter-supplied ids, so those steps must run first. Every
 * result and error goes to SubmitOrderView.
 */
package cn.caltelio.antifraud;

import android.text.TextUtils;

import cn.caltelio.mmd.common.model.bean.AddressBean;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.mall.model.bean.SubmitOrderCouponBean;
import cn.caltelio.mmd.mall.model.bean.SubmitOrderMerchandiseItemBean;
import cn.caltelio.mmd.mall.model.bean.SubmitOrderMerchantItemBean;
import cn.caltelio.mmd.mall.model.bean.SubmitOrderQueryBean;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter for the order submission screen. It keeps the address and order data, builds request
 * maps for SubmitOrderApi and sends results to SubmitOrderView. When mOrderType is 2, loading and
 * creating orders take the createGiftOrder path instead of organizeOrder and createOrder.
 */
public class SubmitOrderPresenter implements BasePresenter {
    /**
     * Error codes that make handleOrganizeOrder close the screen after its toast, instead of
     * showing the network error view.
     */
    private static final String CANT_BUY_CODE = "5040";
    private static final String CANT_BUY_CODE_1 = "5041";
    /**
     * Used only by checkNameAndIdNo, after the length has been checked to be exactly 18.
     * String.matches needs the whole string to match, not just a part of it.
     */
    private static final String ID_CARD_REX = "((11|12|13|14|15|21|22|23|31|32|33|34|35|36|37|41|42|43|44|45|46|50|51|52|53|54|61|62|63|64|65)[0-9]{4})(([1|2][0-9]{3}[0|1][0-9][0-3][0-9][0-9]{3}[Xx0-9])|([0-9]{2}[0|1][0-9][0-3][0-9][0-9]{3}))";
    /**
     * Sent only in the gift-order parameters; it stays null until setActivityId is called.
     */
    private String mActivityId;
    /**
     * Set by initAddressBean or by a default-address response with a non-zero id. checkNameAndIdNo
     * and both create-order maps read it without a null check, so it must be set before they run.
     */
    private AddressBean mSubmitAddressBean;
    /**
     * The current order. It is replaced by an organizeOrder success, a coupon-repricing success or
     * the type-2 load. The coupon methods change its merchants and coupons in place.
     */
    private SubmitOrderQueryBean mSubmitOrderQueryBean;
    private final SubmitOrderView mView;
    private SubmitOrderApi mModel;
    /**
     * The value 2 selects the gift path for loading and creating. Any other value, including the
     * default 0, uses organizeOrder and createOrder. It is read at callback time, so it must be
     * set before the address request finishes.
     */
    private int mOrderType;
    /**
     * Merchant id to a map of coupon code and the isSelect flag that coupon had before the latest
     * change. It is cleared on every checkAndSetCoupon call, so it only covers the merchant
     * changed by the most recent call.
     */
    private HashMap<String, HashMap<String, Boolean>> mCouponLastState = new HashMap();
    /**
     * Merchant id mapped to its selected coupon before the latest coupon change. Kept alongside
     * mCouponLastState.
     */
    private HashMap<String, SubmitOrderCouponBean> mLastSelectCoupon = new HashMap<>();
    /**
     * Sent as lineOrderNo in the gift-order parameters only.
     */
    private String mLineOrderNo;
    /**
     * When non-null, the gift order counts as a rights order: the id is added to the parameters
     * and the success result is shown as an order id.
     */
    private String mRightsRecordId = null;
    /**
     * Set only when checkNameAndIdNo passes and sent as receiverIdNo. It stays null if validation
     * never succeeded.
     */
    private String mIdNo;


    public SubmitOrderPresenter(SubmitOrderView mView) {
        this.mView = mView;
        // The presenter creates its own API instance, and clear cancels that instance's requests.
        this.mModel = new SubmitOrderApi();
    }

    // Returns false when the coupon is already selected by another merchant.
    private boolean checkAndSetCoupon(SubmitOrderMerchantItemBean merchantItemBean, SubmitOrderCouponBean couponBean) {
        String thisMerchantId;
        SubmitOrderCouponBean oldSelectCouponTemp;
        // Clearing both snapshots first means a later resetSelectCouponState undoes only this
        // call's change, not older ones.
        mCouponLastState.clear();
        mLastSelectCoupon.clear();
        for (SubmitOrderMerchantItemBean merchantItemBeanTemp : mSubmitOrderQueryBean.getMerchantList()) {
            thisMerchantId = merchantItemBeanTemp.getMerchantId();
            // Only the merchant that owns the chosen coupon is changed. If a conflict is found
            // after this merchant was already handled, its change stays until the caller resets
            // it.
            if (thisMerchantId.equals(merchantItemBean.getMerchantId())) {
                HashMap<String, Boolean> thisMerchantCoupon = new HashMap<>();
                mLastSelectCoupon.put(thisMerchantId, merchantItemBeanTemp.getSelectCouponBean());
                merchantItemBeanTemp.setSelectCouponBean(couponBean);
                for (SubmitOrderCouponBean couponBeanTemp : merchantItemBeanTemp.getCouponList()) {
                    thisMerchantCoupon.put(couponBeanTemp.getCouponCode(), couponBeanTemp.isSelect());
                    // Choosing the no-use coupon marks every no-use-type coupon selected and all
                    // others unselected. Otherwise only the coupon with the same code is selected.
                    // Example: codes A and B with B chosen gives A false and B true.
                    couponBeanTemp.setSelect(couponBean.getCouponType() == SubmitOrderCouponBean.COUPON_TYPE_NO_USE ? couponBeanTemp.getCouponType() == SubmitOrderCouponBean.COUPON_TYPE_NO_USE : couponBean.getCouponCode().equals(couponBeanTemp.getCouponCode()));
                }
                this.mCouponLastState.put(thisMerchantId, thisMerchantCoupon);
            } else {
                oldSelectCouponTemp = merchantItemBeanTemp.getSelectCouponBean();
                // An empty or missing selection on another merchant cannot conflict, so it is
                // skipped.
                if (oldSelectCouponTemp == null || TextUtils.isEmpty(oldSelectCouponTemp.getCouponCode())) {
                    DebugLogger.logDebug("merchant not has coupon or not selected.");
                } else if (oldSelectCouponTemp.getCouponCode().equals(couponBean.getCouponCode())) {
                    this.mView.showCouponSelectError();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Builds the merchant list for queryOrderAmount. A null or empty list gives an empty array.
     */
    private JSONArray getCouponMerchantListArray(List<SubmitOrderMerchantItemBean> merchantList) {
        JSONArray jSONArray = new JSONArray();
        // A JSONException ends the loop, and the array built so far is still returned, so it can
        // hold fewer merchants than the input.
        try {
            if (merchantList != null) {
                if (merchantList.size() > 0) {
                    for (SubmitOrderMerchantItemBean merchantItemBean : merchantList) {
                        JSONObject merchantObj = new JSONObject();
                        JSONArray merchandiseArray = new JSONArray();
                        List<SubmitOrderMerchandiseItemBean> merchandiseList = merchantItemBean.getMerchandiseList();
                        if (!(merchandiseList == null || merchandiseList.size() <= 0)) {
                            for (SubmitOrderMerchandiseItemBean merchandiseItemBean : merchandiseList) {
                                JSONObject merchandiseObj = new JSONObject();
                                merchandiseObj.put("amountOfMerchandise", merchandiseItemBean.getAmountOfMerchandise());
                                merchandiseObj.put("merchandiseId", merchandiseItemBean.getMerchandiseId());
                                merchandiseObj.put("quantity", merchandiseItemBean.getQuantity());
                                merchandiseObj.put("subMerchandiseId", merchandiseItemBean.getSubMerchandiseId());
                                merchandiseArray.put(merchandiseObj);
                            }
                        }
                        SubmitOrderCouponBean couponBean = merchantItemBean.getSelectCouponBean();
                        // Coupon pricing fields are added only when the merchant has a selected
                        // coupon with a non-empty code. No-coupon merchants send just their id and
                        // goods.
                        if (!(couponBean == null || TextUtils.isEmpty(couponBean.getCouponCode()))) {
                            merchantObj.put("amount", couponBean.getAmount());
                            merchantObj.put("discount", couponBean.getDiscount());
                            merchantObj.put("rangeType", couponBean.getRangeType());
                            merchantObj.put("subMerchandiseId", couponBean.getMerchandiseId());
                            merchantObj.put("type", couponBean.getType());
                        }
                        merchantObj.put("merchantId", merchantItemBean.getMerchantId());
                        merchantObj.put("merchandiseList", merchandiseArray);
                        jSONArray.put(merchantObj);
                    }
                }
            }
        } catch (JSONException e) {
            DebugLogger.logError("get coupon merchant list array JSONException error !");
        }
        return jSONArray;
    }

    /**
     * Repricing parameters, unlike the create-order map, carry no timestamp or sign.
     */
    private Map<String, Object> getCouponSelectedParamMap() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("logisticsAmount", mSubmitOrderQueryBean.getLogisticsAmount());
        paramMap.put("merchantList", getCouponMerchantListArray(mSubmitOrderQueryBean.getMerchantList()));
        return paramMap;
    }

    /**
     * Builds the merchants array for the normal createOrder request. Each entry lists quantity,
     * sub-merchandise id and name for each item, and the selected coupon when one with a code
     * exists.
     */
    private JSONArray getCreateOrderMerchantListArray(List<SubmitOrderMerchantItemBean> merchantList) {
        JSONArray jSONArray = new JSONArray();
        try {
            if (merchantList != null) {
                if (merchantList.size() > 0) {
                    for (SubmitOrderMerchantItemBean merchantItemBean : merchantList) {
                        JSONObject merchantObj = new JSONObject();
                        JSONArray merchandiseArray = new JSONArray();
                        List<SubmitOrderMerchandiseItemBean> merchandiseList = merchantItemBean.getMerchandiseList();
                        if (!(merchandiseList == null || merchandiseList.size() <= 0)) {
                            for (SubmitOrderMerchandiseItemBean merchandiseItemBean : merchandiseList) {
                                JSONObject merchandiseObj = new JSONObject();
                                merchandiseObj.put("quantity", merchandiseItemBean.getQuantity());
                                merchandiseObj.put("subMerchandiseId", merchandiseItemBean.getSubMerchandiseId());
                                merchandiseObj.put("subMerchandiseName", merchandiseItemBean.getSubMerchandiseName());
                                merchandiseArray.put(merchandiseObj);
                            }
                        }
                        merchantObj.put("merchandises", merchandiseArray);
                        SubmitOrderCouponBean couponBean = merchantItemBean.getSelectCouponBean();
                        if (!(couponBean == null || TextUtils.isEmpty(couponBean.getCouponCode()))) {
                            JSONObject couponObj = new JSONObject();
                            couponObj.put("couponCode", couponBean.getCouponCode());
                            // A coupon with no merchandise id is tied to the merchant id.
                            // Otherwise it is tied to that sub-merchandise.
                            if (StringUtils.isNull(couponBean.getMerchandiseId())) {
                                couponObj.put("merchantId", couponBean.getMerchantId());
                            } else {
                                couponObj.put("subMerchandiseId", couponBean.getMerchandiseId());
                            }
                            merchantObj.put("coupon", couponObj);
                        }
                        merchantObj.put("merchantId", merchantItemBean.getMerchantId());
                        jSONArray.put(merchantObj);
                    }
                }
            }
        } catch (JSONException e) {
            DebugLogger.logError("get create order merchant list array JSONException error !");
        }
        return jSONArray;
    }

    /**
     * Gift-order version of the merchants array: only quantity and sub-merchandise id for each
     * item, and no coupon.
     */
    private JSONArray getCreateOrderMerchantListArray2(List<SubmitOrderMerchantItemBean> merchantList) {
        JSONArray jSONArray = new JSONArray();
        try {
            if (merchantList != null) {
                if (merchantList.size() > 0) {
                    for (SubmitOrderMerchantItemBean merchantItemBean : merchantList) {
                        JSONObject merchantObj = new JSONObject();
                        JSONArray merchandiseArray = new JSONArray();
                        List<SubmitOrderMerchandiseItemBean> merchandiseList = merchantItemBean.getMerchandiseList();
                        if (!(merchandiseList == null || merchandiseList.size() <= 0)) {
                            for (SubmitOrderMerchandiseItemBean merchandiseItemBean : merchandiseList) {
                                JSONObject merchandiseObj = new JSONObject();
                                merchandiseObj.put("quantity", merchandiseItemBean.getQuantity());
                                merchandiseObj.put("subMerchandiseId", merchandiseItemBean.getSubMerchandiseId());
                                merchandiseArray.put(merchandiseObj);
                            }
                        }
                        merchantObj.put("merchandises", merchandiseArray);
                        merchantObj.put("merchantId", merchantItemBean.getMerchantId());
                        jSONArray.put(merchantObj);
                    }
                }
            }
        } catch (JSONException e) {
            DebugLogger.logError("get create order merchant list array JSONException error !");
        }
        return jSONArray;
    }

    /**
     * Reads the address and order fields without null checks, so both must be loaded first.
     */
    private Map<String, Object> getCreateOrderParamMap() {
        Map<String, Object> paramMap = new HashMap();
        paramMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // Joins the three parts with commas: province P, city C and district D give "P,C,D".
        // String concatenation turns a null part into the text "null".
        paramMap.put("area", this.mSubmitAddressBean.getProvince() + "," + this.mSubmitAddressBean.getCity() + "," + this.mSubmitAddressBean.getDistrict());
        paramMap.put("detailAddr", this.mSubmitAddressBean.getDetailAddr());
        paramMap.put("merchants", getCreateOrderMerchantListArray(this.mSubmitOrderQueryBean.getMerchantList()));
        paramMap.put("orderFlag", this.mSubmitOrderQueryBean.getOrderFlag());
        paramMap.put("receiverName", this.mSubmitAddressBean.getReceiverName());
        paramMap.put("receiverPhone", this.mSubmitAddressBean.getReceiverPhone());
        paramMap.put("receiverIdNo", this.mIdNo);
        // The sign is computed from the map as it stands here, so it is added after every other
        // field.
        paramMap.put("sign", SignUtil.signParams(paramMap));
        return paramMap;
    }

    /**
     * Gift-order parameters are sent without a timestamp or sign. tdId is passed through from the
     * caller as given.
     */
    private Map<String, Object> getCreateOrderParamMap2(String tdId) {
        Map<String, Object> paramMap = new HashMap();
        paramMap.put("activityId", this.mActivityId);
        paramMap.put("area", this.mSubmitAddressBean.getProvince() + "," + this.mSubmitAddressBean.getCity() + "," + this.mSubmitAddressBean.getDistrict());
        paramMap.put("detailAddr", this.mSubmitAddressBean.getDetailAddr());
        paramMap.put("lineOrderNo", this.mLineOrderNo);
        paramMap.put("merchants", getCreateOrderMerchantListArray2(this.mSubmitOrderQueryBean.getMerchantList()));
        paramMap.put("periods", this.mSubmitOrderQueryBean.getPeriods());
        paramMap.put("phoneNo", this.mSubmitOrderQueryBean.getPhoneNo());
        paramMap.put("receiverName", this.mSubmitAddressBean.getReceiverName());
        paramMap.put("receiverPhone", this.mSubmitAddressBean.getReceiverPhone());
        // rightsRecordId is omitted entirely, not sent as null, when no rights record was set.
        if (this.mRightsRecordId != null) {
            paramMap.put("rightsRecordId", this.mRightsRecordId);
        }
        paramMap.put("tdId", tdId);
        return paramMap;
    }

    /**
     * Builds the organizeOrder payload: category ids and quantities for each item, plus each
     * merchant's id and name. JSON errors end the loop early, as in the other builders.
     */
    private JSONArray getMerchantListArray(List<SubmitOrderMerchantItemBean> merchantList) {
        JSONArray jSONArray = new JSONArray();
        try {
            if (merchantList != null) {
                if (merchantList.size() > 0) {
                    for (SubmitOrderMerchantItemBean merchantItemBean : merchantList) {
                        JSONObject merchantArray = new JSONObject();
                        JSONArray merchandiseArray = new JSONArray();
                        List<SubmitOrderMerchandiseItemBean> merchandiseList = merchantItemBean.getMerchandiseList();
                        if (!(merchandiseList == null || merchandiseList.size() <= 0)) {
                            for (SubmitOrderMerchandiseItemBean merchandiseItemBean : merchandiseList) {
                                JSONObject merchandiseObj = new JSONObject();
                                merchandiseObj.put("firstCategoryId", merchandiseItemBean.getFirstCategoryId());
                                merchandiseObj.put("merchandiseId", merchandiseItemBean.getMerchandiseId());
                                merchandiseObj.put("quantity", merchandiseItemBean.getQuantity());
                                merchandiseObj.put("secondCategoryId", merchandiseItemBean.getSecondCategoryId());
                                merchandiseObj.put("subMerchandiseId", merchandiseItemBean.getSubMerchandiseId());
                                merchandiseArray.put(merchandiseObj);
                            }
                        }
                        merchantArray.put("merchantId", merchantItemBean.getMerchantId());
                        merchantArray.put("merchantName", merchantItemBean.getMerchantName());
                        merchantArray.put("merchandiseList", merchandiseArray);
                        jSONArray.put(merchantArray);
                    }
                }
            }
        } catch (JSONException e) {
            DebugLogger.logError("get merchant list array JSONException error !");
        }
        return jSONArray;
    }

    /**
     * A null query bean gives an empty map rather than an exception.
     */
    private Map<String, Object> getParamMap(SubmitOrderQueryBean submitOrderQueryBean) {
        Map<String, Object> paramMap = new HashMap();
        if (submitOrderQueryBean != null) {
            paramMap.put("phoneNo", submitOrderQueryBean.getPhoneNo());
            paramMap.put("merchantList", getMerchantListArray(submitOrderQueryBean.getMerchantList()));
        }
        return paramMap;
    }

    /**
     * Asks for the default address with a signed timestamp-only map, then chains the order load
     * from onFinish.
     */
    private void handleAddress(final SubmitOrderQueryBean submitOrderQueryBean) {
        Map<String, Object> paramMap = new HashMap();
        paramMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
        paramMap.put("sign", SignUtil.signParams(paramMap));
        this.mModel.getDefaultAddress(paramMap, new RequestCallback<AddressBean>() {
            @Override
            public void onFailure(String desc) {
            }

            @Override
            public void onSuccess(AddressBean requestValue, String headers) {
                DebugLogger.logInfo("requestAddress success." + ("The address is " + requestValue.getAddressId() + ", " + requestValue.getProvince() + ", " + requestValue.getCity() + ", " + requestValue.getDistrict()));
                // An address id of 0 means there is no default address. mSubmitAddressBean keeps
                // any value set earlier by initAddressBean.
                if (requestValue.getAddressId() == 0) {
                    mView.showAddressEmpty();
                    return;
                }
                mSubmitAddressBean = requestValue;
                mView.showAddress(requestValue);
            }

            @Override
            public void onError(String desc, String code) {
                DebugLogger.logInfo("requestAddress error." + ("The code is " + code + ", desc is " + desc));
            }

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            // The order load is chained from onFinish, not onSuccess, so it does not depend on an
            // address being found.
            @Override
            public void onFinish() {
                // Type 2 skips the server organize step and uses the passed bean directly. It ends
                // the loading view here because no further request follows.
                if (mOrderType == 2) {
                    mSubmitOrderQueryBean = submitOrderQueryBean;
                    mView.showOrder(submitOrderQueryBean);
                    mView.finishLoadView();
                    return;
                }
                // This switch has only a default branch, so every type other than 2 goes to
                // handleOrganizeOrder.
                switch (mOrderType) {
                    default:
                        handleOrganizeOrder(submitOrderQueryBean);
                }
            }
        });
    }

    private void handleOrganizeOrder(final SubmitOrderQueryBean submitOrderQueryBean) {
        this.mModel.organizeOrder(getParamMap(submitOrderQueryBean), new RequestCallback<SubmitOrderQueryBean>() {
            @Override
            public void onFailure(String desc) {
                mView.showNetError();
                mView.showErrorNetworkToast(desc);
            }

            @Override
            public void onSuccess(SubmitOrderQueryBean requestValue, String headers) {
                // The orderFlag is copied from the submitted bean onto the response because
                // getCreateOrderParamMap later reads orderFlag from mSubmitOrderQueryBean.
                requestValue.setOrderFlag(submitOrderQueryBean.getOrderFlag());
                mSubmitOrderQueryBean = requestValue;
                mView.showOrder(requestValue);
            }

            @Override
            public void onError(String desc, String code) {
                // Code "111" sends the user to log in. The two codes above show a toast and close
                // the screen. Any other code shows a toast and the network error view.
                if ("111".equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(desc);
                    if (SubmitOrderPresenter.CANT_BUY_CODE.equals(code) || SubmitOrderPresenter.CANT_BUY_CODE_1.equals(code)) {
                        mView.closeSelf();
                    } else {
                        mView.showNetError();
                    }
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                // Ends the loading view that handleAddress's onStart opened for the whole
                // address-then-order chain.
                mView.finishLoadView();
            }
        });
    }

    /**
     * Restores the selected coupon and isSelect only for merchants and coupon codes captured by the last
     * checkAndSetCoupon. Coupons missing from the snapshot keep their current flag.
     */
    private void resetSelectCouponState() {
        for (SubmitOrderMerchantItemBean merchantItemBeanTemp : mSubmitOrderQueryBean.getMerchantList()) {
            String thisMerchantId = merchantItemBeanTemp.getMerchantId();
            if (this.mCouponLastState.containsKey(thisMerchantId)) {
                HashMap<String, Boolean> thisMerchantCoupon = this.mCouponLastState.get(thisMerchantId);
                // Restores the previous selection as stored, which can be null if the merchant had
                // none.
                merchantItemBeanTemp.setSelectCouponBean(this.mLastSelectCoupon.get(thisMerchantId));
                for (SubmitOrderCouponBean couponBeanTemp : merchantItemBeanTemp.getCouponList()) {
                    if (thisMerchantCoupon.containsKey(couponBeanTemp.getCouponCode())) {
                        couponBeanTemp.setSelect(thisMerchantCoupon.get(couponBeanTemp.getCouponCode()).booleanValue());
                    }
                }
            }
        }
    }

    /**
     * Checks run in order: the name is non-empty, at least 2 characters, and exactly equal to the
     * address receiver name. Then the ID is exactly 18 characters and matches ID_CARD_REX. A
     * 17-character ID shows the too-short tip, and an 18-character non-match shows the illegal
     * tip. Only a full pass stores mIdNo and calls the view's createOrder.
     */
    public void checkNameAndIdNo(String name, String idNo) {
        if (StringUtils.isNull(name)) {
            this.mView.showNameIllegalTip();
        } else if (name.length() < 2) {
            this.mView.showNameIllegalTip();
        } else if (name.equals(this.mSubmitAddressBean.getReceiverName())) {
            if (StringUtils.isNull(idNo)) {
                this.mView.showIdNoTooShortTip();
            } else if (idNo.length() != 18) {
                this.mView.showIdNoTooShortTip();
            } else if (idNo.matches(ID_CARD_REX)) {
                this.mIdNo = idNo;
                this.mView.createOrder();
            } else {
                this.mView.showIdNoIllegalTip();
            }
        } else {
            this.mView.showNameNotMatchTip();
        }
    }

    @Override
    public void clear() {
        // Cancels this presenter's outstanding model requests.
        this.mModel.cancelRequests();
    }

    public void handleCouponSelected(SubmitOrderMerchantItemBean merchantItemBean, SubmitOrderCouponBean couponBean) {
        // A refused coupon never reaches the network, and its partial change is rolled back at
        // once.
        if (checkAndSetCoupon(merchantItemBean, couponBean)) {
            this.mModel.queryOrderAmount(this.mSubmitOrderQueryBean, getCouponSelectedParamMap(), new RequestCallback<SubmitOrderQueryBean>() {
                // Each request gets its own flag, so onFinish can tell whether this particular
                // request succeeded.
                private boolean successCalled = false;


                @Override
                public void onFailure(String desc) {
                    mView.showErrorNetworkToast(desc);
                }

                @Override
                public void onSuccess(SubmitOrderQueryBean requestValue, String headers) {
                    this.successCalled = true;
                    // The whole order is replaced with the repriced response, so the earlier
                    // in-place coupon edits are superseded.
                    mSubmitOrderQueryBean = requestValue;
                    mView.showOrderDetail(requestValue);
                }

                @Override
                public void onError(String desc, String code) {
                    if ("111".equals(code)) {
                        mView.startToLoginTransToMainActivity();
                    } else {
                        mView.showToast(desc);
                    }
                }

                @Override
                public void onStart() {
                    SubmitOrderPresenter.this.mView.showLoadView();
                }

                @Override
                public void onFinish() {
                    SubmitOrderPresenter.this.mView.finishLoadView();
                    // Without a success, the in-place coupon change from checkAndSetCoupon is
                    // undone so the screen matches the last priced order.
                    if (!this.successCalled) {
                        SubmitOrderPresenter.this.resetSelectCouponState();
                    }
                }
            });
        } else {
            resetSelectCouponState();
        }
    }

    public void handleCreateOrder(String tdId) {
        // Without a network connection, the view shows its error and no request is made.
        if (!this.mView.checkNetworkOrShowError()) {
            return;
        }
        if (this.mOrderType == 2) {
            handleCreateOrder2(tdId);
        } else {
            this.mModel.createOrder(getCreateOrderParamMap(), new RequestCallback<String[]>() {
                @Override
                public void onFailure(String desc) {
                    mView.showErrorNetworkToast(desc);
                }

                @Override
                public void onSuccess(String[] requestValue, String headers) {
                    // The first element of the response array goes to checkout with the formatted
                    // actual amount of the current order.
                    mView.openOrderCheckout(requestValue[0], mSubmitOrderQueryBean.getActualAmountFormatSeparator());
                    // Other screens are notified through the default EventBus before the view
                    // posts its own submit event.
                    EventBus.getDefault().post(new OrderCreatedEvent());
                    mView.postOrderSubmitEvent();
                }

                @Override
                public void onError(String desc, String code) {
                    if ("111".equals(code)) {
                        mView.startToLoginTransToMainActivity();
                    } else {
                        mView.showToast(desc);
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
            });
        }
    }

    public void handleCreateOrder2(String tdId) {
        // Captured once at call time, so calling setRightsRecordId later does not change how this
        // response is handled.
        final boolean isRightsOrder = this.mRightsRecordId != null;
        this.mModel.createGiftOrder(isRightsOrder, getCreateOrderParamMap2(tdId), new RequestCallback<String>() {
            @Override
            public void onFailure(String desc) {
                mView.showErrorNetworkToast(desc);
            }

            @Override
            public void onSuccess(String requestValue, String headers) {
                handleGiftOrderSuccess(requestValue, headers);
            }

            // Not an interface override; it is reached only from onSuccess. A rights order shows
            // the returned value as an order id, and any other order passes it to showItemCount
            // with 2.
            public void handleGiftOrderSuccess(String requestValue, String headers) {
                DebugLogger.logInfo("CreateGiftOrder success." + ("The value is " + requestValue));
                if (isRightsOrder) {
                    mView.showOrderId(requestValue);
                } else {
                    mView.showItemCount(requestValue, 2);
                }
                EventBus.getDefault().post(new OrderCreatedEvent());
            }

            @Override
            public void onError(String desc, String code) {
                // Code "111" sends the user to log in. Any other code only shows a toast.
                DebugLogger.logInfo("CreateGiftOrder error." + ("The code is " + code + ", desc is " + desc));
                if ("111".equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(desc);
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
        });
    }

    /**
     * Entry point for loading the screen. Without a network connection no request is made and the
     * error view is shown.
     */
    public void handleViewData(SubmitOrderQueryBean submitOrderQueryBean) {
        if (this.mView.checkNetworkOrShowError()) {
            handleAddress(submitOrderQueryBean);
        } else {
            this.mView.showNetError();
        }
    }

    /**
     * Lets the caller supply an address before or instead of the default-address lookup. A lookup
     * that returns a non-zero id overwrites it.
     */
    public void initAddressBean(AddressBean addressBean) {
        this.mSubmitAddressBean = addressBean;
    }

    /**
     * Needs mSubmitOrderQueryBean to be loaded. A null or empty merchant list sends no request and
     * gives the view no callback.
     */
    public void requestIsAbroadMerchant() {
        List<SubmitOrderMerchantItemBean> merchantList = this.mSubmitOrderQueryBean.getMerchantList();
        if (merchantList != null && !merchantList.isEmpty()) {
            ArrayList<String> merchantIds = new ArrayList();
            for (SubmitOrderMerchantItemBean merchant : merchantList) {
                merchantIds.add(merchant.getMerchantId());
            }
            this.mModel.queryAbroadMerchant(merchantIds, new RequestCallback<Boolean>() {
                @Override
                public void onFailure(String desc) {
                    mView.showErrorNetworkToast();
                }

                @Override
                public void onSuccess(Boolean requestValue, String headers) {
                    // True shows the abroad-merchant dialog instead of going straight on. False
                    // asks the view to create the order.
                    if (requestValue) {
                        mView.showAbroadMerchantDialog();
                    } else {
                        mView.createOrder();
                    }
                }

                @Override
                public void onError(String desc, String code) {
                    mView.showToast(desc);
                }

                @Override
                public void onStart() {
                    SubmitOrderPresenter.this.mView.showLoadView();
                }

                @Override
                public void onFinish() {
                    SubmitOrderPresenter.this.mView.finishLoadView();
                }
            });
        }
    }

    public void setActivityId(String id) {
        this.mActivityId = id;
    }

    public void setLineOrderNo(String lineOrderNo) {
        this.mLineOrderNo = lineOrderNo;
    }

    /**
     * Must be set before handleViewData's address request finishes and before handleCreateOrder,
     * because both branch on it.
     */
    public void setOrderType(int type) {
        this.mOrderType = type;
    }

    /**
     * Passing null turns the next gift order back into a non-rights order.
     */
    public void setRightsRecordId(String rightsRecordId) {
        this.mRightsRecordId = rightsRecordId;
    }
}
