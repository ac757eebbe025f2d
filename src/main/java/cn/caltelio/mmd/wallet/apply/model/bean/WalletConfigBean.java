/*
 * Wallet settings: account, order and certify status codes, ids, names, URLs and a contact type.
 * Most values pass straight through getters and setters. certifyStatus is read only through the
 * two derived checks.
 */
package cn.caltelio.mmd.wallet.apply.model.bean;

public class WalletConfigBean {

    /**
     * Static, so one value is shared by every instance and by all code that touches it, not stored
     * per object. It is 0 until assigned.
     */
    public static int defaultValue;
    //账户状态
    private int accountStatus;
    // 主页banner地址
    private String bannerUrl;
    // 账户Id
    private String walletId;
    // 开户行
    private String selectedBankName;
    //联系人
    private String contactName;
    // 订单状态
    private int orderStatus;
    //认证状态
    private int certifyStatus;
    //联系人类型
    private int contactType;
    private boolean isShowSelectContact;
    //用户头像
    private String avatarUrl;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    public String getContactName() {
        return contactName;
    }

    public int getContactType() {
        return contactType;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getSelectedBankName() {
        return selectedBankName;
    }

    /**
     * True for any nonzero code, including negative ones. With certifyStatus 2, this returns true
     * while isCertifyPassed returns false.
     */
    public boolean hasCertifyStatus() {
        return (certifyStatus != 0);
    }

    /**
     * Only the exact value 1 counts as passed. The default 0 gives false both here and in
     * hasCertifyStatus.
     */
    public boolean isCertifyPassed() {
        return (1 == certifyStatus);
    }

    public String getWalletId() {
        return walletId;
    }

    public void setShowSelectContact(boolean showSelectContact) {
        isShowSelectContact = showSelectContact;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setSelectedBankName(String selectedBankName) {
        this.selectedBankName = selectedBankName;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * No plain getter exists, so callers see this value only through hasCertifyStatus and
     * isCertifyPassed.
     */
    public void setCertifyStatus(int certifyStatus) {
        this.certifyStatus = certifyStatus;
    }
}
