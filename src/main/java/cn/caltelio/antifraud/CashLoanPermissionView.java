package cn.caltelio.antifraud;

/**
 * Permission screen view. updatePermissions reports camera, location, contacts, storage and phone
 * state in one call, while each request method asks for a single permission.
 */
public interface CashLoanPermissionView extends BaseActivityView{
    void updatePermissions(boolean isCamera, boolean isLocation, boolean isContact, boolean isStorage, boolean isPhoneState);
    void showTip(String title, String string);
    void requestCameraPermission();
    void requestLocationPermission();
    void requestContactsPermission();
    void requestStoragePermission();
    void showConfirm(String title, String info);
    void setCameraEnabled(boolean bool);
    void setLocationEnabled(boolean bool);
    void setContactsEnabled(boolean bool);
    void setStorageEnabled(boolean bool);
    void showNotice(String content);
}
