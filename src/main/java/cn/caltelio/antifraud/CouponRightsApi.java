/*
 * Loads a user's rights list from the server and claims a single coupon right, turning the JSON
 * replies into bean lists or a status code and relaying each request stage to a VtCallback.
 * fetchRightsList picks one of two endpoints by its unreceived flag. Its parseResponse runs
 * parseRights, which hands the rightsList array to parseDetailedRights (RightsBean entries) or to
 * parseSimpleRights (CouponBean entries). claimCoupon posts one record id as a JSON body. Every
 * tag is a fixed string shared by all instances, so cancelRequests matches requests started by any
 * instance.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.talent.model.bean.CouponBean;
import cn.caltelio.mmd.talent.model.bean.RightsBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponRightsApi {
	/**
	 * Static, so every instance claims under this one tag, and cancelRequests uses it to drop a
	 * pending claim.
	 */
	private static final Object receiveCouponTag = "receiveCoupon";

	/**
	 * Returns RightsBean items when unreceived is true and CouponBean items otherwise, so the raw
	 * List a caller receives holds the one bean type chosen by the flag it passed to
	 * fetchRightsList.
	 */
	private List parseRights(boolean unreceived, JSONObject content) {
		JSONArray rights = content.optJSONArray("rightsList");
		return unreceived ? this.parseDetailedRights(rights) : this.parseSimpleRights(rights);
	}

	private List parseDetailedRights(JSONArray rightsArray) {
		ArrayList data = new ArrayList();

		for (int i = 0; i < rightsArray.length(); ++i) {
			JSONObject rightObj = rightsArray.optJSONObject(i);
			JSONObject jsonObject = rightObj.optJSONObject("specifications");
			String expiredText = "";

			// optString gives "" for a missing expiredTime, so Long.parseLong throws
			// NumberFormatException and the text stays empty instead of failing the whole list.
			try {
				expiredText = DateUtils.formatDate(Long.parseLong(rightObj.optString("expiredTime")));
			} catch (NumberFormatException e) {
				expiredText = "";
			}

			// The first argument is the type: 0 for a "MALL_MERCHANDISE" right, otherwise the
			// spec's couponType, which defaults to 1 when the key is absent; e.g. a "COUPON" right
			// with couponType 2 gives 2.
			RightsBean rights = new RightsBean(rightObj.optString("rightsTypeName", "")
					.equals("MALL_MERCHANDISE") ? 0 : jsonObject.optInt("couponType", 1),
					rightObj.optString("rightsRecordId"), rightObj.optString("receiveUrl"),
					jsonObject.optString("displayImg"), jsonObject.optString("displayName"),
					StringUtils.formatAmount(jsonObject.optLong("displayPrice")), expiredText,
					jsonObject.optString("amount"), jsonObject.optString("discount"),
					jsonObject.optString("applicableRange"), jsonObject.optString("beginDate"),
					jsonObject.optString("endDate"), jsonObject.optString("couponName"));
			data.add(rights);
		}

		return data;
	}

	/**
	 * Builds CouponBean summaries in which fields that do not apply to the right's kind stay null;
	 * e.g. a merchandise entry keeps a null couponName, couponAmount and discount.
	 */
	private List parseSimpleRights(JSONArray rightsArray) {
		ArrayList data = new ArrayList();

		for (int i = 0; i < rightsArray.length(); ++i) {
			JSONObject rightObj = rightsArray.optJSONObject(i);
			String rightsTypeName = rightObj.optString("rightsTypeName");
			JSONObject specifications = rightObj.optJSONObject("specifications");
			String displayImg = null;
			String displayName = null;
			String displayPrice = null;
			String couponName = null;
			String applicableRange = null;
			String couponAmount = null;
			String discount = null;
			String rightsType;
			// Only a type name exactly equal to "COUPON" counts as a coupon. Any other name,
			// including a missing one (optString gives ""), takes the merchandise branch.
			if (rightsTypeName.equals("COUPON")) {
				// couponType 1 maps to "discount" and any other value to "cash"; a missing
				// couponType reads as 0 and so gives "cash".
				rightsType = specifications.optInt("couponType") == 1 ? "discount" : "cash";
				applicableRange = specifications.optString("applicableRange");
				couponName = specifications.optString("couponName");
				couponAmount = StringUtils.formatAmount((double) specifications.optLong("amount"));
				discount = specifications.optString("discount");
			} else {
				rightsType = "merchandise";
				displayImg = specifications.optString("displayImg");
				displayName = specifications.optString("displayName");
				displayPrice = StringUtils.formatAmount(specifications.optLong("displayPrice"));
			}

			String activityName = rightObj.optString("activityName");
			String receiveTimeText = "";

			// Same rule as expiredTime: a missing or non-numeric receiveTime leaves the text
			// empty.
			try {
				receiveTimeText = DateUtils.formatDate(Long.parseLong(rightObj.optString("receiveTime")));
			} catch (NumberFormatException e) {
				receiveTimeText = "";
			}

			CouponBean coupon = new CouponBean(rightsType, activityName, receiveTimeText, displayImg, displayName,
					displayPrice, couponName, applicableRange, couponAmount, discount);
			data.add(coupon);
		}

		return data;
	}

	/**
	 * Cancels both list tags, whichever list was requested, plus any pending claim.
	 */
	public void cancelRequests() {
		OkHttpManager.cancelRequest("refreshInfo");
		OkHttpManager.cancelRequest("loadMoreInfo");
		OkHttpManager.cancelRequest(receiveCouponTag);
	}

	/**
	 * The unreceived flag selects both endpoint and tag: true posts to the not-received list under
	 * "refreshInfo", false posts to the received list under "loadMoreInfo". pageNo and pageSize go
	 * out unchanged as form parameters.
	 */
	public void fetchRightsList(final boolean unreceived, int pageNo, int pageSize, final VtCallback<List> callback) {
		OkHttpManager.postRequest(UrlConfig.BASE_URL + (unreceived ? "rights/not/receive/list" : "rights/received/list"))
				.tag(unreceived ? "refreshInfo" : "loadMoreInfo")
				.cacheMode(CacheMode.NO_CACHE)
				.addParam("pageNo", pageNo, new boolean[0])
				.addParam("pageSize", pageSize, new boolean[0])
				.execute(new BaseMmdResponseHandler<List>() {
					@Override
					public MmdResponse<List> parseResponse(Response obj) throws Exception {
						MmdResponse<List> response= new MmdResponse();
						JSONObject data = new JSONObject(obj.body().string());
						response.code = data.optString("code");
						response.desc = data.optString("desc");
						// Content is parsed only for code "000"; any other code leaves data unset
						// and keeps the server's desc for the error path.
						if (response.code.equals("000")) {
							data = data.optJSONObject("content");
							response.data = parseRights(unreceived, data);
						}

						return response;
					}

					@Override
					public void onSuccess(MmdResponse<List> response, Call call, Response okResponse) {
						if (callback != null) {
							// The code is checked again, so a server-side rejection goes to
							// onError with desc and never reaches callback.onSuccess.
							if (response.code.equals("000")) {
								callback.onSuccess(response.data, response.code);
							} else {
								callback.onError(response.desc, response.code);
							}
						}

					}

					@Override
					public void onFailure(MmdResponse<List> response, Exception exception) {
						if (callback != null) {
							// A transport failure reaches the caller as onFinish, not onFailure.
							callback.onFinish();
						}

					}

					@Override
					public void onDisconnected(BaseRequest request) {
						// The base handler's disconnect handling runs first, then the caller gets
						// onCompleted.
						super.onDisconnected(request);
						if (callback != null) {
							callback.onCompleted();
						}

					}

					@Override
					public void onRequestStart(BaseRequest request) {
						if (callback != null) {
							callback.onStart();
						}

					}

					@Override
					public void onCallFailedWithResponse(Call call, Response response, Exception exception) {
						if (callback != null) {
							// Passes the full request URL as the failure argument.
							callback.onFailure(call.request().url().toString());
						}

					}

				});
	}

	/**
	 * Wraps the single id in a one-element "rightsRecordIds" array; e.g. "r1" becomes
	 * {"rightsRecordIds":["r1"]}.
	 */
	public void claimCoupon(String rightsRecordId, final VtCallback<Integer> callback) {
		JSONObject data = new JSONObject();

		try {
			JSONArray idArray = new JSONArray();
			idArray.put(rightsRecordId);
			data.put("rightsRecordIds", idArray);
		} catch (JSONException e) {
			// If building the body throws, the method logs and returns before any request is sent,
			// so no callback method is called.
			Logger.logWarn("parse receiveCoupon info -> " + e.getMessage());
			return;
		}

		OkHttpManager.postRequest(UrlConfig.BASE_URL + "common/coupon/receive")
				.tag(receiveCouponTag)
				.cacheMode(CacheMode.NO_CACHE)
				.jsonBody(data)
				.execute(new BaseMmdResponseHandler<Integer>() {
					@Override
					public MmdResponse<Integer> parseResponse(Response obj) throws Exception {
						MmdResponse<Integer> response = new MmdResponse();
						JSONObject data = new JSONObject(obj.body().string());
						response.code = data.optString("code");
						String message = data.optString("desc");
						// On "000" the content's prompt replaces desc and its status becomes the
						// data; for other codes desc stays the server's text and data is unset.
						if (response.code.equals("000")) {
							JSONObject content = data.optJSONObject("content");
							message = content.optString("prompt");
							response.data = content.optInt("status");
						}

						response.desc = message;
						return response;
					}

					@Override
					public void onSuccess(MmdResponse<Integer> response, Call call, Response okResponse) {
						if (callback != null) {
							if (response.code.equals("000")) {
								// The second argument here is the prompt text, not the code as in
								// fetchRightsList.
								callback.onSuccess(response.data, response.desc);
							} else {
								callback.onError(response.desc, response.code);
							}
						}

					}

					@Override
					public void onFailure(MmdResponse<Integer> response, Exception exception) {
						if (callback != null) {
							callback.onFinish();
						}

					}

					@Override
					public void onDisconnected(BaseRequest request) {
						super.onDisconnected(request);
						if (callback != null) {
							callback.onCompleted();
						}

					}

					@Override
					public void onRequestStart(BaseRequest request) {
						if (callback != null) {
							callback.onStart();
						}

					}

					@Override
					public void onCallFailedWithResponse(Call call, Response response, Exception exception) {
						if (callback != null) {
							callback.onFailure(call.request().url().toString());
						}

					}

				});
	}
}
