/*
 * Serializable holder for a list of banner ActivityAdvertBean entries and a single text entry,
 * with getBannerAdvertUrls deriving the banner image addresses.
 */
package cn.caltelio.mmd.common.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WalletHomeAdvertBean implements  Serializable{

    private static final long serialVersionUID = -6137409434658257747L;

    private List<ActivityAdvertBean> bannerAdvertData;
    private ActivityAdvertBean txtAdvertData;

    /**
     * Starts with an empty list, so getBannerAdvertData returns non-null until a setter replaces
     * it.
     */
    public WalletHomeAdvertBean() {
        this.bannerAdvertData = new ArrayList<>();
    }

    public List<ActivityAdvertBean> getBannerAdvertData() {
        return bannerAdvertData;
    }

    /**
     * Builds a new list on each call, in banner order, with one getImgUrl result per entry; a null
     * or empty banner list gives an empty list, not null.
     */
    public List<String> getBannerAdvertUrls() {
        List<String> bannerAdvertUrls = new ArrayList<>();
        if (bannerAdvertData != null && bannerAdvertData.size() > 0) {
            for (ActivityAdvertBean advertBean : bannerAdvertData) {
                bannerAdvertUrls.add(advertBean.getImgUrl());
            }
        }
        return bannerAdvertUrls;
    }

    public ActivityAdvertBean getTxtAdvertData() {
        return txtAdvertData;
    }

    public void setBannerAdvertData(List<ActivityAdvertBean> bannerAdvertData) {
        this.bannerAdvertData = bannerAdvertData;
    }

    public void setTxtAdvertData(ActivityAdvertBean txtAdvertData) {
        this.txtAdvertData = txtAdvertData;
    }
}
