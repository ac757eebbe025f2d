/*
 * Immutable holder for an activity's name, banner and detail URL, all set once through the
 * constructor.
 */
package cn.caltelio.mmd.talent.model.bean;

public class ActivityInfoBean {

    private String activityBanner;

    private String activityDetailUrl;

    private String activityName;

    /**
     * Arguments come in the order detail URL, name, banner, which differs from the field order.
     */
    public ActivityInfoBean(String detailUrl, String name, String banner) {
        this.activityDetailUrl = detailUrl;
        this.activityName = name;
        this.activityBanner = banner;
    }

    public String getActivityBanner() {
        return activityBanner;
    }

    public String getActivityDetailUrl() {
        return activityDetailUrl;
    }

    public String getActivityName() {
        return activityName;
    }
}
