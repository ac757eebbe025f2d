/*
 * Handles JSON messages for a page, shares to social platforms, and fetches login parameters
 * through LoginParamsPresenter. handleReceiveData stores the share content of a share message, and
 * handlerSharePlatformClick later sends it to the chosen platform, so a share click works only
 * after such a message has arrived. isAllowShare, set by setAllowShare, decides whether share
 * messages are taken at all. The two login-parameter requests differ only in how they handle error
 * code "111" and whether the page then stays open. clear cancels the pending request.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.ShareInfoBean;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.model.bean.LoginParams;
import cn.caltelio.utillib.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ShengbeiBlankPresenter implements BasePresenter {

    private LoginParamsPresenter mShengbeiBlankModel;

    private ShengbeiBlankView mShengbeiBlankView;

    private ShareInfoBean mShareInfoBean;

    /**
     * Starts true. While it is false, share messages are ignored and any earlier share content is
     * kept.
     */
    private boolean isAllowShare = true;

    public ShengbeiBlankPresenter(ShengbeiBlankView shengbeiBlankView){
        this.mShengbeiBlankView = shengbeiBlankView;
        mShengbeiBlankModel = new LoginParamsPresenter();
    }

    @Override
    public void clear() {
        mShengbeiBlankModel.cancelRequest();
    }

    /**
     * Expects a JSON object with a string "action". Only "share" and "login" are acted on, and
     * other actions are ignored. An empty message is skipped. Malformed JSON, a missing "action" or
     * a share without a "param" object raises JSONException, which is only printed.
     */
    public void handleReceiveData(String message){
        try{
            if(!StringUtils.isEmpty(message)){
                DebugLogger.logDebug("handleReceiveData->" + message);
                JSONObject json = new JSONObject(message);
                String action = json.getString("action");
                if("share".equals(action)){
                    if(isAllowShare){
                        JSONObject param = json.getJSONObject("param");
                        // Each accepted share message replaces the stored content. optString gives
                        // an empty string for any missing field, so a share can carry a blank
                        // title, text, image or link.
                        mShareInfoBean = new ShareInfoBean();
                        mShareInfoBean.setTitle(param.optString("title"));
                        mShareInfoBean.setText(param.optString("info"));
                        mShareInfoBean.setImageUrl(param.optString("pic_url"));
                        mShareInfoBean.setUrl(param.optString("click_url"));
                        // The dialog opens only after the content is stored, so a click from it
                        // finds mShareInfoBean set.
                        mShengbeiBlankView.showShareDialog();
                    }
                } else if("login".equals(action)){
                    mShengbeiBlankView.showLoginPage();
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * The share view's tags (0 WeChat, 1 Moments, 2 Weibo, 3 QQ, 4 QZone) come with the WeChat, QQ
     * and Weibo client checks, in that order whatever the parameters are named: tags 0 and 1 need
     * the first, 2 the third, and 3 and 4 the second; any other tag needs no client.
     * The client check runs before the share-info check. A missing client therefore shows its own
     * message and can then also show the no-share-info message.
     */
    public void handlerSharePlatformClick(int platformTag, boolean isQQAppExist,
                                          boolean isWeiboAppExist, boolean isWeiXinAppExist) {
        boolean flag = false;
        if (platformTag == 0) {
            if (isQQAppExist) {
                flag = true;
            } else {
                mShengbeiBlankView.showWeixinNotInstalled();
            }
        } else if (platformTag == 1) {
            if (isQQAppExist) {
                flag = true;
            } else {
                mShengbeiBlankView.showWeixinNotInstalled();
            }
        } else if (platformTag == 2) {
            if (isWeiXinAppExist) {
                flag = true;
            } else {
                mShengbeiBlankView.showWeiboNotInstalled();
            }
        } else if (platformTag == 3) {
            if(isWeiboAppExist){
                flag = true;
            } else{
                mShengbeiBlankView.showQqNotInstalled();
            }
        } else if (platformTag == 4) {
            if (isWeiboAppExist) {
                flag = true;
            } else {
                mShengbeiBlankView.showQqNotInstalled();
            }
        } else {
            // other platforms need no installed client
            flag = true;
        }

        // Missing share content stops here even when the client check passed, so nothing is
        // shared.
        if (mShareInfoBean == null) {
            mShengbeiBlankView.showNoShareInfo();
            return;
        }
        if (flag) {
            // The tag is passed on unchanged, so the view decides the platform using the same 0 to
            // 4 numbering.
            mShengbeiBlankView.shareToPlatform(mShareInfoBean, platformTag);
        }
    }

    public void requestShengbeiLoginParams(){
        mShengbeiBlankModel.requestLoginParams(new VtCallback() {
            // Each request gets its own callback, so isReceived starts false for every call.
            // onFinish closes the page unless parameters arrived.
            private boolean isReceived = false;

            public void onLoginParamsReceived(LoginParams data, String msg) {
                mShengbeiBlankView.showLoginParams(data);
                isReceived = true;
            }

            @Override
            public void onFailure(String msg) {
                mShengbeiBlankView.showErrorNetworkToast(msg);
            }

            @Override
            public void onSuccess(Object data, String msg) {
                onLoginParamsReceived((LoginParams) data, msg);
            }

            @Override
            public void onError(String error, String code) {
                // Error code "111" moves to the login flow. isReceived stays false, so a later
                // onFinish also closes this page.
                if(code.equals("111")){
                    mShengbeiBlankView.startToLoginTransToMainActivity();
                } else{
                    mShengbeiBlankView.showToast(error);
                }
            }

            @Override
            public void onStart() {
                mShengbeiBlankView.showLoadView();
            }

            @Override
            public void onFinish() {
                mShengbeiBlankView.finishLoadView();
                if(!isReceived){
                    mShengbeiBlankView.closeSelf();
                }
            }

            @Override
            public void onCompleted() {
                mShengbeiBlankView.showErrorNoNetwork();
            }
        });
    }

    public void requestShengbeiReLoginParams(){
        // Sends the same request as requestShengbeiLoginParams, but error code "111" opens login
        // for a result instead of leaving the page.
        mShengbeiBlankModel.requestLoginParams(new VtCallback() {
            private boolean isReceived = false;

            public void onLoginParamsReceived(LoginParams data, String msg) {
                mShengbeiBlankView.showLoginParams(data);
                isReceived = true;
            }

            @Override
            public void onFailure(String msg) {
                mShengbeiBlankView.showErrorNetworkToast(msg);
            }

            @Override
            public void onSuccess(Object data, String msg) {
                onLoginParamsReceived((LoginParams) data, msg);
            }

            @Override
            public void onError(String error, String code) {
                if(code.equals("111")){
                    // Request code 301 tags the login result. Marking isReceived stops onFinish
                    // from closing the page while login runs.
                    mShengbeiBlankView.openLoginForResult(301);
                    isReceived = true;
                } else{
                    mShengbeiBlankView.showToast(error);
                }
            }

            @Override
            public void onStart() {
                mShengbeiBlankView.showLoadView();
            }

            @Override
            public void onFinish() {
                mShengbeiBlankView.finishLoadView();
                // Parameters that never arrived, a network failure, or an error other than "111"
                // all leave isReceived false, so the page closes here.
                if(!isReceived){
                    mShengbeiBlankView.closeSelf();
                }
            }

            @Override
            public void onCompleted() {
                mShengbeiBlankView.showErrorNoNetwork();
            }
        });
    }

    public void setAllowShare(boolean isAllowShare){
        this.isAllowShare = isAllowShare;
    }
}
