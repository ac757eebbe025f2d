package cn.caltelio.antifraud;

import android.Manifest;

import cn.caltelio.mmd.common.model.bean.LocationBean;
import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.newretailing.model.bean.RetailingMerchantInfo;
import cn.caltelio.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The new-retail apply page: the merchant's order, the amount (a whole number) spread over the
 * merchant's terms, the purpose chosen from the merchant's tags, and the apply sent with where
 * the user is.
 */
public class RetailingApplyPresenter implements BasePresenter {

    public static final String[] LOCATION_PERMISSION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String TAG = "retailing_apply";

    private final BankCardView mView;
    private RetailingMerchantInfo mInfo;
    private String mPurpose;
    private boolean mAmountValid;
    private LocationBean mLocation;

    public RetailingApplyPresenter(BankCardView view) {
        mView = view;
    }

    public void initData(RetailingMerchantInfo info) {
        mInfo = info;
        if (info == null) {
            return;
        }
        mView.showMobileError(info.getMerchantName());
        mView.fillCardInfo(info.getRemark(), String.valueOf(info.getStageNum()));
        mView.showIdError(String.valueOf(info.getRepayDays()));
        mView.showCountdown(6);
        if (info.getTags() != null) {
            mView.showCardList(info.getTags());
        }
        mView.setAgreementChecked(false);
    }

    public LocationCallback getLocationCallback() {
        return new LocationCallback() {
            @Override
            public void onLocationReceived(LocationBean location) {
                mLocation = location;
            }

            @Override
            public void onLocationError(int errorCode, String errorMsg) {
                mLocation = null;
            }
        };
    }

    /** A whole amount shows what each term repays; anything else is refused. */
    public void checkApplyAmount(String amount) {
        mAmountValid = amount != null && amount.matches("[1-9]\\d*");
        if (!mAmountValid) {
            mView.showLoading();
            mView.showCardError("");
        } else if (mInfo != null && mInfo.getStageNum() > 0) {
            mView.showCardError(cn.caltelio.utillib.StringUtils.formatAmount(Double.parseDouble(amount) / mInfo.getStageNum()));
        }
        mView.setAgreementChecked(mAmountValid && mPurpose != null);
    }

    public void resetApplyAmount() {
        mAmountValid = false;
        mView.showCardError("");
        mView.setAgreementChecked(false);
    }

    public void handPurposeSelected(int pos) {
        List<String> tags = mInfo == null ? null : mInfo.getTags();
        if (tags == null || pos < 0 || pos >= tags.size()) {
            return;
        }
        mPurpose = tags.get(pos);
        mView.showCvvError(mPurpose);
        mView.setAgreementChecked(mAmountValid);
    }

    public void submitApply(String amount) {
        if (mInfo == null || !mAmountValid || mPurpose == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("orderId", mInfo.getOrderId());
        params.put("amount", amount);
        params.put("purpose", mPurpose);
        params.put("tdId", mView.getBankCode());
        if (mLocation != null) {
            params.put("latitude", String.valueOf(mLocation.getLatitude()));
            params.put("longitude", String.valueOf(mLocation.getLongitude()));
        }
        params.put("sign", SignUtil.signParams(params));
        HttpRequest request = new MmdJsonRequest(UrlConfig.apiBaseUrl + "order/applyNewRetailOrder", TAG);
        request.setMethod(HttpRequest.METHOD_POST);
        for (Map.Entry<String, Object> param : params.entrySet()) {
            request.addParam(param.getKey(), param.getValue());
        }
        request.setCallback(new HttpRequest.SimpleCallback<JSONObject>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(JSONObject response) {
                if (!SignUtil.verifySign(response)) {
                    mView.showErrorResponseSignToast();
                } else if ("000".equals(response.optString("code"))) {
                    JSONObject content = response.optJSONObject("content");
                    mView.fillBankInfo(response.optString("desc"), content == null ? mInfo.getOrderId() : content.optString("orderNo"));
                } else if ("111".equals(response.optString("code"))) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(response.optString("desc"));
                }
            }

            @Override
            public void onError(VolleyError error) {
                mView.showErrorNetworkToast(UrlConfig.apiBaseUrl);
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }
        });
        request.executeDefault();
    }

    @Override
    public void clear() {
        HttpRequest.cancelByTag(TAG);
    }
}
