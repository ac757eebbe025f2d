/*
 * Drives the payment result page. initView fills the view from a ResultOfPayBean and, for pay or
 * repayment results, loads an advert whose link URL is kept for skipByLinkUrl.
 * checkWxPaymentResult sends a signed status query and maps the answer to a view call, and
 * handleSkip maps an action code to navigation. clear drops the advert cache and cancels the
 * pending status query.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AdvertLoadingBean;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.wallet.pay.model.bean.ResultOfPayBean;
import cn.caltelio.utillib.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ResultOfPayPresenter implements BasePresenter {
    /**
     * Action codes that handleSkip switches on, running from 256 to 261.
     */
    public static final int ACTION_TO_BACK = 259;
    public static final int ACTION_TO_FINISH_ACTIVITY = 261;
    public static final int ACTION_TO_MAIN_ACTIVITY = 256;
    public static final int ACTION_TO_MALL_ORDER_LIST_ACTIVITY = 260;
    public static final int ACTION_TO_ORDER_DETAIL_ACTIVITY = 257;
    public static final int ACTION_TO_WALLET_ACTIVITY = 258;
    /**
     * Passed to finishWithResult when the action is ACTION_TO_BACK.
     */
    public static final int RESULT_CODE_TO_BACK = 593;
    private HomeRequests mCommonOperateModel;
    /**
     * Null until an advert loads, and possibly null after that; skipByLinkUrl does nothing while
     * it is empty.
     */
    private String mLinkUrl;
    private WxPayResultApi mResultOfPayModel;
    private final ResultView mView;

    public ResultOfPayPresenter(ResultView view) {
        this.mView = view;
        this.mCommonOperateModel = new HomeRequests();
        this.mResultOfPayModel = new WxPayResultApi();
    }

    /**
     * Errors and failures are ignored, so the page simply shows no advert.
     */
    private void requestAdvertData(int type) {
        this.mCommonOperateModel.requestAdvertise(type, new RequestCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(String error) {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Object object, String sign) {
                handleAdvert((AdvertLoadingBean) object, sign);
            }

            @Override
            public void onError(String error, String errCode) {
            }

            public void handleAdvert(AdvertLoadingBean object, String sign) {
                String url = object.getDownloadUrl();
                // The link URL is kept even when there is no image to show, so skipByLinkUrl can
                // still open it.
                ResultOfPayPresenter.this.mLinkUrl = object.getLinkUrl();
                if (!StringUtils.isNull(url)) {
                    ResultOfPayPresenter.this.mView.showAdvertImage(url);
                }
            }
        });
    }

    public void checkWxPaymentResult(String orderNo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("walletOrderNo", orderNo);
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // The signature covers only walletOrderNo and timestamp, because sign is put after
        // signParams runs.
        params.put("sign", SignUtil.signParams(params));
        this.mResultOfPayModel.queryWxPayResult(params, new PusherStatusCallback() {
            @Override
            public void onStart() {
                // The load view shown here is dismissed in onFinish.
                ResultOfPayPresenter.this.mView.showLoadView();
            }

            @Override
            public void onFailure(String error) {
                // A network failure only shows a toast here.
                ResultOfPayPresenter.this.mView.showErrorNetworkToast(error);
            }

            @Override
            public void onFinish() {
                ResultOfPayPresenter.this.mView.finishLoadView();
            }

            @Override
            public void onStatusChecked() {
                ResultOfPayPresenter.this.mView.showErrorResponseSignToast();
            }

            @Override
            public void onSuccess(Object obj, String sign) {
                handleResult((String) obj, sign);
            }

            // The second argument is the value onSuccess receives as sign, and anything but "000"
            // is ignored. Status "20" shows step five, "30" step six, "40" nothing, and any other
            // value closes the page.
            public void handleResult(String str, String errCode) {
                // Example: sign "000" with status "30" calls showPayFailResult, sign "000" with
                // "10" closes the page, and sign "001" does nothing.
                if ("000".equals(errCode)) {
                    if ("20".equals(str)) {
                        ResultOfPayPresenter.this.mView.showPaySuccessResult();
                    } else if (!"40".equals(str)) {
                        if ("30".equals(str)) {
                            ResultOfPayPresenter.this.mView.showPayFailResult();
                        } else {
                            ResultOfPayPresenter.this.mView.closePage();
                        }
                    }
                }
            }

            @Override
            public void onError(String error, String errCode) {
                // Code "111" sends the user to login; any other error only shows a toast.
                if ("111".equals(errCode)) {
                    ResultOfPayPresenter.this.mView.startToLoginTransToMainActivity();
                } else {
                    ResultOfPayPresenter.this.mView.showToast(error);
                }
            }
        });
    }

    @Override
    public void clear() {
        // mLinkUrl is kept, so skipByLinkUrl still works after clear.
        this.mCommonOperateModel.clearAdvertDataCache();
        this.mResultOfPayModel.cancelWxPayResultRequest();
    }

    public void handleSkip(int code) {
        // Cases are the ACTION_TO_* values 256 to 260. ACTION_TO_FINISH_ACTIVITY (261) and unknown
        // codes fall to the default and close the page.
        switch (code) {
            case ACTION_TO_MAIN_ACTIVITY:
                this.mView.openMainPage();
                return;
            case ACTION_TO_ORDER_DETAIL_ACTIVITY:
                this.mView.openOrderDetail();
                return;
            case ACTION_TO_WALLET_ACTIVITY:
                this.mView.openHomePage();
                return;
            case ACTION_TO_BACK:
                this.mView.finishWithResult(RESULT_CODE_TO_BACK);
                return;
            case ACTION_TO_MALL_ORDER_LIST_ACTIVITY:
                this.mView.openMallOrderList();
                return;
            default:
                this.mView.closePage();
                return;
        }
    }

    /**
     * A null pageData leaves the view untouched and loads no advert.
     */
    public void initView(ResultOfPayBean pageData) {
        if (pageData != null) {
            this.mView.setResultImg(pageData.getResultImg());
            this.mView.setPageTitle(pageData.getTitle());
            this.mView.setTitle(pageData.getResult());
            this.mView.setSubtitle(pageData.getContent());
            this.mView.setButtonText(pageData.getBtnContent());
            int type = pageData.getWhereFromType();
            // A result from neither pay nor repayment stops here, after its text is set.
            if (ResultOfPayBean.PAY_RESULT_FROM_PAY != type) {
                if (ResultOfPayBean.PAY_RESULT_FROM_REPAYMENT != type) {
                    return;
                }
            }
            // Pay results ask for advert type 2 and repayment results for type 3.
            requestAdvertData(ResultOfPayBean.PAY_RESULT_FROM_PAY == type ? 2 : 3);
        }
    }

    public void skipByLinkUrl() {
        if (!StringUtils.isNull(this.mLinkUrl)) {
            this.mView.openLinkUrl(this.mLinkUrl);
        }
    }
}
