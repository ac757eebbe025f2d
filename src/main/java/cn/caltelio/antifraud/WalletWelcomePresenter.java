/*
 * Drives the wallet welcome screen: showing its banner, starting an application and starting
 * activation. apply checks login and, when logged in, asks WalletEntryHelper for the application
 * right and maps the returned code to a page in whetherApply. goToActivate queries the OCR status,
 * derives a process status through IdCardInfoPresenter and maps it to the face page, the ID card
 * page or a cannot-activate notice. initBackground shows a given image URL directly, or fetches
 * the welcome page and shows its without-order banner.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.activation.model.bean.WalletActiveProcessStatusBean;
import cn.caltelio.mmd.wallet.apply.model.bean.WalletWelcomeBean;
import cn.caltelio.mmd.wallet.common.model.bean.CodeDescBean;
import cn.caltelio.utillib.StringUtils;

public class WalletWelcomePresenter implements PresenterContract {
    /**
     * Public keys for callers; neither is read within this class.
     */
    public static final String KEY_WITHOUT_ORDER_IMG_URL = "key_without_order_img_url";
    public static final String KEY_WITH_ORDER_IMG_URL = "key_with_order_img_url";

    private WalletActivationView mView;
    /**
     * The instance is only used for setStoredFlag; the requests and their cancel go through static
     * WalletEntryHelper calls.
     */
    private WalletEntryHelper mModel;

    public WalletWelcomePresenter(WalletActivationView view) {
        mView = view;
        mModel = new WalletEntryHelper();
    }

    /**
     * msg is the server's description. Example: code 40 opens the OCR page, 30 the activation
     * dialog, 31 the home page, and a code such as 20 falls through to a toast of msg.
     */
    private void whetherApply(final int processStatus, final String msg) {
        switch (processStatus) {
            case 0:
            case 10:
            case 40:
            case 50:
            case 60:
                mView.openApplyOcrPage();
                break;
            case 30:
                mView.showActivateWalletDialog();
                break;
            case 31:
                mView.openHomePage();
                break;
            default:
                mView.showToast(msg);
                break;
        }
    }

    public void apply() {
        // Without login no request is sent and the login page opens instead.
        boolean login = AppConfig.getInstance().getUser().hasLogin();
        if (login) {
            requestWalletStatus();
        } else {
            mView.openLogin();
        }
    }

    private void requestWalletStatus() {
        WalletEntryHelper.requestApplyRight(new RequestCallback<CodeDescBean>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }
            @Override
            public void onSuccess(CodeDescBean codeDescBean, String msg) {
                // The numeric code of the response, not its message, picks the next page; the desc
                // is only shown when the code is not recognized.
                int processStatus = codeDescBean.getCode();
                String processMessage = codeDescBean.getDesc();
                whetherApply(processStatus, processMessage);
            }
            @Override
            public void onFailure(String error) {
                mView.showErrorNetworkToast(error);
            }
            @Override
            public void onError(String msg, String code) {
                switch (code) {
                    case "111":
                        mView.startToLoginTransToMainActivity();
                        break;
                    default:
                        mView.showToast(msg);
                        break;
                }
            }
            @Override
            public void onFinish() {
                mView.finishLoadView();
            }
        });
    }

    @Override
    public void clear() {
        // Cancels through the static helper; the OCR request started by goToActivate is not named
        // here.
        WalletEntryHelper.cancelRequests();
    }

    public void goToActivate() {
        OcrRequests.searchOcr(new PusherStatusCallback<WalletActiveProcessStatusBean>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }
            @Override
            public void onSuccess(WalletActiveProcessStatusBean result, String msg) {
                // The status comes from IdCardInfoPresenter, not straight from the response. 18
                // means pending, 19 shows the whole result, and 16 or 17 mean activated. Anything
                // else shows the default error message.
                int status = IdCardInfoPresenter.getWalletProcessStatus(result);
                // The stored flag is cleared before branching, so it is reset whichever status
                // comes back.
                mModel.setStoredFlag(false);
                switch (status) {
                    case 18:
                        mView.openFacePage();
                        break;
                    case 19:
                        mView.openIdCardPage(result);
                        break;
                    case 16:
                    case 17:
                        mView.showCanNotActivate();
                        break;
                    // Unrecognized statuses show the app-wide default error text rather than the
                    // server's msg.
                    default:
                        mView.showErrorNetworkToast(UrlConfig.defaultErrorMessage);
                        break;
                }
            }
            @Override
            public void onFailure(String error) {
                mView.showErrorNetworkToast(error);
            }
            @Override
            public void onError(String msg, String code) {
                if ("111".equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(msg);
                }
            }
            @Override
            public void onFinish() {
                mView.finishLoadView();
            }
            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }
        });
    }

    public void initBackground(String processMsg) {
        // A non-empty processMsg is used as the image URL and skips the network call entirely.
        if (!StringUtils.isNull(processMsg)) {
            mView.showApplyImage(processMsg);
        } else {
            requestWelcomeMsg();
        }
    }

    private void requestWelcomeMsg() {
        WalletEntryHelper.requestWelcomePage(new RequestCallback<WalletWelcomeBean>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }
            @Override
            public void onSuccess(WalletWelcomeBean welcomeBean, String msg) {
                // Only the without-order banner is used; the with-order picture is not read here.
                String imageUrl = welcomeBean.getWithoutOrderBannerPic();
                mView.showApplyImage(imageUrl);
            }
            @Override
            public void onFailure(String error) {
                mView.showErrorNetworkToast(error);
            }
            @Override
            public void onError(String msg, String code) {
                switch (code) {
                    case "111":
                        mView.startToLoginTransToMainActivity();
                        break;
                    default:
                        mView.showToast(msg);
                        break;
                }
            }
            @Override
            public void onFinish() {
                mView.finishLoadView();
            }
        });
    }
}
