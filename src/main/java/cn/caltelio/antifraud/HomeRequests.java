/*
 * Sends the home screen's POST requests through OkHttpManager and turns each JSON reply into beans
 * or plain values for a caller's callback. Most request methods do the same steps: put a
 * millisecond timestamp into a parameter map, sign the map with SignUtil.signParams, tag the
 * request, and attach an anonymous handler. Most of these handlers forward start, transport
 * failure and finish to the callback, and every handler treats code "000" as success. Several
 * success paths also publish the result before calling the callback, by writing it to ObjectCache
 * or PreferenceStore and posting an EventBus event. Request tags sit in the static fields or are
 * written inline, and the clear methods at the end pass them back to OkHttpManager.cancelRequest.
 */
package cn.caltelio.antifraud;

import java.io.IOException;

import cn.caltelio.cache.CacheOptions;
import cn.caltelio.cache.ObjectCache;
import cn.caltelio.mmd.common.model.bean.ActivityAdvertBean;
import cn.caltelio.mmd.common.model.bean.AdvertLoadingBean;
import cn.caltelio.mmd.common.model.bean.BeautyClinicInfoBean;
import cn.caltelio.mmd.common.model.bean.CashLoanStatusBean;
import cn.caltelio.mmd.common.model.bean.RepayInfo;
import cn.caltelio.mmd.common.model.bean.WalletBean;
import cn.caltelio.mmd.common.model.bean.WalletHomeAdvertBean;
import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.PreferenceStore;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.utillib.Md5Hasher;
import cn.caltelio.utillib.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state. The instance methods use only the static tag fields and call getAppId
 * or saveNewCustomerGiftUrl on this, so any instance behaves the same as any other.
 */
public class HomeRequests {

    /**
     * Tag for requestAdvertise, which clearAdvertDataCache passes again to cancelRequest. These
     * five fields are static and not final, so assigning one at runtime changes the tag for both
     * later requests and later cancels.
     */
    private static String advertDataTag = "request_advert_data";
    /**
     * Tag for requestActivityAdverts; no method in this class cancels by it.
     */
    private static String activityAdvertDataTag = "request_activity_advert_data";
    /**
     * Shared by requestZhiMaAuthUrl and clearZhiMaAuthUrlCache, so both stay in step as long as
     * both read this field.
     */
    private static String zhiMaAuthUrlTag = "request_zhi_ma_auth_url";
    /**
     * Shared by requestZhiMaAuthStatus and clearZhiMaAuthStatusCache.
     */
    private static String zhiMaAuthStatusTag = "request_zhi_ma_auth_status";
    /**
     * Used as an ObjectCache key by saveWalletHomeAdvert, not as a request tag; nothing in this
     * class reads that entry back.
     */
    private static String walletHomeAdvertDataTag = "wallet_home_advert_data";

    /**
     * Stores the bean with a plain put and no CacheOptions, unlike the putWithOptions calls that
     * give the wallet and loan status beans an expire time.
     */
    public static void saveWalletHomeAdvert(WalletHomeAdvertBean walletHomeAdvertBean){
        ObjectCache.getInstance().put(walletHomeAdvertDataTag,walletHomeAdvertBean);
    }

    /**
     * Asks for the most recent repayment info and hands a RepayInfo to callback. Unlike the
     * JsonResponseHandler methods, the parsing is done in parseResponse, which fills an
     * MmdResponse. onSuccess then routes on its code: "000" goes to onSuccess with the bean, and
     * any other code goes to onError with the reply's desc. The tag is the one
     * clearFirstRepaymentInfoCache cancels.
     */
    public static void requestFirstRepaymentInfo(final VtCallback<RepayInfo> callback) {

        Map<String,String> urlValueParams = new HashMap<>();
        // The timestamp must be in the map before the sign call, because signParams is called
        // while the map holds only the entries put so far. An entry added after the sign call
        // would be sent but would not be part of the signed input.
        urlValueParams.put("timestamp", String.valueOf(System.currentTimeMillis()));
        urlValueParams.put("sign", SignUtil.signParams(urlValueParams));

        OkHttpManager.postRequest(UrlConfig.urlValue13 + "repay/getRecentlyOrderRepayInfo")
                .tag("requestFirstRepaymentInfo")
                .cacheMode(CacheMode.NO_CACHE)
                .params(urlValueParams)
                .execute(new BaseMmdResponseHandler<RepayInfo>() {

                    // Only forwards onStart. Like every callback call in this class, it does
                    // nothing when callback is null.
                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if(callback != null){
                            callback.onStart();
                        }
                    }

                    // Reports the URL of the failed call, taken from call.request(), and passes on
                    // neither the exception nor the response.
                    @Override
                    public void onCallFailedWithResponse(Call call, Response response,Exception e) {
                        if(callback != null){
                            callback.onFailure(call.request().url().toString());
                        }
                    }

                    // The handler's onFailure maps to the callback's onFinish, not to its
                    // onFailure. In this handler the callback's onFailure is reached only through
                    // onCallFailedWithResponse.
                    @Override
                    public void onFailure(MmdResponse<RepayInfo> reponse,Exception e) {
                        if(callback != null){
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onSuccess(MmdResponse<RepayInfo> reponse,Call call,Response response) {
                        if(callback != null) {
                            // code comes from optString in parseResponse, so a reply without a
                            // code key gives an empty string here, which takes the onError branch.
                            if(reponse.code.equals("000")) {
                                callback.onSuccess(reponse.data,reponse.code);
                            } else {
                                callback.onError(reponse.desc,reponse.code);
                            }
                        }
                    }

                    // Builds the MmdResponse that onSuccess routes on. code and desc are read with
                    // optString, so both are non-null strings.
                    @Override
                    public MmdResponse<RepayInfo> parseResponse(Response response) throws JSONException, IOException {

                        MmdResponse<RepayInfo> reponse = new MmdResponse<>();
                        // body().string() reads the whole body, and an OkHttp body can be read
                        // only once, so nothing else in this handler may read it again.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        reponse.code = jsonObject.optString("code");
                        reponse.desc = jsonObject.optString("desc");
                        // Content is parsed only for code "000". For any other code, data is not
                        // assigned, and only code and desc reach onError.
                        if(reponse.code.equals("000")) {
                           // content arrives as a string and is parsed a second time into a
                           // JSONObject. A missing content key gives an empty string, and new
                           // JSONObject then throws JSONException out of parseResponse, which
                           // declares it.
                           String content = jsonObject.optString("content");
                           JSONObject contentObj = new JSONObject(content);
                           RepayInfo repayInfo = new RepayInfo();
                           // Each field is copied only when its key is present. For example,
                           // {"totalRepayAmount":1200} sets repayAmount to 1200 and leaves
                           // repayTime at whatever RepayInfo starts with.
                           if(contentObj.has("repayDesc")){
                               repayInfo.repayTime = contentObj.optString("repayDesc");
                           }
                           if(contentObj.has("totalRepayAmount")){
                               repayInfo.repayAmount = contentObj.optInt("totalRepayAmount");
                           }
                           reponse.data = repayInfo;
                        }
                        return reponse;
                    }
                });

    }

    /**
     * Posts scene with a signed timestamp and returns the total repay amount. Because scene is put
     * before the sign call, it is part of the signed map. It is also carried into the AmountInfo
     * event, so the event records which scene the amount belongs to.
     */
    public static void requestSevenDaysRepayAmount(final String scene,final RequestCallback<Integer> callback){

        Map<String,String> urlValueParams = new HashMap<>();
        urlValueParams.put("timestamp", String.valueOf(System.currentTimeMillis()));
        urlValueParams.put("scene", scene);
        urlValueParams.put("sign", SignUtil.signParams(urlValueParams));

        OkHttpManager.postRequest(UrlConfig.urlValue01 + "limitApply/getSevenDaysRepayAmount")
                .tag("get_seven_days_repay_amount")
                .params(urlValueParams)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonResponseHandler() {
                    // SneakyThrows lets the checked JSONException from new JSONObject(content)
                    // leave this override without a throws clause. If content is missing or is not
                    // an object, that exception is thrown before any callback method is called
                    // here.
                    @SneakyThrows
                    @Override
                    public void onJsonSuccess(JSONObject response,Call call) {
                        // optString turns a missing code into an empty string, which goes to
                        // onError with that empty code.
                        String code = response.optString("code");
                        if(code.equals("000")){
                            String content = response.optString("content");
                            JSONObject contentObj = new JSONObject(content);
                            // A "000" reply without totalRepayAmount is reported through onError,
                            // so the callback can receive onError with code "000". In that case no
                            // AmountInfo is posted.
                            if(contentObj.has("totalRepayAmount")){
                                int totalRepayAmount = contentObj.optInt("totalRepayAmount");
                                // Posted before the callback and whether or not a callback was
                                // given, so event subscribers get the amount even when callback is
                                // null.
                                EventBus.getDefault().post(new AmountInfo(scene,totalRepayAmount));
                                if(callback != null){
                                    callback.onSuccess(totalRepayAmount,code);
                                }
                            }else{
                                if(callback != null){
                                    String desc = response.optString("desc");
                                    callback.onError(desc,code);
                                }
                            }
                        } else {
                            if(callback != null){
                                String desc = response.optString("desc");
                                callback.onError(desc,code);
                            }
                        }
                    }

                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if(callback != null){
                            callback.onStart();
                        }
                    }

                    // Maps to the callback's onFinish; only onCallFailedWithResponse reaches the
                    // callback's onFailure.
                    @Override
                    public void onFailure(JSONObject response,Exception e) {
                        if(callback != null){
                            callback.onFinish();
                        }
                    }


                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                        if(callback != null){
                            callback.onFailure(call.request().url().toString());
                        }
                    }
                });

    }

    /**
     * Fetches the status of loan type 1 and builds a CashLoanStatusBean. A "000" reply that passes
     * the sign check is stored under "walletCashBean" with expire time 300000, posted as
     * CashLoanStatusHolder, and then passed to onSuccess.
     */
    public static void requestCashLoanStatus(final boolean clearCache,final PusherStatusCallback<CashLoanStatusBean> callback) {
        
        // loanTypes is sent as a JSONArray holding the single value 1. requestBigCashLoanStatus
        // sends 2 instead, to a different endpoint.
        List<Integer> loanTypeList = new ArrayList<>();
        loanTypeList.add(1);

        // The map is typed Map<String,Object> because loanTypes is a JSONArray rather than a
        // String, so signParams receives this mixed map.
        Map<String,Object> urlValueParams = new HashMap<>();
        urlValueParams.put("timestamp", String.valueOf(System.currentTimeMillis()));
        urlValueParams.put("loanTypes", new JSONArray(loanTypeList));
        urlValueParams.put("sign", SignUtil.signParams(urlValueParams));

        OkHttpManager.postRequest(UrlConfig.urlValue03 + "route/homepage/getLoanApplyStatus")
                .tag("cash_loan_status_tag")
                .cacheMode(CacheMode.NO_CACHE)
                .params(urlValueParams)
                .execute(new JsonResponseHandler() {

                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if(callback != null){
                            callback.onStart();
                        }
                        // The removal runs in onRequestStart, before any reply arrives. If the
                        // request then fails or the reply fails the sign check, "walletCashBean"
                        // stays absent until a later success writes it again under the same key.
                        if(clearCache){
                            ObjectCache.getInstance().remove("walletCashBean");
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response,Exception e) {
                        if(callback != null){
                            callback.onFailure(call.request().url().toString());
                        }
                    }

                    @Override
                    public void onFailure(JSONObject cashLoanStatusBean,Exception e) {
                        if(callback != null){
                            callback.onFinish();
                        }
                    }

                    @SneakyThrows
                    @Override
                    public void onJsonSuccess(JSONObject response,Call call) {

                        // A reply that fails SignUtil.verifySign stops here. The callback gets
                        // only onStatusChecked: nothing is cached or posted, and neither onSuccess
                        // nor onError is called.
                        if (!SignUtil.verifySign(response)) {
                            if(callback != null){
                                callback.onStatusChecked();
                            }
                            return;
                        }

                        // Only a reply that passed the sign check gets this far. Code "000" builds
                        // the bean; any other code sends desc and code to onError.
                        String code = response.optString("code");
                        if(code.equals("000")) {
                            String content = response.optString("content");
                            JSONObject contentObj = new JSONObject(content);
                            CashLoanStatusBean cashLoanStatusBean = new CashLoanStatusBean();
                            // Without loanStatusList the bean is still cached, posted and passed
                            // to onSuccess, holding only its starting values.
                            if(contentObj.has("loanStatusList")){
                                JSONArray loanStatusArray = contentObj.optJSONArray("loanStatusList");
                                // Entries are applied in order, and each matching entry overwrites
                                // the fields it sets, so with two type-1 entries the later one
                                // wins. Entries without loanType, or with a type other than 1 or
                                // 2, are skipped. For example,
                                // [{loanType:1,amount:5000,status:3},{loanType:2,status:7}] gives
                                // amount 5000, status 3 and bigCashLoanStatus 7.
                                for(int i = 0; i < loanStatusArray.length(); i++){
                                    JSONObject loanStatusObj = loanStatusArray.getJSONObject(i);
                                    if(loanStatusObj.has("loanType")){
                                        int loanType = loanStatusObj.optInt("loanType");
                                        if(loanType == 1){//普通现金贷
                                            // optInt and optString give 0 and an empty string for
                                            // absent keys. So a type-1 entry without amount sets
                                            // amount to 0 rather than leaving it untouched.
                                            cashLoanStatusBean.setAmount(loanStatusObj.optInt("amount"));
                                            cashLoanStatusBean.setAmountRemark(loanStatusObj.optString("amountRemark"));
                                            cashLoanStatusBean.setStatus(loanStatusObj.optInt("status"));
                                            cashLoanStatusBean.setDesc(loanStatusObj.optString("statusDesc"));
                                            cashLoanStatusBean.setProductName(loanStatusObj.optString("productName"));
                                            cashLoanStatusBean.setButtonJumpUrl(loanStatusObj.optString("buttonJumpUrl"));
                                            cashLoanStatusBean.setButtonWord(loanStatusObj.optString("buttonWord"));
                                            // smallLoanType is read here but not in
                                            // requestBigCashLoanStatus, so beans from that request
                                            // keep its starting value.
                                            cashLoanStatusBean.setSmallLoanType(loanStatusObj.optInt("smallLoanType"));
                                        } else if(loanType == 2){//大额现金贷
                                            cashLoanStatusBean.setBigCashLoanStatus(loanStatusObj.optInt("status"));
                                        }
                                    }
                                }
                            }
                            // The put happens before the event post and before onSuccess, so the
                            // entry is already written when either of them runs.
                            ObjectCache.getInstance().putWithOptions("walletCashBean", cashLoanStatusBean, new CacheOptions
                                    .CacheOptionsBuilder().setExpireTime(300000).build());
                            // The event, the cache put and onSuccess all receive the same bean
                            // reference created above.
                            EventBus.getDefault().post(new CashLoanStatusHolder(cashLoanStatusBean));
                            if(callback != null){
                                callback.onSuccess(cashLoanStatusBean,code);
                            }
                        } else {
                            if(callback != null){
                                String desc = response.optString("desc");
                                callback.onError(desc,code);
                            }
                        }
                    }
                });
    }

    /**
     * Fetches clinic info into a BeautyClinicInfoBean, posts ClinicInfoHolder, then calls
     * onSuccess. Unlike the loan and wallet status requests, the reply gets no sign check and the
     * bean is not cached.
     */
    public static void requestBeautyClinicInfo(final RequestCallback<BeautyClinicInfoBean> callback) {

        Map<String,String> urlValueParams = new HashMap<>();
        urlValueParams.put("timestamp", String.valueOf(System.currentTimeMillis()));
        urlValueParams.put("sign", SignUtil.signParams(urlValueParams));

        OkHttpManager.postRequest(UrlConfig.urlValue01 + "limitApply/queryMedicalCosmetologyInfo")
                .tag("get_beauty_clinic_info")
                .params(urlValueParams)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonResponseHandler() {

                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if(callback != null){
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onFailure(JSONObject clinicInfoData,Exception e) {
                        if(callback != null){
                            callback.onFinish();
                        }
                    }


                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                        if(callback != null){
                            callback.onFailure(call.request().url().toString());
                        }
                    }

                    @SneakyThrows
                    @Override
                    public void onJsonSuccess(JSONObject response,Call call) {

                        // code is read with optString; any value other than "000", including an
                        // empty one, goes to onError.
                        String code = response.optString("code");
                        if(code.equals("000")) {

                            String content = response.optString("content");
                            JSONObject contentObj = new JSONObject(content);
                            BeautyClinicInfoBean clinicInfoBean = new BeautyClinicInfoBean();
                            // Each setter runs only when its key is present, so absent keys keep
                            // the bean's starting values instead of becoming 0 or an empty string.
                            if(contentObj.has("availableLimit")){
                                clinicInfoBean.setAvailableLimit(contentObj.optInt("availableLimit"));
                            }
                            if(contentObj.has("buttonDesc")){
                                clinicInfoBean.setButtonDesc(contentObj.optString("buttonDesc"));
                            }
                            if(contentObj.has("buttonUrl")){
                                clinicInfoBean.setButtonUrl(contentObj.optString("buttonUrl"));
                            }
                            if(contentObj.has("remark1")){
                                clinicInfoBean.setRemark1(contentObj.optString("remark1"));
                            }
                            if(contentObj.has("remark2")){
                                clinicInfoBean.setRemark2(contentObj.optString("remark2"));
                            }
                            if(contentObj.has("titleDesc")){
                                clinicInfoBean.setTitleDesc(contentObj.optString("titleDesc"));
                            }
                            // Posted whether or not callback is null, and before onSuccess.
                            EventBus.getDefault().post(new ClinicInfoHolder(clinicInfoBean));
                            if(callback != null){
                                callback.onSuccess(clinicInfoBean,code);
                            }

                        } else {
                            if(callback != null){
                                String desc = response.optString("desc");
                                callback.onError(desc, code);
                            }
                        }

                    }
                });
    }


    /**
     * Parses the reply the same way requestCashLoanStatus does, but asks for loan type 2 at
     * another endpoint and has fewer side effects. The result is neither cached nor posted on
     * EventBus, there is no clearCache option, and smallLoanType is not read from type-1 entries.
     * A failed sign check still ends with onStatusChecked only.
     */
    public static void requestBigCashLoanStatus(final PusherStatusCallback<CashLoanStatusBean> callback) {

        List<Integer> loanTypeList = new ArrayList<>();
        loanTypeList.add(2);

        Map<String,Object> urlValueParams = new HashMap<>();
        urlValueParams.put("timestamp", String.valueOf(System.currentTimeMillis()));
        urlValueParams.put("loanTypes", new JSONArray(loanTypeList));
        urlValueParams.put("sign", SignUtil.signParams(urlValueParams));

        // Uses urlValue02 with the apply/v4 path and its own tag, big_cash_loan_status_tag, which
        // no clear method in this class cancels.
        OkHttpManager.postRequest(UrlConfig.urlValue02 + "apply/v4/getCashLoanApplyStatus")
                .tag("big_cash_loan_status_tag")
                .cacheMode(CacheMode.NO_CACHE)
                .params(urlValueParams)
                .execute(new JsonResponseHandler() {
                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if(callback != null){
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response,Exception e) {
                        if(callback != null){
                            callback.onFailure(call.request().url().toString());
                        }
                    }

                    @Override
                    public void onFailure(JSONObject cashLoanStatusBean,Exception e) {
                        if(callback != null){
                            callback.onFinish();
                        }
                    }

                    @SneakyThrows
                    @Override
                    public void onJsonSuccess(JSONObject response,Call call) {

                        if (!SignUtil.verifySign(response)) {
                            if(callback != null){
                                callback.onStatusChecked();
                            }
                            return;
                        }

                        String code = response.optString("code");
                        if(code.equals("000")) {
                            String content = response.optString("content");
                            JSONObject contentObj = new JSONObject(content);
                            CashLoanStatusBean cashLoanStatusBean = new CashLoanStatusBean();
                            if(contentObj.has("loanStatusList")){
                                JSONArray loanStatusArray = contentObj.optJSONArray("loanStatusList");
                                // Type-1 entries still fill the ordinary fields here, even though
                                // only type 2 was asked for. A type-2 entry sets only
                                // bigCashLoanStatus, from its status.
                                for(int i = 0; i < loanStatusArray.length(); i++){
                                    JSONObject loanStatusObj = loanStatusArray.getJSONObject(i);
                                    if(loanStatusObj.has("loanType")){
                                        int loanType = loanStatusObj.optInt("loanType");
                                        if(loanType == 1){//普通现金贷
                                            cashLoanStatusBean.setAmount(loanStatusObj.optInt("amount"));
                                            cashLoanStatusBean.setAmountRemark(loanStatusObj.optString("amountRemark"));
                                            cashLoanStatusBean.setStatus(loanStatusObj.optInt("status"));
                                            cashLoanStatusBean.setDesc(loanStatusObj.optString("statusDesc"));
                                            cashLoanStatusBean.setProductName(loanStatusObj.optString("productName"));
                                            cashLoanStatusBean.setButtonJumpUrl(loanStatusObj.optString("buttonJumpUrl"));
                                            cashLoanStatusBean.setButtonWord(loanStatusObj.optString("buttonWord"));
                                        } else if(loanType == 2){//大额现金贷
                                            cashLoanStatusBean.setBigCashLoanStatus(loanStatusObj.optInt("status"));
                                        }
                                    }
                                }
                            }
                            // onSuccess is the only output for "000". With no ObjectCache put,
                            // readers of "walletCashBean" do not see this result.
                            if(callback != null){
                                callback.onSuccess(cashLoanStatusBean,code);
                            }
                        } else {
                            if(callback != null){
                                String desc = response.optString("desc");
                                callback.onError(desc,code);
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the wallet card state and checks the reply's sign. On "000" it builds a WalletBean
     * whose filled fields depend on cardStatus. The bean is cached as "walletHomeBeanV3" with
     * expire time 300000L, posted as WalletHolder, and then passed to onSuccess.
     * clearWalletStatusCache cancels by this request's tag.
     */
    public static void requestWalletStatus(final PusherStatusCallback<WalletBean> callback) {

        Map<String,String> urlValueParams = new HashMap<>();
        urlValueParams.put("timestamp", String.valueOf(System.currentTimeMillis()));
        urlValueParams.put("sign", SignUtil.signParams(urlValueParams));

        OkHttpManager.postRequest(UrlConfig.urlValue01 + "home/queryWalletV3")
                .cacheMode(CacheMode.NO_CACHE)
                .tag("wallet_status_request_tag")
                .params(urlValueParams)
                .execute(new JsonResponseHandler() {
                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if(callback != null){
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response,Exception e) {
                        if(callback != null){
                            callback.onFailure(call.request().url().toString());
                        }
                    }

                    @Override
                    public void onFailure(JSONObject walletRequestData,Exception e) {
                        if(callback != null){
                            callback.onFinish();
                        }
                    }

                    @SneakyThrows
                    @Override
                    public void onJsonSuccess(JSONObject response,Call call) {

                        if (!SignUtil.verifySign(response)) {
                            if(callback != null){
                                callback.onStatusChecked();
                            }
                            return;
                        }

                        // Reached only after verifySign passes; codes other than "000" go to
                        // onError with the reply's desc.
                        String code = response.optString("code");
                        if(code.equals("000")) {
                            WalletBean walletCardBean = new WalletBean();
                            String contentJsonStr = response.optString("content");
                            JSONObject jsonObject = new JSONObject(contentJsonStr);
                            // cardStatus is read once into code0 to choose which limit fields are
                            // copied. Value 4 copies availableLimit, availableLimitDesc,
                            // creditLimit and creditLimitDesc; 3 copies only the two available
                            // fields; 2 copies only limitDesc; any other value copies none of
                            // them. For example, cardStatus 3 with creditLimit 8000 in the reply
                            // leaves creditLimit unset.
                            int code0 = jsonObject.optInt("cardStatus");
                            walletCardBean.setCardStatus(jsonObject.optInt("cardStatus"));
                            walletCardBean.setWalletStatus(jsonObject.optInt("walletStatus"));
                            if (3 == code0 || 4 == code0) {
                                walletCardBean.setAvailableLimit(jsonObject.optInt("availableLimit"));
                                walletCardBean.setAvailableLimitDesc(jsonObject.optString("availableLimitDesc"));
                                if(4 == code0) {
                                    walletCardBean.setCreditLimit(jsonObject.optInt("creditLimit"));
                                    walletCardBean.setCreditLimitDesc(jsonObject.optString("creditLimitDesc"));
                                }

                            }
                            // This is a separate if rather than an else-if, but code0 cannot be 2
                            // and also 3 or 4, so at most one of the two branches runs.
                            if(2 == code0) {
                                walletCardBean.setLimitDesc(jsonObject.optString("limitDesc"));
                            }

                            // The repay, special, order and transaction fields are copied for
                            // every cardStatus. A missing key gives 0 from optInt and an empty
                            // string from optString.
                            walletCardBean.setRepayStatus(jsonObject.optInt("repayStatus"));
                            walletCardBean.setRepayDesc(jsonObject.optString("repayDesc"));//还款文描

                            walletCardBean.setSpecialStatus(jsonObject.optInt("specialStatus"));
                            walletCardBean.setSpecialBelowDesc(jsonObject.optString("specialBelowDesc"));
                            walletCardBean.setSpecialRightDesc(jsonObject.optString("specialRightDesc"));
                            walletCardBean.setOrderNo(jsonObject.optString("orderNo"));
                            walletCardBean.setOrderType(jsonObject.optInt("orderType"));
                            //交易描述
                            walletCardBean.setTransactionsDesc(jsonObject.optString("transactionsDesc"));

                            // The key is different from "walletCashBean", so the wallet and loan
                            // status requests keep separate entries. The put comes before the
                            // WalletHolder post and before onSuccess.
                            ObjectCache.getInstance().putWithOptions("walletHomeBeanV3", walletCardBean, new CacheOptions.CacheOptionsBuilder().
                                    setExpireTime(300000L).build());

                            EventBus.getDefault().post(new WalletHolder(walletCardBean));
                            if(callback != null){
                                callback.onSuccess(walletCardBean,code);
                            }
                        } else {
                            if(callback != null){
                                String desc = response.optString("desc");
                                callback.onError(desc, code);
                            }
                        }
                    }
                });
    }

    /**
     * Stores the count under "unreadActiveMsgNum" with memory enabled, encryption on and an expire
     * time of 86400000L, which is 24*60*60*1000. The parser of requestUnreadActiveMsgNum calls
     * this for each "000" reply.
     */
    public static void saveUnreadActiveMsgNum(int num) {
        ObjectCache.getInstance().putInt("unreadActiveMsgNum",
                num,new CacheOptions.CacheOptionsBuilder()
                        .setMemoryEnabled(true)
                        .setExpireTime(86400000L)
                        .setEncrypted(true)
                        .setMaxSize(86400000L)
                        .build());
    }

    /**
     * Reads the key that saveUnreadActiveMsgNum writes, so the two key strings must stay equal.
     * What comes back when nothing is stored or the entry has expired depends on
     * ObjectCache.getInt.
     */
    public static int getUnreadActiveMsgNum() {
        return ObjectCache.getInstance().getInt("unreadActiveMsgNum");
    }

    /**
     * Passes the tag of requestFirstRepaymentInfo to OkHttpManager.cancelRequest and touches no
     * ObjectCache entry. The two tag strings must match for this to reach that request.
     */
    public static void clearFirstRepaymentInfoCache() {
        OkHttpManager.cancelRequest("requestFirstRepaymentInfo");
    }

    /**
     * Uses the same tag string as requestWalletStatus. The "walletHomeBeanV3" ObjectCache entry is
     * left as it is.
     */
    public static void clearWalletStatusCache() {
        OkHttpManager.cancelRequest("wallet_status_request_tag");
    }

    /**
     * Fetches the advert for advertiseType and fills an AdvertLoadingBean from the first element
     * of the content array only. The request carries advertiseType alone, with no timestamp or
     * sign. The handler overrides neither onRequestStart nor any failure method, so the callback
     * hears only about "000" replies, through onSuccess.
     */
    public void requestAdvertise(final int advertiseType,final RequestCallback callback) {

        OkHttpManager.postRequest(UrlConfig.urlValue07 + "advertise/getAdvertiseInfo")
                .tag(advertDataTag)
                .param("advertiseType", advertiseType)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new BaseMmdResponseHandler<AdvertLoadingBean>() {
                    // Codes other than "000" end here with no callback call at all.
                    @Override
                    public void onSuccess(MmdResponse<AdvertLoadingBean> reponse,Call call,Response response) {
                        if(reponse.code.equals("000")) {
                            if(callback != null){
                                callback.onSuccess(reponse.data,reponse.code);
                            }
                        }
                    }

                    @Override
                    public MmdResponse<AdvertLoadingBean> parseResponse(Response response) throws JSONException, IOException {

                        JSONObject jsonObject = new JSONObject(response.body().string());
                        MmdResponse<AdvertLoadingBean> reponse = new MmdResponse();
                        // getString, unlike the optString used elsewhere, throws JSONException
                        // when code is missing, and parseResponse declares that exception. desc is
                        // never read, since no error is reported.
                        reponse.code = jsonObject.getString("code");

                        if(reponse.code.equals("000")) {

                            // On "000", data is always a new AdvertLoadingBean. An empty array, or
                            // a first item without imgUrl or linkUrl, still yields this bean
                            // rather than null.
                            reponse.data = new AdvertLoadingBean();
                            String result = jsonObject.optString("content");
                            JSONArray advertLoadingDataArray = new JSONArray(result);
                            // Only element 0 is read; any further adverts in the array are
                            // ignored.
                            if(advertLoadingDataArray.length() > 0) {
                                if(advertLoadingDataArray.get(0) != null) {
                                    JSONObject advertSomeObj = (JSONObject) advertLoadingDataArray.get(0);
                                    if(advertSomeObj != null) {
                                        String downloadUrl = advertSomeObj.optString("imgUrl");
                                        String linkUrl = advertSomeObj.optString("linkUrl");
                                        // The file name is derived from downloadUrl by
                                        // Md5Hasher.md5Base36 and is set only together with it, so
                                        // a bean has both values or neither.
                                        if(!StringUtils.isNull(downloadUrl)) {
                                            reponse.data.setDownloadUrl(downloadUrl);
                                            String fileName = new Md5Hasher().md5Base36(downloadUrl);
                                            reponse.data.setFileName(fileName);
                                        }
                                        if(!StringUtils.isNull(linkUrl)){
                                            reponse.data.setLinkUrl(linkUrl);
                                        }
                                    }
                                }
                            }
                        }
                        return reponse;
                    }
                });
    }

    /**
     * Uploads the file at imgFilePath as the multipart part "imageFile", with channel 2, imageType
     * and a 60000L timeout. The part is always named "1.jpg" with type image/jpg, whatever the
     * real file is called. On "000" the callback gets an empty string, since nothing from the
     * reply content is read. clearUploadPatchPicCache cancels by the same inline tag.
     */
    public void uploadPatchPic(int imageType,String imgFilePath,final RequestCallback<String> callback) {

        OkHttpManager.postRequest(UrlConfig.urlValue04 +"member/image/upload")
                .tag("upload_patch_pic")
                .timeout(60000L)
                .param("channel",2)
                .param("imageType",imageType)
                .file("imageFile",new File(imgFilePath),"1.jpg",MediaType.parse("image/jpg"))
                .execute(new JsonResponseHandler() {
                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if(callback != null){
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                        if(callback != null){
                            callback.onFailure(call.request().url().toString());
                        }
                    }

                    @Override
                    public void onFailure(JSONObject responseData,Exception e) {
                        if(callback != null){
                            callback.onFinish();
                        }
                    }

                    // No SneakyThrows is needed here because content is never parsed; only code
                    // and desc are read.
                    @Override
                    public void onJsonSuccess(JSONObject response,Call call) {

                        String code = response.optString("code");
                        if(code.equals("000")) {

                            if(callback != null){
                                callback.onSuccess("",code);
                            }

                        } else {
                            if(callback != null){
                                String desc = response.optString("desc");
                                callback.onError(desc,code);
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the new-customer gift URL, sending no parameters at all. It stores the URL through
     * saveNewCustomerGiftUrl, posts NewCustomerGiftUrlEvent, and then passes the URL to onSuccess.
     */
    public void requestNewCustomerGiftUrl(final RequestCallback<String> callback) {

        OkHttpManager.postRequest(UrlConfig.urlValue07 + "v2/collections/getNewCustomerGiftUrl")
                .tag("fresh_hand_url")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonResponseHandler() {

                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if(callback != null){
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                        if(callback != null){
                            callback.onFailure(call.request().url().toString());
                        }
                    }

                    @Override
                    public void onFailure(JSONObject responseData,Exception e) {
                        if(callback != null){
                            callback.onFinish();
                        }
                    }

                    @SneakyThrows
                    @Override
                    public void onJsonSuccess(JSONObject response,Call call) {

                        String code = response.optString("code");
                        if(code.equals("000")) {
                            String newCustomerGiftUrl = response.optString("content");
                            // content must parse as a JSON object; when it does not, SneakyThrows
                            // lets the JSONException leave before anything is saved or posted.
                            JSONObject jsonObject = new JSONObject(newCustomerGiftUrl);
                            String customerUrl = jsonObject.optString("newCustomerGiftUrl");
                            // NewCustomerGiftUrlEvent carries no data, so subscribers can learn
                            // the URL only from the store. Saving first means the value is already
                            // there when they run. A missing newCustomerGiftUrl key saves an empty
                            // string.
                            saveNewCustomerGiftUrl(customerUrl);
                            EventBus.getDefault().post(new NewCustomerGiftUrlEvent());
                            if(callback != null){
                                callback.onSuccess(customerUrl,code);
                            }
                        } else {
                            if(callback != null){
                                String desc = response.optString("desc");
                                callback.onError(desc,code);
                            }
                        }
                    }
                });
    }

    /**
     * Requests an auth URL and returns the "url" field of content through onSuccess. The callback
     * is a raw PusherStatusCallback, so the String reaches it unchecked. This reply gets no
     * verifySign step.
     */
    public void requestZhiMaAuthUrl(final PusherStatusCallback callback) {

        Map<String,String> urlValueParams = new HashMap<>();
        urlValueParams.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // channel is put before the sign call, so it is covered by the signed map.
        urlValueParams.put("channel", "app");
        urlValueParams.put("sign", SignUtil.signParams(urlValueParams));

        OkHttpManager.postRequest(UrlConfig.urlValue04 + "v2/zhima/getZhiMaAuthUrl")
                .tag(zhiMaAuthUrlTag)
                .params(urlValueParams)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonResponseHandler() {

                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if(callback != null){
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response,Exception e) {
                        if(callback != null){
                            callback.onFailure(call.request().url().toString());
                        }
                    }

                    @Override
                    public void onFailure(JSONObject responseData,Exception e) {
                        if(callback != null){
                            callback.onFinish();
                        }
                    }

                    @SneakyThrows
                    @Override
                    public void onJsonSuccess(JSONObject response,Call call) {

                        String code = response.optString("code");
                        if(code.equals("000")) {
                            String content = response.optString("content");
                            JSONObject jsonObject = new JSONObject(content);
                            String url = jsonObject.optString("url");
                            if(callback != null){
                                callback.onSuccess(url,code);
                            }
                        } else {
                            if(callback != null){
                                String desc = response.optString("desc");
                                callback.onError(desc,code);
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the banner list for location advertType and turns every object in content into an
     * ActivityAdvertBean. As in requestAdvertise, a code other than "000" produces no callback
     * call. Here onFailure does map to onFinish, but there is no onRequestStart override, so the
     * callback never gets onStart.
     */
    public void requestActivityAdverts(final int advertType,final RequestCallback callback) {

        Map<String,Object> urlValueParams = new HashMap<>();
        urlValueParams.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // advertType is put as a boxed Integer, which is why this map holds Object values.
        urlValueParams.put("location", advertType);
        urlValueParams.put("sign", SignUtil.signParams(urlValueParams));

        OkHttpManager.postRequest(UrlConfig.urlValue18 + "banner/list")
                .tag(activityAdvertDataTag)
                .params(urlValueParams)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new BaseMmdResponseHandler<List<ActivityAdvertBean>>() {
                    @Override
                    public void onFailure(MmdResponse<List<ActivityAdvertBean>> activityAdvertBean,Exception e) {
                        if(callback != null){
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onSuccess(MmdResponse<List<ActivityAdvertBean>> reponse,Call call,Response response) {
                        if(reponse.code.equals("000")) {
                            if(callback != null){
                                callback.onSuccess(reponse.data,reponse.code);
                            }
                        }
                    }

                    // As in requestAdvertise's parser, code is read with getString, so a missing
                    // code throws JSONException out of parseResponse.
                    @Override
                    public MmdResponse<List<ActivityAdvertBean>> parseResponse(Response response) throws JSONException, IOException {

                        JSONObject jsonObject = new JSONObject(response.body().string());
                        MmdResponse<List<ActivityAdvertBean>> reponse = new MmdResponse();
                        reponse.code = jsonObject.getString("code");

                        if(reponse.code.equals("000")) {
                            // data starts as an empty list for "000", so an empty content array
                            // yields an empty list rather than null. It is replaced below only
                            // when the array has items.
                            reponse.data = new ArrayList<>();
                            String result = jsonObject.optString("content");
                            JSONArray advertLoadingDataArray = new JSONArray(result);
                            if(advertLoadingDataArray.length() > 0) {
                                // The check on element 0 only guards the loop. Each element is
                                // then cast to JSONObject, and every object adds one bean, even
                                // one with no usable fields. For example, two objects where the
                                // first has only jumpUrl give a two-bean list whose first bean has
                                // only jumpUrl set.
                                if(advertLoadingDataArray.get(0) != null) {
                                    List<ActivityAdvertBean> activityAdvertBeans = new ArrayList<>();
                                    for(int i = 0; i < advertLoadingDataArray.length(); i++){
                                        JSONObject advertSomeObj = (JSONObject) advertLoadingDataArray.get(i);
                                        if(advertSomeObj != null) {
                                            ActivityAdvertBean activityAdvertBean = new ActivityAdvertBean();
                                            String downloadUrl = advertSomeObj.optString("imgUrl");
                                            // A field for which StringUtils.isNull returns true is
                                            // left unset on the bean.
                                            if(!StringUtils.isNull(downloadUrl)) {
                                                activityAdvertBean.setImgUrl(downloadUrl);
                                            }
                                            String context = advertSomeObj.optString("context");
                                            if(!StringUtils.isNull(context)) {
                                                activityAdvertBean.setContext(context);
                                            }
                                            String jumpUrl = advertSomeObj.optString("jumpUrl");
                                            if(!StringUtils.isNull(jumpUrl)){
                                                activityAdvertBean.setJumpUrl(jumpUrl);
                                            }
                                            activityAdvertBeans.add(activityAdvertBean);
                                        }
                                    }
                                    reponse.data = activityAdvertBeans;
                                }
                            }
                        }
                        return reponse;
                    }
                });
    }

    /**
     * Posts a signed timestamp and passes the raw content string to onSuccess without parsing it,
     * so the caller decides how to read it. A reply without content gives an empty string.
     */
    public void requestFreshHandCheck(final RequestCallback<String> callback) {

        Map<String,String> urlValueParams = new HashMap<>();
        urlValueParams.put("timestamp", String.valueOf(System.currentTimeMillis()));
        urlValueParams.put("sign", SignUtil.signParams(urlValueParams));

        OkHttpManager.postRequest(UrlConfig.urlValue01 + "apply/getApplyInfo")
                .tag("check_is_fresh_hand")
                .params(urlValueParams)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonResponseHandler() {
                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if(callback != null){
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response,Exception e) {
                        if(callback != null){
                            callback.onFailure(call.request().url().toString());
                        }
                    }

                    @Override
                    public void onFailure(JSONObject jsonObject,Exception e) {
                        if(callback != null){
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onJsonSuccess(JSONObject response,Call call) {

                        String code = response.optString("code");
                        if(code.equals("000")) {
                            String content = response.optString("content");
                            if(callback != null){
                                callback.onSuccess(content,code);
                            }
                        } else {
                            if(callback != null){
                                String desc = response.optString("desc");
                                callback.onError(desc, code);
                            }
                        }
                    }
                });
    }

    /**
     * Returns content.status as an int through the raw PusherStatusCallback; a content object
     * without status gives 0 from optInt. clearZhiMaAuthStatusCache cancels by zhiMaAuthStatusTag.
     */
    public void requestZhiMaAuthStatus(final PusherStatusCallback callback) {

        Map<String,String> urlValueParams = new HashMap<>();
        urlValueParams.put("timestamp", String.valueOf(System.currentTimeMillis()));
        urlValueParams.put("sign", SignUtil.signParams(urlValueParams));

        OkHttpManager.postRequest(UrlConfig.urlValue04 + "v2/zhima/getZhiMaAuthStatus")
                .tag(zhiMaAuthStatusTag)
                .params(urlValueParams)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonResponseHandler() {

                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if(callback != null){
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response,Exception e) {
                        if(callback != null){
                            callback.onFailure(call.request().url().toString());
                        }
                    }

                    @Override
                    public void onFailure(JSONObject jsonObject,Exception e) {
                        if(callback != null){
                            callback.onFinish();
                        }
                    }

                    @SneakyThrows
                    @Override
                    public void onJsonSuccess(JSONObject response,Call call) {

                        String code = response.optString("code");
                        if(code.equals("000")) {
                            String content = response.optString("content");
                            JSONObject jsonObject = new JSONObject(content);
                            int status = jsonObject.optInt("status");
                            if(callback != null){
                                callback.onSuccess(status,code);
                            }
                        } else {
                            if(callback != null){
                                String desc = response.optString("desc");
                                callback.onError(desc,code);
                            }
                        }
                    }
                });


    }

    /**
     * Instance wrapper over PreferenceStore.saveNewCustomerGiftUrl. The anonymous handler in
     * requestNewCustomerGiftUrl calls it through the enclosing instance.
     */
    public void saveNewCustomerGiftUrl(String url){
        PreferenceStore.saveNewCustomerGiftUrl(url);
    }

    /**
     * Fetches the unread activity message count, with appId in the signed params. It uses cache
     * mode IF_NONE_CACHE_REQUEST under cacheKey "cache_key_get_unread_active_msg_num", with
     * cacheTime 1000*5, which is 5000. Both onBefore and onSuccess forward to the callback using
     * the same "000" test. The parser also stores the count through saveUnreadActiveMsgNum, which
     * requestUnreadPersonalMsgNum does not do.
     */
    public void requestUnreadActiveMsgNum(final PusherStatusCallback<Integer> callback) {

        HashMap<String,Object> urlValueParams = new HashMap();
        urlValueParams.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // appId comes from PreferenceStore through getAppId and is put before the sign call, so it
        // is part of the signed map.
        urlValueParams.put("appId", this.getAppId());
        urlValueParams.put("sign", SignUtil.signParams(urlValueParams));

        // The full URL is used only for the request. onDisconnected reports UrlConfig.urlValue10
        // alone, without the path.
        final String url  = UrlConfig.urlValue10 + "message/getUnReadActionMsgNum";
        OkHttpManager.postRequest(url)
                .params(urlValueParams)
                .tag("get_unread_active_msg_num")
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .cacheTime(1000*5)
                .cacheKey("cache_key_get_unread_active_msg_num")
                .execute(new BaseMmdResponseHandler<Integer>() {

                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if(callback != null){
                            callback.onStart();
                        }
                    }

                    // A disconnection reaches callback.onFailure with the base urlValue10 string.
                    // onCallFailedWithResponse, by contrast, passes the full request URL.
                    @Override
                    public void onDisconnected(BaseRequest request) {
                        if(callback != null){
                            callback.onFailure(UrlConfig.urlValue10);
                        }
                    }

                    // Routes on "000" the same way onSuccess does, but only this path removes the
                    // cached reply when the code is different.
                    @Override
                    public void onBefore(MmdResponse<Integer> reponse, Call call) {
                        if(callback != null){
                            if(reponse.code.equals("000")) {
                                callback.onSuccess(reponse.data,reponse.code);
                            } else {
                                // On a non-"000" code in onBefore, the cached reply is removed
                                // under the request's cacheKey, and only then is onError called.
                                OkHttpManager.removeCache("cache_key_get_unread_active_msg_num");
                                callback.onError(reponse.desc,reponse.code);
                            }
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response,Exception e) {
                        if(callback != null){
                            callback.onFailure(call.request().url().toString());
                        }
                    }

                    // Maps to onFinish as elsewhere; only onCallFailedWithResponse and
                    // onDisconnected reach callback.onFailure.
                    @Override
                    public void onFailure(MmdResponse<Integer> reponse,Exception e) {
                        if(callback != null){
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onSuccess(MmdResponse<Integer> reponse,Call call,Response response) {
                        if(callback != null){
                            if(reponse.code.equals("000")) {
                                callback.onSuccess(reponse.data,reponse.code);
                            } else {
                                callback.onError(reponse.desc,reponse.code);
                            }
                        }
                    }

                    // Reads unReadMsgNum twice, once for data and once for saveUnreadActiveMsgNum.
                    // Both reads give the same value, 0 when the key is missing. The save runs
                    // during parsing, so the stored count is updated even when callback is null.
                    @Override
                    public MmdResponse<Integer> parseResponse(Response response) throws JSONException, IOException {

                        MmdResponse<Integer> activeMsgNumResponse = new MmdResponse();
                        JSONObject responseObj = new JSONObject(response.body().string());
                        activeMsgNumResponse.code = responseObj.optString("code");
                        activeMsgNumResponse.desc = responseObj.optString("desc");
                        if(activeMsgNumResponse.code.equals("000")) {
                            String dataStr = responseObj.optString("content");
                            JSONObject dataObj = new JSONObject(dataStr);
                            int count = dataObj.optInt("unReadMsgNum");
                            activeMsgNumResponse.data = count;
                            saveUnreadActiveMsgNum(dataObj.optInt("unReadMsgNum"));
                        }
                        return activeMsgNumResponse;
                    }
                });
    }

    /**
     * Follows the same flow as requestUnreadActiveMsgNum, but against
     * message/unReadPersonalMsgNum, with its own tag and cacheKey "cache_key_get_unread_msg_num".
     * The parser returns the count without storing it anywhere.
     */
    public void requestUnreadPersonalMsgNum(final PusherStatusCallback<Integer> callback) {

        HashMap<String,Object> urlValueParams = new HashMap();
        urlValueParams.put("timestamp", String.valueOf(System.currentTimeMillis()));
        urlValueParams.put("appId", this.getAppId());
        urlValueParams.put("sign", SignUtil.signParams(urlValueParams));

        final String url  = UrlConfig.urlValue10 + "message/unReadPersonalMsgNum";
        OkHttpManager.postRequest(url)
                .params(urlValueParams)
                .tag("get_unread_news_msg_num")
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .cacheTime(1000*5)
                .cacheKey("cache_key_get_unread_msg_num")
                .execute(new BaseMmdResponseHandler<Integer>() {
                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if(callback != null){
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onDisconnected(BaseRequest request) {
                        if(callback != null){
                            callback.onFailure(UrlConfig.urlValue10);
                        }
                    }

                    // Removes the cache under this request's own key, which must match the
                    // cacheKey set above, not the one used by the activity count request.
                    @Override
                    public void onBefore(MmdResponse<Integer> reponse, Call call) {
                        if(callback != null){
                            if(reponse.code.equals("000")) {
                                callback.onSuccess(reponse.data,reponse.code);
                            } else {
                                OkHttpManager.removeCache("cache_key_get_unread_msg_num");
                                callback.onError(reponse.desc,reponse.code);
                            }
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response,Exception e) {
                        if(callback != null){
                            callback.onFailure(call.request().url().toString());
                        }
                    }

                    @Override
                    public void onFailure(MmdResponse<Integer> reponse,Exception e) {
                        if(callback != null){
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onSuccess(MmdResponse<Integer> reponse,Call call,Response response) {
                        if(callback != null){
                            if(reponse.code.equals("000")) {
                                callback.onSuccess(reponse.data,reponse.code);
                            } else {
                                callback.onError(reponse.desc,reponse.code);
                            }
                        }
                    }

                    // The same parsing as the activity count parser, without the ObjectCache
                    // write.
                    @Override
                    public MmdResponse<Integer> parseResponse(Response response) throws JSONException, IOException {
                        MmdResponse<Integer> activeMsgNumResponse = new MmdResponse();
                        JSONObject responseObj = new JSONObject(response.body().string());
                        activeMsgNumResponse.code = responseObj.optString("code");
                        activeMsgNumResponse.desc = responseObj.optString("desc");
                        if(activeMsgNumResponse.code.equals("000")) {
                            String dataStr = responseObj.optString("content");
                            JSONObject dataObj = new JSONObject(dataStr);
                            int count = dataObj.optInt("unReadMsgNum");
                            activeMsgNumResponse.data = count;
                        }
                        return activeMsgNumResponse;
                    }
                });
    }

    /**
     * Cancels requestAdvertise by advertDataTag; no ObjectCache entry is involved.
     */
    public void clearAdvertDataCache() {
        OkHttpManager.cancelRequest(advertDataTag);
    }

    /**
     * Passes zhiMaAuthUrlTag, the field requestZhiMaAuthUrl tags its request with. The status
     * variant below does the same with zhiMaAuthStatusTag.
     */
    public void clearZhiMaAuthUrlCache() {
        OkHttpManager.cancelRequest(zhiMaAuthUrlTag);
    }

    public void clearZhiMaAuthStatusCache() {
        OkHttpManager.cancelRequest(zhiMaAuthStatusTag);
    }

    /**
     * Matches the inline tag "upload_patch_pic" in uploadPatchPic; changing one string without the
     * other stops this call from reaching the upload.
     */
    public void clearUploadPatchPicCache() {
        OkHttpManager.cancelRequest("upload_patch_pic");
    }

    /**
     * Cancels both unread-count requests by their tags. The replies cached under their cacheKeys
     * and the "unreadActiveMsgNum" ObjectCache entry are not removed here.
     */
    public void clearUnreadMsgCaches() {
        OkHttpManager.cancelRequest("get_unread_active_msg_num");
        OkHttpManager.cancelRequest("get_unread_news_msg_num");
    }

    /**
     * Supplies the appId that both unread-count requests sign along with the timestamp, loaded
     * from PreferenceStore on every call.
     */
    public String getAppId() {
        return PreferenceStore.loadMmAppId("");
    }
}
