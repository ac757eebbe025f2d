/*
 * Fetches a user's commission totals and referrer profile, each from its own endpoint, and packs
 * either reply into a GeekRankInfo handed to a VtCallback. Each parseResponse compares the code
 * with "000", ignoring case, and maps the content object only on a match. onSuccess repeats that
 * check to choose between callback.onSuccess and onError. Request tags are built per instance, so
 * cancelRequests targets this object's two requests.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.talent.model.bean.GeekRankInfo;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class TalentInfoApi {
	/**
	 * super.toString() is Object's default here, the class name plus the identity hash, so each
	 * instance builds its own tag strings.
	 */
	private String commissionRequestTag = "requestMyCommissionTag" + super.toString();
	private String backerInfoRequestTag = "requestBackerInfoTag" + super.toString();

	/**
	 * Stores money amounts in GeekRankInfo's rank fields: accumulatedAmount goes to totalNum,
	 * balanceAmount to rankValue and toBePaidAmount to level. Each is set only if its key is
	 * present, so absent keys keep the bean's defaults, and a null content object returns an empty
	 * bean.
	 */
	private GeekRankInfo parseCommissionStats(JSONObject json) {
		GeekRankInfo data = new GeekRankInfo();
		if (json != null) {
			if (json.has("accumulatedAmount")) {
				data.setTotalNum(json.optInt("accumulatedAmount"));
			}

			if (json.has("balanceAmount")) {
				data.setRankValue(json.optInt("balanceAmount"));
			}

			if (json.has("toBePaidAmount")) {
				data.setLevel(json.optInt("toBePaidAmount"));
			}
		}

		return data;
	}

	/**
	 * Maps gradeUrl to rankId and pusherGrade to rankDesc; optString turns missing keys into "". A
	 * null content object returns a blank bean instead of null.
	 */
	private GeekRankInfo parseReferrerInfo(JSONObject json) {
		GeekRankInfo rankingInfo = new GeekRankInfo();
		if (json == null) {
			return rankingInfo;
		}
		rankingInfo.setRankId(json.optString("gradeUrl"));
		rankingInfo.setHeadImage(json.optString("headImage"));
		rankingInfo.setNickName(json.optString("nickName"));
		rankingInfo.setRankDesc(json.optString("pusherGrade"));
		return rankingInfo;
	}

	public void fetchCommissionStatistics(final VtCallback<GeekRankInfo> callback) {
		OkHttpManager.postRequest(UrlConfig.BASE_URL + "commission/income/statistics")
				.tag(commissionRequestTag)
				.cacheMode(CacheMode.NO_CACHE)
				.execute(new BaseMmdResponseHandler<GeekRankInfo>() {
					@Override
					public MmdResponse<GeekRankInfo> parseResponse(Response response) throws Exception {
						MmdResponse<GeekRankInfo> mmdResponse = new MmdResponse();
						JSONObject data = new JSONObject(response.body().string());
						mmdResponse.code = data.optString("code");
						mmdResponse.desc = data.optString("desc");
						// Matches "000" ignoring case, unlike the exact equals used in
						// CouponRightsApi.
						if (mmdResponse.code.equalsIgnoreCase("000")) {
							data = data.optJSONObject("content");
							mmdResponse.data = parseCommissionStats(data);
						}

						return mmdResponse;
					}

					@Override
					public void onSuccess(MmdResponse<GeekRankInfo> response, Call call, Response okResponse) {
						if (callback != null) {
							if (response.code.equalsIgnoreCase("000")) {
								callback.onSuccess(response.data, response.code);
							} else {
								callback.onError(response.desc, response.code);
							}
						}

					}

					@Override
					public void onFailure(MmdResponse<GeekRankInfo> response, Exception exception) {
						// Transport failures reach the caller as onFinish.
						if (callback != null) {
							callback.onFinish();
						}

					}

					// This handler has no onDisconnected override, so it never calls
					// callback.onCompleted.
					@Override
					public void onRequestStart(BaseRequest request) {
						if (callback != null) {
							callback.onStart();
						}

					}

					@Override
					public void onCallFailedWithResponse(Call call, Response response, Exception exception) {
						if (callback != null) {
							// Reports the full request URL as the failure argument.
							callback.onFailure(call.request().url().toString());
						}

					}
				});
	}

	/**
	 * Same flow as fetchCommissionStatistics, with its own tag and with parseReferrerInfo as the
	 * mapper.
	 */
	public void fetchReferrerInfo(final VtCallback<GeekRankInfo> callback) {
		OkHttpManager.postRequest(UrlConfig.BASE_URL + "push/user/referrer/info")
				.tag(backerInfoRequestTag)
				.cacheMode(CacheMode.NO_CACHE)
				.execute(new BaseMmdResponseHandler<GeekRankInfo>() {
					@Override
					public MmdResponse<GeekRankInfo> parseResponse(Response response) throws Exception {
						MmdResponse<GeekRankInfo> mmdResponse = new MmdResponse();
						JSONObject data = new JSONObject(response.body().string());
						mmdResponse.code = data.optString("code");
						mmdResponse.desc = data.optString("desc");
						if (mmdResponse.code.equalsIgnoreCase("000")) {
							data = data.optJSONObject("content");
							mmdResponse.data = parseReferrerInfo(data);
						}

						return mmdResponse;
					}

					@Override
					public void onSuccess(MmdResponse<GeekRankInfo> response, Call call, Response okResponse) {
						if (callback != null) {
							if (response.code.equalsIgnoreCase("000")) {
								callback.onSuccess(response.data, response.code);
							} else {
								callback.onError(response.desc, response.code);
							}
						}

					}

					@Override
					public void onFailure(MmdResponse<GeekRankInfo> response, Exception exception) {
						if (callback != null) {
							callback.onFinish();
						}

					}

					@Override
					public void onCallFailedWithResponse(Call call, Response response, Exception exception) {
						if (callback != null) {
							callback.onFailure(call.request().url().toString());
						}

					}

					@Override
					public void onRequestStart(BaseRequest request) {
						if (callback != null) {
							callback.onStart();
						}

					}

				});
	}

	/**
	 * Cancels only the two tags built for this instance.
	 */
	public void cancelRequests() {
		OkHttpManager.cancelRequest(commissionRequestTag);
		OkHttpManager.cancelRequest(backerInfoRequestTag);
	}
}
