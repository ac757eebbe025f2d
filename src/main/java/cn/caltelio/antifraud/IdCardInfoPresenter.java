/*
 * Drives an ID-card information form. It fills the name and ID number from a cached scan result or
 * from a process-status bean, trims typed input, checks it and submits it through OcrRequests,
 * passing each callback outcome to the view. The isIdCardInfoAdd flag is set from outside through
 * setIsIdCardInfoAdd. It decides both whether checkoutInfo enables submitting and whether the
 * input hints are shown. init calls clearInfo before anything else, and camera access goes through
 * requestCameraStatePermission, with onPermissionsGranted opening the camera once the matching
 * request code comes back.
 */
package cn.caltelio.antifraud;

import android.Manifest;

import cn.caltelio.mmd.common.model.helper.PreferenceStore;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.activation.model.bean.IdCardScanBean;
import cn.caltelio.mmd.wallet.activation.model.bean.WalletActiveProcessStatusBean;
import cn.caltelio.utillib.StringUtils;

import java.nio.charset.Charset;
import java.util.List;

/**
 * 处理信息采集表格上的业务逻辑
 */
@SuppressWarnings("WeakerAccess,unused,unchecked")
public class IdCardInfoPresenter implements PresenterContract {
    /**
     * Budget for getUsefulNameLength in weighted units: a character that is one byte in UTF-8
     * counts 1 and any other character counts 2.
     */
    private static final int MAX_NAME_LENGTH = 50;
    /**
     * Request code passed with the camera permission request and matched again in
     * onPermissionsGranted.
     */
    private static final int RC_CAMERA_PERM = 0x7e;

    private boolean isIdCardInfoAdd = false;
    private boolean isScan = false;
    private OcrRequests mModel;
    private IdCardInfoView mView;

    public IdCardInfoPresenter(IdCardInfoView view) {
        mView = view;
        mModel = new OcrRequests();
    }

    /**
     * Checks the face step first, so 515 there gives 17 whatever the other steps are. Otherwise
     * active step 1 with contract step 0 gives 18, and anything else gives 19; for example face 0,
     * active 1 and contract 2 give 19.
     */
    public static int getWalletProcessStatus(WalletActiveProcessStatusBean bean) {
        if (515 == bean.getFaceStep()) {
            return 17;
        } else {
            if (1 == bean.getActiveStep()
                && bean.getContractStep() == 0) {
                return 18;
            } else {
                return 19;
            }
        }
    }

    /**
     * The model takes the ID number first and the name second, the reverse of this method's
     * parameters.
     */
    private void submitInfo(String name, String id) {
        mModel.submitOcrIdInfo(id, name, new PusherStatusCallback<String>() {

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onSuccess(String data, String message) {
                mView.onSubmitSuccess();
            }

            @Override
            public void onStatusChecked() {
                // Do nothing
            }

            @Override
            public void onFailure(String message) {
                mView.showErrorNetworkToast(message);
            }

            @Override
            public void onError(String message, String code) {
                // Code "111" sends the user to login, "2031" goes to the view's error message, and
                // every other code becomes a toast.
                switch (code) {
                    case "111":
                        mView.startToLoginTransToMainActivity();
                        break;
                    case "2031":
                        mView.showErrorMessage(message);
                        break;
                    default:
                        mView.showToast(message);
                }
            }
        });
    }

    /**
     * Submitting is enabled only when the flag is set and StringUtils.isNull rejects neither
     * field.
     */
    public void checkoutInfo(String name, String id) {
        boolean canSubmit = isIdCardInfoAdd && !StringUtils.isNull(name) && !StringUtils.isNull(id);
        mView.setSubmitEnabled(canSubmit);
    }

    @Override
    public void clear() {

        mModel.cancelRequests();
    }

    /**
     * Resets the three markers of where activation was started: the scan source and two stored
     * preference flags.
     */
    public void clearActivateSource() {
        WalletApi.clearActiveFromScan();
        PreferenceStore.saveActiveFromCheckout(false);
        PreferenceStore.saveFlag13(false);
    }

    public void clearInfo() {
        IdCardOcrRepository.clearCachedOcrInfo();
    }

    /**
     * Does nothing when no scan is cached. Both card sides must have succeeded, and the fields are
     * filled only when name and ID are both non-null.
     */
    public void getScanInfo() {
        IdCardScanBean idCardScanBean = IdCardOcrRepository.getCachedOcrInfo();
        if (idCardScanBean != null) {
            boolean success = idCardScanBean.isPositiveSuccess() && idCardScanBean.isNegativeSuccess();
            if (success) {

                mView.showScanSuccess();
                if (!isIdCardInfoAdd) {
                    mView.showInputHints();
                }
                String name = idCardScanBean.getName();
                String id = idCardScanBean.getIdNo();

                if (name != null && id != null) {
                    mView.setName(name);
                    mView.setIdNo(id);
                }
            } else {
                mView.showScanFailure();
            }
        }
    }

    /**
     * Keeps every digit. A non-digit at index 0 to 16 of the raw input is dropped, and from index
     * 17 on only x or X survive. For example "12-34" becomes "1234". The index is counted in the
     * raw string, so after earlier drops an X can still be kept. The view is written back only
     * when something was removed.
     */
    public void getUsefulIdNo(String s) {
        StringBuilder builder = new StringBuilder();
        char[] chars = s.toCharArray();
        for (int i  = 0 ; i < chars.length; i ++) {
            if (!String.valueOf(chars[i]).matches("^[0-9]{1,5}$")){
                if (i < 17) {
                    continue;
                } else {
                    if (String.valueOf(chars[i]).matches("^[xX]{1,5}$"))
                    builder.append(chars[i]);
                }
            }else {
                builder.append(chars[i]);
            }
        }
        if (!builder.toString().equals(s)) {
            mView.setIdNo(builder.toString());
        }
    }

    /**
     * Walks the characters adding weights until the running count reaches 50. A character that
     * would push the count past 50 is skipped, but a later one-unit character can still fit. For
     * example 30 Chinese characters keep 25 (25 × 2 = 50), and at count 49 a Chinese character is
     * skipped while a following "a" is kept.
     */
    public void getUsefulNameLength(String s) {
        int count = 0;
        StringBuilder builder = new StringBuilder();
        char[] chars = s.toCharArray();
        for (char ch : chars) {
            if (count >= MAX_NAME_LENGTH) {
                break;
            }
            int length = String.valueOf(ch).getBytes(Charset.forName("UTF-8")).length == 1 ? 1 : 2;
            if (count + length <= 50){
                count +=length;
                builder.append(ch);
            }
        }
        if (!builder.toString().equals(s)){
            mView.setName(builder.toString());
        }
    }

    public void init(WalletActiveProcessStatusBean bean) {
        clearInfo();
        requestTriggerActivate();
        // Only activeStep 1 prefills the form; a null bean or any other step leaves the fields
        // untouched.
        if (bean != null && bean.getActiveStep() == 1) {

            mView.showScanSuccess();
            if (!isIdCardInfoAdd) {
                mView.showInputHints();
            }

            String name = bean.getName();
            String id = bean.getIdNo();

            if (name != null && id != null) {
                mView.setName(name);
                mView.setIdNo(id);
            }
        }
    }

    public boolean isScan() {

        return isScan;
    }

    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    public void onPermissionsGranted(int requestCode, List<String> perms) {

        if (requestCode == RC_CAMERA_PERM) {
            mView.openCamera();
        }
    }

    /**
     * All three permissions must already be held to open the camera at once. Otherwise a request
     * with the rationale text goes out under RC_CAMERA_PERM, and the grant arrives in
     * onPermissionsGranted.
     */
    public void requestCameraStatePermission() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (PermissionUtil.hasPermissions(mView.getActivity(), perms)) {
            mView.openCamera();
        } else {
            PermissionUtil.requestPermissionsWithRationale(mView.getActivity(),
                                                           mView.getActivity().getString(R.string.permission_tip),
                                                           RC_CAMERA_PERM, perms);
        }
    }

    public void requestTriggerActivate() {
        OcrRequests.triggerActivate();
    }

    public void setIsIdCardInfoAdd(boolean is) {
        isIdCardInfoAdd = is;
    }

    public void setIsScan(boolean is) {
        isScan = is;
    }

    /**
     * The name is checked first and must be 2 to 20 characters from U+4E00–U+9FA5, U+00B7 or
     * U+2022, so "张三" passes and "Tom" fails. The ID is only checked for a length of at least 18.
     */
    public void submitIdCardInfo(String name, String id) {
        if (!name.matches("^[\\u4e00-\\u9fa5\u00b7\u2022]{2,20}$")) {
            mView.showNameError();
        } else if (id.length() < 18) {
            mView.showIdNoError();
        } else {
            submitInfo(name, id);
        }
    }

}
