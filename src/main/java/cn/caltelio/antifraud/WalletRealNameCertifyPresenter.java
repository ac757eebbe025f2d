/*
 * Certifies an account name and password in two steps. handlePreSubmit fetches an RSA key through
 * PublicKeyHelper, and its success callback passes the key into submitRequest, which encrypts the
 * password, signs the form and posts it through WalletJdAccountModel. The returned TypeBean
 * decides whether the screen opens an account code page or finishes with success. onActivityResult
 * finishes with success when request 1000 returns RESULT_OK. Shared text and focus listeners keep
 * the submit button and clear icons in step with both fields, and clear cancels outstanding
 * supplier requests.
 */
package cn.caltelio.antifraud;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import cn.caltelio.mmd.common.model.bean.LabelValue;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.apply.model.bean.TypeBean;
import cn.caltelio.utillib.CryptoUtil;

public class WalletRealNameCertifyPresenter implements PresenterContract {

    private final RealNameCertifyView mRealNameCertifyApplyWalletView;

    private final WalletJdAccountModel mWalletJdAccountNumberModel;

    /**
     * Passed to finishWithCertifyResult on each success path; this class never sends false.
     */
    private static final boolean CERTIFY_TYPE_STATUS_SUCCESS = true;

    public WalletRealNameCertifyPresenter(RealNameCertifyView view) {
        mRealNameCertifyApplyWalletView = view;
        mWalletJdAccountNumberModel = new WalletJdAccountModel();
    }

    /**
     * Credentials are passed through from handlePreSubmit rather than stored in fields, so each
     * submit uses the values captured when it was started.
     */
    private void submitRequest(String userName, String password, String pubKey, String keyFlag) {
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("phoneNo", mWalletJdAccountNumberModel.getSessionKey());
        params.put("account", userName);
        params.put("password", CryptoUtil.rsaEncrypt(pubKey, password));
        params.put("type", "1");
        params.put("keyFlag", keyFlag);
        // Added last so the signature covers the timestamp, session phone number, account,
        // encrypted password, type and keyFlag.
        params.put("sign", SignUtil.signParams(params));

        mWalletJdAccountNumberModel.submitSupplierAuth(params, new PusherStatusCallback<TypeBean>() {
            @Override
            public void onStart() {
                mRealNameCertifyApplyWalletView.showLoadView();
            }

            @Override
            public void onFinish() {
                // Closes the loading view that getPublicKey opened, since the key fetch's onFinish
                // leaves it open.
                mRealNameCertifyApplyWalletView.finishLoadView();
            }

            @Override
            public void onStatusChecked() {
                mRealNameCertifyApplyWalletView.showErrorResponseSignToast();
            }

            @Override
            public void onError(String msg, String code) {
                // Code "111" routes to login instead of showing a toast.
                if (code.equals("111")) {
                    mRealNameCertifyApplyWalletView.startToLoginTransToMainActivity();
                } else {
                    mRealNameCertifyApplyWalletView.showToast(msg);
                }
            }

            @Override
            public void onSuccess(TypeBean typeBean, String msg) {
                onCertifyResult(typeBean, msg);
            }

            public void onCertifyResult(TypeBean typeBean, String msg) {
                // Type "1" opens the account code page, with the response's bank name handed over
                // as its website argument. Any other type counts as bound, including null, because
                // "1".equals(null) is false.
                if ("1".equals(typeBean.getType())) {
                    mRealNameCertifyApplyWalletView.openAccountCodePage(typeBean.getBankName());
                } else {
                    mRealNameCertifyApplyWalletView.showToast(R.string.real_name_certify_bind_success_tip);
                    mRealNameCertifyApplyWalletView.finishWithCertifyResult(CERTIFY_TYPE_STATUS_SUCCESS);
                }
            }

            @Override
            public void onFailure(String msg) {
                mRealNameCertifyApplyWalletView.showErrorNetworkToast(msg);
            }
        });
    }

    public void addClickWatcher(final EditText userNameEdit,
                                final EditText pwdEdit) {
        TextWatcher watcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Both fields feed one watcher, so an edit in either re-checks both. The button is
            // enabled only when neither field is empty: name "a" with password "" keeps it
            // disabled.
            public void afterTextChanged(Editable editable) {
                String userName = userNameEdit.getText().toString();
                String pwd = pwdEdit.getText().toString();
                if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(pwd)) {
                    mRealNameCertifyApplyWalletView.setSubmitEnabled(false);
                } else {
                    mRealNameCertifyApplyWalletView.setSubmitEnabled(true);
                }

                // Runs after every edit whatever the check gave, so the clear icons track the
                // field contents.
                mRealNameCertifyApplyWalletView.refreshClearIcons();

            }
        };
        userNameEdit.addTextChangedListener(watcher);
        pwdEdit.addTextChangedListener(watcher);

    }

    public void addFocusChangeWatcher(final EditText userNameEdit,
                                      final EditText pwdEdit) {
        View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                mRealNameCertifyApplyWalletView.refreshClearIcons();

            }
        };
        // setOnFocusChangeListener replaces any earlier focus listener on these fields, unlike
        // addTextChangedListener above, which adds to the existing listeners.
        userNameEdit.setOnFocusChangeListener(focusChangeListener);
        pwdEdit.setOnFocusChangeListener(focusChangeListener);
    }

    @Override
    public void clear() {
        mWalletJdAccountNumberModel.cancelSupplierRequests();
    }

    public void getPublicKey(final String userName, final String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("sign", SignUtil.signParams(params));
        PublicKeyHelper.fetchPublicKeyAlt(new PusherStatusCallback<LabelValue>() {
            @Override
            public void onStart() {
                mRealNameCertifyApplyWalletView.showLoadView();
            }

            // Keeps the loading view open into submitRequest; only the error and failure paths
            // here close it.
            @Override
            public void onFinish() {

            }

            @Override
            public void onStatusChecked() {
                mRealNameCertifyApplyWalletView.showToast(R.string.sign_error);
            }

            @Override
            public void onError(String msg, String code) {
                if (code.equals("111")) {
                    mRealNameCertifyApplyWalletView.startToLoginTransToMainActivity();
                } else {
                    mRealNameCertifyApplyWalletView.showToast(msg);
                }
                // Closes the loading view in both the login and the toast branch, because no
                // second request follows an error.
                mRealNameCertifyApplyWalletView.finishLoadView();
            }

            @Override
            public void onSuccess(LabelValue labelValue, String msg) {
                onPublicKeyLoaded(labelValue, msg);
            }

            public void onPublicKeyLoaded(LabelValue labelValue, String msg) {
                // The LabelValue's key becomes the encryption key and its value becomes keyFlag.
                submitRequest(userName, password, labelValue.getKey(), labelValue.getValue());
            }

            @Override
            public void onFailure(String msg) {
                mRealNameCertifyApplyWalletView.showErrorNetworkToast(msg);
                mRealNameCertifyApplyWalletView.finishLoadView();
            }
        });
    }

    public void handlePreSubmit(String userName, String password) {
        getPublicKey(userName, password);
    }

    public void onActivityResult(int requestCode, int resultCode) {
        // Only request 1000 with RESULT_OK counts; a cancelled or other result does nothing.
        if (requestCode == 1000
                && resultCode == Activity.RESULT_OK) {
            mRealNameCertifyApplyWalletView.finishWithCertifyResult(CERTIFY_TYPE_STATUS_SUCCESS);
        }
    }

}
