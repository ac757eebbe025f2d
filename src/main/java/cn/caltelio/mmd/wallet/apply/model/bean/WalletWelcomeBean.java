/*
 * A serializable bean holding two banner image URLs, one for users with an order and one without,
 * and a flag saying whether a wallet already exists.
 */
package cn.caltelio.mmd.wallet.apply.model.bean;

import java.io.Serializable;

public class WalletWelcomeBean implements Serializable {

    private String withoutOrderBannerPic;
    private String withOrderBannerPic;
    private boolean walletExistedFlag;

    public WalletWelcomeBean() {
    }

    /**
     * Sets only the two banner URLs, so walletExistedFlag stays false until setWalletExistedFlag
     * is called.
     */
    public WalletWelcomeBean(String withoutOrderBannerPic, String withOrderBannerPic) {
        this.withoutOrderBannerPic = withoutOrderBannerPic;
        this.withOrderBannerPic = withOrderBannerPic;
    }

    /**
     * Fixed so data serialized earlier still matches this class after compatible field changes.
     */
    private static final long serialVersionUID = 4453589464364305404L;

    public String getWithoutOrderBannerPic() {
        return withoutOrderBannerPic;
    }

    public String getWithOrderBannerPic() {
        return withOrderBannerPic;
    }

    public boolean isWalletExistedFlag() {
        return walletExistedFlag;
    }

    public void setWithoutOrderBannerPic(String withoutOrderBannerPic) {
        this.withoutOrderBannerPic = withoutOrderBannerPic;
    }

    public void setWithOrderBannerPic(String withOrderBannerPic) {
        this.withOrderBannerPic = withOrderBannerPic;
    }

    public void setWalletExistedFlag(boolean walletExistedFlag) {
        this.walletExistedFlag = walletExistedFlag;
    }
}
