/*
 * Wraps four POST endpoints under the cardBag path of UrlConfig.COUPON_NEW_SERVER_4. Each one is
 * enqueued through OkHttpManager with caching off and under a tag that belongs to this instance.
 * Every method passes in an anonymous BaseMmdResponseHandler whose parseResponse turns the raw
 * body into an MmdResponse. It reads code and desc and, only when code is "000", decodes the
 * content string into that method's result type. The handler's other hooks forward to the caller's
 * VtCallback, and cancelAllRequests uses the same four tags to cancel whatever this instance has
 * started.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import java.io.IOException;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.pincard.model.bean.LinkBean;
import cn.caltelio.mmd.pincard.model.bean.PinCardUseBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拼卡仓库类
 * <p>
 * 提供用户卡包数据相关的网络请求功能，包括：
 * - 查询用户账户拥有卡列表
 * - 提交支付
 * - 查询请求人是否需要输入校验码
 * - 发送验证码
 */
public class PinCardRepository {

    /**
     * 获取用户卡列表的请求标签
     */
    private String userCardListTag;
    /**
     * 检查个人状态的请求标签
     */
    private String checkPersonStatusTag;
    /**
     * 提交支付的请求标签
     */
    private String submitPayTag;
    /**
     * 发送验证码的请求标签
     */
    private String sendVerificationCodeTag;

    /**
     * 构造方法，初始化请求标签
     */
    public PinCardRepository() {
        // Each tag carries a per-instance suffix, so every PinCardRepository instance uses its own
        // four tags. The tags tell one instance's requests apart from another's.
        String suffix = "_" + UUID.randomUUID();
        userCardListTag = "tag_get_user_card_list" + suffix;
        checkPersonStatusTag = "tag_check_person_status" + suffix;
        submitPayTag = "tag_submit_pay" + suffix;
        sendVerificationCodeTag = "tag_send_verification_code" + suffix;
    }

    /**
     * 取消所有请求
     */
    public void cancelAllRequests() {
        // Each tag is cancelled on its own because each endpoint enqueues under its own tag, so an
        // endpoint added to this class needs its tag cancelled here as well.
        OkHttpManager.cancelRequest(userCardListTag);
        OkHttpManager.cancelRequest(checkPersonStatusTag);
        OkHttpManager.cancelRequest(submitPayTag);
        OkHttpManager.cancelRequest(sendVerificationCodeTag);
    }

    /**
     * 查询用户账户拥有卡列表
     * @param params 请求参数
     * @param callback 回调接口
     */
    public void queryUserCards(Map<String, Object> params, final VtCallback<PinCardUseBean> callback){
        // The caller builds params here, timestamp and sign included if the server wants them,
        // because unlike checkVerificationNeeded and sendVerificationCode nothing is added before
        // sending.
        OkHttpManager.postRequest(UrlConfig.COUPON_NEW_SERVER_4 + "cardBag/getUserCardListByMerchantId")
                .tag(userCardListTag)
                .params(params)
                .cacheMode(CacheMode.NO_CACHE)
                .enqueue(new BaseMmdResponseHandler<PinCardUseBean>() {

                    @Override
                    public void onRequestStart(BaseRequest request) {
                        // callback may be null, and the start, finish, failure and completed hooks
                        // check for that before forwarding.
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onSuccess(MmdResponse<PinCardUseBean> response, Call call, Response httpResponse) {
                        // Only code "000" counts as success, and any other code goes to onError
                        // with the server's desc. When the response was built by parseResponse,
                        // code comes from optString, which gives "" rather than null for a missing
                        // key, so a body without code lands in onError.
                        if (response.code.equals("000")) {
                            callback.onSuccess(response.data,response.code);
                        } else {
                            callback.onError(response.desc,response.code);
                        }
                    }

                    @Override
                    public void onFailure(MmdResponse<PinCardUseBean> response, Exception e) {

                        if (callback != null) {
                            // Neither the exception nor a partly parsed response is passed on, so
                            // the callback only learns that the call ended this way.
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response httpResponse, Exception e) {
                        if (callback != null) {
                            // The failing request's URL is reported, or null when no Call is
                            // supplied.
                            callback.onFailure(call != null ? call.request().url().toString() : null);
                        }
                    }

                    @Override
                    public MmdResponse<PinCardUseBean> parseResponse(Response response) throws JSONException, IOException {
                        MmdResponse<PinCardUseBean> mmdResponse = new MmdResponse<>();
                        // The body is read once as a string. Text that is not a JSON object throws
                        // JSONException, which this method declares rather than catches.
                        JSONObject jsonResponse = new JSONObject(response.body().string());
                        mmdResponse.code = jsonResponse.optString("code");
                        mmdResponse.desc = jsonResponse.optString("desc");
                        if ("000".equals(mmdResponse.code)) {
                            // content holds its own JSON, so it is parsed a second time. A missing
                            // content falls back to "", and the JSONObject constructor throws on
                            // that. A nested object also works, because optString returns its JSON
                            // text.
                            JSONObject object = new JSONObject(jsonResponse.optString("content", ""));
                            // Gson maps the re-serialised content onto PinCardUseBean, and data
                            // stays null for any code other than "000".
                            mmdResponse.data = new Gson().fromJson(object.toString(), PinCardUseBean.class);
                        }

                        return mmdResponse;
                    }


                    @Override
                    public void onDisconnected(BaseRequest request) {
                        if (callback != null) {
                            // onDisconnected is forwarded as onCompleted.
                            callback.onCompleted();
                        }
                    }
                });
    }

    /**
     * 提交支付
     * @param params 请求参数
     * @param callback 回调接口
     */
    public void submitPay(Map<String, Object> params, final VtCallback<LinkBean> callback){
        // Same flow as queryUserCards with caller-supplied params, but the result is a LinkBean
        // built by hand instead of through Gson.
        OkHttpManager.postRequest(UrlConfig.COUPON_NEW_SERVER_4 + "cardBag/pay")
                .tag(submitPayTag)
                .params(params)
                .cacheMode(CacheMode.NO_CACHE)
                .enqueue(new BaseMmdResponseHandler<LinkBean>() {

                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onSuccess(MmdResponse<LinkBean> response, Call call, Response httpResponse) {
                        // Success is again only code "000", with the LinkBean from parseResponse
                        // as data.
                        if (response.code.equals("000")) {
                            callback.onSuccess(response.data,response.code);
                        } else {
                            callback.onError(response.desc,response.code);
                        }
                    }

                    @Override
                    public void onFailure(MmdResponse<LinkBean> response, Exception e) {

                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response httpResponse, Exception e) {
                        if (callback != null) {
                            callback.onFailure(call != null ? call.request().url().toString() : null);
                        }
                    }

                    @Override
                    public MmdResponse<LinkBean> parseResponse(Response response) throws JSONException, IOException {
                        MmdResponse<LinkBean> mmdResponse = new MmdResponse<>();
                        // As in queryUserCards, a body that is not a JSON object, or a missing
                        // content, ends in JSONException.
                        JSONObject jsonResponse = new JSONObject(response.body().string());
                        mmdResponse.code = jsonResponse.optString("code");
                        mmdResponse.desc = jsonResponse.optString("desc");
                        if ("000".equals(mmdResponse.code)) {
                            JSONObject object = new JSONObject(jsonResponse.optString("content",""));
                            LinkBean linkBean = new LinkBean();
                            // payResultDesc is stored as url and payResult as title. A missing key
                            // leaves "" because optString defaults to it, so content
                            // {"payResult":"ok"} gives title "ok" and url "".
                            linkBean.url = object.optString("payResultDesc");
                            linkBean.title = object.optString("payResult");
                            mmdResponse.data = linkBean;
                        }
                        return mmdResponse;
                    }

                    @Override
                    public void onDisconnected(BaseRequest request) {
                        if (callback != null) {
                            callback.onCompleted();
                        }
                    }
                });
    }

    /**
     * 查询请求人是否需要输入校验码
     * @param callback 回调接口
     */
    public void checkVerificationNeeded(final VtCallback<Boolean> callback){
        // The only parameters are a millisecond timestamp and a sign. signParams runs before sign
        // is put, so it signs a map holding only the timestamp.
        Map<String, Object> param = new HashMap<>();
        param.put("timestamp", String.valueOf(System.currentTimeMillis()));
        param.put("sign", SignUtil.signParams(param));
        OkHttpManager.postRequest(UrlConfig.COUPON_NEW_SERVER_4 + "cardBag/needVerificationCodeOrNo")
                .tag(checkPersonStatusTag)
                .params(param)
                .cacheMode(CacheMode.NO_CACHE)
                .enqueue(new BaseMmdResponseHandler<Boolean>() {

                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onSuccess(MmdResponse<Boolean> response, Call call, Response httpResponse) {
                        // Code "000" delivers the decoded flag, and other codes go to onError with
                        // desc.
                        if (response.code.equals("000")) {
                            callback.onSuccess(response.data,response.code);
                        } else {
                            callback.onError(response.desc,response.code);
                        }
                    }

                    @Override
                    public void onFailure(MmdResponse<Boolean> response, Exception e) {

                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response httpResponse, Exception e) {
                        if (callback != null) {
                            callback.onFailure(call != null ? call.request().url().toString() : null);
                        }
                    }

                    @Override
                    public MmdResponse<Boolean> parseResponse(Response response) throws JSONException, IOException {
                        MmdResponse<Boolean> mmdResponse = new MmdResponse<>();
                        JSONObject jsonResponse = new JSONObject(response.body().string());
                        mmdResponse.code = jsonResponse.optString("code");
                        mmdResponse.desc = jsonResponse.optString("desc");
                        if ("000".equals(mmdResponse.code)) {
                            JSONObject object = new JSONObject(jsonResponse.optString("content",""));
                            // optBoolean yields false when needVerificationCodeOrNo is absent or
                            // unreadable as a boolean, though the strings "true" and "false" also
                            // count. A missing flag therefore reads as no code needed.
                            mmdResponse.data = object.optBoolean("needVerificationCodeOrNo");
                        }
                        return mmdResponse;
                    }

                    @Override
                    public void onDisconnected(BaseRequest request) {
                        if (callback != null) {
                            // The completed hook is forwarded from onDisconnected, as in the other
                            // three methods.
                            callback.onCompleted();
                        }
                    }
                });
    }

    /**
     * 发送验证码
     * @param callback 回调接口
     */
    public void sendVerificationCode(final VtCallback<String> callback){
        // Signed the same way as checkVerificationNeeded: a timestamp alone, with the sign added
        // afterwards.
        Map<String, Object> param = new HashMap<>();
        param.put("timestamp", String.valueOf(System.currentTimeMillis()));
        param.put("sign", SignUtil.signParams(param));
        OkHttpManager.postRequest(UrlConfig.COUPON_NEW_SERVER_4 + "cardBag/sendVerificationCode")
                .tag(sendVerificationCodeTag)
                .params(param)
                .cacheMode(CacheMode.NO_CACHE)
                .enqueue(new BaseMmdResponseHandler<String>() {

                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onSuccess(MmdResponse<String> response, Call call, Response httpResponse) {
                        if (response.code.equals("000")) {
                            callback.onSuccess(response.data,response.code);
                        } else {
                            callback.onError(response.desc,response.code);
                        }
                    }

                    @Override
                    public void onFailure(MmdResponse<String> response, Exception e) {

                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response httpResponse, Exception e) {
                        if (callback != null) {
                            callback.onFailure(call != null ? call.request().url().toString() : null);
                        }
                    }

                    @Override
                    public MmdResponse<String> parseResponse(Response response) throws JSONException, IOException {
                        MmdResponse<String> mmdResponse = new MmdResponse<>();
                        JSONObject jsonResponse = new JSONObject(response.body().string());
                        mmdResponse.code = jsonResponse.optString("code");
                        mmdResponse.desc = jsonResponse.optString("desc");
                        if ("000".equals(mmdResponse.code)) {
                            JSONObject object = new JSONObject(jsonResponse.optString("content",""));
                            // serialNo becomes the result string, or "" when content lacks it.
                            mmdResponse.data = object.optString("serialNo");
                        }
                        return mmdResponse;
                    }

                    @Override
                    public void onDisconnected(BaseRequest request) {
                        if (callback != null) {
                            callback.onCompleted();
                        }
                    }
                });
    }
}
