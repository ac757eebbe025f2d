/*
 * Submits a commission withdrawal and fetches the user's last used bank card, using two different
 * request clients. applyWithdraw posts form parameters through OkHttpManager and reports only the
 * server's code and desc. fetchLastUsedBankCard builds an MmdJsonRequest and copies the caller's
 * parameters into it. It checks the reply's signature with SignUtil before reading the code, then
 * fills a WalletBankCardBean from the content. Both methods relay their request stages to caller
 * callbacks.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.WalletBankCardBean;
import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.utillib.StringUtils;
import cn.caltelio.volley.VolleyError;

import java.util.Map;

import lombok.Lombok;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class WithdrawApi {
	/**
	 * All four values go out as given as form parameters; nothing here checks the range of
	 * withdrawAmount.
	 */
	public void applyWithdraw(long cardId, String bankProvince, String bankCity, int withdrawAmount, final RequestCallback<String> callback) {
		OkHttpManager.postRequest(UrlConfig.BASE_URL + "commission/withdraw/apply")
				.tag("requestBackerWithdraw")
				.cacheMode(CacheMode.NO_CACHE)
				.addParam("cardId", cardId, new boolean[0])
				.addParam("bankProvince", bankProvince, new boolean[0])
				.addParam("bankCity", bankCity, new boolean[0])
				.addParam("withdrawAmount", withdrawAmount, new boolean[0])
				.execute(new BaseMmdResponseHandler<String>() {
					@Override
					public MmdResponse<String> parseResponse(Response response) throws Exception {
						MmdResponse<String> mmdResponse = new MmdResponse();
						JSONObject data = new JSONObject(response.body().string());
						mmdResponse.code = data.optString("code");
						mmdResponse.desc = data.optString("desc");
						// Content is never read; only code and desc are kept.
						return mmdResponse;
					}

					@Override
					public void onSuccess(MmdResponse<String> response, Call call, Response okResponse) {
						if (callback != null) {
							if (response.code.equalsIgnoreCase("000")) {
								// The desc text is delivered as the success data, with the code
								// alongside.
								callback.onSuccess(response.desc, response.code);
							} else {
								callback.onError(response.desc, response.code);
							}
						}

					}

					@Override
					public void onFailure(MmdResponse<String> response, Exception exception) {
						if (callback != null) {
							// Transport failures reach the caller as onFinish.
							callback.onFinish();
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

	/**
	 * Every entry of params is copied as a request parameter; a null map throws at keySet.
	 */
	public void fetchLastUsedBankCard(Map<String, Object> params, final PusherStatusCallback<WalletBankCardBean> callback) {
		MmdJsonRequest jsonRequest = new MmdJsonRequest(1,
				UrlConfig.SERVICE_URL + "bankCard/v3/getLastUsedBankCard", "requestLastUserBankInfo");

		for (String key : params.keySet()) {
			jsonRequest.addParam(key, params.get(key));
		}

		jsonRequest.setCallback(new HttpRequest.SimpleCallback() {
			public void handleResponse(JSONObject response) {
				try {
					// A reply that fails verifySign is reported only through onStatusChecked, with
					// neither onSuccess nor onError.
					if (!SignUtil.verifySign(response)) {
						if (callback != null) {
							callback.onStatusChecked();
						}
						return;
					}

					String code = response.optString("code");
					if (code.equals("000")) {
						WalletBankCardBean bean = new WalletBankCardBean();
						// content is read as a string and parsed again. If it is empty, the bean
						// keeps its defaults and is still passed to onSuccess.
						if (!StringUtils.isNull(response.optString("content"))) {
							JSONObject item = new JSONObject(response.optString("content"));
							bean.setIdNo(item.optString("idNo"));
							bean.setName(item.optString("name"));
							bean.setBankName(item.optString("bankName"));
							bean.setBankCardNo(item.optString("bankCardNo"));
							bean.setCardId(item.optLong("cardId"));
							bean.setProvince(item.optString("province"));
							bean.setPhone(item.optString("phone"));
							bean.setCity(item.optString("city"));
						}

						if (callback != null) {
							callback.onSuccess(bean, code);
						}
					} else {
						String desc = response.optString("desc");
						if (callback != null) {
							callback.onError(desc, code);
						}
					}
				} catch (Throwable e) {
					throw Lombok.sneakyThrow(e);
				}
			}

			@Override
			public void onSuccess(Object response) {
				handleResponse((JSONObject) response);
			}

			@Override
			public void onError(VolleyError error) {
				if (callback != null) {
					// Reports the service base URL, not the full endpoint.
					callback.onFailure(UrlConfig.SERVICE_URL);
				}

			}

			@Override
			public void onStart() {
				if (callback != null) {
					callback.onStart();
				}

			}

			@Override
			public void onFinish() {
				if (callback != null) {
					callback.onFinish();
				}

			}
		});
		// The callback is attached before execution so that onStart and the reply reach it.
		jsonRequest.executeDefault();
	}

	/**
	 * Asks MmdJsonRequest to cancel by the bank-card tag and by the withdraw tag.
	 */
	public void cancelRequests() {
		MmdJsonRequest.cancelByTag("requestLastUserBankInfo");
		MmdJsonRequest.cancelByTag("requestBackerWithdraw");
	}
}
