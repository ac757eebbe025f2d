/*
 * Immutable details of one rights item. The constructor stores its arguments as given, except
 * rateValue, which becomes a scaled whole-number string.
 */
package cn.caltelio.mmd.talent.model.bean;

import cn.caltelio.utillib.StringUtils;

public class RightsDetailBean {

    private String rateValue;

    private String expireDesc;

    private String rightsUrl;

    private String rightsNote;

    private String rightsIcon;

    private String rightsTip;

    private int status;

    private int rightsCount;

    private int type;

    private String rightsRecordId;

    private String displayName;

    public RightsDetailBean(int type, String displayName, String rightsUrl, String rightsNote, String rightsTip, int status, String rightsRecordId, String rateValue, String expireDesc, String rightsIcon, int rightsCount) {
        this.type = type;
        this.displayName = displayName;
        this.rightsUrl = rightsUrl;
        this.rightsNote = rightsNote;
        this.rightsTip = rightsTip;
        this.status = status;
        this.rightsRecordId = rightsRecordId;
        // When StringUtils.isNull is true for the text, this raw value is what stays stored and
        // what getRateValue returns.
        this.rateValue = rateValue;
        // the rate is kept scaled by ten and truncated to a whole number
        if (!StringUtils.isNull(rateValue)) {
            // Example: "0.85" becomes 8.5f, is cast to 8 and is stored as "8"; "9.5" gives "95".
            // The cast drops the fraction toward zero, and text that Float.valueOf cannot parse
            // throws NumberFormatException from the constructor.
            this.rateValue = String.valueOf((int) (10.0f * Float.valueOf(rateValue).floatValue()));
        }
        this.expireDesc = expireDesc;
        this.rightsIcon = rightsIcon;
        this.rightsCount = rightsCount;
    }

    public String getRightsUrl() {
        return this.rightsUrl;
    }

    public String getRightsNote() {
        return this.rightsNote;
    }

    public String getRightsTip() {
        return this.rightsTip;
    }

    public String getRateValue() {
        return this.rateValue;
    }

    public String getExpireDesc() {
        return this.expireDesc;
    }

    public String getRightsIcon() {
        return this.rightsIcon;
    }

    public int getRightsCount() {
        return this.rightsCount;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String getRightsRecordId() {
        return this.rightsRecordId;
    }

    public int getStatus() {
        return this.status;
    }

    public int getType() {
        return this.type;
    }
}
