/*
 * Static client calls for a QR-code scan, a merchant order and a channel-info submission, all
 * following one path. Each method copies its arguments and a millisecond timestamp into a map,
 * signs that map with SignUtil, stores the signature under "sign", copies every entry into an
 * MmdJsonRequest and runs it. The response must pass SignUtil.verifySign before its "code" is
 * read. Code "000" leads to parsing the "content" string into a result, and any other code leads
 * to onError with "desc". Two of the requests carry tags that the cancel methods pass to
 * OkHttpManager.cancelRequest.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.ApplyInfoBean;
import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.model.bean.ApplyResultBean;
import cn.caltelio.utillib.StringUtils;
import cn.caltelio.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApplyApi {

	/**
	 * 扫描商户二维码
	 *
	 * @param barCodeString
	 * @param callback
	 */
	public static void scanQrCode(String barCodeString, final PusherStatusCallback<ApplyInfoBean> callback) {
		String url = UrlConfig.urlValue01 + "common/qrcodeScan";
		// The tag "get_apply_info" is the key cancelGetApplyInfo cancels by, so renaming it here
		// without renaming it there stops cancelling from working.
		HttpRequest request = new MmdJsonRequest(url, "get_apply_info");
		Map<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
		requestMap.put("barCodeString", barCodeString);
		// The signature is computed before "sign" is put into the map, so the map given to
		// SignUtil holds only the timestamp and the bar code.
		String sign = SignUtil.signParams(requestMap);
		requestMap.put("sign", sign);
		for (String key : requestMap.keySet()) {
			request.addParam(key, requestMap.get(key));
		}
		request.setCallback(new HttpRequest.SimpleCallback() {
			@Override
			public void onSuccess(Object object) {
				JSONObject response = (JSONObject) object;
				// A response that fails the signature check ends here with onStatusChecked only,
				// so neither onSuccess nor onError is called for it.
				if (!SignUtil.verifySign(response)) {
					if (null != callback) {
						callback.onStatusChecked();
					}
					return;
				}
				String code = response.optString("code");
				if ("000".equals(code)) {
					// parseApplyInfo parses the nested "content" string, and malformed content
					// escapes this callback as an unchecked throw.
					ApplyInfoBean applyInfo = parseApplyInfo(response);
					if (null != callback) {
						callback.onSuccess(applyInfo, code);
					}
				} else {
					String desc = response.optString("desc");
					if (null != callback) {
						callback.onError(desc, code);
					}
				}
			}

			@Override
			public void onError(VolleyError error) {
				if (null != callback) {
					// The VolleyError itself is dropped, so the caller only receives the base URL
					// of the endpoint that failed.
					callback.onFailure(UrlConfig.urlValue01);
				}
			}

			@Override
			public void onStart() {
				if (null != callback) {
					callback.onStart();
				}
			}

			@Override
			public void onFinish() {
				if (null != callback) {
					callback.onFinish();
				}
			}
		});
		request.executeDefault();
	}

	/**
	 * 取消扫描二维码请求
	 */
	public static void cancelGetApplyInfo() {
		// Cancels by the tag set in scanQrCode, so it reaches any request still carrying
		// "get_apply_info".
		cn.caltelio.okhttp.OkHttpManager.cancelRequest("get_apply_info");
	}

	/**
	 * 提交交易请求
	 *
	 * @param alliesCode
	 * @param merchantId
	 * @param storeId
	 * @param merchandiseId
	 * @param applyAmt
	 * @param term
	 * @param productName
	 * @param merchantClType
	 * @param repaymentType
	 * @param productApr
	 * @param productLoanFeeApr
	 * @param projectType
	 * @param callback
	 */
	public static void submitMerchantOrder(String alliesCode, String merchantId, String storeId, String merchandiseId, int applyAmt, int term, String productName, String merchantClType, String repaymentType, String productApr, String productLoanFeeApr, String projectType, final PusherStatusCallback<ApplyResultBean> callback) {
		String url = UrlConfig.urlValue01 + "apply/v2/submitMerchantOrder";
		HttpRequest request = new MmdJsonRequest(url, "submit_merchant_order");
		Map<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
		requestMap.put("alliesCode", alliesCode);
		requestMap.put("merchantId", merchantId);
		requestMap.put("storeId", storeId);
		requestMap.put("merchandiseId", merchandiseId);
		// applyAmt and term go in as Integer values, while the timestamp is sent as a string.
		requestMap.put("applyAmt", applyAmt);
		requestMap.put("term", term);
		requestMap.put("productName", productName);
		requestMap.put("merchantClType", merchantClType);
		requestMap.put("repaymentType", repaymentType);
		requestMap.put("productApr", productApr);
		requestMap.put("productLoanFeeApr", productLoanFeeApr);
		// projectType is sent, and signed, only when StringUtils.isNull returns false for it;
		// otherwise the key is absent rather than empty.
		if (!StringUtils.isNull(projectType)) {
			requestMap.put("projectType", projectType);
		}
		String sign = SignUtil.signParams(requestMap);
		requestMap.put("sign", sign);
		for (String key : requestMap.keySet()) {
			request.addParam(key, requestMap.get(key));
		}
		request.setCallback(new HttpRequest.SimpleCallback() {
			@Override
			public void onSuccess(Object object) {
				JSONObject response = (JSONObject) object;
				// The try block is needed because new JSONObject(content) throws the checked
				// JSONException, which onSuccess cannot declare, and sneakyThrow rethrows it
				// unchanged. A missing "content" comes back from optString as "", and parsing ""
				// throws.
				try {
					if (!SignUtil.verifySign(response)) {
						if (null != callback) {
							callback.onStatusChecked();
						}
						return;
					}

					String code = response.optString("code");
					if ("000".equals(code)) {
						String content = response.optString("content");
						JSONObject object1 = new JSONObject(content);
						ApplyResultBean resultBean = new ApplyResultBean();
						resultBean.setApplyNo(object1.optString("applyNo"));
						resultBean.setMessage(object1.optString("message"));
						resultBean.setTitle(object1.optString("title"));
						if (null != callback) {
							callback.onSuccess(resultBean, code);
						}
					} else {
						String desc = response.optString("desc");
						if (null != callback) {
							callback.onError(desc, code);
						}
					}
				} catch (Throwable e) {
					throw sneakyThrow(e);
				}

			}

			@Override
			public void onError(VolleyError error) {
				if (null != callback) {
					callback.onFailure(UrlConfig.urlValue01);
				}
			}

			@Override
			public void onStart() {
				if (null != callback) {
					callback.onStart();
				}
			}

			@Override
			public void onFinish() {
				if (null != callback) {
					callback.onFinish();
				}
			}
		});
		request.executeDefault();
	}

	/**
	 * 提交渠道信息，获取渠道号
	 *
	 * @param channel
	 * @param merchantId
	 * @param storeId
	 * @param sellerNo
	 * @param appId
	 * @param merchantToken
	 * @param callback
	 */
	public static void submitChannelInfo(int channel, String merchantId, String storeId, String sellerNo, String appId, String merchantToken, final PusherStatusCallback<String> callback) {
		String url = UrlConfig.urlValue01 + "apply/channelInfoSubmit";
		HttpRequest request = new MmdJsonRequest(url, "submit_channel_info");
		Map<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
		// channel is always sent. Each optional string below is added only when StringUtils.isNull
		// returns false, so left-out values appear in neither the request nor the signature.
		requestMap.put("channel", channel);
		if (!StringUtils.isNull(merchantId)) {
			requestMap.put("merchantId", merchantId);
		}
		if (!StringUtils.isNull(storeId)) {
			requestMap.put("storeId", storeId);
		}
		if (!StringUtils.isNull(sellerNo)) {
			requestMap.put("sellerNo", sellerNo);
		}
		if (!StringUtils.isNull(appId)) {
			requestMap.put("appId", appId);
		}
		if (!StringUtils.isNull(merchantToken)) {
			requestMap.put("merchantToken", merchantToken);
		}
		String sign = SignUtil.signParams(requestMap);
		requestMap.put("sign", sign);
		for (String key : requestMap.keySet()) {
			request.addParam(key, requestMap.get(key));
		}
		request.setCallback(new HttpRequest.SimpleCallback() {
			@Override
			public void onSuccess(Object object) {
				JSONObject response = (JSONObject) object;
				if (!SignUtil.verifySign(response)) {
					if (null != callback) {
						callback.onStatusChecked();
					}
					return;
				}

				String code = response.optString("code");
				if ("000".equals(code)) {
					// parseChannelKey yields "" when the content has no "channelKey".
					String value = parseChannelKey(response);
					if (null != callback) {
						callback.onSuccess(value, code);
					}
				} else {
					String desc = response.optString("desc");
					if (null != callback) {
						callback.onError(desc, code);
					}
				}
			}

			@Override
			public void onError(VolleyError error) {
				if (null != callback) {
					callback.onFailure(UrlConfig.urlValue01);
				}
			}

			@Override
			public void onStart() {
				if (null != callback) {
					callback.onStart();
				}
			}

			@Override
			public void onFinish() {
				if (null != callback) {
					callback.onFinish();
				}
			}
		});
		request.executeDefault();
	}

	/**
	 * 取消提交渠道信息请求
	 */
	public static void cancelSubmitChannelInfo() {
		// Uses the tag given in submitChannelInfo.
		cn.caltelio.okhttp.OkHttpManager.cancelRequest("submit_channel_info");
	}

	/**
	 * url and applyType are always set, and the other fields depend on qrcodeType. For example,
	 * type 11 fills merchantId, storeId and alliesCode (into applyNo), but unlike type 10 it does
	 * not fill sellerNo. A missing qrcodeType reads as 0, matches no case, and leaves only url and
	 * applyType set.
	 */
	private static ApplyInfoBean parseApplyInfo(JSONObject response) {
		try {
			ApplyInfoBean applyInfoBean = new ApplyInfoBean();
			String content = response.optString("content");
			JSONObject object = new JSONObject(content);
			applyInfoBean.setUrl(object.optString("url"));
			int applyType = object.optInt("qrcodeType");
			applyInfoBean.setApplyType(applyType);
			switch (applyType) {
				case 10:
					applyInfoBean.setMerchantId(object.optString("merchantId"));
					applyInfoBean.setStoreId(object.optString("storeId"));
					// Only type 10 maps sellerNo, and it is stored through setApplyId.
					applyInfoBean.setApplyId(object.optString("sellerNo"));
					applyInfoBean.setApplyNo(object.optString("alliesCode"));
					break;
				case 11:
					applyInfoBean.setMerchantId(object.optString("merchantId"));
					applyInfoBean.setStoreId(object.optString("storeId"));
					applyInfoBean.setApplyNo(object.optString("alliesCode"));
					break;
				case 30:
					applyInfoBean.setAppId(object.optString("appId"));
					break;
				case 60:
					applyInfoBean.setApplyStatus(object.optInt("applyStatus"));
					applyInfoBean.setStatusDesc(object.optString("statusDesc"));
					break;
			}

			return applyInfoBean;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Returns "channelKey" from the "content" string, or "" when that key is absent. Content that
	 * cannot be parsed is rethrown unchecked.
	 */
	private static String parseChannelKey(JSONObject response) {
		try {
			String content = response.optString("content");
			JSONObject object = new JSONObject(content);
			return object.optString("channelKey");
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	// 以非受检方式重新抛出异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call site and the cast is erased, so the
		// original throwable leaves unchanged without a throws clause. The RuntimeException return
		// type only lets callers write throw sneakyThrow(e); the method itself never returns.
		throw (T) thrown;
	}

}
