package cn.caltelio.mmd.talent.model.bean;

import java.io.Serializable;

/**
 * Serializable holder for an activity tip's detail URL, picture URL and toast flag, paired with a
 * named cache key.
 */
public class ActivityTipBean implements Serializable {

    /**
     * Fixed, so an instance serialized earlier stays readable as long as the class shape stays
     * compatible.
     */
    private static final long serialVersionUID = -2036192490487304592L;

    /**
     * Cache key name that goes with this bean.
     */
    public static final String CACHE_KEY_ACTIVITY_TIP = "cacheActivityTipBean";

    private String activityDetailUrl;
    private String activityPicUrl;
    /**
     * The only mutable field, changed through setNeedToast.
     */
    private boolean needToast;

    public ActivityTipBean(String activityDetailUrl, String activityPicUrl, boolean needToast) {
        this.activityDetailUrl = activityDetailUrl;
        this.activityPicUrl = activityPicUrl;
        this.needToast = needToast;
    }

    public String getActivityDetailUrl() {
        return this.activityDetailUrl;
    }

    public String getActivityPicUrl() {
        return this.activityPicUrl;
    }

    public boolean isNeedToast() {
        return this.needToast;
    }

    public void setNeedToast(boolean needToast) {
        this.needToast = needToast;
    }
}
