/*
 * Validates a QQ number and sends it as a personal-data update, reporting progress and results
 * through the IdentityView. clear cancels both the QqTagApi request and any pending personal-data
 * request.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.utillib.StringUtils;

public class QqPresenter implements PresenterContract {
    public static final String KEY_QQ = "qq";
    private IdentityView mView;
    private QqTagApi mModel;

    public QqPresenter(IdentityView view) {
        mView = view;
        mModel = new QqTagApi();
    }

    @Override
    public void clear() {
        mModel.cancelQqTagRequest();
        PersonalDataApi.cancelPersonalDataRequest();
    }

    public void confirmQQ(final String phone) {
        // Accepts only 5 to 11 ASCII digits. "12345" passes, while "1234" and "12a45" both lead to
        // showQQError.
        if(phone.matches("^[0-9]{5,11}$")) {
            PusherStatusCallback requestCallback = new PusherStatusCallback() {

                public void onUpdated(String data, String msg) {
                    mView.finishWithQQ(phone);
                }

                @Override
                public void onSuccess(Object object, String msg) {
                    onUpdated((String) object, msg);
                }

                @Override
                public void onFailure(String msg) {
                    mView.showErrorNetworkToast(msg);
                }

                @Override
                public void onError(String errorMessage, String errorCode) {
                    // Error code "111" leads to startToLoginTransToMainActivity; any other code
                    // shows errorMessage as a toast.
                    if (errorCode.equals("111")) {
                        mView.startToLoginTransToMainActivity();
                    } else {
                        mView.showToast(errorMessage);
                    }
                }

                @Override
                public void onStart() {
                    mView.showLoadView();
                }

                @Override
                public void onFinish() {
                    mView.finishLoadView();
                }

                @Override
                public void onStatusChecked() {
                    mView.showErrorResponseSignToast();
                }

            };

            // 2 is the field code for the QQ value; the nickname uses 0 and the email uses 1.
            PersonalDataApi.updatePersonalData(2, phone, requestCallback);
        } else {
            mView.showQQError();
        }
    }

    /**
     * Fills the field only when StringUtils.isNull reports a value, and otherwise leaves the view
     * untouched.
     */
    public void getOrgQQ(String qq) {
        if(!StringUtils.isNull(qq)) {
            mView.setQQ(qq);
        }
    }

}
