/*
 * Two flags that record whether Zm authorization and cell phone authorization are done; both are
 * false until set. The setters drop the "is" prefix that the field names keep.
 */
package cn.caltelio.mmd.wallet.cashloan.model.bean;

public class AuthorizationBean {
    private boolean isZmAuthorization;
    private boolean isCellPhoneAuthorization;

    public boolean isZmAuthorization() {
        return isZmAuthorization;
    }

    public boolean isCellPhoneAuthorization() {
        return isCellPhoneAuthorization;
    }

    public void setZmAuthorization(boolean zmAuthorization) {
        isZmAuthorization = zmAuthorization;
    }

    public void setCellPhoneAuthorization(boolean cellPhoneAuthorization) {
        isCellPhoneAuthorization = cellPhoneAuthorization;
    }
}
